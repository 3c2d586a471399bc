package com.dalratix.myride.bluetooth.ui.livedata.event;

/**
 * Interface to receive event callbacks on unhandled content.
 *
 * @param <T> the type of the event
 */
public interface IEventListenerUnhandledContent<T> {
    /**
     * EventObserver calls this only with non-null content.
     */
    void onEventUnhandledContent(T data);
}
