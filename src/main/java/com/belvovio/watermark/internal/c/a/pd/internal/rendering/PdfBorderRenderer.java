/*
 * Renders an element as a bordered table container. createNode makes a Table and copies the
 * element's computed border colour and width onto each of its four sides. It asks for the children
 * to be rendered and wraps the table in a ContainerElement tied to the context. The base render
 * adds that container to the line builder before the children.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.CellBorders;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.Table;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ContainerElement;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CssProperties;

class PdfBorderRenderer extends BaseRenderer {
    public PdfBorderRenderer(LayoutContext context) {
        super(context);
    }

    @Override
    public ContentNode createNode(DocumentInfo element, boolean[] generateChildren) {
        Table container = new Table();
        container.setColumnAdjustment(1);
        applyBorders(container, element);
        // The table holds only the frame, so its content comes from the child elements rendered
        // after it.
        generateChildren[0] = true;
        return new ContainerElement(container, getContext());
    }

    protected void applyBorders(Table container, DocumentInfo element) {
        CssProperties style = getContext().getNodeInfo(element).getStyle();
        // The border object is replaced first, so every side set below belongs to this new object;
        // colours, then widths, go in top, right, bottom, left order.
        container.setBorder(new CellBorders(15));
        container.getBorder().getTop().setColor(DeviceColor.fromAwtColor(style.getBorderTopColor().getColorValue().toAwtColor()));
        container.getBorder().getRight().setColor(DeviceColor.fromAwtColor(style.getBorderRightColor().getColorValue().toAwtColor()));
        container.getBorder().getBottom().setColor(DeviceColor.fromAwtColor(style.getBorderBottomColor().getColorValue().toAwtColor()));
        container.getBorder().getLeft().setColor(DeviceColor.fromAwtColor(style.getBorderLeftColor().getColorValue().toAwtColor()));
        container.getBorder().getTop().setLineWidth(style.getBorderTopWidth().toNumber((short) 9));
        container.getBorder().getRight().setLineWidth(style.getBorderRightWidth().toNumber((short) 9));
        container.getBorder().getBottom().setLineWidth(style.getBorderBottomWidth().toNumber((short) 9));
        container.getBorder().getLeft().setLineWidth(style.getBorderLeftWidth().toNumber((short) 9));
    }
}
