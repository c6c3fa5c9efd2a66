package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.bravatia.messages.InboxActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

public class FC_Messages extends FrontpageCategory {
	public FC_Messages() {
		topImgRes = R.drawable.menu_beskeder;
		topTitleRes = R.string.beskeder;
	}

	// This category has only the TOP view and does not have a subcategory list
	@Override
	public Intent getDefaultIntent(Context context) {
		// The top view opens the inbox directly.
		return new Intent(context, InboxActivity.class);
	}
	
	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		// Null marks that there is no subcategory list.
		return null;
	}
}
