package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import java.util.ArrayList;
import java.util.List;

/**
 * A hatch (DXF reference, "HATCH", subclass AcDbHatch): its groups as read, and the vertices of
 * its boundary paths: the points of group codes 10 and 20 after the first, which is its elevation
 * point.
 */
public class CadHatchEntity extends CadGraphicalEntity {
    public CadHatchEntity() {
        setTypeCode(EntityType.HATCH);
    }

    public List<Vector2> getVectors() {
        List<String> xs = new ArrayList<String>();
        List<String> ys = new ArrayList<String>();
        for (DxfValue value : getValues("AcDbHatch")) {
            if (value.getGroupCode() == 10) {
                xs.add(value.toDxfText());
            } else if (value.getGroupCode() == 20) {
                ys.add(value.toDxfText());
            }
        }
        List<Vector2> vectors = new ArrayList<Vector2>();
        for (int i = 1; i < Math.min(xs.size(), ys.size()); i++) {
            Vector2 vector = Vector2.fromCodes(10, 20);
            vector.setValues(parse(xs.get(i)), parse(ys.get(i)));
            vectors.add(vector);
        }
        return vectors;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
