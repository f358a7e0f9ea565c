package com.belvovio.watermark.internal.chart.layout;

/**
 * Kind and level start at -1 until set, and title, description and parent start null. Parent has
 * no getter here.
 */
class ShapeMetadata extends IntConverter {
    private byte kind = -1;
    private String title;
    private String description;
    private int level = -1;
    private ShapeBase parent;
    private byte flag = -1;

    public byte getKind() {
        return this.kind;
    }

    public void setKind(byte value) {
        this.kind = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public void setParent(ShapeBase value) {
        this.parent = value;
    }

    /** Sets the parent, the effect the behaviour belongs to, as the timing reader names it. */
    public void addItem(ShapeBase value) {
        setParent(value);
    }

    /** Sets the level from the behaviour's group id (an unsigned 32-bit value, kept in its bits). */
    public void setLevel(long value) {
        this.level = (int) value;
    }

    /** The behaviour's synchronization flag (p:cTn @syncBehavior as the timing reader reads it), -1 until set. */
    public byte getFlag() {
        return this.flag;
    }

    public void setFlag(byte value) {
        this.flag = value;
    }
}
