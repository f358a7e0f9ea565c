package com.belvovio.watermark.internal.c.a.s.internal.path;

public class PathPoint {
    public PathPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    private int x;
    private int y;

    /**
     * Gets the x.
     *
     * @return The x.
     */
    public int getX() {
        return this.x;
    }

    /**
     * Gets the y.
     *
     * @return The y.
     */
    public int getY() {
        return this.y;
    }

    /**
     * Changes object to 64bit long number.
     *
     * @return 64bit long.
     */
    /**
     * The point as the path's vertex array stores it (= {@link #toLong()}).
     */
    public long getPackedValue() {
        return toLong();
    }

    public long toLong() {
        // Y goes in the high 32 bits and X in the low 32. X is masked so a negative X does not
        // sign-extend over Y; x = -1, y = 1 gives 0x00000001FFFFFFFF.
        return (((long) this.getY()) << 32) | (((long) this.getX()) & 0xFFFFFFFFL);
    }
}
