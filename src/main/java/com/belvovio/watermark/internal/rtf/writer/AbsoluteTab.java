package com.belvovio.watermark.internal.rtf.writer;

/**
 * An absolute position tab (ECMA-376 part 1, 17.3.3.23 ptab): a tab character whose stop is
 * given by its alignment (17.18.69 ST_PTabAlignment: 0 left, 1 center, 2 right), what it is
 * measured from (17.18.71 ST_PTabRelativeTo: 0 the margin, 1 the indent) and its leader
 * (17.18.70 ST_PTabLeader: 0 none, 1 dots, 2 hyphens, 3 underscores, 4 middle dots).
 */
public class AbsoluteTab extends CharacterNode {
    private int alignment;
    private int leader;
    private int relativeTo;

    public AbsoluteTab(DocumentContext documentContext, CharacterProperties characterProperties) {
        super(documentContext, '\t', characterProperties);
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public int getLeader() {
        return leader;
    }

    public void setLeader(int value) {
        this.leader = value;
    }

    public int getRelativeTo() {
        return relativeTo;
    }

    public void setRelativeTo(int value) {
        this.relativeTo = value;
    }

    /**
     * What the tab's stop is measured from (getRelativeTo: 0 the margin, 1 the indent).
     */
    public int getKind() {
        return relativeTo;
    }
}
