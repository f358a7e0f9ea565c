/*
 * Holds a text frame's tab stop array and its tab position holder for a BoxFormat owner.
 * setTabStops and copyTo each invalidate the owner's lazy state afterward, but only when the owner
 * is a VersionedElement.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.TabStop;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.util.TypeUtils;

class TextFrameTabs extends OleConverter {
    private TabStop[] tabStops;
    private ValueHolder<Integer> tabPositions;
    private BoxFormat owner;

    TextFrameTabs(BoxFormat owner) {
        this.tabPositions = new ValueHolder();
        this.owner = owner;
    }

    public final void setTabStops(TabStop[] value) {
        this.tabStops = value;
        this.notifyChanged();
    }

    public final ValueHolder<Integer> getTabPositions() {
        return this.tabPositions;
    }

    public final void copyTo(ValueHolder<Integer> target) {
        // Copies this object's positions into target, then invalidates this owner's state even
        // though only target changed.
        target.copyFrom(this.tabPositions);
        this.notifyChanged();
    }

    private void notifyChanged() {
        if (TypeUtils.isInstanceOf(this.owner, VersionedElement.class)) {
            ((VersionedElement)this.owner).getLazy().invalidate();
        }

    }
}
