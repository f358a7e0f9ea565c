package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuChunk;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemQueue;
import com.belvovio.watermark.internal.system.Action;
import com.belvovio.watermark.internal.system.Predicate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * The sequence steps of the multi-page images (.NET Enumerable: First, Where, Any, Count, Last,
 * ToArray; ForEach), over arrays.
 */
public final class Collections2 {
    private Collections2() {
    }

    /** The first chunk of the kind that the predicate accepts, or null. */
    public static <T extends DjvuChunk> T findFirstByKind(T[] items, Integer kind, Predicate<T> predicate) {
        for (T item : items) {
            if (item.getType() == kind.intValue() && predicate.invoke(item)) {
                return item;
            }
        }
        return null;
    }

    /** The first item the predicate accepts, or null. */
    public static <T> T findFirst(T[] items, Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.invoke(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The items the predicate accepts, in order, in an array of the sample's class (the sample is
     * not taken into it).
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] where(T[] items, Predicate<T> predicate, T sample) {
        List<T> kept = new ArrayList<T>();
        for (T item : items) {
            if (predicate.invoke(item)) {
                kept.add(item);
            }
        }
        return kept.toArray((T[]) Array.newInstance(sample.getClass(), kept.size()));
    }

    /** The first chunk of the kind, or null. */
    public static <T extends DjvuChunk> T ofKind(T[] items, Integer kind) {
        for (T item : items) {
            if (item.getType() == kind.intValue()) {
                return item;
            }
        }
        return null;
    }

    public static <T> T[] copyOf(T[] items) {
        return items.clone();
    }

    public static <T> T firstItem(T[] items) {
        return items[0];
    }

    public static <T> T lastItem(T[] items) {
        return items[items.length - 1];
    }

    /** The items left in the queue; none for a queue that is not there. */
    public static int count(ItemQueue<?> queue) {
        return queue == null ? 0 : queue.size();
    }

    /** Whether the predicate accepts any of the items. */
    public static <T> boolean contains(T[] items, Predicate<T> predicate) {
        return findFirst(items, predicate) != null;
    }

    public static <T> void forEach(T[] items, Action<T> action) {
        for (T item : items) {
            action.invoke(item);
        }
    }
}
