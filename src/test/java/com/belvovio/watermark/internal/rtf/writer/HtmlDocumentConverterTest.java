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

    @Test
    void aStyleSheetInACommentApplies() throws Exception {
        // Office writes its style sheets inside <!-- --> (HTML 4.01, 14.5).
        DocumentBuilder builder = convert("<html><head><style><!--\np.big {font-size:20pt}\n--></style></head>"
                + "<body><p class=big>t</p></body></html>");
        WordDocument document = builder.getDocument();
        RtfTextRun run = null;
        for (RtfNode node = document.nextPreOrder(document); node != null; node = node.nextPreOrder(document)) {
            if (node instanceof RtfTextRun && "t".equals(((RtfTextRun) node).getText())) {
                run = (RtfTextRun) node;
            }
        }
        assertNotNull(run);
        assertEquals(20.0, run.getFont().getSize(), 1e-9);
    }

    @Test
    void aLoadedDocumentTakesItsPageFromThePageRule() throws Exception {
        String html = "<html><head><style>@page Section1 {size:595.3pt 841.9pt; margin:72pt 36pt}"
                + " div.Section1 {page:Section1}</style></head><body><div class=Section1><p>t</p></div></body></html>";
        DocumentBuilder builder = new DocumentBuilder();
        HtmlDocumentConverter converter = new HtmlDocumentConverter(new HtmlStyleSheet(), 50,
                new HtmlImporterContext(builder.getDocument().getSettings()));
        converter.convertWithBuilder(new com.belvovio.watermark.internal.io.DataStream(
                new com.belvovio.watermark.internal.io.MemoryStream(html.getBytes("UTF-8"))), null, builder);
        PageSetup page = builder.getCurrentSection().getPageSetup();
        assertEquals(595.3, page.getPageWidth(), 0.05);
        assertEquals(841.9, page.getPageHeight(), 0.05);
        assertEquals(72.0, page.getTopMargin(), 1e-9);
        assertEquals(36.0, page.getLeftMargin(), 1e-9);

        // HTML inserted into a document leaves its page as it is.
        DocumentBuilder inserted = convert(html);
        assertEquals(612.0, inserted.getCurrentSection().getPageSetup().getPageWidth(), 1e-9);
    }

    private static int lineBreaks(DocumentBuilder builder) {
        int count = 0;
        WordDocument document = builder.getDocument();
        for (RtfNode node = document.nextPreOrder(document); node != null; node = node.nextPreOrder(document)) {
            if (node instanceof RtfTextRun) {
                for (char c : ((RtfTextRun) node).getText().toCharArray()) {
                    if (c == '\u000b') {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Test
    void aBreakAfterAnElementIsALineBreak() throws Exception {
        assertEquals(1, lineBreaks(convert("<p><b>x</b><br>y</p>")));
        assertEquals(2, lineBreaks(convert("<p>a<br><br>b</p>")));
        assertEquals(1, lineBreaks(convert("<p>x<br>y</p>")));
    }

    @Test
    void anImageComesInAsAShape() throws Exception {
        String dot = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        DocumentBuilder builder = convert("<p>x<img src=\"" + dot + "\" alt=\"dot\">y</p>");
        WordDocument document = builder.getDocument();
        int shapes = 0;
        for (RtfNode node = document.nextPreOrder(document); node != null; node = node.nextPreOrder(document)) {
            if (node instanceof AutoShape) {
                shapes++;
            }
        }
        assertEquals(1, shapes);
        assertTrue(text(builder).startsWith("xy|"), text(builder));
    }
}
