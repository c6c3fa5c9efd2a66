/*
 * A front-page category with four subcategories, each opening ArticleListActivity with its image
 * and title. Two pass a category string. The other two pass a "list" number (LIST_SAFE_SEX or
 * LIST_FAQ) in place of a category. The third entry also asks for white text on both the tile and
 * the opened screen.
 */
package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.bravatia.articles.ArticleListActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

public class FC_VidenOm extends FrontpageCategory {
	
	public FC_VidenOm() {
		topImgRes = R.drawable.menu_videnom;
		topTitleRes = R.string.viden_om;
	}

	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		ArrayList<FrontpageSubCategory> list = new ArrayList<FrontpageCategory.FrontpageSubCategory>();
		
		// ******* Sikker Sex ******
		FrontpageSubCategory subCategory = new FrontpageSubCategory();
		// Each tile's image and title resource ids are also copied into its intent, so the opened
		// screen shows the same header.
		subCategory.imgRes = R.drawable.menu_videnom_sub1;
		subCategory.titleRes = R.string.sikker_sex;
		
		Intent i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		// This passes a "list" number instead of a "category" string.
		i.putExtra("list", ArticleListActivity.LIST_SAFE_SEX);
		
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		// ******* Sex Stillinger ******
		subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_videnom_sub2;
		subCategory.titleRes = R.string.sex_stillinger;
		
		i = new Intent(context, ArticleListActivity.class); 
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		i.putExtra("category", "articlesSexstillinger");
		
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		// ******* Sextionary ******
		subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_videnom_sub3;
		subCategory.titleRes = R.string.ordbog;
		// The white text is set twice, once on the tile here and once as the "white" extra for the
		// opened list, so the two must be kept in step.
		subCategory.whiteText = true;
		
		i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		i.putExtra("category", "articlesSextionary");
		i.putExtra("white", true);
		
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		// ******* FAQ ******
		subCategory = new FrontpageSubCategory();
		subCategory.imgRes = R.drawable.menu_videnom_sub4;
		subCategory.titleRes = R.string.sp_rgsm_l_svar;
		
		i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", subCategory.imgRes);
		i.putExtra("title", subCategory.titleRes);
		// Like the safe-sex entry, this passes no "category" extra, only the list number.
		i.putExtra("list", ArticleListActivity.LIST_FAQ);
		
		subCategory.startIntent = i;
		
		list.add(subCategory);
		
		return list;
	}
}
