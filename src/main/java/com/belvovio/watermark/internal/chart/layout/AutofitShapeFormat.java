package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a text-holding shape (p:sp): whether it is filled with the slide background
 * (@useBgFill, ECMA-376 Part 1, 19.3.1.43).
 */
class AutofitShapeFormat extends AutoShapeData
{
    private boolean backgroundFillEnabled;

    boolean isBackgroundFillEnabled()
    {
        return backgroundFillEnabled;
    }

    void setBackgroundFillEnabled(boolean value)
    {
        backgroundFillEnabled = value;
    }
}
