/*
 * Screen that shows one web page in a WebView, with the address taken from the intent that
 * launched it.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritebex.faithful.R;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        // getStringExtra returns null when the intent has no "url" extra.
        String url = getIntent().getStringExtra("url");
        View webView = findViewById(R.id.webview);
        // Throws if the layout has no webview view, before the cast below.
        Intrinsics.checkNotNullExpressionValue(webView, "findViewById(R.id.webview)");
        ((WebView) webView).loadUrl(url);
    }
}
