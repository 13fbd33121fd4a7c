/*
 * Listener for the additional-info screen: confirming asks SsoLogoutTask to refresh the user, and
 * dismissing posts a TextHolder tagged "register_additional_data" on the default EventBus for any
 * subscriber.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.login.additionalinfo.UserAdditionalInfoContract;

import org.greenrobot.eventbus.EventBus;

public final class AdditionalInfoActions implements UserAdditionalInfoContract.Listener {
    private Context context;

    public AdditionalInfoActions(Context context) {
        this.context = context;
    }

    @Override
    public final void onConfirm() {
        SsoLogoutTask.refreshUser();
    }

    @Override
    public final void onDismiss() {
        EventBus.getDefault().post(new TextHolder("register_additional_data"));
        LoginConfigHolder loginConfig = LoginConfigHolder.INSTANCE;
    }

}
