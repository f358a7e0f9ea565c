/*
 * Converts four-component CMYK colours to RGB in two ways. The default convert interpolates in a
 * static lookup table that is read from a bundled text resource during class initialisation, so a
 * missing resource makes the class fail to load. convertCached instead sends the input through a
 * shared set of two ICC profiles, loaded lazily under a static lock, and memoises each result in a
 * cache owned by the instance.
 */
package com.belvovio.watermark.internal.pdf.internal.colorspaces;

import com.belvovio.watermark.internal.pdf.internal.caching.ColorCache;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.pdf.internal.icc.IccProfileSet;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import java.io.InputStream;

public class IccColorConverter extends ColorConverterBase {
    private static IccProfileSet sharedProfile = null;
    /**
     * Filled during static initialisation with 16384 entries, one per grid point, each holding
     * three components in 0..255 stored as signed bytes.
     */
    private static byte[][] cmykLookup = loadCmykLookup();
    /**
     * Created on the first convertCached call, so each instance keeps its own results.
     */
    private ColorCache profileCache = null;
    private static Object lock = new Object();

    /**
     * Adds the coated CMYK profile and then the sRGB profile to one shared IccProfileSet; the
     * field is checked again inside the lock so that a caller which waited on the lock does not
     * load the profiles a second time. A missing resource throws IllegalStateException naming the
     * file.
     */
    private static IccProfileSet loadProfiles() {
        if (sharedProfile == null) {
            synchronized (lock) {
                if (sharedProfile == null) {
                    String name = "SWOP2006_Coated3v2.icc";
                    StringBuilder append = new StringBuilder().append("/com/belvovio/watermark/internal/c/a/pd/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/");
                    String name2 = append.append("SWOP2006_Coated3v2.icc").toString();
                    sharedProfile = new IccProfileSet();
                    InputStream resourceAsStream = IccColorConverter.class.getResourceAsStream(name2);
                    if (resourceAsStream == null) {
                        throw new IllegalStateException(String.format("Resource file %s not found in assembly", name));
                    }
                    sharedProfile.addProfile(Stream.fromInputStream(resourceAsStream));
                    String name4 = "sRGB_IEC61966-2-1_black_scaled.icc";
                    StringBuilder append2 = new StringBuilder().append("/com/belvovio/watermark/internal/c/a/pd/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/");
                    String name5 = append2.append("sRGB_IEC61966-2-1_black_scaled.icc").toString();
                    InputStream resourceAsStream2 = IccColorConverter.class.getResourceAsStream(name5);
                    if (resourceAsStream2 == null) {
                        throw new IllegalStateException(String.format("Resource file %s not found in assembly", name4));
                    }
                    sharedProfile.addProfile(Stream.fromInputStream(resourceAsStream2));
                }
            }
        }
        return sharedProfile;
    }

    /**
     * Loads the profiles first, then looks the input up in the instance cache; on a miss it
     * transforms through the profile set and stores the result under the same input.
     */
    public void convertCached(double[] input, double[] result) {
        IccProfileSet profiles = loadProfiles();
        if (this.profileCache == null) {
            this.profileCache = new ColorCache();
        }
        if (!this.profileCache.tryGet(input, result)) {
            profiles.transform(input, result);
            this.profileCache.put(input, result);
        }
    }

    @Override
    public void convert(double[] input, double[] result) {
        // Uses the lookup-table interpolation, not the ICC profiles that convertCached uses.
        cmykToRgb(input, result);
    }

    @Override
    public int getInputComponentCount() {
        return 4;
    }

    @Override
    public int getOutputComponentCount() {
        return 4;
    }

    @Override
    public PdfColor createTransformer() {
        return new CmykColor();
    }

    @Override
    public PdfEntry getColorMapping() {
        return getDefaultColorMapping();
    }

