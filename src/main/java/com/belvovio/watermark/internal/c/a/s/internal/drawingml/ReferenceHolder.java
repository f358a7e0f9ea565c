/*
 * Resolves to the current value of the inherited valueSource, cast to XmlElementBase. The
 * constructor only forwards the name and default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

class ReferenceHolder<T extends XmlElementBase>
     extends
         ElementHolder<T> {
    public ReferenceHolder(String name, T defaultValue) {
        super(name, defaultValue);
    }
    @Override    public XmlElementBase resolve() {
        return (XmlElementBase) valueSource.getValue();
    }
}
