package com.belvovio.watermark.internal.chart.layout;

/**
 * The locks of a group shape (ECMA-376 Part 1, 20.1.2.2.17 a:grpSpLocks): grouping (@noGrp),
 * ungrouping (@noUngrp), selecting (@noSelect), rotating (@noRot), changing the aspect ratio
 * (@noChangeAspect), moving (@noMove) and resizing (@noResize). All are off until set.
 */
public class GroupShapeLocks extends BreakType implements FormatType40 {
    private static final int lockMask = createMask((byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6);

    GroupShapeLocks() {
        super(lockMask);
    }

    /** Whether grouping the group with other shapes is disabled (@noGrp). */
    public boolean getGroupingLocked() {
        return getFlag((byte) 0);
    }

    @Override
    public void setGroupingLocked(boolean value) {
        setFlag((byte) 0, value);
    }

    /** Whether ungrouping the group is disabled (@noUngrp). */
    public boolean getUngroupingLocked() {
        return getFlag((byte) 1);
    }

    public void setUngroupingLocked(boolean value) {
        setFlag((byte) 1, value);
    }

    /** Whether selecting the group is disabled (@noSelect). */
    public boolean getSelectLocked() {
        return getFlag((byte) 2);
    }

    public void setSelectLocked(boolean value) {
        setFlag((byte) 2, value);
    }

    /** Whether rotating the group is disabled (@noRot). */
    public boolean getRotateLocked() {
        return getFlag((byte) 3);
    }

    public void setRotateLocked(boolean value) {
        setFlag((byte) 3, value);
    }

    /** Whether changing the group's aspect ratio is disabled (@noChangeAspect). */
    public boolean getAspectRatioLocked() {
        return getFlag((byte) 4);
    }

    public void setAspectRatioLocked(boolean value) {
        setFlag((byte) 4, value);
    }

    /** Whether moving the group is disabled (@noMove). */
    public boolean getPositionLocked() {
        return getFlag((byte) 5);
    }

    public void setPositionLocked(boolean value) {
        setFlag((byte) 5, value);
    }

    /** Whether resizing the group is disabled (@noResize). */
    public boolean getSizeLocked() {
        return getFlag((byte) 6);
    }

    public void setSizeLocked(boolean value) {
        setFlag((byte) 6, value);
    }
}
