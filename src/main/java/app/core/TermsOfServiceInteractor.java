package app.core;

/**
 * The updated terms screen's interactor; its presenter only keeps it, the acceptance itself goes
 * through the session and the user refresh.
 */
public final class TermsOfServiceInteractor {
}
