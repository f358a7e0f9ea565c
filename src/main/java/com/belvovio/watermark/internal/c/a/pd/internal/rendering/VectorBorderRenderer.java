/*
 * Renders an element as a table cell: the cell gets the element's four border colours and widths,
 * and its children render into it. Text handed straight to the cell's adapter becomes a paragraph
 * styled from the cell element, taking its font through applyFontStyle and its text-align through
 * applyTextAlign. Such a paragraph joins the current line when the cell's last item is inline.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.CellBorders;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.TableCell;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.document.DocumentOwnerAdapter;
import com.belvovio.watermark.internal.c.a.pd.internal.css.CssProperties;

class VectorBorderRenderer extends FontRenderer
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
        generateChildren[0] = true;
        // Final copies let the anonymous adapter below reach the element and the cell on each
        // addText call.
        final DocumentInfo cellElement = element;
        final TableCell cellOwner = cell;
        return new DocumentOwnerAdapter(cell, this.getContext()) {
            // Records, by identity, the paragraphs this adapter made itself, so a different
            // paragraph with the same content is never taken for one of them.
            private final java.util.Set<Object> ownText = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

            // The cell's own text is set in the cell's font, colour and alignment, which text
            // inherits from its element (CSS 2.1, 6.2; th: bold and centred, Appendix D). After
            // inline content (an element's text, or its own) it follows on the line; first, or
            // after a block, it starts one.
            @Override
            public void addText(String textContent) {
                com.belvovio.watermark.internal.c.a.pd.Paragraph paragraph =
                        new com.belvovio.watermark.internal.c.a.pd.Paragraph(textContent);
                applyFontStyle(paragraph, cellElement);
                applyTextAlign(paragraph, cellElement);
                // For example, the first text of an empty cell starts a line; text after this
                // adapter's own paragraph, or after an in-line paragraph, continues that line;
                // text after a block's paragraph starts a new one.
                int count = cellOwner.getContent().getCount();
                if (count > 0) {
                    Object last = cellOwner.getContent().get_Item(count - 1);
                    if (ownText.contains(last) || last instanceof com.belvovio.watermark.internal.c.a.pd.Paragraph
                            && ((com.belvovio.watermark.internal.c.a.pd.Paragraph) last).isInLineParagraph()) {
                        paragraph.setInLineParagraph(true);
                    }
                }
                // Recorded before it is added so the next addText call sees it as the cell's own
                // last item.
                ownText.add(paragraph);
                addElement(paragraph);
            }
        };
    }

    /** text-align (CSS 2.1, 16.2) as the paragraph's alignment: left 1, center 2, right 3, justify 4. */
    private void applyTextAlign(com.belvovio.watermark.internal.c.a.pd.Paragraph paragraph, DocumentInfo element)
    {
        com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute align =
                this.getContext().getNodeInfo(element).getStyle().getTextAlign();
        String keyword = align == null ? null : align.getKeyword();
        if (keyword == null) {
            return;
        }
        // Keywords are lower-cased in the root locale, so CENTER matches center under any default
        // locale.
        switch (keyword.toLowerCase(java.util.Locale.ROOT)) {
            case "center":
                paragraph.setHorizontalAlignment(2);
                break;
            case "right":
            case "end":
                paragraph.setHorizontalAlignment(3);
                break;
            case "justify":
                paragraph.setHorizontalAlignment(4);
                break;
            // left, start and any other keyword leave the paragraph's alignment as it was.
            default:
                break;
        }
    }

    /**
     * Each call replaces the cell's border object before setting its four sides from the computed
     * style.
     */
    protected void applyBorders(TableCell cell, DocumentInfo element)
    {
        CssProperties style = this.getContext().getNodeInfo(element).getStyle();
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
