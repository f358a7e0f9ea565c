/*
 * Builds a line whose start point, end point and thickness are made as fields, registered under
 * AcDbLine in the constructor, and tagged with the LINE type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A line (DXF reference, "LINE", subclass AcDbLine): its start point (group codes 10, 20, 30),
 * end point (11, 21, 31) and thickness (39).
 */
public class CadLineEntity extends CadGraphicalEntity {
    private final Point3D startPoint = Point3D.of(10, 20, 30);
    private final Point3D endPoint = Point3D.of(11, 21, 31);
    private final DoubleProperty thickness = (DoubleProperty) DxfValueFactory.createValueWithDefault(39, 1, 0.0);

    /**
     * Field initializers run before this body, so the points exist here; start registers before
     * end, then thickness.
     */
    public CadLineEntity() {
        startPoint.register("AcDbLine", this);
        endPoint.register("AcDbLine", this);
        register("AcDbLine", thickness);
        setTypeCode(EntityType.LINE);
    }

    /**
     * Returns the held point itself, not a copy; the end point has no getter.
     */
    public Point3D getStartPoint() {
        return startPoint;
    }
}
