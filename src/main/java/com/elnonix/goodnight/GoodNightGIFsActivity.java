package com.elnonix.goodnight;

/**
 * Grid of the GIFs in the "gifs" asset folder, shown as GoodNightRomanticImagesActivity shows its
 * pictures.
 */
public class GoodNightGIFsActivity extends GoodNightRomanticImagesActivity {
	@Override
	String getFolder() {
		return "gifs";
	}
}
