/*
 * A ScrollView that can be locked. While enableScrolling is false, both touch hooks return false,
 * so the view neither intercepts nor consumes touches and finger scrolling stops. While it is
 * true, the view behaves as a plain ScrollView.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean enableScrolling = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollingEnabled ()) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when locked also means the later events of that gesture are not
        // delivered here.
        if (scrollingEnabled()) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    private boolean scrollingEnabled() {
        return enableScrolling;
    }

    /**
     * The value is stored unchanged: true lets the view scroll and false locks it.
     */
    public void setScrolling(boolean disable) {
        enableScrolling = disable;
    }


    public boolean isScrollingEnabled() {
        return enableScrolling;
    }
}
