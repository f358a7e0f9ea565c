/*
 * Converts one encoded source image into the pixel bytes and metadata of an image stream, and also
 * holds standalone helpers for packed float pairs and stream copying. A factory builds an instance
 * from export settings, and addDrawable records each placement. Then writeImage crops and possibly
 * downsamples the source, writes the encoded data to a stream, and fills the size, color space,
 * bit depth, palette and soft-mask fields. createFilter and the getters read those fields, so they
 * carry results only after writeImage has run. The compression code picked in the constructor can
 * still change inside writeImage.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructor is private, so instances come only from the two static factories below.
 */
public class ResolutionUtils {

    /**
     * Encoded source image; it is decoded, probed for format, and copied verbatim in the
     * passthrough case.
     */
    private byte[] sourceBytes;

    /**
     * Optional crop; null or disabled keeps the full image.
     */
    private ImageClipMode regionSelector;

    private ExportOptions exportOptions;

    private ImageResolution imageInfo;

    /**
     * Placements of this image; their largest drawn extents drive downsampling in prepareSource.
     */
    private ArrayList drawables = new ArrayList();

    /**
     * Set by prepareSource to true when it returns the decoded source itself, which tells its
     * finally block not to dispose it.
     */
    private boolean useOriginal;

    /**
     * Source pixels per (largest drawn width / 72); assigned only while downsampling, otherwise it
     * keeps its earlier value, zero at first.
     */
    private double horizontalScale;

    private double verticalScale;

    /**
     * Set when pixel colors were altered on write, by recoloring onto a background or by
     * multiplying channels by alpha.
     */
    private boolean modified = false;

    public final boolean isModified() {
        return modified;
    }

    private ResolutionUtils(byte[] sourceBytes, ImageClipMode regionSelector, ExportOptions exportOptions) throws Exception {
        this.sourceBytes = sourceBytes;
        this.regionSelector = regionSelector;
        this.exportOptions = exportOptions;
        // A CMYK target always gets code 3, which createFilter maps to FlateFilter; the warning is
        // logged only when a different nonzero code had been requested.
        if (this.exportOptions.isCmykColorSpace()) {
            if (this.exportOptions.getImageCompression() != 0 && this.exportOptions.getImageCompression() != 3) {
                this.exportOptions.getLogger().log(2, this.exportOptions.getSourceId(), "Unsupported codec for Cmyk color space is set. Using Flate instead.");
            }
            this.exportOptions.setImageCompression(3);
            return;
        }
        // A nonzero code set by the caller is kept; zero means choose by source format.
        if (this.exportOptions.getImageCompression() != 0) {
            return;
        }
        // Code 6 (DctFilter in createFilter) when detectFormat reports 5, otherwise code 3.
        this.exportOptions.setImageCompression(ImageFormatDetector.detectFormat(this.sourceBytes) ==
                5 ? 6 : 3);
    }

    /**
     * Copies the general export settings, including downsampling and color-space export mode, into
     * a fresh ExportOptions with version 6.
     */
    static ResolutionUtils createFromPdfOptions(PdfOptions pdfOptions, byte[] bytes, ImageClipMode clip) throws Exception {
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.setImageCompression(pdfOptions.getOptions().getImageCompression());
        exportOptions.setJpegQuality(pdfOptions.getOptions().getJpegQuality());
        exportOptions.setRespectIcc(!pdfOptions.getOptions().isDisableIcc());
        exportOptions.setDownsampleImages(pdfOptions.getOptions().getDownsample().getDownsampleImages());
        exportOptions.setDownsampleResolution(pdfOptions.getOptions().getDownsample().getResolution());
        exportOptions.setDownsampleThreshold(pdfOptions.getOptions().getDownsample().getResolutionThreshold());
        exportOptions.setLogger(pdfOptions.getOptions().getLogger());
        exportOptions.setVersion(6);
        exportOptions.setPreblendImages(pdfOptions.getOptions().getPreblendImages());
        exportOptions.setColorSpaceExport(pdfOptions.getOptions().getImageColorSpaceExportMode() == 1);
        return new ResolutionUtils(bytes, clip, exportOptions);
    }

