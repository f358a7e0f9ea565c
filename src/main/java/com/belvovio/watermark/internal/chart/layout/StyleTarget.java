package com.belvovio.watermark.internal.chart.layout;

/**
 * The formats an ODF style (style:style with its graphic, paragraph and text properties, ODF 1.2,
 * 16.2) is applied to: a shape's line and fill, a paragraph's format, a portion's run properties
 * and a text frame's format. A format the target does not have is null, and the style's
 * properties for it are skipped.
 */
final class StyleTarget {
    private final ArrowLineFormat lineFormat;
    private final ILineFormat fillFormat;
    private final ParagraphFormat2 paragraphFormat;
    private final IRunProperties portionFormat;
    private final ParagraphFormat3 textFrameFormat;

    StyleTarget(ArrowLineFormat lineFormat, ILineFormat fillFormat, ParagraphFormat2 paragraphFormat,
            IRunProperties portionFormat, ParagraphFormat3 textFrameFormat) {
        this.lineFormat = lineFormat;
        this.fillFormat = fillFormat;
        this.paragraphFormat = paragraphFormat;
        this.portionFormat = portionFormat;
        this.textFrameFormat = textFrameFormat;
    }

    /** A shape's line and fill (a connector has no text). */
    StyleTarget(ArrowLineFormat lineFormat, ILineFormat fillFormat) {
        this(lineFormat, fillFormat, null, null, null);
    }

    /** A paragraph's format. */
    StyleTarget(ParagraphFormat2 paragraphFormat) {
        this(null, null, paragraphFormat, null, null);
    }

    /** A portion's run properties. */
    StyleTarget(IRunProperties portionFormat) {
        this(null, null, null, portionFormat, null);
    }

    ArrowLineFormat getLineFormat() {
        return lineFormat;
    }

    ILineFormat getFillFormat() {
        return fillFormat;
    }

    ParagraphFormat2 getParagraphFormat() {
        return paragraphFormat;
    }

    IRunProperties getPortionFormat() {
        return portionFormat;
    }

    ParagraphFormat3 getTextFrameFormat() {
        return textFrameFormat;
    }
}
