package com.belvovio.watermark.internal.util;

/**
 * A link area on the page: the rectangle that is clickable, the address it opens and the target
 * frame (null or empty for none). A shape with a link adds one over its bounds; the node draws
 * nothing.
 */
public class HyperlinkNode extends PageNode {
    private final BoundsRect bounds;
    private final String address;
    private final String target;

    public HyperlinkNode(BoundsRect bounds, String address, String target) {
        if (bounds == null) {
            throw new NullPointerException("bounds");
        }
        this.bounds = bounds;
        this.address = address;
        this.target = target;
    }

    public BoundsRect getBounds() {
        return bounds;
    }

    public String getAddress() {
        return address;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.visit(this);
    }

    @Override
    public Node copyNode() {
        HyperlinkNode copy = new HyperlinkNode(bounds, address, target);
        copyTo(copy);
        return copy;
    }
}
