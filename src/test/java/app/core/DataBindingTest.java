/*
 * Inflates the toolbar layout through DataBindingUtil and checks the generated binding and mapper.
 * It checks that the root view is the toolbar, that the binding is registered on that root, that
 * an unknown variable is refused, and how the layout tag and BR id 0 resolve.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest
{
    @Test
    public void aLayoutInflatedThroughTheMapperYieldsItsBinding()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The toolbar layout is inflated under an AppCompat theme, which is set on the activity
        // before the inflater is taken from it.
        activity.setTheme( android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar );
        ToolbarBinding binding = DataBindingUtil.inflate( LayoutInflater.from( activity ), R.layout.include_toolbar_binding, null, false );

        // The layout's root view is the toolbar itself, so both references point at the same view.
        assertSame( binding.getRoot(), binding.toolbar );
        assertNull( binding.toolbar.getTag() );
        assertSame( binding, DataBindingUtil.getBinding( binding.getRoot() ) );
        // Variable id 3 is not one this binding accepts, so setVariable returns false and stores
        // nothing.
        assertFalse( binding.setVariable( 3, "data" ) );
        // The mapper turns the generated tag, the layout path plus "_0", back into the layout's
        // resource id.
        assertEquals( R.layout.include_toolbar_binding, new SixpackDataBinderMapper().getLayoutId( "layout/include_toolbar_binding_0" ) );
        assertEquals( "_all", DataBindingUtil.convertBrIdToString( 0 ) );
    }
}
