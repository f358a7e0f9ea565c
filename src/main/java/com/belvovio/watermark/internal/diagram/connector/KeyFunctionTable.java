package com.belvovio.watermark.internal.diagram.connector;

import java.util.LinkedHashMap;

/**
 * The handlers of a mapper by the name of the cell they read and write: the load handler first,
 * then the save handler where there is one.
 */
class KeyFunctionTable {
    private final LinkedHashMap<String, MethodDelegate[]> handlers = new LinkedHashMap<String, MethodDelegate[]>();

    void register(String key, MethodDelegate[] functions) {
        handlers.put(key, functions);
    }

    MethodDelegate[] get(String key) {
        return handlers.get(key);
    }

    Iterable<String> getKeys() {
        return handlers.keySet();
    }

    boolean isEmpty() {
        return handlers.isEmpty();
    }
}
