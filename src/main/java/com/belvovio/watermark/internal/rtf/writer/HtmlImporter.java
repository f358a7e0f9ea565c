package com.belvovio.watermark.internal.rtf.writer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Reads an HTML document into the document through the JDK's HTML parser (HTML 3.2 with CSS 1):
 * its blocks as paragraphs (h1 to h6 as headings of outline level 0 to 5), with their alignment,
 * its tables, and the text with the bold, italic, underline, strikethrough, size, colour and font
 * that its tags and styles give it.
 */
public class HtmlImporter {
    private HtmlImporterContext htmlImporterContext;
    private HtmlStyleSheet htmlStyleSheet;
    private int intValue;

    public HtmlImporter(HtmlStyleSheet htmlStyleSheet, int intValue, HtmlImporterContext htmlImporterContext) {
        this.htmlStyleSheet = htmlStyleSheet;
        this.intValue = intValue;
        this.htmlImporterContext = htmlImporterContext;
    }

    /** Reads the HTML of the stream in the charset (UTF-8 where none is given). */
    public void read(com.belvovio.watermark.internal.io.DataStream stream, com.belvovio.watermark.internal.util.Charset2 charset, DocumentContext document) throws Exception {
        Charset encoding = charset != null ? Charset.forName(charset.getName()) : StandardCharsets.UTF_8;
        read(new InputStreamReader(stream.getBaseStream().toInputStream(), encoding), document);
    }

    void read(Reader reader, DocumentContext document) throws Exception {
        HTMLEditorKit kit = new HTMLEditorKit();
        HTMLDocument html = (HTMLDocument) kit.createDefaultDocument();
        html.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        kit.read(reader, html, 0);
        StoryNode body = BinaryDocReader.appendSection(document);
        readBlocks(html, html.getDefaultRootElement(), body, document);
    }

    /**
     * Inserts HTML text at the builder's cursor: its first block's text into the current
     * paragraph, each later block after a paragraph break, its tables before the current
     * paragraph. The options and the layout of the HTML writer give nothing the JDK's parser
     * reads.
     */
    void convertHtmlString(String text, DocumentBuilder builder, HtmlOptions options, DocumentLayout layout) throws Exception {
        HTMLEditorKit kit = new HTMLEditorKit();
        HTMLDocument html = (HTMLDocument) kit.createDefaultDocument();
        html.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        kit.read(new java.io.StringReader(text), html, 0);
        DocumentContext document = builder.getDocument();
        Body scratch = new Body(document);
        readBlocks(html, html.getDefaultRootElement(), scratch, document);
        boolean first = true;
        for (RtfNode node = scratch.getFirstChild(); node != null; ) {
            RtfNode next = node.getNextSibling();
            node.remove();
            if (node instanceof ParaHost) {
                if (!first) {
                    builder.insertParagraph();
                }
                for (RtfNode inline = ((ParaHost) node).getFirstChild(); inline != null; ) {
                    RtfNode nextInline = inline.getNextSibling();
                    inline.remove();
                    builder.insertInline(inline);
                    inline = nextInline;
                }
                first = false;
            } else {
                ParaHost current = builder.getCurrentParagraph();
                current.getParentNode().insertBefore(node, current);
            }
            node = next;
        }
    }

    private void readBlocks(HTMLDocument html, Element element, BlockElement container, DocumentContext document) throws Exception {
        Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        if (tag == HTML.Tag.HEAD || tag == HTML.Tag.TITLE || tag == HTML.Tag.SCRIPT || tag == HTML.Tag.STYLE) {
            return;
        }
        if (tag == HTML.Tag.TABLE) {
            RowCollection3 table = BinaryDocReader.appendTable(container, document);
            for (int r = 0; r < element.getElementCount(); r++) {
                Element row = element.getElement(r);
                if (row.getAttributes().getAttribute(StyleConstants.NameAttribute) != HTML.Tag.TR) {
                    continue;
                }
                Row targetRow = BinaryDocReader.appendRow(table, document);
                for (int c = 0; c < row.getElementCount(); c++) {
                    CellContent cell = BinaryDocReader.appendCell(targetRow, document);
                    readBlocks(html, row.getElement(c), cell, document);
                    if (cell.getFirstChild() == null) {
                        BinaryDocReader.appendParagraph(cell, document, 0, -1);
                    }
                }
            }
            return;
        }
        boolean leaves = element.getElementCount() > 0;
        for (int i = 0; i < element.getElementCount() && leaves; i++) {
            leaves = element.getElement(i).isLeaf();
        }
        if (!leaves) {
            for (int i = 0; i < element.getElementCount(); i++) {
                readBlocks(html, element.getElement(i), container, document);
            }
            return;
        }
        readParagraph(html, element, tag, container, document);
    }

    private void readParagraph(HTMLDocument html, Element element, Object tag, BlockElement container, DocumentContext document) throws Exception {
        int level = tag == HTML.Tag.H1 ? 0 : tag == HTML.Tag.H2 ? 1 : tag == HTML.Tag.H3 ? 2 : tag == HTML.Tag.H4 ? 3
                : tag == HTML.Tag.H5 ? 4 : tag == HTML.Tag.H6 ? 5 : -1;
        Object align = element.getAttributes().getAttribute(CSS.Attribute.TEXT_ALIGN);
        if (align == null) {
            align = element.getAttributes().getAttribute(HTML.Attribute.ALIGN);
        }
        String alignment = align != null ? align.toString().toLowerCase(java.util.Locale.ROOT) : "";
        ParaHost paragraph = BinaryDocReader.appendParagraph(container, document,
                alignment.equals("center") ? 1 : alignment.equals("right") ? 2 : alignment.equals("justify") ? 3 : 0, level);
        StyleSheet styles = html.getStyleSheet();
        for (int i = 0; i < element.getElementCount(); i++) {
            Element run = element.getElement(i);
            AttributeSet attributes = run.getAttributes();
            if (attributes.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BR) {
                BinaryDocReader.appendRun(paragraph, "\u000b", new CharacterProperties());
                continue;
            }
            String text = html.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
            text = text.replace("\n", "");
            if (text.length() == 0) {
                continue;
            }
            java.awt.Font font = styles.getFont(attributes);
            Object decoration = attributes.getAttribute(CSS.Attribute.TEXT_DECORATION);
            String decorations = decoration != null ? decoration.toString() : "";
            java.awt.Color color = attributes.isDefined(CSS.Attribute.COLOR) ? styles.getForeground(attributes) : null;
            BinaryDocReader.appendRun(paragraph, text, BinaryDocReader.runProperties(font.isBold(), font.isItalic(),
                    decorations.contains("underline") ? 1 : 0, decorations.contains("line-through"), font.getSize() * 2, color,
                    attributes.isDefined(CSS.Attribute.FONT_FAMILY) ? font.getFamily() : null, false));
        }
    }
}
