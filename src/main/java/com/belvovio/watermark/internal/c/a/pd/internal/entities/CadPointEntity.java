/*
 * Builds a point entity whose position, thickness and X-axis angle are made as fields, registered
 * under AcDbPoint in the constructor in that order, and tagged with the POINT type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A point (DXF reference, "POINT", subclass AcDbPoint): its location (group codes 10, 20, 30),
 * thickness (39) and the angle of its X axis (50).
 */
public class CadPointEntity extends CadGraphicalEntity {
    private final Point3D position = Point3D.of(10, 20, 30);
    private final DoubleProperty thickness = (DoubleProperty) DxfValueFactory.createValueWithDefault(39, 1, 0.0);
    /**
     * Thickness and angle both start at 0.0 and have no getters; only the position is exposed.
     */
    private final DoubleProperty angle = (DoubleProperty) DxfValueFactory.createValueWithDefault(50, 1, 0.0);

    public CadPointEntity() {
        position.register("AcDbPoint", this);
        register("AcDbPoint", thickness);
        register("AcDbPoint", angle);
        setTypeCode(EntityType.POINT);
    }

    /**
     * Returns the held point itself, so edits to it change this entity.
     */
    public Point3D getPosition() {
        return position;
    }
}
