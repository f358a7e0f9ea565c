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
        if (tag == HTML.Tag.OL || tag == HTML.Tag.UL) {
            readList(html, element, tag == HTML.Tag.OL, container, document);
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

    /**
     * A block's own margins and first-line indent (CSS 2.1, 8.3 margin-left, margin-right,
     * margin-top, margin-bottom; 16.1 text-indent) as its paragraph's indents and spacing, in
     * twips; margins are not inherited, so only those the block sets count.
     */
    private static void readMargins(AttributeSet attributes, ParaHost paragraph) {
        Object[] names = {CSS.Attribute.MARGIN_LEFT, CSS.Attribute.MARGIN_RIGHT, CSS.Attribute.TEXT_INDENT,
                CSS.Attribute.MARGIN_TOP, CSS.Attribute.MARGIN_BOTTOM};
        int[] keys = {1160, 1150, 1170, 1200, 1220};
        for (int i = 0; i < names.length; i++) {
            if (!attributes.isDefined(names[i])) {
                continue;
            }
            String value = String.valueOf(attributes.getAttribute(names[i])).trim();
            boolean negative = value.startsWith("-");
            int twips = OdfContext.toTwips(negative ? value.substring(1) : value);
            if (twips >= 0) {
                paragraph.getParagraphProperties().setAttr(keys[i], negative ? -twips : twips);
            }
        }
        // line-height (10.8.1): a percentage as a multiple of single spacing (240ths of a line), a
        // length as an exact height.
        if (attributes.isDefined(CSS.Attribute.LINE_HEIGHT)) {
            String value = String.valueOf(attributes.getAttribute(CSS.Attribute.LINE_HEIGHT)).trim();
            if (value.endsWith("%")) {
                try {
                    paragraph.getParagraphProperties().setAttr(1650,
                            new LineSpacing(2, (int) Math.round(Double.parseDouble(value.substring(0, value.length() - 1)) * 2.4)));
                } catch (NumberFormatException e) {
                    // an unreadable percentage sets nothing
                }
            } else if (OdfContext.toTwips(value) > 0) {
                paragraph.getParagraphProperties().setAttr(1650, new LineSpacing(1, OdfContext.toTwips(value)));
            }
        }
    }

    /** The list the blocks being read are items of, and their level (-1 outside lists). */
    private ListOverride list;
    private int listLevel = -1;

    /**
     * A list (HTML 4.01, 10.2 ol, ul): its items' paragraphs numbered (ol: type 1, a, A, i, I from
     * its start) or bulleted (ul) by a list of the document; a list inside an item goes on one
     * level deeper in the same list.
     */
    private void readList(HTMLDocument html, Element element, boolean ordered, BlockElement container, DocumentContext document) throws Exception {
        ListOverride outer = list;
        int outerLevel = listLevel;
        if (list == null) {
            list = document.getLists().add(ordered ? 1 : 0);
        }
        listLevel = Math.min(listLevel + 1, list.getLevels().size() - 1);
        ListLevel3 level = list.getLevel(listLevel);
        if (ordered) {
            // The element's own attributes: those it resolves through an outer list are that list's.
            AttributeSet own = element.getAttributes();
            Object type = own.isDefined(HTML.Attribute.TYPE) ? own.getAttribute(HTML.Attribute.TYPE) : null;
            String kind = type == null ? "1" : type.toString();
            level.setNumberStyle("a".equals(kind) ? 4 : "A".equals(kind) ? 3 : "i".equals(kind) ? 2 : "I".equals(kind) ? 1 : 0);
            level.setNumberFormat((char) listLevel + ".");
            Object start = own.isDefined(HTML.Attribute.START) ? own.getAttribute(HTML.Attribute.START) : null;
            if (start != null) {
                try {
                    level.setStartAt(Integer.parseInt(start.toString().trim()));
                } catch (NumberFormatException e) {
                    // an unreadable start leaves the level's
                }
            }
        } else {
            level.setNumberStyle(23);
            level.setNumberFormat("\u2022");
        }
        try {
            for (int i = 0; i < element.getElementCount(); i++) {
                readBlocks(html, element.getElement(i), container, document);
            }
        } finally {
            list = outer;
            listLevel = outerLevel;
        }
    }

    /**
     * The first family of the run's font-family (CSS 2.1, 15.3), as the document names it: the font
     * the parser resolves it to is the system's, a default one where the system lacks the family.
     */
    private static String familyName(AttributeSet attributes) {
        String families = cssValue(attributes, CSS.Attribute.FONT_FAMILY);
        String first = families.split(",")[0].trim();
        if (first.length() > 1 && (first.charAt(0) == '\'' || first.charAt(0) == '"')) {
            first = first.substring(1, first.length() - 1);
        }
        return first.length() != 0 ? first : null;
    }

    private static String cssValue(AttributeSet attributes, CSS.Attribute name) {
        Object value = attributes.getAttribute(name);
        return value != null ? value.toString().trim() : "";
    }

    /**
     * A run's superscript or subscript (CSS 2.1, 10.8.1 vertical-align super, sub; the parser's
     * "sup" and "sub" for those elements), caps (16.5 text-transform uppercase) and small caps
     * (15.5 font-variant small-caps), under the keys the document model keeps them (210: 1
     * superscript, 2 subscript; 120; 110).
     */
    private static void readRunEffects(AttributeSet attributes, CharacterProperties properties) {
        String align = cssValue(attributes, CSS.Attribute.VERTICAL_ALIGN);
        if ("super".equals(align) || "sup".equals(align)) {
            properties.setAttr(210, 1);
        } else if ("sub".equals(align)) {
            properties.setAttr(210, 2);
        }
        if ("uppercase".equals(cssValue(attributes, CSS.Attribute.TEXT_TRANSFORM))) {
            properties.setAttr(120, AttrMarker.TRUE);
        }
        if ("small-caps".equals(cssValue(attributes, CSS.Attribute.FONT_VARIANT))) {
            properties.setAttr(110, AttrMarker.TRUE);
        }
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
        if (list != null) {
            paragraph.getParagraphProperties().setAttr(1120, list.getListId());
            paragraph.getParagraphProperties().setAttr(1110, listLevel);
        }
        readMargins(element.getAttributes(), paragraph);
        StyleSheet styles = html.getStyleSheet();
        Object link = null;
        Object bookmark = null;
        for (int i = 0; i < element.getElementCount(); i++) {
            Element run = element.getElement(i);
            AttributeSet attributes = run.getAttributes();
            // A link (HTML 4.01, 12.2: a with href) is a HYPERLINK field around its text; the
            // parser gives each run of a link the link's attributes.
            Object anchor = attributes.getAttribute(HTML.Tag.A);
            // An a with a name or an id (12.2.1, 7.5.2) is a target a link can name: a bookmark
            // over its text (the parser gives an empty one a line end of its own).
            Object target = anchor instanceof AttributeSet ? bookmarkName((AttributeSet) anchor) : null;
            Object targetAnchor = anchor;
            if (!(anchor instanceof AttributeSet) || ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF) == null) {
                anchor = null;
            }
            if (anchor != link) {
                if (link != null) {
                    paragraph.appendChild(new FieldCode(document, new CharacterProperties(), 88, true));
                }
                if (anchor != null) {
                    String href = ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF).toString();
                    boolean fragment = href.startsWith("#");
                    paragraph.appendChild(new FieldStart(document, new CharacterProperties(), 88));
                    paragraph.appendChild(new RtfTextRun(document,
                            new HyperlinkCodeBuilder(fragment ? "" : href, fragment ? href.substring(1) : "", "", "").toString()));
                    paragraph.appendChild(new FieldSeparator(document, new CharacterProperties(), 88));
                }
                link = anchor;
            }
            if (target != null ? targetAnchor != bookmark : bookmark != null) {
                if (bookmark != null) {
                    paragraph.appendChild(new FieldEndNode(document, bookmarkName((AttributeSet) bookmark)));
                }
                if (target != null) {
                    paragraph.appendChild(new FieldBeginNode(document, target.toString(), -1));
                }
                bookmark = target != null ? targetAnchor : null;
            }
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
                    attributes.isDefined(CSS.Attribute.FONT_FAMILY) ? familyName(attributes) : null,
                    "none".equals(cssValue(attributes, CSS.Attribute.DISPLAY))));
            readRunEffects(attributes, ((TextElement) paragraph.getLastChild()).getRunProperties());
        }
        if (link != null) {
            paragraph.appendChild(new FieldCode(document, new CharacterProperties(), 88, true));
        }
        if (bookmark != null) {
            paragraph.appendChild(new FieldEndNode(document, bookmarkName((AttributeSet) bookmark)));
        }
    }

    /** The name of an a element as a target (its name, else its id); null where it has neither. */
    private static String bookmarkName(AttributeSet anchor) {
        Object name = anchor.getAttribute(HTML.Attribute.NAME);
        if (name == null || name.toString().length() == 0) {
            name = anchor.getAttribute(HTML.Attribute.ID);
        }
        return name == null || name.toString().length() == 0 ? null : name.toString();
    }
}
