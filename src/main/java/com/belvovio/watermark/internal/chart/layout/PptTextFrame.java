package com.belvovio.watermark.internal.chart.layout;

import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;

import java.awt.Color;

/**
 * The text frame of a shape: its paragraphs of text runs.
 */
public final class PptTextFrame
{
    private final TextShape<?, ?> shape;
    private PptTextFrameFormat format;

    public PptTextFrame(TextShape<?, ?> shape)
    {
        this.shape = shape;
    }

    /**
     * Gets the text of the frame, paragraphs separated by line breaks; empty for no text.
     */
    public String getText()
    {
        String text = shape.getText();
        return text == null ? "" : text;
    }

    /**
     * Replaces the text of the frame with one paragraph (or one per line of the text), in the
     * formatting of the first run.
     */
    public void setText(String text)
    {
        shape.setText(text);
    }

    /**
     * Replaces the text of the frame with the text in the given font and colour.
     *
     * @param fontName  The font family name.
     * @param fontSize  The font size in points.
     * @param color     The text colour; its alpha is the text's opacity.
     * @param alignment The horizontal alignment of the paragraphs.
     */
    public void setText(String text, String fontName, double fontSize, boolean bold, boolean italic,
                        boolean underline, boolean strikethrough, Color color,
                        TextParagraph.TextAlign alignment)
    {
        TextRun run = shape.setText(text);
        for (TextParagraph<?, ?, ?> paragraph : shape.getTextParagraphs())
        {
            paragraph.setTextAlign(alignment);
            for (TextRun each : paragraph.getTextRuns())
            {
                each.setFontFamily(fontName);
                each.setFontSize(fontSize);
                each.setBold(bold);
                each.setItalic(italic);
                each.setUnderlined(underline);
                each.setStrikethrough(strikethrough);
                each.setFontColor(color);
            }
        }
        if (run == null)
        {
            throw new IllegalStateException("The text could not be set.");
        }
    }

    /**
     * Sets the margins between the frame's edges and its text, in points.
     */
    public void setMargins(double value)
    {
        shape.setInsets(new org.apache.poi.sl.usermodel.Insets2D(value, value, value, value));
    }

    /**
     * Sets whether the text wraps at the frame's edge.
     */
    public void setWordWrap(boolean value)
    {
        shape.setWordWrap(value);
    }

    /**
     * Gets the format of the frame.
     */
    public PptTextFrameFormat dRU()
    {
        if (format == null)
        {
            format = new PptTextFrameFormat(shape);
        }
        return format;
    }
}
