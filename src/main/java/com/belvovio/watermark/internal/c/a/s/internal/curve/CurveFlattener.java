/*
 * Stores one quadratic or cubic Bézier curve in power-basis form and answers questions about its
 * parameter t in [0, 1]: where the x or y derivative vanishes, where the curve inflects, and where
 * its squared radius of curvature crosses a threshold. setCurve, setCubic or setQuadratic must run
 * first, because every query reads the coefficient fields they fill. The parameters found can then
 * be handed to flatten, whose single reused FlattenIterator splits the control points in the
 * caller's array into consecutive pieces.
 */
package com.belvovio.watermark.internal.c.a.s.internal.curve;

public final class CurveFlattener {
    // Polynomial form of the curve: a*t^3 + b*t^2 + c*t + start
    float ax;
    float ay;
    float bx;
    float by;
    float cx;
    float cy;
    float startX;
    float startY;
    // First derivative: 3a*t^2 + 2b*t + c
    float ax3;
    float ay3;
    float bx2;
    float by2;
    /**
     * Shared by every flatten call, so calling flatten again resets the iterator an earlier caller
     * may still hold.
     */
    private final FlattenIterator iterator = new FlattenIterator();


    // The type is the number of coordinates: 8 for a cubic, 6 for a quadratic curve
    public void setCurve(float[] coords, int type) {
        switch (type) {
            case 8:
                setCubic(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], coords[6], coords[7]);
                return;
            case 6:
                setQuadratic(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                return;
            default:
                throw new InternalError("Curves can only be cubic or quadratic");
        }
    }


    public void setCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Power-basis coefficients of the cubic Bernstein form: a = -p0 + 3p1 - 3p2 + p3, b = 3p0
        // - 6p1 + 3p2, c = 3(p1 - p0), so a + b + c + p0 = p3 at t = 1.
        ax = 3.0F * (x1 - x2) + x3 - x0;
        ay = 3.0F * (y1 - y2) + y3 - y0;
        bx = 3.0F * (x0 - 2.0F * x1 + x2);
        by = 3.0F * (y0 - 2.0F * y1 + y2);
        cx = 3.0F * (x1 - x0);
        cy = 3.0F * (y1 - y0);
        startX = x0;
        startY = y0;


