package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * An ellipse (DXF reference, "ELLIPSE", subclass AcDbEllipse): its center (group codes 10, 20,
 * 30), the end point of its major axis relative to the center (11, 21, 31), the ratio of the minor
 * axis to the major one (40), and the start and end parameters (41, 42; 0 and 2 pi for a full
 * ellipse).
 */
public class CadEllipseEntity extends CadGraphicalEntity {
    private final Point3D center = Point3D.of(10, 20, 30);
    private final Point3D majorAxis = Point3D.of(11, 21, 31);
    private final DoubleProperty ratio = (DoubleProperty) DxfValueFactory.createValueWithDefault(40, 0, 1.0);
    private final DoubleProperty startParameter = (DoubleProperty) DxfValueFactory.createValueWithDefault(41, 0, 0.0);
    private final DoubleProperty endParameter = (DoubleProperty) DxfValueFactory.createValueWithDefault(42, 0, 2 * Math.PI);

    public CadEllipseEntity() {
        center.register("AcDbEllipse", this);
        majorAxis.register("AcDbEllipse", this);
        register("AcDbEllipse", ratio);
        register("AcDbEllipse", startParameter);
        register("AcDbEllipse", endParameter);
        setTypeCode(EntityType.ELLIPSE);
    }

    public Point3D getCenter() {
        return center;
    }
}
