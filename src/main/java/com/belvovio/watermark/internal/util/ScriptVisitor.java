/*
 * Supplies a base visitor whose hooks for each node kind do nothing, plus static helpers that sort
 * single characters into digits, letters, writing directions, scripts and separators. Subclasses
 * override only the hooks they need, and most node kinds come with a matched pair of hooks, visit
 * and leave or enter and exit. The character helpers keep no state and test fixed code ranges,
 * except isLetter and isLeftToRight, which ask CharInfo.
 */
package com.belvovio.watermark.internal.util;

public class ScriptVisitor {
    public void visit(Paragraph paragraph) throws Exception {
    }

    public void leave(Paragraph paragraph) throws Exception {
    }

    public void visit(TableRow tableRow) throws Exception {
    }

    public void leave(TableRow tableRow) throws Exception {
    }

    public void visit(TextNode run) throws Exception {
    }

    public void enter(PathNode pathNode) throws Exception {
    }

    public void exit(PathNode pathNode) throws Exception {
    }

    public void visit(ShapeNode shapeNode) throws Exception {
    }

    public void leave(ShapeNode shapeNode) throws Exception {
    }

    public void visit(ClipNode clipNode) throws Exception {
    }

    public void visit(TransformNode transformNode) throws Exception {
    }

    public void leave(MimeMessage mimeMessage) throws Exception {
    }

    public void visit(GroupNode groupNode) throws Exception {
    }

    public void leave(GroupNode groupNode) throws Exception {
    }

    /** By default an image placed on the page is taken as the image it is. */
    public void leave(RasterNode rasterNode) throws Exception {
        // Forwards to the MimeMessage overload, so a subclass that overrides only
        // leave(MimeMessage) also sees raster nodes; overriding this method instead cuts that
        // link.
        leave((MimeMessage) rasterNode);
    }

    public void visit(TableCell tableCell) throws Exception {
    }

    public void visit(Table table) throws Exception {
    }

    public void visit(Hyperlink hyperlink) throws Exception {
    }

    public void visit(Bookmark bookmark) throws Exception {
    }

    /** A link area; it draws nothing, so by default nothing is done. */
    public void visit(HyperlinkNode hyperlinkNode) throws Exception {
    }

    public void visit(Image image) throws Exception {
    }

    public void visit(Footnote footnote) throws Exception {
    }

    /**
     * By default every address is accepted; a subclass must override this to reject any.
     */
    public boolean accept(MailAddress mailAddress) throws Exception {
        return true;
    }

    public void visit(Frame officeEffect) throws Exception {
    }

    public void leave(Frame officeEffect) throws Exception {
    }

    public void visit(Section section) throws Exception {
    }

    public void leave(Section section) throws Exception {
    }

    /**
     * Only ASCII '0' to '9' count; any other character returns false.
     */
    public static boolean isDigit(char ch) {
        if (!(ch >= '0' && ch <= '9')) {
            return false;
        }
        return true;
    }

    // Categories 0 and 1 are the letter categories.
    public static boolean isLetter(char ch) {
        int uc;
        if ((uc = CharInfo.getCategory(ch)) != 0 && uc != 1) {
            return false;
        }
        return true;
    }

    // Direction 0 is left-to-right.
    public static boolean isLeftToRight(char ch) {
        if (CharInfo.getDirection(ch) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Decided only by the Hebrew and Arabic code ranges, not by CharInfo direction, so a character
     * outside them returns false here even when isLeftToRight also returns false.
     */
    public static boolean isRightToLeft(char ch) {
        if (isHebrew(ch) || isArabic(ch)) {
            return true;
        }
        return false;
    }

    public static boolean isHebrew(char ch) {
        if ((ch >= '\u0590' && ch <= '\u05ff') || (ch >= '\ufb1d' && ch <= '\ufb4f')) {
            return true;
        }
        return false;
    }

    /**
     * Takes an int, so char arguments widen without a cast; every range ends by 0xFEFF, so any
     * larger value returns false.
     */
    public static boolean isArabic(int ch) {
        if ((ch >= 0x0600 && ch <= 0x06ff) || (ch >= 0x0750 && ch <= 0x077f)
                || (ch >= 0xfb50 && ch <= 0xfdff) || (ch >= 0xfe70 && ch <= 0xfeff)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for '.', ':', ',' and the three Arabic punctuation marks in any context, and
     * for '/', '+', '-' and '%' only when isArabic is set; for example '/' gives true with
     * isArabic true and false with it false.
     */
    public static boolean isWeakSeparator(char ch, boolean isArabic) {
        boolean isSeparator;

        switch (ch) {
            case '.':
            case ':':
            case ',':
                isSeparator = true;
                break;

            default:
                isSeparator = false;
                break;
        }

        if (!(isSeparator || isArabicPunctuation(ch))) {

            // In Arabic text, math signs also count as separators.
            if (isArabic) {
                boolean isMath;

                switch (ch) {
                    case '/':
                    case '+':
                    case '-':
                    case '%':
                        isMath = true;
                        break;

                    default:
                        isMath = false;
                        break;
                }

                if (isMath) {
                    return true;
                }
            }

            // Reached for every non-separator when isArabic is false, and for any non-math
            // character when it is true.
            return false;
        }
        return true;
    }

    public static boolean isArabicPunctuation(char ch) {
        switch (ch) {
            case 0x060C:
            case 0x066C:
            case 0x066B:
                return true;

            default:
                return false;
        }
    }

    /**
     * Joins kana, the 0x4E00 to 0x9FFF block and full-width forms, a narrower set than
     * isEastAsian: 0xFF61 passes isEastAsian but not this test, because isFullWidth stops at
     * 0xFF60.
     */
    public static boolean isCjk(char ch) {
        if (!(isKana(ch)
                || (ch >= 0x4e00 && ch <= 0x9fff)
                || isFullWidth(ch))) {
            return false;
        }
        return true;
    }

    public static boolean isKana(char ch) {
        if (ch >= '\u3040' && ch <= '\u30ff') {
            return true;
        }
        return false;
    }

    public static boolean isFullWidth(char ch) {
        // Both bounds are inclusive, so 0xFF60 counts and 0xFF61 does not.
        if ((ch >= '\uff01' && ch <= '\uff60') || (ch >= '\uffe0' && ch <= '\uffe6')) {
            return true;
        }
        return false;
    }

    public static boolean isEastAsian(char ch) {
        // Tests six inclusive ranges; 0xAC00 matches the third, while a value in the gap from
        // 0xA4D0 to 0xA95F returns false.
        if ((ch >= 0x2e80 && ch <= 0xa4cf)
                || (ch >= 0xa960 && ch <= 0xa97f)
                || (ch >= 0xac00 && ch <= 0xd7ff)
                || (ch >= 0xf900 && ch <= 0xfaff)
                || (ch >= 0xfe30 && ch <= 0xfe4f)
                || (ch >= 0xff00 && ch <= 0xffef)) {
            return true;
        }
        return false;
    }
}
