package com.belvovio.watermark.internal.pd.internal.transform;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * An edge of an ACIS model (SAT "edge" record): its pointers name its attribute, its start vertex, its end vertex, a coedge and its curve; its numbers are the start and end parameters on the curve.
 */
public class EdgeEntity extends EmbeddedList {

    /** The start vertex that the model holds. */
    public VertexEntity getStart(GenericDictionary<Integer, ? extends DataValue> model) {
        return child(model, VertexEntity.class, 0);
    }

    /** The end vertex that the model holds; the start vertex where the edge is closed. */
    public VertexEntity getEnd(GenericDictionary<Integer, ? extends DataValue> model) {
        VertexEntity end = child(model, VertexEntity.class, 1);
        return end != null ? end : getStart(model);
    }

    /** The curve the edge lies on that the model holds (an ellipse; null for a straight edge). */
    public EllipseCurveEntity getCurve(GenericDictionary<Integer, ? extends DataValue> model) {
        return child(model, EllipseCurveEntity.class, 0);
    }

    /** The parameter of the start vertex on the curve. */
    public float getStartParameter() {
        return value(0, 0f);
    }

    /** The parameter of the end vertex on the curve; a full turn after the start where none is given. */
    public float getEndParameter() {
        return value(1, getStartParameter() + (float) (2 * Math.PI));
    }
}
