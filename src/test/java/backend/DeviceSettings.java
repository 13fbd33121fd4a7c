package backend;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.core.SettingsHolder;

/**
 * The device's part before the app's process starts: the endpoint settings stand in the app's
 * stored preferences, pointing at the backend replacement, so that the Application reads them on
 * its start. Call it before the application is created (a test with {@code @LazyApplication(ON)}).
 */
public final class DeviceSettings {
    private static final String PACKAGE = "com.dradatro.android.sixpack.lite";

    private DeviceSettings() {
    }

    public static void pointAt(BackendServer server) throws IOException {
        String url = server.url();
        // the app's data folder as Robolectric lays it out when it installs the package
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <boolean name=\"expertModeEnabled\" value=\"true\" />\n"
                + "    <string name=\"webserviceUrl\">" + url + "</string>\n"
                + "    <string name=\"hubsUrl\">" + url + "/</string>\n"
                + "    <string name=\"docomoAuthUrl\">" + url + "</string>\n"
                + "    <string name=\"s3Url\">" + url + "</string>\n"
                + "</map>\n";
        Files.write(prefs.resolve(PACKAGE + "_preferences.xml"), xml.getBytes(StandardCharsets.UTF_8));
        // a new process: the settings an earlier test's application loaded are gone
        SettingsHolder.appPreferences = null;
    }
}
