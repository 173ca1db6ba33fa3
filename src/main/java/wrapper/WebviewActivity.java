package wrapper;

import android.os.Bundle;

/**
 * Shows the URL it was started with (a partner domain) in its own WebView.
 */
public class WebviewActivity extends BaseWebviewActivity {

    public WebviewActivity() {
        super(R.layout.main);
    }

    @Override
    protected void OnCreateFinish(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getWebView().loadUrl(getIntent().getDataString());
        }
    }
}