    /**
     * Carries over only JPEG quality and logger, turns preblending off and sets version 10; every
     * other setting keeps the ExportOptions default.
     */
    static ResolutionUtils createFromPdfaOptions(PdfaOptions pdfaOptions, byte[] bytes, ImageClipMode clip) throws Exception {
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.setJpegQuality(pdfaOptions.getOptions().getJpegQuality());
        exportOptions.setLogger(pdfaOptions.getOptions().getLogger());
        exportOptions.setVersion(10);
        exportOptions.setPreblendImages(false);
        return new ResolutionUtils(bytes, clip, exportOptions);
    }

    /**
     * Alpha bytes to write as a separate mask; stays null when no mask applies.
     */
    private byte[] softMask;

    public final void addDrawable(Matrix drawable) {
        // The index returned by the helper is not needed here.
        ListHelpers.addAndGetIndex(drawables, drawable);
    }

    final void writeImage(ImageStream stream) throws Exception {
        ImageSignatureChecker rasterImage = this.prepareSource();
        try {
            // The recorded size and resolution are those of the cropped and scaled image, not of
            // the source.
            this.imageInfo = ImageResolution.create(rasterImage.getWidth(), rasterImage.getHeight(), rasterImage.getHorizontalResolution(), rasterImage.getVerticalResolution());
            // writeImageData only handles color kinds 0 and 2, so kind 1 under code 6 is switched
            // to code 3 and goes through writeConvertedImage instead.
            if (rasterImage.getColorSpaceKind() == 1 && this.exportOptions.getImageCompression() == 6) {
                this.exportOptions.setImageCompression(3);
            }

            switch (this.exportOptions.getImageCompression()) {
                case 6:
                    if (rasterImage.hasTransparency()) {
                        // Without transparency preservation the image is flattened onto white and
                        // the warning is logged.
                        if (!this.exportOptions.isPreserveTransparency()) {
                            this.logTransparencyWarning();
                            writeRecoloredImage(rasterImage, stream, Color2.WHITE);
                            break;
                        } else {
                            ImageSignatureChecker rst;
                            rst = rasterImage;
                            // A mask is taken only for color kind 0 images that report
                            // transparency; any other kind leaves softMask null.
                            this.softMask = rasterImage.getColorSpaceKind() != 0 ? null : !rst.hasTransparency() ? null : rst.getAlphaData();


                            // With a mask and alpha preservation, colors are drawn over black
                            // while the alpha goes out separately through softMask.
                            if (this.softMask != null && this.exportOptions.isPreserveAlpha()) {
                                writeRecoloredImage(rasterImage, stream, Color2.BLACK);
                                break;
                            }
                        }
                    }

                    // Opaque images, and transparent ones kept without a black background, are
                    // written through writeImageData.
                    writeImageData(rasterImage, stream);
                    break;
                case 7:
                case 8:
                    // Codes 7 and 8 request the raw data in its alternate form (flag true); every
                    // other code uses the plain form.
                    writeConvertedImage(rasterImage, true, stream);
                    break;
                default:
                    writeConvertedImage(rasterImage, false, stream);
            }
        } finally {
            // The image from prepareSource is owned here and disposed whatever path was taken.
            if (rasterImage != null) {
                rasterImage.dispose();
            }
        }
    }

