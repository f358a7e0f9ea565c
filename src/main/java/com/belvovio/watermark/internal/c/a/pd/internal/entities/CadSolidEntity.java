/*
 * Builds a solid from four corner points and a thickness, each made as a field and registered
 * under AcDbTrace in the constructor, then tagged with the SOLID type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A filled quadrilateral (DXF reference, "SOLID", subclass AcDbTrace): its four corners (group
 * codes 10-13, 20-23, 30-33; a triangle repeats the third) and thickness (39).
 */
public class CadSolidEntity extends CadGraphicalEntity {
    /**
     * The group codes run in step: corner n uses 10+n, 20+n and 30+n for n from 0 to 3, so the
     * third corner (n=2) reads 12, 22 and 32.
     */
    private final Point3D point = Point3D.of(10, 20, 30);
    private final Point3D secondPoint = Point3D.of(11, 21, 31);
    private final Point3D thirdPoint = Point3D.of(12, 22, 32);
    private final Point3D fourthPoint = Point3D.of(13, 23, 33);
    private final DoubleProperty thickness = (DoubleProperty) DxfValueFactory.createValueWithDefault(39, 1, 0.0);

    /**
     * Registration order is first to fourth corner, then thickness; the field initializers above
     * have run by now.
     */
    public CadSolidEntity() {
        point.register("AcDbTrace", this);
        secondPoint.register("AcDbTrace", this);
        thirdPoint.register("AcDbTrace", this);
        fourthPoint.register("AcDbTrace", this);
        register("AcDbTrace", thickness);
        setTypeCode(EntityType.SOLID);
    }

    /** The first corner. */
    public Point3D getPoint() {
        return point;
    }
}
