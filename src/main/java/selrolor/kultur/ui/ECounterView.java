/*
 * Draws a bordered bar split into outOf cells and fills the left num / outOf of its width with the
 * active colour. The cell dividers use the same active colour, and a passive-colour frame is drawn
 * last on top. setCount stores the values and requests a redraw.
 */
package selrolor.kultur.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ECounterView extends View {
	
	Paint mPaint;
	double num = 0;
	int outOf = 0;
	int passiveColor = Color.parseColor("#5c5c5c");
	int activeColor = Color.parseColor("#ACACAC");
	int stroke = 1;
	Context mContext;
	float scaleFactor;

	public ECounterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ECounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ECounterView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		scaleFactor = mContext.getResources().getDisplayMetrics().density;
		// One density-independent pixel, truncated to an int: a density of 2.0 gives 2 and 0.75
		// gives 0.
		stroke = (int) (stroke*scaleFactor);
		mPaint = new Paint();
		mPaint.setColor(passiveColor);
		mPaint.setStrokeWidth(stroke);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		
		mPaint.setColor(activeColor);
		// Width 300, num 2.5 and outOf 5 fill 150 px. With the default outOf of 0 the double
		// division gives NaN, which casts to 0, so nothing is filled.
		Rect activeSpace = new Rect(0,0,(int)(width*1.0*num/outOf), height);
		canvas.drawRect(activeSpace, mPaint);
		
		// The 300 / 5 example gives cells of 60 - 2 = 58, so dividers fall at x = 2, 62, 122 and
		// so on.
		int cellWidth = (int)(width*1.0/outOf)-stroke;
		int offSet = stroke;
		for(int i = 0; i<outOf; i++){
			canvas.drawLine(offSet, 0, offSet, height, mPaint);
			offSet = offSet+stroke+cellWidth;
		}
		
		mPaint.setColor(passiveColor);
		canvas.drawLine(0, 0, 0, height, mPaint);
		canvas.drawLine(width-stroke, 0, width-stroke, height, mPaint);
		canvas.drawLine(0,0,width,0, mPaint);
		canvas.drawLine(0,height-stroke,width,height-stroke, mPaint);
		
		super.onDraw(canvas);
	}

	public void setCount(double num, int outOf, int activeColor){
		this.num = num;
		this.outOf = outOf;
		this.activeColor = activeColor;
		invalidate();
	}

}
