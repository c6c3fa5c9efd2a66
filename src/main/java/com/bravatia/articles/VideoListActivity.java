/*
 * Shows a list of videos for the category named in the launching intent. onCreate fills the header
 * from intent extras, starts a spinner and runs a JSONTask with this activity as its listener.
 * getRequestObject sends the category and device id. parseResultInBackground builds the
 * ArticleAdapter from the reply, and parseResult then uses that adapter to replace the spinner
 * with the list. Tapping a row opens the item's videoUrl as video/mp4 in whatever app handles it.
 */
package com.bravatia.articles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.bravatia.theme.SexyActivity;

import selrolor.sex_education.R;

import org.json.JSONObject;

public class VideoListActivity extends SexyActivity implements JSONCallBackListener {
	private ImageView articleThemeImage;
	private TextView articleThemeTitle;
	private ImageView spinner;
	private StickyListHeadersListView articleList;
	public static final int LIST_SAFE_SEX = 1, LIST_FAQ = 2;
	ArticleAdapter adapter;
	String articleCategory;
	
	private void findViews() {
		articleThemeImage = (ImageView) findViewById(R.id.article_theme_image);
		articleThemeTitle = (TextView) findViewById(R.id.article_theme_title);
		spinner = (ImageView) findViewById(R.id.spinner);
		articleList = (StickyListHeadersListView) findViewById(R.id.article_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_article_list);
		findViews();
		Intent passedData = getIntent();
		// With no extras at all the activity shows a toast and closes, so the rest of onCreate
		// never runs.
		if (passedData.getExtras() == null) {
			Toast.makeText(this, "Wrong/no data passed", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// A missing "image" extra gives -1, which is not a valid resource id.
			articleThemeImage.setImageResource(passedData.getIntExtra("image", -1));
			// A literal "titleString" takes priority over the "title" resource id, which is used
			// only when the string is absent.
			String titleString = passedData.getStringExtra("titleString");
			if (titleString != null)
				articleThemeTitle.setText(titleString);
			else
				articleThemeTitle.setText(passedData.getIntExtra("title", -1));
			
			if(passedData.getBooleanExtra("white", false))
				articleThemeTitle.setTextColor(getResources().getColor(R.drawable.white_theme));
			
			// This category string is sent as the request's "action" and is also passed to
			// ArticleAdapter, e.g. "videotekDrenge".
			articleCategory = passedData.getStringExtra("category");
			
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.spin);
			spinner.startAnimation(anim);

			JSONTask task = new JSONTask(this);
			task.execute();
		}
	}

	@Override
	public JSONObject getRequestObject(int processId) throws Exception {
		JSONObject request = new JSONObject();
		
		request.put("action", articleCategory);
		request.put("deviceId", JSONTask.getDeviceId(this));

		return request;
	}

	@Override
	public void parseResult(JSONObject resultObject, int processId, Object parsedData) {
		// On a null result only a toast appears; the spinner keeps turning and the list stays
		// hidden.
		if(resultObject == null)
			Toast.makeText(this, "Forbindelsesfejl - kontroller internetforbindelsen", Toast.LENGTH_LONG).show();
		else {
			spinner.clearAnimation();
			spinner.setVisibility(View.GONE);
			articleList.setVisibility(View.VISIBLE);
			// The adapter is filled only by parseResultInBackground, so if that did not set it the
			// list shows empty.
			if (adapter != null) {
				articleList.setAdapter(adapter);
				articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ArticleAdapter.Article article = adapter.getItem(position);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(article.videoUrl));
						intent.setType(Intent.normalizeMimeType("video/mp4"));
						// setData and setType each clear the other field, so only this combined
						// call decides the intent's data and type.
						intent.setDataAndType(Uri.parse(article.videoUrl), "video/mp4");
						
						
						startActivity(intent);
					}
				});
			}
		}
	}

	@Override
	public Object parseResultInBackground(JSONObject resultObject, int processId) {
		adapter = new ArticleAdapter(articleCategory, resultObject, this);
		return null;
	}

	@Override
	public Context getContext() {
		return this;
	}
}
