package app.core;

import java.io.Serializable;

/**
 * A Google account's profile as sign-in returned it: the account type and id, then the first
 * name (password), last name (provider), email (displayName), birthday in milliseconds
 * (expiresAt), avatar URL (refreshToken) and gender initial (token).
 */
public final class CredentialRecord implements Serializable {
    public String accountType;
    public String accountId;
    public String password;
    public String provider;
    public String displayName;
    public long expiresAt;
    public String refreshToken;
    public String token;

    public CredentialRecord(String accountType, String accountId, String firstName, String lastName, String email,
            long birthday, String avatarUrl) {
        this.accountType = accountType;
        this.accountId = accountId;
        this.password = firstName;
        this.provider = lastName;
        this.displayName = email;
        this.expiresAt = birthday;
        this.refreshToken = avatarUrl;
    }
}
