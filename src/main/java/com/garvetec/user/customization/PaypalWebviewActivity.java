/*
 * Shows a PayPal page in a WebView loaded from the "url" extra and reports the outcome to the
 * caller. Every navigation is loaded in place and shown in a toast. An exact match on the success
 * or fail address returns RESULT_OK with a success or failed extra and finishes. There is no
 * cancel address, so leaving with back gives the caller RESULT_CANCELED with no data.
 */
package com.garvetec.user.customization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

public class PaypalWebviewActivity extends BaseClassFragmentActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal_webview);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new MyBrowser());   // opens in webview inside your app
        String url = getIntent().getStringExtra("url");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // The page is loaded before the check, so a result page starts loading just as the
            // activity finishes.
            view.loadUrl(url);
            Toast.makeText(PaypalWebviewActivity.this, ""+url, Toast.LENGTH_SHORT).show();

            // The address must match exactly; any other address, including a query-string variant,
            // is simply displayed.
            if (url.equals("https://shop.example/mainv21/public/api/paypal/success"))
            {
                Intent intent=new Intent();
                intent.putExtra("success","success");
                setResult(RESULT_OK,intent);
                PaypalWebviewActivity.this.finish();

            }
            else if (url.equals("https://shop.example/mainv21/public/api/paypal/fail"))
            {
                Intent intent=new Intent();
                intent.putExtra("failed","failed");
                setResult(RESULT_OK,intent);
                PaypalWebviewActivity.this.finish();
            }



            // True marks the navigation as handled here, because loadUrl above has already started
            // it.
            return true;
        }

    }

}
