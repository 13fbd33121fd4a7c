/*
 * Checks that fetching the user through SsoLogoutTask stores what a mock backend holds. The test
 * creates a session, puts a user with one sport device on the server through a direct HTTP PUT to
 * /v1/me, and sets the local user id. It then waits for fetchUserData's callback. Finally it reads
 * the first name from SsoSession and the device row from the content provider to see how the
 * fields were rewritten.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.dradatro.android.user.model.UserFacade;
import com.dradatro.android.webservice.Webservice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class UserSyncTest
{
    private BackendServer server;

    @After
    public void tearDown() throws Exception
    {
        // Clears the static access token so it does not carry into other tests that use
        // Webservice.
        Webservice.setAccessToken( null );
        server.stop();
    }

    @Test
    public void fetchingTheUserStoresTheSportDevicesTheServerHolds() throws Exception
    {
        server = new BackendServer().start();
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.init( app );
        // Acquires and at once closes a client of the app's SQLite content provider, so the
        // provider is set up before the sync writes to it and the test queries it.
        app.getContentResolver().acquireContentProviderClient( app.getPackageName() + ".contentProvider.SQLite" ).close();
        Webservice.init( app, server.url(), "secret" );
        String token = server.createSession( "anna@example.org" );
        Webservice.setAccessToken( token );
        // One device with a bare twelve-digit udid and a combined hardware and software version
        // string; the assertions below show how each is stored.
        String devices = "{\"firstName\":\"Anna\",\"sportDevices\":[{\"udid\":\"001122334455\",\"name\":\"Scale\",\"family\":\"libra\","
                + "\"vendor\":\"acme\",\"version\":\"HW: 1.2,SW: 3.4\",\"updatedAt\":5}]}";
        new OkHttpClient().newCall( new Request.Builder().url( server.url() + "/v1/me" ).header( "Authorization", "Bearer " + token )
                .put( RequestBody.create( MediaType.parse( "application/json" ), devices ) ).build() ).execute().close();
        // Device rows are stored under this user id, which the query below filters on with
        // userId=1.
        SsoSession.getInstance().userId.set( 1L );

        // The one-element array lets the lambda hand back its result; await returns false after 10
        // s without a callback, which fails the test.
        boolean[] result = new boolean[1];
        CountDownLatch done = new CountDownLatch( 1 );
        new SsoLogoutTask().fetchUserData( app, success -> {
            result[0] = success;
            done.countDown();
        } );
        assertTrue( done.await( 10, TimeUnit.SECONDS ) );
        assertTrue( result[0] );

        assertEquals( "Anna", SsoSession.getInstance().firstName.get() );
        try ( Cursor c = app.getContentResolver().query( UserFacade.CONTENT_URI_SPORT_DEVICE, null, "userId=?", new String[]{ "1" }, null ) )
        {
            assertTrue( c.moveToFirst() );
            // 001122334455 comes back as 00:11:22:33:44:55, the software part of "HW: 1.2,SW: 3.4"
            // as 3.4, and the only device is marked as master.
            assertEquals( "00:11:22:33:44:55", c.getString( c.getColumnIndex( "udid" ) ) );
            assertEquals( "3.4", c.getString( c.getColumnIndex( "softwareVersion" ) ) );
            assertEquals( 1, c.getInt( c.getColumnIndex( "isMaster" ) ) );
        }
    }
}
