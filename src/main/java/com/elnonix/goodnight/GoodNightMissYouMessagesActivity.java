package com.elnonix.goodnight;

/**
 * Miss-you messages, listed as GoodNightMessagesActivity lists its messages.
 */
public class GoodNightMissYouMessagesActivity extends GoodNightMessagesActivity {
    @Override
    int getMessagesArray() {
        return R.array.miss_you_messages;
    }
}
