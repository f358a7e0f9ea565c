/*
 * Maps the literal values of paragraph, frame and tab settings to the integer codes the parser
 * stores, and maps those codes back to literals. Each parse method finds the literal's position in
 * one keyword table, switches on that index and has a fallback code for unknown text. Each format
 * method returns an empty string for a code it does not handle. Several format methods take
 * pskInternal to choose between camel-case and hyphenated spellings, and the matching parse
 * methods accept both. Some codes, such as 0 for vertical or horizontal position, are parsed but
 * format as an empty string.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

/**
 *
 * Converts literal attribute from Word format into Words value
 * and vise versa.
 *
 */
final class WordValueConverter {
    /**
     * Case labels below are positions in this list counted from zero: none is 4, auto 9, left 15,
     * start 27, clear 45 and list 53. Reordering or inserting entries changes what every switch
     * matches.
     */
    private static final AttributeNameIndex valueKeywords = new AttributeNameIndex(
            "allLines", "firstAndLastLine", "firstLineOnly", "lastLineOnly",
            "none", "top", "center", "baseline", "bottom", "auto",
            "drop", "margin", "inline", "inside", "outside", "left", "right",
            "text", "page", "notBeside", "not-beside", "around", "tight", "through", "exact", "atLeast", "at-least",
            "start", "end", "both", "distribute", "lowKashida", "low-kashida", "mediumKashida", "medium-kashida", "highKashida", "high-kashida", "thaiDistribute", "thai-distribute",
            "dot", "hyphen", "underscore", "heavy", "middleDot", "middle-dot", "clear",
            "l", "ctr", "r", "decimal", "dec", "bar", "num", "list");

    // textboxTightWrap values
    static int parseUnderline(String literal) {
        // none and unknown text both give 0, and formatUnderline turns 1 to 4 back into the same
        // four names.
        switch (valueKeywords.indexOf(literal)) {
            case 0: // allLines
                return 1;
            case 1: // firstAndLastLine
                return 2;
            case 2: // firstLineOnly
                return 3;
            case 3: // lastLineOnly
                return 4;
            case 4: // none
                return 0;
            default:
                return 0;
        }
    }

    static String formatUnderline(int u) {
        switch (u) {
            case 0:
                return "none";
            case 2:
                return "firstAndLastLine";
            case 3:
                return "firstLineOnly";
            case 1:
                return "allLines";
            case 4:
                return "lastLineOnly";
            default:
                return "";
        }
    }

    //Def for TEXTALIGNMENT
    static int parseVerticalAlignment(String literal) {
        // auto and any unknown text give 4. formatVerticalAlignment writes 0 to 4 back as top,
        // center, baseline, bottom and auto.
        switch (valueKeywords.indexOf(literal)) {
            case 5: // top
                return 0;
            case 6: // center
                return 1;
            case 7: // baseline
                return 2;
            case 8: // bottom
                return 3;
            case 9: // auto
            default:
                return 4;
        }
    }

    static String formatVerticalAlignment(int v) {
        switch (v) {
            case 0:
                return "top";
            case 1:
                return "center";
            case 2:
                return "baseline";
            case 3:
                return "bottom";
            case 4:
                return "auto";
            default:
                return "";
        }
    }

    // Def for DROPCAP
    static int parseDropCap(String literal) {
        // Unknown text gives 0, the same as none.
        switch (valueKeywords.indexOf(literal)) {
            case 4: // none
                return 0;
            case 10: // drop
                return 1;
            case 11: // margin
                return 2;
            default:
                return 0;
        }
    }

    static String formatDropCap(int dc) {
        switch (dc) {
            case 0:
                return "none";
            case 1:
                return "drop";
            case 2:
                return "margin";
            default:
                return "";
        }
    }

    // Def for vPlace
    static int parseVerticalPosition(String literal) {
        // inline is the only negative code (-1). auto and unknown text give 0, for which
        // formatVerticalPosition returns an empty string.
        switch (valueKeywords.indexOf(literal)) {
            case 12: // inline
                return -1;
            case 13: // inside
                return 4;
            case 14: // outside
                return 5;
            case 5: // top
                return 1;
            case 6: // center
                return 2;
            case 8: // bottom
                return 3;
            case 9: // auto
            default:
                return 0;
        }
    }

    static String formatVerticalPosition(int vPlace) {
        switch (vPlace) {
            case -1:
                return "inline";
            case 4:
                return "inside";
            case 5:
                return "outside";
            case 1:
                return "top";
            case 2:
                return "center";
            case 3:
                return "bottom";
            default:
                return "";
        }
    }

