/*
 * Shows a local house ad: an ImageView already inside the container is made visible and, when
 * tapped, opens adUnitId as a URL with ACTION_VIEW. It needs no network and accepts every SDK
 * level, so advertiseIfConnected always calls advertise directly and this class never calls
 * failOver.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageAdNetwork extends AdNetwork {

    public ImageAdNetwork(String unitId) {
        super(unitId);
    }

    @Override
    public final int getMinSdkVersion() {
        return 1;
    }

    @Override
    public final void advertise(final ViewGroup viewGroup) {

        // The container must hold an ImageView with this id; nothing here handles it being absent.
        final ImageView imageView = (ImageView) viewGroup.findViewById(R.id.ad_dradatro_pro);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Context context = view.getContext();
                String url = ImageAdNetwork.this.adUnitId;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the link
                }
            }
        });

        // The visibility change runs on the container's UI queue.
        viewGroup.post(new Runnable() {
            @Override
            public final void run() {
                imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final boolean requiresNetwork() {
        return false;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }
}
