/*
 * Holds a value and writes it as one text line made of the subclass-supplied name, an equals sign
 * and the value, ending in CR LF, for example Name=Module1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;

abstract class KeyValueItem {
    private String value;

    public KeyValueItem(String value) {
        this.value = value;
    }

    public abstract String getName();

    public void write(TextWriter writer) {
        writer.writeString(getName());
        writer.writeString("=");
        writer.writeString(getValue());
        writer.writeString("\r\n");
    }

    public String getValue() {
        return value;
    }
}
