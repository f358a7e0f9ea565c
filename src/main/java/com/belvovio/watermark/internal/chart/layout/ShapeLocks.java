package com.belvovio.watermark.internal.chart.layout;

/**
 Represents shape lock properties.
 */
public class ShapeLocks extends BreakType implements IShapeLocks {
    /**
     * The mask covers flag indices 0..10, one per lock property. A new lock needs its index added
     * here.
     */
    private static final int lockMask = createMask((byte)0,
            (byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9, (byte)10);

    /**
     * The mask tells BreakType which flag indices this object uses.
     */
    ShapeLocks()  {
        super(lockMask);
    }

    /**
     Indicates whether grouping shapes is disabled.<br/>
     Getter: Gets a value indicating whether grouping shapes is disabled;<br/>
     Setter: Sets a value indicating whether grouping shapes is disabled;
     */
    @Override
    public boolean getGroupingLocked() {
        // Each getter and its setter must use the same index; changing one alone makes a lock read
        // back a different property.
        return getFlag((byte)0);
    }

    //Sets a value indicating whether grouping shapes is disabled.
    @Override
    public void setGroupingLocked(boolean value) {
        // Index 0 is shared with getGroupingLocked.
        setFlag((byte)0, value);
    }

    /**
     Indicates whether selecting shapes is disabled.<br/>
     Getter: Gets a value indicating whether selecting shapes is disabled;<br/>
     Setter: Sets a value indicating whether selecting shapes is disabled;
     */
    @Override
    public boolean getSelectLocked() {
        return getFlag((byte)1);
    }

    //Sets a value indicating whether selecting shapes is disabled.
    @Override
    public void setSelectLocked(boolean value) {
        setFlag((byte)1, value);
    }

    /**
     Indicates whether rotating shapes is disabled.<br/>
     Getter: Gets a value indicating whether rotating shapes is disabled;<br/>
     Setter: Sets a value indicating whether rotating shapes is disabled;
     */
    @Override
    public boolean getRotateLocked() {
        // Index 2 is rotation; indices run in interface order from grouping at 0 to text at 10.
        return getFlag((byte)2);
    }

    //Sets a value indicating whether rotating shapes is disabled.
    @Override
    public void setRotateLocked(boolean value) {
        setFlag((byte)2, value);
    }

    /**
     Indicates whether changing aspect ratio of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing aspect ratio of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing aspect ratio of shapes is disabled;
     */
    @Override
    public boolean getAspectRatioLocked() {
        return getFlag((byte)3);
    }

    //Sets a value indicating whether changing aspect ratio of shapes is disabled.
    @Override
    public void setAspectRatioLocked(boolean value) {
        setFlag((byte)3, value);
    }

    /**
     Indicates whether changing position of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing position of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing position of shapes is disabled;
     */
    @Override
    public boolean getPositionLocked() {
        return getFlag((byte)4);
    }

    //Sets a value indicating whether changing position of shapes is disabled.
    @Override
    public void setPositionLocked(boolean value) {
        setFlag((byte)4, value);
    }

    /**
     Indicates whether changing size of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing size of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing size of shapes is disabled;
     */
    public boolean getSizeLocked() {
        // Index 5 is paired with setSizeLocked.
        return getFlag((byte)5);
    }

    //Sets a value indicating whether changing size of shapes is disabled.
    @Override
    public void setSizeLocked(boolean value) {
        setFlag((byte)5, value);
    }

    /**
     Indicates whether changing edit points of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing edit points of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing edit points of shapes is disabled;
     */
    @Override
    public boolean getEditPointsLocked() {
        return getFlag((byte)6);
    }

    //Sets a value indicating whether changing edit points of shapes is disabled.
    @Override
    public void setEditPointsLocked(boolean value) {
        setFlag((byte)6, value);
    }

    /**
     Indicates whether changing adjust handles of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing adjust handles of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing adjust handles of shapes is disabled;
     */
    @Override
    public boolean getAdjustHandlesLocked() {
        return getFlag((byte)7);
    }

    //Sets a value indicating whether changing adjust handles of shapes is disabled.
    @Override
    public void setAdjustHandlesLocked(boolean value) {
        setFlag((byte)7, value);
    }

    /**
     Indicates whether changing arrowheads of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing arrowheads of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing arrowheads of shapes is disabled;
     */
    public boolean getArrowheadsLocked() {
        // Index 8 is paired with setArrowheadsLocked.
        return getFlag((byte)8);
    }

    //Sets a value indicating whether changing arrowheads of shapes is disabled.
    @Override
    public void setArrowheadsLocked(boolean value) {
        setFlag((byte)8, value);
    }

    /**
     Indicates whether changing shape type of shapes is disabled.<br/>
     Getter: Gets a value indicating whether changing shape type of shapes is disabled;<br/>
     Setter: Sets a value indicating whether changing shape type of shapes is disabled;
     */
    public boolean getShapeTypeLocked() {
        // Index 9 is paired with setShapeTypeLocked.
        return getFlag((byte)9);
    }

    //Sets a value indicating whether changing shape type of shapes is disabled.
    @Override
    public void setShapeTypeLocked(boolean value) {
        setFlag((byte)9, value);
    }

    /**
     Indicates whether editing text of shapes is disabled.<br/>
     Getter: Gets a value indicating whether editing text of shapes is disabled;<br/>
     Setter: Sets a value indicating whether editing text of shapes is disabled;
     */
    @Override
    public boolean getTextLocked() {
        // Index 10 is the highest index in lockMask.
        return getFlag((byte)10);
    }

    //Sets a value indicating whether editing text of shapes is disabled.
    @Override
    public void setTextLocked(boolean value) {
        setFlag((byte)10, value);
    }
}
