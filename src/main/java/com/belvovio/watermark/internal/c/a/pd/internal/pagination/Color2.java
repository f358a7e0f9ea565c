package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The context a layout step hands a child (XSL-FO 1.1 4.2: the reference area the child's areas go
 * into): flags of the step, the space before the first area, the adjustment of spaces, the limit
 * along the block-progression direction, the reference width, the writing mode.
 */
public class Color2 {
    /** The child's areas are the first of its formatting object. */
    public static final int FIRST_AREA = 32;
    /** The child's areas are the last of its formatting object. */
    public static final int LAST_AREA = 128;

    private final Color2 parent;
    private int flags;
    private int indent;
    private double spacing;
    private int style;
    private int level;
    private int box;
    private int direction;
    private int position;
    private boolean positionFixed;
    private final LineCursor cursor = new LineCursor();

    /** Where the content stands along the line being filled. */
    public static class LineCursor {
        private int offset;

        /** The offset from the line's start (millipoints). */
        public int getOffset() {
            return offset;
        }

        public void setOffset(int value) {
            offset = value;
        }
    }

    /**
     * A context with the given flags, made for a child of the step whose context is parent (none
     * for the top step).
     */
    public Color2(int flags, Color2 parent) {
        this.flags = flags;
        this.parent = parent;
    }

    public Color2 getParent() {
        return parent;
    }

    public int getFlags() {
        return flags;
    }

    /** Sets the given flag bits on (those on stay on). */
    public void setFlags(int value) {
        flags |= value;
    }

    /** Sets the given flag bits on or off. */
    public void setFlag(int flag, boolean on) {
        if (on) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    public boolean isFlag(int flag) {
        return (flags & flag) == flag;
    }

    /** The space before the first area (millipoints), as display-align asks of it. */
    public int getIndent() {
        return indent;
    }

    public void setIndent(int value) {
        indent = value;
    }

    /** The adjustment ratio of the spaces between areas (0: the optimum). */
    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double value) {
        spacing = value;
    }

    /** The room left along the block-progression direction (millipoints). */
    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    /** The width of the reference area along the inline-progression direction (millipoints). */
    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    /** The writing mode of the reference area. */
    public int getBox() {
        return box;
    }

    public void setBox(int value) {
        box = value;
    }

    /** The inline-progression direction (the bidi direction of the content). */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }

    /** The start offset of the first line's content (text-indent), millipoints. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        position = value;
    }

    /** Whether the line's start was fixed by the content (the box keeps its saved place). */
    public boolean isPositionFixed() {
        return positionFixed;
    }

    public void setPositionFixed(boolean value) {
        positionFixed = value;
    }

    /** Where the content stands along the line being filled. */
    public LineCursor getCursor() {
        return cursor;
    }
}
