/*
 * Download listener whose nine callbacks all have empty bodies, for places that require a
 * DownloadListener but need no reaction to download or file events. Exceptions passed to
 * onDownloadError are dropped as well.
 */
package app.core;

import com.dradatro.android.amazon.files.DownloadFile;

public final class NoOpDownloadListener implements DownloadListener {
    @Override
    public final void onDownloadCancelled() {
    }

    @Override
    public final void onDownloadPaused() {
    }

    @Override
    public final void onDownloadCompleted() {
    }

    @Override
    public final void onFilePaused(DownloadFile downloadFile) {
    }

    @Override
    public final void onDownloadAborted() {
    }

    @Override
    public final void onFileCompleted(DownloadFile downloadFile) {
    }

    @Override
    public final void onDownloadError(Exception exception) {
    }

    @Override
    public final void onFileStarted(DownloadFile downloadFile) {
    }

    @Override
    public final void onDownloadStarted() {
    }
}
