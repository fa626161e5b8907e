/*
 * Collects text segments, each with a color and an optional click listener. applyTo joins them
 * into one SpannableStringBuilder and covers each segment's range with a ForegroundColorSpan and,
 * where a listener was given, a ClickSpan. It then installs LinkMovementMethod so taps reach those
 * listeners. Segments keep the order in which they were appended.
 */
package com.dratavex.parking.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

//附带一些文本style和点击事件,仅用于TextView
public class ClickableTextBuilder{

    /**
     * Kept in call order; applyTo derives each segment's offsets from this order.
     */
    private List<SpanInfo> spans = new LinkedList<>();

    private class SpanInfo{
        public int color;
        public int style;
        public String text;
        public View.OnClickListener clickListener;
    }

    public ClickableTextBuilder append(String text,int style,int color){
        // Null text is skipped and the builder is still returned, so chained calls continue.
        if(text!=null){
            SpanInfo span = new SpanInfo();
            span.text = text;
            span.style = style;
            span.color = color;
            spans.add(span);
        }
        return this;
    }

    public ClickableTextBuilder appendClickable(String text,int style,int color,View.OnClickListener clickListener){
        if(text!=null){
            SpanInfo span = new SpanInfo();
            span.text = text;
            span.style = style;
            span.color = color;
            span.clickListener = clickListener;
            spans.add(span);
        }
        return this;
    }

    public void applyTo(TextView view){
        StringBuilder textBuilder = new StringBuilder();
        for (SpanInfo span:spans){
            textBuilder.append(span.text);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(textBuilder);
        // Running start offset: segments "ab" and "cde" get the ranges [0,2) and [2,5).
        int index = 0;
        for (SpanInfo span:spans){
            //需要再处理style
            if(span.clickListener!=null) {
                // EXCLUSIVE_INCLUSIVE means text later inserted at a span's end joins that span.
                ssb.setSpan(new ClickSpan(span.clickListener), index, index + span.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            ssb.setSpan(new ForegroundColorSpan(span.color), index, index + span.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            index = index + span.text.length();
        }
        // Without LinkMovementMethod, ClickableSpan would never receive the taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(ssb);
    }


    private static class ClickSpan extends ClickableSpan {

        private View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds){
            //不改变绘制样式,不显示下划线
        }

    }
}
