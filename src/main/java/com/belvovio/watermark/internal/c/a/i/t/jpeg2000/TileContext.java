/*
 * Holds one tile's bounds, component count, component blocks, a colour status and a byte array,
 * and converts its first three components from YCbCr to RGB in place. resolveColorSpace checks the
 * getLeft and getTop values of components 0 to 2, picks one of three layouts (chroma halved in
 * both directions, halved horizontally only, or full size) and calls transformComponents. That
 * method validates array sizes, converts each sample through convertYccToRgb and stores the
 * results as new coefficient arrays. transformStatus is the field behind both the transform-status
 * and the colour-space accessors.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class TileContext {
    private long x0;
    private long y0;
    private long x1;
    private long y1;
    private long componentCount;
    private int transformStatus;
    /**
     * Starts as an empty list; resolveColorSpace needs at least three items once componentCount is
     * 3 or more.
     */
    private GenericList<Block> components = new GenericList<>();
    private byte[] data;
    private long length;

    public long getX0() {
        return x0;
    }

    public void setX0(long x0) {
        this.x0 = x0;
    }

    public long getY0() {
        return y0;
    }

    public void setY0(long y0) {
        this.y0 = y0;
    }

    public long getX1() {
        return x1;
    }

    public void setX1(long x1) {
        this.x1 = x1;
    }

    public long getY1() {
        return y1;
    }

    public void setY1(long y1) {
        this.y1 = y1;
    }

    public long getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(long componentCount) {
        this.componentCount = componentCount;
    }

    public int getTransformStatus() {
        return transformStatus;
    }

    public void setTransformStatus(int transformStatus) {
        this.transformStatus = transformStatus;
    }

    public GenericList<Block> getComponents() {
        return components;
    }

    public void setComponents(GenericList<Block> components) {
        this.components = components;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void resolveColorSpace() {
        // Fewer than three components, compared as an unsigned 32-bit value, means no conversion:
        // the status becomes 2 and the coefficients are untouched.
        if ((getComponentCount() & 0xffffffffL) < 3L) {
            transformStatus = 2;
            return;
        }
        // Left values (1,2,2) with top values (1,2,2) select type 0, chroma halved in both
        // directions; left (1,2,2) with top (1,1,1) select type 1, halved horizontally only; all
        // ones select type 2. Any other combination throws.
        if ((components.get_Item(0).getLeft() & 0xffffffffL) == 1L && (components.get_Item(1).getLeft() & 0xffffffffL) == 2L && (components.get_Item(2).getLeft() & 0xffffffffL) == 2L && (components.get_Item(0).getTop() & 0xffffffffL) == 1L && (components.get_Item(1).getTop() & 0xffffffffL) == 2L && (components.get_Item(2).getTop() & 0xffffffffL) == 2L) {
            transformComponents(0);
        } else if ((components.get_Item(0).getLeft() & 0xffffffffL) == 1L && (components.get_Item(1).getLeft() & 0xffffffffL) == 2L && (components.get_Item(2).getLeft() & 0xffffffffL) == 2L && (components.get_Item(0).getTop() & 0xffffffffL) == 1L && (components.get_Item(1).getTop() & 0xffffffffL) == 1L && (components.get_Item(2).getTop() & 0xffffffffL) == 1L) {
            transformComponents(1);
        } else if ((components.get_Item(0).getLeft() & 0xffffffffL) == 1L && (components.get_Item(1).getLeft() & 0xffffffffL) == 1L && (components.get_Item(2).getLeft() & 0xffffffffL) == 1L && (components.get_Item(0).getTop() & 0xffffffffL) == 1L && (components.get_Item(1).getTop() & 0xffffffffL) == 1L && (components.get_Item(2).getTop() & 0xffffffffL) == 1L) {
            transformComponents(2);
        } else {
            throw new Jpeg2000Exception("Colors from sycc to rgb convertion error");
        }
        // Set only after a conversion succeeds, so a throw from transformComponents leaves the
        // earlier status in place.
        transformStatus = 1;
    }

    private void transformComponents(int transformationType) {
        // Component 0's scale serves as the sample bit depth: for 8, nOff is 128 and nVmax 255.
        // The shift amount is nBps-1, since subtraction binds tighter than the shift.
        int nBps = (int) components.get_Item(0).getScale();
        int nOff = 1 << nBps - 1;
        int nVmax = (1 << nBps) - 1;
        // Width and height come from component 0's right and bottom values; their product must fit
        // an int because it sizes every output array.
        int width = (int) components.get_Item(0).getRight();
        int height = (int) components.get_Item(0).getBottom();
        if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
            throw new Jpeg2000Exception("Invalid component dimensions");
        }
        int nReductor = width * height;
        int yLine = 0;
        int r = 0;
        int rLine = 0;
        int g = 0;
        int gLine = 0;
        int b = 0;
        int bLine = 0;
        int cb = 0;
        int cr = 0;
        int[] y_comp = components.get_Item(0).getCoefficients();
        int[] cb_comp = components.get_Item(1).getCoefficients();
        int[] cr_comp = components.get_Item(2).getCoefficients();
        // Chroma samples per row and per column, rounded up: width 5 gives cols 3.
        long cols = (width + 1L) / 2L;
        long rows = (height + 1L) / 2L;
        if (transformationType == 1) {
            // The pair loop reads two luma samples per step, so each row consumes 2*cols: width 4
            // and height 3 need 12, with 6 for each chroma array. Because that must not exceed
            // width*height, an odd width such as 5, needing 6 per row, is rejected.
            long needed = 2L * cols * height;
            requireLength(y_comp, needed);
            requireLength(cb_comp, cols * height);
            requireLength(cr_comp, cols * height);
            if (needed > nReductor) {
                throw new Jpeg2000Exception("Component data does not match tile dimensions");
            }
        } else if (transformationType == 0) {
            if (rows > 0L) {
                // Each pair of rows advances the luma cursor by 2*cols in the inner loop plus
                // width after it. Width 4 and height 4 give rows 2 and cols 2, so needed is
                // 1*(4+4)+4 = 12 and subNeeded 8, both within 16.
                long needed = (rows - 1L) * (2L * cols + width) + Math.max(2L * cols, 1L);
                long subNeeded = (rows - 1L) * 2L * cols + Math.max(2L * cols, 1L);
                requireLength(y_comp, needed);
                requireLength(cb_comp, rows * cols);
                requireLength(cr_comp, rows * cols);
                if (needed > nReductor || subNeeded > nReductor) {
                    throw new Jpeg2000Exception("Component data does not match tile dimensions");
                }
            }
        } else {
            // Full-size chroma: each component must hold width*height samples.
            requireLength(y_comp, nReductor);
            requireLength(cb_comp, nReductor);
            requireLength(cr_comp, nReductor);
        }
        // Output arrays are always width*height long, whatever the input layout.
        int[] r_comp = new int[nReductor];
        int[] g_comp = new int[nReductor];
        int[] b_comp = new int[nReductor];
        int[] _y_comp = new int[nReductor];
        int[] _r_comp = new int[nReductor];
        int[] _g_comp = new int[nReductor];
        int[] _b_comp = new int[nReductor];
        int _yLine = 0;
        int _rLine = 0;
        int _gLine = 0;
        int _bLine = 0;
        if (transformationType == 1) {
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j += 2) {
                    int r0 = 0;
                    int g0 = 0;
                    int b0 = 0;
                    int r1 = 0;
                    int g1 = 0;
                    int b1 = 0;
                    int[] r0Ref = {r0};
                    int[] g0Ref = {g0};
                    int[] b0Ref = {b0};
                    // Both samples of a horizontal pair share cb_comp[cb] and cr_comp[cr]; the
                    // chroma cursors advance only after the second.
                    convertYccToRgb(nOff, nVmax, y_comp[yLine++], cb_comp[cb], cr_comp[cr], r0Ref, g0Ref, b0Ref);
                    r0 = r0Ref[0];
                    g0 = g0Ref[0];
                    b0 = b0Ref[0];
                    r_comp[rLine++] = r0;
                    g_comp[gLine++] = g0;
                    b_comp[bLine++] = b0;
                    int[] r1Ref = {r1};
                    int[] g1Ref = {g1};
                    int[] b1Ref = {b1};
                    convertYccToRgb(nOff, nVmax, y_comp[yLine++], cb_comp[cb++], cr_comp[cr++], r1Ref, g1Ref, b1Ref);
                    r1 = r1Ref[0];
                    g1 = g1Ref[0];
                    b1 = b1Ref[0];
                    r_comp[rLine++] = r1;
                    g_comp[gLine++] = g1;
                    b_comp[bLine++] = b1;
                }
            }
        } else if (transformationType == 0) {
            for (int i = 0; i < height; i += 2) {
                _y_comp[_yLine] = y_comp[yLine] + width;
                _r_comp[_rLine] = r_comp[rLine] + width;
                _g_comp[_gLine] = g_comp[gLine] + width;
                _b_comp[_bLine] = b_comp[bLine] + width;
                // Within a row pair, four conversions share one chroma sample, which advances only
                // after the fourth. Two results go to r_comp, g_comp and b_comp, and the other two
                // to _r_comp, _g_comp and _b_comp.
                for (int j = 0; j < width; j += 2) {
                    int r0 = 0;
                    int g0 = 0;
                    int b0 = 0;
                    int r1 = 0;
                    int g1 = 0;
                    int b1 = 0;
                    int[] r0Ref = {r0};
                    int[] g0Ref = {g0};
                    int[] b0Ref = {b0};
                    convertYccToRgb(nOff, nVmax, y_comp[yLine++], cb_comp[cb], cr_comp[cr], r0Ref, g0Ref, b0Ref);
                    r0 = r0Ref[0];
                    g0 = g0Ref[0];
                    b0 = b0Ref[0];
                    r_comp[rLine++] = r0;
                    g_comp[gLine++] = g0;
                    b_comp[bLine++] = b0;
                    int[] r1Ref = {r1};
                    int[] g1Ref = {g0};
                    int[] b1Ref = {b0};
                    convertYccToRgb(nOff, nVmax, y_comp[yLine++], cb_comp[cb], cr_comp[cr], r1Ref, g1Ref, b1Ref);
                    r1 = r1Ref[0];
                    g1 = g1Ref[0];
                    b1 = b1Ref[0];
                    r_comp[rLine++] = r1;
                    g_comp[gLine++] = g1;
                    b_comp[bLine++] = b1;
                    int[] r2 = {r0};
                    int[] g2 = {g0};
                    int[] b2 = {b0};
                    convertYccToRgb(nOff, nVmax, _y_comp[_yLine++], cb_comp[cb], cr_comp[cr], r2, g2, b2);
                    r0 = r2[0];
                    g0 = g2[0];
                    b0 = b2[0];
                    _r_comp[_rLine++] = r0;
                    _g_comp[_gLine++] = g0;
                    _b_comp[_bLine++] = b0;
                    int[] r3 = {r1};
                    int[] g3 = {g1};
                    int[] b3 = {b1};
                    convertYccToRgb(nOff, nVmax, _y_comp[_yLine++], cb_comp[cb++], cr_comp[cr++], r3, g3, b3);
                    r1 = r3[0];
                    g1 = g3[0];
                    b1 = b3[0];
                    _r_comp[_rLine++] = r1;
                    _g_comp[_gLine++] = g1;
                    _b_comp[_bLine++] = b1;
                }
                // After the inner loop the main cursors skip one further width.
                yLine = yLine + width;
                rLine = rLine + width;
                gLine = gLine + width;
                bLine = bLine + width;
            }
        } else {
            // One chroma sample per luma sample, converted index by index.
            for (int i = 0; i < nReductor; i++) {
                int r0 = 0;
                int g0 = 0;
                int b0 = 0;
                int[] r0Ref = {r0};
                int[] g0Ref = {g0};
                int[] b0Ref = {b0};
                convertYccToRgb(nOff, nVmax, y_comp[yLine++], cb_comp[cb++], cr_comp[cr++], r0Ref, g0Ref, b0Ref);
                r = r0Ref[0];
                g = g0Ref[0];
                b = b0Ref[0];
                r_comp[rLine++] = r;
                g_comp[gLine++] = g;
                b_comp[bLine++] = b;
            }
        }
        // The converted arrays replace the coefficients of components 0, 1 and 2, which then hold
        // R, G and B.
        components.get_Item(0).setCoefficients(r_comp);
        components.get_Item(1).setCoefficients(g_comp);
        components.get_Item(2).setCoefficients(b_comp);
        // Subsampled layouts are now full size, so components 1 and 2 take component 0's width,
        // height, left and top; the type 2 layout already matches.
        if (transformationType != 2) {
            components.get_Item(1).setRight(width & 0xffffffffL);
            components.get_Item(1).setBottom(height & 0xffffffffL);
            components.get_Item(2).setRight(width & 0xffffffffL);
            components.get_Item(2).setBottom(height & 0xffffffffL);
            components.get_Item(1).setLeft(components.get_Item(0).getLeft());
            components.get_Item(2).setLeft(components.get_Item(0).getLeft());
            components.get_Item(1).setTop(components.get_Item(0).getTop());
            components.get_Item(2).setTop(components.get_Item(0).getTop());
        }
    }

    /**
     * A null array and a short one both throw the same error.
     */
    private static void requireLength(int[] values, long needed) {
        if (values == null || values.length < needed) {
            throw new Jpeg2000Exception("Component data does not match tile dimensions");
        }
    }

    // Converts one YCbCr sample to RGB, each channel clamped to [0, nVmax].
    private void convertYccToRgb(int offset, int nVmax, int y, int cb, int cr, int[] r, int[] g, int[] b) {
        // Chroma is centred on the offset before scaling, and each (int) cast truncates toward
        // zero. Example with offset 128, nVmax 255, y 100, cb 128 and cr 228: cr becomes 100,
        // giving R = 100+140 = 240, G = 100-71 = 29 and B = 100.
        cb -= offset;
        cr -= offset;
        r[0] = y + (int) (1.402 * (float) cr);
        if (r[0] < 0) r[0] = 0;
        else if (r[0] > nVmax) r[0] = nVmax;
        g[0] = y - (int) (0.344 * (float) cb + 0.714 * (float) cr);
        if (g[0] < 0) g[0] = 0;
        else if (g[0] > nVmax) g[0] = nVmax;
        b[0] = y + (int) (1.772 * (float) cb);
        if (b[0] < 0) b[0] = 0;
        else if (b[0] > nVmax) b[0] = nVmax;
    }

    /** The colour space (1 sRGB, 2 grey, 3 sYCC, 5 CMYK, -1 unknown), as resolveColorSpace sets it. */
    public int getColorSpace() {
        // Same field as getTransformStatus, so setColorSpace, setTransformStatus and
        // resolveColorSpace all change what both report.
        return transformStatus;
    }

    public void setColorSpace(int value) {
        transformStatus = value;
    }

    /** Converts sYCC components to sRGB (resolveColorSpace). */
    public void convertColorSpace() {
        // Throws the same exception as resolveColorSpace for an unsupported layout.
        resolveColorSpace();
    }

    /** The embedded ICC profile, or null. */
    public byte[] getIccProfile() {
        // Returns the data field, the same array that getData returns and setData replaces.
        return data;
    }
}
