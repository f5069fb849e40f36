/*
 * Shows one HTML page of the book in a WebView and decides where each link the page follows should
 * go. onCreate sets up the WebView with a ChromeClient, which handles database quota and
 * geolocation prompts, and a PageClient, which handles navigation and errors. It then loads the
 * asset page named in the launching intent, the saved state, or the default content string.
 * PageClient.handleUrlOverride sends activity, tel, mailto, geo, market and YouTube links (and sms
 * links while external opening is off) to other apps, and lets ordinary pages load in the view. It
 * records each link in lastUrl so that a later about:blank load can go back to it. currentUrl is
 * set on every page start and drives the refresh item and the retry dialog after a load error,
 * while a geolocation prompt waiting on the runtime permission request is held in
 * pendingGeoCallback until onRequestPermissionsResult answers it.
 */
package com.mellazo.book.ar.alfftwallalbany;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellazo.book.ar.alfftwallalbany.ads.AdUnits;

import java.lang.reflect.InvocationTargetException;

public class Html23148 extends AndromoActivity {
	private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();
    /**
     * -1 means the theme is not yet resolved; onCreate fills it from ThemeHelper only while it
     * still holds -1.
     */
    int themeResId = -1;

	WebView webView;
	MenuItem refreshItem;
    /**
     * Last non-blank URL that started loading; load errors for any other URL are ignored, and
     * refresh and retry reload this URL.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the no-connection dialog is shown only while this holds.
     */
    private boolean resumed;
    private int orientation = -1;
    /**
     * Both entries are checked separately, and the whole array is requested at once with request
     * code 1, which onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * A geolocation prompt waiting for the permission answer; the dialog listeners and
     * onRequestPermissionsResult reply through these two fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * While false, sms links use the dedicated sms branch and the convert-and-open branch of
     * handleUrlOverride is never reached.
     */
    private boolean externalOpenEnabled = false;
    /**
     * While false, every geolocation prompt is denied and the WebView's geolocation setting is
     * left untouched.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives all five zoom and viewport settings in onCreate together.
     */
    private boolean zoomEnabled = true;
    /**
     * True from onPageStarted until onPageFinished; lets onCreateOptionsMenu show the loading
     * state when the menu is built mid-load.
     */
    private boolean loading = false;

