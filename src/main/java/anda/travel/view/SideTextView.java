/*
 * TextView that shows a label and its value on one line, joined by four spaces.
 */
package anda.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一行“标签  内容”
 */
public class SideTextView extends TextView {

    public SideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String tag, String content) {
        setText(tag + "    " + content);
    }
}
