package com.dalratix.myride.bluetooth.ui.livedata.event;

import androidx.lifecycle.Observer;

/**
 * Observes the Event object and executes the listener callback method if the content is not
 * already handled.
 *
 * @param <T> the type of the event
 */
public class EventObserver<T> implements Observer<Event<T>> {

    private IEventListenerUnhandledContent<T> mListener;

    /**
     * Instantiates a new event observer.
     *
     * @param listener the listener
     */
    public EventObserver(IEventListenerUnhandledContent<T> listener) {
        mListener = listener;
    }

    @Override
    public void onChanged(Event<T> event) {
        // Null content means there is nothing to deliver, so the listener is not called. A null
        // listener is tolerated as well.
        T content = event.getContentIfNotHandled();
        if (content != null) {
            if (mListener != null) {
                mListener.onEventUnhandledContent(content);
            }
        }
    }
}
