package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.ccitt.BitOrderDecoder;
import com.belvovio.watermark.internal.ccitt.JpegTileDecoder;
import com.belvovio.watermark.internal.ccitt.PackBitsDecoder;
import com.belvovio.watermark.internal.ccitt.StripDecoder2;
import com.belvovio.watermark.internal.ccitt.StripOffsetDecoder;
import com.belvovio.watermark.internal.ccitt.TileDecoder;
import com.belvovio.watermark.internal.ccitt.TiffCodecShort;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.codec.DecodeContext;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffFrameLoader;
import com.belvovio.watermark.internal.c.a.s.internal.codec.Region;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.TiffStreamReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.imaging.tiff.enums.TiffCompression;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Wraps TIFF strip/tile data in an ImageCodec that can only decode; the decoder is picked once
 * from the compression tag.
 */
public class TiffImageReader implements TiffFrameLoader {
    private final int width;
    private final int height;
    private final TiffOptions dataOptions;
    private final Stream dataStream;
    private final ColorSettings codecContext;
    private final TiffStripBase codec;

    /**
     * Only dataOptions and dataStream are null-checked; codecContext is passed to the decoders as
     * given, and width and height are not validated.
     */
    public TiffImageReader(TiffOptions dataOptions, int width, int height, Stream dataStream, ColorSettings codecContext) {
        if (dataOptions == null)
            throw new ArgumentNullException("dataOptions");
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        this.dataOptions = dataOptions;
        this.dataStream = dataStream;
        this.width = width;
        this.height = height;
        this.codecContext = codecContext;
        // The decoder is built here, so an unsupported compression code fails at construction with
        // ArgumentOutOfRangeException, before any decode.
        codec = createCodec();
    }

    @Override
    public boolean isStreamed() {
        return false;
    }

    @Override
    public Encoder createWriter() {
        throw new NotImplementedException();
    }

    /**
     * Always the same instance built in the constructor; every decode reuses it.
     */
    public TiffStripBase getCodec() {
        return codec;
    }

    @Override
    public void decode(ColorModel2 model, DecodeContext context) {
        // rewind to the start of the data
        dataStream.seek(0L, 0);
        // The reader must use the file's byte order from the options; the wrong order would
        // misread every multi-byte sample.
        ArrayStreamReader reader = TiffStreamReader.wrap(dataStream, dataOptions.getByteOrder());
        getCodec().decode(reader, model, context);
    }

    @Override
    public void encodeRegion(ColorModel2 model, Encoder encoder, Region region) {
        throw new NotImplementedException();
    }

    /**
     * Cases follow the TIFF compression codes: 1 none, 2 to 4 CCITT, 5 LZW, 6 and 7 JPEG, 8 and
     * 32946 Deflate, 32773 PackBits.
     */
    private TiffStripBase createCodec() {
        TiffStripBase result;
        // switch on the TIFF compression code
        switch (dataOptions.getCompression()) {
            case 1:
                // Only the first bitsPerSample entry is read in the branches below, so
                // getBitsPerSample() must hold at least one value there.
                result = new TileDecoder(dataOptions, width, height, codecContext);
                break;
            case 2:
            case 3:
            case 4:
                result = new TiffCodecShort(dataOptions, width, height, codecContext);
                break;
            case 5: {
                StripOffsetDecoder offsetDecoder = new StripOffsetDecoder(dataOptions, width, height, codecContext);
                offsetDecoder.setPredictor(dataOptions.getPredictor());
                offsetDecoder.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                offsetDecoder.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                // Strip width counts samples, not pixels: a width of 100 with 3 samples per pixel
                // gives 300.
                offsetDecoder.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));
                offsetDecoder.setOffset(0x8);

                result = offsetDecoder;
            }
            break;
            case 6:
                // The two JPEG decoders take no ColorSettings, unlike the other branches.
                result = new JpegTileDecoder(dataOptions, width, height);
                break;
            case 7:
                result = new StripDecoder2(dataOptions, width, height);
                break;
            case 32773: {
                PackBitsDecoder packBits = new PackBitsDecoder(dataOptions, width, height, codecContext);
                packBits.setPredictor(dataOptions.getPredictor());
                packBits.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                packBits.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                packBits.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));

                result = packBits;
            }
            break;
            case 8:
            case 32946: {
                int bitsSize = 1;
                BitOrderDecoder bitOrder = new BitOrderDecoder(dataOptions, width, height, codecContext, true);
                bitOrder.setPredictor(dataOptions.getPredictor());
                bitOrder.setSamplesPerPixel(TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
                bitOrder.setBitsPerSample(TypeUtils.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
                bitOrder.setStripWidth(width * TypeUtils.toUnsigned(dataOptions.getSamplesPerPixel(), 0x8));

                result = bitOrder;
            }
            break;
            default:
                throw new ArgumentOutOfRangeException(StringHelper.concatAll("codec not supported - Codec #", EnumBase.getName(TiffCompression.class, dataOptions.getCompression())));
        }
        return result;
    }

    public TiffOptions getDataOptions() {
        return dataOptions;
    }
}