    // WebChromeClient subclass handles UI-related calls.
    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater
        ) {
            // Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // The last argument false means the denial is not remembered, so the next prompt
                // asks again.
                callback.invoke(origin, false, false);
                return;
            }
            // Both permissions already granted: allow at once without remembering, so every later
            // prompt repeats this check.
            if (ContextCompat.checkSelfPermission(Html23148.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Html23148.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED
            ) {
                callback.invoke(origin, true, false);
                return;
            }
            // Stored before any dialog or request, because every reply path reads these fields,
            // not the method parameters.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;
            // If the system asks for a rationale for either permission, explain first: OK requests
            // the permissions, while Cancel or dismissing the dialog denies the origin.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Html23148.this, locationPermissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(Html23148.this, locationPermissions[1])
            ) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Html23148.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;
                        }
                    }
                };
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                };
                new AlertDialog.Builder(Html23148.this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .setOnCancelListener(cancelListener)
                    .create()
                    .show()
                ;
                return;
            }
            // No rationale needed: request directly, and the answer reaches the page through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(Html23148.this, locationPermissions, 1);
        }
    }

    // WebViewClient subclass handles link navigation
    // and load errors.
    private final class PageClient extends WebViewClient {
    	// Tracks the previous URL in the book in case the
    	// intent launch fails
        String lastUrl = "";

        /**
         * Records the URI in lastUrl before trying, so an about:blank load can re-handle it. Any
         * exception from startActivity shows the toast unless the resource is 0, and true is
         * returned only when the activity started.
         */
        private boolean launchIntentOrToast(String intentAction, Uri intentData, int toastResource) {
            lastUrl = intentData.toString();
            try {
                Intent intent = new Intent(intentAction, intentData);
                startActivity(intent);
                return true;
            } catch (Exception e1) {
                if (toastResource != 0) {
                    Toast.makeText(getApplicationContext(), toastResource, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Like launchIntentOrToast, but the intent comes from IntentHelper.buildSmsIntent with the
         * original scheme, and the toast on failure is always shown.
         */
        private boolean launchSmsIntent(Uri smsUri, String scheme) {
            lastUrl = smsUri.toString();
            try {
                Intent intent = IntentHelper.buildSmsIntent(smsUri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e1) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }


        /**
         * Returning true stops the WebView from loading the URL itself, and false lets it load.
         * Branches are tried in order and the first match wins, so tel, mailto and the other
         * schemes never reach the externalOpenEnabled branch.
         */
        private boolean handleUrlOverride(WebView view, Uri url) {
            String scheme = url.getScheme();
            String url_string = url.toString();

            // Activity links are opened inside the app, and a failure only shows a toast with the
            // display form of the URL; either way the WebView does not load it.
            if (UriChecks.isActivityLink(url)) {

                if (!IntentHelper.openActivityLink(Html23148.this, url)) {
                    String excerpt = UriChecks.toDisplayString(url);
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, excerpt), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url.toString();
                return true;


} else if ("tel".equals(scheme)) {

	// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
	launchIntentOrToast(Intent.ACTION_DIAL, IntentFactory.buildUri(UriChecks.getDialTarget(url), 5432), R.string.dialer_not_available);
	return true;

            } else if (!externalOpenEnabled && (
                        "sms".equals(scheme)
                    ||  "smsto".equals(scheme))) {

                // Reached only while externalOpenEnabled is false; otherwise sms links fall into
                // the convert-and-open branch below.
                launchSmsIntent(IntentFactory.buildUri(url, 5432), scheme);
                return true;

            } else if ("mailto".equals(scheme)) {

                // mailto, geo, market and vnd.youtube links each open with ACTION_VIEW and show
                // their own toast when no app can handle them.
                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(url, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {

                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(url, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {

                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(url, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {

                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.buildUri(url, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (externalOpenEnabled) {

                // Links the web view can show stay in it; all other links
                // are converted and opened with an intent.
                //

                Uri custom_uri = null;
                // Any exception here skips the return inside the try and drops to the toasts
                // below. custom_uri stays null if conversion itself failed, and is set if the
                // failure came later.
                try {
		            // Web links stay in the WebView, which is told to load them.
		            if (UriChecks.isWebLink(url)) {
                        lastUrl = url_string;
			            return false;
		            }
                    // The converted URI replaces url_string, so lastUrl and the failure toast use
                    // the converted form.
                    custom_uri = IntentFactory.convertUri(url);
                    url_string = custom_uri.toString();

                    // Open the link using an intent resolver.
                    // If no app is installed to open this URI, a toast is shown.

                    try {
                    	// Only ActivityNotFoundException is handled here, with a toast; other
                    	// exceptions from openUrl go to the outer catch.
                    	IntentHelper.openUrl(view.getContext(), url_string);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT
                        ).show();
                    }

                    lastUrl = url_string;
                    return true;
                    // Fall-through on exceptions
                } catch (Exception e) { /* Fall-through */ }

				// Reached only after an exception in the try above: a web link gets a toast with a
				// shortened display string and is not loaded.
				if (UriChecks.isWebLink(url)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.shorten(UriChecks.toDisplayString(url))),
                            Toast.LENGTH_SHORT
                    ).show();
                    lastUrl = url.toString();
                    return true;

                    // Handle unknown links (with scheme!)
                    //
                } else if (custom_uri != null) {
                    // This is where we get when we have a link with a scheme but no app that can open it
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayString(custom_uri)),
                            Toast.LENGTH_SHORT
                    ).show();
                    // custom_uri is set, so conversion worked but opening the converted link
                    // threw.
                    lastUrl = url_string;
                    return true;

                } else {

                    // This is where we get when the link could not be converted
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayString(url)),
                            Toast.LENGTH_SHORT
                    ).show();

                    // Conversion threw, so the toast shows the URL as it came in.
                    lastUrl = url_string;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url_string)) {

                // Ignore the internal webkit asset URL.

                return false;
            } else if ("about:blank".equalsIgnoreCase(url_string)) {

            	// Instead of showing about:blank, go back to lastUrl. If its scheme is one this
            	// method hands to other apps, re-run handleUrlOverride on it, so an app launch is
            	// attempted again; otherwise load it in the view. Either way the blank page itself
            	// is not loaded.
            	Uri uri = Uri.parse(lastUrl);
                boolean handle_url = false;
                if (uri != null) {
                	String lastScheme = uri.getScheme();
                    handle_url = (
                            ("andromo".equals(lastScheme))
                        ||  ("tel".equals(lastScheme))
                        ||  ("mailto".equals(lastScheme))
                        ||  ("geo".equals(lastScheme))
                        ||  ("market".equals(lastScheme))
                        ||  ("vnd.youtube".equals(lastScheme))
                        ||  ("sms".equals(lastScheme))
                        ||  ("smsto".equals(lastScheme))
                    );
                }
                if (handle_url) {
	                handleUrlOverride(view, uri);
                } else {
					view.loadUrl(lastUrl);
                }
				return true;

            } else {
                // Any other URL is recorded and left to the WebView.
                lastUrl = url_string;
                return false; // Try to show in web view
            }
        }

        /**
         * Only errors for the page in currentUrl count, so a failed image or script leaves the
         * page alone. The view is switched to about:blank, whose onPageFinished clears history so
         * Back cannot return to the error. The dialog is shown only when the activity is resumed
         * and not finishing, and Retry reloads currentUrl.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }
            view.loadUrl("about:blank");
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Html23148.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (currentUrl != null) {
                            view.loadUrl(currentUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        }

	    @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so that after an error currentUrl still names the real page
            // for Retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
	    	// Marks the page as loading and shows it on the refresh item at once when the menu
	    	// already exists.
	    	loading = true;
	        updateRefreshItem();
	    }

	    // Show blank page after an load error.
	    @Override
        @SuppressWarnings("deprecation")
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks, this one and the request-based one below, go through
            // handleLoadError.
            handleLoadError(view, failingUrl);
	    }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }
	    // Replace link handling to allow linking outside
	    // the book.
        @SuppressWarnings("deprecation")
	    @Override
	    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        	// A null or empty URL is swallowed, so the WebView never loads it.
        	if (url == null || url.equals("")) {
                lastUrl = url;
        		return true;
        	}
            return handleUrlOverride(view, Uri.parse(url));
	    }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // Same routing as the string overload, using the request's URI directly.
            return handleUrlOverride(view, request.getUrl());
        }

	    @Override
        public void onPageFinished(WebView view, String url) {
	    	// Ends the loading state shown on the refresh item, flushes cookies, and clears
	    	// history on about:blank so that onKeyDown's goBack stops at the blank page.
	    	loading = false;
	    	if (refreshItem != null) {
	    		MenuItemCompat.collapseActionView(refreshItem);
	    	}
	    	CookieSyncManager.getInstance().sync();
	    	if (url.equals("about:blank")) {
	    		view.clearHistory();
	    	}
	    }

	    @Override
        public void onLoadResource(WebView view, String url) {
	    }

        @Override
        public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
	    	return super.shouldInterceptRequest(view, url);
	    }

		@Override
		@TargetApi(Build.VERSION_CODES.O)
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The renderer is gone, so the view is destroyed and the field cleared. Returning true
			// tells the system the app handled the crash and should keep running, and later code
			// checks webView for null before using it.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}
	}

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Called when the activity is first created.
	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
        // findViewById below needs the layout containing webView1 to be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        if (themeResId == -1) {
            themeResId = ThemeHelper.getThemeResId(this);
        }
        setToolbarTitle(R.string.Html23148_activity_title);
		String pageName = "";
		WebSettings webSettings = null;

		// Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
		// onPageFinished.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// The WebView setting is switched on only when the flag allows geolocation; otherwise
		// ChromeClient denies every prompt anyway.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageClient());
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Web databases are stored under the app's private data directory.
		webSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webSettings.setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// On Lollipop and later, mixed content is allowed in compatibility mode and third-party
		// cookies are accepted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}
		webSettings.setBuiltInZoomControls(zoomEnabled);
		webSettings.setDisplayZoomControls(false); // Must be set after setBuiltInZoomControls
		webSettings.setSupportZoom(zoomEnabled);
		webSettings.setLoadWithOverviewMode(zoomEnabled);
		webSettings.setUseWideViewPort(zoomEnabled);

		// A download is first offered to an app that views the given MIME type; if none exists, it
		// falls back to opening the bare URL through IntentHelper.openUrl.
		webView.setDownloadListener(new DownloadListener() {
		    @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse(url), mimetype);
		        try {
		            startActivity(i);
		        } catch (ActivityNotFoundException ex) {
		            IntentHelper.openUrl(webView.getContext(), url);
		        }
		    }
		});

		Intent intent = getIntent();
        if (intent != null) {
        	pageName = intent.getStringExtra(IntentHelper.NAVIGATION_PAGE);
        }

		if (savedInstanceState == null && pageName != null && !pageName.equals("")) {
		    pageName = "file:///android_asset/Html23148" + pageName;
		    webView.loadUrl(pageName);
		} else if (savedInstanceState != null) {
		    webView.restoreState(savedInstanceState);
		} else {
            webView.loadUrl(getString(R.string.Html23148_webview_content));
		}
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The content ad is loaded into its own layout below the page.
        AdLoader.loadContentAd(this, contentAdLayout, AdUnits.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // A delayed ad load repeats the same content ad request as onCreate.
        AdLoader.loadContentAd(this, contentAdLayout, AdUnits.CONTENT);
	}

	// Called each time the screen requires a menu.
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);

	    // If a page started loading before the menu existed, the earlier updateRefreshItem call
	    // found a null item, so the loading state is applied now.
	    refreshItem = menu.findItem(R.id.refresh);
	    if (loading) {
	    	updateRefreshItem();
	    }
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
    }

	// Back key goes back in the WebView history first.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the WebView history first and only falls to the activity when none is
	    // left.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	// Only refresh button.
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.refresh:
        	if (webView != null) {
            		// Reloading currentUrl rather than calling reload() returns to the real page
            		// after an error left the view on about:blank; reload() is used only when no
            		// page has started yet.
            		if (currentUrl != null) {
            			webView.loadUrl(currentUrl);
            		} else {
                		webView.reload();
            		}
        	}
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Html23148_activity_title);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the state of the WebView
		if (webView != null) {
			// Pairs with restoreState in onCreate, which runs only when a saved bundle exists.
			webView.saveState(outState);
		}
	}

	    @Override
	    protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	// Calls a no-argument WebView method by name, if it exists.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// Reflection failures are ignored, and nothing is called while webView is null.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				// The method is not available on this WebView.
			}
		}
	}

	// Resumes the WebView and cookie syncing.
	@Override
    public void onResume() {
        super.onResume();
		// Resumes the WebView and cookie syncing; the resumed flag allows error dialogs again.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	// Pauses the WebView and cookie syncing.
	@Override
    public void onPause() {
		super.onPause();
		// Pauses the WebView and cookie syncing; clearing the flag stops error dialogs from
		// appearing while the activity is paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	// Updates the refresh button icon to the current
	// loading status.
	final protected void updateRefreshItem() {
		if (refreshItem != null) {
			// Expanding the action view shows loading; onPageFinished collapses it. Nothing
			// happens until the menu has been created.
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers a waiting geolocation prompt only for request code 1. An empty result, as when
        // the request is interrupted, counts as a denial, and both permissions must be granted to
        // allow. The pending fields are then cleared so the callback is answered once, and any
        // other result goes to super.
        boolean allGranted = false;
        if (requestCode == 1) {
            if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                if (grantResults.length > 0) {
                    allGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            break;
                        }
                    }
                }
                pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
