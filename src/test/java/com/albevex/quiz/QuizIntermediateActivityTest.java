/*
 * Robolectric tests for the screen shown after one quiz. Each case stores a gender in KeyStore,
 * then starts QuizIntermediateActivity with a quiz and a score extra. The tests check the title
 * and explanation texts for each score band, whether the best score is kept, and which screen the
 * next button opens. Because finish drives every case, the gender is always written before the
 * activity is built.
 */
package com.albevex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.albevex.quiz.QuizQuestionsActivity.QUIZ;
import com.bravatia.datalayer.KeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selrolor.sex_education.R;

@RunWith(RobolectricTestRunner.class)
public class QuizIntermediateActivityTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * The gender is stored first because the texts checked right after setup already depend on it;
	 * setup runs create, start and resume.
	 */
	QuizIntermediateActivity finish(QUIZ quiz, int score, String gender) {
		KeyStore.putValue("gender", gender, context);
		Intent intent = new Intent(context, QuizIntermediateActivity.class);
		intent.putExtra("quiz", quiz);
		intent.putExtra("score", score);
		return Robolectric.buildActivity(QuizIntermediateActivity.class, intent).setup().get();
	}

	void assertTexts(int score, String gender, int title, int explanation) {
		QuizIntermediateActivity activity = finish(QUIZ.RISK, score, gender);
		assertEquals(context.getString(title), ((TextView) activity.findViewById(R.id.quiz_result_title)).getText().toString());
		assertEquals(context.getString(explanation), ((TextView) activity.findViewById(R.id.quiz_explanation)).getText().toString());
		assertEquals("Score: " + score + "%", ((TextView) activity.findViewById(R.id.quiz_score)).getText().toString());
	}

	@Test
	public void titleAndExplanationFollowTheScoreBandAndGender() {
		// Each pair of calls sits on either side of a band edge (81/80, 51/50, 31/30). That gives
		// the bands above 80, 51 to 80, 31 to 50 and 30 or below. The middle two bands have _m and
		// _f texts chosen by gender "0" and "1".
		assertTexts(81, "1", R.string.rank1, R.string.Response_1);
		assertTexts(80, "0", R.string.rank2_m, R.string.Response_2m);
		assertTexts(51, "1", R.string.rank2_f, R.string.Response_2f);
		assertTexts(50, "0", R.string.rank3_m, R.string.Response_3m);
		assertTexts(31, "1", R.string.rank3_f, R.string.Response_3f);
		assertTexts(30, "1", R.string.rank4, R.string.Response_4);
	}

	@Test
	public void aBetterRetakeIsStoredAndAWorseOneIsNot() {
		// A first score of 50 is stored with no toast. Then 70 beats it and is stored with the
		// highscore toast. Finally 40 is lower and leaves 70 in place.
		finish(QUIZ.SAFE, 50, "0");
		assertEquals("50", KeyStore.getValue("sexscore_safe", null, context));
		assertNull(ShadowToast.getTextOfLatestToast());

		finish(QUIZ.SAFE, 70, "0");
		assertEquals("70", KeyStore.getValue("sexscore_safe", null, context));
		assertEquals("Ny highscore! Godt klaret!", ShadowToast.getTextOfLatestToast());

		finish(QUIZ.SAFE, 40, "0");
		assertEquals("70", KeyStore.getValue("sexscore_safe", null, context));
	}

	/**
	 * Joins the started screen's class name with its quiz extra, if any, so one string shows both
	 * where next leads and with which quiz.
	 */
	String next(QUIZ quiz) {
		QuizIntermediateActivity activity = finish(quiz, 60, "0");
		activity.findViewById(R.id.next_quiz_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		Object nextQuiz = next.getSerializableExtra("quiz");
		return next.getComponent().getShortClassName() + (nextQuiz == null ? "" : " " + nextQuiz);
	}

	@Test
	public void nextGoesSafeRiskLoveThenTheOverallResult() {
		// The chain runs SAFE, RISK, LOVE; after LOVE the result screen opens without a quiz
		// extra.
		assertEquals("com.albevex.quiz.QuizQuestionsActivity RISK", next(QUIZ.SAFE));
		assertEquals("com.albevex.quiz.QuizQuestionsActivity LOVE", next(QUIZ.RISK));
		assertEquals("com.albevex.quiz.QuizResultActivity", next(QUIZ.LOVE));
	}
}
