/*
 * A path gradient from a centre colour to a surround colour. It also holds the content it is drawn
 * from, the pen for its outline and the origin where that content is placed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2d;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A path gradient paint drawn from content of its own placed at an origin, with an outline pen.
 */
public class PatternBrush extends PathBrush implements Brush {

    private final Pen pen;
    private final Element content;
    /**
     * Starts as a default FloatPoint rather than null, so getOrigin has a value before setOrigin
     * is called.
     */
    private FloatPoint origin = new FloatPoint();

    public PatternBrush(Color2 centerColor, Color2 surroundColor, Element content, Pen pen) {
        super(centerColor, surroundColor);
        this.content = content;
        this.pen = pen;
    }

    @Override
    public Pen getPen() {
        return pen;
    }

    public final Element getContent() {
        return content;
    }

    public final FloatPoint getOrigin() {
        return origin;
    }

    /**
     * Stores the point as given; null is not rejected.
     */
    public final void setOrigin(FloatPoint value) {
        origin = value;
    }
}
