/*
 * Encodes java.awt images as TIFF through the javax.imageio ImageWriter contract, either as one
 * image via write or as a sequence via prepareWriteSequence, writeToSequence and endWriteSequence,
 * called in that order. For each image, prepareImage reads the pixels and either builds fresh
 * TiffOptions or starts from the current frame of a TiffImageMetadata. buildOptions then fills in
 * photometric, bit depth, sample format, palette, resolution and strip layout from the image's
 * color and sample models. createReader seeks the output to 0 and writes the TIFF header, and
 * writeImage adjusts the compression code before handing frame and reader to TiffFrame.writeImage.
 * In sequence mode the header is written once and the reader is kept in a field until
 * endWriteSequence disposes it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageio;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffDataType;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.TiffStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelExtractor;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class TiffImageWriter extends ImageWriter {
    private com.belvovio.watermark.internal.c.a.s.internal.io.Stream output;
    /**
     * Set by prepareWriteSequence and cleared by endWriteSequence; writeToSequence refuses to run
     * while it is false.
     */
    private boolean headerWritten = false;
    /**
     * Holds the byte-order word that prepareImage receives and hands back through a one-element
     * array; createReader writes it as the first header field.
     */
    private int imageIndex = 0;
    /**
     * True from prepareWriteSequence until the first writeToSequence, which then creates the
     * shared reader and writes the header.
     */
    private boolean firstImage = false;
    /**
     * Reader shared by all images of one sequence; null outside a sequence and before its first
     * image.
     */
    private ArrayStreamReader streamReader = null;
    private long[] stripOffsets = null;

    @Override
    public void setOutput(Object output) {
        // Only an instance of the library's own Stream type is stored as the destination.
        if (output instanceof com.belvovio.watermark.internal.c.a.s.internal.io.Stream) {
            this.output = (com.belvovio.watermark.internal.c.a.s.internal.io.Stream) output;
        } else if (this.output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    //Creates a new TiffImageWriter object.
    public TiffImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // No stream metadata is produced, and neither conversion method below builds metadata;
        // both return null.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
                                               ImageWriteParam param) {
        // write and writeToSequence take their starting options from the current frame when the
        // IIOImage carries a TiffImageMetadata.
        return TiffImageMetadata.create();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
                                             ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData,
                                            ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata)
            throws IOException {
        // Nothing is written here; the header goes out with the first image, because its byte
        // order is only known once that image's options are built.
        if (output == null) {
            throw new InvalidOperationException("stream is null");
        }
        headerWritten = true;
        firstImage = true;
        imageIndex = 0;
        streamReader = null;
    }

    @Override
    /*
    Appends a complete image stream containing a single image plus metadata to the output.
    All Writer implementations must support the case of param == null;
    Parameters:
        image - an IIOImage object containing an image, thumbnails, and metadata to be written.
        param - an ImageWriteParam, or null to use a default ImageWriteParam.
    */
    public void writeToSequence(IIOImage image, ImageWriteParam param)
            throws IOException {
        if (!headerWritten) {
            throw new InvalidOperationException(
                    "need to call prepareWriteSequence method");
        }

        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }

        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // The byte order goes into prepareImage and comes back out through this array; on the
        // first image of a sequence it goes in as 0, so with TIFF metadata the metadata header's
        // byte order is taken.
        int[] tmp = new int[]{imageIndex};
        TiffFrame tiffImage = prepareImage(image, tmp);
        imageIndex = tmp[0];

        // Only the first image writes the header; later images reuse the reader, so a byte order
        // they report does not change the header already written.
        if (firstImage) {
            streamReader = createReader(imageIndex);
            firstImage = false;
        }
        // append is true here, so TiffFrame.writeImage receives false as its flag, unlike the
        // single-image path in write.
        writeImage(streamReader, tiffImage, true);
    }

    @Override
    public void endWriteSequence() throws IOException {
        firstImage = false;
        headerWritten = false;
        imageIndex = 0;

        stripOffsets = null;

        // The reader is created lazily by the first image, so it is null when a sequence ended
        // without writing one.
        if (streamReader != null) {
            streamReader.dispose();
        }
        streamReader = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image,
                      ImageWriteParam param)
            throws IOException {
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }

        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // 0x4d4d is the TIFF big-endian marker; because the metadata branch of prepareImage only
        // reads the header's order when the value is 0, a metadata image keeps big-endian here,
        // while freshly built options still replace it.
        imageIndex = 0x4d4d; // Big endian
        int[] tmp = new int[]{imageIndex};
        TiffFrame tiffImage = prepareImage(image, tmp);
        imageIndex = tmp[0];

        ArrayStreamReader reader = createReader(imageIndex);
        writeImage(reader, tiffImage, false);
        // Each call creates and disposes its own reader, so every write starts again at position 0
        // of the output.
        reader.dispose();
    }

    private ArrayStreamReader createReader(int byteOrder) {
        ArrayStreamReader reader = TiffStreamReader.create(output, byteOrder);

        // Seeking to 0 makes the header overwrite the start of the stream, whatever was written
        // there before.
        reader.getStream().seek(0L, 0);

        // TIFF header: byte order, magic number 42, offset of the first IFD
        reader.writeShort((short) byteOrder);
        reader.writeShort((short) 42);
        // The first IFD is placed directly after the 8-byte header.
        reader.writeLong(8L);
        return reader;
    }

    private void writeImage(ArrayStreamReader reader, TiffFrame tiffImage, boolean append) {
        // In TIFF codes, 1 (none) is switched to 5 (LZW) and 6 (old-style JPEG) to 7 (new-style
        // JPEG); every other code passes through unchanged.
        switch (tiffImage.getOptions().getCompression()) {
            case 1:
                tiffImage.getOptions().setCompression(5);
                break;
            case 6:
                tiffImage.getOptions().setCompression(7);
                break;
            default:
                break;
        }

        long[][] tmp = new long[][]{stripOffsets};
        TiffFrame.writeImage(tiffImage, reader, !append, tiffImage.getOptions(), tiffImage.getImageInfo());
        stripOffsets = tmp[0];
    }

    private TiffFrame prepareImage(IIOImage image, int[] byteOrderHolder) {
        RenderedImage rimage = image.getRenderedImage();
        IIOMetadata metadata0 = image.getMetadata();

        TiffImageMetadata metaData = null;
        TiffFrame originalImage = null;
        TiffFrame tiffImage = null;

        // The rendered image must be a BufferedImage for the pixel extraction cast.
        int imageWidth = rimage.getWidth();
        int imageHeight = rimage.getHeight();
        int[] rgbPixels = PixelExtractor.getPixels((BufferedImage) rimage);
        TiffOptions options = null;
        int byteOrder = byteOrderHolder[0];

        // Without TiffImageMetadata, default options are built with one strip covering the full
        // height and predictor 2 (horizontal differencing) requested.
        if (metadata0 == null || !(metadata0 instanceof TiffImageMetadata)) {
            options = new TiffOptions(3);
            options.setRowsPerStrip(imageHeight);
            options.setPredictor(2);

            Object ox = rimage.getProperty("dpiX");
            Object oy = rimage.getProperty("dpiY");

            // dpi properties are cast to Float and stored as hundredths, e.g. 96.5 dpi becomes
            // 9650/100; the fraction beyond two decimals is truncated.
            if (ox != BufferedImage.UndefinedProperty) {
                options.setXResolution(new RationalLong(Float.valueOf((Float) ox * 100).longValue(), 100L));
            }
            if (oy != BufferedImage.UndefinedProperty) {
                options.setYResolution(new RationalLong(Float.valueOf((Float) oy * 100).longValue(), 100L));
            }
            // Unit 2 is inches in TIFF; it is set even when neither dpi property exists.
            options.setResolutionUnit(2);

            options = buildOptions(rimage, options);
            tiffImage = new TiffFrame(options, imageWidth, imageHeight);
            tiffImage.setPixels(new ColorModel2(0, 0, imageWidth, imageHeight), rgbPixels);
            // The byte order from these fresh options replaces the value passed in.
            byteOrder = options.getByteOrder();
        } else {
            metaData = (TiffImageMetadata) metadata0;
            // The frame the metadata currently points at supplies the starting options, passed to
            // a new TiffOptions before buildOptions changes them.
            originalImage = metaData.getCurrentImage();

            if (byteOrder == 0) {
                byteOrder = metaData.getHeader().getByteOrder();
            }

            if (tiffImage == null) {
                options = buildOptions(rimage, new TiffOptions(originalImage.getOptions()));
                tiffImage = new TiffFrame(options, imageWidth, imageHeight);
                // Image info comes from the original frame, while width, height and pixels come
                // from the image being written.
                tiffImage.setImageInfo(originalImage.getImageInfo());
                tiffImage.setPixels(new ColorModel2(0, 0, imageWidth, imageHeight), rgbPixels);
            }
        }

        byteOrderHolder[0] = byteOrder;
        return tiffImage;
    }

    private TiffOptions buildOptions(RenderedImage image, TiffOptions options) {
        ColorModel colorModel = image.getColorModel();
        SampleModel sampleModel = image.getSampleModel();

        // Only planar configuration 1 (contiguous samples) is produced, whatever the incoming
        // options said.
        if (options.getPlanarConfiguration() != 1) {
            options.setPlanarConfiguration(1);
        }

        short[] extraBands = null;
        int photometric = -1;

        // 262: photometric interpretation tag
        if (options.getTag(262) != null) {
            // A preset photometric is kept, except palette (3) without an IndexColorModel, which
            // falls back to -1, meaning it is chosen below.
            photometric = options.getPhotometric();
            if (photometric == 3 &&
                    !(colorModel instanceof IndexColorModel)) {
                photometric = -1;
            }
        }

        int[] bits = sampleModel.getSampleSize();
        int bands = sampleModel.getNumBands();
        int extraBandCount = 0;

        // An alpha band is taken out of the color bands and recorded as an extra sample: 1 for
        // premultiplied (associated) alpha, 2 for straight (unassociated) alpha.
        if (bands > 1 && colorModel != null && colorModel.hasAlpha()) {
            bands--;
            extraBandCount = 1;

            extraBands = new short[extraBandCount];

            if (colorModel.isAlphaPremultiplied()) {
                extraBands[0] = 1;
            } else {
                extraBands[0] = 2;
            }
        }

        // A bitspPixel property overrides the band split: 48 means three color bands and no extra,
        // 32 means three color bands plus one extra.
        Object prop = image.getProperty("bitspPixel");
        int bitsPixel = 0;
        if (!prop.equals(BufferedImage.UndefinedProperty)) {
            bitsPixel = (Integer) prop;
        }
        if (bitsPixel == 48) {
            bands = 3;
            extraBandCount = 0;
        } else if (bitsPixel == 32) {
            bands = 3;
            extraBandCount = 1;
        }

        // Three bands default to RGB (2); a single-band indexed image becomes WhiteIsZero,
        // BlackIsZero or palette; anything else takes a default from its color space.
        if (bands == 3) {
            if (photometric == -1) {
                photometric = 2;
            }
        } else if (sampleModel.getNumBands() == 1
                && colorModel instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) colorModel;

            int r0 = icm.getRed(0);
            int r1 = icm.getRed(1);
            // A two-entry gray map with one black and one white entry counts as bilevel: entry 0
            // black gives BlackIsZero (1), entry 0 white gives WhiteIsZero (0), unless photometric
            // is already 0 or 1.
            if (icm.getMapSize() == 2 &&
                    r0 == icm.getGreen(0) &&
                    r0 == icm.getBlue(0) &&
                    r1 == icm.getGreen(1) &&
                    r1 == icm.getBlue(1) &&
                    (r0 == 0 || r0 == 255) &&
                    (r1 == 0 || r1 == 255) &&
                    r0 != r1) {
                int isWhite = 0;
                if (r0 == 0) {
                    isWhite = 0;
                } else {
                    isWhite = 1;
                }
                if (photometric != 1 &&
                        photometric != 0) {
                    photometric = isWhite != 0 ? 0 : 1;
                }
            } else {
                // Any other indexed image is written as a TIFF palette image.
                photometric = 3;
            }
        } else {
            // TIFF codes: 8 CIELab, 6 YCbCr, 5 separated (CMYK), and 1 BlackIsZero for any other
            // space or when there is no color model.
            int defPhotometric = 1;
            if (colorModel != null) {
                switch (colorModel.getColorSpace().getType()) {
                    case java.awt.color.ColorSpace.TYPE_Lab:
                        defPhotometric = 8;
                        break;
                    case java.awt.color.ColorSpace.TYPE_YCbCr:
                        defPhotometric = 6;
                        break;
                    case java.awt.color.ColorSpace.TYPE_CMYK:
                        defPhotometric = 5;
                        break;
                    default:
                        defPhotometric = 1;
                        break;
                }
            }
            if (photometric == -1) {
                photometric = defPhotometric;
            }
        }
        options.setPhotometric(photometric);

        // Compression derived from encoderParameters, when present, overrides the compression in
        // the options.
        Object encodeParam = image.getProperty("encoderParameters");
        if (!encodeParam.equals(BufferedImage.UndefinedProperty)) {
            options.setCompression(mapEncoderParameters(encodeParam, options.getCompression()));
        }

        int predictor = options.getPredictor();
        // The predictor survives only for 8-bit first bands with value 1 or 2; any other depth or
        // predictor resets it to 1 (none).
        if (bits[0] != 8 ||
                predictor != 1 &&
                        predictor != 2) {
            options.setPredictor(1);
        }
        int colorSpaceType = 0;
        // 34665: Exif IFD tag
        boolean is3ByteBGR = bands == 3 &&
                bits[0] == 8 && bits[1] == 8 && bits[2] == 8 &&
                options.getTag(34665) != null;
        if (is3ByteBGR) {
            if (options.getCompression() == 1 &&
                    (photometric == 2 ||
                            photometric == 6)) {
                colorSpaceType = 1;
            } else if (options.getCompression() == 6) {
                colorSpaceType = 1;
            }
        }

        // True only when colorSpaceType was set and compression is 6; it later sets the tile
        // height to the full image height.
        boolean is3ByteIndexed = colorSpaceType != 0 &&
                options.getCompression() == 6;

        int[] outBits = new int[bands + extraBandCount];

        // The deepest color band sets one depth for all samples, rounded up to 4, 8, 16 or 32:
        // e.g. 3 becomes 4, 5 becomes 8, 12 becomes 16, 24 becomes 32, while 1, 2, 4, 8 and 16
        // stay.
        int bitsPS = 0;
        for (int i = 0; i < bands; i++) {
            bitsPS = Math.max(bitsPS, bits[i]);
        }
        if (bitsPS == 3) {
            bitsPS = 4;
        } else if (bitsPS > 4 &&
                bitsPS < 8) {
            bitsPS = 8;
        } else if (bitsPS > 8 &&
                bitsPS < 16) {
            bitsPS = 16;
        } else if (bitsPS > 16) {
            bitsPS = 32;
        }
        // With three or four output samples, 16 bits are reduced to 8, so 16-bit RGB or RGBA is
        // written with 8 bits per sample.
        if (outBits.length == 3 && bitsPS == 16) {
            bitsPS = 8;
        }
        if (outBits.length == 4 && bitsPS == 16) {
            bitsPS = 8;
        }
        for (int i = 0; i < outBits.length; i++) {
            outBits[i] = (short) bitsPS;
        }

        // A gray photometric with four 8-bit samples is collapsed into one 16-bit sample.
        if (photometric == 1 ||
                photometric == 0) {
            if (outBits.length == 4) {
                if (outBits[0] == 8 && outBits[1] == 8 &&
                        outBits[2] == 8 && outBits[3] == 8) {

                    outBits = new int[]{16};
                }
            }
        }

        if (outBits.length == 1 && outBits[0] == 1) {
            int[] existingBits = options.getBitsPerSample();
            if (existingBits == null || existingBits.length != 1 ||
                    existingBits[0] != 1) {

                // 258: bits per sample tag
                options.removeTag(258);
            }
        } else {
            options.setBitsPerSample(outBits);
        }

        int[] sampleFormat = null;
        // 339: sample format tag
        TiffDataType type = options.getTag(339);
        // Sample format is derived only when none is set and samples are 16 or 32 bits: unsigned
        // (1) for 16-bit USHORT data, float (3) for 32-bit FLOAT data, signed (2) otherwise, e.g.
        // 16-bit SHORT data gives 2.
        if (type == null &&
                (bitsPS == 16 || bitsPS == 32)) {

            int trySampleFormat;
            int type2 = sampleModel.getDataType();
            if (bitsPS == 16 && type2 == java.awt.image.DataBuffer.TYPE_USHORT) {
                trySampleFormat = 1;
            } else if (bitsPS == 32 && type2 == java.awt.image.DataBuffer.TYPE_FLOAT) {
                trySampleFormat = 3;
            } else {
                trySampleFormat = 2;
            }

            // One entry is stored per sample as counted by getSamplesPerPixel.
            sampleFormat = new int[options.getSamplesPerPixel()];
            for (int i = 0; i < sampleFormat.length; i++) {
                sampleFormat[i] = trySampleFormat;
            }

            options.setSampleFormat(sampleFormat);
        } else {
            options.getStaticSampleFormat();
        }

        if (extraBands != null) {
            // Only the first entry is used, since at most one alpha band is split off above.
            options.setExtraSamples(extraBands[0]);
        } else {
            // 338: extra samples tag
            options.removeTag(338);
        }

        options.setBitsPerSample(outBits);

        // The palette is stored as three consecutive planes of 2^bits entries, scaled from 0..255
        // to 0..65535. For 8 bits that is 768 entries: red at 0..255, green at 256..511, blue at
        // 512..767, with 255 becoming 65535. Entries beyond the map size stay 0.
        if (photometric == 3 &&
                (colorModel instanceof IndexColorModel)) {
            int[] map;
            map = new int[3 * (1 << outBits[0])];

            IndexColorModel icm = (IndexColorModel) colorModel;
            int length = 1 << outBits[0];
            int mapSize = Math.min(length, icm.getMapSize());
            for (int i = 0; i < mapSize; i++) {
                map[i] = ((int) icm.getRed(i) * 65535 / 255);
                map[i + length] = ((int) icm.getGreen(i) * 65535 / 255);
                map[i + length * 2] = ((int) icm.getBlue(i) * 65535 / 255);
            }
            options.setColorMap(map);
        } else {
            // 320: color map tag
            options.removeTag(320);
        }

        // 282/283: X and Y resolution tags
        TiffDataType xDim = options.getTag(282);
        TiffDataType yDim = options.getTag(283);
        // With no resolution tags, one is synthesized: 1/1 with unit 1 (none) when there is also
        // no unit or position tag, otherwise from the larger image side by unit. E.g. a 2000-pixel
        // side gives 2000/4 for inches (2) and 200000/1016 for centimeters (3).
        if ((xDim == null && yDim == null)) {
            // 296: resolution unit tag
            xDim = options.getTag(296);
            RationalLong dim = null;

            // 286/287: X and Y position tags
            if ((xDim == null) &&
                    (options.getTag(286) == null) &&
                    (options.getTag(287) == null)) {

                dim = new RationalLong(1L, 1L);
                options.setResolutionUnit(1);
            } else {
                int xy = options.getResolutionUnit();
                int wh = Math.max(image.getWidth(), image.getHeight());

                switch (xy) {
                    case 2:
                        dim = new RationalLong(wh, 4L);
                        break;
                    case 3:
                        dim = new RationalLong((int) ((long) 100 * wh), 1016L);
                        break;
                    default:
                        dim = new RationalLong(1L, 1L);
                        break;
                }
            }
            options.setXResolution(dim);
            options.setYResolution(dim);
        } else if (xDim == null && yDim != null) {
            options.setXResolution(options.getYResolution());
        } else if (xDim != null && yDim == null) {
            options.setYResolution(options.getXResolution());
        }

        int imageWidth = image.getWidth();
        options.setImageWidth(imageWidth);
        int imageHeight = image.getHeight();
        options.setImageLength(imageHeight);
        long stripHeight;

        // 278: rows per strip tag
        if (options.getTag(278) != null) {
            // A negative rows-per-strip value means one strip for the whole height.
            stripHeight = options.getRowsPerStrip();
            if (stripHeight < 0) {
                stripHeight = imageHeight;
            }
        } else {
            // Without a rows-per-strip tag, strips aim at 8 KiB but hold at least 8 rows. E.g.
            // 8-bit samples, 4 per pixel, 1000 pixels wide: (8*4*1000+7)/8 = 4000 bytes per row,
            // 8192/4000 = 2 rows, raised to 8.
            int bufferSize = 8 * 1024;
            int bytesPerRow = ((bitsPS * (bands + extraBandCount) * imageWidth + 7) / 8);
            int rows = bufferSize / bytesPerRow;
            rows = Math.max(rows, 1);
            rows = Math.max(rows, 8);

            stripHeight = rows;
        }

        // A strip never exceeds the image height, so small images get a single strip.
        stripHeight = Math.min(stripHeight, imageHeight);

        int stripWidth = imageWidth;
        int tileWidth = stripWidth;
        int tileHeight = (int) stripHeight;


        boolean isTiled = false;


        // For new-style JPEG (7), strip height is rounded to the nearest whole block height, at
        // least one block: 8 rows for one band, 16 with 2x2 subsampling for more bands. E.g. with
        // 3 bands, 20 rows give (20+8)/16 = 1, so 16 rows, and 24 rows give 32. This runs only
        // when the image needs more than one strip.
        if (options.getCompression() == 7) {
            int subsampleY;
            int subsampleX;
            if (bands == 1) {
                subsampleY = 1;
                subsampleX = 1;
            } else {
                subsampleY = 2;
                subsampleX = 2;
            }
            // align strips and tiles to whole JPEG blocks
            if (isTiled) {
                int blockWidth = 8 * subsampleX;
                int blockHeight = 8 * subsampleY;
                tileWidth = Math.max(blockWidth * ((tileWidth + blockWidth / 2) / blockWidth), blockWidth);
                tileHeight = Math.max(blockHeight * ((tileHeight + blockHeight / 2) / blockHeight), blockHeight);
            } else if (stripHeight < imageHeight) {
                int blockSize = 8 * Math.max(subsampleX, subsampleY);
                stripHeight = tileHeight = Math.max(blockSize * ((tileHeight + blockSize / 2) / blockSize), blockSize);
            }
        } else if (is3ByteIndexed) {
            tileWidth = stripWidth;
            tileHeight = imageHeight;
        } else if (isTiled) {
            if (tileWidth % 16 != 0) {
                tileWidth = 16 * ((tileWidth + 8) / 16);
                tileWidth = Math.max(tileWidth, 16);
            }
            if (tileHeight % 16 != 0) {
                tileHeight = 16 * ((tileHeight + 8) / 16);
                tileHeight = Math.max(tileHeight, 16);
            }
        }

        // Ceiling division gives the count per axis, e.g. height 100 with 16-row strips gives
        // (100+15)/16 = 7.
        int tilesX = (imageWidth + tileWidth - 1) / tileWidth;
        int tilesY = (imageHeight + tileHeight - 1) / tileHeight;


        if (!isTiled) {
            // 322-325: tile width, tile length, tile offsets, tile byte counts tags
            options.removeTag(322);
            options.removeTag(323);
            options.removeTag(324);
            options.removeTag(325);

            options.setRowsPerStrip(stripHeight);
            options.setStripOffsets(new long[]{tilesY});
            options.setStripByteCounts(new long[]{tilesY});

        }
        return options;
    }


    // Maps the compression value of the encoder parameters to a TIFF compression code.
    private int mapEncoderParameters(Object params, int defaultCompression) {
        // params must be an Object[] of [Guid, Integer] pairs; only the first pair whose Guid
        // matches the constant is used. Its value maps 2 to 5 (LZW), 3 to 3 (CCITT T.4), 4 to 4
        // (CCITT T.6) and 5 to 2 (CCITT RLE); any other value, or no match, keeps
        // defaultCompression.
        int compressionType = defaultCompression;
        Guid win32Guid = new Guid("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");

        for (Object o : (Object[]) params) {
            Object[] item = (Object[]) o;
            Guid itemGuid = (Guid) item[0];
            int itemValue = (Integer) item[1];
            if (itemGuid.equals(win32Guid)) {
                switch (itemValue) {
                    case 2:
                        compressionType = 5;
                        break;
                    case 3:
                        compressionType = 3;
                        break;
                    case 4:
                        compressionType = 4;
                        break;
                    case 5:
                        compressionType = 2;
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return compressionType;
    }
}
