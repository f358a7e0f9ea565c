package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The event names that each element, document or window takes an event property for (HTML,
 * 8.1.8.2 "Event handlers on elements, Document objects, and Window objects"): registered when
 * the object is made, and looked up before a handler is added or removed.
 */
public final class CallbackHelper {
    private static final Map<DomNode, Set<String>> supported =
            Collections.synchronizedMap(new WeakHashMap<DomNode, Set<String>>());

    private CallbackHelper() {
    }

    public static void register(DomNode node, String[] eventNames) {
        Set<String> names = supported.get(node);
        if (names == null) {
            names = Collections.synchronizedSet(new HashSet<String>());
            supported.put(node, names);
        }
        Collections.addAll(names, eventNames);
    }

    /**
     * Same as {@link #register(DomNode, String[])}.
     */
    public static void registerEvents(DomNode node, String[] eventNames) {
        register(node, eventNames);
    }

    public static boolean isSupported(DomNode node, String eventName) {
        Set<String> names = supported.get(node);
        return names != null && names.contains(eventName);
    }

    /**
     * Same as {@link #isSupported(DomNode, String)}.
     */
    public static boolean hasEvent(DomNode node, String eventName) {
        return isSupported(node, eventName);
    }
}
