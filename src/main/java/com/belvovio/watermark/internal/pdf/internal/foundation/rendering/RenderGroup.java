package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/** A group of render elements under one transform, optionally the area of a link. */
public class RenderGroup extends RenderContainer {
    private RenderLink link;

    /** The link whose area the group is, or null. */
    public RenderLink getLink() {
        return link;
    }

    public void setLink(RenderLink value) {
        this.link = value;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.enterGroup(this);
        acceptChildren(visitor);
        visitor.exitGroup(this);
    }
}
