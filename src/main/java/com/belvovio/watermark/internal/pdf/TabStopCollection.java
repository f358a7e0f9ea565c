package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 *           Collection of tab stops.
 */
public class TabStopCollection implements DeepCloneable {

    private static final NameTable descriptor = new NameTable("TabStop");

    private boolean frozen;

    private GenericList<TabStop> tabStops = new GenericList<TabStop>();

    private double leftIndent;

    private double rightIndent;

    private int columnCount;

    private int rowCount;

    private double hangingIndent;

    public double getLeftIndent() {
        return leftIndent;
    }

    public void setLeftIndent(double value) {
        leftIndent = value;
    }

    public double getRightIndent() {
        return rightIndent;
    }

    public void setRightIndent(double value) {
        rightIndent = value;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        columnCount = value;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int value) {
        rowCount = value;
    }

    public double getHangingIndent() {
        return hangingIndent;
    }

    public void setHangingIndent(double value) {
        hangingIndent = value;
    }

    // Once locked, the collection and its tab stops stay locked
    public void lockItems(boolean locked) {

        // A frozen collection ignores every later call, including lockItems(false).
        if (frozen) {
            return;
        }

        // lockItems(false) before freezing passes false to each stop, which leaves already locked
        // stops locked.
        frozen = locked;
        for (final TabStop tabStop : tabStops)
            tabStop.lock(locked);
    }

    /**
     * Add a new tab stop to the collection.
     * 
     * @return Added TabStop.
     */
    public TabStop addTabStop() {

        // A stop added after freezing starts unlocked, since locking reaches only the stops
        // present at the time.
        TabStop tabStop = new TabStop();
        tabStops.addItem(tabStop);
        return tabStop;
    }

    /**
     * The number of the tabs contained in the collection.
     * 
     */
    public int getCount() {
        return tabStops.size();
    }

    @Override
    public Object deepClone() {
        // Only the tab stops are copied. Indents, column and row counts and the frozen state keep
        // their defaults, and the copied stops are unlocked, so the setters below take effect.
        TabStopCollection copy = new TabStopCollection();
        for (final TabStop p : tabStops) {
            TabStop tabStop = copy.addTabStop();
            tabStop.setPosition(p.getPosition());
            tabStop.setLeaderType(p.getLeaderType());
            tabStop.setAlignmentType(p.getAlignmentType());
        }
        return copy;
    }

    /**
     * Retrieve a TabStop by the index.
     * 
     * @param index
     *              The index of the TabStop.
     * @return TabStop with the index.
     */
    public TabStop getTabStop(int index) {
        return tabStops.get_Item(index);
    }
}
