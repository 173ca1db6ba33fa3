/*
 * Hosts the app's mobile site in a WebView and picks the first page from the launching intent's
 * DeepLink: the home page, a deep link, a push link or a share chooser. OnCreateStart first
 * injects _appSeeHelper and reads the version name. Every page load goes through LoadPage, which
 * shows a bundled no-network page when offline and uses _lastFailedUrl to resume after a refresh.
 * The WebViewClient sends in-page links to WebviewActivity, to the deep link handlers or to
 * external apps. The WebChromeClient drives the progress bar and the splash dialog, which is shown
 * on first creation and closed by full load progress, a 6000 ms timer or a configuration change.
 */
package wrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.inject.Inject;

import org.codechimp.apprater.AmazonMarket;
import org.codechimp.apprater.AppRater;

import wrapper.interfaces.IAppSeeHelper;
import wrapper.utilities.DeepLink;
import wrapper.utilities.DomainChecker;
import wrapper.utilities.LogHelper;

public class WrapperMainActivity extends BaseWebviewActivity {

    /**
     * LoadHomePage fills the five %s slots in order: device type, version name, an empty object
     * id, the analytics client id and the brand. This URL's host also decides which origins may
     * get geolocation.
     */
    private static final String _homepageUrl = "https://m.homefinder.example?app_wrapper=1&app_platform=android&app_device=%s&app_version=%s&app_objectid=%s&app_cid=%s&app_brand=%s";
    private static final String _deepLinkUrl = "https://m.homefinder.example/%s?app_wrapper=1&app_platform=android&app_device=%s&app_version=%s";

    /**
     * Push links carry their own absolute URL, so only the query is appended after it.
     */
    private static final String _deepLinkFromPushUrl = "%s?app_wrapper=1&app_platform=android&app_device=%s&app_version=%s";

    private static final String _deepLinkScheme = "homefinder";
    private static final String _shareScheme = "homefinder-share";

    /**
     * Empty means there is no URL to resume. It is set when a load fails offline or on a menu
     * refresh, and LoadPage consumes it when called with isFromRefresh true.
     */
    private String _lastFailedUrl = "";

    /**
     * Returned from onRetainNonConfigurationInstance. OnCreateStart only tests whether one was
     * retained, so a recreated activity does not show the splash again.
     */
    private class StateSaver {
        public boolean ShowSplashScreen = false;
    }

    @Inject
    IAppSeeHelper _appSeeHelper;
    private String _appVersion = "";
    private String _appBrand = "";

    protected Dialog _splashDialog;

    public WrapperMainActivity() {
        super(R.layout.main);
    }

    @Override
    protected void OnCreateStart() {
        try {

            ((WrapperApplication) getApplication()).getObjectGraph().inject(this);
            // Injection must come before this call, since _appSeeHelper stays null until the
            // object graph fills it.
            _appSeeHelper.Initialise();

            _appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Runs only if getPackageInfo did not throw; otherwise _appBrand stays empty in the
            // home page query.
            _appBrand = _deepLinkScheme;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null on a fresh start, and non-null only when the activity is recreated after a
        // configuration change.
        StateSaver data = (StateSaver) getLastNonConfigurationInstance();
        if (data == null) {
            showSplashScreen();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void OnCreateFinish(Bundle savedInstanceState) {

        // Only load the homepage if there is no saved state
        if (savedInstanceState == null) {
            // Check if accessed via Deep Link or Share
            DeepLink deepLink = CheckForDeepLink();
            // OpenLink paths are appended to the site root, while PushOpen URLs are used whole.
            // Share opens the chooser with request code 1 and loads no page.
            switch (deepLink.getDeepLinkType()) {
                case NONE:
                    LoadHomePage(false);
                    break;
                case OpenLink:
                    LoadDeepLinkPage(false, deepLink.getUrl(), false);
                    break;
                case PushOpen:
                    LoadDeepLinkPage(false, deepLink.getUrl(), true);
                    break;
                case Share:
                    ShowSharingOptions(deepLink, 1); // If user cancels this to exit out of the app
                    break;
            }

            String installer = WrapperApplication.getAppContext()
                    .getPackageManager()
                    .getInstallerPackageName(WrapperApplication.getAppContext().getPackageName());
            // installer will contain the package name of the app that installed this app
            // it will be null if the app was placed directly by adb

            if (installer != null) {
                LogHelper.Debug("Installed from", installer);
                // A match switches the rating prompt to AppRater's AmazonMarket target; otherwise
                // no market is set here.
                if (installer.toLowerCase().indexOf("amazon") != -1) {
                    AppRater.setMarket(new AmazonMarket());
                }
            }
            // Passes 5 and 5 to AppRater's launch counter. This runs only on a fresh start, so a
            // restored activity is not counted.
            AppRater.app_launched(this, 5, 5);
        }

    }

    @Override
    protected WebChromeClient GetWebChromeClient() {
        return new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales.
                // The progress meter will automatically disappear when we reach 100%
                setProgress(progress * 100);
                // A progress of 45 sets the bar to 4500. Reaching 100 also closes the splash,
                // whichever comes first with the 6000 ms timer.
                if(progress == 100) {
                    removeSplashScreen();
                }
            }
            // Grants access without retaining it, and only when the origin's host equals the host
            // of _homepageUrl; an origin on any other host is denied.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Only the app's own site gets the device location
                callback.invoke(origin, Uri.parse(_homepageUrl).getHost().equals(Uri.parse(origin).getHost()), false);
            }
        };
    }

