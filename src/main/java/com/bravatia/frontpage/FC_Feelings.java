/*
 * A front-page category with only a top view. getDefaultIntent opens ArticleListActivity for the
 * "articlesUngdomsliv" category, and there is no subcategory list.
 */
package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.bravatia.articles.ArticleListActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

public class FC_Feelings extends FrontpageCategory {
	
	public FC_Feelings() {
		topImgRes = R.drawable.menu_ungdomsliv;
		topTitleRes = R.string.f_lelser_ungdomsliv;
		
		// This flag marks white text on the top view, and the "white" extra below asks for the
		// same in the opened list.
		whiteText = true;
	}

	// This category has only the TOP view and does not have a subcategory list
	@Override
	public Intent getDefaultIntent(Context context) {
		Intent i = new Intent(context, ArticleListActivity.class);
		i.putExtra("image", R.drawable.menu_ungdomsliv);
		i.putExtra("title", R.string.f_lelser_ungdomsliv);
		i.putExtra("category", "articlesUngdomsliv");
		i.putExtra("white", true);
		return i;
	}
	
	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		return null;
	}
}
