/*
 * Stores a copy of a paragraph's effective format values so they can be read later without the
 * source. copyFrom reads every value from a ParagraphFormatEffective, storing boolean flags as
 * bytes 1 or 0. It copies bullet and run formats into snapshot objects and tab stops into a list
 * keyed by position. getContext and getDocument delegate to parentFormat, which this class leaves
 * null, so both return null.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;

public class ParagraphFormatSnapshot implements ParagraphFormatEffective, ColorSpecification {

    private BulletFormatSnapshot tabList;

    private short depth;

    @Override
    public final short getDepth() {
        // A negative depth stored by copyFrom is reported as 0.
        return depth >= 0 ? depth : 0;
    }

    @Override
    public final BulletFormatData getBulletFormat() {
        return tabList;
    }

    private int alignment;

    @Override
    public final int getAlignment() {
        return alignment;
    }

    private float spaceWithin;

    @Override
    public final float getSpaceWithin() {
        return spaceWithin;
    }

    private float spaceBefore;

    @Override
    public final float getSpaceBefore() {
        return spaceBefore;
    }

    private float spaceAfter;

    @Override
    public final float getSpaceAfter() {
        return spaceAfter;
    }

    private byte eastAsianLineBreak;

    @Override
    public final boolean getEastAsianLineBreak() {
        // Only a stored 1 reads as true, and the other flag getters follow the same rule.
        return eastAsianLineBreak == 1;
    }

    private byte rightToLeft;

    @Override
    public final boolean getRightToLeft() {
        return rightToLeft == 1;
    }

    private byte latinLineBreak;

    @Override
    public final boolean getLatinLineBreak() {
        return latinLineBreak == 1;
    }

    private byte hangingPunctuation;

    @Override
    public final boolean getHangingPunctuation() {
        return hangingPunctuation == 1;
    }

    private float marginLeft;

    @Override
    public final float getMarginLeft() {
        return marginLeft;
    }

    private float marginRight;

    @Override
    public final float getMarginRight() {
        return marginRight;
    }

    private float indent;

    @Override
    public final float getIndent() {
        return indent;
    }

    private float defaultTabSize;

    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize;
    }
    /**
     * Keyed by tab position, so stops are kept in key order.
     */
    private SortedList<Double, TabStopSnapshot> tabStops;

    @Override
    public final ITabStopInfo[] getTabStopArray() {
        // The array follows the key order of the value view.
        ITabStopInfo[] result = new TabStopSnapshot[tabStops.size()];
        for (int i = 0; i < tabStops.size(); ++i) {
            result[i] = tabStops.getValueCollectionView().get_Item(i);
        }
        return result;
    }

    private int fontAlignment;

    @Override
    public final int getFontAlignment() {
        return fontAlignment;
    }

    private RunFormatSnapshot frameFormat;

    @Override
    public final RunFormatData getRunFormat() {
        return frameFormat;
    }

    private ColorSpecification parentFormat = null;

    @Override
    public final ComponentContext getContext() {
        return (parentFormat != null) ? parentFormat.getContext() : null;
    }

    @Override
    public final Document2 getDocument() {
        return (parentFormat != null) ? parentFormat.getDocument() : null;
    }

    /**
     * tabList stays null until copyFrom runs, so getBulletFormat returns null before then.
     */
    ParagraphFormatSnapshot() {
        tabStops = new SortedList<Double, TabStopSnapshot>();
        frameFormat = new RunFormatSnapshot();

    }

    final void copyFrom(ParagraphFormatEffective item) {
        depth = item.getDepth();

        alignment = item.getAlignment();

        spaceWithin = item.getSpaceWithin();

        spaceBefore = item.getSpaceBefore();

        spaceAfter = item.getSpaceAfter();

        eastAsianLineBreak = item.getEastAsianLineBreak() ? (byte) 1 : (byte) 0;

        rightToLeft = item.getRightToLeft() ? (byte) 1 : (byte) 0;

        latinLineBreak = item.getLatinLineBreak() ? (byte) 1 : (byte) 0;

        hangingPunctuation = item.getHangingPunctuation() ? (byte) 1 : (byte) 0;

        marginLeft = item.getMarginLeft();

        marginRight = item.getMarginRight();

        indent = item.getIndent();

        fontAlignment = item.getFontAlignment();

        defaultTabSize = item.getDefaultTabSize();
        // Pre-sizes the list to the source's tab stop count before the stops are added.
        tabStops.setCapacity(item.getTabStopArray().length);

        // A new bullet snapshot bound to this object replaces any earlier one on each copy.
        this.tabList = new BulletFormatSnapshot(this);
        this.tabList.copyFrom(item.getBulletFormat());

        if (item.getTabStopArray().length > 0) {
            for (ITabStopInfo tabStop : item.getTabStopArray()) {
                tabStops.addItem(Double.valueOf(tabStop.getPosition()), new TabStopSnapshot(tabStop));
            }
        }

        // The same run snapshot is reused and overwritten on each copy.
        frameFormat.copyFrom(item.getRunFormat());
    }
}
