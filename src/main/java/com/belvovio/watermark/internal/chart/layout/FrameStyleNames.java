package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CircleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EllipseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RectElement;

/**
 * The style names of an OpenDocument frame (ODF 1.2, 9.2: presentation:style-name, the
 * graphic style draw:style-name and the paragraph style draw:text-style-name), as the text frame
 * builder applies them.
 */
public final class FrameStyleNames {
    private final String styleName;
    private final String drawStyleName;
    private final String textStyleName;

    FrameStyleNames(String styleName, String drawStyleName, String textStyleName) {
        this.styleName = styleName;
        this.drawStyleName = drawStyleName;
        this.textStyleName = textStyleName;
    }

    /** The style names of a draw:rect. */
    public FrameStyleNames(RectElement element) {
        this(element.getPresentationStyleName(), element.getStyleName(), element.getTextStyleName());
    }

    /** The style names of a draw:ellipse. */
    public FrameStyleNames(EllipseElement element) {
        this(element.getPresentationStyleName(), element.getStyleName(), element.getTextStyleName());
    }

    /** The style names of a draw:circle. */
    public FrameStyleNames(CircleElement element) {
        this(element.getPresentationStyleName(), element.getStyleName(), element.getTextStyleName());
    }

    /** The style names of a draw:frame. */
    public FrameStyleNames(DrawFrameElement element) {
        this(element.getPresentationStyleName(), element.getStyleName(), element.getTextStyleName());
    }

    public String getStyleName() {
        return styleName;
    }

    public String getDrawStyleName() {
        return drawStyleName;
    }

    public String getTextStyleName() {
        return textStyleName;
    }
}
