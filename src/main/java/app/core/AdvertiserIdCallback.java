/*
 * Forwards the advertiser ID that AdvertiserIdTask reports, unchanged, to
 * NetworkManager.setSessionId. BaseApplication.initialize creates this callback and hands it to
 * that task.
 */
package app.core;

final class AdvertiserIdCallback implements AdvertiserIdTask.IdCallback {

    final BaseApplication startHandler;

    AdvertiserIdCallback(BaseApplication startHandler) {
        this.startHandler = startHandler;
    }

    @Override
    public final void onIdReceived(String advertiserId) {
        NetworkManager.setSessionId(advertiserId);
    }

}
