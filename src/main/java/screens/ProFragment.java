/*
 * Dialog that offers the premium upgrade. setBillingClient stores the billing manager and at once
 * queries the "premium" in-app product while showing the progress bar; a successful, non-empty
 * result keeps the first ProductDetails and hides the bar. Tapping upgrade launches the purchase
 * flow only once those details are present, and both upgrade and close then dismiss the dialog.
 */
package screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.language.learnhungarian.R;

import core.AppUtils;

import java.util.List;

public class ProFragment extends DialogFragment implements View.OnClickListener {

    private BillingManager billingManager;
    private ProgressBar progressBar;
    private ProductDetails productDetails;

    public static ProFragment newInstance (String id) {
        ProFragment fragment = new ProFragment();
        Bundle args = new Bundle();
        args.putString("title", id);
        fragment.setArguments(args);
        return fragment;
    }

    public ProFragment() {
        // required
    }

    /**
     * To proceed for pro version
     */
    private void beginUpgrade() {
        setLoading(true);
        launchPurchaseFlow();
    }

    private void launchPurchaseFlow() {
        Log.d("ProFragment", "Upgrade button clicked; launching purchase flow for upgrade.");
        // The callback lambda forwards the query outcome to onProductQueryResult.
        billingManager.getBillingHelper().queryProductDetails("inapp", "premium", (billingResult, list) -> onProductQueryResult(billingResult, list));
    }

    private void onProductQueryResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Response code 0 is the billing library's OK code; on any other code, or on an empty
        // list, productDetails stays null and the progress bar stays visible.
        if (billingResult.getResponseCode() == 0) {
            if (productDetailsList.size() > 0) {
                productDetails = productDetailsList.get(0);
                setLoading(false);
            }
        } else {
            Log.w("ProFragment", "Unsuccessful query for type: inapp. Error code: " + billingResult.getResponseCode());
        }
    }

    private void setLoading(boolean isLoading) {
        // progressBar is null until onCreateView runs, so a query started before the view exists
        // shows no spinner.
        if (progressBar != null)
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pro_screen, container, false);
        progressBar = root.findViewById(R.id.screen_wait);
        ImageView imgClose = root.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        TextView buy_pro = root.findViewById(R.id.tvUpgrade);
        buy_pro.setOnClickListener(this);

        LinearLayout llInfo = root.findViewById(R.id.llInfo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Margins scale with screen height: for a 2400-pixel screen the info block gets 240 above
        // and below, or 100 when the font scale is at least 1.15.
        int height = AppUtils.getScreenHeight(getActivity());
        float fontScale = getResources().getConfiguration().fontScale;
        int margin = height / 10;
        if (fontScale >= 1.15d)
            margin = height / 24;
        params.setMargins(0, margin, 0, margin);
        llInfo.setLayoutParams(params);

        ImageView imgPro = root.findViewById(R.id.imgPro);
        // The icon is a square one twelfth of the height, 200 for that screen, with a top margin
        // of margin minus one twenty-fourth of the height: 140 normally and 0 with large fonts.
        int side = height / 12;
        params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        params.setMargins(0, margin - height / 24, 0, 0);
        imgPro.setLayoutParams(params);

        return root;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvUpgrade) {
            // Without loaded product details the tap only dismisses the dialog, and no purchase is
            // started.
            if (productDetails != null) {
                billingManager.getBillingHelper().launchPurchaseFlow(productDetails);
            }
        } else if (id != R.id.imgClose) {
            return;
        }
        dismiss();    // dismiss dialog
    }

    public void setBillingClient(BillingManager billingManager) {
        this.billingManager = billingManager;
        beginUpgrade();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }
}
