/*
 * Robolectric tests for the quiz question screen, run with a WebServiceRule that starts from an
 * empty JSON object. They cover the two-tap answer flow and stepping back, the choice of question
 * set by stored gender, and the end of a ten-question quiz. On success the score is sent and the
 * result screen opens. When webservice.url is changed so that sending ends in a connection error
 * toast, nothing opens and no score is stored.
 */
package com.albevex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static webservice.WebServiceRule.waitFor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.albevex.quiz.QuizQuestionsActivity.QUIZ;
import com.bravatia.datalayer.KeyStore;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import selrolor.sex_education.R;
import webservice.WebServiceRule;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionsActivityTest {
	@Rule
	public WebServiceRule web = new WebServiceRule("{}");

	QuizQuestionsActivity activity;

	/**
	 * Gender "1" selects the girls' questions, and age is stored because the sent score carries
	 * it.
	 */
	void startSafeQuizAsGirl() {
		KeyStore.putValue("gender", "1", RuntimeEnvironment.getApplication());
		KeyStore.putValue("age", "16", RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizQuestionsActivity.class);
		intent.putExtra("quiz", QUIZ.SAFE);
		activity = Robolectric.buildActivity(QuizQuestionsActivity.class, intent).setup().get();
	}

	String place() {
		return ((TextView) activity.findViewById(R.id.quiz_type_and_place)).getText().toString();
	}

	// Selects and confirms the right answer, or the one after it.
	void answer(int question, boolean right) {
		// The string one resource id after the question's entry in SexScoreQuestions.list[1] holds
		// the right answer's index. A wrong pick is the next index modulo 3, so a right answer of
		// 2 gives 0.
		int correct = Integer.parseInt(activity.getString(SexScoreQuestions.list[1][question] + 1));
		int choice = right ? correct : (correct + 1) % 3;
		// The first click selects the answer and the second, on the same answer, confirms it and
		// moves on.
		activity.answers[choice].performClick();
		activity.answers[choice].performClick();
	}

	@Test
	public void anAnswerIsSelectedThenConfirmedAndBackStepsBack() {
		startSafeQuizAsGirl();
		assertEquals("Sikker sex 1 ud af 10", place());
		assertEquals(activity.getString(R.string.Sikker_Sex_Girls_Q01),
				((TextView) activity.findViewById(R.id.quiz_question)).getText().toString());

		activity.answers[0].performClick();
		assertEquals("Sikker sex 1 ud af 10", place());
		// After one click the other answers take the light_blue_theme colour, while the selected
		// one keeps a background that is not a plain colour.
		int dimmed = ((ColorDrawable) activity.getResources().getDrawable(R.drawable.light_blue_theme)).getColor();
		assertEquals(dimmed, ((ColorDrawable) activity.answers[1].getBackground()).getColor());
		assertFalse(activity.answers[0].getBackground() instanceof ColorDrawable);

		activity.answers[0].performClick();
		assertEquals("Sikker sex 2 ud af 10", place());
		// Back goes to the previous question instead of leaving the screen.
		activity.onBackPressed();
		assertEquals("Sikker sex 1 ud af 10", place());
	}

	@Test
	public void withoutAStoredGenderTheBoysQuestionsShow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizQuestionsActivity.class);
		intent.putExtra("quiz", QUIZ.SAFE);
		activity = Robolectric.buildActivity(QuizQuestionsActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.Sikker_Sex_Boys_Q01),
				((TextView) activity.findViewById(R.id.quiz_question)).getText().toString());
	}

	@Test
	public void tenAnswersGiveTheScoreSendItAndOpenTheResult() throws Exception {
		startSafeQuizAsGirl();
		for (int question = 0; question < 10; question++) {
			// Seven right answers out of ten give the expected score of 70, i.e. 10 points per
			// right answer.
			answer(question, question < 7);
		}
		// The score is sent in the background, so the test polls until the activity finishes
		// before reading its started intent.
		waitFor(() -> activity.isFinishing());
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuizIntermediateActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(70, result.getIntExtra("score", -1));
		assertEquals(QUIZ.SAFE, result.getSerializableExtra("quiz"));

		JSONObject sent = web.service.sexscores.get(0);
		// Quiz SAFE is sent as "sikkersex" and gender "1" as "female".
		assertEquals("sikkersex", sent.getString("quiz"));
		assertEquals("female", sent.getString("sex"));
		assertEquals("16", sent.getString("age"));
		assertEquals(10, sent.getJSONArray("answers").length());
	}

	@Test
	public void withoutAServiceNoScoreIsKept() throws Exception {
		// Set before the activity starts, so the send at the end of the quiz ends in the
		// connection error toast.
		System.setProperty("webservice.url", "http://127.0.0.1:9/none");
		startSafeQuizAsGirl();
		for (int question = 0; question < 10; question++) {
			answer(question, true);
		}
		waitFor(() -> "Forbindelsesfejl".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(KeyStore.getValue("sexscore_safe", null, activity));
	}
}
