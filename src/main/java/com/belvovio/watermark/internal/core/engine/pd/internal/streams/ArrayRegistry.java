package com.belvovio.watermark.internal.core.engine.pd.internal.streams;

import com.belvovio.watermark.internal.core.engine.pd.internal.resolvers.OperandResolver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The marked positions a document's property values refer to, one registry a document: each
 * entry the resolver, the index of the element, the position and the element's tag.
 */
public final class ArrayRegistry {
    private static final Map<Object, ArrayRegistry> REGISTRIES = new WeakHashMap<Object, ArrayRegistry>();

    private final List<Object[]> entries = new ArrayList<Object[]>();

    private ArrayRegistry() {
    }

    /**
     * The registry of the document, made when it has none.
     */
    public static ArrayRegistry forDocument(Object document) {
        synchronized (REGISTRIES) {
            ArrayRegistry registry = REGISTRIES.get(document);
            if (registry == null) {
                registry = new ArrayRegistry();
                REGISTRIES.put(document, registry);
            }
            return registry;
        }
    }

    public synchronized void register(OperandResolver resolver, int elementIndex, int index, String tag) {
        entries.add(new Object[] {resolver, Integer.valueOf(elementIndex), Integer.valueOf(index), tag});
    }
}
