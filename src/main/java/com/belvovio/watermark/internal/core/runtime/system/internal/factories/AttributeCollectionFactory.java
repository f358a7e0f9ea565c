package com.belvovio.watermark.internal.core.runtime.system.internal.factories;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;

/**
 * Makes the key table that attribute sets and object sets keep their entries in.
 */
public final class AttributeCollectionFactory {
    private AttributeCollectionFactory() {
    }

    /**
     * A new, empty hash table (.NET Hashtable: keys by their equality, one value each).
     */
    public static Dictionary create() {
        return new Hashtable2();
    }
}
