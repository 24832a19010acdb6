/*
 * Shows a list of strings in a full-screen ListView: a tap sends the tapped text through the
 * system share chooser, and a long press adds it to a string set in private preferences.
 * Subclasses change only where the list comes from, either by overriding getMessagesArray to pick
 * another string-array or by overriding getMessages outright, as the favorites screen does when it
 * reads that set back.
 */
package com.elnonix.goodnight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists good-night messages. A tap shares a message, a long press saves it to favorites in the
 * "FAVORITEMESSAGES" preferences.
 */
public class GoodNightMessagesActivity extends AppCompatActivity {
    /**
     * Key in the "FAVORITEMESSAGES" preferences that holds the saved messages.
     */
    static final String TAG_FAVORITES = "FAVORITES";
    /**
     * Opened in onCreate; until then it is null.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before getMessages, since an override of it reads these preferences.
        sharedPreferences = getSharedPreferences("FAVORITEMESSAGES", MODE_PRIVATE);
        final ArrayList<String> messages = getMessages();
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, messages.get(position));
                shareIntent.setType("text/plain");
                // The chooser wraps the share intent, which then sits in the chooser's
                // EXTRA_INTENT extra.
                startActivity(Intent.createChooser(shareIntent, "Share Message"));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied because the set that getStringSet returns must not be changed in place;
                // saving a message that is already there leaves the set as it was, though the
                // toast still shows.
                Set<String> favorites = new HashSet<String>(sharedPreferences.getStringSet(TAG_FAVORITES, new HashSet<String>()));
                favorites.add(messages.get(position));
                // commit writes before it returns, so a favorites screen opened next sees the new
                // entry.
                sharedPreferences.edit().putStringSet(TAG_FAVORITES, favorites).commit();
                Toast.makeText(GoodNightMessagesActivity.this, "Saved to favorites", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        setContentView(listView);
    }

    /**
     * The messages this screen lists: those of its string-array.
     */
    ArrayList<String> getMessages() {
        return new ArrayList<String>(Arrays.asList(getResources().getStringArray(getMessagesArray())));
    }

    int getMessagesArray() {
        return R.array.good_night_messages;
    }
}
