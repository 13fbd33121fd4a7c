package app.core;

/**
 * Where automatic login ({@link AutoLoginCallable}) looks for a signed-in account: the device
 * account and the session.
 */
public final class LoginRepository {
}