        ax3 = 3.0F * ax;
        ay3 = 3.0F * ay;
        bx2 = 2.0F * bx;
        by2 = 2.0F * by;
    }


    public void setQuadratic(float x0, float y0, float x1, float y1, float x2, float y2) {
        // A quadratic is the same form with a = 0; b and c come from the quadratic Bernstein
        // expansion, and the cached 3a terms are zeroed to match.
        ax = 0.0F;
        ay = 0.0F;
        bx = x0 - 2.0F * x1 + x2;
        by = y0 - 2.0F * y1 + y2;
        cx = 2.0F * (x1 - x0);
        cy = 2.0F * (y1 - y0);
        startX = x0;
        startY = y0;


        ax3 = 0.0F;
        ay3 = 0.0F;
        bx2 = 2.0F * bx;
        by2 = 2.0F * by;
    }


    public int findXExtrema(float[] result, int i) {
        // Roots of dx/dt = 3a t^2 + 2b t + c, written into result from index i; the return value
        // comes straight from CurveMath.quadraticRoots.
        return CurveMath.quadraticRoots(ax3, bx2, cx, result, i);
    }


    public int findYExtrema(float[] result, int i) {
        return CurveMath.quadraticRoots(ay3, by2, cy, result, i);
    }


    public int findInflections(float[] result, int i) {
        // Coefficients are the negated cross product x'·y'' - y'·x'', which has the same roots;
        // with x' = A t^2 + B t + C and x'' = 2A t + B the t^3 terms cancel, leaving a quadratic.
        return CurveMath.quadraticRoots(ax3 * by2 - bx2 * ay3, 2.0F * (cy * ax3 - ay3 * cx), cy * bx2 - cx * by2, result, i);
    }


    private int findSpeedRoots(float[] result, int i) {
        // The cubic's roots need four free slots from i.
        assert result.length >= i + 4;


        // Coefficients are x'·x'' + y'·y'', half the derivative of squared speed: per axis the
        // product is 2A^2 t^3 + 3AB t^2 + (2AC + B^2) t + BC, with only roots in [0, 1] kept.
        return CurveMath.cubicRootsInRange(2.0F * (ax3 * ax3 + ay3 * ay3), 3.0F * (ax3 * bx2 + ay3 * by2), 2.0F * (ax3 * cx + ay3 * cy) + bx2 * bx2 + by2 * by2, bx2 * cx + by2 * cy, result, i, 0.0F, 1.0F);
    }


    // Stores the parameters at which the squared radius of curvature crosses k * k
    public int findRoots(float[] result, int numCoords, float k, float precision) {
        // Six coordinates plus the four slots findSpeedRoots asserts make the ten required here.
        assert (numCoords <= 6) && (result.length >= 10);

        int offset = numCoords;
        // Speed roots split [0, 1] into intervals; they sit after the caller's coordinates and are
        // overwritten from the front by the roots found, since offset never passes the candidate
        // being read.
        int resultSize = numCoords + findSpeedRoots(result, numCoords);
        float p0 = 0.0F;
        float v0 = curvature(p0) - k * k;

        // The appended 1 makes the loop also test the last interval, the one ending at t = 1.
        result[resultSize++] = 1.0F;

        for (int off = numCoords; off < resultSize; off++) {
            float p1 = result[off];
            float v1 = curvature(p1) - k * k;
            // An exact zero at the left end is recorded as is, while a sign change across the
            // interval is refined; with candidates {0.4, 1}, [0, 0.4] and [0.4, 1] are each tested
            // once.
            if (v0 == 0.0F) {
                result[(offset++)] = p0;
            } else if (v1 * v0 < 0.0F) {
                result[(offset++)] = refineRoot(p0, p1, k * k, precision);
            }
            p0 = p1;
            v0 = v1;
        }

        // Count of roots found, stored from result[numCoords] onward.
        return offset - numCoords;
    }

    private static float clampInfinity(float d) {
        if (d == Float.POSITIVE_INFINITY) {
            d = Float.MAX_VALUE;
        } else if (d == Float.NEGATIVE_INFINITY) {
            d = Float.MIN_VALUE;
        }
        return d;
    }

    // False-position search with halving of the stale side's value
    private float refineRoot(float p0, float p1, float k, float precision) {
        // level counts consecutive moves of the same end, negative for p1 and positive for p0;
        // from the second move in a row the stale end's value is halved, then quartered, and so
        // on, which stops the false-position step stalling on one side.
        int level = 0;
        int iterations = 100;
        // k is already the squared threshold, as findRoots passes k * k; clamping turns an
        // infinite curvature into a finite value so the interpolation below does not divide
        // infinity by infinity.
        float v1 = curvature(p1) - k;
        v1 = clampInfinity(v1);
        float v0 = curvature(p0) - k;
        v0 = clampInfinity(v0);
        float pn = p0;
        // Stops when the bracket width is within precision relative to |p0 + p1|, after 100 steps,
        // or on an exact hit below.
        while ((iterations > 0) && (Math.abs(p1 - p0) > precision * Math.abs(p1 + p0))) {
            iterations--;
            // Where the secant through (p0, v0) and (p1, v1) crosses zero; v0 = -1, v1 = 3 on [0,
            // 1] gives pn = 0.25.
            pn = (v0 * p1 - v1 * p0) / (v0 - v1);
            float vn = curvature(pn) - k;
            if (sameSign(vn, v1)) {
                v1 = vn;
                p1 = pn;
                if (level < 0) {
                    v0 /= (1 << -level);
                    level--;
                } else {
                    level = -1;
                }
            } else if (vn * v0 > 0.0F) {
                v0 = vn;
                p0 = pn;
                if (level > 0) {
                    v1 /= (1 << level);
                    level++;
                } else {
                    level = 1;
                }
            } else {
                // vn is zero or NaN, so neither sign test held and pn is returned at once.
                return pn;
            }
        }
        return pn;
    }

    private static boolean sameSign(float a, float b) {
        // Zero has no sign here, so any zero argument returns false.
        return ((a < 0.0F) && (b < 0.0F)) || ((a > 0.0F) && (b > 0.0F));
    }


    // Squared radius of curvature at t
    private float curvature(float t) {
        // x and y are the first derivative, dx and dy the second; the denominator |v|^2|a|^2 -
        // (v·a)^2 equals (x·dy - y·dx)^2, so the result is |v|^6 over the squared cross product
        // and is infinite or NaN where that is zero, as at inflections.
        float x = t * (t * ax3 + bx2) + cx;
        float y = t * (t * ay3 + by2) + cy;


        float dx = 2.0F * ax3 * t + bx2;
        float dy = 2.0F * ay3 * t + by2;
        float dx2andy2 = x * x + y * y;
        float dxpydy = dx * dx + dy * dy;
        float dxdxpydxdy = dx * x + dy * y;
        return dx2andy2 * (dx2andy2 * dx2andy2 / (dx2andy2 * dxpydy - dxdxpydxdy * dxdxpydxdy));
    }


    public FlattenIterator flatten(float[] result, int offset, float[] ts, int count) {
        assert ((result.length >= 2 * offset) && (count <= ts.length));
        iterator.reset(result, offset, ts, count);
        return iterator;
    }

    public static final class FlattenIterator {
        private float[] points;
        private int offset;
        private float[] ts;
        private int count;
        private int index;
        private int outOffset;
        /**
         * Parameter on the original curve where the remaining unsplit piece begins.
         */
        private float prevT;

        void reset(float[] pts, int off, float[] tVal, int cnt) {
            points = pts;
            offset = off;
            ts = tVal;
            count = cnt;
            index = 0;
            outOffset = 0;
            prevT = 0.0F;
        }


        public boolean hasNext() {
            // Yields count + 1 pieces: one per split plus the final remainder.
            return index <= count;
        }


        // Splits the remaining curve at the next parameter and returns the offset of the piece to emit
        public int next() {
            int outOff;
            if (index < count) {
                float t = ts[index];
                // Rescales t into the remainder's own range: with ts = {0.25, 0.5} the second
                // split is at (0.5 - 0.25) / 0.75 = 1/3; the remainder is read from outOffset and
                // kept at offset for the next call, while the piece to emit is returned at 0.
                CurveMath.subdivideAt((t - prevT) / (1.0F - prevT), points, outOffset, points, 0, points, offset, offset);
                prevT = t;
                outOff = 0;
                outOffset = offset;
            } else {
                // The final call returns the remainder, which ends at t = 1; with count 0 that is
                // the unsplit curve at 0.
                outOff = outOffset;
            }
            index += 1;
            return outOff;
        }
    }
}
