package com.belvovio.watermark.internal.c.a.pd.internal.css;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CssRuleParserTest {

    /** A block that the end of the sheet closes keeps its last character (CSS Syntax 3, 5.4.8). */
    @Test
    void blockClosedByTheEndKeepsItsText() {
        String html = "<html><head><style>p { color: red</style></head><body><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        DocumentInfo paragraph = (DocumentInfo) document.querySelector("p");

        assertEquals("red", paragraph.getComputedStyle().getPropertyValue("color"));
    }
}
