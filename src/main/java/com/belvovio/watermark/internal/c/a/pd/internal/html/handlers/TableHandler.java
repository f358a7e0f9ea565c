/*
 * Lays out the navigator's nodes as a grid of table rows and cells. The comma-separated "cols" and
 * "rows" attributes give cell widths and row heights, and each cell processes one pending node
 * before the navigator advances. matches runs the SpanRenderer's matches first and then opens a
 * table at full width and height. Rows and cells are written until either the grid is full or the
 * navigator runs out. visitEnd ends two renderer elements and then runs the SpanRenderer's
 * visitEnd.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;

public class TableHandler extends SpanRenderer {


    @Override()
	public boolean matches(DocumentInfo element)
    {
        String[] rows;
        String[] cols;
        AttributeCollection attrs;
        AttributeCollection tdAttrs;
        AttributeCollection trAttrs;
        Node2 current;
        PendingNode pending;
        super.matches(element);
        attrs = new AttributeCollection();
        attrs.setItem205(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.hundredPercent);
        attrs.setItem86(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.hundredPercent);
        attrs.setItem186(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.auto);
        getContext().getRenderer().getTableWriter().withAttributes(attrs).openTable();
        // A missing or empty attribute becomes a single "auto" entry.
        if (element.hasAttribute("cols") && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(element.getAttribute("cols")))
        {
            cols = com.belvovio.watermark.internal.system.Strings.split(element.getAttribute("cols"), ',');
        }
        else
        {
            cols = new String[] { "auto" };
        }

        if (element.hasAttribute("rows") && !com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(element.getAttribute("rows")))
        {
            rows = com.belvovio.watermark.internal.system.Strings.split(element.getAttribute("rows"), ',');
        }
        else
        {
            rows = new String[] { "auto" };
        }

        // Trimming turns a spaces-only entry into an empty one, which valueOrAuto maps to auto;
        // e.g. cols="30%, *" trims to "30%" and "*", so ValueParser gets 30% and auto.
        for (int i = 0; i < cols.length; i++)
        {
            cols[i] = com.belvovio.watermark.internal.system.Strings.trim(cols[i]);
        }

        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = com.belvovio.watermark.internal.system.Strings.trim(rows[i]);
        }

        current = getContext().getNavigator().current();
        // With no current node, nothing beyond the opened table is written and the navigator's
        // finish is not called.
        if (current == null)
        {
            return false;
        }

        for (int i = 0; i < rows.length; i++)
        {
            trAttrs = new AttributeCollection();
            // Each row's height goes into item 86 and each cell's width into item 205, both
            // through valueOrAuto and ValueParser.
            trAttrs.setItem86(com.belvovio.watermark.internal.c.a.pd.internal.values.ValueParser.parse(TableHandler.valueOrAuto(rows, i)));
            getContext().getRenderer().getRowWriter().withAttributes(trAttrs);
            for (int j = 0; j < cols.length; j++)
            {
                tdAttrs = new AttributeCollection();
                tdAttrs.setItem205(com.belvovio.watermark.internal.c.a.pd.internal.values.ValueParser.parse(TableHandler.valueOrAuto(cols, j)));
                // Every cell gets the same border colour, a Length of 1, solid style, and
                // oneNumber in items 131 and 132.
                tdAttrs.setItems25_28_35_18(com.belvovio.watermark.internal.css.core.pd.internal.values.ColorValues.fromRgb((float)204, (float)204, (float)204));
                tdAttrs.setItems27_30_37_20(com.belvovio.watermark.internal.c.a.pd.internal.values.Length.of(1f, (short)9));
                tdAttrs.setItems26_29_36_19(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.solid);
                tdAttrs.setItem131(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.oneNumber);
                tdAttrs.setItem132(com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.oneNumber);
                getContext().getRenderer().getCellWriter().withAttributes(tdAttrs).getElementWriter();
                // A pending node built from the navigator is processed inside the cell, and
                // endElement is then called twice before advancing.
                pending = getContext().createPending(getContext().getNavigator());
                pending.getProcessor().process(pending);
                getContext().getRenderer().endElement().endElement();
                // A null from advance stops both loops; e.g. 2 rows by 2 cols over three nodes
                // give two cells in the first row and one in the second, then the row is closed
                // and the loops end.
                current = getContext().getNavigator().advance();
                if (current == null)
                {
                    break;
                }

            }

            getContext().getRenderer().endElement();
            if (current == null)
            {
                break;
            }

        }

        // finish runs after the loops, whether the grid filled or the navigator ran out.
        getContext().getNavigator().finish();
        return false;
    }

    // Returns the entry at the index, or "auto" for "*" and empty entries.
    private static String valueOrAuto(String[] values, int i)
    {
        String value;
        value = values[i];
        return "*".equals(value) || value.length() <= 0 ? "auto" : value;
    }

    @Override()
	public void visitEnd(DocumentInfo element)
    {
        getContext().getRenderer().endElement().endElement();
        super.visitEnd(element);
    }

}
