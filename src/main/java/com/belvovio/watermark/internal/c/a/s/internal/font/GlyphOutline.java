/*
 * Turns a TrueType-style glyph outline into a path of start, line, cubic and closing entries,
 * appended to the state that FontData.buildPath returns. An outline is made of contours of
 * on-curve and off-curve points. empty builds an outline with zero-length arrays, create leaves
 * every array null for a caller to fill, and deepClone gives a copy backed by new arrays.
 * buildPath first reduces each on-curve byte to its low bit, then walks the contours in
 * contourEnds order, each one starting at the index after the previous contour's last point.
 * Consecutive off-curve points are read as quadratic control points with implied on-curve
 * midpoints between them, and each quadratic piece is raised to a cubic.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

class GlyphOutline extends FontData implements DeepCloneable {
    public int size;
    /**
     * Index of the last point of each contour, expected in ascending order; contour n covers the
     * points after entry n-1 up to and including entry n.
     */
    public int[] contourEnds;
    /**
     * Per-point flag byte; buildPath keeps only bit 0, where 1 means the point lies on the curve
     * and 0 means it is a quadratic control point.
     */
    public byte[] onCurve;
    /**
     * Bounds only the masking pass in buildPath; the contour walk relies on contourEnds and the
     * array lengths instead.
     */
    public int pointCount;
    public double[] xs;
    public double[] ys;
    public boolean[] visited;
    public boolean[] flagged;
    public byte[] tags;

    private GlyphOutline() {
    }

    /**
     * With zero-length arrays, buildPath finds no contours and adds nothing to the base state.
     */
    public static GlyphOutline empty() {
        com.belvovio.watermark.internal.c.a.s.internal.font.GlyphOutline o = new com.belvovio.watermark.internal.c.a.s.internal.font.GlyphOutline();
        o.size = 0;

        o.contourEnds = new int[o.size];
        o.onCurve = new byte[o.size];
        o.pointCount = 0;
        o.xs = new double[o.size];
        o.ys = new double[o.size];
        o.visited = new boolean[o.size];
        o.flagged = new boolean[o.size];
        o.tags = new byte[o.size];
        return o;
    }

    /**
     * Leaves every array null, so the caller must assign them before buildPath or deepClone, both
     * of which read their lengths.
     */
    public static GlyphOutline create() {
        return new GlyphOutline();
    }

    @Override
    public Object deepClone() {
        // Each array of the copy is a new instance, so later writes to the copy's points do not
        // reach this outline.
        com.belvovio.watermark.internal.c.a.s.internal.font.GlyphOutline o = new com.belvovio.watermark.internal.c.a.s.internal.font.GlyphOutline();

        o.contourEnds = new int[contourEnds.length];
        o.onCurve = new byte[onCurve.length];
        o.xs = new double[xs.length];
        o.ys = new double[ys.length];
        o.tags = new byte[tags.length];
        o.visited = new boolean[visited.length];
        o.flagged = new boolean[flagged.length];

        ArrayCopier.copy(ArrayUtil.asArray(contourEnds), 0, ArrayUtil.asArray(o.contourEnds), 0, contourEnds.length * 2);
        ArrayCopier.copy(ArrayUtil.asArray(onCurve), 0, ArrayUtil.asArray(o.onCurve), 0, onCurve.length);
        ArrayCopier.copy(ArrayUtil.asArray(xs), 0, ArrayUtil.asArray(o.xs), 0, xs.length * 8);
        ArrayCopier.copy(ArrayUtil.asArray(ys), 0, ArrayUtil.asArray(o.ys), 0, ys.length * 8);

        ArrayCopier.copy(ArrayUtil.asArray(visited), 0, ArrayUtil.asArray(o.visited), 0, visited.length);
        ArrayCopier.copy(ArrayUtil.asArray(flagged), 0, ArrayUtil.asArray(o.flagged), 0, flagged.length);
        o.pointCount = pointCount;
        o.size = size;
        return o;
    }

    @Override
    public StateHolder2 buildPath() {
        StateHolder2 state = super.buildPath();
        double startX = 0.0;
        double startY = 0.0;
        int previousEnd = -1;

        // Masking happens in place and keeps only bit 0, so a second call sees the same bits and
        // builds the same path.
        for (int point = 0; point < pointCount && point < onCurve.length; ++point) {
            onCurve[point] = (byte) (TypeUtils.convert(onCurve[point], 6) & 1);
        }

        // pointLimit is the length of the shortest point array. The first contour whose end lies
        // outside it, or below zero, stops the walk, and every later contour is dropped with it.
        for (int contour = 0; contour < contourEnds.length; contour++) {
            int pointLimit = pointLimit();
            if (TypeUtils.castToInt(contourEnds[contour], 8) >= pointLimit
                    || TypeUtils.convert(contourEnds[contour], 8) >= pointLimit
                    || TypeUtils.convert(contourEnds[contour], 8) < 0) {
                break;
            }

            double startXOfContour = 0.0;
            double startYOfContour = 0.0;
            int started = 0;

            // Each pass handles one point. An off-curve run consumes several points and ends with
            // continue points, whose ++index steps past the on-curve point that closed the run,
            // since the curve already ends there.
            points:
            for (int index = previousEnd + 1; index <= TypeUtils.castToInt(contourEnds[contour], 8); ++index) {
                if (index == previousEnd + 1 && started == 0) {
                    // A contour starting off-curve begins at its last point when that one is on-curve
                    if ((TypeUtils.convert(Byte.valueOf(onCurve[index]), 6) & TypeUtils.convert(Byte.valueOf((byte) 1), 6)) == 0 && (TypeUtils.convert(Byte.valueOf(onCurve[TypeUtils.convert(Integer.valueOf(contourEnds[contour]), 8)]), 6) & TypeUtils.convert(Byte.valueOf((byte) 1), 6)) != 0) {
                        double x = xs[TypeUtils.convert(contourEnds[contour], 8)];
                        double y = ys[TypeUtils.convert(contourEnds[contour], 8)];
                        startXOfContour = x;
                        startYOfContour = y;
                        state.getState().add(new QuadPointsAnnotation(x, y));
                        // Stepping back makes the loop's increment revisit this same off-curve
                        // point, now handled as the head of a run whose previous point is the
                        // contour's last point.
                        --index;
                    } else {
                        // Otherwise the first point starts the contour, even when both it and the
                        // last point are off-curve.
                        double x = xs[index];
                        double y = ys[index];
                        startXOfContour = x;
                        startYOfContour = y;
                        state.getState().add(new QuadPointsAnnotation(x, y));
                    }

                    // started confines the start logic to the contour's first pass; without it,
                    // the revisit after stepping back would choose a start again.
                    started = 1;
                } else if ((TypeUtils.convert(Byte.valueOf(onCurve[index]), 6) & TypeUtils.convert(Byte.valueOf((byte) 1), 6)) == 0) {
                    // Run of off-curve points: count them, then emit line or cubic segments up to the next on-curve point
                    int prev = index - 1;
                    // first is the on-curve point before the run; for a run at the contour's head
                    // it is the contour's last point, the one chosen as the start above.
                    int first = prev == previousEnd ? TypeUtils.convert(Integer.valueOf(contourEnds[contour]), 8) : prev;
                    int j = 0;

                    while (true) {
                        int endIndex;
                        // A run that goes past the contour end closes onto the contour's first
                        // point, which becomes endIndex; the following continue points then leaves
                        // the loop because index exceeds the end.
                        if (index == TypeUtils.convert(Integer.valueOf(contourEnds[contour]), 8) + 1) {
                            endIndex = previousEnd + 1;
                        } else {
                            if ((TypeUtils.convert(Byte.valueOf(onCurve[index]), 6) & TypeUtils.convert(Byte.valueOf((byte) 1), 6)) == 0) {
                                ++index;
                                ++j;
                                continue;
                            }

                            endIndex = index;
                        }

                        // j counts the off-curve points of the run, which are prev+1 through
                        // prev+j; it is at least 1 here, because the run began on an off-curve
                        // point.
                        switch (j) {
                            case 0: {
                                double x = xs[endIndex];
                                double y = ys[endIndex];
                                state.getState().add(new Point2D2(x, y));
                                continue points;
                            }

                            // One control point Q between P0 = first and P2 = endIndex gives cubic
                            // controls (P0+2Q)/3 and (2Q+P2)/3; for P0=(0,0), Q=(3,3) and P2=(6,0)
                            // they are (2,2) and (4,2), ending at (6,0).
                            case 1: {
                                double x = xs[endIndex];
                                double y = ys[endIndex];
                                state.getState().add(new CubicCurve((xs[first] + 2.0 * xs[prev + 1]) / 3.0, (ys[first] + 2.0 * ys[prev + 1]) / 3.0, (2.0 * xs[prev + 1] + xs[endIndex]) / 3.0, (2.0 * ys[prev + 1] + ys[endIndex]) / 3.0, x, y));
                                continue points;
                            }

                            // Two control points Q1 and Q2 give a single cubic with controls
                            // (4·Q1−P0)/3 and (4·Q2−P2)/3, not split at their midpoint as longer
                            // runs are.
                            case 2: {
                                double x = xs[endIndex];
                                double y = ys[endIndex];
                                state.getState().add(new CubicCurve((-xs[first] + 4.0 * xs[prev + 1]) / 3.0, (-ys[first] + 4.0 * ys[prev + 1]) / 3.0, (4.0 * xs[prev + 2] - xs[endIndex]) / 3.0, (4.0 * ys[prev + 2] - ys[endIndex]) / 3.0, xs[endIndex], ys[endIndex]));
                                continue points;
                            }

                            // Three control points make three cubics joined at the midpoints of
                            // neighbouring controls. The middle controls (Q1+5·Q2)/6 and
                            // (5·Q2+Q3)/6 are the raised form of the quadratic from (Q1+Q2)/2
                            // through Q2 to (Q2+Q3)/2.
                            case 3: {
                                state.getState().add(new CubicCurve((xs[first] + 2.0 * xs[prev + 1]) / 3.0, (ys[first] + 2.0 * ys[prev + 1]) / 3.0, (5.0 * xs[prev + 1] + xs[prev + 2]) / 6.0, (5.0 * ys[prev + 1] + ys[prev + 2]) / 6.0, (xs[prev + 1] + xs[prev + 2]) / 2.0, (ys[prev + 1] + ys[prev + 2]) / 2.0));
                                state.getState().add(new CubicCurve((xs[prev + 1] + 5.0 * xs[prev + 2]) / 6.0, (ys[prev + 1] + 5.0 * ys[prev + 2]) / 6.0, (5.0 * xs[prev + 2] + xs[prev + 3]) / 6.0, (5.0 * ys[prev + 2] + ys[prev + 3]) / 6.0, (xs[prev + 3] + xs[prev + 2]) / 2.0, (ys[prev + 3] + ys[prev + 2]) / 2.0));
                                double x = xs[endIndex];
                                double y = ys[endIndex];
                                state.getState().add(new CubicCurve((xs[prev + 2] + 5.0 * xs[prev + 3]) / 6.0, (ys[prev + 2] + 5.0 * ys[prev + 3]) / 6.0, (2.0 * xs[prev + 3] + xs[endIndex]) / 3.0, (2.0 * ys[prev + 3] + ys[endIndex]) / 3.0, x, y));
                                continue points;
                            }

                            default: {
                                // k is the run's last control point. The first cubic ends at the
                                // first midpoint, the loop adds one cubic per inner control from
                                // prev+2 to k−1, and the last cubic runs from the midpoint before
                                // k to endIndex, so a run of j points yields j cubics.
                                int k = prev + j;
                                state.getState().add(new CubicCurve((xs[first] + 2.0 * xs[prev + 1]) / 3.0, (ys[first] + 2.0 * ys[prev + 1]) / 3.0, (5.0 * xs[prev + 1] + xs[prev + 2]) / 6.0, (5.0 * ys[prev + 1] + ys[prev + 2]) / 6.0, (xs[prev + 1] + xs[prev + 2]) / 2.0, (ys[prev + 1] + ys[prev + 2]) / 2.0));

                                int l;
                                for (l = prev + 2; l <= k - 1; ++l) {
                                    state.getState().add(new CubicCurve((xs[l - 1] + 5.0 * xs[l]) / 6.0, (ys[l - 1] + 5.0 * ys[l]) / 6.0, (5.0 * xs[l] + xs[l + 1]) / 6.0, (5.0 * ys[l] + ys[l + 1]) / 6.0, (xs[l] + xs[l + 1]) / 2.0, (ys[l] + ys[l + 1]) / 2.0));
                                }

                                double x = xs[endIndex];
                                double y = ys[endIndex];
                                state.getState().add(new CubicCurve((xs[k - 1] + 5.0 * xs[k]) / 6.0, (ys[k - 1] + 5.0 * ys[k]) / 6.0, (2.0 * xs[k] + xs[endIndex]) / 3.0, (2.0 * ys[k] + ys[endIndex]) / 3.0, x, y));
                                continue points;
                            }
                        }
                    }
                } else {
                    // An on-curve point that follows an on-curve point gets a straight segment to
                    // it.
                    double x = xs[index];
                    double y = ys[index];
                    state.getState().add(new Point2D2(x, y));
                }
            }

            // The closing PointD carries the contour's start so the path returns there, and
            // previousEnd makes the next contour begin right after this one.
            previousEnd = TypeUtils.convert(contourEnds[contour], 8);
            state.getState().add(new PointD(startXOfContour, startYOfContour));
        }


        return state;
    }

    /**
     * Every index below this value is valid in onCurve, xs and ys alike.
     */
    private int pointLimit() {
        return Math.min(Math.min(onCurve.length, xs.length), ys.length);
    }
}
