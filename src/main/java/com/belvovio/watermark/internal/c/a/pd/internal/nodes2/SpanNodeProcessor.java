/*
 * Writes column and row span attributes for a table cell into the builder, then commits the
 * element. A node that is not a cell is committed with an empty attribute collection.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableCellElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableRowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.values.IntValue;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler;

public class SpanNodeProcessor extends PseudoElementHandler {

    @Override
    public boolean matches(DocumentInfo node) {
        AttributeCollection attributeCollection = new AttributeCollection();
        // A null result means the node is not a table cell, so no span attributes are set.
        HtmlTableCellElement element = TypeConverter.as(node, HtmlTableCellElement.class);
        if (element != null) {
            attributeCollection.setColumnSpan(new IntValue(element.getColSpan(), (short) 1));
            int rowSpan = element.getRowSpan();
            // Clipping is needed only when the span covers more than one row.
            if (rowSpan > 1) {
                // Limit the row span to the rows remaining in the table
                HtmlTableRowElement rowElement = TypeConverter.castTo(element.getParentElement(), HtmlTableRowElement.class);
                int rowIndex = rowElement.getRowIndex();
                // For example, in a table of 5 rows, a cell in the row at index 3 with rowspan 4
                // has 2 rows remaining, so its span becomes 2.
                int remaining = rowElement.getAncestor(HtmlTableElement.class).getRows().getLength() - rowIndex;
                if (rowSpan > remaining)
                    rowSpan = remaining;
            }
            attributeCollection.setRowSpan(new IntValue(rowSpan, (short) 1));
        }

        getContext().getBuilder().elementOf(node).apply(attributeCollection).commit();

        // Unlike AbstractNodeProcessor, this handler returns true.
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo node) {
        getContext().getBuilder().getBuilder().getBuilder();
    }
}
