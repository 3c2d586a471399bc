/*
 * Static view utilities. The link helpers replace each URL span in a TextView with a
 * non-underlined copy and enable link clicks. The resize helper counts the whitespace-separated
 * words in an auto-resizing text view and forces a single line for one-word texts. The conversion
 * helpers turn dp into px and back using the screen density.
 */
package com.dalratix.myride.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dalratix.myride.views.AutoResizeTextView;

public class ViewHelper {
    public static void enableLinkInTextView(TextView targetTextView) {
        targetTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spannable = getSpannable(targetTextView);
        // Each URLSpan is removed and re-added over the same start and end as a URLSpanNoUnderline
        // with the same URL. Only the link styling changes; the clickable ranges stay the same.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            spannable.setSpan(span, start, end, 0);
        }
        // Setting the text again is what makes the view show the rewritten spans when getSpannable
        // returned a new copy rather than the view's own text.
        targetTextView.setText(spannable);
    }

    /**
     * Returns the view's own Spannable when its text already is one, so span edits apply to it
     * directly. Other text is copied into a plain SpannableString, and a null view yields an empty
     * one.
     */
    public static Spannable getSpannable(TextView targetTextView) {
        Spannable spanText;
        if (targetTextView == null) {
            spanText = new SpannableString("");
        } else {
            CharSequence text = targetTextView.getText();
            if (text instanceof Spannable) {
                spanText = (Spannable) text;
            } else {
               spanText = new SpannableString(text.toString());
            }
        }
        return spanText;
    }


    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String stringURL) {
            super(stringURL);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public static void setIfShouldResize(AutoResizeTextView autoResizeTextView) {
        int linesCount = getWordsInString(autoResizeTextView.getText().toString());
        // A single word such as "Downhill" is limited to one line and may shrink down to a text
        // size of 8. Texts with zero words or two or more words keep their current settings.
        if (linesCount == 1) {
            autoResizeTextView.setMaxLines(1); //it is important for calculations in AutoTextView
            autoResizeTextView.setMinTextSize(8f);
        }
    }

    /**
     * Trims first, so "  a  b " becomes "a  b" and splitting on runs of whitespace gives 2. The
     * empty check matters because "".split would return one empty element and count 1 instead of
     * 0.
     */
    public static int getWordsInString(String text) {
        text = text.trim();
        int result = 0;
        if (!text.isEmpty()) {
            result = text.split("\\s+").length; // Separate String by whitespace
        }
        return result;
    }

    public static int getDPinPX(Context context, int numberInDP) {
        // The scale is densityDpi over 160: at 480 dpi the factor is 3, so
        // 10 dp gives 30 px.
        return Math.round((numberInDP) * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of getDPinPX with the same densityDpi/160 factor. At 480 dpi the factor is 3, so 31
     * px gives 10.33, which rounds to 10 dp.
     */
    public static int getPXinDP(Context context, int numberInPX) {
        return Math.round(numberInPX / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
}
