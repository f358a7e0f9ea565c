/*
 * Holds the settings for a text watermark: its lines of text, its text and background colours, and
 * the font, font sets and size used to set it. Both constructors run the same initialization.
 * Every instance therefore starts with copied font sets, the default watermark font and a size of
 * 10.
 */
package com.belvovio.watermark.internal.pdf.facades;

import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.PdfTextWatermark;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontSet;

import java.util.logging.Logger;

public final class FacadeContext {
    private static final Logger logger = Logger.getLogger(FacadeContext.class.getName());

    static {
        // Stops records from this logger reaching parent handlers, so only handlers attached to it
        // directly receive them.
        logger.setUseParentHandlers(false);
    }

    GenericList<String> items = new GenericList<String>();

    public final GenericList<String> getItems() {
        return items;
    }

    /** The lines of the text: the same as getItems. */
    public final GenericList<String> getLines() {
        return items;
    }

    private DeviceColor textColor = DeviceColor.BLACK;

    /** The colour the text is filled with; black unless set. */
    public final DeviceColor getTextColor() {
        return textColor;
    }

    public final void setTextColor(DeviceColor value) {
        textColor = value;
    }

    private DeviceColor backgroundColor;

    /** The colour behind the text, or null for none (the default). */
    public final DeviceColor getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(DeviceColor value) {
        backgroundColor = value;
    }

    public GenericDictionary<Integer, Float> fontSizes = new GenericDictionary<Integer, Float>();
    private Object lock = new Object();

    private FontSet defaultFont;

    public final FontSet getDefaultFont() {
        return defaultFont;
    }

    private FontSet defaultStyle;

    public final FontSet getDefaultStyle() {
        return defaultStyle;
    }

    private PdfFont fontMetrics;

    /** The same as getFontMetrics: the font text is set in. */
    public final PdfFont getFont() {
        return getFontMetrics();
    }

    public final PdfFont getFontMetrics() {
        return fontMetrics;
    }

    private float fontSize;

    public final float getFontSize() {
        return fontSize;
    }

    private void initialize() {
        // Each instance works on its own copies of the shared font sets and registers its default
        // copy with the shared instance, so every construction adds one more registration.
        defaultFont = FontSet.getInstance().copy();
        defaultStyle = FontSet.defaultFontSet.copy();
        FontSet.getInstance().register(defaultFont);

        fontMetrics = PdfTextWatermark.defaultFont();
        fontSize = 10;
    }

    public FacadeContext() {
        initialize();
    }

    public FacadeContext(String inputFile) {
        initialize();

        // The argument is only stored as the first line of text; nothing here opens or reads it.
        items.addItem(inputFile);
    }
}
