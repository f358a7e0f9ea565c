package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A loop of an ACIS model (SAT "loop" record), a boundary of a face: its pointers name its
 * attribute, the next loop, its first coedge and its face.
 */
public class LoopEntity extends EmbeddedList {

    /** The loop's first coedge that the model holds. */
    public CoedgeEntity getCoedge(GenericDictionary<Integer, ? extends DataValue> model) {
        return child(model, CoedgeEntity.class, 0);
    }
}
