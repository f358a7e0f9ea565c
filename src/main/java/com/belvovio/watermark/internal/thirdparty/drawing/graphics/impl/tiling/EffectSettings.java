package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.tiling;

import com.belvovio.watermark.internal.drawing.graphics.Matrix2;

/** The margins an image effect reaches beyond a tile, and its settings transform. */
public interface EffectSettings {
    int getLeftMargin();

    void setLeftMargin(int value);

    int getTopMargin();

    void setTopMargin(int value);

    int getRightMargin();

    void setRightMargin(int value);

    int getBottomMargin();

    void setBottomMargin(int value);

    Matrix2 getSettings();

    void setSettings(Matrix2 value);
}
