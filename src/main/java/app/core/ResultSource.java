package app.core;

/**
 * Where the results that a ResultCallback4 receives come from.
 */
public class ResultSource {
}
