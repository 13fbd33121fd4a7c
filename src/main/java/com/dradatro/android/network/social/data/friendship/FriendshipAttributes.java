/*
 * Attributes of one friendship: a status string, an initiator flag and three Long times.
 */
package com.dradatro.android.network.social.data.friendship;

import com.dradatro.android.network.base.data.Attributes;

public class FriendshipAttributes extends Attributes {
    private String status;
    /**
     * Boxed Boolean and Long let a field stay null when no value was given, where boolean or long
     * would read as false or 0.
     */
    private Boolean initiator;
    private Long createdAt;
    private Long updatedAt;
    private Long deletedAt;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getInitiator() {
        return initiator;
    }

    public void setInitiator(Boolean initiator) {
        this.initiator = initiator;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Long deletedAt) {
        this.deletedAt = deletedAt;
    }
}
