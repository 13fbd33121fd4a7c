/*
 * Passes each ZipCompressor progress value, boxed as an Integer, to ProgressHost.dispatchProgress
 * along with the wrapped host.
 */
package app.core;

final class ProgressForwarder implements ZipCompressor.ProgressListener {

    private final ProgressHost owner;

    ProgressForwarder(ProgressHost host) {owner = host;}

    @Override
    public final void onProgress(int progress) {
        ProgressHost.dispatchProgress(owner, Integer.valueOf(progress));
    }
}
