/*
 * Wraps two Play Billing calls that handle one product at a time. queryProductDetails asks the
 * store for the details of a single product id of the given type. launchPurchaseFlow opens the
 * purchase screen for a ProductDetails returned by such a query. Both use the Activity and
 * BillingClient given by BillingManager, so the client's connection must be set up before they are
 * useful. The outcome of a purchase arrives at that client's PurchasesUpdatedListener rather than
 * here.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

public class BillingHelper {

    private final Activity activity;
    private final BillingClient billingClient;

    /**
     * Built by BillingManager, which passes in its own client so that queries and purchases share
     * one connection.
     */
    BillingHelper(Activity activity, BillingClient billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }

    public void queryProductDetails(String productType, String productId, ProductDetailsResponseListener listener) {
        // The product type and id must match an entry in the store for the query to return any
        // details.
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(productType).build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), listener);
    }

    public void launchPurchaseFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build();
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params)).build());
    }
}
