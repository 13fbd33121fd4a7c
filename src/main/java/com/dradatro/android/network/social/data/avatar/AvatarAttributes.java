/*
 * Attributes of an avatar: only its URL string, which is null until set.
 */
package com.dradatro.android.network.social.data.avatar;

import com.dradatro.android.network.base.data.Attributes;

public class AvatarAttributes extends Attributes {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
