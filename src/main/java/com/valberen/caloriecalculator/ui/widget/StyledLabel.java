/*
 * Builds one spanned text: the label is covered by a ReplacementSpan that measures and draws it at
 * its own text size and colours, and the value follows it in the view's ordinary paint. The
 * Builder fills a single StyledLabel and build returns that same instance, so setters called on
 * the builder after build still change the built label.
 */
package com.valberen.caloriecalculator.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

/**
 * A label drawn in white on a rounded coloured background, followed by a plain value. Built with
 * StyledLabel.Builder; toCharSequence gives both as one spanned text.
 */
public class StyledLabel {
    /**
     * Used for both the x and y radius of the rounded background.
     */
    private int cornerRadius;
    private int backgroundColor;
    private String label;
    private String value;
    private float textSize;

    public CharSequence toCharSequence() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(label);
        // The span covers exactly the label's characters; being exclusive at its end, it does not
        // grow over the value appended next.
        builder.setSpan(new LabelSpan(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(value);
        return builder;
    }

    /**
     * Draws the label text at textSize pixels over a round rect of the background colour.
     */
    private class LabelSpan extends ReplacementSpan {

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Measuring with a copy leaves the view's own paint and text size unchanged.
            Paint labelPaint = new Paint(paint);
            labelPaint.setTextSize(textSize);
            if (fm != null) {
                // Fills the line metrics at textSize, so a label larger than the surrounding text
                // gets enough line height.
                labelPaint.getFontMetricsInt(fm);
            }
            // The reported width is rounded; a measured 42.6 pixels takes 43.
            return Math.round(labelPaint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint labelPaint = new Paint(paint);
            labelPaint.setTextSize(textSize);
            labelPaint.setColor(backgroundColor);
            // The background spans the full line height from top to bottom and the unrounded text
            // width from x.
            RectF rect = new RectF(x, top, x + labelPaint.measureText(text, start, end), bottom);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, labelPaint);
            labelPaint.setColor(Color.WHITE);
            // The label is drawn in white on the baseline y, over the background just painted.
            canvas.drawText(text, start, end, x, y, labelPaint);
        }
    }

    public static class Builder {
        /**
         * The one instance that every setter fills and that build returns.
         */
        private StyledLabel styledLabel = new StyledLabel();

        public Builder setCornerRadius(int cornerRadius) {
            styledLabel.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            styledLabel.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setLabel(String label) {
            styledLabel.label = label;
            return this;
        }

        public Builder setValue(String value) {
            styledLabel.value = value;
            return this;
        }

        public Builder setTextSize(float textSize) {
            styledLabel.textSize = textSize;
            return this;
        }

        public StyledLabel build() {
            return styledLabel;
        }
    }
}
