/*
 * A TextView that draws its own text in onDraw, capped at maxLine rows. The text is split into
 * paragraphs at line breaks, each paragraph is wrapped to the content width with Paint.breakText,
 * and the last allowed row is shortened to end in "...". setText stores the String form that
 * onDraw reads. The row limit comes from the LimitLineTextView maxLine attribute, which defaults
 * to 2. super.onDraw is not called, so only this drawing appears, always in the text_aid_primary
 * color.
 */
package anda.travel.utils;

import anda.travel.base.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CaculateText extends TextView {
    /**
     * Row limit; the constructor replaces it with the value of the maxLine attribute.
     */
    private int maxLine = 2;
    /**
     * Rows drawn so far in the current onDraw, counted across all paragraphs.
     */
    private int currentLine = 0;
    private String text;
    private String[] lines;
    private String ellipsis = "...";
    private Paint paint;
    private int textWidth;

    public CaculateText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitLineTextView);
        maxLine = a.getInt(R.styleable.LimitLineTextView_maxLine, 2);
        a.recycle();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        paint = getPaint();
        paint.setColor(getResources().getColor(R.color.text_aid_primary));
        currentLine = 0;
        int leftPaddingSize = getPaddingLeft();
        int currentTextXStartLocation = leftPaddingSize;
        // ascent is negative, so subtracting it puts the first baseline one ascent below the top
        // padding.
        int currentTextYStartLocation = (int) (getPaddingTop() - paint.ascent());
        int lineHeight = getLineHeight();

        if (TextUtils.isEmpty(text))
            return;
        lines = text.split("\n");
        // Content width; each row is broken so that it fits within this width.
        textWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        for (int i=0; i<lines.length; i++){
            String line = lines[i];
            // Each paragraph can use at most maxLine rows; once the paragraph is used up, the
            // remaining passes only skip.
            for (int j=0; j<maxLine; j++){
                // An empty paragraph, such as the one between two consecutive line breaks, draws
                // nothing and takes no vertical space.
                if (TextUtils.isEmpty(line)) {
                    if (currentLine==maxLine)
                        return;
                    continue;
                }

                currentLine = currentLine + 1;
                if (currentLine==maxLine){
                    // Last allowed line: cut it so the ellipsis fits
                    float fitCount = paint.breakText(ellipsis + line, true, textWidth, null);
                    // breakText counts the characters of ellipsis plus line that fit. Three are
                    // reserved for the dots, so if 20 fit, 17 characters plus "..." are drawn; if
                    // three or fewer fit, the dots alone.
                    if (line.length()>fitCount-3){
                        line = line.substring(0, Math.max(0, (int)fitCount-3))+ellipsis;
                    }
                    canvas.drawText(line, currentTextXStartLocation, currentTextYStartLocation, paint);
                    return;
                }

                int textNum = paint.breakText(line, true, textWidth, null);//调这个方法，暗示大家获取每行的字符数
                // breakText measures forward from the start, so textShow is the longest prefix
                // that fits. The rest moves on to the next row.
                String textShow = line.substring(0, textNum);
                String textNonShow;
                canvas.drawText(textShow, currentTextXStartLocation, currentTextYStartLocation, paint);
                currentTextYStartLocation = currentTextYStartLocation + lineHeight;
                currentTextXStartLocation = leftPaddingSize;
                if (line.length()>textNum){
                     textNonShow = line.substring(textNum, line.length());
                     line = textNonShow.length()>0 ? textNonShow : "";
                }else {
                    line = "";
                }

                if (currentLine==maxLine)
                    return;
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // text has no field initializer, so a value stored here while the superclass constructor
        // runs is kept afterwards.
        this.text = text == null ? null : text.toString();
    }
}
