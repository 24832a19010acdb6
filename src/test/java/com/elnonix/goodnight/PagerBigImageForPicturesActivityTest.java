/*
 * Tests the full-size pager reached from the home screen through a picture grid: which picture
 * opens, how a tap toggles the buttons and a pinch zooms, and what the save, share and wallpaper
 * buttons do with and without storage permission. A shadow catches wallpaper calls and keeps the
 * bitmap, and pinches are built as two-pointer MotionEvents fed straight to the image view.
 * openPager and currentImage do the navigation and lookup that the tests share.
 */
package com.elnonix.goodnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Installs ShadowWallpaperManager for every test here, so setBitmap calls from the app land in its
 * static field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PagerBigImageForPicturesActivityTest.ShadowWallpaperManager.class)
public class PagerBigImageForPicturesActivityTest {
    /** Keeps the wallpaper that is set: Robolectric's own shadow of WallpaperManager does not load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperManager {
        /**
         * Last bitmap passed to setBitmap; being static, it keeps that value until the next call.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    /** Opens the grid through its home button, then the pager through a tap on the picture at position. */
    static PagerBigImageForPicturesActivity openPager(int button, int position) throws Exception {
        // Going through the home screen lets it run first, before the grid sizes its cells from
        // the screen width it records.
        GoodNightRomanticImagesActivity grid = MainActivityGoodNightAppTest.open(button);
        shadowOf((GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(position);
        // The pager is built with the grid's started intent, which carries the path list and the
        // tapped position.
        return Robolectric.buildActivity(PagerBigImageForPicturesActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    static GoodNightTouchImageView currentImage(PagerBigImageForPicturesActivity pager) {
        ViewPager viewPager = pager.findViewById(R.id.pager);
        return viewPager.findViewWithTag("image_" + viewPager.getCurrentItem());
    }

    /** Two fingers at the given distance from each other. */
    static MotionEvent pinch(int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            // The fingers sit at x = 100 and x = 100 + distance on one line, so the span between
            // them equals distance.
            coords[i].x = 100 + i * distance;
            coords[i].y = 100;
        }
        // The arguments after the coordinates are meta state, button state, x and y precision of
        // 1, device, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapInTheGridOpensThePagerOnThatPictureWhichZoomsAndTogglesTheButtons() throws Exception {
        PagerBigImageForPicturesActivity pager = openPager(R.id.btnGoodNightGIF, 1);
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // Expects two files in the gifs asset folder, and the pager to open at the tapped index 1.
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
        GoodNightTouchImageView image = currentImage(pager);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        // The controls start visible, so the first tap hides them and the second shows them again.
        assertEquals(View.GONE, PagerBigImageForPicturesActivity.imageControls.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, PagerBigImageForPicturesActivity.imageControls.getVisibility());
        // Pointer index 1 is shifted into the action's index bits, which marks the second finger
        // going down, 200 apart from the first.
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 300));
        image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 450));
        // The first move, to 300 apart, starts the gesture; the second, to 450, gives a factor of
        // 450 / 300 = 1.5 on a zoom that started at 1.
        assertEquals(1.5f, image.getScaleX(), 0.01f);
    }

    @Test
    public void withStoragePermissionButtonsSaveShareAndSetAsWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PagerBigImageForPicturesActivity pager = openPager(R.id.btnGoodNightRomaticPics, 2);
        pager.findViewById(R.id.btnSave).performClick();
        assertEquals("Image has been saved.", ShadowToast.getTextOfLatestToast());
        // One file in the public Downloads folder means the save wrote exactly one picture.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles().length);
        pager.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        pager.findViewById(R.id.btnSetAsBackground).performClick();
        assertEquals("Wallpaper has been set.", ShadowToast.getTextOfLatestToast());
        assertEquals(((BitmapDrawable) currentImage(pager).getDrawable()).getBitmap(), ShadowWallpaperManager.wallpaper);
    }

    @Test
    public void withoutStoragePermissionAButtonExplainsAndAsksAgainAfterADenial() throws Exception {
        PagerBigImageForPicturesActivity pager = openPager(R.id.btnGoodNightRomaticPics, 0);
        pager.findViewById(R.id.btnShare).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permission", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the dialog click posted to the main looper, so the permission request
        // has been made before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(pager).getLastRequestedPermission().requestCode);
        // Answers that request as if the user denied it, with the activity's own list of
        // permissions.
        pager.onRequestPermissionsResult(1, pager.permissionsRequired, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You denied the required Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
