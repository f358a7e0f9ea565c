package com.belvovio.watermark.internal.chart.layout;

/**
 * The style names of an OpenDocument frame (ODF 1.2, 9.2: presentation:style-name, the
 * graphic style draw:style-name and the paragraph style draw:text-style-name), as the text frame
 * builder applies them.
 */
final class FrameStyleNames {
    private final String styleName;
    private final String drawStyleName;
    private final String textStyleName;

    FrameStyleNames(String styleName, String drawStyleName, String textStyleName) {
        this.styleName = styleName;
        this.drawStyleName = drawStyleName;
        this.textStyleName = textStyleName;
    }

    String getStyleName() {
        return styleName;
    }

    String getDrawStyleName() {
        return drawStyleName;
    }

    String getTextStyleName() {
        return textStyleName;
    }
}
