package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Holds an element under its name, starting from a default value; a subclass says how the held
 * value resolves to an element.
 */
abstract class ElementHolder<T extends XmlElementBase> {
    protected final ColorChoice2 valueSource;

    protected ElementHolder(String name, T defaultValue) {
        this.valueSource = new ColorChoice2(name, defaultValue);
    }

    public abstract XmlElementBase resolve();
}
