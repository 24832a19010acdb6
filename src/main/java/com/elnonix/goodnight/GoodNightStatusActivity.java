package com.elnonix.goodnight;

/**
 * Good-night status lines, listed as GoodNightMessagesActivity lists its messages.
 */
public class GoodNightStatusActivity extends GoodNightMessagesActivity {
    @Override
    int getMessagesArray() {
        return R.array.good_night_status;
    }
}
