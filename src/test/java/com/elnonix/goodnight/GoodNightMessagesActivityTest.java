/*
 * Drives the message screens from the home screen: a tapped item must reach the share chooser with
 * its own text, and items long-pressed on two lists must then appear on the favorites screen.
 */
package com.elnonix.goodnight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodNightMessagesActivityTest {
    static ListView list(Activity activity) {
        // The ListView is the one child the activity set as its content view.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void tappedMessageIsSharedWithItsText() throws Exception {
        Activity quotes = MainActivityGoodNightAppTest.open(R.id.btnGoodNightQuotes);
        shadowOf(list(quotes)).performItemClick(1);
        Intent chooser = shadowOf(quotes).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The quotes button opens GoodNightWishesActivity, so item 1 is the second entry of
        // good_night_wishes.
        assertEquals(quotes.getResources().getStringArray(R.array.good_night_wishes)[1], share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void longPressedMessageIsListedInFavoritesWhenTheAppIsOpenedAgain() throws Exception {
        ListView status = list(MainActivityGoodNightAppTest.open(R.id.btnGoodNightStatus));
        ListView missYou = list(MainActivityGoodNightAppTest.open(R.id.btnMissYouMessages));
        // The listener is called directly with the position; the view argument plays no part.
        status.getOnItemLongClickListener().onItemLongClick(status, status.getChildAt(2), 2, 2);
        missYou.getOnItemLongClickListener().onItemLongClick(missYou, missYou.getChildAt(0), 0, 0);
        assertEquals("Saved to favorites", ShadowToast.getTextOfLatestToast());
        ListView favorites = list(MainActivityGoodNightAppTest.open(R.id.btnGoodNightFavorites));
        assertEquals(2, favorites.getCount());
        // Favorites come back sorted, so this order holds only while status item 2 sorts before
        // miss-you item 0.
        assertEquals(status.getItemAtPosition(2), favorites.getItemAtPosition(0));
        assertEquals(missYou.getItemAtPosition(0), favorites.getItemAtPosition(1));
    }
}
