package com.belvovio.watermark.internal.pd.internal.transform;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A coedge of an ACIS model (SAT "coedge" record): the use of an edge by a loop; its pointers name its attribute, the next, the previous and the partner coedge, its edge, its loop and its parameter curve.
 */
public class CoedgeEntity extends EmbeddedList {

    /** The next coedge of the loop (the first coedge the record names) that the model holds. */
    public CoedgeEntity getNext(GenericDictionary<Integer, ? extends DataValue> model) {
        return child(model, CoedgeEntity.class, 0);
    }

    /** The coedge's edge that the model holds. */
    public EdgeEntity getEdge(GenericDictionary<Integer, ? extends DataValue> model) {
        return child(model, EdgeEntity.class, 0);
    }
}
