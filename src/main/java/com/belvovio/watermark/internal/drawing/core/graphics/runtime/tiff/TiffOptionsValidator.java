/*
 * Validates a TiffOptions by checking its TIFF settings against each other. The constructor copies
 * the photometric, compression, extra-sample and color-map settings and the bit-depth array into
 * fields, and keeps the options object for the values read later. validate runs in two stages.
 * First, a switch on the photometric checks samples per pixel, the palette, or YCbCr subsampling
 * and layout. Only if that passes does a switch on compression check it against the photometric
 * and bit depth. In the silent branches a failed check sets the result to false instead of
 * throwing ImageFormatException; formatIntArray is a separate static helper.
 */
package com.belvovio.watermark.internal.drawing.core.graphics.runtime.tiff;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Checks that the TIFF settings in a TiffOptions fit together: the photometric against samples,
 * palette and subsampling, then the compression against the photometric and bit depth.
 */
public class TiffOptionsValidator implements OptionsValidator
{
     /**
      * One entry per sample: validate treats the array length as samples per pixel and entry 0 as
      * the bit depth for the palette and single-bit compression checks.
      */
     protected int[] bitsPerSample;
     protected int photometric;
     /**
      * Holds the value of getExtraSamples; it is only compared with 0 in the JPEG compression
      * check, together with extraSamplesPresent.
      */
     protected int alphaStorage;
     protected int compression;
     protected boolean extraSamplesPresent;
     protected int[] colorMap;
     /**
      * Kept so that validate can read subsampling, image size, predictor, rows per strip, tiling
      * and tags at the time it runs, not at construction.
      */
     protected TiffOptions options;
    
    /**
     * Fails fast on null. The int and boolean settings are copied here once, so changing them on
     * options afterwards does not affect validate.
     */
    public TiffOptionsValidator(TiffOptions options) {
        if (options == null) {
            throw new ArgumentException("options");
        }
        this.bitsPerSample = options.getBitsPerSample();
        this.photometric = options.getPhotometric();
        this.alphaStorage = options.getExtraSamples();
        this.compression = options.getCompression();
        this.colorMap = options.getColorMap();
        this.extraSamplesPresent = options.isExtraSamplesPresent();
        this.options = options;
    }

