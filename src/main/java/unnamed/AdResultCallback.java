/*
 * Reports the outcome of the action-100 dispatch to the layout's banner listener. A success value
 * is passed through as the status code, while a null value or a failure is reported as
 * STATUS_FAILED. Nothing is reported when no listener is set.
 */
package unnamed;

public final class AdResultCallback extends LoadCallback<Integer> {
    public final AdLayout adLayout;

    public AdResultCallback(AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public final void onSuccess(Integer integer) {
        int statusCode;
        if (integer == null) {
            statusCode = AdStatus.STATUS_FAILED;
        } else {
            statusCode = integer;
        }
        if (adLayout.adListener != null) {
            adLayout.adListener.onResult(statusCode);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        AdLog.error(StringCrypto.decrypt("853b41b3fb439e79b3686c4a32fc75a38fd407102a4288861e61be7a1aea85373858cb55b88d6cef0d389448fb0149") + t.toString());
        if (adLayout.adListener != null) {
            adLayout.adListener.onResult(AdStatus.STATUS_FAILED);
        }
    }
}
