package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * A move of the outline's current point by (xRun, yRun) to (x, y), with whether the move draws
 * along each axis.
 */
class Run {
    private final int xRun;
    private final int yRun;
    private final int x;
    private final int y;
    private final boolean drawX;
    private final boolean drawY;

    Run(int xRun, int yRun, int x, int y, boolean drawX, boolean drawY) {
        this.xRun = xRun;
        this.yRun = yRun;
        this.x = x;
        this.y = y;
        this.drawX = drawX;
        this.drawY = drawY;
    }

    /**
     * True when the run doesn't move the point.
     */
    public boolean isEmpty() {
        return xRun == 0 && yRun == 0;
    }
}
