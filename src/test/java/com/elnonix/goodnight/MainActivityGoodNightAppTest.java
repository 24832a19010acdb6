/*
 * Checks the home screen: which screen each button opens, when interstitial ads show, what the
 * back key does and what each menu item starts. Ad doubles that are always loaded and that count
 * their show calls replace the activity's ad fields, so the showing rule is checked without a
 * network. open and BUTTONS are reused by the other test classes.
 */
package com.elnonix.goodnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGoodNightAppTest {
    /**
     * Same order as the expected screens in eachLabelledButtonOpensItsScreen; the two arrays are
     * matched by index.
     */
    static final int[] BUTTONS = {R.id.btnGoodNightStatus, R.id.btnGoodNightQuotes, R.id.btnGoodNightGIF,
            R.id.btnGoodNightMessages, R.id.btnMissYouMessages, R.id.btnGoodNightRomaticPics, R.id.btnGoodNightFavorites};
    /**
     * JUnit makes a new instance per test, so each test gets a fresh home activity.
     */
    MainActivityGoodNightApp home = Robolectric.setupActivity(MainActivityGoodNightApp.class);

    /** A Facebook interstitial that is loaded and counts its shows. */
    static class LoadedFacebookAd extends com.facebook.ads.InterstitialAd {
        /**
         * Counts show calls; since isAdLoaded always answers true, each show the home screen
         * decides on is counted here.
         */
        int shown;

        LoadedFacebookAd(Context context) {
            super(context, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    /** An AdMob interstitial that is loaded and counts its shows. */
    static class LoadedAdmobAd extends com.google.android.gms.ads.InterstitialAd {
        int shown;

        LoadedAdmobAd(Context context) {
            super(context);
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void show() {
            shown++;
        }
    }

    /** Starts the app's activity that the button opens, from the home screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(int button) throws Exception {
        MainActivityGoodNightApp home = Robolectric.setupActivity(MainActivityGoodNightApp.class);
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Builds the target by class name with the same intent, so its extras arrive; the cast to
        // T is unchecked, and a wrong T fails at the caller's assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void eachLabelledButtonOpensItsScreen() throws Exception {
        Class<?>[] screens = {GoodNightStatusActivity.class, GoodNightWishesActivity.class, GoodNightGIFsActivity.class,
                GoodNightMessagesActivity.class, GoodNightMissYouMessagesActivity.class,
                GoodNightRomanticImagesActivity.class, FavoriteGoodNightMessagesActivity.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            assertTrue(((Button) home.findViewById(BUTTONS[i])).getText().length() > 0);
            // getClass is compared exactly, so the GIF button must open GoodNightGIFsActivity and
            // not its parent class.
            assertEquals(screens[i], open(BUTTONS[i]).getClass());
        }
    }

    @Test
    public void facebookAdFirstAtOnceThenEveryThirdClickWithAdmobAsFallback() {
        LoadedFacebookAd facebook = new LoadedFacebookAd(home);
        LoadedAdmobAd admob = new LoadedAdmobAd(home);
        home.facebookInterstitialAd = facebook;
        home.admobInterstitialAd = admob;
        for (int i = 0; i < 4; i++)
            home.findViewById(R.id.btnGoodNightStatus).performClick();
        // Four clicks with a loaded Facebook ad are expected to show it twice, at the first click
        // and three clicks later at the fourth; AdMob stays unused.
        assertEquals(2, facebook.shown);
        assertEquals(0, admob.shown);
        // A plain com.facebook.ads.InterstitialAd answers isAdLoaded false, so the next due show,
        // three clicks after the fourth, is expected from AdMob.
        home.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(home, "test");
        for (int i = 0; i < 3; i++)
            home.findViewById(R.id.btnGoodNightStatus).performClick();
        assertEquals(1, admob.shown);
    }

    @Test
    public void noAdWithinAnHourOfAnAdClick() {
        LoadedFacebookAd facebook = new LoadedFacebookAd(home);
        home.facebookInterstitialAd = facebook;
        // 3,500,000 ms is 58 min 20 s ago, inside the hour, so neither this click nor the back
        // press may show an ad.
        home.editor.putLong("SHARED_AD_CLICKED_TIME", System.currentTimeMillis() - 3500000).commit();
        home.findViewById(R.id.btnGoodNightStatus).performClick();
        home.onBackPressed();
        assertEquals(0, facebook.shown);
        // 3,700,000 ms is 61 min 40 s ago, past the hour, and the test expects this click to show
        // the ad once.
        home.editor.putLong("SHARED_AD_CLICKED_TIME", System.currentTimeMillis() - 3700000).commit();
        home.findViewById(R.id.btnGoodNightStatus).performClick();
        assertEquals(1, facebook.shown);
    }

    @Test
    public void backPressLeavesAndShowsALoadedAd() {
        LoadedAdmobAd admob = new LoadedAdmobAd(home);
        home.admobInterstitialAd = admob;
        // Expected both to finish the home screen and to show the loaded AdMob ad once.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, admob.shown);
    }

    @Test
    public void menuSharesRatesShowsPolicyAndOpensMoreApps() {
        Menu menu = ((Toolbar) home.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        home.onOptionsItemSelected(menu.findItem(R.id.shareapp));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.elnonix.goodnight"));
        home.onOptionsItemSelected(menu.findItem(R.id.rateapp));
        assertEquals("market://details?id=com.elnonix.goodnight", shadowOf(home).getNextStartedActivity().getDataString());
        home.onOptionsItemSelected(menu.findItem(R.id.policy));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        home.onOptionsItemSelected(menu.findItem(R.id.moreApps));
        Intent moreApps = shadowOf(home).getNextStartedActivity();
        // ActivityMoreApps runs with the intent the menu started; from com.elnonix.goodnight it
        // takes elnonix, the second dot-separated part, which gives the market search checked
        // below.
        ActivityMoreApps store = Robolectric.buildActivity(ActivityMoreApps.class, moreApps).setup().get();
        assertEquals("market://search?q=pub:elnonix", shadowOf(store).getNextStartedActivity().getDataString());
        assertTrue(store.isFinishing());
    }
}
