package com.belvovio.watermark.internal.chart.layout;

/**
 * The locks of a shape (ECMA-376 Part 1, 20.1.2.2.34 a:spLocks): each tells whether an
 * application may change that property of the shape.
 */
public interface IShapeLocks extends FormatType40
{
    boolean getGroupingLocked();

    void setGroupingLocked(boolean value);

    boolean getSelectLocked();

    void setSelectLocked(boolean value);

    boolean getRotateLocked();

    void setRotateLocked(boolean value);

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

    boolean getTextLocked();

    void setTextLocked(boolean value);
}
