package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A one-line text field whose box is a square of a side.
 */
public class TextStringField extends StampElement {
    private final float size;
    private String value;
    private boolean selected;

    public TextStringField(PageSize position, String name, float size) {
        super(position, name);
        this.size = size;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
