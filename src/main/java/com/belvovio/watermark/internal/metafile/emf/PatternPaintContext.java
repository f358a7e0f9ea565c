/*
 * Fills device rasters with a two-colour hatch. The constructor inverts the pattern-to-device
 * transform once. getRaster then maps sample points of each device pixel back into pattern space,
 * and onLine decides whether each sample falls on a hatch line of the current 8-unit cell. Pixels
 * that are partly covered are mixed per channel by blend. getRaster reads colorModel, which
 * dispose clears, so it only works before dispose.
 */
package com.belvovio.watermark.internal.metafile.emf;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paint context of a hatch pattern: the metafile hatch styles (MS-WMF HatchStyle: 0 horizontal,
 * 1 vertical, 2 forward diagonal, 3 backward diagonal, 4 cross, 5 diagonal cross) drawn as one-unit
 * lines on an 8-unit cell in pattern space, with the fore colour on the lines and the back colour
 * between them. The transform maps pattern space to device space. With interpolation each device
 * pixel takes the coverage of four sub-samples; without it, the sample at its centre.
 */
public final class PatternPaintContext implements PaintContext {

    /**
     * Pattern coordinates are reduced modulo this, so u and v in onLine always lie in 0..7.
     */
    private static final int CELL = 8;
    /**
     * Gives four sample points per pixel at each pairing of these offsets, so coverage comes in
     * quarters.
     */
    private static final double[] SUBSAMPLES = {0.25, 0.75};

    private final int hatchStyle;
    private final int foreArgb;
    private final int backArgb;
    private ColorModel colorModel;
    private final boolean interpolate;
    private final AffineTransform inverse;

    public PatternPaintContext(int hatchStyle, Color foreColor, Color backColor, ColorModel colorModel,
                               boolean interpolate, AffineTransform transform) {
        this.hatchStyle = hatchStyle;
        this.foreArgb = foreColor.getRGB();
        this.backArgb = backColor.getRGB();
        this.colorModel = colorModel;
        this.interpolate = interpolate;
        AffineTransform inv;
        // A non-invertible transform, such as one with zero scale, falls back to the identity,
        // which draws the pattern unscaled in device space.
        try {
            inv = transform.createInverse();
        } catch (NoninvertibleTransformException e) {
            inv = new AffineTransform();
        }
        this.inverse = inv;
    }

    @Override
    public void dispose() {
        colorModel = null;
    }

    @Override
    public ColorModel getColorModel() {
        return colorModel;
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        WritableRaster raster = colorModel.createCompatibleWritableRaster(w, h);
        // Fore and back pixel data are converted once per raster; only mixed pixels need a
        // conversion of their own.
        Object foreData = colorModel.getDataElements(foreArgb, null);
        Object backData = colorModel.getDataElements(backArgb, null);
        // Scratch buffer that onLine reuses for every sample to avoid an allocation per point.
        double[] point = new double[2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                if (interpolate) {
                    int hits = 0;
                    for (double dy : SUBSAMPLES) {
                        for (double dx : SUBSAMPLES) {
                            // The raster's top-left is at device (x, y), so x + i is the device
                            // column of this pixel.
                            if (onLine(x + i + dx, y + j + dy, point)) {
                                hits++;
                            }
                        }
                    }
                    if (hits == 0) {
                        raster.setDataElements(i, j, backData);
                    } else if (hits == 4) {
                        raster.setDataElements(i, j, foreData);
                    } else {
                        // Partial coverage, for example 2 hits of 4 gives 0.5 and the colour
                        // halfway between back and fore.
                        raster.setDataElements(i, j, colorModel.getDataElements(blend(hits / 4f), null));
                    }
                } else {
                    // Without interpolation, only the pixel centre is tested, which gives hard
                    // edges.
                    raster.setDataElements(i, j, onLine(x + i + 0.5, y + j + 0.5, point) ? foreData : backData);
                }
            }
        }
        return raster;
    }

    private boolean onLine(double deviceX, double deviceY, double[] point) {
        point[0] = deviceX;
        point[1] = deviceY;
        // Transforms the point in place from device space to pattern space.
        inverse.transform(point, 0, point, 0, 1);
        // Flooring before floorMod keeps negative coordinates in range, for example -1.3 floors to
        // -2 and then maps to 6.
        int u = Math.floorMod((int) Math.floor(point[0]), CELL);
        int v = Math.floorMod((int) Math.floor(point[1]), CELL);
        switch (hatchStyle) {
            case 0:
                return v == 0;
            case 1:
                return u == 0;
            case 2:
                return u == v;
            case 3:
                // Runs from (0,7) to (7,0), the opposite diagonal to style 2.
                return u + v == CELL - 1;
            case 4:
                return u == 0 || v == 0;
            case 5:
                return u == v || u + v == CELL - 1;
            // An unknown style has no lines, so every pixel takes the back colour.
            default:
                return false;
        }
    }

    private int blend(float coverage) {
        int argb = 0;
        // Interpolates each of the four 8-bit channels, alpha included, on its own.
        for (int shift = 0; shift < 32; shift += 8) {
            int fore = (foreArgb >>> shift) & 0xFF;
            int back = (backArgb >>> shift) & 0xFF;
            // For example, back 0x00, fore 0xFF and coverage 0.25 give 63.75, which rounds to 64.
            argb |= (Math.round(back + (fore - back) * coverage) & 0xFF) << shift;
        }
        return argb;
    }
}