    /**
     * Crops to the clip region and, when downsampling pays off, scales to the target size. It
     * returns either the decoded source itself (useOriginal true) or a new cropped and scaled
     * image.
     */
    private ImageSignatureChecker prepareSource() throws Exception {
        ImageSignatureChecker source = null;
        try {
            source = new ImageSignatureChecker(this.sourceBytes);
            boolean clipEnabled = this.regionSelector != null && this.regionSelector.isEnabled();
            ImageResolution sourceInfo = ImageFormatDetector.readImageInfo(this.sourceBytes);
            // Sizes are packed into a long: width in the low 32 bits, height in the high 32 bits.
            Rectangle2 region = clipEnabled ? this.regionSelector.clip(new Rectangle2(0L, sourceInfo.getSize())) : new Rectangle2(0L, sourceInfo.getSize());
            long targetSize = region.getPackedSize();
            if (this.drawables.size() != 0 && this.exportOptions.getDownsampleImages()) {
                double maxWidth = 0;
                double maxHeight = 0;
                for (Iterator iterator = this.drawables.iterator(); iterator.hasNext(); ) {
                    Matrix drawable = (Matrix) iterator.next();

                    // Bounds of the unit square under each placement; the largest width and height
                    // over all placements are kept.
                    long[] bounds = drawable.getBounds(new Appearance(0.0F, 0.0F, 1.0F, 1.0F));

                    double width = ColorUtils.scaledExtent(bounds[0], bounds[1]);
                    double height = ColorUtils.scaledExtent(bounds[0], bounds[3]);
                    double newMaxWidth = width > maxWidth ? width : maxWidth;
                    double newMaxHeight = height > maxHeight ? height : maxHeight;
                    maxWidth = newMaxWidth;
                    maxHeight = newMaxHeight;
                }

                // Example: a 2000-pixel-wide region drawn at most 400 wide gives 2000 / (400 / 72)
                // = 360.
                this.horizontalScale = (int) (targetSize) / (maxWidth / 72);
                this.verticalScale = (int) (targetSize >>> 32) / (maxHeight / 72);
                double horizontalFactor = this.exportOptions.getDownsampleResolution() / this.horizontalScale;
                double verticalFactor = this.exportOptions.getDownsampleResolution() / this.verticalScale;
                // Only reductions apply: with downsample resolution 150 and scale 360, the factor
                // is about 0.417 and width 2000 becomes FloatUtil.roundUp(833.3); a factor of 1 or
                // more keeps the width.
                int targetWidth = horizontalFactor < 1 ? FloatUtil.roundUp(((int) (targetSize)) * horizontalFactor) :
                        ((int) (targetSize));
                int targetHeight = verticalFactor < 1 ? FloatUtil.roundUp(((int) (targetSize >>> 32)) * verticalFactor) :
                        ((int) (targetSize >>> 32));
                targetSize = PackedUtils.packInts(targetWidth, targetHeight);
            }

            boolean shouldScale;
            // A nonzero maximum dimension that either scale does not exceed turns scaling off.
            if (this.exportOptions.getMaxDimension() != 0 && (this.horizontalScale <= this.exportOptions.getMaxDimension() || this.verticalScale <= this.exportOptions.getMaxDimension())) {
                shouldScale = false;
            } else {
                byte sourceChannels;
                byte targetChannels;
                // Channel counts feed the size estimate: kind 1 counts one channel in the source
                // but three after scaling.
                switch (source.getColorSpaceKind()) {
                    case 0: {
                        targetChannels = sourceChannels = 3;
                        break;
                    }
                    case 2: {
                        targetChannels = sourceChannels = 1;
                        break;
                    }
                    case 1: {
                        targetChannels = 3;
                        sourceChannels = 1;
                        break;
                    }
                    default: {
                        throw new IllegalStateException("Unexpected color model.");
                    }
                }
                // Scale only if the result is noticeably smaller than the source region
                boolean smallerOutput = ((int) targetSize) * ((int) (targetSize >>> 32)) * targetChannels + 320 * 240 < ((int) region.getPackedSize()) * ((int) (region.getPackedSize() >>> 32)) * sourceChannels;
                // Example: 834x417x3 + 76800 = 1,120,134 bytes is below 2000x1000x3 = 6,000,000,
                // so the output is smaller and shouldRecompress decides.
                shouldScale = !smallerOutput ? false : this.shouldRecompress(region.getPackedSize(), targetSize, source);
            }

            // Without scaling the region size is used, so a crop alone still happens below.
            targetSize = !shouldScale ? region.getPackedSize() : targetSize;
            // No crop and no scaling: the source is returned as is and ownership passes to the
            // caller.
            if (!clipEnabled && !shouldScale) {
                this.useOriginal = true;
                return source;
            }

            ImageSignatureChecker scaled = source.cropAndScale(region, targetSize, source.getHorizontalResolution(), source.getVerticalResolution());
            this.useOriginal = false;
            return scaled;
        } finally {
            // When a new image was produced, the decoded source is no longer needed and is
            // disposed here.
            if (!this.useOriginal) {
                if (source != null) {
                    source.dispose();
                }
            }
        }
    }

