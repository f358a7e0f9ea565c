/*
 * Writes an image out as an uncompressed BMP and keeps the BMP header that all size, depth and
 * format getters read. The size-based constructors check the height and palette, then fill that
 * header. When saving, saveData sets the colour count and data offset. decodeRaster then writes
 * the header, the palette and the pixel rows, in that order, to a DataStream. ChunkProcessor
 * drives the pixel rows chunk by chunk: RasterSource loads each chunk from the image as raw bytes
 * or int pixels, and PixelSink passes it to the writer that PixelReaderFactory picked for the bit
 * depth.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bmp;

import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BulletFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitPackedWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.CellFormatter;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.ChunkProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.ChunkSource;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.ImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.PixelRegionAdapter;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RawDataRegionAdapter;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.marshal.TypeSize;

public final class BmpImage extends RasterImage2 {
    /**
     * Header state behind width, height, bit count, pixel format and row stride; setSize writes
     * into it, and saveData derives the colour count and data offset from it.
     */
    private com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage infoHeader = new com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage();

    public BmpImage(int width, int height) {
        // Defaults to 32 bits per pixel, no palette, no compression and zero resolution; 32 is
        // above the 8-bit limit, so initialize accepts the null palette.
        this(width, height, 32, null, 0L, 0, 0);
    }

    public BmpImage(int width, int height, int bitsPerPixel, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions palette, long compression, double xPelsPerMeter, double yPelsPerMeter) {
        initialize(width, height, bitsPerPixel, palette, compression, xPelsPerMeter, yPelsPerMeter);
    }

    public BmpImage(com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage info, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions palette, com.belvovio.watermark.internal.c.a.pd.internal.bitmap.RasterDecoder source) {
        // The palette goes to the superclass and initialize is not called, so none of the height
        // or palette checks run for this constructor.
        super(palette);
        info.copyFrom(this.infoHeader);

        // A decoder is attached only when one is given; null leaves it unset.
        if (source != null) {
            this.setDecoder(source);
        }
    }

    @Override
    public PixelFormat getDefaultFormat() {
        return infoHeader.getPixelFormat();
    }

    @Override
    public int getRawLineSize() {
        return infoHeader.getRowStride();
    }

    @Override
    public int getWidth() {
        return infoHeader.getWidth();
    }

    @Override
    public int getHeight() {
        // BMP marks top-down images with a negative height, so the absolute value is the row
        // count; a stored -100 reports 100.
        return MathHelper.abs(infoHeader.getHeight());
    }

    @Override
    public int getBitsPerPixel() {
        return infoHeader.getBitCount();
    }

    /**
     * Writes the header, then the palette, then the pixel rows of image inside rectangle to
     * stream, which is the BMP order of header, colour table and pixel array.
     */
    public static void decodeRaster(RasterImage image, com.belvovio.watermark.internal.io.DataStream stream, com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage info, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions pal,
                              com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
        info.writeTo(stream);

        writePalette(info.copy(), pal, stream);

        // The writer is picked by bit count; a compressed or unsupported depth throws here, after
        // the header and palette have already been written.
        BitPackedWriter reader = PixelReaderFactory.createPixelReader(stream, info.copy(), pal);

        // Settings used when RasterSource loads raw data: pixel format, palette, fallback index
        // and the header's row stride.
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex settings = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex();
        settings.setPixelFormat(info.getPixelFormat());
        settings.setCodecOptions(pal);
        settings.setPalette(image.getPalette());
        settings.setRawFallbackIndex(image.getRawFallbackIndex());
        settings.setSettings(image.getSettings());
        settings.setLineSize(info.getRowStride());

        // rectangle limits which pixels are written, while the image bounds passed below decide
        // the chunks that are visited.
        RasterSource source = new RasterSource(image, reader, settings, rectangle.copy());


        ChunkProcessor.process(image.getBounds().copy(), source);

        // Moves the stream to the header's file size, so any later write starts after the bitmap.
        stream.setPosition(info.getFileSize());
    }

    @Override
    protected void saveData(com.belvovio.watermark.internal.c.a.s.internal.io.Stream source) {
        if (getCodecOptions() != null) {
            // A compact palette declares only its own entry count; otherwise the full table of 1
            // << bits entries is declared, e.g. 16 for 4 bits or 256 for 8 bits.
            if (getCodecOptions().isCompact())
                infoHeader.setClrUsed(getCodecOptions().getCount() & 0xFFFFFFFFL);
            else {
                int clrused = 1 << getBitsPerPixel();
                infoHeader.setClrUsed(clrused & 0xFFFFFFFFL);
            }

            // writePalette writes 4 bytes per palette entry, so the pixel data offset moves by
            // clrUsed * 4, e.g. 256 colours add 1024 bytes; the masks treat both values as
            // unsigned 32-bit.
            infoHeader.setDataOffset((infoHeader.getDataOffset() & 0xFFFFFFFFL) +
                    ((infoHeader.getClrUsed() & 0xFFFFFFFFL) * 4L & 0xFFFFFFFFL) & 0xFFFFFFFFL);
        }

        com.belvovio.watermark.internal.io.DataStream stream = new com.belvovio.watermark.internal.io.DataStream(source);
        try {

            decodeRaster(this, stream, infoHeader.copy(), getCodecOptions(), getBounds().copy());
        } finally {
            // Disposed in finally, so the wrapper is released even when writing throws, e.g. for a
            // compressed header or an unsupported depth.
            if (stream != null) stream.dispose();
        }
    }

    @Override
    protected void setSize(int width, int height) {
        // Values are stored as given; a negative height still reads back through getHeight as its
        // absolute value.
        infoHeader.setWidth(width);
        infoHeader.setHeight(height);
    }

    @Override
    protected void onCodecOptionsChanged(com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions oldPalette, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions newPalette) {
        // Only the indexed depths 1, 4 and 8 need a palette; a null palette and an empty palette
        // fail with different exceptions.
        if ((getBitsPerPixel()) == 1 || (getBitsPerPixel()) == 4 || (getBitsPerPixel()) == 8) {
            if (newPalette == null)
                throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("newPalette", "The palette must present for 1,4 and 8 bits per pixel.");
            else if ((newPalette.getCount()) == 0)
                throw new ArgumentOutOfRangeException("newPalette", "The palette entries count should be more than 0 for 1,4 and 8 bits per pixel.");
        }

        super.onCodecOptionsChanged(oldPalette, newPalette);
    }

    private static void writePalette(com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage info, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions palette,
                                     com.belvovio.watermark.internal.io.DataStream stream) {
        // The bit count is read as an unsigned 16-bit value; for depths other than 1, 4 and 8, a
        // palette is written only if one is given.
        if (((info.getBitCount() & 0xFFFF) == 1 || (info.getBitCount() & 0xFFFF) == 4 || (info.getBitCount() & 0xFFFF) == 8)
                && palette == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("palette", "The palette must present for 1,4 and 8 bits per pixel.");

        if (palette != null) {
            int i;
            int c;
            byte r, g, b;

            byte[] buffer = new byte[4];
            for (i = 0; i < palette.getCount(); i++) {
                buffer[3] = (byte) 0xFF;
                // Entries hold red in bits 16-23, green in bits 8-15 and blue in bits 0-7; they
                // are written blue, green, red, then 0xFF, so 0x00FF8040 becomes the bytes 40 80
                // FF FF.
                c = palette.getEntry(i);
                r = (byte) ((c >> 16) & 0xff);
                g = (byte) ((c >> 8) & 0xff);
                b = (byte) (c & 0xff);
                buffer[2] = r;
                buffer[1] = g;
                buffer[0] = b;
                stream.write(buffer);
            }
        }
    }

    private void initialize(int width, int height, int bitsPerPixel, com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions palette, long compression, double xPelsPerMeter, double yPelsPerMeter) {
        // A negative height is refused here even though the header can hold one; zero passes.
        if (height < 0)
            throw new com.belvovio.watermark.internal.c.a.pd.internal.validation.ImageArgumentException("The height should be positive.");

        // The depth is masked to 16 bits, and any depth up to 8 needs a palette, including ones
        // PixelReaderFactory rejects such as 2; 16, 24 and 32 do not.
        if (((bitsPerPixel & 0xffff) <= 8) && palette == null)
            throw new ArgumentException("Palette should be specified for images with 8 bits per pixel or less.", "palette");

        com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage info = new com.belvovio.watermark.internal.c.a.pd.internal.bitmap.BitmapImage();
        info.setDefaults();

        info.setHeight(height);
        info.setWidth(width);
        info.setBitCount(bitsPerPixel);
        info.setCompression(compression);
        // Resolution arguments go through ImageData.convertResolution and are rounded to the
        // nearest integer before they are stored.
        info.setXPelsPerMeter((int) MathHelper.round(ImageData.convertResolution(xPelsPerMeter)));
        info.setYPelsPerMeter((int) MathHelper.round(ImageData.convertResolution(yPelsPerMeter)));

        info.copyFrom(this.infoHeader);
        setCodecOptions(palette);
    }

    /**
     * Chunk source for ChunkProcessor: it reports the byte sizes the processor asks for and loads
     * each chunk it is given from the image into the writer.
     */
    private static class RasterSource implements ChunkSource {
        private final RasterImage source;
        private final BitPackedWriter decoder;
        private final com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex frame;
        private final com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 bounds = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2();


        public RasterSource(RasterImage source, BitPackedWriter decoder, com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex frame, com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rect) {
            this.source = source;
            this.decoder = decoder;
            this.frame = frame;
            rect.copyTo(bounds);
        }

        @Override
        public void processChunk(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
            // intersect narrows the given rectangle to bounds; a chunk outside bounds becomes
            // empty and is skipped below.
            rectangle.intersect(bounds.copy());

            if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0)
                return;

            PixelSink sink = new PixelSink(decoder);

            // Raw bytes are loaded with the frame settings when the image offers them; otherwise
            // the image delivers int pixels.
            if (source.isRawDataAvailable()) {
                RawDataRegionAdapter temp = new RawDataRegionAdapter(source.getBounds().copy(), bounds.copy(), sink);
                source.loadRawData(rectangle.copy(), frame, temp);
            } else {
                PixelRegionAdapter temp1 = new PixelRegionAdapter(source.getBounds().copy(), bounds.copy(), sink);

                // With a transparent colour, a CellFormatter sits between the image and the
                // adapter and is given the background and transparent ARGB values.
                if (source.hasTransparentColor()) {
                    CellFormatter temp2 = new CellFormatter(source.getBackgroundColor()
                            .toArgb(), source.getTransparentColor()
                            .toArgb(), temp1);
                    source.loadPixels(rectangle.copy(), temp2);
                } else
                    source.loadPixels(rectangle.copy(), temp1);
            }
        }

        @Override
        public long getChunkSize(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
            // The layout's rowCount for this rectangle times its height, e.g. 120 per row over 10
            // rows gives 1200.
            return decoder.computeLayout(rectangle.copy()).copy().rowCount *
                    rectangle.getHeight();
        }

        @Override
        public long getRowSize(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rect) {
            return decoder.computeLayout(rect.copy()).copy().rowCount;
        }

        @Override
        public long getOverheadSize() {
            // Fixed overhead: the ScanWindow size plus the size of four ints and one long.
            return (int) TypeSize.of(TypeConverter.typeOf(com.belvovio.watermark.internal.c.a.pd.internal.bitmap.RasterReaderBase.ScanWindow.class))
                    + ((int) TypeSize.of(TypeConverter.typeOf(int.class)) *
                    4
                    + (int) TypeSize.of(TypeConverter.typeOf(long.class)));
        }

        /**
         * Last stage, which hands the blocks from the adapters to the writer; position and stride
         * are ignored, and the rectangle alone places the data.
         */
        private static class PixelSink implements BlockElement, BreakType {
            private final BitPackedWriter decoder;

            public PixelSink(BitPackedWriter decoder) {
                this.decoder = decoder;
            }

            @Override
            public void processPixels(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle, int[] rawSamples, Point2 position, Point2 stride) {
                decoder.writeIntPixels(rectangle.copy(), rawSamples);
            }

            @Override
            public void processRawData(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle, byte[] rawSamples, Point2 position, Point2 stride) {
                decoder.writeBytes(rectangle.copy(), rawSamples, 0);
            }

            @Override
            public void processRawDataWithFormat(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle, byte[] rawSamples, Point2 position, Point2 stride, BulletFormat skip) {
                // Format-converted raw data is not accepted; this path always throws.
                throw new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.UnsupportedException();
            }
        }
    }
}
