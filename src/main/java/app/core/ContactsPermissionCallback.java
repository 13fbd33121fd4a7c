/*
 * Handles the result of a contacts-permission action on the friends overview. On success it
 * removes the items that the presenter filters for the given position from the adapter, then
 * reloads. When the permission was refused it shows a dialog whose button opens the app's system
 * settings.
 */
package app.core;

import rx.functions.Action1;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dradatro.android.friends.overview.FriendsOverviewContract;

import java.util.Collection;
import java.util.List;

/**
 * Действие непосредственно на получение разрешения
 * - Показ диалога в том случае, если разрешение было отказано
 */
final class ContactsPermissionCallback<T> implements Action1 {

    final FriendsOverviewActivity activity;
    final PositionInfo positionInfo;

    ContactsPermissionCallback(FriendsOverviewActivity activity, PositionInfo positionInfo) {
        this.activity = activity;
        this.positionInfo = positionInfo;
    }

    @Override
    public final void call(Object obj) {
        // The argument arrives as a raw object; anything that is not an ActionResult throws
        // ClassCastException.
        ActionResult result = (ActionResult) obj;
        if (result.success) {
            // Обновление данных
            FriendsListAdapter listAdapter = FriendsOverviewActivity.getAdapter(activity);
            List<ListItem2> listItems = listAdapter.items;
            FriendsOverviewContract.FriendsOverviewPresenter presenter = FriendsOverviewActivity.getPresenter(activity);
            List<ListItem2> listItems2;
            if (presenter != null) {
                listItems2 = presenter.filterFriends(positionInfo);
            } else {
                listItems2 = null;
            }
            List<ListItem2> list = listItems2;
            // With no presenter the list falls back to empty, so removeAll takes nothing out.
            if (list == null) {
                list = (List) java.util.Collections.EMPTY_LIST;
            }
            // removeAll drops every adapter item equal, by equals, to an element of the filtered
            // list.
            listItems.removeAll((Collection) list);
            listAdapter.notifyDataSetChanged();
            // The presenter is read again after the removal; if one is present, onLoad asks it to
            // load data again.
            presenter = FriendsOverviewActivity.getPresenter(activity);
            if (presenter != null) {
                presenter.onLoad();
            }
            return;
        }
        // A failed result with the permission granted does nothing; only a refused permission
        // leads to the dialog.
        if (!result.permissionGranted) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder((Context) activity);
            alertBuilder.setTitle((CharSequence) activity.getResources().getString(ResourceIds2.StringIds.contacts_get_permission_title));
            alertBuilder.setMessage((CharSequence) activity.getResources().getString(ResourceIds2.StringIds.contacts_get_permission_message));
            // The positive button gets this callback, and OpenSettingsClickListener reaches the
            // activity through its activity field.
            alertBuilder.setPositiveButton(ResourceIds2.StringIds.dialog_permission_show_permission_overview,
                    (DialogInterface.OnClickListener) new OpenSettingsClickListener(this));
            alertBuilder.show();
        }
    }
}
