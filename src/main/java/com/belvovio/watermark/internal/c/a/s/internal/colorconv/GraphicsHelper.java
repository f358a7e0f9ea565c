/*
 * Unit conversion, DPI and screen lookups, tolerant float comparison, gamma correction, a small
 * bitmap blur and shape simplification for the drawing layer. Unit conversion is table driven.
 * Units 0, 1 and 2 scale by a DPI, and the others use fixed per-base-unit factors, with the screen
 * DPI read once from a 1×1 bitmap and cached in static fields. Screen DPI, screen size and the
 * headless check are likewise computed on first use and cached for the life of the class.
 * simplifyRectangle turns a four-corner axis-aligned path back into a Rectangle2D, and
 * roundRectangle builds on it to snap coordinates to hundredths. Callers such as FontHelper and
 * the transform helpers share those cached DPI values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.colorconv;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.GeometryUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GraphicsHelper {
    /**
     * Cached headless state: 0 means not yet checked, 1 means graphics available, 2 means
     * headless. It is set once by isHeadless.
     */
    private static int renderMode = 0;


    /**
     * Units 0, 1 and 2 are the ones convertUnits scales by a DPI rather than by a fixed factor.
     */
    public static boolean isSimpleUnit(int unit) {
        return (unit == 1 || unit == 2) || unit == 0;
    }

    public static int compareCoarse(float first, float second) {
        return compareValues(first, second, 0.03f);
    }

    public static int compareFine(double first, double second) {
        return compareValues(first, second, 0.005f);
    }

    /**
     * Returns 0 when the difference is strictly inside the tolerance, otherwise the sign of first
     * minus second. For example, compareCoarse(1.0, 1.02) gives 0, and compareCoarse(1.0, 1.05)
     * gives -1.
     */
    public static int compareValues(double first, double second, float tolerance) {
        double d = first - second;

        return Math.abs(d) < tolerance ? 0 : (int)Math.signum(d);
    }

    private static float unitScaleX = 0.0f;
    private static float unitScaleY = 0.0f;
    private static int screenDpi = 0;
    private static Dimension defaultScreenSize = null;
    /**
     * Computed on first call and then cached. Headless environments get 96 without touching the
     * Toolkit.
     */
    public static int getScreenDpi() {
                   
        if (screenDpi == 0) {
            screenDpi = isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
        }

        return screenDpi;
    }

    public static Dimension getDefaultScreenSize() {
        if (defaultScreenSize == null) {
            defaultScreenSize = isHeadless() ? new java.awt.Dimension(800, 600) : Toolkit.getDefaultToolkit().getScreenSize();
        }

        return defaultScreenSize;
    }

    /**
     * The result is decided once and reused. After the first call, changes in the environment are
     * not seen.
     */
    public static boolean isHeadless() {
        if (renderMode == 0) {
            boolean headless = java.awt.GraphicsEnvironment.isHeadless();

            if (!headless) {
                try {
                    Toolkit.getDefaultToolkit();
                } catch (BaseException e) {
                    headless = true;
                }
            }

            renderMode = headless ? 2/*RENDER_HEADLESS*/ : 1/*RENDER_GRAPHICS*/;
        }

        return renderMode > 1/*RENDER_GRAPHICS*/;
    }

    /**
     * Converts through a base unit: the source value is divided by its per-base factor, then
     * multiplied by the target's. For example, 12 in unit 3 to unit 2 at 96 DPI gives 12 / 72 =
     * 0.1667, then × 96 = 16. Unknown unit codes throw ArgumentException.
     */
    public static double convertUnits(int fromUnit, int toUnit, double value, float fromDpi, float toDpi) {
        // Shortcut: simple-to-simple conversions with equal DPIs return the value untouched, even
        // between different units among 0, 1 and 2.
        if (isSimpleUnit(fromUnit) && isSimpleUnit(toUnit) && fromDpi == toDpi) {
            return value;
        } else {
            double d = 0.0D;

            switch (fromUnit) {
                case 2:
                case 0:
                    d = value / (double)fromDpi;

                    break;
                case 1:
                    d = value / (double)fromDpi;

                    break;
                case 3:
                    d = value / 72.0D;

                    break;
                case 5:
                    d = value / (double)300.0f;

                    break;
                case 6:
                    d = value / (double)25.4f;

                    break;
                case 4:
                    d = value;

                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }

            double result = 0.0D;

            switch (toUnit) {
                case 2:
                case 0:
                    result = d * (double)toDpi;

                    break;
                case 1:
                    result = d * (double)toDpi;

                    break;
                case 3:
                    result = d * 72.0D;

                    break;
                case 5:
                    result = d * (double)300.0f;

                    break;
                case 6:
                    result = d * (double)25.4f;

                    break;
                case 4:
                    result = d;

                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit");
            }

            return result;
        }
    }

    /**
     * Uses the cached unitScaleY as both DPIs, so any conversion among units 0, 1 and 2 returns
     * the input unchanged.
     */
    public static double convertUnitValue(int fromUnit, int toUnit, double value) {
        return convertUnits(fromUnit, toUnit, value, getUnitScaleY(), getUnitScaleY());
    }

    public static FloatRectangle convertRectangle(int fromUnit, int toUnit, FloatRectangle rectangle) {
        return new FloatRectangle((float)convertUnitValue(fromUnit, toUnit, rectangle.getX()), (float)convertUnitValue(fromUnit, toUnit, rectangle.getY()), (float)convertUnitValue(fromUnit, toUnit, rectangle.getWidth()), (float)convertUnitValue(fromUnit, toUnit, rectangle.getHeight()));
    }

    /**
     * Returns a factor, not a converted length. If the units are equal, length differs from
     * unitScaleY and the target is not 2, the factor is length / unitScaleY. If the units differ
     * and are not the pair 1 and 2, it is the base-unit value of one fromUnit multiplied by
     * length. Every other case returns 1.
     */
    public static float convertLength(int fromUnit, int toUnit, float length) {
        double d = 1.0D;

        if (fromUnit == toUnit && length != getUnitScaleY() && toUnit != 2) {
            d = (double)(length / getUnitScaleY());
        } else  if (fromUnit != toUnit && (fromUnit != 1 || toUnit != 2) && (toUnit != 1 || fromUnit != 2)) {
            d = convertUnitValue(fromUnit, 4, d) * (double)length;
        }

        return (float)d;
    }

    /**
     * The first call of either getter measures a 1×1 bitmap's Graphics and fills both the X and Y
     * caches.
     */
    public static float getUnitScaleX() {
        if (unitScaleX == 0.0f) {
            Graphics graphics = com.belvovio.watermark.internal.drawing.Graphics.fromImage(new Bitmap(1, 1));

            unitScaleX = graphics.getDpiX();
            unitScaleY = graphics.getDpiY();
        }

        return unitScaleX;
    }

    public static float getUnitScaleY() {
        if (unitScaleY == 0.0f) {
            Graphics graphics = com.belvovio.watermark.internal.drawing.Graphics.fromImage(new Bitmap(1, 1));

            unitScaleX = graphics.getDpiX();
            unitScaleY = graphics.getDpiY();
        }

        return unitScaleY;
    }

    /**
     * Rescales each axis by its own DPI ratio. For example, width 100 from 96 to 192 DPI becomes
     * 200.
     */
    public static FloatSize scaleSize(FloatSize size, float fromDpiX, float fromDpiY, float toDpiX, float toDpiY) {
        return new FloatSize(size.getWidth() * toDpiX / fromDpiX, size.getHeight() * toDpiY / fromDpiY);
    }

    /**
     * For a unit other than 1, value is converted to unit 2. If that differs from 1, the result is
     * a uniform scale concatenated with the transform, so the transform is applied to points
     * first. Otherwise the same transform object is returned.
     */
    public static AffineTransform concatenateUnitScale(AffineTransform transform, int unit, float value) {
        AffineTransform scaled = null;

        if (unit != 1) {
            double d = convertUnitValue(unit, 2, value);

            if (Math.abs(d - 1.0D) > (double)Float.MIN_VALUE) {
                scaled = AffineTransform.getScaleInstance(d, d);
            }
        }

        if (scaled != null) {
            scaled.concatenate(transform);
        } else  {
            scaled = transform;
        }

        return scaled;
    }

    /**
     * Gamma correction of one 8-bit channel: the value taken as a fraction of 255, raised to the
     * power gamma, and scaled back to 0..255 (gamma 1 keeps the value).
     */
    public static int computeGammaCorrection(byte value, double gamma) {
        // For example, value 128 with gamma 2.2: 0.502 raised to 2.2 is about 0.2195, and × 255
        // rounds to 56.
        return (int) Math.round(Math.pow((value & 0xFF) / 255.0, gamma) * 255.0);
    }

    /**
     * Copies the source and blends each pixel halfway toward the average of itself and its four
     * edge neighbours. All sums read the unmodified source channels, so earlier writes to result
     * never feed later pixels.
     */
    public static Bitmap blurBitmap(Bitmap source) {
        Bitmap result = null;

        // Sources with a transparency flag are redrawn into a new bitmap of format 2498570, and
        // other sources are deep-cloned. Either way every pixel is then overwritten by the loop
        // below.
        if (ImageEncoder.hasTransparencyFlag(source.getPixelFormat())) {
            result = new Bitmap(source.getWidth(), source.getHeight(), 2498570);
            com.belvovio.watermark.internal.drawing.Graphics.fromImage(result).drawImage(source, new IntPoint2(0, 0));
        } else  {
            result = (Bitmap)source.deepClone();
        }

        int width = source.getWidth();
        int height = source.getHeight();
        // Channels are indexed [x][y][component] in the order alpha, red, green, blue.
        int[][][] channels = new int[width][height][4];

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                Color2 color = source.getPixel(x, y);

                channels[x][y][0] = color.getA() & 255;
                channels[x][y][1] = color.getR() & 255;
                channels[x][y][2] = color.getG() & 255;
                channels[x][y][3] = color.getB() & 255;
            }
        }

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int sumA = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;

                // Neighbour indices, clamped to the image edges
                int left = Math.max(0, x - 1);
                int right = Math.min(width - 1, x + 1);
                int top = Math.max(0, y - 1);
                int bottom = Math.min(height - 1, y + 1);

                // At an edge the clamped neighbour is the pixel itself, so it counts twice in the
                // five-term sum.
                sumA += channels[x][y][0] + channels[left][y][0] + channels[x][bottom][0] + channels[x][top][0] + channels[right][y][0];
                sumR += channels[x][y][1] + channels[left][y][1] + channels[x][bottom][1] + channels[x][top][1] + channels[right][y][1];
                sumG += channels[x][y][2] + channels[left][y][2] + channels[x][bottom][2] + channels[x][top][2] + channels[right][y][2];
                sumB += channels[x][y][3] + channels[left][y][3] + channels[x][bottom][3] + channels[x][top][3] + channels[right][y][3];

                sumA /= 5;
                sumR /= 5;
                sumG /= 5;
                sumB /= 5;
                // Integer averaging. For example, a pixel value of 100 with neighbours at 0 gives
                // 100 / 5 = 20, then (20 + 100) / 2 = 60.
                result.setPixel(x, y, Color2.fromArgb((sumA + channels[x][y][0]) / 2, (sumR + channels[x][y][1]) / 2, (sumG + channels[x][y][2]) / 2, (sumB + channels[x][y][3]) / 2));
            }
        }

        return result;
    }

    /**
     * Same curve as computeGammaCorrection, but the rounded result is masked to its low 8 bits.
     */
    public static int gammaCorrectChannel(byte channel, double gamma) {
        return (int)((long)Math.round(255.0D * Math.pow((double)(channel & 255) / 255.0D, gamma)) & 255L);
    }

    public static int applyDefaultGamma(int argb) {
        return applyGammaArgb(argb, -1.0D);
    }

    public static int applyGammaArgb(int argb, double gamma) {
        // A gamma of -1 is the marker for the default of 2.2, which is what applyDefaultGamma
        // passes.
        if (gamma == -1.0D) {
            gamma = 2.2D;
        }

        int alpha = gammaCorrectChannel((byte)(argb >> 24 & 255), gamma);
        int red = gammaCorrectChannel((byte)(argb >> 16 & 255), gamma);
        int green = gammaCorrectChannel((byte)(argb >> 8 & 255), gamma);
        int blue = gammaCorrectChannel((byte)(argb >> 0 & 255), gamma);

        // Alpha is corrected too, with the same gamma. Alpha 255 stays 255, but partial alpha
        // values change.
        return blue | green << 8 | red << 16 | alpha << 24;
    }

    /**
     * The base scale is one page unit expressed in unit 1. The page scale multiplies it except
     * when the page unit is already 1.
     */
    public static AffineTransform createScaleTransform(Graphics graphics) {
        float scale = (float)convertUnitValue(graphics.getPageUnit(), 1, 1.0D);

        if (graphics.getPageUnit() != 1) {
            scale *= graphics.getPageScale();
        }

        float scaleX = scale;
        float scaleY = scale;

        // A non-simple page unit also picks up the ratio of the graphics' own DPI to the cached
        // screen DPI, separately for X and Y.
        if (!isSimpleUnit(graphics.getPageUnit()) && (graphics.getDpiX() != getUnitScaleX() || graphics.getDpiY() != getUnitScaleY())) {
            scaleX *= (float)graphics.getDpiX() / getUnitScaleX();
            scaleY *= (float)graphics.getDpiY() / getUnitScaleY();
        }

        return AffineTransform.getScaleInstance(scaleX, scaleY);
    }

    /**
     * Returns a Rectangle2D.Double when the path is four straight corners of an axis-aligned
     * rectangle, and the original shape otherwise. An empty or null input is returned as is.
     */
    public static java.awt.Shape simplifyRectangle(java.awt.Shape shape) {
        if (shape == null) {
            return null;
        } else {
            boolean notRectangle = false;
            Point2D.Double[] corners = new Point2D.Double[4];
            int count = 0;
            java.awt.geom.PathIterator iterator = shape.getPathIterator(null);

            if (iterator.isDone()) {
                return shape;
            } else {
                while (true) {
                    while (!iterator.isDone()) {
                        double[] coords = new double[6];
                        byte segmentType = (byte)iterator.currentSegment(coords);

                        // Segment codes follow PathIterator: 0 and 1 are move and line, 2 and 3
                        // are quadratic and cubic curves, and 4 is close.
                        switch (segmentType) {
                            case 0:
                            case 1:
                                // count stops at 4, so every point after the fourth must equal
                                // corners[0], the starting corner.
                                if (count >= 4) {
                                    if (!(new Point2D.Double(coords[0], coords[1])).equals(corners[count % corners.length])) {
                                        notRectangle = true;
                                    }
                                } else  {
                                    corners[count++] = new Point2D.Double(coords[0], coords[1]);
                                }
                                break;
                            case 2:
                            case 3:
                                notRectangle = true;

                                break;
                            // A close segment before four corners have been seen means the path
                            // has too few points to be a rectangle.
                            case 4:
                                if (count < 4) {
                                    notRectangle = true;
                                }

                                break;
                        }

                        if (notRectangle) {
                            return shape;
                        }

                        iterator.next();
                    }

                    // Picks the corner that lies neither right of nor below the current candidate,
                    // within 1e-7, as the top-left.
                    double left = corners[0].getX();
                    double top = corners[0].getY();
                    double width = 0.0D;
                    double height = 0.0D;

                    for (int i = 0; i < 4; ++i) {
                        if (corners[i].getX() - left <= 1.0E-7D && corners[i].getY() - top <= 1.0E-7D) {
                            left = corners[i].getX();
                            top = corners[i].getY();
                        }
                    }

                    // The extents are measured from corner 1 to its neighbours, taking the larger
                    // of each axis difference, so corners given in either winding order yield the
                    // same width and height.
                    width = Math.max(Math.abs(corners[1].getX() - corners[0].getX()), Math.abs(corners[1].getX() - corners[2].getX()));
                    height = Math.max(Math.abs(corners[1].getY() - corners[0].getY()), Math.abs(corners[1].getY() - corners[2].getY()));
                    // Accepted only when both diagonals are exactly equal and the first edge is
                    // vertical or horizontal.
                    if (GeometryUtils.distance(corners[0].getX(), corners[0].getY(), corners[2].getX(), corners[2].getY()) == GeometryUtils.distance(corners[1].getX(), corners[1].getY(), corners[3].getX(), corners[3].getY()) && (corners[0].getX() == corners[1].getX() || corners[0].getY() == corners[1].getY())) {
                        return new Rectangle2D.Double(left, top, width, height);
                    }

                    return shape;
                }
            }
        }
    }

    public static java.awt.Shape simplifyTransformedShape(java.awt.Shape shape, java.awt.geom.AffineTransform transform) {
        java.awt.Shape transformed = transform.createTransformedShape(shape);

        return simplifyRectangle(transformed);
    }

    /**
     * Snaps coordinates to hundredths. A java.awt.Rectangle is returned as is since it is already
     * integral.
     */
    public static java.awt.Shape roundRectangle(java.awt.Shape shape) {
        if (shape == null) {
            return null;
        } else {
            java.awt.Shape simplified = simplifyRectangle(shape);

            if (simplified instanceof java.awt.geom.Rectangle2D) {
                if (simplified instanceof java.awt.Rectangle) {
                    return simplified;
                } else {
                    Rectangle2D bounds = simplified.getBounds2D();
                    float x = (float)Math.round(bounds.getX() * 100.0D) / 100.0F;
                    float y = (float)Math.round(bounds.getY() * 100.0D) / 100.0F;
                    // Right and bottom edges are rounded before subtracting, so edges fall on
                    // hundredths. For example, x 1.234 with width 2.0 gives x 1.23 and right edge
                    // 3.23, so width stays 2.0.
                    float width = (float)Math.round((bounds.getX() + bounds.getWidth()) * 100.0D) / 100.0F - x;
                    float height = (float)Math.round((bounds.getY() + bounds.getHeight()) * 100.0D) / 100.0F - y;

                    return new Rectangle2D.Float(x, y, width, height);
                }
            } else {
                // Non-rectangles are rebuilt point by point with each coordinate rounded to
                // hundredths, keeping the original point types.
                GraphicsPath path = GraphicsPath.fromShape(shape);
                java.awt.geom.PathIterator iterator = shape.getPathIterator(null);

                if (iterator.isDone()) {
                    return shape;
                } else {
                    FloatPoint[] points = path.getPoints();
                    byte[] types = path.getPointTypes();
                    FloatPoint[] rounded = new FloatPoint[points.length];

                    for (int i = 0; i < points.length; ++i) {
                        rounded[i] = new FloatPoint((float)Math.round(points[i].getX() * 100f) / 100f, (float)Math.round(points[i].getY() * 100f) / 100f);
                    }

                    return new GraphicsPath(rounded, types).getNativePath();
                }
            }
        }
    }
}
