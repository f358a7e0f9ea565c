package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HtmlDocumentConverterTest {
    private static DocumentBuilder convert(String html) throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        HtmlDocumentConverter converter = new HtmlDocumentConverter(new HtmlStyleSheet(), 50,
                new HtmlImporterContext(builder.getDocument().getSettings()));
        converter.convertHtmlString(html, builder, new HtmlOptions(), new StyleResolver());
        return builder;
    }

    private static String text(DocumentBuilder builder) throws Exception {
        return builder.getDocument().toString(70).replace("\r\n", "|").replace("\r", "|");
    }

    @Test
    void inlineElementsKeepTheirTextAndFormatting() throws Exception {
        DocumentBuilder builder = convert("<p>Hello <b>world</b> end</p>");
        assertTrue(text(builder).startsWith("Hello world end|"), text(builder));
        RtfTextRun bold = null;
        WordDocument document = builder.getDocument();
        for (RtfNode node = document.nextPreOrder(document); node != null; node = node.nextPreOrder(document)) {
            if (node instanceof RtfTextRun && ((RtfTextRun) node).getText().contains("world")) {
                bold = (RtfTextRun) node;
            }
        }
        assertNotNull(bold);
        assertTrue(bold.getFont().getBold());
    }

    @Test
    void aTableStaysAfterTheTextBeforeIt() throws Exception {
        assertTrue(text(convert("<p>x</p><table><tr><td>a</td></tr></table><p>y</p>")).startsWith("x|a|"));
        assertTrue(text(convert("<ul><li>one</li><li>two</li></ul><table><tr><td>a</td></tr></table>")).contains("two|a|"));
    }

    @Test
    void listItemsAreParagraphsOfTheirOwn() throws Exception {
        String text = text(convert("<ul><li>one</li><li>two</li></ul><p>after</p>"));
        assertTrue(text.contains("one|") && text.contains("two|") && text.contains("after|"), text);
        assertEquals(text.indexOf("one") < text.indexOf("two"), true);
    }
}
