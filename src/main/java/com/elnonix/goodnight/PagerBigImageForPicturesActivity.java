package com.elnonix.goodnight;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PagerBigImageForPicturesActivity extends Activity {
	private ViewPager viewPager;
	/**
	 * Static, so it is set to null in onDestroy to stop it keeping the destroyed layout reachable.
	 */
	public static LinearLayout imageControls;
	private String from;
	private int imageId, categoryId;
	private ImageButton btnSet, btnSave, btnShare;

	/**
	 * Last image found by a button; saveImage reads this field, so the save handler assigns it
	 * first.
	 */
	private GoodNightTouchImageView imageView;
	private View currentItem;
	private ImageUtilitiesGoodNight	imageUtilities;
	String[] permissionsRequired;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		// Before Jelly Bean, full screen is requested through the window flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Same reflective StrictMode call as the main screen, so Uri.fromFile in share and save
		// does not throw on Android N and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		btnSet = findViewById(R.id.btnSetAsBackground);
		btnSave = findViewById(R.id.btnSave);
		btnShare = findViewById(R.id.btnShare);
		imageUtilities=new ImageUtilitiesGoodNight(this);

		imageControls = findViewById(R.id.imageControls);
		viewPager = findViewById(R.id.pager);

		ArrayList<String> listOfImages = getIntent().getStringArrayListExtra("urls");
		// Defaults to the first page when no position is passed.
		int position = getIntent().getIntExtra("position", 0);


		viewPager.setAdapter(new GoodNightViewPagerAdapter(this.getApplicationContext(),listOfImages));
		viewPager.setCurrentItem(position);
		permissionsRequired = new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE };

		btnSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				imageView = getCurrentImage();
				// Null when no page with the current index's tag is found; the click then does
				// nothing.
				if(imageView != null)
					setMyWallpaper(imageView);
			}
		});

		btnShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageView = getCurrentImage();

				if(imageView != null)
					shareImage(imageView);
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageView = getCurrentImage();
				// Named by page index, e.g. page 4 saves as goodday4.jpg, so saving the same page
				// again reuses the name.
				String fileName="goodday"+viewPager.getCurrentItem();
				if(imageView != null)
					saveImage(fileName);

			}
		});

	}

	/**
	 * Finds the page container tagged "capture_<index>", then the image tagged "image_<index>"
	 * inside it, e.g. page 2 gives "capture_2" then "image_2"; the cast expects that view to be a
	 * GoodNightTouchImageView.
	 */
	private GoodNightTouchImageView getCurrentImage() {
		currentItem = viewPager.findViewWithTag("capture_" + viewPager.getCurrentItem());

		if(currentItem!=null)
			return (GoodNightTouchImageView) currentItem.findViewWithTag("image_" + viewPager.getCurrentItem());
		else
			return null;
	}

	public void shareImage(ImageView imageView) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// The share is not retried after the dialog; the user presses the button again once
			// permission is granted.
			requestForPermissions(permissionsRequired);
		} else {
			// The cast expects the view's drawable to be a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			// A timestamp in the name makes each share write a new file.
			File imageFile = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".jpg");
			// Creates the Downloads folder if it does not exist yet.
			imageFile.getParentFile().mkdirs();
			try {
				FileOutputStream fout = new FileOutputStream(imageFile);
				boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
				fout.close();
				// A false return from compress is turned into an exception so it reaches the same
				// failure toast.
				if (!written) throw new IOException();
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), "Image could not be shared.", Toast.LENGTH_SHORT).show();
				return;
			}
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			startActivity(Intent.createChooser(share, "Share Image"));
		}
	}


	public void saveImage(String name) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestForPermissions(permissionsRequired);
		} else {
			// Uses the imageView field set by the save button rather than a parameter.
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

			File imageFile = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), name + ".jpg");
			imageFile.getParentFile().mkdirs();
			try {
				FileOutputStream fout = new FileOutputStream(imageFile);
				boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
				fout.close();
				if (!written) throw new IOException();
				Toast.makeText(this.getApplicationContext(), "Image has been saved.", Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), "Image could not be saved.", Toast.LENGTH_SHORT).show();
				return;
			}
			// Runs only after a successful write, so the saved file appears in gallery apps.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(imageFile);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);

		}
	}

	/**
	 * Setting the wallpaper is gated on the same storage permission before handing off to
	 * ImageUtilitiesGoodNight.
	 */
	public void setMyWallpaper(ImageView imageView) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestForPermissions(permissionsRequired);
		} else {
			imageUtilities.setWallpaper(imageView);
		}
	}


	/**
	 * Explains the need first; OK requests permissionsRequired with request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	void requestForPermissions(String[] permissions) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Need Permission");
		builder.setMessage("This app needs Storage/Media access to Save and Share pictures.\n" +
				"If you do not give this permission, you can not share and save the image.\n" +
				"Please click on allow to give permissions.");
		// Add action buttons
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				ActivityCompat.requestPermissions(PagerBigImageForPicturesActivity.this, permissionsRequired, 1);
			}
		});
		builder.show();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			// Only the first result is checked since one permission is requested; on a grant
			// nothing happens and the user repeats the action.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			} else {
				// Now, permission is not granted
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("You denied the required Permission");
				builder.setMessage("This app needs Storage/Media access to Save and Share pictures.\n" +
						"If you do not give this permission, you can not share and save the image.\n" +
						"Please click on allow to give permissions.");
				// Add action buttons
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						ActivityCompat.requestPermissions(PagerBigImageForPicturesActivity.this, permissionsRequired, 1);
					}
				});
				// Add Cancel Button to the dialog
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference to this activity's controls bar.
		imageControls = null;
	}
}
