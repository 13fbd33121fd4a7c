/*
 * Parses a sample profile response through the JSON helper of the Facebook settings and checks the
 * typed fields and the configured app id.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.dradatro.android.interfaces.FacebookMeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsTest
{
    @Test
    public void theFacebookProfileIsReadWithItsBirthday()
    {
        FacebookSettings settings = new FacebookSettings( RuntimeEnvironment.getApplication() );
        // The id is a JSON number read as a long, and the birthday string is read month first,
        // then day, then year; Calendar.MONTH counts from zero, so it is compared with a Calendar
        // month constant rather than a plain number.
        FacebookMeResponse me = settings.getAppInterface().toJson(
                "{\"id\":1234,\"email\":\"anna@example.org\",\"first_name\":\"Anna\",\"last_name\":\"Berg\",\"gender\":\"female\",\"birthday\":\"04/23/1990\"}",
                FacebookMeResponse.class );

        assertEquals( 1234L, me.getId() );
        assertEquals( "Anna", me.getFirstName() );
        assertEquals( "Berg", me.getLastName() );
        assertEquals( 1990, me.getBirthday().get( Calendar.YEAR ) );
        assertEquals( Calendar.APRIL, me.getBirthday().get( Calendar.MONTH ) );
        assertEquals( 23, me.getBirthday().get( Calendar.DAY_OF_MONTH ) );
        assertEquals( "sixpack-lite-facebook-app", settings.getAppId() );
    }
}
