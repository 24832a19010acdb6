package com.elnonix.goodnight;

/**
 * Good-night quotes, listed as GoodNightMessagesActivity lists its messages.
 */
public class GoodNightWishesActivity extends GoodNightMessagesActivity {
    @Override
    int getMessagesArray() {
        return R.array.good_night_wishes;
    }
}
