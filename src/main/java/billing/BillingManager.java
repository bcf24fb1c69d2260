/*
 * Builds one BillingClient per Activity and starts its connection at once. Screens that sell get a
 * BillingHelper sharing that client through getBillingHelper. Every purchase result from flows
 * launched on this client comes back to onPurchasesUpdated, which stores premium for a purchased
 * premium product and acknowledges it if that is still needed.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import core.AppPreferences;

import java.util.List;

/**
 * Owns the Play Billing client; a bought "premium" sets AppPreferences' premium.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final Activity activity;
    private final BillingClient billingClient;
    private final BillingHelper billingHelper;

    public BillingManager(Activity activity) {
        this.activity = activity;
        // This object is registered as the purchases listener, so results of flows launched with
        // this client reach onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        billingHelper = new BillingHelper(activity, billingClient);
        // Setup runs asynchronously. Its response code is only logged, and a disconnect is
        // ignored.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("BillingManager", "Setup: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A failed or cancelled result, or a null list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, so premium is set only once the state is PURCHASED. A
            // purchase for any other product id is ignored.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("premium")) {
                // Stored before the acknowledge call, so the unlock does not wait on it.
                AppPreferences.getInstance(activity).setPremium(true);
                // Acknowledges only once, and its result is just logged.
                if (!purchase.isAcknowledged())
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            result -> Log.d("BillingManager", "Acknowledged: " + result.getResponseCode()));
            }
        }
    }
}
