/*
 * Holds three slide-show flags exposed through getters: saving metafiles as PNG starts true, while
 * drawing slide frames and showing hidden slides start false.
 */
package com.belvovio.watermark.internal.chart.layout;

/// <summary>
/// Slide show options.
/// </summary>
public class SlideShowOptions extends SlideShowOptionsBase implements ISlideShowOptions {
    private boolean saveMetafilesAsPng = true;
    private boolean drawSlidesFrame;
    private boolean showHiddenSlides;

    public final boolean getShowHiddenSlides() {
        return showHiddenSlides;
    }

    public boolean getSaveMetafilesAsPng() {
        return saveMetafilesAsPng;
    }

    public final boolean getDrawSlidesFrame() {
        return drawSlidesFrame;
    }

}
