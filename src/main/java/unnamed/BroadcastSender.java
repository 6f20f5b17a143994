package unnamed;

import android.content.Context;
import android.content.Intent;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialBroadcastReceiver;

public class BroadcastSender {

    public final long broadcastId;
    public final BroadcastManager broadcastManager;

    public BroadcastSender(long broadcastId, BroadcastManager broadcastManager) {
        this.broadcastId = broadcastId;
        this.broadcastManager = broadcastManager;
    }

    public BroadcastSender(Context context, long broadcastId) {
        this(broadcastId, BroadcastManager.getInstance(context));
    }

    public void send(HyBidInterstitialBroadcastReceiver.Action action) {
        Intent intent = new Intent(action.getId());
        intent.putExtra("pn_broadcastId", broadcastId);
        broadcastManager.sendBroadcast(intent);
    }

}
