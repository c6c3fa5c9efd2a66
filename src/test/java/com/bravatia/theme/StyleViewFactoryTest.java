/*
 * Checks that StyleViewFactory.onCreateView builds a TextView, Button or EditText from its simple
 * name. The view should get StyleViewFactory.boldFont when the attribute set has textStyle bold
 * and StyleViewFactory.font otherwise, and the two fonts must differ.
 */
package com.bravatia.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleViewFactoryTest {
	@Test
	public void givesTheBoldFontWhereTextStyleIsBold() {
		Context context = RuntimeEnvironment.getApplication();
		AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, "bold").build();
		AttributeSet plain = Robolectric.buildAttributeSet().build();
		StyleViewFactory factory = StyleViewFactory.getInstance();
		// The same two attribute sets are reused for each name, so only the view class varies.
		for (String name : new String[] { "TextView", "Button", "EditText" }) {
			TextView boldView = (TextView) factory.onCreateView(name, context, bold);
			TextView plainView = (TextView) factory.onCreateView(name, context, plain);
			assertEquals(name, boldView.getClass().getSimpleName());
			// Checked first so that a null boldFont cannot pass the equality below by matching a
			// null typeface.
			assertNotNull(boldView.getTypeface());
			assertEquals(StyleViewFactory.boldFont, boldView.getTypeface());
			assertEquals(StyleViewFactory.font, plainView.getTypeface());
		}
		assertNotEquals(StyleViewFactory.font, StyleViewFactory.boldFont);
	}
}
