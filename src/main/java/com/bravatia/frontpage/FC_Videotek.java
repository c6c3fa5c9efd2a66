/*
 * A front-page category with two video subcategories. They reuse the body-category tile images and
 * titles, but each intent opens VideoListActivity with a "videotek" category string.
 */
package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.bravatia.articles.VideoListActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

public class FC_Videotek  extends FrontpageCategory {
	public FC_Videotek() {
		topImgRes = R.drawable.menu_video;
		topTitleRes = R.string.videotek;
	}

	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		ArrayList<FrontpageSubCategory> list = new ArrayList<FrontpageCategory.FrontpageSubCategory>();
		
		FrontpageSubCategory subCategory = new FrontpageSubCategory();
		// The tile uses the first sub image of the body category, so both categories show the same
		// picture.
		subCategory.imgRes = R.drawable.menu_dinkrop_sub1;
		subCategory.titleRes = R.string.drenge;
		
		Intent i = new Intent(context, VideoListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		// VideoListActivity sends this string as the request's "action".
		i.putExtra("category", "videotekDrenge");
		subCategory.startIntent = i;
		list.add(subCategory);
		
		subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_dinkrop_sub2;
		subCategory.titleRes = R.string.piger;
		
		i = new Intent(context, VideoListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		// As with the first entry, the key must be "category", since that is the extra
		// VideoListActivity reads.
		i.putExtra("category", "videotekPiger");
		subCategory.startIntent = i;
		list.add(subCategory);
		
		return list;
	}

}
