package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Scene3D;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 Holds the shape data of its owner.
 */
class ShapeState extends GlyphTableBase {
    private ColorChoice2 shape;
    private ExtensionListData extList;
    private Scene3D scene;
    private BoxFormat owner;
    /**
     * Grows by one on every setter call and every copyFrom, even when the assigned value is
     * unchanged.
     */
    private long revision;

    /**
     Initializes the shape.

     @param o_Shape The owner instance.
     */
    ShapeState(BoxFormat o_Shape) {
        this.owner = o_Shape;
    }

    final ColorChoice2 getShape() {
        return this.shape;
    }

    final void setShape(ColorChoice2 value) {
        this.shape = value;
        invalidate();
    }

    final ExtensionListData getExtList() {
        return this.extList;
    }

    final void setExtList(ExtensionListData value) {
        this.extList = value;
        invalidate();
    }

    final Scene3D getScene() {
        return this.scene;
    }

    final void setScene(Scene3D value) {
        this.scene = value;
        invalidate();
    }

    /**
     Copies data from another shape.

     @param state A shape where data is taken from.
     */
    final void copyFrom(ShapeState state) {
        // The color choice and scene are shared with the source, and only the extension list is
        // cloned. A null source list leaves this state's list as it was.
        this.shape = state.shape;

        if (state.extList != null)
            this.extList = state.extList.deepClone();

        this.scene = state.scene;
        invalidate();
    }

    /**
     Checks whether both shapes hold the same extension list instance.

     @param state Shape to compare with.

     @return True if both shapes hold the same extension list.
     */
    final boolean extListEquals(ShapeState state) {
        // This is a reference comparison, so equal content held in separate instances counts as
        // different.
        if (this.extList != state.extList) {
            return false;
        }

        return true;
    }

    /**
     Invalidates the state increasing its revision.
     */
    private void invalidate() {
        ++this.revision;

        // Besides the revision bump, an owner that is a VersionedElement also has its lazy value
        // invalidated.
        if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(this.owner, VersionedElement.class)) {
            ((VersionedElement) this.owner).getLazy().invalidate();
        }
    }

    final long getRevision() {
        return this.revision;
    }
}
