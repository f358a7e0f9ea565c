package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * One child of a mixed child list: the element's name, which decides how it is written, and the
 * element itself.
 */
public class ElementItem {
    private final String name;
    private final Object value;

    private ElementItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public static ElementItem create(String name, Object value) {
        return new ElementItem(name, value);
    }

    public final String getName() {
        return name;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Creates a child from its element name and appends it to the owner's list.
     */
    public abstract static class Factory extends Delegate {
        public abstract ElementItem invoke(String elementName);
    }
}
