/*
 * Wraps an in-app billing processor as a shared instance and turns purchase, restore and error
 * callbacks into premium flags on AdGate, toasts and calls to registered listeners. Activities get
 * it through getInstance, start flows with purchase, subscribe or updateSubscription, and pass
 * their activity results to handleActivityResult so the library can call back. Restoring history
 * re-reads the pack list from AppConfig on a background thread to set premium status. A lifetime
 * purchase starts a background check of owned subscriptions, and if one is active a notification
 * offers a cancel action.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.movies.free.app.download.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import xyz.lorvelin.gotv.receiver.OpenGooglePlayReceiver;

public class BillingManager implements BillingProcessor.IBillingHandler {
    public final String tag = BillingManager.class.getSimpleName();
    /**
     * Set by the first getInstance call; the constructor is public, so other instances can still
     * be made directly.
     */
    public static BillingManager instance;
    public BillingProcessor billingProcessor;
    /**
     * Callbacks iterate this ArrayList directly, so a listener must not add or remove listeners
     * from inside a callback or the loop throws ConcurrentModificationException.
     */
    public List<PurchaseListener> listeners = new ArrayList<>();
    /**
     * Holds the application context rather than the activity, so the long-lived instance does not
     * keep the first activity alive.
     */
    public Context context;


    /**
     * Once the instance exists the passed activity is ignored; only the first caller's activity
     * goes to the billing processor.
     */
    public static BillingManager getInstance(Activity context) {
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(context);
        }
        return BillingManager.instance;
    }

    public BillingManager(Activity context) {
        // AppConfig.instance must be set before this runs; the processor reports back to this
        // object through the IBillingHandler methods.
        billingProcessor = new BillingProcessor(context, AppConfig.instance.getBillingKey(), this);
        this.context = context.getApplicationContext();
    }

    /**
     * The hosting activity must forward its onActivityResult here, or the library cannot finish a
     * purchase flow and the purchase and error callbacks do not fire.
     */
    public void handleActivityResult(int i, int i1, Intent intent) {
        billingProcessor.handleActivityResult(i, i1, intent);
    }

    public SkuDetails getPurchaseDetails(String product) {
        return billingProcessor.getPurchaseListingDetails(product);
    }


    public SkuDetails getSubscriptionDetails(String product) {
        return billingProcessor.getSubscriptionListingDetails(product);
    }

    public Boolean isPurchased(String product) {
        return billingProcessor.isPurchased(product);
    }

    public Boolean isSubscribed(String product) {
        return billingProcessor.isSubscribed(product);
    }

    public void purchase(Activity activity, String product) {
        billingProcessor.purchase(activity, product);
    }

    public void subscribe(Activity activity, String product) {
        billingProcessor.subscribe(activity, product);
    }

    public void updateSubscription(Activity activity, String oldProduct, String newProduct) {
        billingProcessor.updateSubscription(activity, oldProduct, newProduct);
    }

    @Override
    public void onProductPurchased(String str, TransactionDetails transactionDetails) {
        // Ids starting with "donate" only get the toast and listener calls; any other id sets
        // premium and records the id, e.g. "lifetime_pro" also triggers verifySubscriptions.
        if (!str.startsWith("donate")) {
            AdGate.setPremium(true);
            AdGate.setPremiumProduct(str);
            if (str.startsWith("lifetime")) {
                verifySubscriptions();
            }
        }
        // Shown for every purchase, donations included.
        Toast.makeText(context, context.getString(R.string.purchased_success), Toast.LENGTH_SHORT).show();
        for (PurchaseListener listener : listeners) {
            listener.onProductPurchased(str, transactionDetails);
        }
        Log.wtf(tag, "onProductPurchased: " + str);
    }


    @Override
    public void onBillingError(int i, Throwable th) {
        for (PurchaseListener listener : listeners) {
            listener.onBillingError(i, th);
        }
        Log.wtf(tag, "onBillingError " + th);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Runs on a plain thread, so the AdGate setters are called off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String lifetime = null;
                    String subs = null;
                    // Each pack needs "type" and "id"; a parse error or missing key jumps to the
                    // catch and leaves the premium flag as it was.
                    JSONArray packs = new JSONArray(AppConfig.instance.getAllPackVip());
                    boolean hasSubscription = false;
                    boolean hasPurchase = false;
                    for (int i = 0; i < packs.length(); i++) {
                        JSONObject pack = packs.getJSONObject(i);
                        String type = pack.getString("type");
                        String id = pack.getString("id");
                        // Only type "sub" is checked as a subscription; any other type is checked
                        // as a one-time purchase, and among several owned items of a kind the last
                        // in array order is kept.
                        if (type.equals("sub")) {
                            boolean isSubscribed = billingProcessor.isSubscribed(id);
                            hasSubscription = hasSubscription || isSubscribed;
                            if (isSubscribed) {
                                subs = id;
                            }
                        } else {
                            boolean isPurchased = billingProcessor.isPurchased(id);
                            hasPurchase = hasPurchase || isPurchased;
                            if (isPurchased) {
                                lifetime = id;
                            }
                        }
                    }
                    // Clears premium when nothing in the list is owned.
                    AdGate.setPremium(hasSubscription || hasPurchase);
                    if (hasSubscription || hasPurchase) {
                        // One-time purchases win: owning sub "monthly" and item "lifetime1"
                        // records "lifetime1", owning only "monthly" records "monthly".
                        AdGate.setPremiumProduct(lifetime == null ? subs : lifetime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBillingInitialized() {
        Log.wtf(tag, "onBillingInitialized ");

    }

    public void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }

    /**
     * doInBackground checks every owned subscription id, giving false for an empty list;
     * onPostExecute runs on the main thread and posts the notification only when one is still
     * active.
     */
    public final void verifySubscriptions() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voidArr) {
                boolean subscribed = false;
                for (String str : billingProcessor.listOwnedSubscriptions()) {
                    subscribed = subscribed || billingProcessor.isSubscribed(str);
                }
                return subscribed;
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (result) {
                    showPurchaseNotification();
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Create channel
     */
    public final void createNotificationChannel3() {
        // Channels exist only from API 26; creating one with an existing id does not duplicate it,
        // so this can run before each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel newNotificationChannel = new NotificationChannel(context.getString(R.string.notification_channel_id_payment), context.getString(R.string.notification_channel_title_payment), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(newNotificationChannel);
        }
    }

    /**
     * to cancel renew fr gg play
     */
    public final PendingIntent createCancelPendingIntent() {
        Intent intent = new Intent(context, OpenGooglePlayReceiver.class);
        // The fixed request code with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending
        // broadcast to OpenGooglePlayReceiver.
        return PendingIntent.getBroadcast(context, 2341, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Posted with id 2341, so a later call replaces the earlier notification instead of adding
     * another.
     */
    public final void showPurchaseNotification() {
        createNotificationChannel3();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_payment));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(context.getString(R.string.title_thank_payment));
        style.bigText(context.getString(R.string.alert_has_subscription));
        builder.setStyle(style);
        builder.setSmallIcon(R.drawable.ic_warning_black_24dp);
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_touch_app_black_24dp, context.getString(R.string.cancel_subscription), createCancelPendingIntent()));
        // Dismisses the notification when the user taps it.
        builder.setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2341, builder.build());

    }


    /**
     * The shared instance keeps a strong reference to each registered listener, so screens should
     * call removeListener when they stop needing results.
     */
    public interface PurchaseListener {
        void onProductPurchased(String productId, TransactionDetails transactionDetails);

        void onBillingError(int i, Throwable th);
    }


}
