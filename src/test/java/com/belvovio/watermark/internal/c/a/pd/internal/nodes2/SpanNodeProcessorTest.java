/*
 * Checks that SpanNodeProcessor handles a table-cell box made by an element other than td or th: a
 * div styled as a table cell, walked from a PendingNode with an empty queue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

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

class SpanNodeProcessorTest {

    /** A cell box that is no td or th (a div shown as a table cell) spans one column and row. */
    @Test
    void cellBoxOfAnotherElement() {
        // The div is a cell only through its display value, and no table element stands around it.
        String html = "<html><body><div style='display: table-cell'>x</div></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());
        Element2 cell = document.querySelector("div");
        PendingNode pending = new PendingNode(document.createTreeWalker(cell, 0xFFFFFFFFL, null), new Queue());

        // Only the absence of an exception is checked; no span value is read back.
        assertDoesNotThrow(() -> new SpanNodeProcessor().process(pending));
    }
}
