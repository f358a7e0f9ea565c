package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a paragraph: the change listeners registered on it and the collections it
 * belongs to, all told when it changes.
 */
final class ParagraphNotifier {
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private final List<ChangeObserver> observers = new ArrayList<ChangeObserver>();

    void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    void subscribe(ChangeObserver observer) {
        observers.add(observer);
    }

    void unsubscribe(ChangeObserver observer) {
        observers.remove(observer);
    }

    /** Tells every listener and every collection that the sender changed. */
    void notifyChanged(Object sender) {
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.onChanged();
        }
        for (ChangeObserver observer : new ArrayList<ChangeObserver>(observers)) {
            observer.notify(sender);
        }
    }
}
