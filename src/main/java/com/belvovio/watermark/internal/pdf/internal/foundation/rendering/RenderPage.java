package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/** A page of a render tree: its size and the group of its content. */
public class RenderPage extends RenderContainer {
    private final SizeF size;

    public RenderPage(double width, double height) {
        this.size = new SizeF();
        this.size.setWidth((float) width);
        this.size.setHeight((float) height);
    }

    public SizeF getSize() {
        return size;
    }

    /** The page's content: the one child. */
    public void setContent(RenderGroup content) {
        addChild(content);
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.enterPage(this);
        acceptChildren(visitor);
        visitor.exitPage(this);
    }
}
