/*
 * Parses a one-cell table, wraps a tree walker rooted at the td in a PendingNode with an empty
 * queue, and checks that TableCellHandler processes it without throwing.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.lookup.Collections.Queue;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class TableCellHandlerTest {

    /** A cell whose first child is text, not an element, is written. */
    @Test
    void cellStartingWithText() {
        // The td's only child is the text node x, so the cell begins with text, not with an
        // element.
        String html = "<html><body><table><tr><td>x</td></tr></table></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());
        Element2 cell = document.querySelector("td");
        // The mask with all 32 bits set, like DOM's SHOW_ALL, lets the walker show every node
        // type, and no filter is given.
        PendingNode pending = new PendingNode(document.createTreeWalker(cell, 0xFFFFFFFFL, null), new Queue());

        assertDoesNotThrow(() -> new TableCellHandler().process(pending));
    }
}
