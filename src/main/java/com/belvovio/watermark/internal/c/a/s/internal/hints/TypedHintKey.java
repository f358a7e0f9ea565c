/*
 * Rendering hint key that accepts values according to its integer key: key 1 takes a Map or a
 * ColorMap, key 3 takes a Boolean, and every other key rejects all values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.hints;

import com.belvovio.watermark.internal.fileformat.metafile.ColorMap;

import java.awt.RenderingHints;
import java.util.Map;

public final class TypedHintKey extends RenderingHints.Key {
    private String name;

    public TypedHintKey(int key, String name) {
        super(key);
        this.name = name;
    }

    public boolean isCompatibleValue(Object value) {
        if(this.intKey() == 1 && (value instanceof Map || value instanceof ColorMap)) {
            return true;
        } else if(this.intKey() == 1 && value instanceof ColorMap) {
            return true;
        } else {
            return this.intKey() == 3 && value instanceof Boolean?true:false;
        }
    }
}
