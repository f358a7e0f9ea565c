package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Controls section (MS-VSDX, the Control row): the control handle's position
 * (X, Y), the origin of its dynamic connector (XDyn, YDyn) and how the handle moves when the shape
 * is resized (XCon, YCon), with the row's name.
 */
class Control {
    private long id;
    private String name;
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder xDynamic = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder yDynamic = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue xBehavior = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue yBehavior = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue canGlue = new FormulaValue(Integer.MIN_VALUE);
    private final Value tip = new Value();
    private final ResourceNode node = new ResourceNode("Control");
    private int ix;
    private String nameU;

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

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringEncoder getXDynamic() {
        return xDynamic;
    }

    StringEncoder getYDynamic() {
        return yDynamic;
    }

    FormulaValue getXBehavior() {
        return xBehavior;
    }

    FormulaValue getYBehavior() {
        return yBehavior;
    }

    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    String getNameU() {
        return nameU;
    }

    void setNameU(String value) {
        nameU = value;
    }

    /**
     * Whether a shape can glue to the handle (CanGlue).
     */
    FormulaValue getCanGlue() {
        return canGlue;
    }

    /**
     * The handle's tip text (Tip).
     */
    Value getTip() {
        return tip;
    }

    /**
     * The node the row's cells belong to.
     */
    ResourceNode a() {
        return node;
    }

    /** X, as the binary row readers name it. */
    StringEncoder awh() {
        return x;
    }

    /** Y. */
    StringEncoder awi() {
        return y;
    }

    /** XDyn. */
    StringEncoder awZ() {
        return xDynamic;
    }

    /** YDyn. */
    StringEncoder axa() {
        return yDynamic;
    }

    /** XCon. */
    FormulaValue axb() {
        return xBehavior;
    }

    /** YCon. */
    FormulaValue axc() {
        return yBehavior;
    }

    /** CanGlue. */
    FormulaValue axd() {
        return canGlue;
    }

    /** Tip. */
    Value awV() {
        return tip;
    }
}
