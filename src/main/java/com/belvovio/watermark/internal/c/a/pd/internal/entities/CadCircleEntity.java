/*
 * Builds a circle whose center, radius and thickness are made as fields and registered under
 * AcDbCircle in the constructor. The arc class extends it, so its own angles register after these
 * and its ARC code replaces CIRCLE.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A circle (DXF reference, "CIRCLE", subclass AcDbCircle): its center (group codes 10, 20, 30),
 * radius (40) and thickness (39).
 */
public class CadCircleEntity extends CadGraphicalEntity {
    private final Point3D center = Point3D.of(10, 20, 30);
    private final DoubleProperty radius = (DoubleProperty) DxfValueFactory.createValueWithDefault(40, 0, 0.0);
    private final DoubleProperty thickness = (DoubleProperty) DxfValueFactory.createValueWithDefault(39, 1, 0.0);

    public CadCircleEntity() {
        center.register("AcDbCircle", this);
        register("AcDbCircle", radius);
        register("AcDbCircle", thickness);
        setTypeCode(EntityType.CIRCLE);
    }

    /**
     * Returns the held point itself, so changes made through it reach this entity.
     */
    public Point3D getCenter() {
        return center;
    }

    /**
     * Reads the radius property, which is made with the default 0.0 passed to the factory.
     */
    public double getRadius() {
        return radius.getValue();
    }
}
