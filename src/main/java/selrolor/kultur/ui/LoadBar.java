/*
 * Draws a black outlined bar whose left part is filled in proportion to progress, set either as a
 * fraction or as current / total.
 */
package selrolor.kultur.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadBar extends View {

	Paint mPaint;
	int loadColor = Color.BLACK;
	double progress;

	public LoadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setColor(loadColor);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeWidth(0.3f);
	}

	public void setProgress(double progress){
		this.progress = progress;
		invalidate();
	}

	public void setProgress(long current, long total){
		// Divides in double, e.g. 30 of 120 gives 0.25; a total of 0 gives Infinity or NaN instead
		// of throwing.
		this.progress = 1.0*current/total;
		invalidate();
	}

	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
			int width = canvas.getWidth();
			int height = canvas.getHeight();

			// Width 400 at progress 0.25 fills 100 px.
			int loadWidth = (int) (width * progress);
			canvas.drawLine(0, 0, width, 0, mPaint);
			canvas.drawLine(0, 0, 0, height, mPaint);
			// The bottom and right lines are moved in by the stroke width so they stay inside the
			// canvas.
			canvas.drawLine(0, height - mPaint.getStrokeWidth(), width, height - mPaint.getStrokeWidth(), mPaint);
			canvas.drawLine(width - mPaint.getStrokeWidth(), 0, width - mPaint.getStrokeWidth(), height, mPaint);
			canvas.drawRect(0,0,loadWidth,height, mPaint);

		}
}
