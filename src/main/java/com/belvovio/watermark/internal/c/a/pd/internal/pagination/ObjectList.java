package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of the element lists a layout gathers (to look at or check a layout): each is
 * told of every list, its category ("static-content", "breaker"...) and the id of what it is of.
 */
public final class ObjectList {
    /** Told of an element list. */
    public interface Observer {
        void observe(List<?> items, String category, String id);
    }

    private static final List<Observer> OBSERVERS = new CopyOnWriteArrayList<Observer>();

    private ObjectList() {
    }

    public static void addObserver(Observer observer) {
        OBSERVERS.add(observer);
    }

    public static void removeObserver(Observer observer) {
        OBSERVERS.remove(observer);
    }

    /** Tells the observers of an element list. */
    public static void addProperty(List<?> items, String category, String id) {
        for (Observer observer : OBSERVERS) {
            observer.observe(items, category, id);
        }
    }
}
