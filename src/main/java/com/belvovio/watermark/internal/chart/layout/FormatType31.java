package com.belvovio.watermark.internal.chart.layout;

/**
 * The blend effect (a:blend, ECMA-376 Part 1, 20.1.8.12): its blend mode, as BlendEffect implements it.
 */
public interface FormatType31 {
    int getBlend();

    /**
     * The fill blended over the shape, resolved (the effect style's fill overlay keeps its fill as
     * effective data, as BlendEffect holds it).
     */
    FillFormatInterface getFillFormat();
}
