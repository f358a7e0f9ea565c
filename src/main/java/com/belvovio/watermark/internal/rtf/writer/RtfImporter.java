package com.belvovio.watermark.internal.rtf.writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Loads an RTF document (load format 31) into the document: the tree's RTF handlers have no
 * reader to drive them, so the text is read through the JDK's RTF parser (RTFEditorKit), which
 * gives paragraphs with their alignment and runs with bold, italic, underline, strikethrough, size,
 * colour and font; tables, sections, fields, pictures and notes are not read by it and come in as
 * their text or not at all.
 */
final class RtfImporter
{
    private final com.belvovio.watermark.internal.io.DataStream stream;
    private final WordDocument document;

    /** The load options give nothing the RTF parser takes (no password, no encoding: RTF names its own). */
    RtfImporter(com.belvovio.watermark.internal.io.DataStream stream, WordDocument document, LoadOptions loadOptions)
    {
        this.stream = stream;
        this.document = document;
    }

    void read() throws Exception
    {
        RTFEditorKit kit = new RTFEditorKit();
        DefaultStyledDocument rtf = new DefaultStyledDocument();
        kit.read(new java.io.ByteArrayInputStream(resetParagraphs(readAll(stream.getBaseStream().toInputStream()))), rtf, 0);
        readStyles(rtf);
        StoryNode body = BinaryDocReader.appendSection(document);
        Element root = rtf.getDefaultRootElement();
        int count = root.getElementCount();
        for (int i = 0; i < count; i++)
        {
            Element paragraph = root.getElement(i);
            // The parser ends the text with an empty paragraph of its own.
            if (i == count - 1 && count > 1 && paragraph.getEndOffset() - paragraph.getStartOffset() <= 1)
                break;
            readParagraph(rtf, paragraph, body);
        }
    }

