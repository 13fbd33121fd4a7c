/*
 * Holds a user's first and last names, both null until set. The users service's UserAttributes
 * extends this class and so inherits both fields.
 */
package com.dradatro.android.network.social.data.user;

import com.dradatro.android.network.base.data.Attributes;

public class UserAttributes extends Attributes {
    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
