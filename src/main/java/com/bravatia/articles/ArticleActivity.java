/*
 * Shows one article from the title, text and imageUrl extras of the intent that launched it. A
 * spinning indicator runs while the image loads through the shared image loader. Only a completed
 * load swaps the spinner for the image. An absent or empty URL hides the whole image container
 * instead.
 */
package com.bravatia.articles;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bravatia.theme.SexApplication;
import com.bravatia.theme.SexyActivity;

import selrolor.sex_education.R;

public class ArticleActivity extends SexyActivity {
	private RelativeLayout imageContainer;
	private ImageView spinner;
	private ImageView articleImage;
	private TextView articleTitle;
	private TextView articleText;

	private void findViews() {
		imageContainer = (RelativeLayout) findViewById(R.id.image_container);
		spinner = (ImageView) findViewById(R.id.spinner);
		articleImage = (ImageView) findViewById(R.id.article_image);
		articleTitle = (TextView) findViewById(R.id.article_title);
		articleText = (TextView) findViewById(R.id.article_text);
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		super.setContentView(R.layout.activity_article);
		findViews();
		
		// The spin starts before any load is requested, so it is already running when the loader
		// calls back; on a failed or cancelled load nothing stops it.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.spin);
		spinner.startAnimation(anim);
		
		Intent data = getIntent();
		String text = data.getStringExtra("text");
		String imageUrl = data.getStringExtra("imageUrl");
		String title = data.getStringExtra("title");
		
		// Both null and "" count as no image, so the container is collapsed rather than left
		// showing a spinner that no callback would stop.
		if(imageUrl != null && !imageUrl.equals("")) {
			SexApplication.imageLoader.displayImage(imageUrl, articleImage, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					// This is the only place the spinner is stopped and hidden, so the image is
					// revealed only once a bitmap has arrived.
					spinner.clearAnimation();
					spinner.setVisibility(View.GONE);
					articleImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
		else
			imageContainer.setVisibility(View.GONE);
		
		articleTitle.setText(title);
		articleText.setText(text);
	}
}