    // Def for hPlace
    static int parseHorizontalPosition(String literal) {
        // Unknown text gives 0, which formats as an empty string. The other codes are 1 left, 2
        // center, 3 right, 4 inside and 5 outside.
        switch (valueKeywords.indexOf(literal)) {
            case 14: // outside
                return 5;
            case 13: // inside
                return 4;
            case 15: // left
                return 1;
            case 16: // right
                return 3;
            case 6: // center
                return 2;
            default:
                return 0;
        }
    }

    static String formatHorizontalPosition(int hPlace) {
        switch (hPlace) {
            case 1:
                return "left";
            case 2:
                return "center";
            case 3:
                return "right";
            case 4:
                return "inside";
            case 5:
                return "outside";
            case 0:
            default:
                return "";
        }
    }

    // hAnchor values
    static int parseVerticalAnchor(String literal) {
        // Both anchor parsers give 0 for margin, 1 for page and 2 for text. This one falls back to
        // 2 for unknown text, while parseHorizontalAnchor falls back to 0.
        switch (valueKeywords.indexOf(literal)) {
            case 17: // text
                return 2;
            case 11: // margin
                return 0;
            case 18: // page
                return 1;
            default:
                return 2;
        }
    }

    /**
     * The two anchor formatters use the same code table; only the parsers' fallbacks differ.
     */
    static String formatVerticalAnchor(int vAnchor) {
        switch (vAnchor) {
            case 2:
                return "text";
            case 0:
                return "margin";
            case 1:
                return "page";
            default:
                return "";
        }
    }

    // vAnchor values
    static int parseHorizontalAnchor(String literal) {
        switch (valueKeywords.indexOf(literal)) {
            case 17: // text
                return 2;
            case 11: // margin
                return 0;
            case 18: // page
                return 1;
            default:
                return 0;
        }
    }

    static String formatHorizontalAnchor(int hAnchor) {
        switch (hAnchor) {
            case 2:
                return "text";
            case 0:
                return "margin";
            case 1:
                return "page";
            default:
                return "";
        }
    }

    // wrap values
    static int parseTextWrap(String literal) {
        // Both notBeside spellings give 1 and auto gives 0. Unknown text gives 3, the same as
        // none.
        switch (valueKeywords.indexOf(literal)) {
            case 19: // notBeside
                return 1;
            case 20: // not-beside
                return 1;
            case 21: // around
                return 2;
            case 9: // auto
                return 0;
            case 22: // tight
                return 4;
            case 4: // none
                return 3;
            case 23: // through
                return 5;
            default:
                return 3;
        }
    }

    /**
     * Only code 1 depends on pskInternal: true writes notBeside and false writes not-beside.
     */
    static String formatTextWrap(int textWrap, boolean pskInternal) {
        switch (textWrap) {
            case 0:
                return "auto";
            case 2:
                return "around";
            case 3:
                return "none";
            case 1:
                return pskInternal ? "notBeside":"not-beside";
            case 4:
                return "tight";
            case 5:
                return "through";
            default:
                return "";
        }
    }

