/*
 * Builds styled text segment by segment. append remembers where the new segment starts, and each
 * styling call spans from there to the current end, so a style applies only to the last appended
 * piece. into hands the accumulated text to a TextView.
 */
package anda.travel.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 分段设置样式的文本：color/size/textSize 作用于最近一次 create/append 的那一段。
 */
public class TextSpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public static TextSpanBuilder create(CharSequence text) {
        return new TextSpanBuilder().append(text);
    }

    public TextSpanBuilder append(CharSequence text) {
        // Because start is recorded before appending, create("¥").append("12.50").color(c) spans
        // only indexes 1 to 6, leaving the symbol uncoloured.
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public TextSpanBuilder color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** dip 为 true 时 size 的单位是 dp，否则是 px */
    public TextSpanBuilder size(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public TextSpanBuilder textSize(int sp, Context context) {
        // Converts sp to pixels for the current display and truncates the result; the one-argument
        // AbsoluteSizeSpan takes pixels.
        return span(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics())));
    }

    public void into(TextView textView) {
        textView.setText(builder);
    }

    private TextSpanBuilder span(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either boundary outside the span.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
