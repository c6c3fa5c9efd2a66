/*
 * Builds the front page from the categories array. For each category, in order, it inflates a head
 * tile and, if the category returns subcategories, one sub-tile per entry inside the head tile's
 * own container. A tap on a head image either starts the category's default intent or animates
 * that container open or closed through DropDownAnim. The category index travels with the
 * animation so that updateScroll can fetch the matching child of itemsContainer. That index equals
 * the child position because head tiles are appended in array order.
 */
package com.bravatia.frontpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravatia.frontpage.FrontpageCategory.FrontpageSubCategory;
import com.bravatia.theme.SexyActivity;

import java.util.ArrayList;

import selrolor.kultur.ui.DropDownAnim;
import selrolor.sex_education.R;

/**
 * The front page: one tile per category. A tile with subcategories opens and closes their tiles
 * below it; a tile without starts its category's default intent.
 */
public class FrontPageNewActivity extends SexyActivity implements DropDownAnim.AnimationHookListener {
	/**
	 * Animation length in milliseconds, used for both opening and closing.
	 */
	static final int DROP_DOWN_DURATION = 300;

	private ScrollView itemsScroller;
	private LinearLayout itemsContainer;

	/**
	 * Array order is the on-screen order and also the index later handed to updateScroll.
	 */
	FrontpageCategory[] categories = new FrontpageCategory[] { new FC_DinKrop(), new FC_VidenOm(),
			new FC_Videotek(), new FC_Feelings(), new FC_SexScore(), new FC_Messages() };

	private void findViews() {
		itemsScroller = (ScrollView) findViewById(R.id.fp_items_scroller);
		itemsContainer = (LinearLayout) findViewById(R.id.fp_items_container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.frontpage_new);
		findViews();

		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < categories.length; i++) {
			addCategory(inflater, categories[i], i);
		}
	}

	private void addCategory(LayoutInflater inflater, final FrontpageCategory category, final int index) {
		// With attachToRoot false the tile gets itemsContainer's layout params but is only added
		// at the end of addCategory, after its sub-tiles and listeners are in place.
		View headItem = inflater.inflate(R.layout.fp_head_item, itemsContainer, false);
		ImageView headImage = (ImageView) headItem.findViewById(R.id.fp_head_image);
		headImage.setImageResource(category.topImgRes);
		setTitle((TextView) headItem.findViewById(R.id.fp_head_text), category.topTitleRes, category.whiteText);

		final LinearLayout subContainer = (LinearLayout) headItem.findViewById(R.id.fp_head_item_container);
		// Fetched once while the page is built; a null list marks a category without subcategories
		// and decides what the head tap below does.
		final ArrayList<FrontpageSubCategory> subItems = category.getSubCategoryItems(this);
		if (subItems != null) {
			for (final FrontpageSubCategory subItem : subItems) {
				View catItem = inflater.inflate(R.layout.fp_category_item, subContainer, false);
				((ImageView) catItem.findViewById(R.id.fp_cat_image)).setImageResource(subItem.imgRes);
				setTitle((TextView) catItem.findViewById(R.id.fp_cat_text), subItem.titleRes, subItem.whiteText);
				catItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// startIntent is the object built once by getSubCategoryItems, so sub-tile
						// targets do not change after the page is built.
						startActivity(subItem.startIntent);
					}
				});
				subContainer.addView(catItem);
			}
		}

		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (subItems == null) {
					// Asked on every tap, since the target may change (FC_SexScore).
					startActivity(category.getDefaultIntent(FrontPageNewActivity.this));
				} else if (subContainer.getVisibility() == View.VISIBLE) {
					// Closing animates down from the height the list has on screen now.
					dropDown(subContainer, subContainer.getHeight(), false, index);
				} else {
					// The hidden container has no laid-out height, so it is measured first at
					// itemsContainer's exact width and an unconstrained height; the result is the
					// full height the open list needs.
					subContainer.measure(View.MeasureSpec.makeMeasureSpec(itemsContainer.getWidth(), View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					dropDown(subContainer, subContainer.getMeasuredHeight(), true, index);
				}
			}
		});
		itemsContainer.addView(headItem);
	}

	private void dropDown(View subContainer, int targetHeight, boolean down, int index) {
		DropDownAnim anim = new DropDownAnim(subContainer, targetHeight, down, index, this);
		anim.setDuration(DROP_DOWN_DURATION);
		subContainer.startAnimation(anim);
	}

	private void setTitle(TextView titleView, int titleRes, boolean whiteText) {
		titleView.setText(titleRes);
		// Titles are black unless the category or subcategory sets whiteText.
		titleView.setTextColor(whiteText ? Color.WHITE : Color.BLACK);
	}

	/**
	 * While a list opens, the page scrolls so that its lower edge stays in view, but never past the
	 * top of its category.
	 */
	@Override
	public void updateScroll(View v, boolean down, int index) {
		// Closing a list never moves the scroll position.
		if (down) {
			View headItem = itemsContainer.getChildAt(index);
			// Example: a head tile from y 1000 to 1600 in a 400-high scroller gives 1600 − 400 =
			// 1200 to show its bottom, but min picks 1000, so the tile's top stays on screen.
			int scrollY = Math.min(headItem.getTop(), headItem.getBottom() - itemsScroller.getHeight());
			// Only scrolls forward, so a user already scrolled further down is not pulled back up.
			if (scrollY > itemsScroller.getScrollY()) {
				itemsScroller.scrollTo(0, scrollY);
			}
		}
	}

	@Override
	public void resetScroller() {
	}
}
