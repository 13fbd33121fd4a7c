package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.sixpack.data.tip.TipMap;
import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TipsTest
{
    @Test
    public void theLiteAppListsTenTipsOpenAndLocksTheRest()
    {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme( R.style.Theme_AppCompat_Light );
        TipAdapter adapter = new TipAdapter( app, new ArrayList<>( TipMap.getInstance().getTipList() ) );
        FrameLayout parent = new FrameLayout( app );

        View first = adapter.getView( 0, null, parent );
        assertEquals( "#1", ( (TextView) first.findViewById( R.id.tip_of_the_day_number ) ).getText().toString() );
        assertEquals( app.getResources().getStringArray( R.array.tip_titles )[0],
                ( (TextView) first.findViewById( R.id.tip_of_the_day_content ) ).getText().toString() );
        assertNull( ( (ImageView) first.findViewById( R.id.tip_of_the_day_button_icon ) ).getDrawable() );

        // a recycled row takes the state of the tip it shows now
        View eleventh = adapter.getView( 10, first, parent );
        assertEquals( "#11", ( (TextView) eleventh.findViewById( R.id.tip_of_the_day_number ) ).getText().toString() );
        assertNotNull( ( (ImageView) eleventh.findViewById( R.id.tip_of_the_day_button_icon ) ).getDrawable() );
    }
}
