package com.belvovio.watermark.internal.rtf.writer;

/**
 * A tab stop of a paragraph (ECMA-376 tab; MS-DOC TBD): its position in twips, its alignment
 * (0 left, 1 center, 2 right, 3 decimal, 4 bar, 6 a list's number tab, 7 a cleared tab stop, as
 * the paragraph readers number ST_TabJc) and its leader (0 none, 1 dot, 2 hyphen, 3 underscore,
 * 4 heavy, 5 middle dot).
 */
public class TabStop {
    private final int position;
    private int alignment;
    private final int leader;

    public TabStop(int position, int alignment, int leader) {
        this.position = position;
        this.alignment = alignment;
        this.leader = leader;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The position, by which a list finds the tab stop.
     */
    int getPositionKey() {
        return position;
    }

    /**
     * The position, as a list of positions takes it.
     */
    int getTabPosition() {
        return position;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    TabStop copy() {
        return new TabStop(position, alignment, leader);
    }

    /** The leader (0 none, 1 dot, 2 hyphen, 3 underscore, ...; MS-DOC TBD tlc). */
    public int getLeader() {
        return leader;
    }
}
