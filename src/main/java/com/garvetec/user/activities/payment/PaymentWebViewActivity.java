/*
 * Opens a payment page in a WebView and shows a closing dialog once the page navigates to a
 * success, failure or cancel URL. It reads the start URL and both result URLs from intent extras
 * keyed by MyBrowser's constants. It then builds the browser in the view model, and only after
 * that attaches the browser to the WebView and starts observing the outcome.
 */
package com.garvetec.user.activities.payment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.garvetec.user.R;
import com.garvetec.user.activities.newDesignPack.home_screen_fragments.baseClasses.StaticUtilities;
import com.garvetec.user.databinding.ActivityPaymentWebviewBinding;

public class PaymentWebViewActivity extends AppCompatActivity {
    ActivityPaymentWebviewBinding binding;
    private PaymentViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_webview);
        mViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        String url = getIntent().getStringExtra(MyBrowser.URL);
        String successUrl = getIntent().getStringExtra(MyBrowser.SUCCESS);
        String failedUrl = getIntent().getStringExtra(MyBrowser.FAILED);
        // Has to come before setUpWebView, which reads the browser this call creates.
        mViewModel.observeForBrowser(this, successUrl, failedUrl);
        setUpWebView(url);
        observeLifeData();
    }

    private void observeLifeData() {
        mViewModel.getResult().observe(this, status -> {
            switch (status) {
                case MyBrowser.SUCCESS:
                    // Only success sets RESULT_OK with the ok extra; failure and cancel leave the
                    // default canceled result for the calling screen.
                    setResult(RESULT_OK, new android.content.Intent().putExtra("ok", "Done"));
                    // Tapping any of the dialogs closes this activity through closePaymentPage.
                    StaticUtilities.showSimpleDialog(this, getResources().getString(R.string.payment_done_successfully), R.drawable.ico_delivered, view -> {
                      closePaymentPage();
            }).show();
                    break;
                case MyBrowser.FAILED:
                    StaticUtilities.showSimpleDialog(this, getResources().getString(R.string.payment_failed), R.drawable.ico_no, view -> {
                       closePaymentPage();
            }).show();
                    break;
                case MyBrowser.CANCEL:
                    StaticUtilities.showSimpleDialog(this, getResources().getString(R.string.payment_aborted), R.drawable.ic_info_outline_black_24dp, view -> {
                       closePaymentPage();
            }).show();
                    break;
            }
        });

    }

    private void closePaymentPage() {
        finish();
    }

    private void setUpWebView(String url) {
        // The client is attached before loading, so later navigations pass through MyBrowser; the
        // start URL itself is never checked against the result URLs.
        binding.webview.setWebViewClient(mViewModel.getBrowser());
        binding.webview.getSettings().setLoadsImagesAutomatically(true);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.webview.loadUrl(url);
    }
}
