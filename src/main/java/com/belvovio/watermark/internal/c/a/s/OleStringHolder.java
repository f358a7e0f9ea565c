/*
 * Holds one mutable string on top of an OleConverter; it stays null until setValue is called.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.OleConverter;

class OleStringHolder extends OleConverter
{
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