    @Override
    protected WebViewClient GetWebViewClient() {
        return new WebViewClient() {

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Catching when the application loses connection and handling it accordingly
                if (!NetworkConnectionAvailable(webView.getContext())) {
                    // The failed URL is kept so a refresh can resume it. LoadHomePage then finds
                    // no network and shows the bundled no-network page.
                    _lastFailedUrl = failingUrl;
                    LoadHomePage(false);
                } else {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // True tells the WebView the app has handled the URL. Only the branches calling
                // super hand the decision back to the base client.
                boolean shouldReturn = true;
                // Domains that should be loaded locally open in a separate WebviewActivity

                if (DomainChecker.getInstance().LoadDomainLocally(url)) {
                    Intent intent = new Intent(WrapperApplication.getAppContext(), WebviewActivity.class);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                        String urlLowered = url.toLowerCase();

                        // Both custom schemes are matched case-insensitively through urlLowered,
                        // but the original url is what gets passed on for parsing.
                        if (urlLowered.startsWith(_deepLinkScheme + "://") || urlLowered.startsWith(_shareScheme + "://")) {
                            // Deep Link URL
                            DeepLink deepLink = CheckForDeepLinkFromUrl(url);
                            switch (deepLink.getDeepLinkType()) {
                                case NONE:
                                    shouldReturn = super.shouldOverrideUrlLoading(view, url);
                                    break;
                                case OpenLink:
                                    LoadDeepLinkPage(false, deepLink.getUrl(), false);
                                    break;
                                case Share:
                                    // Request code 100 is not 1, so closing this chooser leaves
                                    // the activity open.
                                    ShowSharingOptions(deepLink, 100);
                                    break;
                            }

                        } else if (urlLowered.startsWith("http://www") || urlLowered.startsWith("tel:")) {
                            // Telephone number link or website link. Get the phone to intercept them
                            Uri uri = Uri.parse(url);

                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setData(uri);
                            startActivity(viewIntent);
                        } else {
                            shouldReturn = super.shouldOverrideUrlLoading(view, url);
                        }
                }
                return shouldReturn;
            }
        };
    }

