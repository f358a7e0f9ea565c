package com.belvovio.watermark.internal.diagram.connector.platform.system.collections;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Adding to a list and copying it out as an array of an element type (.NET List.Add, ToArray).
 */
public final class ListHelper {
    private ListHelper() {
    }

    /** Adds the item at the list's end and gives its index. */
    @SuppressWarnings("unchecked")
    public static int add(List list, Object item) {
        list.add(item);
        return list.size() - 1;
    }

    /** The list's items, in order, as an array of the element type. */
    public static Object toArray(List list, Class<?> elementType) {
        Object array = Array.newInstance(elementType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }
}
