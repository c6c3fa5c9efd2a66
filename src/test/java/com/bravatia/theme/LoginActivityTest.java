/*
 * Exercises LoginActivity's registration screen under Robolectric with a WebServiceRule whose
 * content is an empty JSON object, so the service answers only its fixed actions such as profile.
 * Each test gets a fresh rule and a fresh activity from the field initialisers, and
 * chooseMaleAged15 fills in gender, age and zip code the way a user would. The tests cover a full
 * registration that stores gender and age in KeyStore and posts a profile. They also cover the
 * toasts for missing or invalid fields, recovery after a connection error, the skip for an already
 * registered user, and the double back press.
 */
package com.bravatia.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static webservice.WebServiceRule.waitFor;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bravatia.datalayer.KeyStore;
import com.bravatia.frontpage.FrontPageNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selrolor.sex_education.R;
import webservice.WebServiceRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public WebServiceRule web = new WebServiceRule("{}");

	/**
	 * Field initialisers run once per test, so each test starts with its own activity already
	 * through setup.
	 */
	LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	Button startButton = (Button) activity.findViewById(R.id.startAppButton);

	void chooseMaleAged15(String zipCode) {
		activity.findViewById(R.id.male_button).performClick();
		activity.findViewById(R.id.ageButton).performClick();
		// Item 3 of the age dialog's list is the one that yields 15 år, as the button text check
		// in the next test shows.
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		((EditText) activity.findViewById(R.id.post_number_field)).setText(zipCode);
	}

	@Test
	public void registersAndOpensTheFrontPage() throws Exception {
		chooseMaleAged15("8000");
		assertEquals("15 år", ((Button) activity.findViewById(R.id.ageButton)).getText().toString());
		startButton.performClick();
		waitFor(() -> activity.isFinishing());

		// Male is stored as gender 0, and the age is stored as the text 15, not as a number.
		assertEquals("0", KeyStore.getValue("gender", null, activity));
		assertEquals("15", KeyStore.getValue("age", null, activity));
		// The deviceId sent in the profile must equal the id saved locally, which ties the stored
		// id to the registration.
		String deviceId = web.service.profiles.get(0).getString("deviceId");
		assertEquals(deviceId, KeyStore.getValue("generated_device_id", null, activity));
		// The zip code typed as the text 8000 reaches the service as the number 8000.
		assertEquals(8000, web.service.profiles.get(0).getInt("zipcode"));
		assertEquals("male", web.service.profiles.get(0).getString("sex"));
		// The service answers every profile with premium false, and nothing is expected to be
		// saved under is_premium from that answer.
		assertNull(KeyStore.getValue("is_premium", null, activity));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FrontPageNewActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void refusesToStartWithoutAllFieldsOrAValidZipCode() {
		activity.findViewById(R.id.female_button).performClick();
		startButton.performClick();
		assertEquals("Udfyld alle felter", ShadowToast.getTextOfLatestToast());

		// 80OO has the letter O in place of zeros. Every field is now filled, so it fails only the
		// zip-code check and gives the second toast.
		chooseMaleAged15("80OO");
		startButton.performClick();
		assertEquals("Udfyld alle felter korrekt", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may reach the service.
		assertTrue(web.service.profiles.isEmpty());
	}

	@Test
	public void withoutAServiceItSaysSoAndTheButtonWorksAgain() throws Exception {
		String liveUrl = web.service.getUrl();
		// This points the app at a loopback address where the test expects no answer, so the
		// profile request fails. The setting takes effect on the next click, even though the
		// activity already exists.
		System.setProperty("webservice.url", "http://127.0.0.1:9/none");
		chooseMaleAged15("8000");
		startButton.performClick();
		waitFor(() -> "Forbindelsesfejl".equals(ShadowToast.getTextOfLatestToast()));
		// The button text going back to VIDERE shows the start button is usable again after the
		// failure.
		assertEquals("VIDERE", startButton.getText().toString());
		assertFalse(activity.isFinishing());

		// After the live address is restored, the same click succeeds. A count of one profile
		// shows that the failed attempt posted nothing.
		System.setProperty("webservice.url", liveUrl);
		startButton.performClick();
		waitFor(() -> activity.isFinishing());
		assertEquals(1, web.service.profiles.size());
	}

	@Test
	public void aRegisteredUserGoesStraightToTheFrontPage() {
		// Saved gender and age mark the user as registered, so a second LoginActivity finishes at
		// once and starts the front page.
		KeyStore.putValue("gender", "1", activity);
		KeyStore.putValue("age", "16", activity);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(FrontPageNewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backWarnsOnceThenLeaves() {
		// The first back press only warns, and the second one finishes the activity.
		activity.onBackPressed();
		assertEquals("Tryk tilbage igen for at gå ud", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
