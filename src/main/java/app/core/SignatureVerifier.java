package app.core;

/**
 * Checks that purchase data was signed by Google Play.
 */
public interface SignatureVerifier {
    boolean verify(String signedData, String signature);
}
