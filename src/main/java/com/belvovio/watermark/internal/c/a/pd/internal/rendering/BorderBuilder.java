/*
 * Builds a table row node from an element's computed CSS border. createNode makes a new TableRow,
 * lets applyBorders set the four sides' colors and widths on it unless every side is 0 wide,
 * reports the node as a container through the one-slot isContainer array, and wraps the row in a
 * ContainerAppender bound to the renderer's context.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.CellBorders;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.TableRow;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CssProperties;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ContainerAppender;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

class BorderBuilder extends BaseRenderer {
    public BorderBuilder(LayoutContext rendererContext) {
        super(rendererContext);
    }

    @Override
    public ContentNode createNode(DocumentInfo element, final boolean[] isContainer) {
        final TableRow row = new TableRow();
        applyBorders(row, element);
        // isContainer carries a second result in its only slot, and a row always reports true.
        isContainer[0] = true;
        return new ContainerAppender(row, getContext());
    }

    protected void applyBorders(TableRow content, DocumentInfo element) {
        final CssProperties properties = getContext().getNodeInfo(element).getProperties();

        // A row of no border of its own (every side 0 wide, as a tr without a border style
        // computes) sets none: its sides would replace its cells' own (TableRow), and a 0-wide
        // side draws nothing (CSS 2.1, 17.6.1: in the separated model rows have no borders).
        if (properties.getBorderTopWidth().getValue((short) 9) == 0 && properties.getBorderRightWidth().getValue((short) 9) == 0
                && properties.getBorderBottomWidth().getValue((short) 9) == 0 && properties.getBorderLeftWidth().getValue((short) 9) == 0) {
            return;
        }

        // A row that reaches this line gets a new CellBorders before any side is set; a row that
        // returned above keeps the border TableRow starts with.
        content.setBorder(new CellBorders(15));

        // Each side's CSS color passes through an AWT Color into a DeviceColor, one side at a
        // time, so the four sides may differ.
        content.getBorder().getTop().setColor(DeviceColor.fromAwtColor(
                properties.getBorderTopColor().getColorValue().toAwtColor()));
        content.getBorder().getRight().setColor(DeviceColor.fromAwtColor(
                properties.getBorderRightColor().getColorValue().toAwtColor()));
        content.getBorder().getBottom().setColor(DeviceColor.fromAwtColor(
                properties.getBorderBottomColor().getColorValue().toAwtColor()));
        content.getBorder().getLeft().setColor(DeviceColor.fromAwtColor(
                properties.getBorderLeftColor().getColorValue().toAwtColor()));

        // Widths use the same getValue((short) 9) reading as the zero test, so a side counted as 0
        // there is also 0 wide here.
        content.getBorder().getTop().setLineWidth(properties.getBorderTopWidth().getValue((short) 9));
        content.getBorder().getRight().setLineWidth(properties.getBorderRightWidth().getValue((short) 9));
        content.getBorder().getBottom().setLineWidth(properties.getBorderBottomWidth().getValue((short) 9));
        content.getBorder().getLeft().setLineWidth(properties.getBorderLeftWidth().getValue((short) 9));
    }
}
