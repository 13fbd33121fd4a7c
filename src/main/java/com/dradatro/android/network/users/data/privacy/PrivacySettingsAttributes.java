/*
 * Holds one privacy setting's value as a string, which stays null until setValue runs.
 */
package com.dradatro.android.network.users.data.privacy;

import com.dradatro.android.network.base.data.Attributes;

public class PrivacySettingsAttributes extends Attributes {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
