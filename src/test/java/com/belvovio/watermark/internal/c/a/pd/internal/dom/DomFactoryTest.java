/*
 * Checks that an iframe whose source is a local file loads that file as its own HTML document,
 * reachable from the element.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlIFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DomFactoryTest {

    /** A frame's page loads as an HTML document. */
    @Test
    void frameLoadsAnHtmlDocument(@TempDir Path folder) throws Exception {
        // JUnit creates a fresh temporary folder for the test and removes it afterwards.
        Path page = folder.resolve("inner.html");
        Files.write(page, "<html><body><p>hi</p></body></html>".getBytes(StandardCharsets.UTF_8));
        // page.toUri() gives a file URI, so the frame loads the page from disk.
        String html = "<html><body><iframe src='" + page.toUri() + "'></iframe></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        HtmlDocument inner = ((HtmlIFrameElement) document.querySelector("iframe")).getContentDocument();

        // The inner document is a separate HtmlDocument, so querying it finds the paragraph from
        // the loaded file and not anything in the outer page.
        assertEquals("hi", inner.querySelector("p").getTextContent());
    }
}
