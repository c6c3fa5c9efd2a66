/*
 * Draws a date as a large day number, with the month name and the year stacked in smaller grey
 * text to its right. The constructor takes the size from the android:textSize attribute, and
 * setText turns a millisecond timestamp into the three strings. All instances share one static
 * Paint, so onDraw sets colour, size and typeface again on every pass.
 */
package selrolor.kultur.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFullView extends View {

    float textSize = 15f;
    float secondaryTextSize = 15f;
    String dayString = "21";
    String monthString = "DECEMBER";
    String yearString = "2012";
    public int textColor = Color.parseColor("#000000");

    /**
     * Only the first constructed instance creates and sets up this paint, so its constructor text
     * size is used by no one else.
     */
    static Paint mPaint;

    public DateFullView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Extract the android:textSize attribute and use it, scaled by screen density, as the text size for mPaint.
        String xmlProvidedSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        // The layout must give android:textSize with at least one digit for getTextSize to parse.
        float scale = context.getResources().getDisplayMetrics().density;
        // The digit value is divided by 10 and then scaled by density: "30sp" on a density of 2.0
        // gives 30 / 10 * 2 = 6, and the secondary size is then 40% of that, 2.4.
        textSize = getTextSize(xmlProvidedSize)/10f * scale;
        secondaryTextSize = (float) (textSize * 0.4);

        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(textSize);
        }
    }

    public void setWhiteText(){
        this.textColor = Color.parseColor("#FFFFFF");
        invalidate();
    }

    /**
     * Divides by densityDpi / 160: at 320 dpi, 100 px becomes 100 / 2 = 50.
     */
    public static float convertPixelsToDp(float px, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Joins every run of digits, so "12.5sp" reads as "125" and becomes 125. An attribute with no
     * digits leaves an empty string, and Float.parseFloat throws NumberFormatException on it.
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

    public void setText(long UTCdate){

        // A new Time uses the default time zone, so the timestamp is split into local day (1–31),
        // month (0–11) and full year.
        Time time = new Time();
        time.set(UTCdate);
        dayString = getPaddedDay(time.monthDay);
        monthString = getMonthString(time.month);
        yearString = ""+time.year;


        invalidate();
    }

    private String getPaddedDay(int dayInt) {
        // Pads only single digits: 7 gives "07" and 12 gives "12".
        return dayInt > 9 ?""+dayInt: "0"+dayInt;
    }

    private String getMonthString(int month){
        // A month outside 0–11 falls through the switch and returns this default.
        String s = "EHH..";
        switch (month){
            case 0:
                s = "JANUAR";
                break;
            case 1:
                s = "FEBRUAR";
                break;
            case 2:
                s = "MARTS";
                break;
            case 3:
                s = "APRIL";
                break;
            case 4:
                s = "MAJ";
                break;
            case 5:
                s = "JUNI";
                break;
            case 6:
                s = "JULI";
                break;
            case 7:
                s = "AUGUST";
                break;
            case 8:
                s = "SEPTEMB..";
                break;
            case 9:
                s = "OKTOBER";
                break;
            case 10:
                s = "NOVEMBER";
                break;
            case 11:
                s = "DECEMBER";
                break;
        }

        return s;
    }


    @Override public void onDraw(Canvas canvas) {
        Log.i("PAINT", "tSize: "+ textSize + " weektSize: " +secondaryTextSize);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(Typeface.DEFAULT);
        // Uses textSize as the baseline, so the top of the large digits sits near y = 0.
        canvas.drawText(dayString, 0, textSize , mPaint);

        Rect bounds = new Rect();
        // Measured while the paint still has the large size, so the bounds describe the day text
        // as drawn; moving this after the size change would shrink the gaps.
        mPaint.getTextBounds(dayString, 0, dayString.length(), bounds);
        mPaint.setColor(Color.parseColor("#ACACAC"));
        mPaint.setTextSize(secondaryTextSize);
        mPaint.setTypeface(Typeface.DEFAULT);

        // Both gaps come from the day height: a height of 45 gives (int)(45 / 4.5) = 10 and 45 /
        // 12 = 3 in integer division.
        int magicRatio = (int)(bounds.height()/4.5);
        int magicSpace = bounds.height()/12;


        canvas.drawText(monthString, bounds.right+magicRatio,secondaryTextSize+magicRatio, mPaint);
        // The year baseline lies one secondary line plus magicSpace below the month baseline.
        canvas.drawText(yearString, bounds.right+magicRatio, secondaryTextSize+magicRatio+secondaryTextSize+magicSpace, mPaint);


    }




}
