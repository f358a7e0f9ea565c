/*
 * Turns one image into a PDF image XObject stream. The constructor decrypts the source bytes when
 * the document's image options ask for it. When no filter is configured, it tries several filters
 * and keeps the one with the smallest output. On accept, writeContent opens a reader, records the
 * image size, and writes an RGB palette for palette images. It then writes either the reader's raw
 * bytes (filter 6) or decoded pixels through the chosen filter, setting colorSpace and
 * bitsPerComponent along the way; the stream body follows, then the palette and any soft mask as
 * their own objects, and writeExtraEntries reads the fields those steps set.
 */
package com.belvovio.watermark.internal.core.engine.system.internal.images;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.DecodedImage;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;
import com.belvovio.watermark.internal.chart.layout.internal.filters.CcittFaxFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.DctFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.FlateFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.ImageFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.LzwFilter;
import com.belvovio.watermark.internal.chart.layout.internal.filters.RunLengthFilter;
import com.belvovio.watermark.internal.pattern.PdfColorSpace;
import com.belvovio.watermark.internal.core.engine.system.internal.imageformat.ColorKeyMask;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.core.engine.system.internal.imageformat.ImageSource;
import com.belvovio.watermark.internal.core.engine.system.internal.imaging.ImageDataReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util2.StreamUtils;

/**
 * Object storing external image.
 */
public class ImageXObject extends PdfObjectStream {
    /**
     * Image bytes after the optional decryption in recompressData; replaced by placeholder bytes
     * if the first write attempt throws.
     */
    private byte[] imageData;
    /**
     * Optional source that can supply its own reader; when it is null or its stream is
     * unavailable, imageData is parsed directly instead.
     */
    private ImageSource imageSource;
    /**
     * Filter id read by createFilter: 1 none, 2 run-length, 3 Flate, 4 and 5 LZW (early change
     * only for 4), 6 DCT, 7 and 8 CCITT fax; a 0 from the options means choose automatically.
     */
    private int filterType;

    /**
     * Size and component data set by writeContent from the reader; createFilter and
     * writeExtraEntries both read it.
     */
    protected ImageInfo imageInfo;
    /**
     * Set by writeColorModel or writeCompressed from the decoded image; writeExtraEntries compares
     * it by identity with the indexed space to decide whether to emit the palette.
     */
    private PdfColorSpace colorSpace;
    private int bitsPerComponent;

    /**
     * Built only when the decoded image has a soft mask and the document does not preserve format;
     * written after the body and then cleared.
     */
    protected SoftMaskObject softMask;
    /**
     * RGB triples of a palette image, three bytes per entry; paletteSize counts entries, not
     * bytes.
     */
    private PdfContentStream palette;
    private int paletteSize;

    /**
     * Optional color-key range written as /Mask; when it is null no mask entry is written.
     */
    private ColorKeyMask mask = null;

    /**
     * Initializes an instance of the {@link ImageXObject} class with the specified {@code resourceManager}, {@code
     * source}, {@code stream} and {@code mask} values.
     *
     * @param resourceManager Resource manager.
     * @param source Image source data.
     * @param stream Image stream.
     * @param mask Color key mask.
     */
    public ImageXObject(FieldEndNode resourceManager, byte[] source, ImageSource stream,
                        ColorKeyMask mask) {
        super(resourceManager);
        // Runs after super so that getDocument() already returns the document whose image options
        // decide on decryption.
        this.imageData = recompressData(source);
        this.imageSource = stream;
        this.filterType = document.getImageOptions().getFilterId();
        this.mask = mask;
        // selectFilter reads imageData and imageSource through openReader, so both must be
        // assigned before this check.
        if (this.filterType == 0) {
            this.filterType = this.selectFilter();
        }
    }

    /**
     * Returns source unchanged unless encryption is on and a key is set; otherwise it decodes the
     * bytes with the key into a new array, passing mode 4 when the reader's filter id is 4 and
     * mode 5 for any other id.
     */
    private byte[] recompressData(byte[] source) {
        if (this.getDocument().getImageOptions().isEncrypted() && this.getDocument().getImageOptions().getEncryptionKey() != null) {
            ImageDataReader sourceReader = new ImageDataReader(source);
            try {
                sourceReader.setDecryptor(this.getDocument().getImageOptions().getEncryptionKey());
                ByteArrayStream buffer = new ByteArrayStream();
                try {
                    if (sourceReader.getFilterId() == 4) {
                        sourceReader.writeDecodedTo(buffer, 4);
                    } else {
                        sourceReader.writeDecodedTo(buffer, 5);
                    }

                    source = buffer.toArray();
                } finally {
                    if (buffer != null) {
                        buffer.dispose();
                    }
                }
            } finally {
                if (sourceReader != null) {
                    sourceReader.dispose();
                }
            }
        }

        return source;
    }

