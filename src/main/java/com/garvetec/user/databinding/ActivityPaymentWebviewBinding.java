/*
 * Holds the payment layout's web view, looked up by id in the root view passed to the constructor.
 */
package com.garvetec.user.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.garvetec.user.R;

public class ActivityPaymentWebviewBinding extends LayoutBinding {
    @NonNull
    public final WebView webview;

    public ActivityPaymentWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Annotated NonNull, so the root passed in is expected to contain a view with the id
        // webview.
        webview = root.findViewById(R.id.webview);
    }
}