    /**
     * Returns true when both stages pass. When silent is false, most failures throw with a message
     * naming the setting.
     */
    @Override
    public boolean validate(boolean silent)
    {
        boolean result = true;
        switch (this.photometric)
        {
            case 0: // MinIsWhite
            case 1: // MinIsBlack
                // Grey images need exactly one sample. A two-entry bitsPerSample, such as grey
                // with alpha, fails here.
                if (this.bitsPerSample.length != 1)
                {
                    if (silent)
                    {
                        result = false;
                        // This break leaves the whole switch, so the rest of this case is skipped
                        // and the false result also skips the compression stage.
                        break;
                    }
                    throw new ImageFormatException("The MinIsWhite or MinIsBlack photometric for TIFF images require samples per pixels to be equal 1.", 5);
                }

                break;
            case 2: // RGB
                // RGB accepts three or more samples, so a four-sample array with alpha passes.
                if (this.bitsPerSample.length < 3)
                {
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images.", 5);
                }

                break;
            case 3: // Palette
                if (this.bitsPerSample.length != 1)
                {
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException("The palette TIFF images require samples per pixels to be equal 1.", 5);
                }

                int[] paletteMap = this.colorMap;
                if (paletteMap == null)
                {
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException("The palette TIFF images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap.", 1);
                }

                // The palette holds three entries for each of 2^bits colors. For example, 8 bits
                // gives 3 * 256 = 768 and 4 bits gives 48; any other ColorMap length fails.
                int expectedLength = TypeHelper.toInt32(3 * MathUtil.pow(2d, TypeHelper.toDouble(bitsPerSample[0], 8)), 14);
                if (paletteMap.length != expectedLength)
                {
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException("The palette TIFF images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample).", 2);
                }

                break;
            case 6: // YCbCr
                // YCbCr requires exactly three samples, so a four-entry array fails here.
                if (this.bitsPerSample.length != 3)
                {
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images.", 5);
                }

                if (this.compression == 7 || this.compression == 6)
                {
                    // JPEG compressions skip the subsampling checks
                    break;
                }

                int[] subsampling = this.options.getYCbCrSubsampling();
                // The length check comes first, so the short-circuiting || never indexes a short
                // array. Each factor must be 1, 2 or 4, and the vertical factor may not exceed the
                // horizontal one. For example, [2,1] and [2,2] pass, [1,2] fails on order and
                // [3,1] fails on value.
                if (subsampling.length != 2 || (TypeHelper.toUInt16(subsampling[0],8) != 1 && TypeHelper.toUInt16(subsampling[0],8) != 2 && TypeHelper.toUInt16(subsampling[0],8) != 4) || (TypeHelper.toUInt16(subsampling[1],8) != 1 && TypeHelper.toUInt16(subsampling[1],8) != 2 && TypeHelper.toUInt16(subsampling[1],8) != 4) || TypeHelper.toUInt16(subsampling[1],8) > TypeHelper.toUInt16(subsampling[0],8))
                {
                    if (silent)
                    {
                        result = false;
                    }
                    else
                    {
                        throw new ImageFormatException(ErrorCodes.format("Invalid image subsampling factors for chrominance components. YCbCrSubsampleHoriz ={0}, YCbCrSubsampleVert={1}", new Object[]{TypeHelper.box(subsampling[0]), TypeHelper.box(subsampling[1])}));
                    }
                    // Reached only in the silent branch, because the other branch has already
                    // thrown.
                    break;
                }
                else
                {
                    int xf = subsampling[0];
                    int yf = subsampling[1];
                    // The width must divide evenly by the horizontal factor. With xf 2, a width of
                    // 100 passes and 101 leaves remainder 1 and fails. Both operands go through
                    // TypeHelper.toUInt32 before the modulo.
                    if (TypeHelper.toUInt32(TypeHelper.toUInt32((long)this.options.getImageWidth(),10) % TypeHelper.toUInt32(xf,8),10) != 0)
                    {
                        if (silent)
                        {
                            result = false;
                        }
                        else
                        {
                            throw new ImageFormatException(ErrorCodes.format("Invalid image width={0}. The image width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{TypeHelper.box(this.options.getImageWidth()), TypeHelper.box(xf)}));
                        }

                        break;
                    }

                    // The same divisibility rule applies to the image length and the vertical
                    // factor.
                    if (TypeHelper.toUInt32(TypeHelper.toUInt32((long) this.options.getImageLength(),10) % TypeHelper.toUInt32(yf,8),10) != 0)
                    {
                        if (silent)
                        {
                            result = false;
                        }
                        else
                        {
                            throw new ImageFormatException(ErrorCodes.format("Invalid image height={0}. The image height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{TypeHelper.box(this.options.getImageLength()), TypeHelper.box(yf)}));
                        }

                        break;
                    }

                    // 2: horizontal differencing predictor
                    if (this.options.getPredictor() == 2)
                    {
                        if (silent)
                        {
                            result = false;
                        }
                        else
                        {
                            throw new ImageFormatException("The horizontal differencing isn't supported for YCbCr images.");
                        }

                        break;
                    }

                    // Read as a long. For example, with yf 2, 16 rows per strip passes and 15
                    // fails.
                    long rowsPerStrip = this.options.getRowsPerStrip();
                    // the unsigned 32-bit maximum leaves rows per strip unchecked
                    if (TypeHelper.toUInt32((long) rowsPerStrip,10) != 4294967295L && TypeHelper.toUInt32(TypeHelper.toUInt32((long) rowsPerStrip,10) % TypeHelper.toUInt32(yf,8),10) != 0)
                    {
                        if (silent)
                        {
                            result = false;
                        }
                        else
                        {
                            throw new ImageFormatException(ErrorCodes.format("Invalid rows per strip value RowsPerStrip={0}. Rows per strip must be an integer multiple of YCbCrSubsampleVert = {1}", new Object[]{TypeHelper.box(rowsPerStrip), TypeHelper.box(yf)}));
                        }

                        break;
                    }

                    // Without JPEG compression, YCbCr accepts only compressions 1, 5 and 32946. So
                    // compression 8 fails here, although the compression stage alone would accept
                    // it.
                    if (this.compression != 1 && this.compression != 5 && this.compression != 32946)
                    {
                        if (silent)
                        {
                            result = false;
                        }
                        else
                        {
                            throw new ImageFormatException(ErrorCodes.format("The compression {0} is not supported fro YCbCr images.", new Object[]{TypeHelper.box(this.compression)}));
                        }

                        break;
                    }

                    // Tile width is checked first, and tile length is read only when the width
                    // passes. Both tag values are cast to int[] and their first element is used. A
                    // silent failure here sets result and falls through to the break after this
                    // block.
                    if (this.options.isTiled())
                    {
                        // tag 322: TileWidth
                        int tw = TypeHelper.cast(this.options.getTag(322).getValue(), int[].class)[0];
                        if ((TypeHelper.toInt32(tw,8) % TypeHelper.toInt32(xf,8)) != 0)
                        {
                            if (silent)
                            {
                                result = false;
                            }
                            else
                            {
                                throw new ImageFormatException(ErrorCodes.format("Invalid image tile width={0}. The image tile width must be integer multiples of YCbCrSubsampleHoriz={1}.", new Object[]{TypeHelper.box(tw), TypeHelper.box(xf)}));
                            }
                        }
                        else
                        {
                            // tag 323: TileLength
                            int th = TypeHelper.cast(this.options.getTag(323).getValue(), int[].class)[0];
                            if ((TypeHelper.toInt32(th,8) % TypeHelper.toInt32(yf,8)) != 0)
                            {
                                if (silent)
                                {
                                    result = false;
                                }
                                else
                                {
                                    throw new ImageFormatException(ErrorCodes.format("Invalid image tile height={0}. The image tile height must be integer multiples of YCbCrSubsampleVert={1}.", new Object[]{TypeHelper.box(th), TypeHelper.box(yf)}));
                                }
                            }
                        }
                    }
                }

                // All YCbCr checks passed, or a silent failure inside the tiled block already set
                // result to false.
                break;
            // Any photometric other than 0, 1, 2, 3 or 6 is rejected.
            default:
                if (silent)
                {
                    result = false;
                    break;
                }
                throw new ImageFormatException(ErrorCodes.format("The Photometric={0} format is not supported at the moment.", new Object[]{TypeHelper.box(this.photometric)}));
        }

        // In silent mode, a failed photometric stage stops here, so at most one stage reports
        // false.
        if (result)
        {
            switch (this.compression)
            {
                case 2:
                case 3:
                case 4:
                case 32771:
                    // These four compressions need a single 1-bit MinIsWhite or MinIsBlack sample.
                    // For example, one 8-bit grey sample passes the first two checks and fails the
                    // bit-depth check. The checks pass error codes 3, 4 and 3 respectively.
                    if (this.bitsPerSample.length != 1)
                    {
                        if (silent)
                        {
                            result = false;
                            break;
                        }
                        throw new ImageFormatException(ErrorCodes.format("For compression {0} expected 1 sample per pixel.", new Object[]{TypeHelper.box(this.compression)}), 3);
                    }

                    if (this.photometric != 1 && this.photometric != 0)
                    {
                        if (silent)
                        {
                            result = false;
                            break;
                        }
                        throw new ImageFormatException(ErrorCodes.format("For compression {0} the photometric should be MinIsWhite or MinIsBlack only.", new Object[]{TypeHelper.box(this.compression)}), 4);
                    }

                    if (TypeHelper.toUInt16(this.bitsPerSample[0],8) != 1)
                    {
                        if (silent)
                        {
                            result = false;
                            break;
                        }
                        throw new ImageFormatException(ErrorCodes.format("For compression {0} expected 1 bit per sample.", new Object[]{TypeHelper.box(this.compression)}), 3);
                    }

                    break;
                case 6:
                case 7:
                    // JPEG compressions accept MinIsBlack, RGB or YCbCr. Palette and MinIsWhite
                    // images fail here.
                    if (this.photometric != 1 && this.photometric != 2 && this.photometric != 6)
                    {
                        if (silent)
                        {
                            result = false;
                            break;
                        }
                        throw new ImageFormatException(ErrorCodes.format("For compression {0} the photometric should be MinIsBlack, RGB or YCbCr only.", new Object[]{TypeHelper.box(this.compression)}), 4);
                    }

                    if (this.extraSamplesPresent && this.alphaStorage == 0)
                    {
                        throw new ImageFormatException(ErrorCodes.format("The unspecified data is not supported by {0} compression", new Object[]{TypeHelper.box(this.compression)}), 6);
                    }

                    break;
                // These compressions pass with no further checks in this stage; any limits come
                // from the photometric stage above.
                case 1:
                case 5:
                case 8:
                case 32773:
                case 32946:
                    break;
                // Any compression not listed above is rejected.
                default:
                    if (silent)
                    {
                        result = false;
                        break;
                    }
                    throw new ImageFormatException(ErrorCodes.format("The compression {0} is not supported at the moment.", new Object[]{TypeHelper.box(this.compression)}));
            }
        }

        // This is true only if neither stage set a failure.
        return result;
    }

    /**
     * Builds a bracketed, comma-separated list of the values, each formatted with IntHelper and
     * "G". For example, {1, 2} gives "[1,2]" and an empty array gives "[]".
     */
    public static String formatIntArray(int[] values)
    {
        TextBuilder sb = new TextBuilder("[");
        for (int value : values)
        {
            sb.appendString(IntHelper.format(value, "G"));
            sb.appendChar(',');
        }

        // replace the trailing comma with the closing bracket
        if (values.length > 0)
        {
            sb.setCharAt(sb.getLength() - 1, ']');
        }
        else
        {
            // With no values, nothing was appended after "[", so the bracket is added rather than
            // replacing a comma.
            sb.appendChar(']');
        }
        return sb.toString();
    }
}
