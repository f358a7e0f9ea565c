package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * An option of a combo box: where it is drawn, its extent, whether it is the default, its value
 * and the graphics it is drawn with.
 */
public class ComboOption extends GraphicsItem {
    private final PageSize position;
    private final PaperSize extent;
    private final boolean selected;
    private Object value;
    private GraphicsGroup appearance;

    public ComboOption(PageSize position, PaperSize extent, boolean selected) {
        this.position = position;
        this.extent = extent;
        this.selected = selected;
    }

    public PageSize getPosition() {
        return this.position;
    }

    public PaperSize getExtent() {
        return this.extent;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public GraphicsGroup getAppearance() {
        return this.appearance;
    }

    public void setAppearance(GraphicsGroup appearance) {
        this.appearance = appearance;
    }
}
