/*
 * Robolectric tests for the front page built by FrontPageNewActivity. They cover the six head
 * tiles with their titles and text colours, and the drop-down of a category with sub-tiles. They
 * also cover a category without sub-tiles whose target depends on stored quiz scores. JUnit makes
 * a new test instance per test, so each test gets a freshly built activity in the fields.
 */
package com.bravatia.frontpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevex.quiz.QuizResultActivity;
import com.albevex.quiz.TestStartActivity;
import com.bravatia.articles.ArticleListActivity;
import com.bravatia.datalayer.KeyStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selrolor.sex_education.R;

@RunWith(RobolectricTestRunner.class)
public class FrontPageNewActivityTest {
	FrontPageNewActivity activity = Robolectric.buildActivity(FrontPageNewActivity.class).setup().get();
	ViewGroup items = (ViewGroup) activity.findViewById(R.id.fp_items_container);

	@Test
	public void showsTheSixCategoriesWithTheirTitles() {
		assertEquals(6, items.getChildCount());
		TextView dinKrop = (TextView) items.getChildAt(0).findViewById(R.id.fp_head_text);
		TextView feelings = (TextView) items.getChildAt(3).findViewById(R.id.fp_head_text);
		assertEquals("Din krop", dinKrop.getText().toString());
		assertEquals("Følelser & ungdomsliv", feelings.getText().toString());
		// Din krop keeps the default black, while the fourth category sets whiteText.
		assertEquals(Color.BLACK, dinKrop.getCurrentTextColor());
		assertEquals(Color.WHITE, feelings.getCurrentTextColor());
	}

	@Test
	public void aCategoryWithAListOpensAndClosesItsSubTiles() {
		View videnOm = items.getChildAt(1);
		ViewGroup subTiles = (ViewGroup) videnOm.findViewById(R.id.fp_head_item_container);
		assertEquals(View.GONE, subTiles.getVisibility());

		videnOm.findViewById(R.id.fp_head_image).performClick();
		// Opening runs as an animation; idling the main looper a second, well past its 300 ms,
		// lets it finish before visibility and height are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, subTiles.getVisibility());
		assertEquals(4, subTiles.getChildCount());
		// A positive height shows the list opened to the height measured in the click handler.
		assertTrue(subTiles.getLayoutParams().height > 0);

		subTiles.getChildAt(0).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("list", -1));

		videnOm.findViewById(R.id.fp_head_image).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, subTiles.getVisibility());
	}

	@Test
	public void aCategoryWithoutAListStartsItsDefaultIntentAskedAtEachTap() {
		// Child 4 is FC_SexScore, which returns no sub-tiles, so its tap starts an intent.
		View sexScore = items.getChildAt(4).findViewById(R.id.fp_head_image);
		sexScore.performClick();
		assertEquals(TestStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Scores are stored after the page is built, so only asking for the target at tap time can
		// change where the second tap leads.
		KeyStore.putValue("sexscore_safe", "70", activity);
		KeyStore.putValue("sexscore_risk", "80", activity);
		KeyStore.putValue("sexscore_love", "60", activity);
		sexScore.performClick();
		assertEquals(QuizResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