    /**
     * Returns false only when the source would be copied verbatim (code 6 and passthrough) and a
     * trial JPEG of the scaled image exceeds the original byte count; in every other case it
     * returns true.
     */
    private boolean shouldRecompress(long sourceSize, long targetSize, ImageSignatureChecker image) throws Exception {
        if (this.exportOptions.getImageCompression() == 6 && isPassthroughJpeg(image)) {
            ImageSignatureChecker scaled = image.cropAndScale(new Rectangle2(0L, sourceSize), targetSize, image.getHorizontalResolution(), image.getVerticalResolution());
            try {
                MemoryStream output = new MemoryStream();
                try {
                    scaled.saveJpeg(output, this.exportOptions.getJpegQuality());
                    if (output.getLength() > this.sourceBytes.length) {
                        return false;
                    }
                } finally {
                    output.close();
                }
            } finally {
                scaled.dispose();
            }
        }
        return true;
    }

    /**
     * Draws the image over a solid background on a new canvas and writes it as JPEG. The stream is
     * then described as 8-bit RGB.
     */
    private void writeRecoloredImage(ImageSignatureChecker image, ImageStream stream, Color2 background) throws Exception {
        ImageSignatureChecker canvas = new ImageSignatureChecker(image.getWidth(), image.getHeight(), image.getHorizontalResolution(), image.getVerticalResolution(), 2498570);
        try {
            TextPainter painter = new TextPainter(canvas);
            try {
                painter.fill(background, 0, 0, image.getWidth(), image.getHeight());
            } finally {
                painter.dispose();
            }
            Rectangle2 bounds = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
            // Copies the whole image onto the filled canvas at the same position.
            image.copyRegionTo(bounds, canvas, bounds);
            canvas.saveJpeg(stream, this.exportOptions.getJpegQuality());
        } finally {
            canvas.dispose();
        }
        this.colorSpace = ColorSpaceType.rgb();
        this.bitsPerComponent = 8;
        this.modified = true;
    }

    private void writeImageData(ImageSignatureChecker image, ImageStream stream) throws Exception {
        // The passthrough test lets the original JPEG bytes go out untouched, avoiding a
        // re-encode.
        if (isPassthroughJpeg(image)) {
            stream.write(this.sourceBytes, 0, this.sourceBytes.length);
        } else {
            image.saveJpeg(stream, this.exportOptions.getJpegQuality());
        }
        // Color kind 1 never reaches here because writeImage switches it to code 3 first; any
        // other unexpected kind throws.
        switch (image.getColorSpaceKind()) {
            case 0:
                this.colorSpace = ColorSpaceType.rgb();
                this.bitsPerComponent = 8;
                break;
            case 2:
                this.colorSpace = ColorSpaceType.gray();
                this.bitsPerComponent = 8;
                break;
            default:
                throw new IllegalStateException("Unexpected color model.");
        }
    }

    /**
     * True only for type 5 sources that are not color kind 1, whose raster was not read, exported
     * at quality 100.
     */
    private boolean isPassthroughJpeg(ImageSignatureChecker image) {
        return image.getImageType() == 5 && image.getColorSpaceKind() != 1 && !image.isRasterRead() &&
                this.exportOptions.getJpegQuality() == 100;
    }

