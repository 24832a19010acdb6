/*
 * Fills a three-column grid with the pictures of an asset folder and opens the full-size pager at
 * the tapped one. onCreate collects the folder's file names as asset paths, the adapter turns each
 * path into a square cell, and the click listener hands the whole path list plus the tapped index
 * to PagerBigImageForPicturesActivity. Subclasses pick the folder through getFolder.
 */
package com.elnonix.goodnight;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of the pictures in the "romantic" asset folder. A tap opens
 * PagerBigImageForPicturesActivity at that picture.
 */
public class GoodNightRomanticImagesActivity extends AppCompatActivity {
	/**
	 * Asset paths such as romantic/name, filled once in onCreate; grid positions index straight
	 * into it.
	 */
	private ArrayList<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			for (String name : getAssets().list(getFolder()))
				urls.add(getFolder() + "/" + name);
		} catch (IOException e) {
			// On a listing error the list keeps what it has, possibly nothing, and the grid shows
			// that many cells.
			e.printStackTrace();
		}
		// Three square cells a row, from the screen width that the home screen measured.
		final int cellSize = MainActivityGoodNightApp.metrics.widthPixels / 3;
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Object getItem(int position) {
				return urls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid gives one; every call opens and decodes its
				// asset afresh, and nothing is cached.
				ImageView imageView = convertView == null ? new ImageView(GoodNightRomanticImagesActivity.this) : (ImageView) convertView;
				imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				try {
					InputStream in = getAssets().open(urls.get(position));
					imageView.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodNightRomanticImagesActivity.this, PagerBigImageForPicturesActivity.class);
				// The full list goes along so the pager can page on from the tapped picture.
				intent.putStringArrayListExtra("urls", urls);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		setContentView(gridView);
	}

	/**
	 * The asset folder whose pictures this screen shows.
	 */
	String getFolder() {
		return "romantic";
	}
}
