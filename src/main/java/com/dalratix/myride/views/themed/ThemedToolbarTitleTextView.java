/*
 * A toolbar title that keeps ThemedTextView's colour logic and then forces the Play-Bold font, 20
 * sp size and all caps. Its init overrides the parent's, so the same steps also run on each
 * drawable-state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ThemedToolbarTitleTextView extends ThemedTextView implements IThemedView {
    public ThemedToolbarTitleTextView(Context context) {
        // Outside the layout editor the parent constructor has already called this overridden
        // init, so it runs twice; this unguarded call also runs it in the editor.
        super(context);
        init();
    }

    public ThemedToolbarTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedToolbarTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // The parent may set the Ubuntu font; the Play-Bold typeface set below replaces it.
        super.init();

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Play-Bold.ttf");

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        setAllCaps(true);
        setTypeface(typeface);
    }
}
