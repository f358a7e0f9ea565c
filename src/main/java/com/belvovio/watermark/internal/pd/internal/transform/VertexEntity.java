package com.belvovio.watermark.internal.pd.internal.transform;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A vertex of an ACIS model (SAT "vertex" record): its pointers name its attribute, an edge and its point.
 */
public class VertexEntity extends EmbeddedList {

    /** The position of the vertex: its point that the model holds; null where it holds none. */
    public Vector3 getPosition(GenericDictionary<Integer, ? extends DataValue> model) {
        PointEntity point = child(model, PointEntity.class, 0);
        return point == null ? null : point.getPosition();
    }
}
