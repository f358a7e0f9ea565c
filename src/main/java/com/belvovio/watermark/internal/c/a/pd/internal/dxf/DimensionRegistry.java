package com.belvovio.watermark.internal.c.a.pd.internal.dxf;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAngularDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDiametricDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadOrdinateDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRadialDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRotatedDimension;

/**
 * Makes the dimension entity of a DXF dimension subclass marker.
 */
public final class DimensionRegistry {

    private DimensionRegistry() {
    }

    /**
     * A new dimension of the subclass, or null for a marker that names none.
     */
    public static CadGraphicalEntity createDimension(String subclassMarker) {
        if ("AcDbRotatedDimension".equals(subclassMarker)) {
            return new CadRotatedDimension();
        }
        if ("AcDbAlignedDimension".equals(subclassMarker)) {
            return new CadAlignedDimension();
        }
        if ("AcDb2LineAngularDimension".equals(subclassMarker) || "AcDb3PointAngularDimension".equals(subclassMarker)) {
            return new CadAngularDimension();
        }
        if ("AcDbDiametricDimension".equals(subclassMarker)) {
            return new CadDiametricDimension();
        }
        if ("AcDbRadialDimension".equals(subclassMarker)) {
            return new CadRadialDimension();
        }
        if ("AcDbOrdinateDimension".equals(subclassMarker)) {
            return new CadOrdinateDimension();
        }
        return null;
    }
}
