/*
 * Tracks shape ids while a slide is written: takeNextId hands out ids counting up from 1,
 * registerShapeId records a shape's id and moves the counter past it, and assignShapeIndex stores
 * a per-shape index drawn from the presentation's nextSuperId counter.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartOwner;

class ShapeIdRegistry {
    private PresentationExportContext presentation;

    public PresentationExportContext getPresentation() {
        return presentation;
    }

    private PackagePart masterBase;

    /**
     * masterBase must be non-null, since getOwner is called on it without a check.
     */
    public PartOwner getMasterBase() {
        return masterBase.getOwner();
    }

    private long nextId = 1;

    /**
     * Returns the current value, then advances it; the first call gives 1 unless a registered id
     * has already pushed the counter higher.
     */
    long takeNextId() {
        return nextId++;
    }

    // Keeps the next id past every id registered so far.
    void registerShapeId(Shape3 shape, long id) {
        shapeIdMap.addItem(shape, id);
        // Both sides pass through TypeUtils.toUInt32 before the comparison, and the new counter
        // value is converted the same way.
        if (TypeUtils.toUInt32(nextId, 10) <= TypeUtils.toUInt32(id, 10)) {
            nextId = TypeUtils.toUInt32(TypeUtils.toUInt32(id, 10) + 1L, 10);
        }
    }

    private final GenericDictionary<Shape3, Long> shapeIdMap;

    GenericDictionary<Shape3, Long> getShapeIdMap() {
        return shapeIdMap;
    }

    private PackagePart layoutBase;

    PackagePart getLayoutBase() {
        return layoutBase;
    }

    void setLayoutBase(PackagePart value) {
        layoutBase = value;
    }

    private GenericDictionary<ColorSpecification, Integer> shapeIndexMap;

    GenericDictionary<ColorSpecification, Integer> getShapeIndexMap() {
        return shapeIndexMap;
    }

    int assignShapeIndex(ColorSpecification shape) {
        int shapeIndex = this.getPresentation().nextSuperId();
        shapeIndexMap.addItem(shape, shapeIndex);
        return shapeIndex;
    }

    private SlideInfo slideInfo;

    ShapeIdRegistry(ColorContext slideInfo, PresentationExportContext presentationWriteInfo, PackagePart masterBase) {
        this.presentation = presentationWriteInfo;
        this.masterBase = masterBase;
        // The cast requires slideInfo to be a SlideBase; any other ColorContext throws
        // ClassCastException.
        SlideBase asl = (SlideBase) slideInfo;
        this.slideInfo = asl.getSlideInfo();
        shapeIdMap = new GenericDictionary<Shape3, Long>();
        shapeIndexMap = new GenericDictionary<ColorSpecification, Integer>();
    }
}
