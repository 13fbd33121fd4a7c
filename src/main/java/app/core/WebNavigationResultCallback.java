/*
 * Ends the code exchange. Both outcomes clear inProgress, so WebProgressClient may hide the
 * indicator again. They record login result 1 on success or 2 on failure, then hide progress and
 * finish the activity.
 */
package app.core;

final class WebNavigationResultCallback implements DocomoConnection.ResultCallback {
    final WebNavigationClient navigationClient;

    WebNavigationResultCallback(WebNavigationClient webNavigationClient) {
        this.navigationClient = webNavigationClient;
    }

    @Override
    public final void onSuccess() {
        this.navigationClient.connection.inProgress.set(false);
        this.navigationClient.connection.setLoginResult(1);
        this.navigationClient.connection.showProgress(false);
        this.navigationClient.connection.finish();
    }

    @Override
    public final void onFailure() {
        this.navigationClient.connection.inProgress.set(false);
        this.navigationClient.connection.setLoginResult(2);
        this.navigationClient.connection.showProgress(false);
        this.navigationClient.connection.finish();
    }
}
