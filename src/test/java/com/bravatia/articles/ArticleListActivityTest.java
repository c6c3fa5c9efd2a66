/*
 * Robolectric tests for the article and video list screens, with WebServiceRule serving one JSON
 * object whose content holds three categories by key. They check several behaviours. A category's
 * items are sorted by initial, with a letter header only on the first row of each letter. A tap
 * opens the article or hands a video to a player. A one-item category opens its item at once. The
 * built-in safe-sex list reopens the screen with a web category. A failed connection leaves a
 * toast and the spinner.
 */
package com.bravatia.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webservice.WebServiceRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import selrolor.sex_education.R;
import webservice.WebServiceRule;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {
	@Rule
	public WebServiceRule web = new WebServiceRule("""
			{"content": {
			  "articlesDrenge": [
			    {"id": 1, "headline": "Stemmeskifte", "text": "Om stemmen.", "imageUrl": "file:///s.png"},
			    {"id": 2, "headline": "Barbering", "text": "Om skæg.", "imageUrl": ""},
			    {"id": 3, "title": "bryster", "text": "Om bryster.", "imageUrl": ""},
			    {"id": 4, "headline": "Ægløsning", "text": "Om ægløsning.", "imageUrl": ""}],
			  "articlesFaq3": [{"id": 5, "headline": "Prævention", "text": "Svar.", "imageUrl": ""}],
			  "videotekDrenge": [{"id": 6, "title": "Kondomet", "url": "https://video.example/k.mp4"}]}}
			""");

	/**
	 * image and title are resource ids for the screen's header, and category selects the key under
	 * content in the served JSON.
	 */
	static Intent listIntent(Class<? extends Activity> screen, String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("image", R.drawable.menu_dinkrop_sub1);
		intent.putExtra("title", R.string.drenge);
		intent.putExtra("category", category);
		return intent;
	}

	static ListView loadedList(Activity activity) throws Exception {
		// The spinner goes once the list has loaded, so waiting on it avoids reading an empty
		// adapter.
		waitFor(() -> activity.findViewById(R.id.spinner).getVisibility() == View.GONE);
		return (ListView) activity.findViewById(R.id.article_list);
	}

	// The texts of a row: its header's letter first, where it has one.
	static String rowText(ListView list, int position) {
		// Builds a fresh row view for the position and joins, with spaces, the first TextView of
		// each of the row's child groups.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		String text = "";
		for (int i = 0; i < row.getChildCount(); i++) {
			text += ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText() + " ";
		}
		return text.trim();
	}

	@Test
	public void listsACategoryByInitialUnderLetterHeadersAndOpensAnArticle() throws Exception {
		ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class,
				listIntent(ArticleListActivity.class, "articlesDrenge")).setup().get();
		ListView list = loadedList(activity);
		assertEquals("Drenge", ((TextView) activity.findViewById(R.id.article_theme_title)).getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("B Barbering", rowText(list, 0));
		assertEquals("bryster", rowText(list, 1));
		assertEquals("S Stemmeskifte", rowText(list, 2));
		assertEquals("Æ Ægløsning", rowText(list, 3));

		// Position 2 is Stemmeskifte only after sorting, so the tap follows the sorted order, not
		// the JSON order.
		list.performItemClick(null, 2, 2);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("Stemmeskifte", article.getStringExtra("title"));
		assertEquals("Om stemmen.", article.getStringExtra("text"));
		assertEquals("file:///s.png", article.getStringExtra("imageUrl"));
	}

	@Test
	public void aOneArticleCategoryOpensItAtOnceAndClosesOnReturn() throws Exception {
		ActivityController<ArticleListActivity> controller = Robolectric.buildActivity(ArticleListActivity.class,
				listIntent(ArticleListActivity.class, "articlesFaq3")).setup();
		// The single article opens without a tap once the background load completes.
		waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		assertEquals("Prævention", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("title"));
		// Pausing and resuming stands for coming back from the article, and the screen then
		// finishes instead of showing a one-item list.
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void theSafeSexListShowsItsEntriesAndReopensWithOnesCategory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
		intent.putExtra("image", R.drawable.menu_videnom_sub1);
		intent.putExtra("title", R.string.sikker_sex);
		// LIST_SAFE_SEX is a built-in list, so the adapter is full right after setup and nothing
		// is awaited.
		intent.putExtra("list", ArticleListActivity.LIST_SAFE_SEX);
		ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.article_list);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("A Alkohol", rowText(list, 0));
		assertEquals("S Sexsygdomme", rowText(list, 2));

		list.performItemClick(null, 2, 2);
		Intent reopened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleListActivity.class.getName(), reopened.getComponent().getClassName());
		// A tap on an entry reopens this screen with a web category and a titleString text instead
		// of opening an article.
		assertEquals("articlesSkkersex1", reopened.getStringExtra("category"));
		assertEquals("Sexsygdomme", reopened.getStringExtra("titleString"));
	}

	@Test
	public void aVideoTapSendsItsUrlToAVideoPlayer() throws Exception {
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class,
				listIntent(VideoListActivity.class, "videotekDrenge")).setup().get();
		ListView list = loadedList(activity);
		// The row's url goes into an ACTION_VIEW intent with type video/mp4, so any installed
		// video player can take it.
		list.performItemClick(null, 0, 0);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://video.example/k.mp4", video.getDataString());
		assertEquals("video/mp4", video.getType());
	}

	@Test
	public void withoutAServiceItSaysSoAndKeepsTheSpinner() throws Exception {
		// Set before the screen starts, so its load fails while the spinner is still showing and
		// the list is still hidden.
		System.setProperty("webservice.url", "http://127.0.0.1:9/none");
		ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class,
				listIntent(ArticleListActivity.class, "articlesDrenge")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Forbindelsesfejl - kontroller internetforbindelsen", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.article_list).getVisibility());
	}
}