    /**
     * Writes uncompressed raw samples; the stream filter comes from createFilter. The steps are:
     * drop alpha if not preserved, treat any alpha that remains, optionally convert to CMYK, then
     * record metadata and write.
     */
    private void writeConvertedImage(ImageSignatureChecker image, boolean jpeg2000, ImageStream stream) throws Exception {
        RawImageData rawData = image.getRawData(jpeg2000);
        if (!this.exportOptions.isPreserveTransparency() && rawData.hasSoftMask()) {
            // Color type 0 stores three bytes per pixel, so pixel i occupies data[3i] to
            // data[3i+2].
            if (rawData.getColorType() == 0) {
                for (int i = 0; i < rawData.getAlpha().length; i++) {
                    if ((((int) rawData.getAlpha()[i]) & 0xFF) != 255) {
                        // Example: channel 0 with alpha 51 (0.2) blends to 255 + 0.2 * (0 - 255) =
                        // 204; fully opaque pixels are skipped.
                        double alpha = ResolutionUtils.normalizeByte(rawData.getAlpha()[i]);
                        rawData.getData()[3 * i] = ResolutionUtils.blendWithWhite(rawData.getData()[3 * i], alpha);
                        rawData.getData()[3 * i + 1] = ResolutionUtils.blendWithWhite(rawData.getData()[3 * i + 1], alpha);
                        rawData.getData()[3 * i + 2] = ResolutionUtils.blendWithWhite(rawData.getData()[3 * i + 2], alpha);
                    }
                }
            }

            // Clearing the alpha and the mask flag makes every later soft-mask step skip this
            // image.
            rawData.setAlpha(ArrayUtils.EMPTY_BYTE_ARRAY);
            rawData.setSoftMaskPresent(false);
            logTransparencyWarning();
        }

        if (rawData.hasSoftMask()) {
            switch (rawData.getColorType()) {
                case 0:
                    if (this.exportOptions.isPreserveAlpha()) {
                        for (int i = 0; i < rawData.getAlpha().length; i++) {
                            if ((((int) rawData.getAlpha()[i]) & 0xFF) != 255) {
                                double alpha = ResolutionUtils.normalizeByte(rawData.getAlpha()[i]);
                                // Multiplies each channel by alpha, e.g. 200 at alpha 0.2 becomes
                                // 40.
                                rawData.getData()[3 * i] = ResolutionUtils.scaleByte(rawData.getData()[3 * i], alpha);
                                rawData.getData()[3 * i + 1] = ResolutionUtils.scaleByte(rawData.getData()[3 * i + 1], alpha);
                                rawData.getData()[3 * i + 2] = ResolutionUtils.scaleByte(rawData.getData()[3 * i + 2], alpha);
                            }
                        }

                        this.modified = true;
                    } else {
                        // Without alpha preservation only fully transparent pixels change,
                        // becoming white.
                        for (int i = 0; i < rawData.getAlpha().length; i++) {
                            if (rawData.getAlpha()[i] == 0) {
                                rawData.getData()[3 * i] = (byte) 255;
                                rawData.getData()[3 * i + 1] = (byte) 255;
                                rawData.getData()[3 * i + 2] = (byte) 255;
                            }
                        }
                    }
                    break;
                case 1:
                    // Palette entries with zero alpha become white; partly transparent entries are
                    // left as they are.
                    for (int i = 0; i < rawData.getPalette().length; i++) {
                        if (rawData.getPalette()[i].getAlpha() == 0) {
                            rawData.getPalette()[i] = Color2.WHITE;
                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    throw new IllegalStateException("Unexpected color model.");
            }
        }

        if (this.exportOptions.isCmykColorSpace()) {
            boolean convertible;
            // Type 2 is logged and left in its own color space; types 0, 1 and 3 are converted;
            // any other type throws.
            switch (rawData.getColorType()) {
                case 2: {
                    convertible = false;
                    break;
                }
                case 0:
                case 1:
                case 3: {
                    convertible = true;
                    break;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
            if (convertible) {
                rawData = rawData.convertToCmyk();
            } else {
                this.exportOptions.getLogger().log(2, this.exportOptions.getSourceId(), "Unsupported color mode of source image for Cmyk conversion.");
            }
        }

        // Metadata is read after conversion, so a CMYK result is described as such.
        this.colorSpace = ColorSpaceType.fromColorType(rawData.getColorType());
        this.bitsPerComponent = rawData.getBitsPerComponent();
        if (rawData.getColorType() == 1) {
            this.palette = rawData.getPalette();
        }

        if (rawData.hasSoftMask()) {
            // With alpha dropped above, hasSoftMask is false and softMask keeps any value set
            // earlier.
            this.softMask = rawData.getAlpha();
        }

        stream.write(rawData.getData(), 0, rawData.getData().length);
    }

    /**
     * Maps an unsigned byte to 0..1, e.g. 51 gives 0.2.
     */
    private static double normalizeByte(byte value) {
        return (((int) value) & 0xFF) / 255.0;
    }

    private static byte scaleByte(byte value, double factor) {
        return (byte) MathUtils.round(factor * (((int) value) & 0xFF));
    }

    /**
     * Mixes the value with white by alpha: alpha 1 keeps the value and alpha 0 gives 255.
     */
    private static byte blendWithWhite(byte value, double alpha) {
        return (byte) MathUtils.round(255 + alpha * ((((int) value) & 0xFF) - 255));
    }

    private Color2[] palette;

    private ColorSpaceType colorSpace;

    private int bitsPerComponent;

    /**
     * Reads imageInfo, bitsPerComponent and colorSpace, so it must run after writeImage has set
     * them.
     */
    final PdfImageFilter createFilter() {
        switch (this.exportOptions.getImageCompression()) {
            // Code 1 means no filter.
            case 1: {
                return null;
            }
            case 2: {
                return new LzwFilter();
            }
            case 3: {
                return new FlateFilter();
            }
            case 6: {
                return new DctFilter();
            }
            case 7:
            case 8: {
                return new JpxFilter(this.exportOptions.getImageCompression(), this.imageInfo);
            }
            case 4:
            case 5: {
                // Codes 4 and 5 share the CCITT encoder; only code 4 sets BlackIs1.
                CcittFilterEncoder encoder = new CcittFilterEncoder();
                encoder.setBitsPerComponent(this.bitsPerComponent);
                encoder.setColumns(this.imageInfo.getWidth());
                encoder.setColorSpace(this.colorSpace.getKind());
                encoder.setBlackIs1(this.exportOptions.getImageCompression() == 4);
                return encoder;
            }
            default: {
                throw new IllegalStateException("Unknown image compression filter type.");
            }
        }
    }

    private void logTransparencyWarning() {
        this.exportOptions.getLogger().log(2, this.exportOptions.getSourceId(), "Transparency does not conform to PDF/A standard. Transparent image has been made opaque.");
    }

    final Color2[] getPalette() {
        return this.palette;
    }

    final byte[] getSoftMask() {
        return this.softMask;
    }

    final ImageResolution getImageInfo() {
        return this.imageInfo;
    }

    final ColorSpaceType getColorSpace() {
        return this.colorSpace;
    }

    public final int getBitsPerComponent() {
        return this.bitsPerComponent;
    }


    /**
     * Lower float in the low 32 bits and upper float in the high 32 bits; the mask stops the sign
     * extension of the lower bits from overwriting the upper half.
     */
    public static long packFloats(float lower, float upper) {
        return ((long) Float.floatToRawIntBits(lower)) & 0xFFFFFFFFL | ((long) Float.floatToRawIntBits(upper)) << 32;
    }

    public static boolean isZero(long value) {
        return value == 0;
    }

    public static float upperFloat(long twoFloats) {
        return Float.intBitsToFloat((int) (twoFloats >>> 32));
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }


    /**
     * The lower halves are added as floats; the upper result is the upper float of f0 plus
     * Emf.toFloat(f1).
     */
    public static long addPackedFloats(long f0, long f1) {
        return ResolutionUtils.packFloats(Float.intBitsToFloat(((int) (f0))) + Float.intBitsToFloat(((int) (f1))), ResolutionUtils.upperFloat(f0) + Emf.toFloat(f1));
    }

    public static MemoryStream readAll(InputStream inputStream) throws Exception {
        MemoryStream memoryStream = new MemoryStream();
        pipeInto(inputStream, memoryStream);
        // Rewinds so the caller reads from the first byte.
        memoryStream.seek(0L);
        return memoryStream;
    }

    public static void pipeInto(InputStream input, ImageStream output) throws Exception {
        byte[] buffer = new byte[4096];
        int read;
        // Copying stops at the first read returning 0 or less, which includes the end-of-stream
        // value -1.
        while ((read = input.read(buffer, 0, 4096)) > 0) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    public static void pipeOut(ImageStream input, OutputStream output) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer, 0, 8192)) > 0) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    public static void rewindAndCopy(ImageStream input, OutputStream output) throws Exception {
        // Seeking first copies the whole stream wherever its position was.
        input.seek(0L);
        ResolutionUtils.pipeOut(input, output);
    }

    public static void copyStream(InputStream srcStream, OutputStream dstStream) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = srcStream.read(buffer, 0, buffer.length)) > 0) {
            dstStream.write(buffer, 0, read);
        }
        dstStream.flush();
    }

    public static byte[] readBytes(ImageStream srcStream) throws Exception {
        // Reads from the current position to the end into a new array; an empty remainder gives an
        // empty array.
        if (srcStream == null) throw new IllegalArgumentException("srcStream");
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = srcStream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
