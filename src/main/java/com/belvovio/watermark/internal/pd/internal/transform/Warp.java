package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;

/**
 * The base of the ACIS surfaces read around a centre (the SAT "sphere-surface" record, whose
 * numbers start with the centre's x, y and z): the centre its subclass reads.
 */
public abstract class Warp extends EmbeddedList {
    private Vector3 center = new Vector3(0, 0, 0, 1f);

    /** The centre of the surface, in model space. */
    public Vector3 getCenter() {
        return this.center;
    }

    protected void setCenter(Vector3 value) {
        this.center = value;
    }
}
