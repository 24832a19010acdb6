/*
 * Supplies ViewPager pages, each a FrameLayout holding a zoomable image decoded from one asset
 * path of the given list. The page view itself is the key that instantiateItem returns, so
 * isViewFromObject compares by identity and destroyItem removes that same view. A tap on any image
 * flips the button bar held in a static field of PagerBigImageForPicturesActivity.
 */
package com.elnonix.goodnight;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A page for each picture path in the assets. Page and picture are tagged "capture_<index>" and
 * "image_<index>", which PagerBigImageForPicturesActivity looks up. A tap on the picture shows or
 * hides its buttons.
 */
public class GoodNightViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> urls;

	public GoodNightViewPagerAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout page = new FrameLayout(context);
		page.setTag("capture_" + position);
		GoodNightTouchImageView imageView = new GoodNightTouchImageView(context);
		// Tags carry the position, so the image of page 1 is "image_1", which findViewWithTag
		// finds.
		imageView.setTag("image_" + position);
		try {
			InputStream in = context.getAssets().open(urls.get(position));
			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in)));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time, so the pager activity must have set it before the first tap.
				LinearLayout imageControls = PagerBigImageForPicturesActivity.imageControls;
				imageControls.setVisibility(imageControls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		page.addView(imageView);
		// The page has to be added to the container here; returning it alone would not show it.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
