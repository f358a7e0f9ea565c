package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * An arc (DXF reference, "ARC"): a circle's center and radius (subclass AcDbCircle) with its start
 * and end angles in degrees (subclass AcDbArc, group codes 50 and 51), counterclockwise.
 */
public class CadArcEntity extends CadCircleEntity {
    private final DoubleProperty startAngle = (DoubleProperty) DxfValueFactory.createValueWithDefault(50, 0, 0.0);
    private final DoubleProperty endAngle = (DoubleProperty) DxfValueFactory.createValueWithDefault(51, 0, 0.0);

    public CadArcEntity() {
        register("AcDbArc", startAngle);
        register("AcDbArc", endAngle);
        setTypeCode(EntityType.ARC);
    }
}
