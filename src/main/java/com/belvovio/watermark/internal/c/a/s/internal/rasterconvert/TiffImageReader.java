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
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidTiffException;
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
        codec = dataOptions.isTiled() ? null : createCodec();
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
        if (codec == null) {
            decodeTiles(model, context);
            return;
        }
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

    /**
     * Decodes the tiles (TIFF 6.0, section 15) that meet the area: each is read as an image of one
     * strip, the tile's size, through the codec its compression takes, and its pixels inside the
     * image and the area go to the context at their place in the image.
     */
    private void decodeTiles(ColorModel2 area, DecodeContext context) {
        int tileWidth = (int) dataOptions.getTileWidth();
        int tileLength = (int) dataOptions.getTileLength();
        long[] offsets = dataOptions.getTileOffsets();
        long[] byteCounts = dataOptions.getTileByteCounts();
        if (tileWidth <= 0 || tileLength <= 0 || offsets == null || byteCounts == null || offsets.length != byteCounts.length)
            throw new InvalidTiffException("Cannot read image data. The tile size, offsets or byte counts are undefined or do not agree.");
        if (dataOptions.getPlanarConfiguration() == 2)
            throw new NotImplementedException();
        int across = (width + tileWidth - 1) / tileWidth;
        int down = (height + tileLength - 1) / tileLength;
        int left = Math.max(0, area.getX());
        int top = Math.max(0, area.getY());
        int right = Math.min(width, area.getX() + area.getWidth());
        int bottom = Math.min(height, area.getY() + area.getHeight());
        for (int row = top / tileLength; row < down && row * tileLength < bottom; row++) {
            for (int column = left / tileWidth; column < across && column * tileWidth < right; column++) {
                int index = row * across + column;
                if (index >= offsets.length)
                    return;
                final int x0 = column * tileWidth;
                final int y0 = row * tileLength;
                final ColorModel2 clip = ColorModel2.fromLTRB(Math.max(left, x0), Math.max(top, y0),
                        Math.min(right, x0 + tileWidth), Math.min(bottom, y0 + tileLength));
                TiffImageReader tile = new TiffImageReader(tileOptions(tileWidth, tileLength, offsets[index], byteCounts[index]),
                        tileWidth, tileLength, dataStream, codecContext);
                byte[] tables = jpegTables();
                if (tables != null && tile.getCodec() instanceof StripDecoder2)
                    ((StripDecoder2) tile.getCodec()).setData(tables);
                tile.decode(new ColorModel2(clip.getX() - x0, clip.getY() - y0, clip.getWidth(), clip.getHeight()),
                        (region, pixels, origin, end) -> {
                            ColorModel2 placed = ColorModel2.intersect(new ColorModel2(region.getX() + x0, region.getY() + y0,
                                    region.getWidth(), region.getHeight()), clip);
                            if (placed.getWidth() <= 0 || placed.getHeight() <= 0)
                                return;
                            int[] part = new int[placed.getWidth() * placed.getHeight()];
                            for (int y = 0; y < placed.getHeight(); y++) {
                                System.arraycopy(pixels, (placed.getY() - y0 - region.getY() + y) * region.getWidth()
                                        + placed.getX() - x0 - region.getX(), part, y * placed.getWidth(), placed.getWidth());
                            }
                            context.writePixels(placed, part, placed.getOrigin().toPoint(),
                                    new com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2(placed.getRight(), placed.getBottom()));
                        });
            }
        }
    }

    /** The fields of one tile as an image of one strip. */
    private TiffOptions tileOptions(int tileWidth, int tileLength, long offset, long byteCount) {
        TiffOptions options = new TiffOptions(dataOptions);
        options.setByteOrder(dataOptions.getByteOrder());
        options.setConversionMode(dataOptions.getConversionMode());
        for (int tag = 322; tag <= 325; tag++)
            options.removeTag(tag);
        options.setImageWidth(tileWidth);
        options.setImageLength(tileLength);
        options.setRowsPerStrip(tileLength);
        options.setStripOffsets(new long[] { offset });
        options.setStripByteCounts(new long[] { byteCount });
        return options;
    }

    /** The JPEGTables field (347): the tables the JPEG tiles share; null where there is none. */
    private byte[] jpegTables() {
        com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType entry = dataOptions.getTag(347);
        return entry != null && entry.getValue() instanceof byte[] ? (byte[]) entry.getValue() : null;
    }
}
