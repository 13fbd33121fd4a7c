/*
 * Holds the outcome of a credential save or retrieve: one status value, plus optional user name
 * and password strings.
 */
package app.core;

public final class CredentialResult {
    public CredentialStatus credentialStatus;
    public String password;
    public String userName;
    /**
     * Both name fields and the password are set only by the four-argument constructor; the
     * one-argument constructor leaves all three null.
     */
    public String username;

    public enum CredentialStatus {
        SAVE_CREDENTIAL_SUCCESS,
        SAVE_CREDENTIAL_FAILED,
        SAVE_CREDENTIAL_FAILED_CLIENT_NOT_CONNECTED,
        RETRIEVE_CREDETIAL_ABORTED,
        RETRIEVE_CREDETIAL_NO_INTERNET,
        RETRIEVE_CREDETIAL_SUCCESS
    }

    /**
     * Used for outcomes that carry no credentials, such as failures or aborts.
     */
    public CredentialResult(CredentialStatus credentialStatus) {
        this.credentialStatus = credentialStatus;
    }

    public CredentialResult(CredentialStatus credentialStatus, String userName, String username, String password) {
        this.credentialStatus = credentialStatus;
        this.userName = userName;
        this.username = username;
        this.password = password;
    }
}
