/*
 * Shows the quiz start screen and waits for its start button. Pressing the button opens
 * QuizQuestionsActivity with the SAFE quiz under the "quiz" extra, then closes this screen.
 */
package com.albevex.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatia.theme.SexyActivity;

import selrolor.sex_education.R;

public class TestStartActivity extends SexyActivity{

	private ImageView testStartImage;
	private TextView  title;
	private TextView  explainText1;
	private TextView  explainText2;
	private Button 	  startTestButton;

	private void findViews() {
		testStartImage 	= (ImageView) 	findViewById(R.id.test_start_image);
		title 		   	= (TextView)    findViewById(R.id.title);
		explainText1 	= (TextView) 	findViewById(R.id.explain_text1);
		explainText2 	= (TextView) 	findViewById(R.id.explain_text2);
		startTestButton = (Button)     	findViewById(R.id.startTestButton);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  super.setContentView(R.layout.activity_sexquiz_start);

	  // This must follow setContentView, because findViewById only searches the layout that is
	  // already inflated.
	  findViews();

	  startTestButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent startQuizIntent = new Intent(TestStartActivity.this, QuizQuestionsActivity.class);
			startQuizIntent.putExtra("quiz", QuizQuestionsActivity.QUIZ.SAFE);
			startActivity(startQuizIntent);
			// Finishing here drops this screen from the back stack, so Back from the quiz skips
			// the start screen.
			finish();
		}

	  });
	}
}
