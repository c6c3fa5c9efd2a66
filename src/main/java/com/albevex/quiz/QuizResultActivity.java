/*
 * Shows the stored score of each quiz, their combined average and its rank title, and lets any
 * quiz be retaken. Scores are read from KeyStore in onResume through setupResults, so coming back
 * to this screen after a retake shows the new values. Each of the three panels opens
 * QuizQuestionsActivity for its quiz without finishing this screen. getCombinedSexScore reads the
 * same three keys as setupResults.
 */
package com.albevex.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.theme.SexyActivity;
import com.albevex.quiz.QuizQuestionsActivity.QUIZ;

import selrolor.sex_education.R;

public class QuizResultActivity extends SexyActivity {
	
	private ImageView resultImage;
	private TextView resultTitle;
	private TextView resultScore;

	private RelativeLayout safeButton;
	private TextView safeScore;
	
	private RelativeLayout riskButton;
	private TextView riskScore;
	
	private RelativeLayout loveButton;
	private TextView loveScore;

	private void findViews() {
		resultImage = (ImageView) findViewById(R.id.result_image);
		resultTitle = (TextView) findViewById(R.id.result_title);

		safeButton = (RelativeLayout) findViewById(R.id.safe_button);
		safeScore = (TextView) findViewById(R.id.safe_score);

		riskButton = (RelativeLayout) findViewById(R.id.risk_button);
		riskScore = (TextView) findViewById(R.id.risk_score);

		loveButton = (RelativeLayout) findViewById(R.id.love_button);
		loveScore = (TextView) findViewById(R.id.love_score);

		resultScore = (TextView) findViewById(R.id.result_score);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_quiz_result);
		findViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Scores may have changed while another screen was in front, so they are reloaded each
		// time the screen comes to the front.
		setupResults(); // update results
	}

	private void setupResults() {

		// A quiz never taken reads as -1 and is displayed as "-1%".
		int safe = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_SAFE, "-1", this));
		int risk = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_RISK, "-1", this));
		int love = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_LOVE, "-1", this));

		// Computed from the same stored keys, so it matches the three figures shown.
		final int combinedScore = getCombinedSexScore(this);

		resultScore.setText(combinedScore + "%");
		safeScore.setText(safe + "%");
		riskScore.setText(risk + "%");
		loveScore.setText(love + "%");

		safeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startQuizIntent = new Intent(QuizResultActivity.this, QuizQuestionsActivity.class);
				startQuizIntent.putExtra("quiz", QUIZ.SAFE);
				// Not finishing keeps this screen underneath, so Back returns here and onResume
				// refreshes the scores.
				QuizResultActivity.this.startActivity(startQuizIntent);
			}
		});

		riskButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startQuizIntent = new Intent(QuizResultActivity.this, QuizQuestionsActivity.class);
				startQuizIntent.putExtra("quiz", QUIZ.RISK);
				QuizResultActivity.this.startActivity(startQuizIntent);

			}
		});

		loveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent startQuizIntent = new Intent(QuizResultActivity.this, QuizQuestionsActivity.class);
				startQuizIntent.putExtra("quiz", QUIZ.LOVE);
				QuizResultActivity.this.startActivity(startQuizIntent);

			}
		});
		
		// The combined score goes through the same bands as a single quiz; e.g. 81 is above 80 and
		// gets rank1.
		resultTitle.setText(getString(R.string.sex_score_)+QuizIntermediateActivity.getSexScoreTitle(this, combinedScore));
	}

	/**
	 * Integer average of the three stored scores; e.g. 70, 80 and 95 give 245 / 3 = 81. An untaken
	 * quiz counts as -1, so 90, 90 and untaken give 179 / 3 = 59.
	 */
	public static int getCombinedSexScore(Context context) {
		int safe = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_SAFE, "-1", context));
		int risk = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_RISK, "-1", context));
		int love = Integer.parseInt(KeyStore.getValue(Keys.SEXSCORE_LOVE, "-1", context));
		return (safe + risk + love) / 3;
	}
}
