package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.Color;
import com.belvovio.watermark.internal.util.PaintSource;
import com.belvovio.watermark.internal.util.PathNode;

/**
 * What the page renderer draws for the layout's cells and paragraphs: the bounds of a cell as
 * drawn, and shading (ECMA-376 17.3.5 shd): the fill, with the pattern colour laid over it at the
 * pattern's percentage.
 */
final class RenderHelper {
    /**
     * The percentage of the pattern colour of each MS-DOC Shd ipat from 2 (5 %) to 13 (90 %).
     */
    private static final int[] PERCENTAGES = {5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90};

    private RenderHelper() {
    }

    /**
     * The rectangle a cell is drawn in, in points.
     */
    static BrushTransform getCellBounds(TableCell2 cell) throws Exception {
        RectangleF bounds = MergedCellLayout.getCellBounds(cell);
        return new BrushTransform(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * The border a side is drawn with; null where the side takes its table's border.
     */
    static BorderInfo convertBorder(BorderFormat format) {
        return format == null || format.isInherited() ? null : format.getBorder();
    }

    /**
     * Fills the rectangle with the shading; shading without a colour draws nothing.
     */
    static void drawShading(BrushTransform bounds, BorderBox shading, CellStyleBuilder canvas) {
        if (shading == null || bounds == null || bounds.isEmpty()) {
            return;
        }
        Integer fill = toArgb(shading.getBackgroundColor());
        if (fill == null) {
            fill = toArgb(shading.getBackgroundPatternColor());
        }
        Integer pattern = toArgb(shading.getForegroundColor());
        int texture = shading.getTexture() instanceof Number ? ((Number) shading.getTexture()).intValue() : 0;
        Integer color;
        if (texture == 1) {
            color = pattern != null ? pattern : fill;
        } else if (texture >= 2 && texture <= 13 && pattern != null) {
            color = blend(fill != null ? fill.intValue() : 0xFFFFFFFF, pattern.intValue(), PERCENTAGES[texture - 2]);
        } else {
            color = fill;
        }
        if (color == null || (color.intValue() >>> 24) == 0) {
            return;
        }
        PathNode path = PathNode.rectangle(bounds);
        path.setFillPaint(new PaintSource(new Color(color.intValue())));
        canvas.add(path);
    }

    /**
     * The pattern colour laid over the fill at a percentage.
     */
    private static int blend(int fill, int pattern, int percent) {
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int f = (fill >> shift) & 0xFF;
            int p = (pattern >> shift) & 0xFF;
            result |= ((f * (100 - percent) + p * percent + 50) / 100) << shift;
        }
        return result;
    }

    /**
     * The ARGB value of a colour as the formats keep it; null for none.
     */
    private static Integer toArgb(Object color) {
        if (color instanceof java.awt.Color) {
            return Integer.valueOf(((java.awt.Color) color).getRGB());
        }
        if (color instanceof Color) {
            return Color.isSameColor((Color) color, Color.NONE) ? null : Integer.valueOf(((Color) color).toArgb());
        }
        if (color instanceof com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2) {
            return Integer.valueOf(((com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2) color).toArgb());
        }
        if (color instanceof com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color) {
            return Integer.valueOf(((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color) color).toArgb());
        }
        if (color instanceof Number) {
            return Integer.valueOf(((Number) color).intValue());
        }
        return null;
    }
}
