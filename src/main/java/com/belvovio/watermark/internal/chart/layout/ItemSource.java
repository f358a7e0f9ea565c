package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DiagramPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PointListElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The points of a SmartArt data model (dgm:ptLst, ECMA-376 Part 1, 21.4.3.8) of a SmartArt frame,
 * as {@link LayoutSpec}s (one for each point, kept while the list is).
 */
class ItemSource {
    private final PointListElement list;
    private final GenericDictionary<DiagramPoint, LayoutSpec> specs = new GenericDictionary<DiagramPoint, LayoutSpec>();

    /** The points of the list, for the frame, with the style resources of its load. */
    ItemSource(PointListElement list, ShapeLayout owner, ResourceCache styleManager) {
        this.list = list;
    }

    private LayoutSpec specOf(DiagramPoint point) {
        if (!specs.containsKey(point))
            specs.addItem(point, new LayoutSpec(point));
        return specs.get_Item(point);
    }

    /**
     * The point of the type (@type, node 1 ... sibTrans 6) with the id (@modelId); with no id, the
     * first point of the type (the document point of the list, type 3). Null when there is none.
     */
    LayoutSpec find(String modelId, int type) {
        for (DiagramPoint point : list.getPoints()) {
            if (point.getType() == type && (modelId == null || StringHelper.equals(point.getModelId(), modelId)))
                return specOf(point);
        }
        return null;
    }

    /** The points in their order. */
    Iterator getIterator() {
        ResizableList<LayoutSpec> result = new ResizableList<LayoutSpec>();
        for (DiagramPoint point : list.getPoints())
            result.addItem(specOf(point));
        return result.iterator();
    }

    /** Adds the spec's point after the others (the points of a tree, passed in order). */
    void visit(LayoutSpec spec) {
        list.getAppendPtDelegate().apply(spec.getPoint());
        specs.addItem(spec.getPoint(), spec);
    }
}