    public void LoadHomePage(Boolean isFromRefresh) {

        String device;
        if (isTablet(this)) {
            device = "tablet";
        } else {
            device = "phone";
        }
        // Reads the "&cid" field of the APP tracker, which fills the fourth slot of the home page
        // query.
        String gaCID = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).get("&cid");
        // When BuildConfig.IS_SIMPLE_URL is set, the whole query template is removed, leaving the
        // bare site root with no device or version data.
        LoadPage(isFromRefresh, BuildConfig.IS_SIMPLE_URL ? _homepageUrl.replace("?app_wrapper=1&app_platform=android&app_device=%s&app_version=%s&app_objectid=%s&app_cid=%s&app_brand=%s", "") : String.format(_homepageUrl, device, _appVersion, "", gaCID, _appBrand));
    }

    public void LoadDeepLinkPage(Boolean isFromRefresh, String path, Boolean fromPush) {
        String device;
        if (isTablet(this)) {
            device = "tablet";
        } else {
            device = "phone";
        }
        // With fromPush the path is itself the URL and takes the first %s. For example, path "a/b"
        // on a phone without push becomes the site root plus
        // /a/b?app_wrapper=1&app_platform=android&app_device=phone&app_version= followed by the
        // version name.
        String url = String.format(fromPush ? _deepLinkFromPushUrl : _deepLinkUrl, path, device, _appVersion);
        LoadPage(isFromRefresh, url);
    }

    public void LoadPage(Boolean isFromRefresh, String path) {

        if (NetworkConnectionAvailable(this)) {
            // Load the page if there is a network connection
            if (isFromRefresh && _lastFailedUrl != "") {
                // Page has been refreshed from the "No Network" page. Load previous url
                getWebView().loadUrl(_lastFailedUrl);
                // Cleared after use so that the next refresh loads path instead of the same URL.
                _lastFailedUrl = "";
            } else {
                LogHelper.Debug("URL", path);
                getWebView().loadUrl(path);
            }
        } else {
            // Load the "No Network" page
            String errorUrl = "file:///android_asset/" + (getIsSmallScreen() ? "nointernet_small.html" : "nointernet.html");
            // getIsSmallScreen picks the smaller asset, and the path argument is dropped entirely
            // when offline.
            getWebView().loadUrl(errorUrl);
        }
    }

    public boolean isTablet(Context context) {
        // Masks screenLayout down to its size bits. Only LARGE or XLARGE count as a tablet, so
        // NORMAL and SMALL screens report phone.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when an options item is clicked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menuoption_home:
                // Clearing first makes LoadPage load the home page rather than a stored URL.
                _lastFailedUrl = "";
                LoadHomePage(true);

                break;
            case R.id.menuoption_refresh:
                // Stores the current page so LoadHomePage(true) reloads it instead of the home
                // page. If the current page is the no-network page it is cleared, so a refresh
                // from there goes home.
                _lastFailedUrl = getWebView().getUrl();
                if (_lastFailedUrl.toLowerCase().indexOf("nointernet") != -1) {
                    _lastFailedUrl = "";
                }
                LoadHomePage(true);
                break;

            default:
                // Returning false lets other handlers process menu items this switch does not
                // know.
                handled = false;
                break;

        }
        return handled;
    }

    /**
     * If the app has been openned as part of a Deep Link
     * Check for Deep Links for Sharing and Direct Linking (e.g. from Emails, tweets, etc)
     *
     * @return Returns the Deep Link found in the launching intent
     */
    private DeepLink CheckForDeepLink() {
        return DeepLink.GetDeepLink(getIntent());
    }

    private DeepLink CheckForDeepLinkFromUrl(String url) {
        return DeepLink.GetDeepLink(url);
    }

    /**
     * The subject is the link title, and the body is the text followed by the URL on a new line.
     * requestCode comes back in onActivityResult.
     */
    private void ShowSharingOptions(DeepLink deepLink, int requestCode) {

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, deepLink.getTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT, deepLink.getText() + "\n" + deepLink.getUrl());
        sendIntent.setType("text/plain");
        startActivityForResult(Intent.createChooser(sendIntent, "Share with"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request Code will be 1 if Gave option to user to exit app the first time the app was opened.
        // 'Share' was used and the user cancel'd it
        if (requestCode == 1) {
            // Finishes for any result code, since a launch-time share loaded no page to return to.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        StateSaver data = new StateSaver();
        // A live splash is recorded and dismissed here, so the old activity's dialog is closed
        // before the activity is recreated.
        if (_splashDialog != null) {
            data.ShowSplashScreen = true;
            removeSplashScreen();
        }
        return data;
    }

    protected void removeSplashScreen() {
        if (_splashDialog != null) {
            _splashDialog.dismiss();
            // Nulling marks the splash as gone, so later calls from progress, the timer or
            // retention do nothing.
            _splashDialog = null;
        }
    }

    protected void showSplashScreen() {
        _splashDialog = new Dialog(this, R.style.SplashScreen);
        _splashDialog.setContentView(R.layout.splashscreen);
        _splashDialog.setCancelable(false);
        _splashDialog.show();

        final Handler handler = new Handler();
        // Closes the splash after 6000 ms even if the page never reaches 100 percent. If the
        // splash is already removed, the call finds _splashDialog null and does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeSplashScreen();
            }
        }, 6000);
    }
}
