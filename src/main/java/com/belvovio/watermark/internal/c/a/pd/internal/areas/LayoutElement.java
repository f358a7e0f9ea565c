package com.belvovio.watermark.internal.c.a.pd.internal.areas;

import java.util.ArrayList;
import java.util.List;

/**
 * An area of the area tree (XSL-FO 1.1 4.2): its size along the inline and block progression
 * directions (millipoints) and the areas it holds.
 */
public class LayoutElement {
    private int width;
    private int height;
    private final List<LayoutElement> children = new ArrayList<LayoutElement>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public List<LayoutElement> getChildren() {
        return children;
    }

    protected void addArea(LayoutElement child) {
        children.add(child);
    }
}
