/*
 * Shows a list of articles under a themed image and title, in one of two modes chosen by the
 * intent's "category" extra. Without a category it builds one of two fixed menus whose entries
 * each carry a server category. Tapping a menu entry relaunches this activity with the same intent
 * plus that category and the entry's title. With a category it posts a request through JSONTask
 * and builds the adapter on the background thread. It then binds the adapter on the UI thread and
 * opens an article screen for a tapped row, or straight away when only one article came back.
 */
package com.bravatia.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.bravatia.theme.SexyActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

import org.json.JSONObject;

public class ArticleListActivity extends SexyActivity implements JSONCallBackListener { 
	/**
	 * Values of the "list" extra that pick a hard-coded menu in getArticles.
	 */
	public static final int LIST_SAFE_SEX = 1;
	public static final int LIST_FAQ = 2;
	private ImageView articleThemeImage;
	private TextView articleThemeTitle;
	private ImageView spinner;
	private StickyListHeadersListView articleList;
	
	/**
	 * Written on the background thread by parseResultInBackground, read on the UI thread in
	 * parseResult and onResume.
	 */
	ArticleAdapter adapter;
	String articleCategory;
	
	private void findViews() {
		articleThemeImage = (ImageView) findViewById(R.id.article_theme_image);
		articleThemeTitle = (TextView) findViewById(R.id.article_theme_title);
		spinner = (ImageView) findViewById(R.id.spinner);
		articleList = (StickyListHeadersListView) findViewById(R.id.article_list);
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		super.setContentView(R.layout.activity_article_list);
		findViews();
		
		Intent passedData = getIntent();

        // With no extras at all the activity closes before any view is filled.
        if(passedData.getExtras() == null) {
        	Toast.makeText(this, "Wrong/no data passed", Toast.LENGTH_SHORT).show();
        	finish();
        }
        else {
        	// -1 is passed on as the resource id when there is no "image" extra.
        	articleThemeImage.setImageResource(passedData.getIntExtra("image", -1));
        	String titleString = passedData.getStringExtra("titleString");
        	// A plain string title, as set when a menu entry relaunches this screen, wins over a
        	// resource id in "title".
        	if(titleString != null)
        		articleThemeTitle.setText(titleString);
        	else
        		articleThemeTitle.setText(passedData.getIntExtra("title", -1));

        	if(passedData.getBooleanExtra("white",false)) {
        		articleThemeTitle.setTextColor(getResources().getColor(R.drawable.white_theme));
        	}

			// A null category means a menu list built at once; otherwise the list comes from the
			// server.
			articleCategory = passedData.getStringExtra("category");
	        if(articleCategory == null) {
	        	int manualListType = passedData.getIntExtra("list", -1);
	        	setupManualList(manualListType);
	        }
	        else {
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.spin);
				spinner.startAnimation(anim);
				
				JSONTask task = new JSONTask(this);
				task.execute();
	        }
		}
	}
	
	/**
	 * A count of exactly one means parseResult already opened that article directly, so coming
	 * back here finishes this screen too.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null && adapter.getCount() == 1)
			finish();
	}

	/**
	 * The spinner is only hidden, because in this mode its animation was never started.
	 */
	private void setupManualList(int manualListType) {
		spinner.setVisibility(View.GONE);
		articleList.setVisibility(View.VISIBLE);
		ArrayList<ArticleAdapter.Article> articles = getArticles(manualListType);
		adapter = new ArticleAdapter(articles, this);
	    articleList.setAdapter(adapter);
	    articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
	        	// getIntent returns this activity's own intent, so the new launch keeps the image,
	        	// title resource, white flag and list extras. The added category switches the next
	        	// screen to server mode, and titleString overrides its title.
	        	Intent copyIntent = getIntent();
	        	copyIntent.putExtra("category", adapter.getItem(position).articleCategory);
	        	copyIntent.putExtra("titleString", adapter.getItem(position).title);
	        	
	        	startActivity(copyIntent);
			}
	    });
	}

	/**
	 * Returns an empty list for any other type, including the -1 default. Each entry's index comes
	 * from its title, e.g. "Sexsygdomme" gives S=18 and "Alkohol" gives A=0, and the adapter then
	 * reorders the entries by letter.
	 */
	private ArrayList<ArticleAdapter.Article> getArticles(int manualListType) {
		ArrayList<ArticleAdapter.Article> articles = new ArrayList<ArticleAdapter.Article>();
		if(manualListType == LIST_SAFE_SEX) {
			ArticleAdapter.Article safeSygdomme = new ArticleAdapter.Article();
			safeSygdomme.title = "Sexsygdomme";
			safeSygdomme.alphabetIndex = ArticleAdapter.getAlphabetIndex(safeSygdomme);
			safeSygdomme.articleCategory = "articlesSkkersex1";
			articles.add(safeSygdomme);

			ArticleAdapter.Article safePrevention = new ArticleAdapter.Article();
			safePrevention.title = "Prævention";
			safePrevention.alphabetIndex = ArticleAdapter.getAlphabetIndex(safePrevention);
			safePrevention.articleCategory = "articlesSkkersex2";
			articles.add(safePrevention);
			
			ArticleAdapter.Article safeSymptoms = new ArticleAdapter.Article();
			safeSymptoms.title = "Symptomguide";
			safeSymptoms.alphabetIndex = ArticleAdapter.getAlphabetIndex(safeSymptoms);
			safeSymptoms.articleCategory = "articlesSkkersex3";
			articles.add(safeSymptoms);
			
			ArticleAdapter.Article safeSexuality = new ArticleAdapter.Article();
			safeSexuality.title = "Sexualitet";
			safeSexuality.alphabetIndex = ArticleAdapter.getAlphabetIndex(safeSexuality);
			safeSexuality.articleCategory = "articlesSkkersex4";
			articles.add(safeSexuality);
			
			ArticleAdapter.Article safeAlkohol = new ArticleAdapter.Article();
			safeAlkohol.title = "Alkohol";
			safeAlkohol.alphabetIndex = ArticleAdapter.getAlphabetIndex(safeAlkohol);
			safeAlkohol.articleCategory = "articlesSkkersex5";
			articles.add(safeAlkohol);
		}
		if(manualListType == LIST_FAQ) {
			ArticleAdapter.Article faqProblemer = new ArticleAdapter.Article();
			faqProblemer.title = "Problemer";
			faqProblemer.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqProblemer);
			faqProblemer.articleCategory = "articlesFaq1";
			articles.add(faqProblemer);

			ArticleAdapter.Article faqKrop = new ArticleAdapter.Article();
			faqKrop.title = "Krop";
			faqKrop.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqKrop);
			faqKrop.articleCategory = "articlesFaq2";
			articles.add(faqKrop);
			
			ArticleAdapter.Article faqPrevention = new ArticleAdapter.Article();
			faqPrevention.title = "Prævention";
			faqPrevention.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqPrevention);
			faqPrevention.articleCategory = "articlesFaq3";
			articles.add(faqPrevention);
			
			ArticleAdapter.Article faqSygdomme = new ArticleAdapter.Article();
			faqSygdomme.title = "Sexsygdomme";
			faqSygdomme.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqSygdomme);
			faqSygdomme.articleCategory = "articlesFaq4";
			articles.add(faqSygdomme);
			
			ArticleAdapter.Article faqForhold = new ArticleAdapter.Article();
			faqForhold.title = "Forhold";
			faqForhold.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqForhold);
			faqForhold.articleCategory = "articlesFaq5";
			articles.add(faqForhold);
			
			ArticleAdapter.Article faqOplysning = new ArticleAdapter.Article();
			faqOplysning.title = "Oplysning";
			faqOplysning.alphabetIndex = ArticleAdapter.getAlphabetIndex(faqOplysning);
			faqOplysning.articleCategory = "articlesFaq6";
			articles.add(faqOplysning);
		}
		return articles;
	}

	@Override
	public JSONObject getRequestObject(int processId) throws Exception {
		// The request carries the category as the action, plus the stored device id.
		JSONObject request = new JSONObject();

		request.put("action", articleCategory);
		request.put("deviceId",JSONTask.getDeviceId(this));
		return request;
	}

	@Override
	public void parseResult(JSONObject resultObject, int processId, Object parsedData) {
		// A null result stands for a network failure, a non-200 status or a parse error alike; the
		// spinner keeps turning behind the toast.
		if (resultObject == null) {
		    Toast.makeText(this, "Forbindelsesfejl - kontroller internetforbindelsen", Toast.LENGTH_LONG).show();
		} else {
	        spinner.clearAnimation();
	        spinner.setVisibility(View.GONE);
	        articleList.setVisibility(View.VISIBLE);

		    // The adapter is built on the background thread whenever a result arrives; this check
		    // covers the case where it was not.
		    if(adapter != null) {
		        articleList.setAdapter(adapter);
		        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						// Only title, text and imageUrl are passed to the article screen; id and
						// videoUrl are not.
						ArticleAdapter.Article article = adapter.getItem(position);
		        		Intent articleIntent = new Intent(ArticleListActivity.this, ArticleActivity.class);
		        		articleIntent.putExtra("title", article.title);
		        		articleIntent.putExtra("text", article.text);
		        		articleIntent.putExtra("imageUrl", article.imageUrl);
		        		startActivity(articleIntent);
					}
		        });
		        
		        try {
			        // A single article is opened directly, and onResume then finishes this screen
			        // when the user comes back.
			        if(adapter.getCount() == 1) {
			        	ArticleAdapter.Article article = adapter.getItem(0);
		        		Intent articleIntent = new Intent(this, ArticleActivity.class);
		        		articleIntent.putExtra("title", article.title);
		        		articleIntent.putExtra("text", article.text);
		        		articleIntent.putExtra("imageUrl", article.imageUrl);
		        		startActivity(articleIntent);
			        }
		        }
		        catch(Exception e) {
		        	Log.e("","",e);
		        }
		    }
		}
	}

	@Override
	public Object parseResultInBackground(JSONObject resultObject, int processId) {
		// Runs on the background thread, so JSON parsing and sorting stay off the UI thread; the
		// result travels through the adapter field, not the return value.
		adapter = new ArticleAdapter(articleCategory, resultObject, this);
		return null;
	}

	@Override
	public Context getContext() {
		return this;
	}
}
