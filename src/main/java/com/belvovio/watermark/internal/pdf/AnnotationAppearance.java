/*
 * Holds a PDF annotation's default appearance: text color, fill color, font size, font name and
 * font. It is built from values, or read from a "DA" entry by parsing that entry's content
 * operators. It writes those settings back out as an operator string. When the instance is bound
 * to a dictionary, the font size and font name setters rewrite that dictionary's "DA" entry from
 * the current values.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.pdf.internal.parsing.ContentParser;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.awt.Color;
import java.util.Iterator;

/**
 * Represents the default appearance of an annotation.
 */
public final class AnnotationAppearance {
    /**
     * Text color stays black until a constructor or a parsed color operator sets it; fill color
     * stays black unless the parsed entry holds a stroke color operator.
     */
    private Color textColor = Color.BLACK;
    private Color fillColor = Color.BLACK;
    private double fontSize = 0;
    private String fontName = null;
    /**
     * Only the font constructor sets this; getText never reads it, so the written string names
     * fontName or "Helv" instead.
     */
    private PdfFont annotation = null;
    private PdfDictionary dictionary;

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double value) {
        this.fontSize = value;
        updateDictionary();
    }

    public Color getTextColor() {
        return textColor;
    }

    DeviceColor toPdfColor() {
        return DeviceColor.fromAwtColor(this.textColor);
    }

    Color getFillColor() {
        return fillColor;
    }

    /**
     * One parser per thread, created lazily by the PdfEntry constructor and reused by later parses
     * on that thread.
     */
    private static ThreadLocal<ContentParser> parserCache = new ThreadLocal<ContentParser>();

    /**
     * After the default or font constructor there is no bound dictionary, so changes stay in
     * memory; otherwise "DA" is replaced with the regenerated string.
     */
    private void updateDictionary() {
        if (dictionary != null)
            dictionary.put("DA", new PdfReference(TypeConverter.cast(dictionary, PdfOwner.class), getText()));
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String resourceName) {
        this.fontName = resourceName;
        updateDictionary();
    }

    /** The same as getFont: the font the appearance's text is set in. */
    public PdfFont getAnnotation() {
        return getFont();
    }

    public PdfFont getFont() {
        return annotation;
    }

    public AnnotationAppearance() {
    }

    public AnnotationAppearance(PdfFont font, double fontSize, Color textColor) {
        this.annotation = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
    }

    public AnnotationAppearance(PdfDictionary dictionary) {
        this.dictionary = dictionary;

        if (dictionary.containsKey("DA")) {
            parseDefaultAppearance(dictionary.getItem("DA"));
        }
    }

    public AnnotationAppearance(PdfEntry entry) {
        this.dictionary = entry.getObject().getDictionary();

        if (parserCache.get() == null)
            parserCache.set(new ContentParser());

        parseDefaultAppearance(entry);
    }

    private void parseDefaultAppearance(PdfEntry entry) {
        // Operators are numbered from 1 in content order for ContentOperator.parse; when an
        // operator kind repeats, the last one wins.
        int index = 1;
        for (Command command : (Iterable<Command>) parserCache.get().parse(entry, entry.getOwner())) {
            ContentOperator c = ContentOperator.parse(index++, command);

            if (c instanceof ContentOperator.SetFont) {
                this.fontSize = TypeConverter.cast(c, ContentOperator.SetFont.class).getSize();
                this.fontName = TypeConverter.cast(c, ContentOperator.SetFont.class).getName();
            } else if (c instanceof ContentOperator.SetColor) {
                this.textColor = TypeConverter.cast(c, ContentOperator.ColorOperator.class).getColor();
            } else if (c instanceof ContentOperator.StrokeColorOperator) {
                // The stroke color operator is read through the ColorOperator type into fillColor.
                this.fillColor = TypeConverter.cast(c, ContentOperator.ColorOperator.class).getColor();
            }
        }
    }

    private GenericList<ContentOperator> buildAppearanceItems() {
        GenericList<ContentOperator> items = new GenericList<ContentOperator>();
        // The order is fixed (text color, stroke color, then font), so the string always holds
        // three operators.
        items.addItem(new ContentOperator.SetColor(this.getTextColor()));
        items.addItem(new ContentOperator.StrokeColorOperator(this.getFillColor()));

        if (this.getFontName() != null) {
            items.addItem(new ContentOperator.SetFont(this.getFontName(), this.getFontSize()));
        } else {
            // With no font name, as on a default-constructed instance with size 0, the font
            // operator names "Helv" with that size.
            items.addItem(new ContentOperator.SetFont("Helv", this.getFontSize()));
        }

        return items;
    }

    private String buildAppearanceString() {
        GenericList<ContentOperator> items = buildAppearanceItems();

        StringBuilder builder = new StringBuilder();
        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ContentOperator op = (ContentOperator) iterator.next();
                // Each operator gets a leading space, so the result starts with a space and has
                // one space between operators.
                builder.append(" ").append(op.toString());
            }
        } finally {
            // Runs in finally even if toString throws, but disposes the enumerator only when it
            // implements Disposable.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }

    public String getText() {
        return buildAppearanceString();
    }

    /**
     * Unlike updateDictionary, this makes a new entry owned by the given document and leaves the
     * bound dictionary untouched.
     */
    PdfEntry toDictionaryEntry(PdfOwner document) {
        return new PdfReference(document, buildAppearanceString());
    }
}
