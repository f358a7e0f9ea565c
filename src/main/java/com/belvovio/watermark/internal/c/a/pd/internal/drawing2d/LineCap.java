package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

/**
 * A custom line end (.NET CustomLineCap): the outline that is filled or the one that is stroked,
 * how far the line is drawn back from its end (the base inset), the line join of its stroke and
 * the caps of its stroke's two ends (LineEndType values).
 */
public class LineCap {
    private final CapPath fillPath;
    private final CapPath strokePath;
    private float baseInset;
    private int strokeJoin;
    private int startCap;
    private int endCap;

    public LineCap(CapPath fillPath, CapPath strokePath) {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
    }

    public CapPath getFillPath() {
        return this.fillPath;
    }

    public CapPath getStrokePath() {
        return this.strokePath;
    }

    public float getBaseInset() {
        return this.baseInset;
    }

    public void setBaseInset(float value) {
        this.baseInset = value;
    }

    public int getStrokeJoin() {
        return this.strokeJoin;
    }

    public void setStrokeJoin(int value) {
        this.strokeJoin = value;
    }

    public void setStrokeCaps(int startCap, int endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
    }

    public int getStartCap() {
        return this.startCap;
    }

    public int getEndCap() {
        return this.endCap;
    }
}
