/*
 * Inflation hook that builds TextView, Button and EditText itself and gives each a typeface loaded
 * from the app's assets, bold when the layout asks for bold text. The fonts load lazily once into
 * static fields shared by all screens. A failed load is remembered and not retried.
 */
package com.bravatia.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("ParserError")
public class StyleViewFactory implements LayoutInflater.Factory {

	static StyleViewFactory instance = null;
	static Typeface boldFont;
	static Typeface font;
	static boolean noFont = false;
	static boolean noBoldFont = false;

	/**
	 * Lazy singleton; SexyActivity installs this same instance on every activity's inflater.
	 */
	public static StyleViewFactory getInstance() {
		if (instance == null) {
			instance = new StyleViewFactory();
		}
		return instance;
	}

	@Override
	@SuppressLint("ParserError")
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if (TextUtils.equals(name, "TextView")) {
			TextView textView = new TextView(context, attrs);
			styleView(textView,attrs);
			return textView;
		}

		if (TextUtils.equals(name, "Button")) {
			Button button = new Button(context, attrs);
			styleView(button,attrs);
			return button;
		}
		
		if (TextUtils.equals(name, "EditText")) {
			EditText editText = new EditText(context, attrs);
			styleView(editText,attrs);
			return editText;
		}
		return null;
	}

	public static void styleView(View view,AttributeSet attrs){
		if(view==null){
			Log.e("styleviewfactory","view null");
			return;
		}
		checkFont(view.getContext());
		// Button and EditText extend TextView, so this branch already styles them and the later
		// checks apply the same face again.
		if(view instanceof TextView){
			if(shouldBeBold(attrs)){
				((TextView) view).setTypeface(boldFont);
			}else{
				((TextView) view).setTypeface(font);
			}
		}
		if(view instanceof EditText){
			if(shouldBeBold(attrs)){
				((EditText) view).setTypeface(boldFont);
			}else{
				((EditText) view).setTypeface(font);
			}
		}
		if(view instanceof Button){
			if(shouldBeBold(attrs)){
				((Button) view).setTypeface(boldFont);
			}else{
				((Button) view).setTypeface(font);
			}
		}	
	}
	/**
	 * True only for a textStyle whose int value equals Typeface.BOLD; "bold|italic" has a
	 * different value and gets the regular face.
	 */
	private static boolean shouldBeBold(AttributeSet attrs) {
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if(TextUtils.equals(attrs.getAttributeName(i),"textStyle")){
				if(attrs.getAttributeIntValue(i, -1) == Typeface.BOLD){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Each face is tried at most once: a thrown or null result sets its no-flag, and the field
	 * stays null for later views.
	 */
	private static void checkFont(Context context) {
		if(font == null && !noFont){
			try {
				font = Typeface.createFromAsset(context.getAssets(), "fonts/myriad.ttf");
			} catch (Exception e){
				
			}
			if(font==null){
				noFont = true;
			}
		}
		if(boldFont == null && !noBoldFont){
			try {
				boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/myriad_bold.ttf");
			} catch (Exception e){
				
			}
			if(boldFont == null) {
				noBoldFont = true;
			}
		}
	}

}
