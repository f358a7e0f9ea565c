package com.belvovio.watermark.internal.pdf.internal.events;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that tells its listeners when it changes: {@link #changeEvent} holds them.
 */
public class ChangeEvent {
    public final Listeners changeEvent = new Listeners();

    /**
     * The listeners of a change, in the order they subscribed.
     */
    public static final class Listeners {
        private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

        public void subscribe(ChangeListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public void unsubscribe(ChangeListener listener) {
            listeners.remove(listener);
        }

        /**
         * Tells each listener, over a copy of the list, so that a listener may unsubscribe.
         */
        public void raise() {
            for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
                listener.onChange();
            }
        }
    }
}
