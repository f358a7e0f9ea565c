package com.belvovio.watermark.internal.rtf.writer;

/**
 * The effects of DrawingML shape properties as a chart shape keeps them (ECMA-376 part 1,
 * 20.1.8.25 effectLst and 20.1.8.24 effectDag); a copy for a copied shape.
 */
final class EffectSettings implements Cloneable {
    EffectSettings deepCopy() {
        try {
            return (EffectSettings) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private TextProperties textProperties = new TextProperties();

    /** The text properties of the chart space (c:txPr). */
    TextProperties getTextProperties() {
        return textProperties;
    }
}
