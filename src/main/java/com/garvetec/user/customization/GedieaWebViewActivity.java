/*
 * Shows a payment page in a WebView loaded from the "url" extra, with JavaScript enabled, and
 * reports the result to the calling activity. Every navigation is loaded in place and shown in a
 * toast. When the address exactly equals one of three pay_invoice result addresses, the activity
 * returns RESULT_OK with an extra keyed success, failed or cancel, and then finishes.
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

public class GedieaWebViewActivity extends BaseClassFragmentActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gediea_web_view);
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new MyBrowser());   // opens in webview inside your app
        String url = getIntent().getStringExtra("url");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

    /**
     * Returning true tells the WebView the app handled the navigation, so the explicit loadUrl is
     * what actually moves the page.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);

            Toast.makeText(GedieaWebViewActivity.this, ""+url, Toast.LENGTH_SHORT).show();

            // Only an exact string match counts, so an extra query parameter or another host just
            // loads as a normal page.
            if (url.equals("https://portal.example/payment/pay_invoice?payment_operation=success"))
            {
                Intent intent=new Intent();
                intent.putExtra("success","success");
                // All three outcomes use RESULT_OK, so the caller tells them apart by the extra's
                // key alone.
                setResult(RESULT_OK,intent);
                finish();

            }
            else if (url.equals("https://portal.example/payment/pay_invoice?payment_operation=fail"))
            {
                Intent intent=new Intent();
                intent.putExtra("failed","failed");
                setResult(RESULT_OK,intent);
                finish();
            }

            else if (url.equals("https://portal.example/payment/pay_invoice?payment_operation=cancel"))
            {
                Intent intent=new Intent();
                intent.putExtra("cancel","cancel");
                setResult(RESULT_OK,intent);
                finish();
            }

            return true;
        }
    }
}
