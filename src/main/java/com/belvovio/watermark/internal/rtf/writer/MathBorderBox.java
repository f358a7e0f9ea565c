/*
 * Keeps eight independent flags for a bordered math box: four for edges left undrawn and four for
 * lines struck through its base. Each setter stores one flag as read, and its getter returns it
 * unchanged.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * A border around its base (ECMA-376 Office Math borderBox; RTF \mborderBox): the
 * edges it hides and the strikes through it.
 */
final class MathBorderBox extends MathObject {
    /**
     * Each flag starts false, as Java defaults it, so an edge counts as shown unless its setter is
     * called with true.
     */
    private boolean hideTop;
    private boolean hideBottom;
    private boolean hideLeft;
    private boolean hideRight;
    /**
     * Setting one strike leaves the others as they stand, so any mix of the four may be on at
     * once.
     */
    private boolean strikeHorizontal;
    private boolean strikeVertical;
    private boolean strikeBottomLeftToTopRight;
    private boolean strikeTopLeftToBottomRight;

    /**
     * 4 tells this kind apart from the other MathObject kinds, as 2 does for an accent and 3 for a
     * bar.
     */
    @Override
    int getMathObjectType() {
        return 4;
    }

    void setHideTop(boolean value) {
        hideTop = value;
    }

    void setHideBottom(boolean value) {
        hideBottom = value;
    }

    void setHideLeft(boolean value) {
        hideLeft = value;
    }

    void setHideRight(boolean value) {
        hideRight = value;
    }

    void setStrikeHorizontal(boolean value) {
        strikeHorizontal = value;
    }

    void setStrikeVertical(boolean value) {
        strikeVertical = value;
    }

    void setStrikeBottomLeftToTopRight(boolean value) {
        strikeBottomLeftToTopRight = value;
    }

    void setStrikeTopLeftToBottomRight(boolean value) {
        strikeTopLeftToBottomRight = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isHideTop() {
        return hideTop;
    }

    boolean isHideBottom() {
        return hideBottom;
    }

    boolean isHideLeft() {
        return hideLeft;
    }

    boolean isHideRight() {
        return hideRight;
    }

    boolean isStrikeHorizontal() {
        return strikeHorizontal;
    }

    boolean isStrikeVertical() {
        return strikeVertical;
    }

    boolean isStrikeBottomLeftToTopRight() {
        return strikeBottomLeftToTopRight;
    }

    boolean isStrikeTopLeftToBottomRight() {
        return strikeTopLeftToBottomRight;
    }
}
