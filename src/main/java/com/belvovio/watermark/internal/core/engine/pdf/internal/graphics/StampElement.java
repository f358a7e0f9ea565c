package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.core.engine.pdf.internal.rendering.Font;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A form field made from the area tree: its position, its name, the id of the element it was
 * made for, its font, and the graphics it is drawn with.
 */
public abstract class StampElement {
    private final PageSize position;
    private final String name;
    private String id;
    private Font font;
    private GraphicsGroup appearance;

    protected StampElement(PageSize position, String name) {
        this.position = position;
        this.name = name;
    }

    public PageSize getPosition() {
        return this.position;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public GraphicsGroup getAppearance() {
        return this.appearance;
    }

    public void setAppearance(GraphicsGroup appearance) {
        this.appearance = appearance;
    }
}
