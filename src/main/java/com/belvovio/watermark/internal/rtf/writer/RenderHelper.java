package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import java.util.ArrayList;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.Color;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PageNode;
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

    /**
     * The group an element draws into: moved to the element's place (thousandths of a point to
     * points) and, with clip, cut to the element's box.
     */
    static GroupNode createBox(LayoutElement element, boolean clip) throws Exception {
        GroupNode group = new GroupNode();
        Matrix matrix = new Matrix();
        matrix.translate(element.getX() / 1000.0F, element.getY() / 1000.0F, 1);
        group.setTransform(matrix);
        if (clip) {
            group.setClip(PathNode.fromRectangle(new BrushTransform(0.0F, 0.0F,
                    element.getWidth() / 1000.0F, element.getHeight() / 1000.0F)));
        }
        return group;
    }

    /**
     * The shading of a cell that only has a background colour: the colour as the fill, clear
     * pattern (ECMA-376 17.3.5 shd val clear).
     */
    static BorderBox createFillSpec(Color2 background) {
        BorderBox shading = new BorderBox();
        shading.setBackgroundColor(background);
        shading.setTexture(Integer.valueOf(0));
        return shading;
    }

    /**
     * What the children of a part (its lines and nested tables) draw, in order.
     */
    static ArrayList collectPartItems(Container2 part) throws Exception {
        ArrayList items = new ArrayList();
        if (part instanceof LayoutNode2) {
            for (LayoutElement child = ((LayoutNode2) part).getFirstChild(); child != null; child = child.nextElement) {
                PageNode node = child.getRendering();
                if (node != null) {
                    items.add(node);
                }
            }
        }
        return items;
    }

    /**
     * The items a cell part draws apart from its children: those before them (first) and those
     * after them (second). A part of the layout holds nothing but its children, so both lists
     * start empty for the part's drawing to add to.
     */
    static void collectRowLists(TableCell2 part, ArrayList[] first, ArrayList[] second) {
        first[0] = new ArrayList();
        second[0] = new ArrayList();
    }

    /**
     * A page starts: the shading in force for it (the document's background, ECMA-376 17.2.1)
     * is drawn over the whole page, under its content.
     */
    static void beginPage(PageElement page, CellStyleBuilder canvas) throws Exception {
        drawShading(new BrushTransform(0.0F, 0.0F, page.getWidth(), page.getHeight()), canvas.getShading(), canvas);
    }

    /**
     * A page ends: the page itself draws nothing over its content.
     */
    static void endPage(PageElement page, CellStyleBuilder canvas) {
    }

    /**
     * Adds the borders of a row part's cells to a table's borders (the row started anew), and
     * with headingRows those of the heading rows after it (ECMA-376 17.4.49 tblHeader), as a table
     * repeats them at the top of a page; the cell parts are added to the list.
     */
    static void collectBorders(Cell row, ArrayList cells, boolean useDefault, boolean headingRows, RowBuilder table) throws Exception {
        for (Cell current = row; current != null; ) {
            table.newRow();
            for (CellEnumerator parts = CellEnumerator.create(current); parts.moveNext(); ) {
                TableCell2 part = (TableCell2) parts.getCurrent();
                cells.add(part);
                PageRenderer.applyBorders(table, part, useDefault);
            }
            if (!headingRows) {
                break;
            }
            LayoutNode2 next = ((ListLevel) current.getRow()).getNextSibling();
            if (!(next instanceof ListLevel) || !((ListLevel) next).getProperties().isHeading()) {
                break;
            }
            current = ((ListLevel) next).getFirstCell();
        }
    }

    /**
     * The part of the first cell of a vertical merge (ECMA-376 17.4.85 vMerge) that a cell part
     * of the merge draws the merged content from: its last part with last, else its first.
     */
    static TableCell2 getMergedCell(TableCell2 part, boolean last) {
        TableColumn start = ((TableColumn) part.getParent()).getMergeStart();
        return (TableCell2) (last ? start.getLastPart() : start.getFirstPart());
    }
}
