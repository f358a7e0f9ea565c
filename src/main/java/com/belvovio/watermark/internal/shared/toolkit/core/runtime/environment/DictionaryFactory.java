/*
 * Each call to create gives a new, empty StringDictionary, keyed in first-set order; calls share
 * nothing.
 */
package com.belvovio.watermark.internal.shared.toolkit.core.runtime.environment;

import com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections.StringDictionary;

/**
 * Makes dictionaries.
 */
public final class DictionaryFactory {
    private DictionaryFactory() {
    }

    public static StringDictionary create() {
        return new StringDictionary();
    }
}
