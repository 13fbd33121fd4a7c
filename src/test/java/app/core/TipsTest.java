/*
 * Checks the lite app's tip screens under Robolectric. The first test builds rows from a
 * TipAdapter over the full tip list. The tenth-and-below rows show their number and title with no
 * lock icon, and later rows show one. The second test sets the stored next-tip index, opens
 * TipOfTheDayActivity, and reads the pager's texts to find the tip shown. After the activity is
 * torn down, it checks that the stored index wrapped back to 0.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.data.tip.TipMap;
import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipsTest
{
    @Test
    public void theLiteAppListsTenTipsOpenAndLocksTheRest()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the application context an AppCompat theme before the adapter inflates rows with
        // it.
        app.setTheme( R.style.Theme_AppCompat_Light );
        TipAdapter adapter = new TipAdapter( app, new ArrayList<>( TipMap.getInstance().getTipList() ) );
        FrameLayout parent = new FrameLayout( app );

        // Row numbers are position plus one: position 0 shows "#1", and its content is the first
        // tip title; a null icon drawable marks an open tip.
        View first = adapter.getView( 0, null, parent );
        assertEquals( "#1", ( (TextView) first.findViewById( R.id.tip_of_the_day_number ) ).getText().toString() );
        assertEquals( app.getResources().getStringArray( R.array.tip_titles )[0],
                ( (TextView) first.findViewById( R.id.tip_of_the_day_content ) ).getText().toString() );
        assertNull( ( (ImageView) first.findViewById( R.id.tip_of_the_day_button_icon ) ).getDrawable() );

        // a recycled row takes the state of the tip it shows now
        View eleventh = adapter.getView( 10, first, parent );
        // Position 10 shows "#11", past the ten open tips, so the lock icon is set although the
        // reused view had none.
        assertEquals( "#11", ( (TextView) eleventh.findViewById( R.id.tip_of_the_day_number ) ).getText().toString() );
        assertNotNull( ( (ImageView) eleventh.findViewById( R.id.tip_of_the_day_button_icon ) ).getDrawable() );
    }

    @Test
    public void afterASessionTheNextTipShowsAndTheRotationMovesOn()
    {
        // The preferences sit in a static field shared with other tests, so they are only created
        // when no earlier test did.
        if ( PreferenceHolder.workoutPreferences == null )
        {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        // Index 9 is the tenth tip, which the page shows as "#10".
        PreferenceHolder.workoutPreferences.nextTipOfTheDay.set( 9 );
        ActivityController<TipOfTheDayActivity> tips = Robolectric.buildActivity( TipOfTheDayActivity.class ).setup();

        View page = tips.get().findViewById( R.id.activity_tip_of_the_day_view_pager_viewpager );
        assertTrue( texts( page ).contains( "#10" ) );
        tips.pause().stop().destroy();
        // the lite app starts over after its tenth tip
        assertEquals( Integer.valueOf( 0 ), PreferenceHolder.workoutPreferences.nextTipOfTheDay.get() );
    }

    /**
     * Collects the text of every TextView under the view, depth first, so a page's content can be
     * searched as plain strings.
     */
    private static List<String> texts( View view )
    {
        List<String> texts = new ArrayList<>();
        if ( view instanceof TextView )
        {
            texts.add( ( (TextView) view ).getText().toString() );
        }
        else if ( view instanceof ViewGroup )
        {
            for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
            {
                texts.addAll( texts( ( (ViewGroup) view ).getChildAt( i ) ) );
            }
        }
        return texts;
    }
}
