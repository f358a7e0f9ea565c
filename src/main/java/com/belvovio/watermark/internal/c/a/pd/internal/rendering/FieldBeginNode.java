package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ParagraphBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The renderers of a layout, one for each display kind an element can compute to (CSS 2.1, 9.2):
 * inline content and images, blocks, tables, table rows, table cells and list items. Each is made
 * on first use and kept for the layout.
 */
public class FieldBeginNode {
    private final LayoutContext context;
    private BaseRenderer inlineRenderer;
    private BaseRenderer blockRenderer;
    private BaseRenderer tableRenderer;
    private BaseRenderer tableRowRenderer;
    private BaseRenderer tableCellRenderer;
    private BaseRenderer listItemRenderer;

    public FieldBeginNode(LayoutContext context) {
        this.context = context;
    }

    /** Inline elements: an inline paragraph with the element's font, or an image for IMG. */
    BaseRenderer getInlineRenderer() {
        if (inlineRenderer == null) {
            inlineRenderer = new ImageElementBuilder(context);
        }
        return inlineRenderer;
    }

    /** Block elements: a paragraph of its own with the element's font, holding its children. */
    BaseRenderer getBlockRenderer() {
        if (blockRenderer == null) {
            blockRenderer = new FontRenderer(context) {
                @Override
                public ContentNode createNode(DocumentInfo element, boolean[] isContainer) {
                    Paragraph paragraph = new Paragraph();
                    applyFontStyle(paragraph, element);
                    // text-align (CSS 2.1, 16.2): left 1, center 2, right 3, justify 4
                    String align = getContext().getNodeInfo(element).getStyle().getTextAlign().getKeyword();
                    if (align != null) {
                        switch (align.toLowerCase(java.util.Locale.ROOT)) {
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
                            default:
                                break;
                        }
                    }
                    isContainer[0] = true;
                    return new ParagraphBuilder(paragraph, getContext());
                }
            };
        }
        return blockRenderer;
    }

    BaseRenderer getTableRenderer() {
        if (tableRenderer == null) {
            tableRenderer = new PdfBorderRenderer(context);
        }
        return tableRenderer;
    }

    BaseRenderer getTableRowRenderer() {
        if (tableRowRenderer == null) {
            tableRowRenderer = new BorderBuilder(context);
        }
        return tableRowRenderer;
    }

    BaseRenderer getTableCellRenderer() {
        if (tableCellRenderer == null) {
            tableCellRenderer = new VectorBorderRenderer(context);
        }
        return tableCellRenderer;
    }

    BaseRenderer getListItemRenderer() {
        if (listItemRenderer == null) {
            listItemRenderer = new ListItemBuilder(context);
        }
        return listItemRenderer;
    }
}
