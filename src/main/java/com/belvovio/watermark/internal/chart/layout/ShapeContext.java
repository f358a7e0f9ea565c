/*
 * Holds lookup state for shapes as a slide is read: the presentation cache and slide part, a
 * name-to-shape map with an overflow list for colliding names, an id-to-shape map with an overflow
 * list for repeated ids, and a shape-model map. The register methods send each shape to its map or
 * overflow list and return false on a collision; after setReadOnly(true) they store nothing and
 * return true.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeData;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.packaging.PartOwner;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;

class ShapeContext {
    private ResourceCache3 presentation;

    public final ResourceCache3 getPresentation() {
        return presentation;
    }

    private PackagePart slideBase;

    public final PackagePart getSlideBase() {
        return slideBase;
    }

    public final PartOwner getMasterBase() {
        // Levels 0 to 2 call getOwner on slideBase without a null check, so the slide part must be
        // set for them; level 3 returns null when it is not set; any other level throws
        // ArgumentOutOfRangeException.
        switch (this.presentation.getLevel()) {
            case 0:
            case 1:
            case 2:
                return slideBase.getOwner();
            case 3:
                return slideBase == null ? null : slideBase.getOwner();
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    private final SortedList<String, ColorSpecification> namedShapes;

    public final SortedList<String, ColorSpecification> getNamedShapes() {
        return namedShapes;
    }

    private final ResizableList<ColorSpecification> namedShapeList;

    public final ResizableList<ColorSpecification> getNamedShapeList() {
        return namedShapeList;
    }

    /**
     * Example on a writable context: registering "Title" stores it in namedShapes and returns
     * true; registering "Title" again, or any shape named "0", appends it to namedShapeList and
     * returns false.
     */
    public final boolean registerNamedShape(String name, ColorSpecification shape) {
        boolean keepShape = true;
        if (!isReadOnly()) {
            if (getNamedShapes().containsKey(name)
                    || "0".equals(name)) {
                keepShape = false;
                getNamedShapeList().addItem(shape);
            } else {
                getNamedShapes().addItem(name, shape);
            }
        }
        return keepShape;
    }

    private final SortedList<Long, IdentifiedShape> idShapes;

    public final SortedList<Long, IdentifiedShape> getIdShapes() {
        return idShapes;
    }

    private final ResizableList<IdentifiedShape> idShapeList;

    public final ResizableList<IdentifiedShape> getIdShapeList() {
        return idShapeList;
    }

    /**
     * A new id goes into idShapes and returns true. A repeated id returns false either way, and is
     * kept in idShapeList only when allowForwardReferences is true, otherwise dropped.
     */
    public final boolean registerIdShape(long id, IdentifiedShape shape, boolean allowForwardReferences) {
        boolean keepShape = true;
        if (!isReadOnly()) {
            if (getIdShapes().containsKey(id)) {
                keepShape = false;
                if (allowForwardReferences)
                    getIdShapeList().addItem(shape);
                else
                    keepShape = false;
            } else
                getIdShapes().addItem(id, shape);
        }
        return keepShape;
    }

    /**
     * With allowForwardReferences true, a repeated id lands in idShapeList instead of being
     * dropped.
     */
    public final boolean registerIdShape(long id, IdentifiedShape shape) {
        return this.registerIdShape(id, shape, true);
    }

    private final GenericDictionary<ShapeModel, ShapeData> shapeMap;

    public final GenericDictionary<ShapeModel, ShapeData> getShapeMap() {
        return shapeMap;
    }

    private boolean readOnly;

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final void setReadOnly(boolean value) {
        readOnly = value;
    }

    public ShapeContext(ResourceCache3 presentationInfo, PackagePart slideInfo) {
        this.presentation = presentationInfo;
        this.slideBase = slideInfo;
        // Names are ordered by StringComparers.getDefault(); the id map is built without a
        // comparator.
        namedShapes = new SortedList<String, ColorSpecification>(StringComparers.getDefault());
        namedShapeList = new ResizableList<ColorSpecification>();
        shapeMap = new GenericDictionary<ShapeModel, ShapeData>();
        idShapes = new SortedList<Long, IdentifiedShape>();
        idShapeList = new ResizableList<IdentifiedShape>();
    }

    /**
     * A null argument is ignored, so this can replace the slide part but never clear it.
     */
    final void setSlideBaseIfPresent(PackagePart value) {
        if (value != null)
            slideBase = value;
    }
}
