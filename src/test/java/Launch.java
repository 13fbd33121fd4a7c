import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;
import backend.DeviceSettings;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the backend replacement, stores the app's endpoint settings pointing
 * at it as the device keeps them, starts the process as a phone's launcher does and follows the
 * activities it opens. The screen of the last one goes to target/screens/<activity>.png and its
 * texts are printed.
 * -Dscreen=<activity class> starts that activity instead, -Dextras=k=v,... gives it extras,
 * -Dlink=<uri> hands it a link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launch {

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer().start();
        // the settings stand on the device before the process starts
        DeviceSettings.pointAt(server);
        // the device's media player: each video runs two seconds
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // the device's free storage, which the video downloads check
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        Intent intent;
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            intent.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
        } else {
            intent = new Intent().setComponent(new ComponentName(app, screen));
        }
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(link));
        }
        String extras = System.getProperty("extras");
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv[1]);
            }
        }

        Activity activity = start(intent);
        for (int hop = 0; hop < 5; hop++) {
            Intent next = null;
            // a screen may go on once its background work has answered
            for (int wait = 0; wait < 50 && (next = shadowOf(activity).getNextStartedActivity()) == null && !activity.isFinishing(); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        // the screens' entry animations run their course
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getName() + ": " + png.getPath());
        printTexts(root);
        server.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        giveSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    /** The display's part: each surface view of the screen gets its surface. */
    private static void giveSurfaces(View view) {
        if (view instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : surface.getCallbacks()) {
                callback.surfaceCreated(surface);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
