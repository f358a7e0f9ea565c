package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.LineCap;

/**
 * What takes a pen's line ends (.NET Pen.StartCap, EndCap, CustomStartCap, CustomEndCap): the
 * caps as LineEndType values, and the custom caps where the value is Custom.
 */
public interface LineEndTarget {
    void setStartCap(int value);

    void setEndCap(int value);

    void setCustomStartCap(LineCap value);

    void setCustomEndCap(LineCap value);
}
