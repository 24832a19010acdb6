/*
 * Serves as the main menu: each button opens one content screen, and button or back presses may
 * first show a full-screen ad, with Facebook Audience Network tried before AdMob. Both
 * interstitials are created in onCreate, but AdMob loads only from callbacks: after either ad is
 * dismissed (unless back was pressed) or when a Facebook load fails while online. A click on
 * either ad stores the current time in shared preferences under TAG_AD_CLICK_TIME. ButtonClicked
 * and onBackPressed show nothing until more than requiredAdTimeGap has passed since that time. The
 * options menu shares the app, opens its store page, shows a policy dialog or opens a more-apps
 * screen.
 */
package com.elnonix.goodnight;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;

public class MainActivityGoodNightApp extends AppCompatActivity {
    /**
     * Static, so it holds the display size measured by the most recently created instance and
     * stays null until onCreate runs.
     */
    static DisplayMetrics metrics;
    /**
     * Opened on the "FAVORITEMESSAGES" file; in this class it only stores the last ad click time.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor kept for the activity's life; each write is followed by commit().
     */
    SharedPreferences.Editor editor;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    InterstitialAd admobInterstitialAd;
    AdRequest adRequest;
    /**
     * Stays false until showAdsIfLoaded first shows an ad; while false, any loaded ad is shown
     * whatever adCount is.
     */
    boolean isAdShowed = false;
    /**
     * Set on back press and never reset, so from then on both dismiss callbacks stop reloading
     * AdMob.
     */
    boolean isBackPress = false;
    /**
     * Counts every showAdsIfLoaded call, including calls that show nothing.
     */
    int adCount = 0;
    /**
     * Shared-preferences key for the last ad click time in epoch milliseconds.
     */
    final String TAG_AD_CLICK_TIME = "SHARED_AD_CLICKED_TIME";
    /**
     * One hour. A click at 10:00 blocks ads until just after 11:00.
     */
    final long requiredAdTimeGap = DateUtils.HOUR_IN_MILLIS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sharedPreferences = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Created here but not loaded; its first load comes from a Facebook failure or an ad
        // dismissal.
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // One request object is reused for every AdMob load.
        adRequest = new AdRequest.Builder().build();
        // Audience Network is initialised before the Facebook ad object is built.
        AudienceNetworkAds.initialize(this);
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Wires the Facebook listener and starts the first Facebook load.
        loadFacebookAds();
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Prepares the next AdMob ad once this one closes, unless the user is leaving by
                // back press.
                if (!isBackPress)
                    admobInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                Log.i("GOODNIGHT_ADS", "Admob Loaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // commit() writes synchronously, so the next gap check already sees this click.
                editor.putLong(TAG_AD_CLICK_TIME, System.currentTimeMillis());
                editor.commit();
                Log.i("GOODNIGHT_ADS", "Admob Clicked");
            }
        });

    }

    /**
     * Sets the Facebook listener before calling loadAd so no callback is missed; later Facebook
     * reloads happen only in showAdsIfLoaded.
     */
    void loadFacebookAds() {
        // Load a fb_interstitial ad
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("GOODNIGHT_ADS", "Facebook ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (!isBackPress)
                    admobInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (isConnected()) {
                    // Skips the request when an AdMob ad is already waiting; offline, nothing is
                    // loaded at all.
                    if (!admobInterstitialAd.isLoaded())
                        admobInterstitialAd.loadAd(adRequest);
                    Log.e("GOODNIGHT_ADS", "Facebook ad failed to load. Load Admob    " + adError.getErrorMessage());
                } else
                    Log.e("GOODNIGHT_ADS", "Facebook ad failed to load." + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("GOODNIGHT_ADS", "Facebook ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Same click timestamp as the AdMob listener, so a click on either network starts
                // the same gap.
                editor.putLong(TAG_AD_CLICK_TIME, System.currentTimeMillis());
                editor.commit();
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        facebookInterstitialAd.loadAd();
    }

    /**
     * super runs first, then at most one ad is shown, Facebook preferred; adCount and isAdShowed
     * are not consulted here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPress = true;
        // With no stored click the default 0 makes the difference the whole current epoch time, so
        // the gap always counts as passed.
        if (System.currentTimeMillis() - sharedPreferences.getLong(TAG_AD_CLICK_TIME, 0) > requiredAdTimeGap) {
            if (facebookInterstitialAd.isAdLoaded())
                facebookInterstitialAd.show();
            else if (admobInterstitialAd.isLoaded())
                admobInterstitialAd.show();
        } else
            Log.i("GOODNIGHT_ADS", "Time gap not completed");
    }

    /**
     * Shows Facebook if loaded, else AdMob if loaded, each only on the first shown ad or when
     * adCount is a multiple of 3; with ads ready, calls 0, 3, 6 show and 1, 2 skip. If nothing was
     * ready at call 0, isAdShowed stays false and call 1 shows.
     */
    void showAdsIfLoaded() {
        if (facebookInterstitialAd.isAdLoaded() && (adCount % 3 == 0 || !isAdShowed)) {
            isAdShowed = true;
            facebookInterstitialAd.show();
        } else if (admobInterstitialAd.isLoaded() && (adCount % 3 == 0 || !isAdShowed)) {
            isAdShowed = true;
            admobInterstitialAd.show();
        } else if (!facebookInterstitialAd.isAdLoaded())
            facebookInterstitialAd.loadAd();
        adCount++;
    }

    /**
     * True when an active network is connected or connecting; used only by the Facebook error
     * callback.
     */
    boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnectedOrConnecting())
            return false;
        else
            return true;
    }

    /**
     * Starts the screen matching the clicked view's id; an unmatched id starts nothing but still
     * goes through the ad check below.
     */
    public void ButtonClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.btnGoodNightStatus:
                startActivity(new Intent(this, GoodNightStatusActivity.class));
                break;
            case R.id.btnGoodNightQuotes:
                startActivity(new Intent(this, GoodNightWishesActivity.class));
                break;
            case R.id.btnGoodNightGIF:
                startActivity(new Intent(this, GoodNightGIFsActivity.class));
                break;
            case R.id.btnGoodNightMessages:
                startActivity(new Intent(this, GoodNightMessagesActivity.class));
                break;
            case R.id.btnMissYouMessages:
                startActivity(new Intent(this, GoodNightMissYouMessagesActivity.class));
                break;
            case R.id.btnGoodNightRomaticPics:
                startActivity(new Intent(this, GoodNightRomanticImagesActivity.class));
                break;
            case R.id.btnGoodNightFavorites:
                startActivity(new Intent(this, FavoriteGoodNightMessagesActivity.class));
                break;
        }
        // The ad is shown after startActivity, so it appears over the newly opened screen.
        if (System.currentTimeMillis() - sharedPreferences.getLong(TAG_AD_CLICK_TIME, 0) > requiredAdTimeGap)
            showAdsIfLoaded();
        else
            Log.i("GOODNIGHT_ADS", "Time gap not completed");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception from the actions below is swallowed and control falls through to super.
        try {
            switch (item.getItemId()) {
                case R.id.shareapp:
                    Intent shareAppIntent = new Intent();
                    shareAppIntent.setAction(Intent.ACTION_SEND);
                    shareAppIntent.putExtra(Intent.EXTRA_TEXT, "Hi, try this fantastic app  https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareAppIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareAppIntent, "Share This App"));
                    return true;
                case R.id.rateapp:
                    String packageName = getPackageName();
                    try {
                        // The market: scheme opens the store app; when no app handles it,
                        // ActivityNotFoundException switches to the store's web page for the same
                        // package.
                        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        startActivity(rateAppIntent);
                    } catch (ActivityNotFoundException exception) {
                        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(rateAppIntent);
                    }
                    return true;
                case R.id.policy:
                    // Info dialog whose single OK button only dismisses it.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle("Policy");

                    alert.setIcon(android.R.drawable.ic_dialog_info);

                    alert.setMessage("1: This app need certain permissions like Internet, Phone State etc.\n"
                            + "2: This app does not contain any virus script that can harm your device. The app is completely safe to use.\n"
                            + "3: The app does not collect or share your personal data.\n"
                            + "4: The app does not interfare with basic functionality of your phone.\n"
                            + "5:The app is for daily use only, there is no intention to harm anyone physically or mentally.\n");

                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    return true;
                case R.id.moreApps:
                    startActivity(new Intent(this,ActivityMoreApps.class));
                    return true;
            }
        } catch (Exception ex) {
        }
        // Reached for unhandled items or after a swallowed exception.
        return super.onOptionsItemSelected(item);
    }
}
