/*
 * Robolectric tests for the overall quiz result screen and the test start screen. The result
 * screen reads three stored scores from KeyStore and shows each one, their average and a title.
 * Each retake button reopens the question screen with its own quiz, and the start button opens the
 * SAFE quiz.
 */
package com.albevex.quiz;

import static org.junit.Assert.assertEquals;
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

import selrolor.sex_education.R;

@RunWith(RobolectricTestRunner.class)
public class QuizResultActivityTest {
	Context context = RuntimeEnvironment.getApplication();

	static String text(QuizResultActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEachScoreTheirAverageAndRetakesEachQuiz() {
		KeyStore.putValue("gender", "1", context);
		KeyStore.putValue("sexscore_safe", "70", context);
		KeyStore.putValue("sexscore_risk", "80", context);
		KeyStore.putValue("sexscore_love", "65", context);
		QuizResultActivity activity = Robolectric.buildActivity(QuizResultActivity.class).setup().get();
		assertEquals("70%", text(activity, R.id.safe_score));
		assertEquals("80%", text(activity, R.id.risk_score));
		assertEquals("65%", text(activity, R.id.love_score));
		// (70 + 80 + 65) / 3 = 71.67, and the screen shows 71%, so the average is cut down rather
		// than rounded.
		assertEquals("71%", text(activity, R.id.result_score));
		assertEquals("Sex score: Sexheltinde", text(activity, R.id.result_title));

		int[] buttons = { R.id.safe_button, R.id.risk_button, R.id.love_button };
		QUIZ[] quizzes = { QUIZ.SAFE, QUIZ.RISK, QUIZ.LOVE };
		// Buttons and quizzes are paired by index, and each click is checked at once because
		// getNextStartedActivity removes the intent it returns.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent retake = shadowOf(activity).getNextStartedActivity();
			assertEquals(QuizQuestionsActivity.class.getName(), retake.getComponent().getClassName());
			assertEquals(quizzes[i], retake.getSerializableExtra("quiz"));
		}
	}

	@Test
	public void theStartButtonOpensTheSafeQuiz() {
		TestStartActivity start = Robolectric.buildActivity(TestStartActivity.class).setup().get();
		start.findViewById(R.id.startTestButton).performClick();
		Intent quiz = shadowOf(start).getNextStartedActivity();
		assertEquals(QuizQuestionsActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals(QUIZ.SAFE, quiz.getSerializableExtra("quiz"));
	}
}
