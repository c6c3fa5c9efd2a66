/*
 * A front-page category with two subcategories. Each gets its own image and title resource and an
 * intent that opens ArticleListActivity. The intent carries the same ids plus a category string as
 * extras.
 */
package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.bravatia.articles.ArticleListActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

public class FC_DinKrop extends FrontpageCategory {
	
	public FC_DinKrop() {
		topImgRes = R.drawable.menu_dinkrop;
		topTitleRes = R.string.din_krop;
	}

	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		ArrayList<FrontpageSubCategory> list = new ArrayList<FrontpageCategory.FrontpageSubCategory>();
		
		FrontpageSubCategory subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_dinkrop_sub1;
		subCategory.titleRes = R.string.drenge;
		
		// The extra keys "image", "title" and "category" are the same ones VideoListActivity reads
		// in its onCreate.
		Intent i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		i.putExtra("category", "articlesDrenge");
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		// A fresh object is needed here, because the list keeps the reference; reusing the first
		// object would overwrite that entry.
		subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_dinkrop_sub2;
		subCategory.titleRes = R.string.piger;
		
		i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		i.putExtra("category", "articlesPiger");
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		return list;
	}
}
