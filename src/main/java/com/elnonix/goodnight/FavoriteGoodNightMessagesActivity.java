package com.elnonix.goodnight;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Lists the messages saved as favorites, in alphabetical order.
 */
public class FavoriteGoodNightMessagesActivity extends GoodNightMessagesActivity {
    @Override
    ArrayList<String> getMessages() {
        return new ArrayList<String>(new TreeSet<String>(sharedPreferences.getStringSet(TAG_FAVORITES, new HashSet<String>())));
    }
}
