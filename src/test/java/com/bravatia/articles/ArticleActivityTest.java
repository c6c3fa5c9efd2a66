/*
 * Robolectric tests for the single article screen, which is started with title, text and imageUrl
 * extras. One case writes an 8×8 PNG to a temporary folder and passes its file URL; it expects the
 * image to appear and the spinner to hide once loading is done. The other passes an empty URL and
 * expects the whole image box to be hidden.
 */
package com.bravatia.articles;

import static org.junit.Assert.assertEquals;
import static webservice.WebServiceRule.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selrolor.sex_education.R;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static ArticleActivity open(String imageUrl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
		intent.putExtra("title", "Kondom");
		intent.putExtra("text", "Om at bruge kondom.");
		intent.putExtra("imageUrl", imageUrl);
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheArticleAndLoadsItsImage() throws Exception {
		File image = folder.newFile("kondom.png");
		FileOutputStream out = new FileOutputStream(image);
		// A real PNG file, so the screen's image loading has valid data to decode.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ArticleActivity activity = open("file://" + image.getAbsolutePath());
		assertEquals("Kondom", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
		assertEquals("Om at bruge kondom.", ((TextView) activity.findViewById(R.id.article_text)).getText().toString());
		// The image loads asynchronously, so the test polls for it before checking the spinner.
		waitFor(() -> activity.findViewById(R.id.article_image).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.spinner).getVisibility());
	}

	@Test
	public void withoutAnImageUrlTheImageBoxIsHidden() {
		// An empty string, not a missing extra, is the case checked here.
		ArticleActivity activity = open("");
		assertEquals(View.GONE, activity.findViewById(R.id.image_container).getVisibility());
	}
}
