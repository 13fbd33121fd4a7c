/*
 * Keeps the last loaded result so that a restarted loader hands it back at once. A new load runs
 * only when the content changed, nothing is cached, or forceReload is set.
 */
package app.core;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class DeliverableAsyncLoader<T> extends AsyncTaskLoader<T> {

	private boolean forceReload;
	private T data;
		
	public DeliverableAsyncLoader(Context context) {
		super(context);
	}
	
	@Override
	public void deliverResult(T data) {
		isReset();

		// Cached even while stopped, so onStartLoading can deliver it later.
		this.data = data;

		if (isStarted()) {
			super.deliverResult(data);
		}
	}
	
	@Override
	public void onCanceled(T data) {
		super.onCanceled(data);
	}

	@Override
	protected void onReset() {

		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		if (data != null) {

			// release resources
			data = null;
		}
	}

	@Override
	protected void onStartLoading() {

		if (data != null) {
			deliverResult(data);
		}

		if (takeContentChanged() || data == null || forceReload) {
			forceLoad();
			forceReload = false;
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
}
