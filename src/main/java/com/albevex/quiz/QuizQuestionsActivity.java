/*
 * Runs one ten-question quiz, chosen by the "quiz" Intent extra, and submits the answers.
 * initQuestion draws the current question from SexScoreQuestions and rewires the three answer
 * buttons. A first tap selects an answer, and a second tap on the same one records it, advances
 * and calls initQuestion again. After the tenth answer, parseResult computes a percentage and
 * posts the answers through JSONTask, and only a non-null reply moves on to
 * QuizIntermediateActivity. activeIndex, tempAnswer, correct and answersGiven are shared by all
 * these methods, including onBackPressed.
 */
package com.albevex.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatia.articles.JSONCallBackListener;
import com.bravatia.articles.JSONTask;
import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.theme.SexyActivity;

import java.util.Random;

import selrolor.sex_education.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizQuestionsActivity extends SexyActivity {

	private TextView quizTypeAndPlace;

	private TextView quizQuestion;
	/**
	 * Button i shows answer i, so a button's array index is the 0-based answer index.
	 */
	Button answers[] = new Button[3];
	String quizTitle;

	/**
	 * Start of this quiz's ten entries within a SexScoreQuestions row: 0, 10 or 20.
	 */
	int questionsResourceIndex = 0;
	int questionsAmount = 10;
	int activeIndex = 0;

	QUIZ whichQuiz;

	/**
	 * Sized when the object is built; questionsAmount is declared above and is already 10 at that
	 * point.
	 */
	boolean correct[] = new boolean[questionsAmount];
	/**
	 * Holds the 1-based button number confirmed for each question, or 0 while none is confirmed.
	 */
	int answersGiven[] = new int[questionsAmount];

	/**
	 * -1 means no answer is selected for the current question.
	 */
	int tempAnswer = -1;
	int score = 0;
	/**
	 * Selects the SexScoreQuestions row: 0 reads the boys' questions and 1 the girls'.
	 */
	int genderIndex;

	/**
	 * Passed between screens as a Serializable extra; QuizIntermediateActivity chains the quizzes
	 * in this order.
	 */
	public enum QUIZ {
		SAFE, RISK, LOVE
	};

	private void findViews() {
		quizTypeAndPlace = (TextView) findViewById(R.id.quiz_type_and_place);
		quizQuestion = (TextView) findViewById(R.id.quiz_question);
		answers[0] = (Button) findViewById(R.id.questionAnswer1);
		answers[1] = (Button) findViewById(R.id.questionAnswer2);
		answers[2] = (Button) findViewById(R.id.questionAnswer3);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_quiz_qestions);
		findViews();
		whichQuiz = (QUIZ) getIntent().getSerializableExtra("quiz");
		// With no stored gender the boys' row is read, as QuizIntermediateActivity picks the male texts.
		genderIndex = Integer.parseInt(KeyStore.getValue(Keys.GENDER, "0", this));

		if (whichQuiz == QUIZ.SAFE) {
			questionsResourceIndex = 0;
			quizTitle = "Sikker sex";
		}
		if (whichQuiz == QUIZ.RISK) {
			questionsResourceIndex = 10;
			quizTitle = "Sexsygdomme";
		}
		if (whichQuiz == QUIZ.LOVE) {
			questionsResourceIndex = 20;
			quizTitle = "Kærlighed";
		}

		initQuestion();
	}

	public void initQuestion() {

		// activeIndex reaches 10 only after the tenth answer is confirmed.
		if (activeIndex > (questionsAmount - 1)) {
			parseResult();
		} else {

			// e.g. "Sikker sex 3 " followed by the y_out_of_x text and "10", with no space before
			// the total.
			quizTypeAndPlace.setText(quizTitle + " " + (activeIndex + 1) + " " + getString(R.string.y_out_of_x) + questionsAmount);

			// e.g. RISK, fourth question, girls: list[1][10 + 3] is Risk_Girls_Q04.
			final String question = getString(SexScoreQuestions.list[genderIndex][questionsResourceIndex + activeIndex]);
			quizQuestion.setText(question);
			// Reads the string whose resource id is one above the question's id and parses it as
			// an int. It is compared with the 0-based button index when an answer is confirmed.
			final int correctAnswerIndex = Integer.parseInt(getString(SexScoreQuestions.list[genderIndex][questionsResourceIndex + activeIndex] + 1));

			// Ids two to four above the question's id give the answer texts in button order.
			final String[] answerStrings = new String[] { getString(SexScoreQuestions.list[genderIndex][questionsResourceIndex + activeIndex] + 2),
					getString(SexScoreQuestions.list[genderIndex][questionsResourceIndex + activeIndex] + 3),
					getString(SexScoreQuestions.list[genderIndex][questionsResourceIndex + activeIndex] + 4) };

			if (tempAnswer != -1) { // an answer is selected: keep it as
									// default, dim the others
				for (int i = 0; i < answerStrings.length; i++) {
					if (i != tempAnswer) {
						answers[i].setBackgroundResource(R.drawable.light_blue_theme);
					} else {
						answers[i].setBackgroundResource(R.drawable.clickable_blue2darkerblue);
					}
				}
			} else {
				// With no selection, every button gets the normal clickable background.
				for (int i = 0; i < answerStrings.length; i++) {
					answers[i].setBackgroundResource(R.drawable.clickable_blue2darkerblue);
				}
			}

			for (int i = 0; i < answerStrings.length; i++) {
				final int index = i;
				answers[i].setText(answerStrings[i]);

				// Listeners are replaced on each redraw so they capture this question's
				// correctAnswerIndex.
				answers[i].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// a second click on the selected answer confirms it
						if (tempAnswer == index) {
							// Clearing the selection lets the next question start with nothing
							// highlighted.
							tempAnswer = -1;
							correct[activeIndex] = (index == correctAnswerIndex);
							// Stored as 1 to 3 so that 0 keeps meaning unanswered.
							answersGiven[activeIndex] = index + 1;
							activeIndex++;
							initQuestion();
						} else {
							// Tapping another answer only moves the highlight and records nothing.
							tempAnswer = index;
							initQuestion();
						}
					}
				});
			}
		}
	}

	private void parseResult() {
		int corrects = 0;
		for (int i = 0; i < questionsAmount; i++) {
			if (correct[i])
				corrects++;
		}

		// The cast truncates; e.g. 7 correct of 10 gives 70.
		score = (int) ((100.0 * corrects) / correct.length);

		for (int i = 0; i < 3; i++) {
			// While activeIndex is 10, a tap on a button would write past the end of correct and
			// answersGiven.
			answers[i].setOnClickListener(null);
		}

		JSONTask submitResult = new JSONTask(new JSONCallBackListener() {

			@Override
			public Object parseResultInBackground(JSONObject json, int processId) throws Exception {
				// Nothing is parsed in the background, so parseResult below receives a null
				// Object.
				return null;
			}

			@Override
			public void parseResult(JSONObject json, int processId, Object o) throws Exception {

				// On a null reply the user stays on this screen with inert buttons. Back returns
				// to question 10, and confirming it again resubmits.
				if (json == null) {
					Toast.makeText(QuizQuestionsActivity.this, "Forbindelsesfejl", Toast.LENGTH_SHORT).show();
				} else {
					Intent quizIntent = new Intent(QuizQuestionsActivity.this, QuizIntermediateActivity.class);
					quizIntent.putExtra("quiz", whichQuiz);
					quizIntent.putExtra("score", score);
					QuizQuestionsActivity.this.startActivity(quizIntent);
					finish();
				}
			}

			@Override
			public JSONObject getRequestObject(int processId) throws Exception {
				return createSubmitQuizRequestObject();
			}

			@Override
			public Context getContext() {
				return QuizQuestionsActivity.this;
			}
		});

		submitResult.execute();
	}

	protected JSONObject createSubmitQuizRequestObject() throws Exception {

		JSONArray answerJsonArray = new JSONArray();

		// All ten entries are sent; a question answered before stepping back keeps its old value
		// until it is confirmed again.
		for (int i = 0; i < answersGiven.length; i++) {

			answerJsonArray.put(answersGiven[i]);
		}

		JSONObject request = new JSONObject();
		request.put("answers", answerJsonArray);
		request.put("quiz", getQuizRequestName());
		request.put("action", "sexscore");

		try {
			// When a key is missing, the fallback string with a random number is sent as is. For
			// GENDER, parseInt throws on that fallback, and the catch makes the whole request
			// null.
			request.put("age", KeyStore.getValue(Keys.AGE, "Android - Error " + new Random().nextLong(), this));
			// 0 maps to "male" and any other number maps to "female".
			request.put("sex", (Integer.parseInt(KeyStore.getValue(Keys.GENDER, "Android - Error " + new Random().nextLong(), this)) == 0) ? "male" : "female");
		} catch (Exception e) {
			return null;
		}
		request.put("deviceId", KeyStore.getValue(Keys.DEVICE_ID, "Android - Error " + new Random().nextLong(), this));

		return request;
	}

	private Object getQuizRequestName() {
		// Returns "" when whichQuiz is null.
		return (whichQuiz == QUIZ.SAFE) ? "sikkersex" : (whichQuiz == QUIZ.RISK) ? "risk" : (whichQuiz == QUIZ.LOVE) ? "love" : "";
	}

	@Override
	public void onBackPressed() {
		// Back on question 1 leaves the quiz; on later questions it steps back one question.
		if (activeIndex == 0) { // is first question
			finish();
		} else { // is not first question
			activeIndex -= 1;
			// The earlier question's stored answer is kept and is overwritten only if it is
			// confirmed again.
			tempAnswer = -1;
			initQuestion();
		}
	}

}
