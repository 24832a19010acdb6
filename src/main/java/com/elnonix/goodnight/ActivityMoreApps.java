package com.elnonix.goodnight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the maker's listing in the store, or on the store's web page when no store app is there,
 * and finishes.
 */
public class ActivityMoreApps extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maker is the second part of the package name: com.elnonix.goodnight -> elnonix.
        String maker = getPackageName().split("\\.")[1];
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + maker)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + maker)));
        }
        finish();
    }
}
