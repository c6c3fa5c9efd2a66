/*
 * Draws a bold day of the month with a short weekday name under it in smaller grey text. The
 * constructor derives the sizes from android:textSize. setText stores the day and converts a
 * Calendar weekday constant to a name. A static Paint is shared by every DateView, so onDraw
 * resets colour, size and typeface before each string.
 */
package selrolor.kultur.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateView extends View {

    float textSize = 15f;
    float weekDayTextSize = 15f;
    int day = 0;
    String weekDay = "";
    public int textColor = Color.parseColor("#000000");


    /**
     * The first DateView builds this paint, and all later instances reuse it.
     */
    static Paint mPaint;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Extract the android:textSize attribute and use it, scaled by screen density, as the text size for mPaint.
        String xmlProvidedSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rule as the attribute parse: "30sp" at density 2.0 gives 6, and the weekday size is
        // half of that, 3.
        textSize = getTextSize(xmlProvidedSize)/10f * scale;
        weekDayTextSize = (float) (textSize * 0.5);

        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(textSize);
        }
    }

    public static float convertPixelsToDp(float px, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * All digit runs are concatenated; a value with no digits makes Float.parseFloat throw
     * NumberFormatException.
     */
    float getTextSize(String textAttr){
        StringBuffer sBuffer = new StringBuffer();
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(textAttr);

        while(m.find())
        {
            sBuffer.append(m.group());
        }

        return Float.parseFloat(sBuffer.toString());
    }

    /**
     * weekDayInt must be a Calendar day constant; monthDay is shown as given, padded to two
     * digits.
     */
    public void setText(int monthDay, int weekDayInt){
        this.weekDay = getWeekDay(weekDayInt);
        this.day = monthDay;


        invalidate();
    }

    public void setWhiteText(){
        this.textColor = Color.parseColor("#FFFFFF");
        invalidate();
    }

    // dayEnum follows Calendar day constants: 1 = Sunday ... 7 = Saturday
    private String getWeekDay(int dayEnum){
        // A value outside SUNDAY..SATURDAY leaves the weekday blank.
        String s = "";
        switch (dayEnum){
            case Calendar.SUNDAY:
                s = "S\u00d8N";
                break;
            case Calendar.MONDAY:
                s = "MAN";
                break;
            case Calendar.TUESDAY:
                s = "TIR";
                break;
            case Calendar.WEDNESDAY:
                s = "ONS";
                break;
            case Calendar.THURSDAY:
                s = "TOR";
                break;
            case Calendar.FRIDAY:
                s = "FRE";
                break;
            case Calendar.SATURDAY:
                s = "L\u00d8R";
                break;
        }
        return s;

    }

    @Override public void onDraw(Canvas canvas) {
        Log.i("PAINT", "tSize: "+ textSize + " weektSize: " +weekDayTextSize);
        Log.i("PAINT", "day: "+weekDay+" monthDay: " +day);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The day is drawn padded, e.g. 5 as "05", with its baseline at textSize.
        canvas.drawText(getPaddedDay(day), 0, textSize , mPaint);

        Rect bounds = new Rect();
        // The bounds come from the unpadded day string. Only bounds.bottom, the descent below the
        // baseline, is used afterwards.
        mPaint.getTextBounds("" + day, 0, ("" + day).length(), bounds);
        mPaint.setColor(Color.parseColor("#ACACAC"));
        mPaint.setTextSize(weekDayTextSize);
        mPaint.setTypeface(Typeface.DEFAULT);
        // The weekday baseline is bounds.bottom + textSize + weekDayTextSize: with sizes 30 and 15
        // and a bottom of 0 it lands at 45.
        canvas.drawText("" + weekDay, 0, bounds.bottom+textSize+weekDayTextSize, mPaint);


    }

    private String getPaddedDay(int dayInt) {
        return dayInt > 9 ?""+dayInt: "0"+dayInt;
    }


}
