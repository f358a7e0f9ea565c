/*
 * Picks and builds a PixelFormatConverter for one image conversion. The choice depends on the
 * source and destination pixel formats, the dithering type, an optional background color and a
 * fallback index. Create walks an ordered chain of tests: a background-color case first, then a
 * straight copy when the format ids match, then one branch per source format id, narrowed by
 * source and destination bits per pixel. The copy test comes from externalExpressionResult. Under
 * dithering type 1 it also requires palettes at depths of 8 bits or less, and it asks
 * externalMethod to compare palette entries index by index. Combinations the chain does not cover
 * end in a NotImplementedException, and a fallback index that cannot fit a shallow destination
 * ends in an ArgumentOutOfRangeException.
 */
package com.belvovio.watermark.internal.external.media.engine.internal.conversion;

import com.belvovio.watermark.internal.external.media.engine.internal.colors.AttributeIndex;
import com.belvovio.watermark.internal.fileformat.metafile.ColorMap;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.Palette;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;

/**
 * Creates converters between pixel formats.
 */
public class BlockElement {

    /**
     * The branch order decides which converter wins when several could apply, so a new case must
     * sit where no earlier test captures it. inputPixelFormat and outputPixelFormat are
     * dereferenced at once, and colorModel on every constructing path, so all three must be
     * non-null. The palettes are checked for null only by externalExpressionResult, under
     * dithering type 1 at depths of 8 bits or less. Only a few converters receive the palettes,
     * ditheringType, alphaChannelIndex or fallbackIndex. Most take only the geometry, the formats,
     * the model data and conversionType.
     */
    public static PixelFormatConverter Create(int width, int height, int inputStride, Palette inputColorPalette, PixelFormat inputPixelFormat, ColorModel2 colorModel, Palette outputColorPalette, PixelFormat outputPixelFormat, int conversionType, int ditheringType, AttributeIndex alphaChannelIndex, ColorMap backgroundColor, int fallbackIndex) {
        // Both depths are read once and reused by the copy test, the fallback-index check and the
        // format-id-1 branch.
        int sourceBitsPerPixel = inputPixelFormat.getBitsPerPixel();
        int destinationBitsPerPixel = outputPixelFormat.getBitsPerPixel();
        PixelFormatConverter converter;
        // Dithering type 2 with a background color beats every other case, even when source and
        // destination formats are identical. With a null background color, dithering type 2 falls
        // through, and the copy test then fails because externalExpressionResult returns false for
        // type 2.
        if (((ditheringType == 2) && (backgroundColor != null))) {
            converter = new DelegatingConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, backgroundColor);
        } else if ((inputPixelFormat.getFormatId() == outputPixelFormat.getFormatId()) && (externalExpressionResult(inputColorPalette, outputColorPalette, ditheringType, sourceBitsPerPixel, destinationBitsPerPixel))) {
            // Only the input format is passed, because reaching here means both format ids match
            // and externalExpressionResult has required equal depths.
            converter = new CopyConverter(width, height, inputStride, colorModel.getModelData(), conversionType, inputPixelFormat);
        } else if (inputPixelFormat.getFormatId() == 0) {
            // Destination format id 4 is accepted here for any source depth, since the source
            // depth is not tested.
            if (outputPixelFormat.getFormatId() == 4) {
                converter = new RgbToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 0) && (outputPixelFormat.getBitsPerPixel() == 16)) {
                converter = new Gray8ToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else {
                // Reached only when the destination is neither format id 4 nor 16-bit format id 0.
                // Destination format id 3 needs an 8-bit source here, while 16-bit sources reach
                // format id 3 through the nested table below.
                if ((outputPixelFormat.getFormatId() == 3) && (inputPixelFormat.getBitsPerPixel() == 8)) {
                    converter = new RawToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                } else if ((outputPixelFormat.getBitsPerPixel() == 24) && (outputPixelFormat.getFormatId() == 1) && (inputPixelFormat.getBitsPerPixel() == 8)) {
                    converter = new Gray8ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                } else if ((outputPixelFormat.getBitsPerPixel() == 32) && (outputPixelFormat.getFormatId() == 1) && (inputPixelFormat.getBitsPerPixel() == 8)) {
                    converter = new Gray8ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                } else if ((outputPixelFormat.getFormatId() == 2) && (outputPixelFormat.getBitsPerPixel() == 32) && (inputPixelFormat.getBitsPerPixel() == 8)) {
                    converter = new Gray8ToBgra32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                } else if ((inputPixelFormat.getBitsPerPixel() == 16)) {
                    // Any destination with format id 3 is accepted, whatever its depth.
                    if ((outputPixelFormat.getFormatId() == 3)) {
                        converter = new Gray16ToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (((outputPixelFormat.getBitsPerPixel() == 24) && (outputPixelFormat.getFormatId() == 1))) {
                        converter = new Gray16ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (((outputPixelFormat.getBitsPerPixel() == 32) && (outputPixelFormat.getFormatId() == 1))) {
                        converter = new Gray16ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (((outputPixelFormat.getBitsPerPixel() == 16) && (outputPixelFormat.getFormatId() == 1))) {
                        converter = new Gray16ToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (((outputPixelFormat.getFormatId() == 2) && (outputPixelFormat.getBitsPerPixel() == 32))) {
                        converter = new Gray16ToRgbaConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (((outputPixelFormat.getFormatId() == 2) && (outputPixelFormat.getBitsPerPixel() == 24))) {
                        converter = new Gray16ToBgr24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if ((outputPixelFormat.getBitsPerPixel() == 8)) {
                        converter = new Gray16ToGray8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else {
                        throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }

                } else {
                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                }
            }
        } else if (inputPixelFormat.getFormatId() == 3) {
            if ((outputPixelFormat.getBitsPerPixel() == 24) && (outputPixelFormat.getFormatId() == 2)) {
                converter = new IndexedToBgr24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getBitsPerPixel() == 32) && (outputPixelFormat.getFormatId() == 2)) {
                converter = new IndexedToBgra32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getBitsPerPixel() == 24) && (outputPixelFormat.getFormatId() == 1)) {
                converter = new IndexedToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getBitsPerPixel() == 16) && (outputPixelFormat.getFormatId() == 1)) {
                converter = new IndexedToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getBitsPerPixel() == 32) && (outputPixelFormat.getFormatId() == 1)) {
                converter = new IndexedToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 4)) {
                converter = new IndexedToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 0) && (outputPixelFormat.getBitsPerPixel() == 8)) {
                converter = new IndexedToGray8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 0) && (outputPixelFormat.getBitsPerPixel() == 16)) {
                converter = new IndexedToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getBitsPerPixel() == 8)) {
                converter = new IndexedToIndexed8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, outputColorPalette, fallbackIndex);
            } else {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
            }

        } else if (inputPixelFormat.getFormatId() == 4) {
            if ((outputPixelFormat.getFormatId() == 1) && (outputPixelFormat.getBitsPerPixel() == 24)) {
                converter = new CmykToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 1) && (outputPixelFormat.getBitsPerPixel() == 16)) {
                converter = new CmykToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 1) && (outputPixelFormat.getBitsPerPixel() == 32)) {
                converter = new CmykToRgbaConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 2) && (outputPixelFormat.getBitsPerPixel() == 32)) {
                converter = new CmykStridedToRgbaConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 2) && (outputPixelFormat.getBitsPerPixel() == 24)) {
                converter = new CmykToBgr24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 0) && (outputPixelFormat.getBitsPerPixel() == 16)) {
                converter = new CmykToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 0) && (outputPixelFormat.getBitsPerPixel() == 8)) {
                converter = new CmykToGray8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 3)) {
                converter = new CmykToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
            }

        } else if (inputPixelFormat.getFormatId() == 0) {
            if (((outputPixelFormat.getFormatId() == 1) || (outputPixelFormat.getFormatId() == 2)) && (outputPixelFormat.getBitsPerPixel() == 24)) {
                converter = new Gray8ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if (((outputPixelFormat.getFormatId() == 1) || (outputPixelFormat.getFormatId() == 2)) && (outputPixelFormat.getBitsPerPixel() == 32)) {
                converter = new Gray8ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else if ((outputPixelFormat.getFormatId() == 3)) {
                converter = new RawToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
            }

        } else if (inputPixelFormat.getFormatId() == 5) {
            if ((outputPixelFormat.getFormatId() == 4)) {
                converter = new YcckToRgbaConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
            } else {
                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
            }

        } else if (inputPixelFormat.getFormatId() == 2) {
            switch (inputPixelFormat.getBitsPerPixel()) {
                case 24:
                    switch (outputPixelFormat.getFormatId()) {
                        case 1:
                            switch (outputPixelFormat.getBitsPerPixel()) {
                                case 24:
                                    converter = new Bgr24ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 16:
                                    converter = new RgbToRgb555Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 32:
                                    converter = new Bgr24ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        case 4:
                            converter = new Bgr24ToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            break;
                        case 0:
                            switch (outputPixelFormat.getBitsPerPixel()) {
                                case 8:
                                    converter = new Bgr24ToGray8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 16:
                                    converter = new Bgr24ToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        // A 24-bit source of format id 2 goes only to a 32-bit destination of the
                        // same format id here. A 24-bit destination of format id 2 is normally
                        // taken by the copy test; with dithering type 2 and no background color it
                        // reaches the exception below.
                        case 2:
                            if (outputPixelFormat.getBitsPerPixel() == 32) {
                                converter = new AppendAlphaConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            } else {
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        case 3:
                            converter = new Bgr24ToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }
                    break;
                case 32:
                    switch (outputPixelFormat.getFormatId()) {
                        case 1:
                            switch (outputPixelFormat.getBitsPerPixel()) {
                                case 24:
                                    converter = new ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 16:
                                    converter = new Bgra32ToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 32:
                                    converter = new ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                // An 8-bit destination of format id 1 is the only case in this
                                // table that receives the destination palette and fallback index.
                                case 8:
                                    converter = new Bgra32ToIndexed8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, outputColorPalette, fallbackIndex);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        case 4:
                            converter = new Bgra32ToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            break;
                        case 0:
                            switch (outputPixelFormat.getBitsPerPixel()) {
                                case 8:
                                    converter = new Bgra32ToGray8Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                case 16:
                                    converter = new Bgra32ToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                    break;
                                default:
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        // Mirrors the 24-bit table: a 32-bit source of format id 2 goes only to 24
                        // bits within format id 2, and the same-depth case is left to the copy
                        // test.
                        case 2:
                            if (outputPixelFormat.getBitsPerPixel() == 24) {
                                converter = new Bgra32ToBgr24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            } else {
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                            }
                            break;
                        case 3:
                            converter = new Bgra32ToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }
                    break;
                default:
                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
            }
        } else if (inputPixelFormat.getFormatId() == 1) {
            if (externalExpressionResult(inputColorPalette, outputColorPalette, ditheringType, sourceBitsPerPixel, destinationBitsPerPixel) && (outputPixelFormat.getFormatId() == 1)) {
                // Reaching here means format ids match and externalExpressionResult has required
                // equal depths, as in the copy case at the top.
                converter = new CopyConverter(width, height, inputStride, colorModel.getModelData(), conversionType, inputPixelFormat);
            } else if (((ditheringType == 2) || (destinationBitsPerPixel > 8)) || (fallbackIndex < (int) MathUtils.pow(2.0, destinationBitsPerPixel))) {
                // The 16-bit table ignores the destination format id and chooses by destination
                // depth alone: 8 bits or less, exactly 24, or anything else.
                if (sourceBitsPerPixel == 16) {
                    if (destinationBitsPerPixel <= 8) {
                        // Only this case in the 16-bit table gets the destination palette and
                        // fallback index, which the check above has bounded unless dithering type
                        // 2 skipped it.
                        converter = new Gray16ToPaletteConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, outputColorPalette, fallbackIndex);
                    } else if (destinationBitsPerPixel == 24) {
                        converter = new Gray16ToBgr24PaletteConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else {
                        converter = new Gray16ToDeepConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    }
                } else if (sourceBitsPerPixel == 24) {
                    // A 24-bit source uses direct converters for format id 1 destinations of 8
                    // bits or less, 16 and 32 bits. Every other destination is chosen by format id
                    // in the switch below, where format id 1 itself has no case.
                    if (destinationBitsPerPixel <= 8 && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb24ToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, outputColorPalette, fallbackIndex);
                    } else if (destinationBitsPerPixel == 16 && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb24ToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if (destinationBitsPerPixel == 32 && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb24ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else {
                        switch (outputPixelFormat.getFormatId()) {
                            case 2:
                                if (outputPixelFormat.getBitsPerPixel() == 24) {
                                    converter = new Rgb24ToBgr24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                } else if (outputPixelFormat.getBitsPerPixel() == 32) {
                                    converter = new Rgb24ToBgr32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                } else {
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                                }
                                break;
                            case 4:
                                converter = new Rgb24ToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            case 0:
                                // Format id 0 destinations are accepted here at any depth.
                                converter = new BgrToGrayConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            case 3:
                                // Format id 3 destinations of any depth land here. Unlike the
                                // 8-bit format id 1 case above, this converter gets no destination
                                // palette or fallback index.
                                converter = new Rgb24ToPaletteConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            default:
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                        }
                    }
                } else if (sourceBitsPerPixel == 32) {
                    // Same layout as the 24-bit table, with 24 bits replacing 32 bits among the
                    // direct format id 1 cases.
                    if ((destinationBitsPerPixel <= 8) && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb32ToIndexedConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, outputColorPalette, fallbackIndex);
                    } else if ((destinationBitsPerPixel == 16) && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb32ToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else if ((destinationBitsPerPixel == 24) && (outputPixelFormat.getFormatId() == 1)) {
                        converter = new Rgb32ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                    } else {
                        switch (outputPixelFormat.getFormatId()) {
                            case 2:
                                if (outputPixelFormat.getBitsPerPixel() == 24) {
                                    // For format id 2 destinations, the same converter classes as
                                    // the 32-bit format id 2 source table are reused.
                                    converter = new ToRgb24Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                } else if (outputPixelFormat.getBitsPerPixel() == 32) {
                                    converter = new ToRgb32Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                } else {
                                    throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                                }
                                break;
                            case 4:
                                converter = new Rgb32ToCmykConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            case 0:
                                converter = new Rgb32ToGrayConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            case 3:
                                converter = new Rgb32ToPaletteConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType);
                                break;
                            default:
                                throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                        }
                    }
                } else if (sourceBitsPerPixel == destinationBitsPerPixel) {
                    // Equal depths get a converter with both palettes, the dithering type and the
                    // alpha channel index. Example: 8 bits to 8 bits reaches here when the copy
                    // test failed, such as under dithering type 1 with palettes whose entries
                    // differ by index.
                    converter = new SinglePaletteConverter(width, height, inputStride, inputColorPalette, inputPixelFormat, colorModel.getModelData(), conversionType, outputColorPalette, ditheringType, alphaChannelIndex, fallbackIndex);
                } else if (sourceBitsPerPixel > destinationBitsPerPixel) {
                    // Example: an 8-bit source going to a 4-bit destination lands here.
                    converter = new DifferentDepthConverter(width, height, inputStride, inputColorPalette, inputPixelFormat, colorModel.getModelData(), conversionType, outputColorPalette, outputPixelFormat, ditheringType, alphaChannelIndex, fallbackIndex);
                } else if (sourceBitsPerPixel <= 8 && destinationBitsPerPixel <= 8) {
                    // The two tests above failed, so the source is shallower here; a 4-bit source
                    // going to an 8-bit destination is one such case.
                    converter = new PackedPaletteConverter(width, height, inputStride, inputColorPalette, inputPixelFormat, colorModel.getModelData(), conversionType, outputColorPalette, outputPixelFormat, ditheringType, alphaChannelIndex, fallbackIndex);
                } else if (destinationBitsPerPixel == 16) {
                    switch (outputPixelFormat.getFormatId()) {
                        case 0:
                            converter = new ToGray16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        case 1:
                            converter = new ToRgb16Converter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }
                } else if (destinationBitsPerPixel == 24) {
                    switch (outputPixelFormat.getFormatId()) {
                        case 2:
                            converter = new Deep24ToBgrConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        case 1:
                            converter = new Deep24ToRgbConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }
                } else {
                    // The destination here is deeper than 8 bits and neither 16 nor 24, for
                    // example 32 bits. Like the two switches above, only format ids 2 and 1 are
                    // accepted.
                    switch (outputPixelFormat.getFormatId()) {
                        case 2:
                            converter = new DeepToBgrConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        case 1:
                            converter = new DeepToRgbConverter(width, height, inputStride, inputPixelFormat, colorModel.getModelData(), outputPixelFormat, conversionType, inputColorPalette);
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
                    }
                }
            } else {
                // the fallback index does not fit into the destination palette
                throw new ArgumentOutOfRangeException("fallbackIndex", StringHelper.concat("Cannot use fallback index since the index value is out of range for the ", outputPixelFormat, " format."));
            }

        } else {
            // Every source format id from 0 to 5 is handled above, so any other id ends here.
            throw new NotImplementedException(StringHelper.format("Cannot perform conversion from{0} to {1} format.", inputPixelFormat, outputPixelFormat));
        }

        // Each branch above either assigns converter or throws, so a newly built converter is
        // always returned.
        return converter;
    }

    /**
     * Decides whether Create may pick a plain copy. Under dithering type 1 it first requires a
     * palette on each side that is 8 bits or less, throwing ArgumentNullException, and then defers
     * to externalMethod's palette comparison. Under other dithering types equal depths suffice,
     * except type 2, which never allows a copy. Example: 8 to 8 bits with dithering type 0 returns
     * true without reading the palettes.
     */
    private static boolean externalExpressionResult(Palette inputColorPalette, Palette outputColorPalette, int ditheringType, int sourceBitsPerPixel, int destinationBitsPerPixel) {
        boolean result;
        // Only this dithering type looks at the palettes at all.
        if (ditheringType == 1) {
            if (sourceBitsPerPixel <= 8 && inputColorPalette == null) {
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }

            if (destinationBitsPerPixel <= 8 && outputColorPalette == null) {
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }

            result = externalMethod(inputColorPalette, outputColorPalette, sourceBitsPerPixel, destinationBitsPerPixel);
        } else {
            result = sourceBitsPerPixel == destinationBitsPerPixel && ditheringType != 2;
        }

        return result;
    }

    /**
     * Returns false for differing depths and true for equal depths above 8 bits. For equal depths
     * of 8 or less, the palettes are compared: the same object matches at once. Otherwise the
     * output must offer at least as many usable entries as the input, counting only the first
     * 2^depth, and each usable input color must sit at its own index in the output. Example: 2-bit
     * palettes have at most 4 usable entries, so 3 input entries against 4 output entries compares
     * indexes 0 to 2.
     */
    private static boolean externalMethod(Palette inputColorPalette, Palette outputColorPalette, int sourceBitsPerPixel, int destinationBitsPerPixel) {
        boolean flag = sourceBitsPerPixel == destinationBitsPerPixel;
        if (flag && sourceBitsPerPixel <= 8) {
            // Identical palette objects match without reading any entries.
            flag = ObjectHelper.referenceEquals(inputColorPalette, outputColorPalette);
            if (!flag) {
                // Starts from a match; the loop returns false at the first mismatch, so finishing
                // it leaves true.
                flag = true;

                int[] currColors = inputColorPalette.getEntries();
                int[] newColors = outputColorPalette.getEntries();

                // Both depths are equal and at most 8 here, so the two counts are equal and at
                // most 256; for example 4 bits gives 16.
                int srcCount = (int) MathUtils.pow(2.0, sourceBitsPerPixel);
                int dstCount = (int) MathUtils.pow(2.0, destinationBitsPerPixel);

                int minCurrColorCount = MathUtils.minInt(currColors.length, srcCount);
                int minNewColorCount = MathUtils.minInt(newColors.length, dstCount);
                // An output palette with fewer usable entries than the input cannot hold every
                // input color at its own index, so the copy is refused.
                if (minNewColorCount >= minCurrColorCount) {
                    // len is minCurrColorCount here, because minNewColorCount is at least as
                    // large.
                    int len = MathUtils.minInt(minCurrColorCount, minNewColorCount);
                    // every source color must sit at the same index in the destination palette
                    for (int i = 0; i < len; i++) {
                        int argb = currColors[i];
                        // indexOf returns a single index, so an input palette holding the same
                        // color at two positions fails at one of them, even against a separate
                        // output palette with identical entries.
                        if (outputColorPalette.indexOf(argb) != i) {
                            return false;
                        }
                    }
                } else {
                    flag = false;
                }

            }

        }

        return flag;
    }
}
