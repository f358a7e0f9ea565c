package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A text field (ECMA-376 a:fld): its unique id and its type.
 */
public final class FieldProperties {
    private Guid id;
    private BulletMarkerSource type;

    public FieldProperties(BulletMarkerSource type) {
        this.type = type;
        this.id = Guid.newGuid();
    }

    FieldProperties(FieldProperties source) {
        this.type = source.type;
        this.id = source.id;
    }

    /** The field type (a:fld type). */
    public BulletMarkerSource getCode() {
        return type;
    }

    /** The field type, as the binary converter reads it. */
    public BulletMarkerSource getResult() {
        return type;
    }

    void setType(BulletMarkerSource value) {
        type = value;
    }

    /** The field id (a:fld id). */
    public Guid getId() {
        return id;
    }

    public void setId(Guid value) {
        id = value;
    }

    public void setGuid(Guid value) {
        id = value;
    }
}