    // hRule values
    static int parseLineSpacingRule(String literal) {
        // exact gives 1 and atLeast in either spelling gives 0. auto and unknown text give 2.
        switch (valueKeywords.indexOf(literal)) {
            case 9: // auto
                return 2;
            case 25: // atLeast
                return 0;
            case 24: // exact
                return 1;
            case 26: // at-least
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Only code 0 depends on pskInternal.
     */
    static String formatLineSpacingRule(int v, boolean pskInternal) {
        switch (v) {
            case 2:
                return "auto";
            case 1:
                return "exact";
            case 0:
                return pskInternal ? "atLeast" : "at-least";
            default:
                return "";
        }
    }

    // lineRule values
    static int parseLineRule(String literal) {
        // The mapping is the same as parseLineSpacingRule's, except that unknown text gives 0 here
        // instead of 2.
        switch (valueKeywords.indexOf(literal)) {
            case 9: // auto
                return 2;
            case 25: // atLeast
                return 0;
            case 24: // exact
                return 1;
            case 26: // at-least
                return 0;
            default:
                return 0;
        }
    }

    static String formatLineRule(int lineRule, boolean pskInternal) {
        switch (lineRule) {
            case 0:
                return pskInternal ? "atLeast" : "at-least";
            case 1:
                return "exact";
            case 2:
                return "auto";
            default:
                return "";
        }
    }

    //****Def for JUSTIFICATION

    static int parseJustification(String literal, ElementScope scope) {
        // start and end call markNewSyntax on the scope and give the same codes as left (0) and
        // right (2). Both spellings of each kashida value share a code, and unknown text gives 0.
        switch (valueKeywords.indexOf(literal)) {
            case 6: // center
                return 1;
            case 27: // start
                scope.markNewSyntax();
                return 0;
            case 28: // end
                scope.markNewSyntax();
                return 2;
            case 30: // distribute
                return 4;
            case 33: // mediumKashida
            case 34: // medium-kashida
                return 5;
            case 31: // lowKashida
            case 32: // low-kashida
                return 8;
            case 35: // highKashida
            case 36: // high-kashida
                return 7;
            case 37: // thaiDistribute
            case 38: // thai-distribute
                return 9;
            case 29: // both
                return 3;
            case 15: // left
                return 0;
            case 16: // right
                return 2;
            default:
                return 0;
        }
    }

    static String formatJustification(int just, boolean pskInternal, int direction) {
        // start and end are written only when pskInternal is true and direction is 2. For example,
        // code 2 gives end in that case but right when pskInternal is false. Code 6 is not handled
        // and gives an empty string.
        boolean rtl = pskInternal && direction == 2;
        switch (just) {
            case 1:
                return "center";
            case 0:
                return rtl ? "start" : "left";
            case 2:
                return rtl ? "end" : "right";
            case 4:
                return "distribute";
            case 5:
                return pskInternal ? "mediumKashida" : "medium-kashida";
            case 7:
                return pskInternal ? "highKashida" : "high-kashida";
            case 8:
                return pskInternal ? "lowKashida" : "low-kashida";
            case 9:
                return pskInternal ? "thaiDistribute" : "thai-distribute";
            case 3:
                return "both";
            default:
                return "";
        }
    }

    // Def for leader (Tab)
    static int parseTabLeader(String literal) {
        // Both middleDot spellings give 5; unknown text gives 0, the same as none.
        switch (valueKeywords.indexOf(literal)) {
            case 4: // none
                return 0;
            case 39: // dot
                return 1;
            case 40: // hyphen
                return 2;
            case 41: // underscore
                return 3;
            case 42: // heavy
                return 4;
            case 43: // middleDot
                return 5;
            case 44: // middle-dot
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Only code 5 depends on pskInternal.
     */
    static String formatTabLeader(int leader, boolean pskInternal) {
        switch (leader) {
            case 1:
                return "dot";
            case 2:
                return "hyphen";
            case 3:
                return "underscore";
            case 4:
                return "heavy";
            case 0:
                return "none";
            case 5:
                return pskInternal ? "middleDot" : "middle-dot";
            default:
                return "";
        }
    }

    // Def for Tab alignment
    static int parseTabAlignment(String literal, ElementScope scope) {
        // Codes are: center or ctr 1, right or r 2, left or l 0, decimal or dec 3, bar 4, num or
        // list 6. clear and unknown text give 7. start and end call markNewSyntax and give 0 and
        // 2, like left and right.
        switch (valueKeywords.indexOf(literal)) {
            case 6: // center
            case 47: // ctr
                return 1;
            case 16: // right
            case 48: // r
                return 2;
            case 27: // start
                scope.markNewSyntax();
                return 0;
            case 28: // end
                scope.markNewSyntax();
                return 2;
            case 15: // left
            case 46: // l
                return 0;
            case 45: // clear
                return 7;
            case 53: // list
            case 52: // num
                return 6;
            case 49: // decimal
                return 3;
            case 50: // dec
                return 3;
            case 51: // bar
                return 4;
            default:
                return 7;
        }
    }

    /**
     * ctrSign matters only together with pskInternal: when both are true, codes 0 and 2 are
     * written as start and end, otherwise as left and right. Code 6 is written as num when
     * pskInternal is true and as list when it is false.
     */
    static String formatTabAlignment(int alignment, boolean pskInternal, boolean ctrSign) {
        switch (alignment) {
            case 2:
                return pskInternal && ctrSign ? "end" : "right";
            case 1:
                return "center";
            case 6:
                return pskInternal ? "num" : "list";
            case 0:
                return pskInternal && ctrSign ? "start" : "left";
            case 7:
                return "clear";
            case 3:
                return "decimal";
            case 4:
                return "bar";
            default:
                return "";
        }
    }


}