    private static byte[] readAll(java.io.InputStream input) throws java.io.IOException
    {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) > 0)
            bytes.write(buffer, 0, count);
        return bytes.toByteArray();
    }

    /**
     * The RTF with each \pard followed by the paragraph defaults it stands for (RTF 1.9.1: \pard
     * resets the paragraph formatting: no indents, no space before or after, left aligned): the
     * JDK's parser keeps the indents and spacing of the paragraph before past a \pard. And without
     * the \field words: the parser drops a field's group whole, its result too; without the word,
     * the group's instructions (\*\fldinst) are passed over and its result (\fldrslt) read as
     * text. RTF is 7-bit text, so its bytes are read and written as ISO-8859-1.
     */
    private static byte[] resetParagraphs(byte[] rtf)
    {
        String text = new String(rtf, java.nio.charset.StandardCharsets.ISO_8859_1);
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\pard(?![a-zA-Z])", "$1\\\\pard\\\\li0\\\\ri0\\\\fi0\\\\sb0\\\\sa0\\\\ql");
        text = text.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\field(?![a-zA-Z]) ?", "$1");
        return text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private void readParagraph(DefaultStyledDocument rtf, Element element, StoryNode body) throws Exception
    {
        int alignment;
        switch (StyleConstants.getAlignment(element.getAttributes()))
        {
            case StyleConstants.ALIGN_CENTER:
                alignment = 1;
                break;
            case StyleConstants.ALIGN_RIGHT:
                alignment = 2;
                break;
            case StyleConstants.ALIGN_JUSTIFIED:
                alignment = 3;
                break;
            default:
                alignment = 0;
                break;
        }
        ParaHost paragraph = BinaryDocReader.appendParagraph(body, document, alignment, -1);
        readIndents(element.getAttributes(), paragraph);
        for (int i = 0; i < element.getElementCount(); i++)
        {
            Element run = element.getElement(i);
            String text = rtf.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset()).replace("\n", "");
            if (text.length() == 0)
                continue;
            AttributeSet attributes = run.getAttributes();
            boolean sized = attributes.isDefined(StyleConstants.FontSize);
            BinaryDocReader.appendRun(paragraph, text, BinaryDocReader.runProperties(StyleConstants.isBold(attributes),
                    StyleConstants.isItalic(attributes), StyleConstants.isUnderline(attributes) ? 1 : 0,
                    StyleConstants.isStrikeThrough(attributes) || Boolean.TRUE.equals(attributes.getAttribute("strike")),
                    sized ? StyleConstants.getFontSize(attributes) * 2 : 0,
                    attributes.isDefined(StyleConstants.Foreground) ? StyleConstants.getForeground(attributes) : null,
                    attributes.isDefined(StyleConstants.FontFamily) ? StyleConstants.getFontFamily(attributes) : null,
                    Boolean.TRUE.equals(attributes.getAttribute("v"))));
            // The kit keeps \strike, \caps, \scaps and \v under their control words' names.
            CharacterProperties properties = ((TextElement) paragraph.getLastChild()).getRunProperties();
            if (Boolean.TRUE.equals(attributes.getAttribute("caps")))
                properties.setAttr(120, AttrMarker.TRUE);
            if (Boolean.TRUE.equals(attributes.getAttribute("scaps")))
                properties.setAttr(110, AttrMarker.TRUE);
        }
    }

    /**
     * A paragraph's indents and spacing as the parser gives them (RTF 1.9.1 \li, \ri, \fi, \sb,
     * \sa, in points there), in twips, where the paragraph sets them. The parser keeps \sb (space
     * before) as SpaceBelow and \sa (space after) as SpaceAbove.
     */
    private static void readIndents(AttributeSet attributes, ParaHost paragraph)
    {
        Object[] names = {StyleConstants.LeftIndent, StyleConstants.RightIndent, StyleConstants.FirstLineIndent,
                StyleConstants.SpaceBelow, StyleConstants.SpaceAbove};
        int[] keys = {1160, 1150, 1170, 1200, 1220};
        for (int i = 0; i < names.length; i++)
        {
            Object value = attributes.isDefined(names[i]) ? attributes.getAttribute(names[i]) : null;
            if (value instanceof Number && ((Number) value).floatValue() != 0)
                paragraph.getParagraphProperties().setAttr(keys[i], Math.round(((Number) value).floatValue() * 20));
        }
    }

    /**
     * The style sheet (RTF 1.9.1 \stylesheet) as the parser gives it: each paragraph (\s) and
     * character (\cs) style by its name, based on the style it names (\sbasedon) where the parser
     * keeps it (it does for character styles, and bases every paragraph style on a default of its
     * own). A built-in style takes its MS-DOC identifier (sti) and, where MS-DOC fixes one, its
     * style index (istd: Normal 0, heading 1-9 1-9, Default Paragraph Font 10, Normal Table 11, No
     * List 12); the others take the next free index. A style the document already holds by that
     * name is kept. The styles' own formatting is not read.
     */
    private void readStyles(DefaultStyledDocument rtf)
    {
        DocumentStyles styles = document.getStyles();
        java.util.ArrayList<Style> others = new java.util.ArrayList<Style>();
        java.util.HashMap<Style, CharacterStyle> read = new java.util.HashMap<Style, CharacterStyle>();
        for (java.util.Enumeration<?> names = rtf.getStyleNames(); names.hasMoreElements(); )
        {
            Style style = rtf.getStyle((String) names.nextElement());
            Object kind = style.getAttribute("style:type");
            int type = "paragraph".equals(kind) ? 1 : "character".equals(kind) ? 2 : 0;
            if (type == 0 || styles.findStyle(style.getName()) != null)
                continue;
            int sti = FrameValues.getStyleIdentifier(style.getName());
            int istd = sti >= 0 && sti <= 9 ? sti : sti == 65 ? 10 : sti == 105 ? 11 : sti == 107 ? 12 : -1;
            if (istd < 0 || styles.getStyle(istd, -1) != null)
            {
                others.add(style);
                continue;
            }
            CharacterStyle added = CharacterStyle.create(type, sti, istd, style.getName());
            styles.add(added);
            read.put(style, added);
        }
        for (Style style : others)
        {
            Object kind = style.getAttribute("style:type");
            CharacterStyle added = CharacterStyle.create("paragraph".equals(kind) ? 1 : 2,
                    FrameValues.getStyleIdentifier(style.getName()), CharacterStyle.NO_STYLE, style.getName());
            styles.addStyle(added, null);
            read.put(style, added);
        }
        for (java.util.Map.Entry<Style, CharacterStyle> entry : read.entrySet())
        {
            CharacterStyle base = entry.getKey().getResolveParent() instanceof Style
                    ? read.get((Style) entry.getKey().getResolveParent()) : null;
            if (base != null)
                entry.getValue().setBaseStyleIndex(base.getStyleId());
        }
    }
}
