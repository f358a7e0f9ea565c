package com.belvovio.watermark.internal.pd.internal.transform;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;

/**
 * A point of an ACIS model (SAT "point" record): its position x, y, z.
 */
public class PointEntity extends EmbeddedList {

    public Vector3 getPosition() {
        return vector(0);
    }
}
