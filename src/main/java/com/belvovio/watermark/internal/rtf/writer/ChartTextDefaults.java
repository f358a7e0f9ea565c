package com.belvovio.watermark.internal.rtf.writer;

import java.awt.Color;

/**
 * What a chart's text is laid out with where its elements give nothing: the text style, the
 * number format of labels (General, linked to the source data) and the gap, in EMU, between an
 * axis's labels and its title.
 */
final class ChartTextDefaults {
    private final ChartTextStyle textSettings = new ChartTextStyle(ChartFont.DEFAULT, new ColorInfo(Color.BLACK));
    private final LabelFormat labelFormat = new LabelFormat(LabelFormat.GENERAL, true);

    /** 5 points in EMU (12700 a point). */
    float padding = 5 * 12700f;

    ChartTextStyle getTextSettings() {
        return textSettings;
    }

    LabelFormat getLabelFormat() {
        return labelFormat;
    }
}
