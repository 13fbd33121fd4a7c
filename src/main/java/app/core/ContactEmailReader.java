/*
 * Loads the visible, non-empty contact email addresses from the Android contacts provider and
 * hands them to the listener in one callback. Addresses that differ only in letter case are kept
 * once, in the spelling read first. Without the READ_CONTACTS permission nothing is queried and
 * the listener is never called.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ContactEmailReader {
    public final Context context;
    private ContactEmailReader.ContactEmailsListener listener;

    public ContactEmailReader(@NonNull Context context, @NonNull ContactEmailReader.ContactEmailsListener contactemailslistener) {
        // Holds the application context rather than the caller's context, so the reader keeps no
        // reference to an activity.
        this.context = context.getApplicationContext();
        listener = contactemailslistener;
    }

    public final void readContactEmails() {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result makes the method return without
        // a callback.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0) {
            ArrayList<String> arraylist = new ArrayList<>();
            HashSet<String> hashset = new HashSet<>();
            ContentResolver contentresolver = context.getContentResolver();
            Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
            String as[] = new String[2];
            as[0] = "data1";
            as[1] = "in_visible_group";
            // The projection puts data1, the address, at column index 0, which is the column read
            // in the loop below.
            Cursor cursor = contentresolver.query(uri, as, "data1 NOT LIKE '' AND in_visible_group = '1'", null, null);
            int i = cursor.getCount();
            List<String> list = arraylist;
            if (i > 0) {
                while (cursor.moveToNext()) {
                    String s = cursor.getString(0);
                    // skip addresses already seen in another letter case
                    if (hashset.add(s.toLowerCase())) {
                        arraylist.add(s);
                    }
                }
            }
            cursor.close();
            // When the cursor has no rows, the listener still receives an empty list.
            listener.onContactEmailsLoaded(list);
        }
    }

    public interface ContactEmailsListener {
        void onContactEmailsLoaded(List<String> list);

    }

}
