package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import java.util.List;

/**
 * Stand-in for the CAD page renderer that the drawing exporters hand a drawing's spaces to, which
 * no file of this tree holds: it tells which spaces a drawing has and gives each page blank at its
 * size; nothing of the drawing is drawn.
 */
public class LayoutPainter {
    public LayoutPainter(PdfInfoSet drawing, CadGraphicalEntity[] entities) {
    }

    public LayoutPainter(PdfInfoSet drawing, CadGraphicalEntity[] entities, boolean paper) {
    }

    public static LayoutPainter forLayoutBlock(PdfInfoSet drawing, CadGraphicalEntity[] blockEntities,
                                               CadGraphicalEntity[] modelEntities) {
        return new LayoutPainter(drawing, blockEntities);
    }

    /** Whether the entities have any of paper space (group 67 = 1) other than its own viewport (69 = 1). */
    public static boolean hasPaperSpace(CadGraphicalEntity[] entities) {
        if (entities == null) {
            return false;
        }
        for (CadGraphicalEntity entity : entities) {
            if (entity != null && entity.getLayer() == 1 && (int) value(entity, 69, 0) != 1) {
                return true;
            }
        }
        return false;
    }

    /** A blank page of the given size (in points, width and height above 0). */
    public Canvas paint(PageSize pageSize) {
        if (!(pageSize.getWidth() > 0) || !(pageSize.getHeight() > 0)) {
            throw new ArgumentException("Page size incorrect");
        }
        return new Canvas(pageSize.getWidth(), pageSize.getHeight());
    }

    /** The first number among the entity's values of a group code, else the fallback. */
    static double value(CadModelerBase entity, int code, double fallback) {
        for (String marker : entity.getSubclassMarkers()) {
            List<DxfValue> values = entity.getValues(marker);
            if (values == null) {
                continue;
            }
            for (DxfValue value : values) {
                String text = value.getGroupCode() == code ? value.toDxfText() : null;
                if (text != null) {
                    try {
                        return Double.parseDouble(text.trim());
                    } catch (NumberFormatException e) {
                        // not a number
                    }
                }
            }
        }
        return fallback;
    }
}
