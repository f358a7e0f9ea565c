/*
 * Holds a single extension list value, null until set; TextStyle checks it to see whether any
 * formatting is present.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;

class ExtensionHolder extends GlyphTableBase {
    private ExtensionListData value;

    public ExtensionListData getValue() {
        return this.value;
    }

    public void setValue(ExtensionListData value) {
        this.value = value;
    }
}
