/*
 * Base activity that sets a layout chosen by the subclass and prepares the WebView in it, with
 * JavaScript and geolocation on and the subclass's chrome and view clients. onCreate keeps a fixed
 * order: progress feature, layout, OnCreateStart, WebView setup, restore of saved state, then
 * OnCreateFinish, so only OnCreateFinish sees a ready WebView. onSaveInstanceState stores the
 * WebView's state in the Bundle that a recreated activity restores from.
 */
package wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import wrapper.utilities.NetworkHelper;

/**
 * An activity showing one WebView; subclasses hook into onCreate and supply the WebView's clients.
 */
public abstract class BaseWebviewActivity extends Activity {

    private final int _layoutId;
    private WebView _webView;

    protected BaseWebviewActivity(int layoutId) {
        _layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(_layoutId);
        OnCreateStart();

        _webView = findViewById(R.id.webview);
        WebSettings settings = _webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        _webView.setWebChromeClient(GetWebChromeClient());
        _webView.setWebViewClient(GetWebViewClient());
        // On a fresh start nothing is restored, and OnCreateFinish gets the same Bundle so that it
        // can skip its first load after a restore.
        if (savedInstanceState != null) {
            _webView.restoreState(savedInstanceState);
        }

        OnCreateFinish(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        _webView.saveState(outState);
    }

    protected void OnCreateStart() {
    }

    protected abstract void OnCreateFinish(Bundle savedInstanceState);

    protected WebChromeClient GetWebChromeClient() {
        return new WebChromeClient();
    }

    protected WebViewClient GetWebViewClient() {
        return new WebViewClient();
    }

    public WebView getWebView() {
        return _webView;
    }

    public boolean NetworkConnectionAvailable(Context context) {
        return NetworkHelper.IsConnected((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public boolean getIsSmallScreen() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }
}
