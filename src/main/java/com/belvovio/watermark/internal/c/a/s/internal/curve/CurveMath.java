package com.belvovio.watermark.internal.c.a.s.internal.curve;

/**
 * Root finding and splitting for the quadratic and cubic Bezier curves the flattener works on.
 */
final class CurveMath {
    private CurveMath() {
    }

    /**
     * Writes the real roots of a*t^2 + b*t + c = 0 from zeroes[off] on and returns how many there
     * are: a double root is written once, and with a = 0 the linear equation is solved.
     */
    static int quadraticRoots(float a, float b, float c, float[] zeroes, int off) {
        int count = off;
        if (a != 0.0F) {
            double discriminant = (double) b * b - 4.0 * a * c;
            if (discriminant > 0.0) {
                double sqrt = Math.sqrt(discriminant);
                // The root without cancellation first, the other from the product of the roots.
                double q = b >= 0.0F ? -0.5 * (b + sqrt) : -0.5 * (b - sqrt);
                zeroes[count++] = (float) (q / a);
                zeroes[count++] = (float) (c / q);
            } else if (discriminant == 0.0) {
                zeroes[count++] = -b / (2.0F * a);
            }
        } else if (b != 0.0F) {
            zeroes[count++] = -c / b;
        }
        return count - off;
    }

    /**
     * Writes the real roots of a*t^3 + b*t^2 + c*t + d = 0 that lie in [min, max] from pts[off]
     * on and returns how many there are. With a = 0 the quadratic is solved.
     */
    static int cubicRootsInRange(float a, float b, float c, float d, float[] pts, int off, float min, float max) {
        int found;
        if (a == 0.0F) {
            found = quadraticRoots(b, c, d, pts, off);
        } else {
            // Depressed cubic x^3 + p*x + q = 0 with t = x - b / (3a).
            double nb = b / (double) a;
            double nc = c / (double) a;
            double nd = d / (double) a;
            double shift = nb / 3.0;
            double p = nc - nb * nb / 3.0;
            double q = 2.0 * nb * nb * nb / 27.0 - nb * nc / 3.0 + nd;
            double discriminant = q * q / 4.0 + p * p * p / 27.0;
            found = 0;
            if (discriminant < 0.0) {
                // Three distinct real roots.
                double r = Math.sqrt(-p / 3.0);
                double phi = Math.acos(Math.max(-1.0, Math.min(1.0, -q / (2.0 * r * r * r))));
                for (int k = 0; k < 3; k++) {
                    pts[off + found++] = (float) (2.0 * r * Math.cos((phi - 2.0 * Math.PI * k) / 3.0) - shift);
                }
            } else if (discriminant == 0.0) {
                double u = Math.cbrt(-q / 2.0);
                pts[off + found++] = (float) (2.0 * u - shift);
                if (u != 0.0) {
                    pts[off + found++] = (float) (-u - shift);
                }
            } else {
                double sqrt = Math.sqrt(discriminant);
                pts[off + found++] = (float) (Math.cbrt(-q / 2.0 + sqrt) + Math.cbrt(-q / 2.0 - sqrt) - shift);
            }
        }
        int kept = 0;
        for (int i = 0; i < found; i++) {
            float t = pts[off + i];
            if (t >= min && t <= max) {
                pts[off + kept++] = t;
            }
        }
        return kept;
    }

    /**
     * Splits the curve at parameter t (de Casteljau). The curve has type coordinates (6 for a
     * quadratic, 8 for a cubic) from src[srcOff]; the part before t goes to left[leftOff] and
     * the part after t to right[rightOff]. The arrays may be the same and may overlap the source.
     */
    static void subdivideAt(float t, float[] src, int srcOff, float[] left, int leftOff, float[] right, int rightOff, int type) {
        int points = type / 2;
        float[] xs = new float[points];
        float[] ys = new float[points];
        for (int i = 0; i < points; i++) {
            xs[i] = src[srcOff + 2 * i];
            ys[i] = src[srcOff + 2 * i + 1];
        }
        float[] leftPart = new float[type];
        float[] rightPart = new float[type];
        for (int level = 0; level < points; level++) {
            leftPart[2 * level] = xs[0];
            leftPart[2 * level + 1] = ys[0];
            rightPart[type - 2 - 2 * level] = xs[points - 1 - level];
            rightPart[type - 1 - 2 * level] = ys[points - 1 - level];
            for (int i = 0; i < points - 1 - level; i++) {
                xs[i] = xs[i] + (xs[i + 1] - xs[i]) * t;
                ys[i] = ys[i] + (ys[i + 1] - ys[i]) * t;
            }
        }
        System.arraycopy(leftPart, 0, left, leftOff, type);
        System.arraycopy(rightPart, 0, right, rightOff, type);
    }
}
