package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Connection Points section (MS-VSDX, the Connection row): where the point sits
 * in the shape (X, Y) and the direction a glued connector leaves it in (DirX, DirY); a named row
 * also has its name (N) and universal name (NameU).
 */
class Connection {
    private int ix;
    private long id;
    private String name;
    private String nameU;
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder dirX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder dirY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    int getIX() {
        return ix;
    }

    void setIX(int value) {
        this.ix = value;
    }

    long getID() {
        return id;
    }

    void setID(long value) {
        this.id = value;
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        this.name = value;
    }

    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        this.nameU = value;
    }

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringEncoder getDirX() {
        return dirX;
    }

    StringEncoder getDirY() {
        return dirY;
    }
}
