/*
 * Builds a single combined outline from a list of glyph entries, each pairing a model with a
 * transform. getFontData runs once under a lock. It sums point and contour counts, allocates
 * arrays of exactly that size, then copies every entry's points through its transform and shifts
 * its contour ends by the points already written. toFontModel copies the movable list and font
 * properties into a plain FontModel.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * A font model whose outline data is assembled from a list of glyph entries.
 */
public class FontTable extends FontModel {
    private GlyphEntryList glyphs;

    public FontTable() {
        glyphs = new GlyphEntryList();
    }

    /**
     * Copies the movables and font properties of this table into a new font model.
     */
    final FontModel toFontModel() {
        // Movables are added as the same objects, not clones, so a change to one shows in both
        // models.
        FontModel result = new FontModel();
        //initialize list of movables
        for (Movable item : (Iterable<Movable>) this.getMovables().getItems()) {
            result.getMovables().getItems().add(item);
        }

        result.setFamilyName(this.getFamilyName());
        result.setStyleName(this.getStyleName());
        result.setVersionInfo(this.getVersionInfo());
        result.setWeight(this.getWeight());
        result.setItalic(this.getItalic());
        result.setLineHeight(this.getLineHeight());
        return result;
    }

    /**
     * Returns the glyph entries of this table.
     */
    public final GlyphEntryList getGlyphs() {
        return this.glyphs;
    }

    //thread safety
    private boolean initialized = false;
    private Object lock = new Object();

    /**
     * Builds, once, the combined outline of all glyph entries with their transforms applied.
     */
    @Override
    FontData getFontData() {
        // Checked outside the lock to skip synchronization after the first build, and again inside
        // so that racing threads build only once.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    int totalPoints = 0;
                    int totalContours = 0;

                    //calculate number of points and number of contours
                    for (GlyphEntry entry : (Iterable<GlyphEntry>) this.getGlyphs()) {
                        // Every entry's model must yield a GlyphOutline, otherwise these casts
                        // throw ClassCastException.
                        totalPoints += ((GlyphOutline) entry.getModel().getFontData()).pointCount;
                        totalContours += ((GlyphOutline) entry.getModel().getFontData()).size;
                    }

                    // rootData.pointCount and rootData.size serve as write cursors below, so the
                    // fresh outline must start with both at zero.
                    GlyphOutline rootData = GlyphOutline.create();
                    rootData.xs = new double[totalPoints];
                    rootData.ys = new double[totalPoints];
                    rootData.onCurve = new byte[totalPoints];
                    rootData.visited = new boolean[totalPoints];
                    rootData.flagged = new boolean[totalPoints];
                    rootData.contourEnds = new int[totalContours];

                    //fill computed arrays
                    for (GlyphEntry entry : (Iterable<GlyphEntry>) this.getGlyphs()) {
                        GlyphTransform transform = entry.getTransform();
                        GlyphOutline model = (GlyphOutline) entry.getModel().getFontData();

                        //transform and fill points
                        for (int i = 0; i < model.pointCount; i++) {
                            double xResult = 0.0;
                            double yResult = 0.0;
                            // One-element arrays act as out parameters for transform.transform,
                            // which leaves the transformed coordinates in slot 0.
                            double[] xResultBox = {xResult};
                            double[] yResultBox = {yResult};
                            transform.transform(model.xs[i], model.ys[i], xResultBox, yResultBox);
                            xResult = xResultBox[0];
                            yResult = yResultBox[0];

                            rootData.xs[i + rootData.pointCount] = xResult;
                            rootData.ys[i + rootData.pointCount] = yResult;
                            rootData.onCurve[i + rootData.pointCount] = model.onCurve[i];
                            rootData.visited[i + rootData.pointCount] = model.visited[i];
                            rootData.flagged[i + rootData.pointCount] = model.flagged[i];
                        }

                        //fill contours
                        for (int i = 0; i < model.contourEnds.length; i++) {
                            // End indices are local to their model, so the cursor is added:
                            // entries with 4 points (ends {3}) and 3 points (ends {2}) give ends
                            // {3, 6}.
                            rootData.contourEnds[i + rootData.size] = TypeUtils.castToInt(
                                    rootData.pointCount + TypeUtils.castToInt(model.contourEnds[i], 8), 9);
                        }

                        // The counting pass used size while the contour loop uses
                        // contourEnds.length, so each model needs the two equal.
                        rootData.pointCount += model.pointCount;
                        rootData.size += model.size;
                    }

                    this.fontData = rootData;
                    // The flag is set only after fontData holds the finished outline.
                    initialized = true;
                }
            }
        }
        return fontData;
    }

    @Override
    void setFontData(FontData value) {
        // After the first build, this replaces what getFontData returns; a value set before that
        // build is overwritten by it.
        fontData = value;
    }
}
