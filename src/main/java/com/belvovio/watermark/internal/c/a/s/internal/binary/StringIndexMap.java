/*
 * Maps each string in a fixed list to its position plus a base offset, and maps positions back to
 * strings. init fills a dictionary from the values. With ignoreCase, keys are lowercased in the
 * invariant culture both when stored and when looked up. nameOf indexes the original array, so it
 * returns the original casing. With base 1 and values "a", "b", indexOf("b") is 2 and nameOf(2) is
 * "b".
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.StringExtensions;

public class StringIndexMap {
    /**
     * Kept as passed in and not copied, so nameOf reflects any later change to the caller's array.
     */
    String[] values;
    private int baseIndex = 0;
    private GenericDictionary<String, Integer> indexMap;
    private boolean ignoreCase = false;

    public StringIndexMap(String... values) {
        init(0, false, values);
    }

    public StringIndexMap(int baseIndex, String... values) {
        init(baseIndex, false, values);
    }

    public StringIndexMap(int baseIndex, boolean ignoreCase, String... values) {
        init(baseIndex, ignoreCase, values);
    }

    private void init(int baseIndex, boolean ignoreCase, String[] values) {
        this.baseIndex = baseIndex;
        this.values = values;
        this.ignoreCase = ignoreCase;
        indexMap = new GenericDictionary<String, Integer>();
        if (this.ignoreCase) {
            for (int i = 0; i < values.length; i++) {
                indexMap.addItem(StringExtensions.toLowerCulture(values[i], CultureInfo.invariant()), i + baseIndex);
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                indexMap.addItem(values[i], i + baseIndex);
            }
        }
    }

    /**
     * The result for an absent key is whatever get_Item gives for a missing key, and contains
     * tests presence under the same case rule.
     */
    public int indexOf(String key) {
        return ignoreCase ? indexMap.get_Item(StringExtensions.toLowerCulture(key, CultureInfo.invariant())) : indexMap.get_Item(key);
    }

    /**
     * index must lie between baseIndex and baseIndex + values.length - 1; otherwise the array
     * access throws.
     */
    public String nameOf(int index) {
        return values[index - baseIndex];
    }

    public boolean contains(String key) {
        return ignoreCase ? indexMap.containsKey(StringExtensions.toLowerCulture(key, CultureInfo.invariant())) : indexMap.containsKey(key);
    }
}
