/*
 * Collects gender, age, postcode and a class code, registers them with the server in two chained
 * requests, then stores the answers and opens the front page. Picking a gender or an age calls
 * setupStartAppButton, which rebuilds the start button's listener. A click with both chosen and a
 * numeric postcode starts a JSONTask that fetches a device id. When that result reaches
 * parseResult, a second task sends the profile with the id. Once gender and age are saved,
 * onCreate skips the form and goes straight to the front page.
 */
package com.bravatia.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravatia.articles.JSONCallBackListener;
import com.bravatia.articles.JSONTask;
import com.bravatia.datalayer.KeyStore;
import com.bravatia.datalayer.Keys;
import com.bravatia.frontpage.FrontPageNewActivity;

import selrolor.sex_education.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SexyActivity implements JSONCallBackListener {

	/**
	 * Process ids passed to each JSONTask and switched on in getRequestObject and parseResult to
	 * tell the uuid request from the profile request.
	 */
	protected static final int PROCESS_GET_USERID = 1;
	protected static final int PROCESS_REGISTER_USER = 2;
	/**
	 * Stay null until the user picks them; setupStartAppButton treats null as not filled in.
	 */
	Integer gender = null;
	Integer age = null;
	/**
	 * deviceId holds the server-issued uuid from the first request and must be set before the
	 * profile request is built.
	 */
	String deviceId;
	int postCode;
	String classCode;

	private RelativeLayout maleButton;
	private ImageView maleCheckview;
	private RelativeLayout femaleButton;
	private ImageView femaleCheckview;
	private Button ageButton;
	private EditText postNumberField;
	private EditText classCodeField;
	private Button startAppButton;
	private ImageView loginImage;

	public static class Gender {
		public static final int MALE = 0;
		public static final int FEMALE = 1;

	}

	String userId;
	/**
	 * Set by the first back press and cleared in onResume, so leaving the screen needs two
	 * presses.
	 */
	boolean backPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String savedGender = KeyStore.getValue(Keys.GENDER, null, this);
		String savedAge = KeyStore.getValue(Keys.AGE, null, this);
		// Both keys are written only by saveSignupData, so finding both means registration already
		// finished.
		if (savedGender != null && savedAge != null) {
			startActivity(new Intent(this, FrontPageNewActivity.class));
			finish();
		} else {
			setContentView(R.layout.activity_login);
			findViews();

			maleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// requestSignupRequest maps Gender.MALE to "male" and anything else to "female".
					LoginActivity.this.gender = Gender.MALE;
					maleCheckview.setImageResource(R.drawable.btn_radio_on);
					femaleCheckview.setImageResource(R.drawable.btn_radio_off);
					setupStartAppButton();

				}
			});
			femaleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LoginActivity.this.gender = Gender.FEMALE;
					femaleCheckview.setImageResource(R.drawable.btn_radio_on);
					maleCheckview.setImageResource(R.drawable.btn_radio_off);
					setupStartAppButton();
				}
			});
			// 80 choices from 12 to 91: index i holds i + 12, so the dialog's which 0 gives age 12
			// and which 79 gives 91.
			final String[] ages = new String[80];
			for (int i = 0; i < ages.length; i++) {
				ages[i] = "" + (i + 12);
			}
			ageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
					builder.setTitle("Vælg alder (år)").setItems(ages, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							age = Integer.parseInt(ages[which]);
							ageButton.setText(age + getString(R.string._r));
							setupStartAppButton();
						}
					});
					builder.create();
					builder.show();
				}
			});
			
		}
	}

	private void findViews() {
		loginImage = (ImageView) findViewById(R.id.login_image);
		maleButton = (RelativeLayout) findViewById(R.id.male_button);
		maleCheckview = (ImageView) findViewById(R.id.male_checkview);
		femaleButton = (RelativeLayout) findViewById(R.id.female_button);
		femaleCheckview = (ImageView) findViewById(R.id.female_checkview);
		ageButton = (Button) findViewById(R.id.ageButton);
		postNumberField = (EditText) findViewById(R.id.post_number_field);
		classCodeField = (EditText) findViewById(R.id.class_code_field);
		startAppButton = (Button) findViewById(R.id.startAppButton);
	}

	/**
	 * Replaces the start button's listener on each call. With gender or age still null, a click
	 * only shows a toast; otherwise a click reads the form and starts the uuid request.
	 */
	public void setupStartAppButton() {
		if (gender == null || age == null) {
			startAppButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(LoginActivity.this, "Udfyld alle felter", Toast.LENGTH_SHORT).show();

				}
			});
		} else {
			startAppButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					// An empty or non-numeric postcode such as "abc" throws, so the click shows a
					// toast and sends nothing; the class code may be empty.
					postCode = Integer.parseInt(postNumberField.getText().toString().trim());
					} catch (Exception e) {
						Toast.makeText(LoginActivity.this, "Udfyld alle felter korrekt", Toast.LENGTH_SHORT).show();
						return;
					}
					classCode = classCodeField.getText().toString().trim();
					
					startAppButton.setText(R.string.forbinder_);
					// First of two steps; its result arrives in parseResult with
					// PROCESS_GET_USERID.
					JSONTask task = new JSONTask(LoginActivity.this, PROCESS_GET_USERID);
					task.execute();
				}
			});
		}
	}

	@Override
	public JSONObject getRequestObject(int processId) throws Exception {
		JSONObject requestObject = null;
		// An unknown id falls through and returns null.
		switch (processId) {
		case PROCESS_GET_USERID:
			requestObject = requestUniqueUserRequest();
			break;
		case PROCESS_REGISTER_USER:
			requestObject = requestSignupRequest();
			break;
		default:
			break;
		}
		return requestObject;
	}

	private JSONObject requestUniqueUserRequest() throws JSONException {
		JSONObject requestObject = new JSONObject();
		requestObject.put("action", "uuid");
		return requestObject;
	}

	private JSONObject requestSignupRequest() throws JSONException {
		JSONObject requestObject = new JSONObject();
		requestObject.put("zipcode", postCode);
		requestObject.put("sex", gender == Gender.MALE ? "male" : "female");
		requestObject.put("age", age);
		requestObject.put("deviceId", deviceId);
		requestObject.put("signupcode", classCode);
		requestObject.put("action", "profile");
		return requestObject;
	}

	@Override
	public void parseResult(JSONObject resultObject, int processId, Object parsedData) throws Exception {
		// Reset button
		startAppButton.setText(R.string.videre);
		// Clearing the listener blocks repeat clicks while a reply is handled; each handled path
		// below calls setupStartAppButton to install it again.
		startAppButton.setOnClickListener(null);
		
		// A null result is treated as a connection error, and the form is re-armed so the user can
		// retry.
		if (resultObject == null) {
			Toast.makeText(this, "Forbindelsesfejl", Toast.LENGTH_SHORT).show();
			setupStartAppButton();
			return;
		}
		
		switch (processId) {
		case PROCESS_GET_USERID:
			saveUniqueUserId(resultObject);
			break;
		case PROCESS_REGISTER_USER:
			saveSignupData(resultObject);
			break;
		default:
			break;
		}

	}

	private void saveUniqueUserId(JSONObject resultObject) throws Exception {
		setupStartAppButton();
		// getString throws if the response has no uuid. The id is kept in the field because
		// requestSignupRequest reads it for the second step.
		deviceId = resultObject.getString("uuid");
		startAppButton.setText("REGISTRERER...");
		JSONTask signupTask = new JSONTask(this, PROCESS_REGISTER_USER);
		signupTask.execute();
	}

	private void saveSignupData(JSONObject resultObject) throws Exception {
		setupStartAppButton();
		// Gender is stored as its constant, "0" or "1", and age as decimal text; these are the
		// keys onCreate checks.
		KeyStore.putValue(Keys.GENDER, gender + "", this);
		KeyStore.putValue(Keys.AGE, age + "", this);
		KeyStore.putValue(Keys.DEVICE_ID, deviceId, this);
		// optBoolean defaults to false, so a reply without a premium field passes null for
		// IS_PREMIUM.
		if (resultObject.optBoolean("premium", false)) {
			KeyStore.putValue(Keys.IS_PREMIUM, "sure", this);
		} else {
			KeyStore.putValue(Keys.IS_PREMIUM, null, this);
		}
		startActivity(new Intent(this, FrontPageNewActivity.class));
		Toast.makeText(this, "Velkommen til Ung Bravatia", Toast.LENGTH_SHORT).show();
		// Finishing removes the form from the back stack, so going back from the front page does
		// not return here.
		finish();
	}

	@Override
	public Object parseResultInBackground(JSONObject resultObject, int processId) throws Exception {
		return null;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onResume() {
		super.onResume();
		backPressed = false;
	}

	@Override
	public void onBackPressed() {

		if (!backPressed) {
			backPressed = true;
			Toast.makeText(this, "Tryk tilbage igen for at gå ud", Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

}
