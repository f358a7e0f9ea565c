/*
 * Checks the left margin the HTML table writer gives a single-cell table whose cell has left
 * padding. The export context and state tracker are stubs that do nothing, and startTable is the
 * only writer call before the style of the element being written is read back from the markup
 * writer.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TableHtmlWriterTest {
    @Test
    void tableIndentLessesTheFirstCellsPaddingInPoints() throws Exception {
        WordDocument document = new WordDocument();
        RowCollection3 table = new RowCollection3(document);
        Row row = table.appendChild(new Row(document));
        CellContent cell = row.appendChild(new CellContent(document));
        // Attribute 3070 is set to 108 on the only cell; the expected margin below is worked out
        // from this value and the indent.
        cell.getCellFormat().set(3070, 108);
        // Worked: 108 / 20 = 5.4, and 10 − 5.4 = 4.6.
        table.setLeftIndent(10.0);

        final HtmlMarkupWriter markup = new HtmlMarkupWriter();
        final StyleAttributeWriter styles = new StyleAttributeWriter(markup);
        HtmlExportContext context = new HtmlExportContext() {
            public HtmlMarkupWriter getHtmlWriter() { return markup; }
            public StyleAttributeWriter getStyleWriter() { return styles; }
            public String resolveLink(String link) { return link; }
            public void renderNode(RtfNode node) { }
            public void addDeferredAction(DeferredAction action) { }
            public WrapBlock findWrapBlock(ShapeElement shape) { return null; }
            public String getCurrentPartFileName() { return ""; }
        };
        StateTracker tracker = new StateTracker() {
            public void enterTable(RowCollection3 t) { }
            public void exitTable(RowCollection3 t) { }
            public void enterCell() { }
            public void exitCell() { }
        };
        NestedContentRenderer renderer = t -> { };
        // Of everything passed in, only the markup writer inside the context is inspected
        // afterwards; the renderer and tracker have empty bodies.
        TableHtmlWriter writer = new TableHtmlWriter(document, context, renderer, new HtmlExportOptions(50), tracker, true);

        writer.startTable(table);

        // 108 twips of padding are 5.4 points: the table stands 4.6 points in.
        assertEquals(4.6, markup.getCurrentElement().getStyle().getLength("margin-left"), 1e-9);
    }
}
