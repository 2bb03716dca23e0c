package com.talnetix.iphonegallery;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

// Фабрика провайдера WebView: создание провайдера для WebView и доступ к статическим методам.
public interface WebViewProviderFactory {
    String[] getSupportedFeatures2();
    StaticsBoundaryInterface getStatics();
    /**
     * Each call takes the WebView the returned provider is paired with.
     */
    WebViewProviderBoundaryInterface createWebView(WebView webView);
}
