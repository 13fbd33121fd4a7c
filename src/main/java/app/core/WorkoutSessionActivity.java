/*
 * A fragment that hands a workout's missing exercise videos to a background download service,
 * shows their progress in a DownloadListView, and on completion opens WorkoutEditActivity for the
 * training day, closing its own activity. onCreateView starts and binds the service. The
 * connection then installs progressListener on the binder, whose callbacks drive the list or end
 * the activity with a toast on failure. onDestroy detaches the listener first and unbinds after.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.files.DownloadFile;
import com.dradatro.android.amazon.notification.ProgressBarNotification;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.lite.R;

import java.util.ArrayList;

/**
 * Loads the videos that a workout still misses ("exercise_id_list"), showing each as it loads,
 * then starts the workout of "training_day_id".
 */
public class WorkoutSessionActivity extends AdSupportFragment {
    private DownloadListView downloadList;
    /**
     * Set from bindService's result and cleared on unbind, so onDestroy unbinds only a binding
     * that was made.
     */
    private boolean bound;
    private AmazonDownload.DownloadBinder binder;

    private final DownloadListener progressListener = new DownloadListener() {
        @Override
        public void onDownloadStarted() {
        }

        @Override
        public void onFileStarted(DownloadFile file) {
            // Progress comes in percent; a negative value becomes 0, so 45 shows as 0.45 and -1 as
            // 0.
            downloadList.setCurrentDownloadProgress(Math.max(0, file.progress) / 100f);
        }

        @Override
        public void onDownloadPaused() {
        }

        @Override
        public void onFilePaused(DownloadFile file) {
            // A paused file is treated like an error: the activity ends with the failure toast.
            failed();
        }

        @Override
        public void onDownloadCompleted() {
            android.app.Activity activity = getActivity();
            // The fragment may already be detached when the service reports completion, leaving no
            // activity to start from.
            if (activity == null) {
                return;
            }
            Intent workout = new Intent(activity, WorkoutEditActivity.class);
            // Passes the training day on, or -1 when the starting intent had none.
            workout.putExtra("training_day_id", activity.getIntent().getIntExtra("training_day_id", -1));
            activity.startActivity(workout);
            activity.finish();
        }

        @Override
        public void onFileCompleted(DownloadFile file) {
            downloadList.setCurrentDownloadCompleted();
        }

        @Override
        public void onDownloadCancelled() {
        }

        @Override
        public void onDownloadAborted() {
        }

        @Override
        public void onDownloadError(Exception e) {
            failed();
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return a DownloadBinder; until this runs, no
            // callbacks reach progressListener.
            binder = (AmazonDownload.DownloadBinder) service;
            binder.setListener(progressListener);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    /** The service reports a batch's error from its download thread. */
    private void failed() {
        final android.app.Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, R.string.download_failed, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        downloadList = new DownloadListView(getActivity());
        // The starting intent must carry exercise_id_list; the same ids feed the list view and,
        // looked up as exercises, give the video files of the batch.
        ArrayList<Integer> exerciseIds = getActivity().getIntent().getIntegerArrayListExtra("exercise_id_list");
        downloadList.setVideoFiles(exerciseIds);
        ArrayList<DownloadFile> files = new ArrayList<>();
        ContentProviderManager manager = ContentProviderManager.getInstance(getActivity());
        for (Integer id : exerciseIds) {
            files.add(manager.getExerciseByNumber(id).getVideoFile());
        }
        ProgressBarNotification.ProgressBarNotificationTexts texts = new ProgressBarNotification.ProgressBarNotificationTexts();
        texts.downloadingTitle = getString(R.string.download_video);
        texts.downloadingText = getString(R.string.downloading);
        texts.completeTitle = getString(R.string.download_video);
        texts.completeText = getString(R.string.download_complete);
        texts.failedTitle = getString(R.string.download_video);
        texts.failedText = getString(R.string.download_failed);
        Intent start = AmazonDownload.createStartIntent(getActivity(), "YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY", "YOUR_S3_BUCKET", texts, MainActivity.class);
        start.putParcelableArrayListExtra("currentDownloadList", files);
        // Starting before binding keeps the service running after the binding ends, so the batch
        // can finish after this screen is gone.
        getActivity().startService(start);
        bound = getActivity().bindService(start, connection, Context.BIND_AUTO_CREATE);
        return downloadList;
    }

    @Override
    public void onDestroy() {
        if (binder != null) {
            // Clearing the listener first stops the download thread from calling into this
            // destroyed fragment.
            binder.setListener(null);
            binder = null;
        }
        if (bound) {
            getActivity().unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
