/*
 * Marker interface that the find-friends view extends; it adds no methods to BaseView.
 */
package com.dradatro.android.friends;

import app.core.BaseView;

public interface BaseFriendsView extends BaseView {
}