    // Interpolates between the 16 surrounding grid points of the 8x16x16x8 CMYK-to-RGB table.
    private static void cmykToRgb(double[] ccmyk, double[] rgb) {
        double ciCyan = ccmyk[0];
        double ciMagenta = ccmyk[1];
        double ciYellow = ccmyk[2];
        double ciBlack = ccmyk[3];
        // Clamps each component to [0, 1]; the trailing 0.5 branch is reached only for NaN,
        // because every comparison with NaN is false.
        double ciCyan2 = ciCyan < 0.0d ? 0.0d : ciCyan > 1.0d ? 1.0d : ciCyan <= 1.0d ? ciCyan : 0.5d;
        double ciMagenta2 = ciMagenta < 0.0d ? 0.0d : ciMagenta > 1.0d ? 1.0d : ciMagenta <= 1.0d ? ciMagenta : 0.5d;
        double ciYellow2 = ciYellow < 0.0d ? 0.0d : ciYellow > 1.0d ? 1.0d : ciYellow <= 1.0d ? ciYellow : 0.5d;
        double ciBlack2 = ciBlack < 0.0d ? 0.0d : ciBlack > 1.0d ? 1.0d : ciBlack <= 1.0d ? ciBlack : 0.5d;
        // Grid cell per axis: cyan and black have 8 levels (scale 7), magenta and yellow 16 (scale
        // 15). Cyan 0.5 gives 7 * 0.5 = 3.5, so cell 3 with fraction 0.5.
        int n0 = (int) (7.0d * ciCyan2);
        int n1 = (int) (15.0d * ciMagenta2);
        int n2 = (int) (15.0d * ciYellow2);
        int n3 = (int) (7.0d * ciBlack2);
        double ptInCube = (7.0d * ciCyan2) - n0;
        double ptInCube2 = (15.0d * ciMagenta2) - n1;
        double ptInCube3 = (15.0d * ciYellow2) - n2;
        double ptInCube4 = (7.0d * ciBlack2) - n3;
        // Flat index with black varying fastest; strides 2048, 128, 8 and 1 match the 8x16x16x8
        // layout. Cells (3, 0, 0, 0) give 6144.
        int index = (n0 * 2048) + (n1 * 128) + (n2 * 8) + (n3 * 1);
        // Neighbour one step up on each axis. At the top level (component exactly 1) it collapses
        // onto the same point, which keeps the index inside the 16384 entries; the fraction there
        // is 0, so no weight is lost.
        int index0 = n0 >= 7 ? index : (n0 * 2048) + 2048 + (n1 * 128) + (n2 * 8) + (n3 * 1);
        int index1 = n1 >= 15 ? index : index + 128;
        int index2 = n2 >= 15 ? index : index + 8;
        int index3 = n3 >= 7 ? index : index + 1;
        double dSum = 0.0d;
        double dSum2 = 0.0d;
        double dSum3 = 0.0d;
        // Each bit of i chooses the low or high neighbour on one axis, so the 16 passes visit
        // every corner of the four-dimensional cell.
        for (int i = 0; i < 16; i++) {
            int n = index;
            if ((i & 1) != 0) {
                n += index0 - index;
            }
            if ((i & 2) != 0) {
                n += index1 - index;
            }
            if ((i & 4) != 0) {
                n += index2 - index;
            }
            if ((i & 8) != 0) {
                n += index3 - index;
            }
            // The corner weight is the product of the fraction or (1 - fraction) on each axis, and
            // the 16 weights sum to 1. With a cyan fraction of 0.5 and the other fractions 0, only
            // the two cyan corners get weight, 0.5 each.
            double ohNo = 1.0d;
            if ((i & 1) != 0) {
                ohNo = 1.0d * ptInCube;
            } else {
                ohNo = 1.0d * (1.0d - ptInCube);
            }
            if ((i & 2) != 0) {
                ohNo *= ptInCube2;
            } else {
                ohNo *= 1.0d - ptInCube2;
            }
            if ((i & 4) != 0) {
                ohNo *= ptInCube3;
            } else {
                ohNo *= 1.0d - ptInCube3;
            }
            if ((i & 8) != 0) {
                ohNo *= ptInCube4;
            } else {
                ohNo *= 1.0d - ptInCube4;
            }
            // & 255 reads the stored signed byte back as 0..255.
            dSum += (cmykLookup[n][0] & 255) * ohNo;
            dSum2 += (cmykLookup[n][1] & 255) * ohNo;
            dSum3 += (cmykLookup[n][2] & 255) * ohNo;
        }
        // Clamps the weighted sums to 0..255 before scaling each channel to 0..1.
        if (dSum < 0.0d) {
            dSum = 0.0d;
        }
        if (dSum > 255.0d) {
            dSum = 255.0d;
        }
        if (dSum2 < 0.0d) {
            dSum2 = 0.0d;
        }
        if (dSum2 > 255.0d) {
            dSum2 = 255.0d;
        }
        if (dSum3 < 0.0d) {
            dSum3 = 0.0d;
        }
        if (dSum3 > 255.0d) {
            dSum3 = 255.0d;
        }
        rgb[0] = dSum / 255.0d;
        rgb[1] = dSum2 / 255.0d;
        rgb[2] = dSum3 / 255.0d;
    }

    // The table resource holds space-terminated decimal values, three per grid point.
    private static byte[][] loadCmykLookup() {
        // Allocates all 16384 = 8 * 16 * 16 * 8 entries up front, so each one has a three-byte
        // array to fill.
        byte[][] lut = new byte[16384][];
        for (int nV = 0; nV < 16384; nV++) {
            lut[nV] = new byte[3];
        }
        String name = "cmyk2rgb.cmyk";
        StringBuilder append = new StringBuilder().append("/com/belvovio/watermark/internal/c/a/pd/engine/presentation/independentimpl/colorinitializerstrategies/IccProfile/");
        String name2 = append.append("cmyk2rgb.cmyk").toString();
        InputStream resourceAsStream = IccColorConverter.class.getResourceAsStream(name2);
        if (resourceAsStream == null) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", name));
        }
        Stream stream = Stream.fromInputStream(resourceAsStream);
        // Reads three numbers per entry, in order, each ended by exactly one space; the characters
        // before the space are parsed as a decimal integer and narrowed to a byte, so 200 is
        // stored as -56 and read back as 200 through & 255. An empty token, for example from two
        // spaces in a row, throws NumberFormatException.
        for (int nV2 = 0; nV2 < 16384; nV2++) {
            StringBuilder number = new StringBuilder();
            char ch = (char) (stream.readByte() & 255);
            while (ch != ' ') {
                number.append(ch);
                ch = (char) (stream.readByte() & 255);
            }
            lut[nV2][0] = (byte) Integer.valueOf(number.toString()).intValue();
            StringBuilder number2 = new StringBuilder();
            char ch2 = (char) (stream.readByte() & 255);
            while (ch2 != ' ') {
                number2.append(ch2);
                ch2 = (char) (stream.readByte() & 255);
            }
            lut[nV2][1] = (byte) Integer.valueOf(number2.toString()).intValue();
            StringBuilder number3 = new StringBuilder();
            char ch3 = (char) (stream.readByte() & 255);
            while (ch3 != ' ') {
                number3.append(ch3);
                ch3 = (char) (stream.readByte() & 255);
            }
            lut[nV2][2] = (byte) Integer.valueOf(number3.toString()).intValue();
        }
        stream.close();
        return lut;
    }
}
