/*
 * Keeps a two-way mapping between values of two types in a pair of dictionaries, so a value can be
 * looked up from either side. add fills both directions. Each getter reads one direction:
 * getByFirst and getBySecond throw IndexOutOfRangeException when the key is absent, while
 * getOrDefault returns the caller's fallback value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;

public class BiDictionary<Type1, Type2> {

    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Type1, Type2> forward = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Type1, Type2>();

    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Type2, Type1> reverse = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Type2, Type1>();

    /**
     * Each direction keeps its first mapping and ignores later ones, so the two sides can
     * disagree: add(a, x) then add(b, x) leaves a→x and b→x forward but only x→a in reverse.
     */
    public void add(Type1 first, Type2 second) {
        boolean containsKeyForward = this.forward.containsKey(first);
        boolean containsKeyBackward = this.reverse.containsKey(second);
        if (!containsKeyForward) {
            this.forward.set_Item(first, second);
        }
        if (!containsKeyBackward) {
            this.reverse.set_Item(second, first);
        }
    }

    public boolean containsFirst(Type1 first) {
        return this.forward.containsKey(first);
    }

    public Type2 getOrDefault(Type1 first, Type2 defaultValue) {
        // The one-element array is the out parameter that tryGetValue fills when the key is found.
        Object[] result = {null};
        return (Type2) (((!this.forward.tryGetValue(first, result)) ? 1 : 0) != 0 ? defaultValue : result[0]);
    }

    public Type2 getByFirst(Type1 first) {
        Object[] result = {null};
        if (((!this.forward.tryGetValue(first, result)) ? 1 : 0) != 0) {
            throw new IndexOutOfRangeException();
        }
        return (Type2) result[0];
    }

    public Type1 getBySecond(Type2 second) {
        Object[] result = {null};
        if (((!this.reverse.tryGetValue(second, result)) ? 1 : 0) != 0) {
            throw new IndexOutOfRangeException();
        }
        return (Type1) result[0];
    }
}
