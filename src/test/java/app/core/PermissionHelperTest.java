/*
 * Checks that PermissionHelper answers a fragment's request only when a matching result arrives,
 * drops a second request while one is pending, and answers at once once the permission is held.
 * ListeningFragment records each callback with its request code, so both the order and the codes
 * of the answers can be compared.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest
{
    /**
     * Records every callback as text; each instance is added to a running activity before its
     * request is made.
     */
    public static class ListeningFragment extends Fragment implements PermissionResultListener
    {
        final List<String> results = new ArrayList<>();

        @Override
        public void onPermissionDenied( int requestCode )
        {
            results.add( "denied " + requestCode );
        }

        @Override
        public void onPermissionGranted( int requestCode )
        {
            results.add( "granted " + requestCode );
        }
    }

    @Test
    public void aRequestIsAnsweredOnceItsResultArrives()
    {
        FragmentActivity activity = Robolectric.buildActivity( FragmentActivity.class ).setup().get();
        ListeningFragment fragment = new ListeningFragment();
        // commitNow attaches the fragment synchronously, before the helper receives it.
        activity.getSupportFragmentManager().beginTransaction().add( fragment, "f" ).commitNow();
        ListeningFragment other = new ListeningFragment();
        activity.getSupportFragmentManager().beginTransaction().add( other, "o" ).commitNow();

        PermissionHelper helper = new PermissionHelper();
        helper.ensurePermission( new FragmentPermissionRequest( fragment, PermissionHelper.REQUEST_CODE_STORAGE ), PermissionHelper.REQUEST_CODE_STORAGE );
        // a second request while one is pending is dropped
        helper.ensurePermission( new FragmentPermissionRequest( other, PermissionHelper.REQUEST_CODE_MIC ), PermissionHelper.REQUEST_CODE_MIC );
        assertEquals( 0, fragment.results.size() );

        // Grants storage on the shadow application, so the helper's next check finds it held.
        shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE );
        // A result call with 7 leaves the pending request unanswered; the call with 130 delivers
        // the grant, and the test expects the storage code to arrive as 2.
        helper.handlePermissionResult( 7 );
        assertEquals( 0, fragment.results.size() );
        helper.handlePermissionResult( 130 );
        assertEquals( List.of( "granted 2" ), fragment.results );
        // The request dropped while storage was pending is never answered, even after the grant.
        assertEquals( 0, other.results.size() );

        // once granted, the answer comes at once
        helper.ensurePermission( new FragmentPermissionRequest( fragment, PermissionHelper.REQUEST_CODE_USAGE_MEDIA ), PermissionHelper.REQUEST_CODE_USAGE_MEDIA );
        assertEquals( List.of( "granted 2", "granted 12" ), fragment.results );
    }
}
