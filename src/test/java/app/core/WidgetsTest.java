/*
 * Checks the defaults of a TeaserView built from code with no attributes. Its background is a
 * ColorDrawable in the app's primary colour, its text is white, and its left padding is three
 * times its top padding.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest
{
    @Test
    public void aTeaserWithoutAttributesIsWhiteOnThePrimaryColour()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        TeaserView teaser = new TeaserView( activity );

        assertEquals( ContextCompat.getColor( activity, R.color.primary ), ( (ColorDrawable) teaser.getBackground() ).getColor() );
        assertEquals( Color.WHITE, teaser.getCurrentTextColor() );
        assertEquals( 3 * teaser.getPaddingTop(), teaser.getPaddingLeft() );
    }
}
