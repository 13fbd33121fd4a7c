// Stand-in for the media router and Google Cast (remote screens, a device, not served here): no
// cast device is ever found, so no route is selected and no remote display starts.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;

/** The cast button of a menu; with no cast device around it stays hidden. */
public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteSelector selector;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    @Override
    public View onCreateActionView() {
        View view = new View(getContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }
}
