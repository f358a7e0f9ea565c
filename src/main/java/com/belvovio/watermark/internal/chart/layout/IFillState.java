package com.belvovio.watermark.internal.chart.layout;

/**
 * A snapshot of a fill's state, as FillFormatState implements it.
 */
public interface IFillState {
    int getDpi();

    int getPictureFillMode();

    /**
     * The fill values the state holds (type, solid colour, rotation with the shape); a state that
     * keeps none gives a fill with none set (type -1).
     */
    default FillFormatInterface getFillData() {
        return new FillData();
    }
}
