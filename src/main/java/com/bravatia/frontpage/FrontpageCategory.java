package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * One tile of the front page. A category either has a list of subcategories, which its tile opens
 * and closes, or none (null), and then its tile starts getDefaultIntent.
 */
public abstract class FrontpageCategory {
	public int topImgRes;
	public int topTitleRes;
	public boolean whiteText = false;

	// Categories with a subcategory list never start an intent of their own.
	public Intent getDefaultIntent(Context context) {
		return null;
	}

	public abstract ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context);

	public static class FrontpageSubCategory {
		public int imgRes;
		public int titleRes;
		public boolean whiteText = false;
		public Intent startIntent;
	}
}
