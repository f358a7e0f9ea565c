package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;

import java.util.ArrayList;
import java.util.List;

/**
 * A path gradient paint: a centre colour blended out to a surround colour over the outline of its
 * path, which is held as batches of path operations.
 */
public class PathBrush extends Paint2 {

    private final List<Object> batches = new ArrayList<Object>();
    private Color2 centerColor;
    private Color2 surroundColor;

    public PathBrush(Color2 centerColor, Color2 surroundColor) {
        this.centerColor = centerColor;
        this.surroundColor = surroundColor;
    }

    @Override
    public int getType() {
        return PaintType.PATH;
    }

    public final List<Object> getBatches() {
        return batches;
    }

    public final Color2 getCenterColor() {
        return centerColor;
    }

    public final Color2 getSurroundColor() {
        return surroundColor;
    }

    public final void setCenterColor(Color2 value) {
        centerColor = value;
    }

    public final void setSurroundColor(Color2 value) {
        surroundColor = value;
    }
}
