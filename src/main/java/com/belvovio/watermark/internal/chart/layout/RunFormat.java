package com.belvovio.watermark.internal.chart.layout;

/**
 * A text portion of a paragraph (ECMA-376 a:r, a:fld, a:br): its text, its run properties and,
 * for a field, the field.
 */
public interface RunFormat {
    String getText();

    void setText(String value);

    /** The field of the portion, or null for plain text. */
    FieldProperties getField();

    /** Makes the portion a field of the given type. */
    void setField(BulletMarkerSource type);

    /** The run properties (a:rPr). */
    FontInfo getFont();

    /** The run properties (a:rPr). */
    FontInfo getProperties();
}
