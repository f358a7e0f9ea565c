package com.belvovio.watermark.internal.chart.layout;

/**
 * The locks of a picture (ECMA-376 Part 1, 20.1.2.2.31 a:picLocks): the shape locks less the text
 * lock, and the crop lock.
 */
public interface IPictureFrameLocks extends FormatType40
{
    boolean getGroupingLocked();

    void setGroupingLocked(boolean value);

    boolean getSelectLocked();

    void setSelectLocked(boolean value);

    boolean getRotationLocked();

    void setRotationLocked(boolean value);

    boolean getAspectRatioLocked();

    void setAspectRatioLocked(boolean value);

    boolean getPositionLocked();

    void setPositionLocked(boolean value);

    void setSizeLocked(boolean value);

    boolean getEditPointsLocked();

    void setEditPointsLocked(boolean value);

    boolean getAdjustHandlesLocked();

    void setAdjustHandlesLocked(boolean value);

    void setArrowheadsLocked(boolean value);

    void setShapeTypeLocked(boolean value);

    boolean getCropLocked();

    void setCropLocked(boolean value);
}
