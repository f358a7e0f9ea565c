package com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives;

/**
 * A text given to be shown in a font asked for by name, as it will be written: a literal string
 * (ISO 32000-1, 7.3.4.2), a hexadecimal string (7.3.4.3) or text inline in the content.
 */
public abstract class TextSource {
    /** The name of the font the text is asked in. */
    public abstract String getFontName();

    /** The content of the text. */
    public abstract TextContent getContent();
}
