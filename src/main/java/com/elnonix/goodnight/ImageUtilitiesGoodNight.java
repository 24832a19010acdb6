/*
 * Puts the bitmap an image view shows onto the wallpaper through WallpaperManager and reports the
 * result in a toast.
 */
package com.elnonix.goodnight;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets pictures as the wallpaper.
 */
public class ImageUtilitiesGoodNight {
	private Context context;

	public ImageUtilitiesGoodNight(Context context) {
		this.context = context;
	}

	public void setWallpaper(ImageView imageView) {
		try {
			// The drawable must be a BitmapDrawable, as the pager adapter sets; only an
			// IOException reaches the failure toast.
			WallpaperManager.getInstance(context).setBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
			Toast.makeText(context, "Wallpaper has been set.", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(context, "Wallpaper could not be set.", Toast.LENGTH_SHORT).show();
		}
	}
}
