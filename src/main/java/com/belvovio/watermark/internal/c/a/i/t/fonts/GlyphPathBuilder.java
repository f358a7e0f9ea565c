/*
 * Turns the points of one glyph outline, scaled to a 1024-unit em, into a PathGroup with one
 * closed PathFigure per contour. Points are added through getGlyphs(), and buildPath then walks
 * them once. It adds a LineShape for each on-curve point and a three-point PathRectangle segment
 * wherever an off-curve point appears. The current field holds the first point of the contour
 * being built, so each contour can be closed back to its start. Y values are negated as they go
 * into the path.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

public class GlyphPathBuilder {

    private final GlyphList glyphs;
    /**
     * The first point of the contour in progress. swapCurrent hands it out when a contour ends and
     * replaces it with the next contour's first point.
     */
    private AttachmentList current;

    public GlyphPathBuilder(int emSize) {
        // An emSize of 2048 gives scale 0.5, so a 100-unit offset becomes 50.
        glyphs = new GlyphList(1024.0F / emSize);
    }

    public GlyphList getGlyphs() {
        return glyphs;
    }

    public com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup buildPath() {
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup result = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup();
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure current = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure();
        // The first point opens the first contour.
        this.current = glyphs.getGlyphAt(0);
        this.current.setContourStart(true);
        AttachmentList startPoint = this.current;
        current.addSegment(new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.LineShape(new float[]{this.current.getX(), -this.current.getY()}));
        AttachmentList point;
        AttachmentList prevPoint = startPoint;
        // The loop runs one step past the last point so the final contour can be finished with its
        // start point.
        for (int i = 1; i <= glyphs.getCount(); ++i) {
            // At the end of the list, or right after a contour end, the point used is the stored
            // contour start, which closes the shape back to where it began. The point at i becomes
            // the new contour start.
            point = i >= glyphs.getCount() || prevPoint.isEndOfContour() ? swapCurrent(glyphs.getGlyphAt(i)) : glyphs.getGlyphAt(i);
            if (!point.isOnCurve() && !point.isContourStart()) {
                // The point after an off-curve point is chosen by the same rule, so a contour
                // ending on an off-curve point curves back to its start.
                AttachmentList point2 = (i + 1) >= glyphs.getCount() || point.isEndOfContour() ? swapCurrent(glyphs.getGlyphAt(i + 1)) : glyphs.getGlyphAt(i + 1);
                // An off-curve point followed by an on-curve one gives a segment from the previous
                // point through the off-curve point to point2. i is advanced so point2 is not
                // visited twice.
                if (point2.isOnCurve()) {
                    current.addSegment(new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle(
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(prevPoint.getX(), -prevPoint.getY()),
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(point.getX(), -point.getY()),
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(point2.getX(), -point2.getY())));
                    prevPoint = point;
                    point = point2;
                    i += 1;
                } else {
                    // Two consecutive off-curve points imply an on-curve point halfway between them.
                    int tx = com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.CommonUtils.roundToInt((point2.getX() - point.getX()) / 2.0F);
                    int ty = com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation.CommonUtils.roundToInt((point2.getY() - point.getY()) / 2.0F);
                    // With point at (10, 20) and point2 at (30, 40), the half-step is (10, 10) and
                    // the midpoint lands at (20, 30). The midpoint is built like GlyphList points,
                    // with the half-step as its offset.
                    AttachmentList midPoint = new AttachmentList(tx, ty, point.getX() + tx, point.getY() + ty, true, false);
                    current.addSegment(new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathRectangle(
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(prevPoint.getX(), -prevPoint.getY()),
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(point.getX(), -point.getY()),
                            new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3(midPoint.getX(), -midPoint.getY())));
                    prevPoint = point;
                    point = midPoint;
                }
            } else {
                current.addSegment(new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.LineShape(new float[]{point.getX(), -point.getY()}));
            }
            // Once a contour end has been passed, the figure is closed into result and a fresh one
            // is started. point is reset to the point at i, which swapCurrent just made the new
            // contour start, so the next figure begins there.
            if (prevPoint.isEndOfContour()) {
                current = closeContour(current, result);
                if (i < glyphs.getCount()) {
                    point = glyphs.getGlyphAt(i);
                }
            }
            prevPoint = point;
        }
        // swapCurrent only replaces the stored start with a non-null point, so after the loop it
        // still holds the last contour's start and the final figure gets a line back to it.
        if (this.current != null) {
            current.addSegment(new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.LineShape(new float[]{this.current.getX(), -this.current.getY()}));
        }
        closeContour(current, result);
        return result;
    }

    private static com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure closeContour(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure path, com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup result) {
        // Marks the figure closed, adds it to result and returns an empty figure for the next
        // contour.
        path.setClosed(true);
        result.addFigure(path);
        return new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure();
    }

    private AttachmentList swapCurrent(AttachmentList point) {
        AttachmentList result = current;
        // Past the end of the list getGlyphAt yields null, so the stored start is kept rather than
        // cleared.
        if (point != null) {
            current = point;
            current.setContourStart(true);
        }
        return result;
    }
}
