/*
 * Checks that a CSS width in points on a table element reaches the table's preferred width. The
 * body and then the table element are converted by a Paragraph3 state with no style rules.
 * applyTableFormat then copies the element's formatting onto a one-row, one-cell RowCollection3.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class HtmlTableWidthTest {
    @Test
    void tableWidthInPointsIsKeptInTwips() throws Exception {
        WordDocument document = new WordDocument();
        RowCollection3 table = new RowCollection3(document);
        Row row = table.appendChild(new Row(document));
        row.appendChild(new CellContent(document));

        HtmlElement body = new HtmlElement("body");
        HtmlElement element = new HtmlElement("table");
        element.setAttribute("style", "width: 100pt");
        body.appendChild(element);

        // Empty rule lists and a SelectorStack with null rules leave the inline style attribute as
        // the only source of the width.
        Paragraph3 state = new Paragraph3(document, new StyleResolver(), Collections.emptyList(), Collections.emptyList(),
                new SelectorStack(null, new BuiltInStyles()), null, new LocaleManager(1033, 1033, 1025),
                new BuiltInStyles(), new CssStyleMapper(), new MarginStack(), 0, 10, 0);
        state.convertElement(body, false);
        state.convertElement(element, false);
        state.applyTableFormat(table, 0, 0);

        // 100 points are 2000 twips (a fixed width, Fts 3).
        assertEquals(3, table.getPreferredWidth().getType());
        assertEquals(2000, table.getPreferredWidth().getValue());
    }
}
