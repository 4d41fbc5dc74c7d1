/*
 * Turns WebView page navigations into a payment outcome published through LiveData. Each
 * navigation is loaded in the same view, and its URL is matched first against the success URL,
 * then the failure URL given at construction, then the text cancel. The string constants serve
 * both as outcome values and as the intent extra keys that PaymentWebViewActivity reads.
 */
package com.garvetec.user.activities.payment;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class MyBrowser extends WebViewClient {

    public static final String URL = "URL";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILED = "FAILED";
    public static final String CANCEL = "CANCEL";
    String failedUrl, successUrl;
    private MutableLiveData<String> result;

    public MyBrowser(String successUrl, String failedUrl) {
        this.successUrl = successUrl;
        this.failedUrl = failedUrl;
        result = new MutableLiveData<>();
    }

    public LiveData<String> getResultLiveData() {
        return result;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        handleUrl(view, request.getUrl());
        // Returning true stops the WebView from loading the request itself, which is why handleUrl
        // loads it explicitly.
        return true;
    }

    // Loads the URL in the same view and reports the payment outcome when a result URL is reached
    private void handleUrl(WebView view, Uri uri) {
        String url = uri.toString();
        view.loadUrl(url);

        // The checks use substring matching in this order, so a URL containing both the success
        // URL and cancel reports SUCCESS. URLs matching none of the three leave the value
        // unchanged.
        if (url.contains(successUrl)) {
            result.setValue(SUCCESS);
        } else if (url.contains(failedUrl)) {
            result.setValue(FAILED);
        } else if (url.contains("cancel")) {
            result.setValue(CANCEL);
        }
    }
}