    /**
     * With preserve format on, returns DCT (6) when the detector reports format 4 and Flate (3)
     * otherwise, without decoding anything. Otherwise it encodes the image three ways and keeps
     * the shortest result: DCT on the reader's raw bytes, then Flate and early-change LZW on the
     * decoded pixels. Comparisons are strict, so ties keep the earlier candidate; for lengths DCT
     * 1200, Flate 900 and LZW 900, the result is Flate (3).
     */
    private int selectFilter() {
        if (document.isPreserveFormat()) {
            return (ImageFormatDetector.detectFormat(this.imageData) == 4)
                    ? 6
                    : 3;
        }

        ImageDataReader reader = this.openReader();
        try {
            int filter;
            // createFilter's LZW branch needs imageInfo, colorSpace and bitsPerComponent, so they
            // are set from this reader for the trial and restored before returning.
            ImageInfo origImageInfo = this.imageInfo;
            PdfColorSpace origColorSpace = this.colorSpace;
            int origBitsPerComponent = this.bitsPerComponent;
            this.imageInfo = ImageInfo.create(
                    reader.getWidth(),
                    reader.getHeight(),
                    reader.getBitsPerComponent(),
                    reader.getComponentCount()
            );
            // Decoded without the extra decode step and keeping alpha; the same pixel array feeds
            // both the Flate and the LZW trial.
            DecodedImage decodedData = reader.readFilteredData(false, false);
            this.colorSpace = PdfColorSpace.forBitmapType(decodedData.getColorType());
            this.bitsPerComponent = decodedData.getBitsPerComponent();
            long bestLength;
            long compressedLength;

            // Pick the filter with the smallest encoded output
            filter = 6;
            ByteArrayStream dctData = new ByteArrayStream();
            try {
                reader.readInto(dctData, this.document.getImageOptions().getBufferSize());
                byte[] dctRawData = dctData.toArray();
                bestLength = this.measureCompressedLength(dctRawData, filter);
            } finally {
                if (dctData != null) {
                    dctData.dispose();
                }
            }

            compressedLength = this.measureCompressedLength(decodedData.getData(), 3);
            if (compressedLength < bestLength) {
                bestLength = compressedLength;
                filter = 3;
            }

            compressedLength = this.measureCompressedLength(decodedData.getData(), 4);
            if (compressedLength < bestLength) {
                bestLength = compressedLength;
                filter = 4;
            }

            // Restores the fields so the trial leaves no state behind; writeContent sets them
            // again for the real write.
            this.imageInfo = origImageInfo;
            this.colorSpace = origColorSpace;
            this.bitsPerComponent = origBitsPerComponent;
            return filter;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Swaps filterType because createFilter reads it, encodes data into a scratch buffer and
     * returns the encoder stream's reported length; the old id is put back in finally even if
     * encoding throws.
     */
    private long measureCompressedLength(byte[] data, int filterType) {
        int oldFilterType = this.filterType;
        this.filterType = filterType;
        ImageFilter imageFilter = this.createFilter();
        try {
            ByteArrayStream bufPos = new ByteArrayStream();
            try {
                com.belvovio.watermark.internal.c.a.s.internal.io.Stream encodeStream = imageFilter.wrap(bufPos);
                try {
                    encodeStream.write(data, 0, data.length);
                    return encodeStream.getLength();
                } finally {
                    if (encodeStream != null) {
                        encodeStream.dispose();
                    }
                }
            } finally {
                if (bufPos != null) {
                    bufPos.dispose();
                }
            }
        } finally {
            this.filterType = oldFilterType;
        }
    }

    @Override
    public void accept(PdfObjectWriter writer) {
        // If writing throws a RuntimeException, the image is replaced by placeholder bytes and the
        // source is dropped so openReader parses those bytes; writing is then tried once more, and
        // an exception in that retry propagates.
        try {
            this.writeContent(writer);
        } catch (RuntimeException ex) {
            this.imageData = StreamUtils.getNoImageBytes();
            this.imageSource = null;
            this.writeContent(writer);
        }
    }

    private void writeContent(PdfObjectWriter writer) {
        // Fields are filled while the reader is open; the body is written only after the reader is
        // disposed, and the palette and soft mask follow as separate objects.
        ImageDataReader reader = this.openReader();
        try {
            this.imageInfo = ImageInfo.create(
                    reader.getWidth(),
                    reader.getHeight(),
                    reader.getBitsPerComponent(),
                    reader.getComponentCount()
            );
            // Palette-based image
            if (reader.getColorType() == 1) {
                this.writePalette(reader.getPalette());
                // For palette images DCT is replaced by Flate, so they go through writeCompressed
                // instead of writeColorModel.
                if (this.filterType == 6) {
                    this.filterType = 3;
                }
            }

            this.writeByFilter(reader);
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        // Runs after writeByFilter, so colorSpace, bitsPerComponent and softMask already hold
        // their final values when the body is written.
        this.writeBody(writer);

        if (this.palette != null) {
            this.palette.accept(writer);
            // Cleared after writing, so a later accept does not write the palette again; the soft
            // mask below is handled the same way.
            this.palette = null;
        }

        if (this.softMask != null) {
            this.softMask.accept(writer);
            this.softMask = null;
        }
    }

    /**
     * Hook for subclasses; writeBodyBase keeps the base-class write reachable from overrides.
     */
    protected void writeBody(PdfObjectWriter writer) {
        this.writeBodyBase(writer);
    }

    protected final void writeBodyBase(PdfObjectWriter writer) {
        super.accept(writer);
    }

    private ImageDataReader openReader() {
        if (imageSource != null && imageSource.isStreamAvailable()) {
            return imageSource.openStream(this.imageData);
        }

        return new ImageDataReader(this.imageData);
    }

    private void writeByFilter(ImageDataReader reader) {
        // Filter 6 copies the reader's data as is; 7 and 8 decode before compressing; every other
        // id compresses the pixels without that decode step.
        switch (this.filterType) {
            case 6:
                this.writeColorModel(reader);
                break;
            case 7:
            case 8:
                this.writeCompressed(reader, true);
                break;
            default:
                this.writeCompressed(reader, false);
                break;
        }
    }

    /**
     * DCT path: the reader's bytes go into the stream unchanged, then are decoded only to build
     * the soft mask and to learn the color type. Color type 0 maps to DeviceRGB and 2 to
     * DeviceGray, both at 8 bits; any other type throws.
     */
    protected final void writeColorModel(ImageDataReader reader) {
        this.writeData(reader);
        // Alpha is dropped on decode only when format is preserved, since no soft mask is built in
        // that case.
        boolean createSoftMask = !document.isPreserveFormat();
        DecodedImage decodedData = reader.readFilteredData(false, !createSoftMask);
        this.createSoftMask(decodedData, createSoftMask);
        switch (reader.getColorType()) {
            case 0:
                this.colorSpace = PdfColorSpace.getDeviceRgb();
                this.bitsPerComponent = 8;
                break;
            case 2:
                this.colorSpace = PdfColorSpace.getDeviceGray();
                this.bitsPerComponent = 8;
                break;
            default:
                throw new InvalidOperationException("Unexpected color model.");
        }
    }

    protected void writeData(ImageDataReader reader) {
        reader.readInto(this.getBuffer(), document.getImageOptions().getBufferSize());
    }

    private void writeCompressed(ImageDataReader reader, boolean needDecode) {
        boolean createSoftMask = !this.document.isPreserveFormat();
        // needDecode is true only for the CCITT filters 7 and 8, as chosen in writeByFilter.
        DecodedImage decodedData = this.decodeStream(reader, needDecode, !createSoftMask);
        this.writeRawData(decodedData);

        // Color space and depth come from the same decoded image, so they match the bytes just
        // written.
        this.colorSpace = PdfColorSpace.forBitmapType(decodedData.getColorType());
        this.bitsPerComponent = decodedData.getBitsPerComponent();
        this.createSoftMask(decodedData, createSoftMask);
    }

    protected void createSoftMask(DecodedImage decodedData, boolean createSoftMask) {
        // Both conditions must hold, so a mask present in the data is ignored when the caller
        // passes false; width and height come from imageInfo.
        if (decodedData.hasSoftMask() && createSoftMask) {
            this.softMask = new SoftMaskObject(
                    this.document,
                    decodedData.getRawData(),
                    this.getRawLength(decodedData),
                    this.imageInfo.getWidth(),
                    this.imageInfo.getHeight()
            );
        }
    }

    /**
     * The default length is the whole raw array; subclasses may override it.
     */
    protected int getRawLength(DecodedImage decodedData) {
        return decodedData.getRawData().length;
    }

    protected void writeRawData(DecodedImage decodedData) {
        this.writeBytes(decodedData.getData(), 0, decodedData.getData().length);
    }

    protected DecodedImage decodeStream(ImageDataReader reader, boolean decode, boolean dropAlpha) {
        return reader.readFilteredData(decode, dropAlpha);
    }

    /**
     * Only red, green and blue are kept, one byte each, so an entry's alpha never reaches the
     * output; 256 entries give 768 bytes and a highest index of 255 in writeExtraEntries.
     */
    private void writePalette(RgbaColor[] palette) {
        this.palette = new PdfContentStream(document);
        this.paletteSize = palette.length;
        for (int i = 0; i < this.paletteSize; ++i) {
            this.palette.writeByte((byte) palette[i].getR());
            this.palette.writeByte((byte) palette[i].getG());
            this.palette.writeByte((byte) palette[i].getB());
        }
    }

    @Override
    public ImageFilter createFilter() {
        ImageFilter imageFilter = null;
        switch (this.filterType) {
            case 1:
                break;
            case 2:
                imageFilter = new RunLengthFilter();
                break;
            case 3:
                imageFilter = new FlateFilter();
                break;
            case 4:
            case 5:
            {
                LzwFilter lzwFilter = new LzwFilter();
                lzwFilter.setBitsPerComponent(bitsPerComponent);
                lzwFilter.setColumns(this.imageInfo.getWidth());
                lzwFilter.setColors(this.colorSpace.getComponentCount());
                lzwFilter.setEarlyChange(this.filterType == 4);
                imageFilter = lzwFilter;
                break;
            }

            case 6:
                imageFilter = new DctFilter();
                break;
            case 7:
            case 8:
                imageFilter = new CcittFaxFilter(this.filterType, this.imageInfo);
                break;
            default:
                throw new InvalidOperationException("Unknown image compression filter type.");
        }

        return imageFilter;
    }

    @Override
    public void writeExtraEntries(PdfObjectWriter teminal) {
        teminal.writeNameValue("/Type", "/XObject");
        teminal.writeNameValue("/Subtype", "/Image");
        teminal.writeNameInt("/Width", this.imageInfo.getWidth());
        teminal.writeNameInt("/Height", this.imageInfo.getHeight());
        if (mask != null) {
            // Ranges are written min then max for each channel in R, G, B order; min (10,20,30)
            // and max (12,22,32) give [10 12 20 22 30 32].
            teminal.writeNameIntArray("/Mask", new int[]{mask.getMinColor().getR(),
                    mask.getMaxColor().getR(), mask.getMinColor().getG(), mask.getMaxColor().getG(),
                    mask.getMinColor().getB(), mask.getMaxColor().getB()});
        }

        // An indexed space is written with DeviceRGB as base, the highest index paletteSize - 1
        // and the palette bytes in hex, so it relies on palette still being set.
        if (this.colorSpace == PdfColorSpace.getIndexed()) {
            String colorSpaceString = StringHelper.format(
                    "[/{0}/DeviceRGB {1} {2}]",
                    this.colorSpace.getName(),
                    this.paletteSize - 1,
                    this.palette.getPaletteHex()
            );
            teminal.writeNameValue("/ColorSpace", colorSpaceString);
        } else {
            teminal.writeNameValue("/ColorSpace", StringHelper.format("/{0}", this.colorSpace.getName()));
        }

        teminal.writeNameInt("/BitsPerComponent", this.bitsPerComponent);
        if (this.softMask != null) {
            // /SMask refers to the soft mask object that writeContent writes after the body.
            teminal.writeNameValue("/SMask", this.softMask.getReference());
        }
    }
}
