package com.belvovio.watermark.internal.rtf.writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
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
        kit.read(stream.getBaseStream().toInputStream(), rtf, 0);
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
                    StyleConstants.isStrikeThrough(attributes), sized ? StyleConstants.getFontSize(attributes) * 2 : 0,
                    attributes.isDefined(StyleConstants.Foreground) ? StyleConstants.getForeground(attributes) : null,
                    attributes.isDefined(StyleConstants.FontFamily) ? StyleConstants.getFontFamily(attributes) : null, false));
        }
    }
}
