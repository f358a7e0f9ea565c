package com.belvovio.watermark.internal.rtf.writer;

/**
 * The row values of WordprocessingML tables: the alignment of w:jc in w:trPr (ECMA-376 Part 1,
 * 17.18.45 ST_JcTable: left or start 0, center 1, right or end 2; start and end mark the newer
 * syntax, as the paragraph jc does) and the height rule of w:trHeight (17.18.37 ST_HeightRule:
 * atLeast 0, exact 1, auto 2, the codes of the paragraph frame's hRule; an unknown rule gives
 * auto).
 */
final class AlignmentParser {
    private AlignmentParser() {
    }

    static int parseAlignment(String value, ElementScope scope) {
        int code = WordValueConverter.parseJustification(value, scope);
        // both, distribute and the kashida values are paragraph justifications, none a table's.
        return code <= 2 ? code : 0;
    }

    static int parseHeightRule(String value) {
        return WordValueConverter.parseLineSpacingRule(value);
    }
}
