package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import java.util.HashMap;
import java.util.Map;

/**
 * A push button field of a size, with its caption and its drawing properties by name.
 */
public class ButtonField extends StampElement {
    private final PaperSize size;
    private final Map<String, String> properties = new HashMap<String, String>();
    private String text;

    public ButtonField(PageSize position, String name, PaperSize size) {
        super(position, name);
        this.size = size;
    }

    public Map<String, String> getProperties() {
        return this.properties;
    }

    public void setText(String text) {
        this.text = text;
    }
}
