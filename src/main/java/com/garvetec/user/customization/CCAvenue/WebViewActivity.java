package com.garvetec.user.customization.CCAvenue;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;

/**
 * CCAvenue payment page. The CCAvenue gateway cannot be reached here; its stand-in answers unpaid:
 * the order goes straight to the merchant's cancel_url with status "Aborted", whose page is shown.
 */
public class WebViewActivity extends BaseClassFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_web_view);
        ((TextView) findViewById(R.id.gateway_status)).setText(R.string.payment_aborted);
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        String order = "order_id=" + getIntent().getStringExtra("order_id") + "&amount=" + getIntent().getStringExtra("amount")
                + "&currency=" + getIntent().getStringExtra("currency") + "&order_status=Aborted";
        webView.postUrl(getIntent().getStringExtra("cancel_url"), order.getBytes());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
