package com.belvovio.watermark.internal.cells;

/**
 * A frame (group box) control; in a drawing, a group (object type 0): its children, the anchor
 * they are placed in (a 0..4000 grid by default) and its bounds.
 */
class FrameShape extends Shape {
    FrameShape() {
    }

    FrameShape(ShapeCollection collection) {
        super(collection, 0);
    }

    private final java.util.ArrayList<Shape> children = new java.util.ArrayList<Shape>();
    private final ShapeAnchor childAnchor = new ShapeAnchor();

    {
        childAnchor.setRight(4000);
        childAnchor.setBottom(4000);
    }

    @Override
    boolean isGroup() {
        return msoDrawingType == 0 && collection != null;
    }

    java.util.ArrayList<Shape> getChildList() {
        return children;
    }

    Shape[] getChildren() {
        return children.toArray(new Shape[0]);
    }

    void addChild(Shape shape) {
        shape.parentGroup = this;
        shape.getShapeRecord().getGroupInfo().setInGroup(true);
        children.add(shape);
    }

    void clearChildren() {
        children.clear();
    }

    /**
     * The anchor the children are placed in (OfficeArtFSPGR).
     */
    ShapeAnchor getAnchor() {
        return childAnchor;
    }

    /**
     * The group's position and size.
     */
    ShapeBounds getGroupBounds() {
        return new ShapeBounds(left, top, width, height);
    }

    /**
     * The anchor's left, top, right and bottom.
     */
    void getChildBounds(int[] left, int[] top, int[] right, int[] bottom) {
        left[0] = childAnchor.getLeft();
        top[0] = childAnchor.getTop();
        right[0] = childAnchor.getRight();
        bottom[0] = childAnchor.getBottom();
    }

    /**
     * The group adds its container's header and its OfficeArtFSPGR (24) to its own records, and
     * holds its children's.
     */
    @Override
    int getRecordLength() {
        int length = 8 + super.getRecordLength() + 24;
        for (Shape child : children) {
            length += child.getRecordLength();
        }
        return length;
    }

    /**
     * The length of the group container's content.
     */
    int getContainerLength() {
        return getRecordLength() - 8;
    }
}
