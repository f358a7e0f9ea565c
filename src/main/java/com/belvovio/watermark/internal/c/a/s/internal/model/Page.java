package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.ContainerNode;
import com.belvovio.watermark.internal.util2.Units;

/**
 * A page of an appearance tree: its content, over a page of a size in points; drawn on a bitmap at
 * 96 pixels an inch.
 */
public class Page extends ContainerNode {

    private final float width;
    private final float height;

    public Page(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final int getPixelWidth() {
        return Units.pointsToPixelsRounded(width);
    }

    public final int getPixelHeight() {
        return Units.pointsToPixelsRounded(height);
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.enterPage(this);
        acceptChildren(visitor);
        visitor.exitPage(this);
    }
}
