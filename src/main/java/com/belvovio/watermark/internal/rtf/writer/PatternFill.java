package com.belvovio.watermark.internal.rtf.writer;

/**
 * A pattern fill (ECMA-376 part 1, 20.1.8.47 pattFill): a preset pattern (20.1.10.51
 * ST_PresetPatternVal, by the number the shape builder gives it) in the fill's fore colour over its
 * back colour.
 */
final class PatternFill extends Fill {
    private int pattern;

    @Override
    int getFillType() {
        return 4;
    }

    int getPattern() {
        return pattern;
    }

    void setPattern(int value) {
        pattern = value;
    }
}
