package com.bravatia.frontpage;

import android.content.Context;
import android.content.Intent;

import com.albevex.quiz.QuizIntermediateActivity;
import com.albevex.quiz.QuizResultActivity;
import com.albevex.quiz.TestStartActivity;

import java.util.ArrayList;

import selrolor.sex_education.R;

/**
 * The target is chosen on every call, so the tile switches to results once all quizzes have been
 * taken.
 */
public class FC_SexScore extends FrontpageCategory {
	
	public FC_SexScore() {
		topImgRes = R.drawable.menu_sexscore;
		topTitleRes = R.string.sex_score;
		whiteText = true;
	}

	// This category has only the TOP view and does not have a subcategory list
	@Override
	public Intent getDefaultIntent(Context context) {
		// If all quizes have been taken, go over to results,
		// otherwise go over to the start activity of sex score
		if(QuizIntermediateActivity.allQuizzesTaken(context))
			return new Intent(context, QuizResultActivity.class);
		else
			return new Intent(context, TestStartActivity.class);
	}
	
	@Override
	public ArrayList<FrontpageSubCategory> getSubCategoryItems(Context context) {
		// Null marks that there is no subcategory list.
		return null;
	}
}
