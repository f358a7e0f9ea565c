package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.CellBorders;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.TableCell;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.document.DocumentOwnerAdapter;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CssProperties;

/**
 * Renders an element as a TableCell, wrapped in a DocumentOwnerAdapter, whose four borders take
 * their colors and widths from the computed style.
 */
class VectorBorderRenderer extends BaseRenderer
{
    public VectorBorderRenderer(LayoutContext context)
    {
        super(context);
    }

    @Override
    public ContentNode createNode(DocumentInfo element, boolean[] generateChildren)
    {
        TableCell cell = new TableCell();
        this.applyBorders(cell, element);
        // Tells BaseRenderer.render to render the element's children after adding this node.
        generateChildren[0] = true;
        return new DocumentOwnerAdapter(cell, this.getContext());
    }

    protected void applyBorders(TableCell cell, DocumentInfo element)
    {
        CssProperties style = this.getContext().getNodeInfo(element).getStyle();
        // Each side is set from its own style properties, so every border color and width getter
        // must return a value here.
        cell.setBorder(new CellBorders(15));
        cell.getBorder().getTop().setColor(DeviceColor.fromAwtColor(style.getBorderTopColor().getColorValue().toAwtColor()));
        cell.getBorder().getRight().setColor(DeviceColor.fromAwtColor(style.getBorderRightColor().getColorValue().toAwtColor()));
        cell.getBorder().getBottom().setColor(DeviceColor.fromAwtColor(style.getBorderBottomColor().getColorValue().toAwtColor()));
        cell.getBorder().getLeft().setColor(DeviceColor.fromAwtColor(style.getBorderLeftColor().getColorValue().toAwtColor()));
        cell.getBorder().getTop().setLineWidth(style.getBorderTopWidth().toNumber((short) 9));
        cell.getBorder().getRight().setLineWidth(style.getBorderRightWidth().toNumber((short) 9));
        cell.getBorder().getBottom().setLineWidth(style.getBorderBottomWidth().toNumber((short) 9));
        cell.getBorder().getLeft().setLineWidth(style.getBorderLeftWidth().toNumber((short) 9));
    }
}
