/*
 * Picks and builds the converter that rewrites image lines from one raster layout into another.
 * The choice rests on the source and destination PixelFormat codes, their bit depths and the
 * palette-mapping method. createConverter tests its cases in a fixed order: a supplied
 * colour-conversion operation first, then an unchanged line copy, then a decision tree keyed on
 * the source format. Each leaf of that tree constructs one concrete converter, and every unlisted
 * combination ends in NotSupportedException. The two private helpers decide whether lines may be
 * copied as they are, checking palettes on the way, and are consulted from two points in the tree.
 * Nothing is kept between calls; every input arrives through the parameters.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorModelFactory;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace.operations.ColorConvertOperation;
import java.util.Map;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Holds only static methods and no fields, so calls share no state and need no instance.
 */
public class PixelConverterFactory {
    /**
     * Returns a new converter on every call and never null, because each branch either assigns
     * pixelConverter or throws. width, height, stride and depalettizedValue pass unchanged to
     * whichever converter is chosen. The palettes, colorPreMap and fallbackPaletteIndex reach only
     * the indexed-output and palette-to-palette converters, and convertColors reaches only the
     * colour-converting one. Most leaves are handed colorModelFactory.getColorModel(); the copy
     * leaves and the colour-converting leaf keep the factory itself.
     */
    public static PixelConverter createConverter(int width, int height, int stride, ColorPalette sourcePalette, PixelFormat sourceRaster, ColorModelFactory colorModelFactory, ColorPalette destinationColorPalette, PixelFormat destinationRaster, int depalettizedValue, int paletteMappingMethod, Map<Integer, Integer> colorPreMap, ColorConvertOperation convertColors, int fallbackPaletteIndex) {
        PixelConverter pixelConverter;
        // Source depth, read once here and compared throughout against the destination depth on
        // the next line; both are also the inputs to the copy test.
        int bpp = sourceRaster.getBitsPerPixel();
        int bitsPerPixel = destinationRaster.getBitsPerPixel();
        // Tested before any format or depth, so with mapping method 2 and an operation supplied,
        // no combination can be rejected as unsupported. With method 2 and a null operation,
        // selection falls through to the ordinary tree, where the copy test below always answers
        // false for method 2.
        if (paletteMappingMethod == 2 && convertColors != null) {
            pixelConverter = new ColorConvertingConverter(width, height, stride, sourceRaster, colorModelFactory, destinationRaster, depalettizedValue, convertColors);
        } else if (sourceRaster.getPixelFormat() == destinationRaster.getPixelFormat() && requiresPaletteMapping(sourcePalette, destinationColorPalette, paletteMappingMethod, bpp, bitsPerPixel)) {
            // Chosen when both rasters share a pixel format and the helper reports the lines
            // interchangeable. Because && short-circuits, the helper and its palette exceptions
            // run here only for matching formats. Example: method 0, format 1 at 8 bits to format
            // 1 at 8 bits gives a raw copy, while method 2 with no operation at the same depths
            // moves on to the tree.
            pixelConverter = new RawLineCopy(width, height, stride, colorModelFactory, depalettizedValue, sourceRaster);
        } else if (sourceRaster.getPixelFormat() == 0) {
            // Format-0 sources. The first two tests read only the destination, so a format-0
            // source of any depth bound for format 4, or for 16-bit format 0, is taken here before
            // the 16-bit source block further down is considered.
            if (destinationRaster.getPixelFormat() == 4) {
                pixelConverter = new Format0ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 0 && destinationRaster.getBitsPerPixel() == 16) {
                pixelConverter = new Format0ToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 3 && sourceRaster.getBitsPerPixel() == 8) {
                // The next four destinations are accepted only from an 8-bit source. Example:
                // 8-bit format 0 to 32-bit format 1 selects Format0ToBpp32Converter, while the
                // same source bound for 24-bit format 2 matches none of these tests and, not being
                // 16-bit, reaches the throw at the end of this branch.
                pixelConverter = new Format0ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 24 && destinationRaster.getPixelFormat() == 1 && sourceRaster.getBitsPerPixel() == 8) {
                pixelConverter = new Format0ToBpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 32 && destinationRaster.getPixelFormat() == 1 && sourceRaster.getBitsPerPixel() == 8) {
                pixelConverter = new Format0ToBpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 2 && destinationRaster.getBitsPerPixel() == 32 && sourceRaster.getBitsPerPixel() == 8) {
                pixelConverter = new Format0ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (sourceRaster.getBitsPerPixel() == 16) {
                // 16-bit format-0 sources: a format-3 destination at any depth, formats 1 and 2 at
                // the depths listed, then any 8-bit destination.
                if (destinationRaster.getPixelFormat() == 3) {
                    pixelConverter = new Format0Bpp16ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getBitsPerPixel() == 24 && destinationRaster.getPixelFormat() == 1) {
                    pixelConverter = new Format0Bpp16ToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getBitsPerPixel() == 32 && destinationRaster.getPixelFormat() == 1) {
                    pixelConverter = new Format0Bpp16ToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getBitsPerPixel() == 16 && destinationRaster.getPixelFormat() == 1) {
                    // Reached only for 16-bit format 1; 16-bit format-0 destinations were already
                    // taken by the earlier destination-only test.
                    pixelConverter = new Format0Bpp16ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getPixelFormat() == 2 && destinationRaster.getBitsPerPixel() == 32) {
                    pixelConverter = new Format0Bpp16ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getPixelFormat() == 2 && destinationRaster.getBitsPerPixel() == 24) {
                    pixelConverter = new Format0Bpp16ToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getBitsPerPixel() == 8) {
                    // Takes every remaining 8-bit destination, whatever its pixel format code.
                    pixelConverter = new Format0Bpp16ToBpp8Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else {
                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                }
            } else {
                // Reached by format-0 sources that are neither 16-bit nor matched by an 8-bit-only
                // case above, for example a 24-bit source bound for 24-bit format 1.
                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 3) {
            // Format-3 sources: formats 1 and 2 are matched by exact depth, then format 4, then
            // format 0 at 8 or 16 bits, and the last case takes any other 8-bit destination.
            if (destinationRaster.getBitsPerPixel() == 24 && destinationRaster.getPixelFormat() == 2) {
                pixelConverter = new Format3ToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 32 && destinationRaster.getPixelFormat() == 2) {
                pixelConverter = new Format3ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 24 && destinationRaster.getPixelFormat() == 1) {
                pixelConverter = new Format3ToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 16 && destinationRaster.getPixelFormat() == 1) {
                pixelConverter = new Format3ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 32 && destinationRaster.getPixelFormat() == 1) {
                pixelConverter = new Format3ToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 4) {
                pixelConverter = new Format3ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 0 && destinationRaster.getBitsPerPixel() == 8) {
                pixelConverter = new Format3ToFormat0Bpp8Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 0 && destinationRaster.getBitsPerPixel() == 16) {
                pixelConverter = new Format3ToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getBitsPerPixel() == 8) {
                // The only format-3 leaf given the destination palette and fallback index. The
                // fallback range check in the format-1 branch does not run for format-3 sources,
                // so the index arrives here as passed in.
                pixelConverter = new Format3ToIndexedConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, destinationColorPalette, fallbackPaletteIndex);
            } else {
                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 4) {
            // Format-4 sources have no catch-all 8-bit leaf: of the 8-bit destinations only format
            // 0 is accepted, so for example 8-bit format 1 ends in the throw.
            if (destinationRaster.getPixelFormat() == 1 && destinationRaster.getBitsPerPixel() == 24) {
                pixelConverter = new Format4ToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 1 && destinationRaster.getBitsPerPixel() == 16) {
                pixelConverter = new Format4ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 1 && destinationRaster.getBitsPerPixel() == 32) {
                pixelConverter = new Format4ToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 2 && destinationRaster.getBitsPerPixel() == 32) {
                pixelConverter = new Format4ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 2 && destinationRaster.getBitsPerPixel() == 24) {
                pixelConverter = new Format4ToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 0 && destinationRaster.getBitsPerPixel() == 16) {
                pixelConverter = new Format4ToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 0 && destinationRaster.getBitsPerPixel() == 8) {
                pixelConverter = new Format4ToFormat0Bpp8Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else if (destinationRaster.getPixelFormat() == 3) {
                pixelConverter = new Format4ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else {
                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 0) {
            if (destinationRaster.getPixelFormat() == 1 || destinationRaster.getPixelFormat() == 2) {
                if (destinationRaster.getBitsPerPixel() == 24) {
                    pixelConverter = new Format0ToBpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else if (destinationRaster.getBitsPerPixel() == 32) {
                    pixelConverter = new Format0ToBpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                } else {
                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                }
            } else if (destinationRaster.getPixelFormat() == 3) {
                pixelConverter = new Format0ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else {
                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 5) {
            // Format-5 sources accept a single destination, format 4; every other pair throws.
            if (destinationRaster.getPixelFormat() == 4) {
                pixelConverter = new Format5ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
            } else {
                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 2) {
            // Format-2 sources are split first by their own depth; only 24 and 32 bits are
            // handled, and any other depth throws at the default.
            switch (sourceRaster.getBitsPerPixel()) {
                case 24:
                    // Within a depth, the destination pixel format is chosen first and then, where
                    // several depths are allowed, the destination depth.
                    switch (destinationRaster.getPixelFormat()) {
                        case 0:
                            switch (destinationRaster.getBitsPerPixel()) {
                                case 8:
                                    pixelConverter = new Format2Bpp24ToFormat0Bpp8Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 16:
                                    pixelConverter = new Format2Bpp24ToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                default:
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                            break;
                        case 1:
                            switch (destinationRaster.getBitsPerPixel()) {
                                case 16:
                                    pixelConverter = new Format2Bpp24ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 24:
                                    pixelConverter = new Format2Bpp24ToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 32:
                                    pixelConverter = new Format2Bpp24ToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                default:
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                            break;
                        case 2:
                            // A 24-bit format-2 source converts within format 2 only to 32 bits. A
                            // same-depth request reaches this point only when the copy test
                            // refused it, which for equal depths happens only under mapping method
                            // 2 with a null operation, and it then throws.
                            if (destinationRaster.getBitsPerPixel() == 32) {
                                pixelConverter = new Format2Bpp24ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                // This break sits inside the if yet still ends the enclosing
                                // switch, so the else branch is the only way on to the throw.
                                break;
                            } else {
                                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                        case 3:
                            // Format-3 and format-4 destinations are taken at any depth, with no
                            // depth test.
                            pixelConverter = new Format2Bpp24ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                            break;
                        case 4:
                            pixelConverter = new Format2Bpp24ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                            break;
                        default:
                            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                    }
                    break;
                case 32:
                    // Same layout as for a 24-bit source, with one more leaf: 8-bit format 1,
                    // which also receives the destination palette and fallback index.
                    switch (destinationRaster.getPixelFormat()) {
                        case 0:
                            switch (destinationRaster.getBitsPerPixel()) {
                                case 8:
                                    pixelConverter = new Format2Bpp32ToFormat0Bpp8Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 16:
                                    pixelConverter = new Format2Bpp32ToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                default:
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                            break;
                        case 1:
                            switch (destinationRaster.getBitsPerPixel()) {
                                case 8:
                                    // The fallback index is not range-checked for format-2
                                    // sources; the check further down applies only to format-1
                                    // sources.
                                    pixelConverter = new Format2Bpp32ToIndexedConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, destinationColorPalette, fallbackPaletteIndex);
                                    break;
                                case 16:
                                    pixelConverter = new Format2Bpp32ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 24:
                                    // The two swap converters are also chosen for 32-bit format-1
                                    // sources bound for format 2, so they cover both directions
                                    // between formats 1 and 2 at 32 bits.
                                    pixelConverter = new Bpp32ToBpp24FormatSwapConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                case 32:
                                    pixelConverter = new Bpp32FormatSwapConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                default:
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                            break;
                        case 2:
                            // As for the 24-bit source, an equal-depth 32-bit request lands here
                            // only under mapping method 2 with a null operation and then throws.
                            if (destinationRaster.getBitsPerPixel() == 24) {
                                pixelConverter = new Format2Bpp32ToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            } else {
                                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                            }
                        case 3:
                            pixelConverter = new Format2Bpp32ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                            break;
                        case 4:
                            pixelConverter = new Format2Bpp32ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                            break;
                        default:
                            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                    }
                    break;
                default:
                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
            }
        } else if (sourceRaster.getPixelFormat() == 1) {
            // Evaluates the helper for every format-1 source, whatever the destination format.
            // Under mapping method 1 a missing palette on a side of 8 bits or less therefore
            // raises ArgumentException here, before any converter is chosen. Under method 2 the
            // helper returns false with no checks.
            if (requiresPaletteMapping(sourcePalette, destinationColorPalette, paletteMappingMethod, bpp, bitsPerPixel) && destinationRaster.getPixelFormat() == 1) {
                pixelConverter = new RawLineCopy(width, height, stride, colorModelFactory, depalettizedValue, sourceRaster);
            } else {
                // Rejects a fallback index that cannot be addressed at the destination depth,
                // unless method 2 is in use or the destination is deeper than 8 bits. It applies
                // to every format-1 source, including 16-, 24- and 32-bit ones. Example: a 4-bit
                // destination has 2^4 = 16 entries, so 15 passes and 16 throws
                // ArgumentOutOfRangeException; a negative index is not caught by this test.
                if (paletteMappingMethod != 2 && bitsPerPixel <= 8 && fallbackPaletteIndex >= (int) MathHelper.pow(2.0d, bitsPerPixel)) {
                    throw new ArgumentOutOfRangeException("fallbackIndex", StringHelper.concatObjects("Cannot use fallback index since the index value is out of range for the ", destinationRaster, " format."));
                }
                // For 16-bit sources the destination pixel format is never read. Depth alone picks
                // indexed output (8 bits or less), 24-bit output, or the remaining converter for
                // every other depth, 16 and 32 included.
                if (bpp == 16) {
                    if (bitsPerPixel <= 8) {
                        pixelConverter = new Format1Bpp16ToIndexedConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, destinationColorPalette, fallbackPaletteIndex);
                    } else if (bitsPerPixel == 24) {
                        pixelConverter = new Format1Bpp16ToBpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    } else {
                        pixelConverter = new Format1Bpp16ToOtherDepthConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    }
                } else if (bpp == 24) {
                    // 24-bit sources: the three format-1 destination depths are matched first, and
                    // all other pairs are routed by destination format in the switch below.
                    if (bitsPerPixel <= 8 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp24ToIndexedConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, destinationColorPalette, fallbackPaletteIndex);
                    } else if (bitsPerPixel == 16 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp24ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    } else if (bitsPerPixel == 32 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp24ToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    } else {
                        // A format-1 destination reaching this switch has a depth not listed
                        // above, such as 24 bits, and hits the default. For equal 24-bit depths
                        // that happens only when the copy test refused, i.e. mapping method 2 with
                        // a null operation.
                        switch (destinationRaster.getPixelFormat()) {
                            case 0:
                                // Format-0 destinations are accepted here with no test of their
                                // depth.
                                pixelConverter = new Format1Bpp24ToFormat0Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            case 2:
                                if (destinationRaster.getBitsPerPixel() == 24) {
                                    pixelConverter = new Format1Bpp24ToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                } else if (destinationRaster.getBitsPerPixel() == 32) {
                                    pixelConverter = new Format1Bpp24ToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                } else {
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                                }
                            case 3:
                                pixelConverter = new Format1Bpp24ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            case 4:
                                pixelConverter = new Format1Bpp24ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            default:
                                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                        }
                    }
                } else if (bpp == 32) {
                    // 32-bit sources follow the 24-bit routing, except that format-2 destinations
                    // use the swap converters shared with 32-bit format-2 sources.
                    if (bitsPerPixel <= 8 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp32ToIndexedConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, destinationColorPalette, fallbackPaletteIndex);
                    } else if (bitsPerPixel == 16 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp32ToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    } else if (bitsPerPixel == 24 && destinationRaster.getPixelFormat() == 1) {
                        pixelConverter = new Format1Bpp32ToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                    } else {
                        // As with 24 bits, a 32-bit format-1 destination gets here only when the
                        // copy test refused it, and falls to the default.
                        switch (destinationRaster.getPixelFormat()) {
                            case 0:
                                pixelConverter = new Format1Bpp32ToFormat0Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            case 2:
                                if (destinationRaster.getBitsPerPixel() == 24) {
                                    pixelConverter = new Bpp32ToBpp24FormatSwapConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                } else if (destinationRaster.getBitsPerPixel() == 32) {
                                    pixelConverter = new Bpp32FormatSwapConverter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                    break;
                                } else {
                                    throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                                }
                            case 3:
                                pixelConverter = new Format1Bpp32ToFormat3Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            case 4:
                                pixelConverter = new Format1Bpp32ToFormat4Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue);
                                break;
                            default:
                                throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                        }
                    }
                } else if (bpp == bitsPerPixel) {
                    // Sources left here have a depth other than 16, 24 or 32. This leaf keeps the
                    // depth and remaps indices between the two palettes, and it receives no
                    // destination raster. Equal depths arrive here when the destination format
                    // differs, when method 1 found the palettes not equivalent, or under method 2
                    // with no operation.
                    pixelConverter = new PaletteRemapConverter(width, height, stride, sourcePalette, sourceRaster, colorModelFactory.getColorModel(), depalettizedValue, destinationColorPalette, paletteMappingMethod, colorPreMap, fallbackPaletteIndex);
                } else if (bpp > bitsPerPixel) {
                    // Source deeper than destination, for example 8-bit indices bound for a 4-bit
                    // palette. Like the next leaf, it gets both palettes, colorPreMap and the
                    // fallback index.
                    pixelConverter = new PaletteDepthReducingConverter(width, height, stride, sourcePalette, sourceRaster, colorModelFactory.getColorModel(), depalettizedValue, destinationColorPalette, destinationRaster, paletteMappingMethod, colorPreMap, fallbackPaletteIndex);
                } else if (bpp <= 8 && bitsPerPixel <= 8) {
                    // Source shallower, with both depths at 8 bits or less, for example 1-bit
                    // indices bound for an 8-bit palette.
                    pixelConverter = new PaletteDepthExpandingConverter(width, height, stride, sourcePalette, sourceRaster, colorModelFactory.getColorModel(), depalettizedValue, destinationColorPalette, destinationRaster, paletteMappingMethod, colorPreMap, fallbackPaletteIndex);
                } else if (bitsPerPixel == 16) {
                    // From here the source depth is below the destination's and the destination is
                    // deeper than 8 bits. The converters receive only the source palette, and at
                    // 16 bits only formats 0 and 1 are accepted.
                    switch (destinationRaster.getPixelFormat()) {
                        case 0:
                            pixelConverter = new IndexedToFormat0Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        case 1:
                            pixelConverter = new IndexedToFormat1Bpp16Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        default:
                            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                    }
                } else if (bitsPerPixel == 24) {
                    // At 24 bits only formats 1 and 2 are accepted.
                    switch (destinationRaster.getPixelFormat()) {
                        case 1:
                            pixelConverter = new IndexedToFormat1Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        case 2:
                            pixelConverter = new IndexedToFormat2Bpp24Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        default:
                            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                    }
                } else {
                    // Any other destination depth above 8 bits, for example 32, lands here; again
                    // only formats 1 and 2 are accepted.
                    switch (destinationRaster.getPixelFormat()) {
                        case 1:
                            pixelConverter = new IndexedToFormat1Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        case 2:
                            pixelConverter = new IndexedToFormat2Bpp32Converter(width, height, stride, sourceRaster, colorModelFactory.getColorModel(), destinationRaster, depalettizedValue, sourcePalette);
                            break;
                        default:
                            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
                    }
                }
            }
        } else {
            // Source format codes other than 0 through 5 end here.
            throw new NotSupportedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", sourceRaster, destinationRaster));
        }
        return pixelConverter;
    }

    // True when lines can be copied unchanged: equal depths and, for mapping method 1, equivalent palettes.
    private static boolean requiresPaletteMapping(ColorPalette sourceColorPalette, ColorPalette destinationColorPalette, int paletteMappingMethod, int bpp, int bitsPerPixel) {
        boolean requiresPaletteMapping;
        // Method 1 compares palette contents, and only under method 1 are the palettes required to
        // exist. Every other method decides from the depths alone.
        if (paletteMappingMethod == 1) {
            // The source side is checked first, so when both palettes are missing at 8 bits or
            // less, the exception names the source palette.
            if (bpp <= 8 && sourceColorPalette == null) {
                throw new ArgumentException("sourcePalette", "The source palette must exist for bits count <= 8.");
            } else if (bitsPerPixel <= 8 && destinationColorPalette == null) {
                throw new ArgumentException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            } else {
                // Under method 1, equal depths above 8 bits count as matching without either
                // palette being read; see palettesMatch.
                requiresPaletteMapping = palettesMatch(sourceColorPalette, destinationColorPalette, bpp, bitsPerPixel);
            }
        } else {
            // Example: method 0 with 8-bit to 8-bit gives true; method 2 with the same depths
            // gives false; any method with 8-bit to 4-bit gives false.
            requiresPaletteMapping = bpp != bitsPerPixel ? false : paletteMappingMethod != 2;
        }
        return requiresPaletteMapping;
    }

    // Every used source palette entry must resolve to the same index in the destination palette.
    private static boolean palettesMatch(ColorPalette sourceColorPalette, ColorPalette destinationColorPalette, int bpp, int bitsPerPixel) {
        // Unequal depths never match. Equal depths start as matching, and only indexed depths of 8
        // bits or less go on to have their entries compared.
        boolean paletteEquivalency = bpp == bitsPerPixel;
        if (paletteEquivalency && bpp <= 8) {
            // A palette object trivially matches itself, so the entry scan is skipped when both
            // arguments are the same reference.
            if (!ObjectHelper.referenceEquals(sourceColorPalette, destinationColorPalette)) {
                paletteEquivalency = true;
                // Both palettes are present here: the caller's method-1 checks demand them
                // whenever a depth is 8 bits or less, and here both depths are equal and at most
                // 8.
                int[] sourcePaletteArgb = sourceColorPalette.getArgb32Entries();
                int[] destinationPaletteArgb = destinationColorPalette.getArgb32Entries();
                // Entries beyond what the depth can address are ignored. Example: a 4-bit palette
                // counts at most 2^4 = 16 entries even if its array is longer.
                int sourceEntriesRequired = (int) MathHelper.pow(2.0d, bpp);
                int destinationEntriesRequired = (int) MathHelper.pow(2.0d, bitsPerPixel);
                int sourceActualColors = MathHelper.min(sourcePaletteArgb.length, sourceEntriesRequired);
                int destinationActualColors = MathHelper.min(destinationPaletteArgb.length, destinationEntriesRequired);
                // A destination with fewer usable entries than the source cannot receive every
                // source index, so the result is false at once. Example: 3 usable source entries
                // against 2 destination entries.
                if (destinationActualColors >= sourceActualColors) {
                    // After the test above, this always equals sourceActualColors.
                    int maxMappableCount = MathHelper.min(sourceActualColors, destinationActualColors);
                    for (int i=0; i < maxMappableCount; i++) {
                        // Each source colour, looked up in the destination palette, must come back
                        // at its own index, and the first mismatch ends the scan. Example: 2-bit
                        // palettes with 3 source entries and 4 destination entries; indices 0, 1
                        // and 2 are looked up, and the fourth destination entry is never compared.
                        int nearestColorIndex = destinationColorPalette.getNearestColorIndex(sourcePaletteArgb[i]);
                        if (nearestColorIndex != i) {
                            paletteEquivalency = false;
                            break;
                        }
                    }
                } else {
                    paletteEquivalency = false;
                }
            }
        }
        // An empty source palette makes the loop run zero times, so the result stays true.
        return paletteEquivalency;
    }
}
