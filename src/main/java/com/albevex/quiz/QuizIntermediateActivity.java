/*
 * Shows the outcome of one finished quiz and decides where the user goes next. onCreate takes the
 * score and quiz kind from the launching Intent and picks a rank title and an explanation by score
 * band and stored gender. It also stores the score in KeyStore when it beats the stored one. The
 * button then opens the next quiz in the order SAFE, RISK, LOVE, or opens the combined result
 * screen after LOVE or once all three quizzes have a stored score. getSexScoreTitle is static, and
 * QuizResultActivity calls it with the combined score.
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

import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.theme.SexyActivity;
import com.albevex.quiz.QuizQuestionsActivity.QUIZ;

import selrolor.sex_education.R;

public class QuizIntermediateActivity extends SexyActivity {

	private TextView quizResultTitle;
	private TextView quizScore;
	private TextView quizExplanation;
	private Button nextQuizButton;
	/**
	 * Null when the Intent carries no "quiz" extra; then the title stays blank and no score is
	 * stored.
	 */
	QUIZ whichQuiz;
	/**
	 * Kept as a field because the button listener reads it after onCreate returns.
	 */
	boolean allQuizzesTaken;

	private void findViews() {
		nextQuizButton = (Button) findViewById(R.id.next_quiz_button);
		quizResultTitle = (TextView) findViewById(R.id.quiz_result_title);
		quizScore = (TextView) findViewById(R.id.quiz_score);
		quizExplanation = (TextView) findViewById(R.id.quiz_explanation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_quiz_intermidiate);
		findViews();
		Intent passedData = getIntent();
		// Falls back to 0 when the launching Intent sends no score.
		int score = passedData.getIntExtra("score", 0);
		whichQuiz = (QUIZ) passedData.getSerializableExtra("quiz");

		// Parses to -1 when no gender was stored. Both -1 and 0 take the male branches below, and
		// any value above 0 takes the female ones.
		int genderIndex = Integer.parseInt(KeyStore.getValue(Keys.GENDER, "-1", this));

		String sexScoreTitle = getSexScoreTitle(this, score);

		// These bands must stay equal to those in getSexScoreTitle so the title and explanation
		// agree; e.g. 80 falls into the >50 band, 50 into the >30 band and 30 into the lowest.
		if (score > 80) {// Perfect
			quizResultTitle.setText(sexScoreTitle);
			quizExplanation.setText(R.string.Response_1);
		} else if (score > 50) {// Not perfect
			if (genderIndex > 0) {// Female
				quizResultTitle.setText(sexScoreTitle);
				quizExplanation.setText(R.string.Response_2f);
			} else { // Male
				quizResultTitle.setText(sexScoreTitle);
				quizExplanation.setText(R.string.Response_2m);
			}
		} else {
			if (score > 30) {// Bad
				if (genderIndex > 0) {// Female
					quizResultTitle.setText(sexScoreTitle);
					quizExplanation.setText(R.string.Response_3f);
				} else { // Male
					quizResultTitle.setText(sexScoreTitle);
					quizExplanation.setText(R.string.Response_3m);
				}
			} else {// Very Bad
				quizResultTitle.setText(sexScoreTitle);
				quizExplanation.setText(R.string.Response_4);
			}
		}
		quizScore.setText(getString(R.string.score_) + " " + score + "%");

		String quizTitle = "";
		// A stored "-1" means the quiz was never taken; 0 remains only when whichQuiz matches none
		// of the three quizzes.
		int previousScore = 0;

		if (whichQuiz == QUIZ.SAFE) {
			quizTitle =  getString(R.string.sikker_sex);
			previousScore = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_SAFE, "-1", this));
		}

		if (whichQuiz == QUIZ.RISK) {
			quizTitle = getString(R.string.sexsygdomme);
			previousScore = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_RISK, "-1", this));
		}
		if (whichQuiz == QUIZ.LOVE) {
			quizTitle =  getString(R.string.k_rlighed);
			previousScore = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_LOVE, "-1", this));
			// LOVE is last in the sequence, so its button always leads to the combined result.
			nextQuizButton.setText(R.string.til_samlet_resultat);
		}

		// Read before the new score is stored below, so a quiz finished for the first time still
		// counts as untaken here; e.g. the first SAFE run gives false.
		allQuizzesTaken = allQuizzesTaken(this);

		if (allQuizzesTaken) {
			nextQuizButton.setText(R.string.til_samlet_resultat);
		}

		// Any first attempt, even 0, beats -1 and is stored, but the toast appears only when an
		// earlier score existed. An equal score is not rewritten.
		if (score > previousScore) { // new highscore
			if (previousScore != -1)
				Toast.makeText(this, R.string.ny_highscore_godt_klaret_, Toast.LENGTH_SHORT).show();
			if (whichQuiz == QUIZ.SAFE)
				KeyStore.putValue(Keys.SEXSCORE_SAFE, score + "", this);
			if (whichQuiz == QUIZ.RISK)
				KeyStore.putValue(Keys.SEXSCORE_RISK, score + "", this);
			if (whichQuiz == QUIZ.LOVE)
				KeyStore.putValue(Keys.SEXSCORE_LOVE, score + "", this);
		}

		TextView quizType = (TextView) findViewById(R.id.quiz_type);
		quizType.setText(quizTitle);

		nextQuizButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// SAFE leads to RISK and RISK leads to LOVE. finish() drops this screen, so Back
				// from the next quiz does not return here.
				if (!allQuizzesTaken && (whichQuiz != QUIZ.LOVE)) {// continue with the next quiz
					Intent startQuizIntent = new Intent(QuizIntermediateActivity.this, QuizQuestionsActivity.class);
					if (whichQuiz == QUIZ.SAFE)
						startQuizIntent.putExtra("quiz", QUIZ.RISK);
					if (whichQuiz == QUIZ.RISK)
						startQuizIntent.putExtra("quiz", QUIZ.LOVE);
					QuizIntermediateActivity.this.startActivity(startQuizIntent);
					finish();
				} else {
					Intent startResult = new Intent(QuizIntermediateActivity.this, QuizResultActivity.class);
					QuizIntermediateActivity.this.startActivity(startResult);
					finish();
				}
			}
		});

	}
	
	/**
	 * Uses the same bands and gender rule as onCreate; e.g. 65 with stored gender 1 gives rank2_f,
	 * and 95 gives rank1 for either gender.
	 */
	public static String getSexScoreTitle(Context context, int score) {
		int genderIndex = Integer.parseInt(KeyStore.getValue(Keys.GENDER, "-1", context));
		String title = "";
		if (score > 80) {// Perfect
			title = context.getString(R.string.rank1);
		} else if (score > 50) {// Not perfect
			if (genderIndex > 0) {// Female
				title = context.getString(R.string.rank2_f);
			} else { // Male
				title = context.getString(R.string.rank2_m);
			}
		} else {
			if (score > 30) {// Bad
				if (genderIndex > 0) {// Female
					title = context.getString(R.string.rank3_f);
				} else { // Male
					title = context.getString(R.string.rank3_m);
				}
			} else {// Very Bad
				title = context.getString(R.string.rank4);
			}
		}

		return title;
	}
	
	/**
	 * True only when all three keys hold a value other than -1, so a stored score of 0 still
	 * counts as taken.
	 */
	public static boolean allQuizzesTaken(Context context) {
		int safe = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_SAFE, "-1", context));
		int risk = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_RISK, "-1", context));
		int love = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_LOVE, "-1", context));

		if ((safe != -1) && ((risk != -1)) && (love != -1))
			return true;
		return false;
	}

}
