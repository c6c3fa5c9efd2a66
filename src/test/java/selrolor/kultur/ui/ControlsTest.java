/*
 * Draws the app's custom controls onto RecordingCanvas, which records drawn texts with their sizes
 * and filled rectangles, and compares those records with expected values scaled by the display
 * density. DateView, DateFullView, ECounterView and LoadBar are drawn once after their values are
 * set. DropDownAnim runs twice on a view inside an activity, opening and then closing, with the
 * main looper idled past each animation.
 */
package selrolor.kultur.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Sizes in sp become pixels through the display metrics. With the default font scale that
	 * factor equals this density, so the expected sizes are multiplied by it.
	 */
	float density = context.getResources().getDisplayMetrics().density;

	/** Keeps what a control draws: each text with its size, and each filled rectangle. */
	static class RecordingCanvas extends Canvas {
		/**
		 * These are parallel lists: sizes.get(i) is the paint text size used for texts.get(i).
		 */
		List<String> texts = new ArrayList<String>();
		List<Float> sizes = new ArrayList<Float>();
		List<String> rects = new ArrayList<String>();

		RecordingCanvas(int width, int height) {
			// A real bitmap gives the superclass a valid target, but the overrides below never
			// draw into it.
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			sizes.add(paint.getTextSize());
		}

		@Override
		public void drawRect(Rect rect, Paint paint) {
			// Only this Rect variant records the paint colour, as in [0,0][150,20] ffff0000, so
			// colours are checked only for controls that draw with a Rect.
			rects.add(rect.toShortString() + " " + Integer.toHexString(paint.getColor()));
		}

		@Override
		public void drawRect(float left, float top, float right, float bottom, Paint paint) {
			// Coordinates are cut to int, so a bar end at 50.0 is recorded as 50.
			rects.add("[" + (int) left + "," + (int) top + "][" + (int) right + "," + (int) bottom + "]");
		}
	}

	// Like a compiled layout, the attribute set gives "15sp" back as "15.0sp", whose digits make 150.
	AttributeSet textSize(String size) {
		return Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, size).build();
	}

	@Test
	public void dateViewDrawsThePaddedDayAndTheWeekday() {
		DateView view = new DateView(context, textSize("15sp"));
		// Day 5 is drawn zero-padded as 05 and weekday 1 as SØN. The weekday is drawn at half the
		// day's size, 7.5 sp against 15 sp.
		view.setText(5, 1);
		RecordingCanvas canvas = new RecordingCanvas(100, 100);
		view.onDraw(canvas);
		assertEquals(List.of("05", "SØN"), canvas.texts);
		assertEquals(List.of(15f * density, 7.5f * density), canvas.sizes);
	}

	@Test
	public void dateFullViewDrawsDayMonthAndYear() {
		DateFullView view = new DateFullView(context, textSize("20sp"));
		Calendar date = Calendar.getInstance();
		// For this date the month is drawn as SEPTEMB.., and both month and year use 8 sp against
		// the 20 sp day.
		date.set(2024, Calendar.SEPTEMBER, 5, 12, 0);
		view.setText(date.getTimeInMillis());
		RecordingCanvas canvas = new RecordingCanvas(200, 100);
		view.onDraw(canvas);
		assertEquals(List.of("05", "SEPTEMB..", "2024"), canvas.texts);
		assertEquals(List.of(20f * density, 8f * density, 8f * density), canvas.sizes);
	}

	@Test
	public void eCounterViewFillsItsCountOfCells() {
		ECounterView view = new ECounterView(context);
		// Layout gives the view the 300 px width that the cells are measured against.
		view.layout(0, 0, 300, 20);
		// A count of 2.5 of 5 cells gives one red rectangle over the left half, 150 of 300 px. The
		// half cell is filled in the same rectangle.
		view.setCount(2.5, 5, Color.RED);
		RecordingCanvas canvas = new RecordingCanvas(300, 20);
		view.onDraw(canvas);
		assertEquals(List.of("[0,0][150,20] ffff0000"), canvas.rects);
	}

	@Test
	public void loadBarKeepsTheFractionOfItsProgress() {
		// 30 of 120 is a quarter, so the bar is expected to fill 50 px of the 200 px canvas.
		LoadBar bar = new LoadBar(context, Robolectric.buildAttributeSet().build());
		bar.setProgress(30, 120);
		RecordingCanvas canvas = new RecordingCanvas(200, 10);
		bar.onDraw(canvas);
		// The bar draws through the float drawRect, so the record has no colour.
		assertEquals(List.of("[0,0][50,10]"), canvas.rects);
	}

	@Test
	public void dropDownAnimGrowsToItsTargetAndCollapsesToGone() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		View view = new View(activity);
		view.setVisibility(View.GONE);
		// The view starts GONE with height 0 inside a real layout and activity, so the animation
		// has layout params to change and a window to run in.
		root.addView(view, new FrameLayout.LayoutParams(100, 0));
		activity.setContentView(root);
		final List<Integer> scrolls = new ArrayList<Integer>();
		// Records each index passed to updateScroll so the test can check that the animation
		// reports the index it was given.
		DropDownAnim.AnimationHookListener hook = new DropDownAnim.AnimationHookListener() {
			public void updateScroll(View v, boolean down, int index) {
				scrolls.add(index);
			}

			public void resetScroller() {
			}
		};

		// Opens to 200 px with index 7, and the hook is expected to receive that 7.
		DropDownAnim down = new DropDownAnim(view, 200, true, 7, hook);
		down.setDuration(100);
		view.startAnimation(down);
		// Idling one second of looper time runs the 100 ms animation to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(200, view.getLayoutParams().height);
		assertEquals(Integer.valueOf(7), scrolls.get(0));

		// The same target with down false collapses the height back to 0 and ends with the view
		// GONE.
		DropDownAnim up = new DropDownAnim(view, 200, false, 7, hook);
		up.setDuration(100);
		view.startAnimation(up);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(0, view.getLayoutParams().height);
	}
}
