/*
 * Callbacks for a download's lifecycle: start, pause, completion, cancellation, abort and error
 * for the whole job, plus start, pause and completion for each DownloadFile.
 */
package app.core;

import com.dradatro.android.amazon.files.DownloadFile;

public interface DownloadListener {

    void onDownloadStarted();

    void onFileStarted( DownloadFile file );

    void onDownloadPaused();

    void onFilePaused( DownloadFile file );

    void onDownloadCompleted();

    void onFileCompleted( DownloadFile file );

    void onDownloadCancelled();

    void onDownloadAborted();

    void onDownloadError( Exception e );

}
