/*
 * Drives the static Webservice client against a mock backend started fresh for each test.
 * Callbacks arrive through Recorder, which appends each result or error status to a shared list
 * and counts down a latch the test waits on. The server's recorded requests are then checked for
 * path, body and headers. The tests cover queued events with a bearer token, a refused call
 * without one, the offline error that sends nothing, and a multipart avatar upload that the server
 * then serves back.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dradatro.android.webservice.Webservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import at.dradatro.server.comm.resources.data.apps.MeResponse;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTest
{
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        server = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        // The key "secret" given here is what each request must carry in its X-App-Key header.
        Webservice.init( app, server.url(), "secret" );
    }

    @After
    public void tearDown() throws Exception
    {
        // Clears the static token so a session from one test does not reach the next.
        Webservice.setAccessToken( null );
        server.stop();
    }

    @Test
    public void requestsLeaveInOrderWithTheBearerToken() throws Exception
    {
        Webservice.setAccessToken( server.createSession( "anna@example.org" ) );
        List<Object> results = Collections.synchronizedList( new ArrayList<>() );
        // Three event reports and one getMe call, one latch count each.
        CountDownLatch done = new CountDownLatch( 4 );
        for ( int i = 0; i < 3; i++ )
        {
            Webservice.reportEvent( new AppEventRequest( "event" + i, i ), new Recorder( results, done ) );
        }
        Webservice.getMe( new MeRequestConverter(), new Recorder( results, done ) );
        assertTrue( done.await( 10, TimeUnit.SECONDS ) );

        // The mock server hands back requests in arrival order, so event0 to event2 must have left
        // in the order they were queued.
        for ( int i = 0; i < 3; i++ )
        {
            RecordedRequest request = server.http().takeRequest();
            String body = request.getBody().readUtf8();
            assertEquals( "/v1/app-events", request.getPath() );
            assertTrue( body, body.contains( "\"event\":\"event" + i + "\"" ) );
            assertTrue( request.getHeader( "Authorization" ).startsWith( "Bearer " ) );
            assertEquals( "secret", request.getHeader( "X-App-Key" ) );
        }
        assertEquals( "event2", server.events().get( 2 ).get( "event" ).getAsString() );
        // The me call was queued last, and its MeResponse is the fourth recorded result, after the
        // three event answers.
        assertTrue( String.valueOf( results ), results.get( 3 ) instanceof MeResponse );
    }

    @Test
    public void meWithoutTokenIsRefusedAndOfflineReportsMinus500() throws Exception
    {
        List<Object> results = Collections.synchronizedList( new ArrayList<>() );
        CountDownLatch done = new CountDownLatch( 1 );
        Webservice.getMe( new MeRequestConverter(), new Recorder( results, done ) );
        assertTrue( done.await( 10, TimeUnit.SECONDS ) );
        // Without a token the server answers 401, and the request carries no Authorization header
        // at all.
        assertEquals( "error 401", results.get( 0 ) );
        assertNull( server.http().takeRequest().getHeader( "Authorization" ) );

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService( Context.CONNECTIVITY_SERVICE );
        // With no active network the event fails with -500 before any request is made. The result
        // is already in the list without waiting, and the server still counts only the first
        // request.
        shadowOf( connectivity ).setActiveNetworkInfo( null );
        Webservice.reportEvent( new AppEventRequest( "offline", 1 ), new Recorder( results, new CountDownLatch( 1 ) ) );
        assertEquals( "error -500", results.get( 1 ) );
        assertEquals( 1, server.http().getRequestCount() );
    }

    @Test
    public void anAvatarIsUploadedAsMultipartAndServedBack() throws Exception
    {
        // With this session the upload for id 1 succeeds, while the one for id 2 gets 401; results
        // hold them in that order.
        Webservice.setAccessToken( server.createSession( "anna@example.org" ) );
        File image = File.createTempFile( "avatar", ".jpg" );
        Files.write( image.toPath(), new byte[]{ 1, 2, 3, 4 } );
        List<Object> results = Collections.synchronizedList( new ArrayList<>() );
        CountDownLatch done = new CountDownLatch( 2 );
        Webservice.uploadAvatar( 1, new AvatarUploadConverter( image ), new Recorder( results, done ) );
        Webservice.uploadAvatar( 2, new AvatarUploadConverter( image ), new Recorder( results, done ) );
        assertTrue( done.await( 10, TimeUnit.SECONDS ) );

        String avatarUrl = ( (UploadAvatarResponse) results.get( 0 ) ).getAvatarUrl();
        assertEquals( server.url() + "/v1/avatars/1.jpg", avatarUrl );
        assertEquals( "error 401", results.get( 1 ) );
        // The returned URL points at the mock server, which serves back the same four bytes that
        // were uploaded.
        try ( Response response = new OkHttpClient().newCall( new Request.Builder().url( avatarUrl ).build() ).execute() )
        {
            assertArrayEquals( new byte[]{ 1, 2, 3, 4 }, response.body().bytes() );
        }
    }

    /**
     * Turns each callback into one entry of a shared list, the result object on success or "error
     * <status>" on failure. It then counts down the latch so a test can wait for a set number of
     * answers. The list is synchronized because callbacks may come from other threads.
     */
    private static final class Recorder implements ResultCallback2
    {
        private final List<Object> results;
        private final CountDownLatch done;

        Recorder( List<Object> results, CountDownLatch done )
        {
            this.results = results;
            this.done = done;
        }

        @Override
        public void onSuccess( int statusCode, Object result )
        {
            results.add( result );
            done.countDown();
        }

        @Override
        public void onError( int statusCode, Exception exception, String errorMessage )
        {
            results.add( "error " + statusCode );
            done.countDown();
        }
    }
}
