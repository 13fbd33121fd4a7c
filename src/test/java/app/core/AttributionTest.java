/*
 * Feeds a deep link and then an attribution through AdjustDeeplinkHandler. It checks that the link
 * is stored as the deferred deep link and that both end up in the sticky query, which is emptied
 * once it is read.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest
{
    @Test
    public void aDeepLinkAndAnAttributionBecomeTheAcquisitionQuery()
    {
        ContextProvider.init( RuntimeEnvironment.getApplication() );
        AdjustDeeplinkHandler handler = new AdjustDeeplinkHandler();
        String link = "sixpack://plan?utm_source=mail&utm_campaign=spring sale&ref=1";
        handler.launchReceivedDeeplink( Uri.parse( link ) );
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = "newsletter";
        handler.onAttributionChanged( attribution );

        assertEquals( link, SettingsHolder.appPreferences.deferredDeepLink.get() );
        String query = StickyEventQueryBuilder.getStickyQuery();
        // The utm values from the link come first, with the space in "spring sale" encoded as %20.
        // The tracker name follows, and further parameters come after the final "&".
        assertTrue( query, query.startsWith( "utm_source=mail&utm_campaign=spring%20sale&adjust_tracker_name=newsletter&" ) );
        // the events are consumed: a second read adds nothing
        assertEquals( query, StickyEventQueryBuilder.getStickyQuery() );
    }
}
