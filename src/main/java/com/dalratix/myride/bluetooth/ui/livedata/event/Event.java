package com.dalratix.myride.bluetooth.ui.livedata.event;

/**
 * Wraps a value posted through LiveData so that it is handled only once, even when an observer is
 * attached again.
 *
 * @param <T> the type of the content
 */
public class Event<T> {

    private final T mContent;
    private boolean mHasBeenHandled = false;

    public Event(T content) {
        mContent = content;
    }

    /**
     * Returns the content the first time and null afterwards.
     */
    public T getContentIfNotHandled() {
        if (mHasBeenHandled) {
            return null;
        }
        mHasBeenHandled = true;
        return mContent;
    }
}
