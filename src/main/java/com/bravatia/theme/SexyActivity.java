/*
 * Base activity for the app's screens: installs the shared font factory on the layout inflater and
 * reports each screen's start, stop and resume to Flurry.
 */
package com.bravatia.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.flurry.android.FlurryAgent;

public class SexyActivity extends Activity {
	static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// An inflater takes only one factory, so it is set only when none exists. Subclasses must
		// call super.onCreate before setContentView for the factory to apply.
		if (inflater.getFactory() == null) {
			inflater.setFactory(StyleViewFactory.getInstance());
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_KEY);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The event name is the runtime subclass, e.g. "LoginActivity".
		String name = this.getClass().getSimpleName();
		FlurryAgent.logEvent(name);
	}
}
