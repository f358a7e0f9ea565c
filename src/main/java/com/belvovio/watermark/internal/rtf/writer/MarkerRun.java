package com.belvovio.watermark.internal.rtf.writer;

public class MarkerRun extends com.belvovio.watermark.internal.rtf.writer.Span {
    private int kind;

    int getKind() throws Exception {
        return kind;
    }

    @Override
    Span copyNode() throws Exception {
        MarkerRun copy = new MarkerRun();
        copy.kind = kind;
        copyPropertiesTo(copy);
        return copy;
    }

    /**
     * The width the hyphen that ends a hyphenated line takes in a character context, at its
     * horizontal scale (w:w), in thousandths of a point.
     */
    static int measure(CellBorder line, CharacterContext context) {
        if (context == null) {
            return 0;
        }
        return context.getMetrics().getCharWidth('-') * context.getScale() / 100;
    }
}
