package app.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The marketing consent screen that follows a sign-up; its result comes back to the login
 * screen under request code 23423.
 */
public class ConsentActionHandler extends AppCompatActivity {

    public static void handle(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ConsentActionHandler.class), 23423);
    }
}
