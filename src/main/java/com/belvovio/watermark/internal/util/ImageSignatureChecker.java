/*
 * Wraps one held BufferedImage, with a format code and a resolution, and builds it from a size,
 * raw sample bytes, encoded image bytes, a DataStream, a texture brush or an existing image.
 * Decoding first detects a format code, then goes through readStream: codes accepted by
 * isRasterFormatCode are drawn by readVector, code 8 goes through readTiff, and other codes try an
 * ImageIO reader before the ImageUtil fallbacks. Every constructor that produces an image finishes
 * in setBitmap, which pads the image to the recorded resolution size before storing it. The save,
 * raw-data, crop, colour-adjustment and pixel methods all work on that held image, and several of
 * them replace it in place. The instance fields rasterRead and maxWidth are shared between the
 * reading and saving paths.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.io.DataStream;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * When no source format applies, format code 7 (the code getFormatName calls BMP) is recorded for
 * images created from a size or from an existing BufferedImage.
 */
public final class ImageSignatureChecker extends ImageBase {
    /**
     * Set through the holder array in readWithReader when a raster reader decoded the image, and
     * checked later by saveJpeg to force a copy into TYPE_INT_BGR before encoding.
     */
    private boolean rasterRead;
    /**
     * Width cap in pixels for images drawn by readVector; the byte-array constructor compares the
     * detected width against it too.
     */
    private int maxWidth = 2048;

    /**
     * Creates an instance with no image, which readBufferedImage uses only to reach the instance
     * method readStream.
     */
    private ImageSignatureChecker() {
    }

    /**
     * Uses 96 dpi on both axes.
     */
    public ImageSignatureChecker(int width, int height) {
        this(width, height, 96.0f, 96.0f);
    }

    public ImageSignatureChecker(int width, int height, float horizontalResolution, float verticalResolution) {
        // Passes BufferedImage type 2 (TYPE_INT_ARGB).
        this(width, height, horizontalResolution, verticalResolution, 2, (byte) 0);
    }

    public ImageSignatureChecker(int width, int height, float horizontalResolution, float verticalResolution, int bitmapType) {
        this(width, height, horizontalResolution, verticalResolution, ColorUtils.toBufferedImageType(bitmapType), (byte) 0);
    }

    private ImageSignatureChecker(int width, int height, float horizontalResolution, float verticalResolution, int type, byte marker) {
        // Indexed and binary types (colour-space kind 1) and TYPE_CUSTOM (0) are turned into
        // TYPE_INT_ARGB, because a new BufferedImage cannot be made blank in those types from a
        // type code alone.
        if (colorSpaceOf(type) == 1) {
            type = 2;
        }
        if (type == 0) {
            type = 2;
        }
        setBitmap(new BufferedImage(width, height, type), 7, ImageResolution.of(width, height, horizontalResolution, verticalResolution));
    }

    /**
     * Any failure, such as a sample array that does not fit width*height*components, is caught,
     * and the instance is then left without an image.
     */
    public ImageSignatureChecker(int width, int height, int bitmapType, byte[] data, Color2[] palette) {
        try {
            BufferedImage image = new BufferedImage(width, height, ColorUtils.toBufferedImageType(bitmapType));
            // Expands the byte data into one int per colour component, which is what
            // Raster.setPixels expects for the whole width-by-height area.
            int[] samples = ImageUtil.toSamples(data, image.getColorModel().getNumComponents());
            image.getRaster().setPixels(0, 0, width, height, samples);
            setBitmap(image, 7, ImageResolution.of(width, height, 96.0, 96.0));
        } catch (Exception ignored) {}
    }

    public ImageSignatureChecker(byte[] data) throws Exception {
        int formatCode = ImageFormatDetector.detectFormat(data);
        // When no format is detected but the bytes start with a DIB header, they are inflated
        // through a DeflateStream and the format is detected again on the result.
        if (formatCode == 0 && ImageFormatDetector.isDibHeader(data)) {
            DeflateStream dibStream = new DeflateStream(new MemoryStream(data));
            data = ImageFormatDetector.readImageData(dibStream, data.length);
            formatCode = ImageFormatDetector.detectFormat(data);
        }
        if (!ImageFormatDetector.isSupportedFormatCode(formatCode)) {
            throw new IllegalArgumentException("Parameter is not valid. FileFormat=" + formatCode);
        }
        ImageResolution resolution = ImageFormatDetector.readImageInfoOfType(data, formatCode);
        BufferedImage image = readStream(new MemoryStream(data), formatCode);
        // readVector caps the rendered width at maxWidth. If the reported width is larger, the
        // resolution is reset to the rendered size with 0 dpi, so setBitmap does not pad the
        // smaller image back up to the original size.
        if (ImageFormatDetector.isRasterFormatCode(formatCode) && resolution.getWidth() > maxWidth) {
            resolution = ImageResolution.of(image.getWidth(), image.getHeight(), 0.0, 0.0);
        }
        setBitmap(image, formatCode, resolution);
        // Applied after setBitmap so that the stored resolution matches the image actually kept.
        applyResolution(resolution, formatCode);
    }

    public ImageSignatureChecker(DataStream stream) throws Exception {
        this(stream, true);
    }

    /**
     * The boolean parameter is not read here.
     */
    private ImageSignatureChecker(DataStream stream, boolean z) throws Exception {
        int formatCode = ImageFormatDetector.detectFormatFromStream(stream);
        if (!ImageFormatDetector.isSupportedFormatCode(formatCode)) {
            throw new IllegalArgumentException("Parameter is not valid. FileFormat=" + formatCode);
        }
        // For these codes the image is drawn from the stream, and the DPI comes from the
        // VectorReader, not from the header.
        if (ImageFormatDetector.isRasterFormatCode(formatCode)) {
            VectorReader vectorReader = new VectorReader(stream);
            BufferedImage image = readVector(vectorReader, formatCode, true);
            ImageResolution resolution = ImageResolution.of(image.getWidth(), image.getHeight(), vectorReader.getHorizontalDpi(), vectorReader.getVerticalDpi());
            setBitmap(image, formatCode, resolution);
            applyResolution(resolution, formatCode);
        } else {
            ImageResolution resolution = ImageFormatDetector.readImageInfoFromStream(stream, formatCode);
            setBitmap(readStream(stream, formatCode), formatCode, resolution);
            applyResolution(resolution, formatCode);
        }
    }

    /**
     * Only brush type 2 is accepted. The brush's image bytes are decoded, optionally cut to the
     * transform bounds, then passed through the brush image attributes and opacity.
     */
    public ImageSignatureChecker(TextureBrush brush) throws Exception {
        if (brush.getBrushType() != 2) {
            throw new IllegalArgumentException("Texture brush is expected.");
        }
        byte[] imageBytes = brush.getImageBytes();
        int formatCode = ImageFormatDetector.detectFormat(imageBytes);
        if (!ImageFormatDetector.isSupportedFormatCode(formatCode)) {
            throw new IllegalArgumentException("Parameter is not valid. FileFormat=" + formatCode);
        }
        ImageResolution resolution = ImageFormatDetector.readImageInfoOfType(imageBytes, formatCode);
        BufferedImage image = readStream(new MemoryStream(imageBytes), formatCode);
        BrushTransform transform = brush.getTransform();
        // A non-empty transform selects a source rectangle. It is copied to the origin of a new
        // ARGB image of the same size, and the resolution bounds shrink to match.
        if (!BrushTransform.areEqual(transform, BrushTransform.EMPTY)) {
            Rectangle2 bounds = transform.toBounds();
            Rectangle2 area = new Rectangle2(0, 0, bounds.getWidth(), bounds.getHeight());
            BufferedImage transformedImage = new BufferedImage(area.getWidth(), area.getHeight(), 2);
            ImageUtil.copyRegion(image, bounds, transformedImage, area);
            image = transformedImage;
            resolution = ImageResolution.ofBounds(0, 0, area.getWidth(), area.getHeight(), resolution.getHorizontalResolution(), resolution.getVerticalResolution());
        }
        BufferedImage filtered = ImageUtil.applyEffect(brush.getImageAttributes(), image);
        setBitmap(ImageUtil.applyOpacity(brush.getOpacity(), filtered), formatCode, resolution);
        applyResolution(resolution, formatCode);
    }

    public ImageSignatureChecker(BufferedImage image) {
        setBitmap(image, 7, ImageResolution.of(image.getWidth(), image.getHeight(), 96.0, 96.0));
    }

    private ImageSignatureChecker(BufferedImage image, float horizontalResolution, float verticalResolution) {
        setBitmap(image, 7, ImageResolution.of(image.getWidth(), image.getHeight(), horizontalResolution, verticalResolution));
    }

    /**
     * Images smaller than the resolution's pixel size on either axis are centred on a canvas of
     * that size. Larger images are kept as they are, not cropped.
     */
    private void setBitmap(BufferedImage image, int formatCode, ImageResolution resolution) {
        if (image.getWidth() < resolution.getWidth() || image.getHeight() < resolution.getHeight()) {
            image = resizeCenter(image, resolution.getWidth(), resolution.getHeight());
        }
        setImage(image, formatCode, resolution);
    }

    // Places the image centered on a larger canvas of the given size.
    private static BufferedImage resizeCenter(BufferedImage image, int width, int height) {
        // Worked example: a 50x40 image placed on 101x60 gives offsetX (101-50)/2 = 25, reduced to
        // 24, and offsetY (60-40)/2 = 10.
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int offsetX = (width - sourceWidth) / 2;
        int offsetY = (height - sourceHeight) / 2;
        // Only a positive horizontal offset is moved one pixel left; the vertical offset is kept
        // as is.
        if (offsetX > 0) {
            offsetX--;
        }
        // Types 12 and 13 (TYPE_BYTE_BINARY and TYPE_BYTE_INDEXED) keep a palette, and the other
        // types are drawn onto an ARGB canvas with SrcOver.
        if (image.getType() != 12 && image.getType() != 13) {
            BufferedImage canvas = new BufferedImage(width, height, 2);
            Graphics2D g = canvas.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            g.setComposite(AlphaComposite.SrcOver);
            g.drawImage(image, offsetX, offsetY, null);
            g.dispose();
            return canvas;
        }
        byte[] indices = (byte[]) image.getRaster().getDataElements(0, 0, sourceWidth, sourceHeight, null);
        IndexColorModel colorModel = (IndexColorModel) image.getColorModel();
        // If the palette already has a transparent index, the new pixel bytes start at zero and
        // the existing model is reused, so the uncovered border takes index 0 of that palette.
        if (colorModel.hasAlpha() && colorModel.getTransparentPixel() != -1) {
            WritableRaster raster = colorModel.createCompatibleWritableRaster(width, height);
            byte[] pixels = new byte[width * height];
            for (int y = 0; y < sourceHeight; y++) {
                int sourceRow = y * sourceWidth;
                int targetRow = (y + offsetY) * width;
                for (int x = 0; x < sourceWidth; x++) {
                    pixels[targetRow + (x + offsetX)] = indices[sourceRow + x];
                }
            }
            raster.setDataElements(0, 0, width, height, pixels);
            return new BufferedImage(colorModel, raster, false, null);
        }
        // Palette is shifted by one so that index 0 is a transparent background entry
        int[] palette = new int[colorModel.getMapSize()];
        colorModel.getRGBs(palette);
        // Every source index gets +1 when copied, so source index 5 is stored as 6, and the border
        // pixels keep 0, the transparent entry.
        int[] shiftedPalette = new int[palette.length + 1];
        shiftedPalette[0] = 0;
        System.arraycopy(palette, 0, shiftedPalette, 1, palette.length);
        IndexColorModel shiftedModel = new IndexColorModel(8, 4, shiftedPalette, 0, true, 0, 0);
        WritableRaster raster = shiftedModel.createCompatibleWritableRaster(width, height);
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < sourceHeight; y++) {
            int sourceRow = y * sourceWidth;
            int targetRow = (y + offsetY) * width;
            for (int x = 0; x < sourceWidth; x++) {
                pixels[targetRow + (x + offsetX)] = (byte) (indices[sourceRow + x] + 1);
            }
        }
        raster.setDataElements(0, 0, width, height, pixels);
        return new BufferedImage(shiftedModel, raster, false, null);
    }

    /**
     * The answer depends on the colour-space kind: direct-colour and indexed images report whether
     * their colour model has alpha, and gray images always report false.
     */
    public final boolean hasTransparency() {
        switch (getColorSpaceKind()) {
            case 0: {
                ColorModel cm = getBufferedImage().getColorModel();
                return cm.hasAlpha();
            }
            case 1:
                return imageHasAlpha(getBufferedImage());
            case 2:
                return false;
        }
        return false;
    }

    /**
     * Decodes the whole byte array just to read hasAlpha from the colour model, and lets any
     * decoding exception pass to the caller.
     */
    public static boolean hasAlphaBytes(byte[] data) throws Exception {
        BufferedImage image = readBufferedImage(new MemoryStream(data));
        return image.getColorModel().hasAlpha();
    }

    public final int getColorSpaceKind() {
        return colorSpaceOf(getBufferedImage().getType());
    }

    public final BufferedImage getBitmap() {
        return getBufferedImage();
    }

    public final void setPixel(int x, int y, int argb) {
        getBufferedImage().setRGB(x, y, argb);
    }

    public final void setColorPixel(int x, int y, Color2 color) {
        getBufferedImage().setRGB(x, y, color.toArgb());
    }

    public final int getPixel(int x, int y) {
        return getBufferedImage().getRGB(x, y);
    }

    public final void copyRegionTo(Rectangle2 src, ImageSignatureChecker target, Rectangle2 dst) {
        ImageUtil.copyRegion(getBufferedImage(), src, target.getBufferedImage(), dst);
    }

    /**
     * The rectangle is first intersected with the image bounds. getSubimage returns an image that
     * shares its data array with the held image, so pixel writes to the crop also show in this
     * image.
     */
    public final ImageSignatureChecker crop(Rectangle2 rect) {
        Rectangle2 boundsRegion = Rectangle2.intersect(rect, getFullBounds());
        BufferedImage subimage = getBufferedImage().getSubimage(boundsRegion.getX(), boundsRegion.getY(), boundsRegion.getWidth(), boundsRegion.getHeight());
        ImageSignatureChecker instance = new ImageSignatureChecker(subimage, getHorizontalDpi(), getVerticalDpi());
        instance.setImageType(getImageType());
        return instance;
    }

    /**
     * The long packs the target size: the low 32 bits hold the width and the high 32 bits the
     * height, so (300L << 32) | 400 scales the cropped area to 400x300.
     */
    public final ImageSignatureChecker cropAndScale(Rectangle2 rect, long longScale, float horizontalResolution, float verticalResolution) {
        int targetWidth = (int) longScale;
        int targetHeight = (int) (longScale >>> 32);
        Rectangle2 boundsRegion = Rectangle2.intersect(getFullBounds(), rect);
        BufferedImage subimage = getBufferedImage().getSubimage(boundsRegion.getX(), boundsRegion.getY(), boundsRegion.getWidth(), boundsRegion.getHeight());
        BufferedImage scaled = ImageUtil.resize(subimage, targetWidth, targetHeight, false);
        return new ImageSignatureChecker(scaled, horizontalResolution, verticalResolution);
    }

    private Rectangle2 getFullBounds() {
        return new Rectangle2(0, 0, getBufferedImage().getWidth(), getBufferedImage().getHeight());
    }

    /**
     * Maps format codes to encoders: 5 JPEG at quality 80, 6 PNG, 7 BMP, 8 TIFF with arguments 6
     * and 0, 9 GIF. Any other code throws.
     */
    public final void save(DataStream out, int formatCode) throws Exception {
        switch (formatCode) {
            case 5:
                saveJpeg(out, 80);
                break;
            case 6:
                savePng(out);
                break;
            case 7:
                saveBmp(out);
                break;
            case 8:
                saveTiff(out, 6, 0);
                break;
            case 9:
                saveGif(out);
                break;
            default:
                throw new IllegalStateException("Cannot save in this image format.");
        }
    }

    /** Saves as JPEG to the stream, which stays open. */
    public final void saveJpeg(com.belvovio.watermark.internal.c.a.s.internal.io.Stream output, int quality) throws Exception {
        saveJpeg(new DataStream(output, true), quality);
    }

    public final void saveJpeg(DataStream output, int quality) throws Exception {
        checkNotDisposed();
        // JPEG carries no alpha, so custom, ARGB, gray and 4BYTE_ABGR images, and any image
        // decoded by the raster reader, are copied into TYPE_INT_BGR first. The held image is
        // replaced and stays converted after the save.
        if ((rasterRead || getBufferedImage().getType() == 0 || getBufferedImage().getType() == 2 || getBufferedImage().getType() == 10 || getBufferedImage().getType() == 6) && getBufferedImage().getType() != 4) {
            setBufferedImage(cropToType(getBufferedImage(), getFullBounds(), 4));
        }
        ImageUtil.saveJpeg(this, new StreamOutputAdapter(output), quality);
    }

    public final void saveGif(DataStream out) throws Exception {
        checkNotDisposed();
        ImageUtil.saveGif(this, new StreamOutputAdapter(out));
    }

    /**
     * The PNG is encoded into memory first, then copied chunk by chunk to the output so that a
     * pHYs resolution chunk can be added.
     */
    public final void savePng(DataStream out) throws Exception {
        checkNotDisposed();
        DataStream memoryStream = new MemoryStream();
        ImageUtil.savePng(this, new StreamOutputAdapter(memoryStream));

        double xDpm = getHorizontalDpi();
        double yDpm = getVerticalDpi();

        // An exception while copying chunks is caught and not rethrown. The method then returns
        // normally, and the output holds only what was written before the failure.
        try {
            memoryStream.setPosition(0L);
            PngChunkReader reader = new PngChunkReader(memoryStream);
            PngChunkWriter writer = new PngChunkWriter(out);

            // Copies the 8-byte PNG signature unchanged before the chunk loop.
            byte[] signature = reader.readBytes(8);
            writer.write(signature, 0, 8);

            boolean pHysWritten = false;
            String chunkType;
            // Each chunk is read as a 4-byte length, a 4-byte type, length bytes of data and a
            // 4-byte CRC. The loop ends after the IEND chunk has been written.
            do {
                long length = reader.readUInt32();
                byte[] typeBytes = reader.readBytes(4);
                byte[] data = reader.readBytes((int) length);
                long crc = reader.readUInt32();
                chunkType = Charset2.getAscii().getString(typeBytes);
                if ("pHYs".equals(chunkType)) {
                    pHysWritten = true;
                }
                // A pHYs chunk must come before the first IDAT. If the encoder wrote none, one is
                // built just before that IDAT, and the flag keeps it from being added twice.
                if ("IDAT".equals(chunkType) && !pHysWritten) {
                    // A pHYs body is 9 bytes: pixels per unit on X and on Y as 4-byte values, then
                    // a 1-byte unit specifier.
                    writer.writeUInt32(9L);

                    MemoryStream physStream = new MemoryStream();
                    PngChunkWriter physWriter = new PngChunkWriter(physStream);

                    byte[] pHYsType = {0x70, 0x48, 0x59, 0x73}; // "pHYs"
                    writer.writeBytes(pHYsType);
                    // The type and body are also written to a side buffer, because the PNG CRC
                    // covers the chunk type plus the data but not the length.
                    physWriter.writeBytes(pHYsType);

                    long dpxX = ColorUtils.toUInt32(ImageFormatDetector.convertMetersToPixels(xDpm));
                    long dpxY = ColorUtils.toUInt32(ImageFormatDetector.convertMetersToPixels(yDpm));

                    writer.writeUInt32(dpxX);
                    writer.writeUInt32(dpxY);
                    physWriter.writeUInt32(dpxX);
                    physWriter.writeUInt32(dpxY);

                    // Unit specifier 1 means the two values are pixels per metre.
                    writer.writeByte((byte) 1);
                    physWriter.writeByte((byte) 1);
                    physWriter.flush();

                    CRC32 crc32 = new CRC32();
                    crc32.update(physStream.toArray());
                    writer.writeUInt32(crc32.getValue());

                    pHysWritten = true;
                }

                // The original chunk, including the one that triggered the pHYs insertion, is
                // written out unchanged with its original CRC.
                writer.writeUInt32(length);
                writer.write(typeBytes, 0, 4);
                writer.write(data, 0, (int) length);
                writer.writeUInt32(crc);
            } while (!"IEND".equals(chunkType));

            writer.flush();
        } catch (Exception ignored) {
        }
    }

    public final void saveBmp(DataStream output) throws Exception {
        checkNotDisposed();

        BmpWriter writer = new BmpWriter(this, "bmp", "com.sun.imageio.plugins.bmp.BMPImageWriter");
        // Asks the BMP writer's provider whether it can encode the current image type. If not, the
        // held image is replaced by a TYPE_INT_BGR copy before writing.
        boolean isCompatible = writer.getImageWriter().getOriginatingProvider().canEncodeImage(getBufferedImage());

        if (!isCompatible) {
            BufferedImage carrot = cropToType(getBufferedImage(), getFullBounds(), 4);
            setBufferedImage(carrot);
        }
        writer.write(new StreamOutputAdapter(output));
    }

    public final void saveTiff(DataStream output, int jpegQuality, int compressionType) throws Exception {
        checkNotDisposed();
        TiffWriter writer = new TiffWriter();
        try {
            StreamOutputAdapter adapter = new StreamOutputAdapter(output);
            writer.write(this, adapter, jpegQuality, compressionType, false);
        } finally {
            // TiffWriter.close is static and runs in finally, whether or not the write succeeded.
            TiffWriter.close();
        }
    }

    /**
     * Returns null for gray or indexed images, for images without alpha, and when every alpha byte
     * is 255. Otherwise it returns one alpha byte per pixel in row order.
     */
    public final byte[] getAlphaData() {
        if (colorSpaceOf(getBufferedImage().getType()) != 0) {
            return null;
        }
        ColorModel colorModel = getBufferedImage().getColorModel();
        if (!colorModel.hasAlpha()) {
            return null;
        }

        RawImageData rid = toRawData(getBufferedImage(), true);
        return rid.hasTranslucency() ? rid.getAlpha() : null;
    }

    /**
     * With invertAlpha the held image is permanently converted by toGrayscale, then each gray byte
     * is inverted: 0x00 becomes 0xFF and 0x30 becomes 0xCF.
     */
    public final RawImageData getRawData(boolean invertAlpha) {
        if (invertAlpha) {
            toGrayscale();
            RawImageData rid = ImageUtil.getGrayData(getBufferedImage());
            byte[] data = rid.getColorData();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ 0xFF);
            }
            return rid;
        }

        // Otherwise the output follows the colour-space kind: interleaved RGB plus alpha for
        // direct colour, palette indices for indexed images, and gray data for gray images.
        int type = getBufferedImage().getType();
        switch (colorSpaceOf(type)) {
            case 0:
                return toRawData(getBufferedImage(), false);
            case 1:
                return toRawIndexed(getBufferedImage());
            case 2:
                return ImageUtil.getGrayData(getBufferedImage());
            default:
                throw new IllegalStateException("Unknown color space.");
        }
    }

    /**
     * Works on an ARGB version of the image. A temporary copy is made when the type is not already
     * TYPE_INT_ARGB, and it is disposed in finally. The held image itself is never disposed here.
     */
    public final RawImageData getRgbData() {
        ImageSignatureChecker temp = null;
        try {
            ImageSignatureChecker source = (getBufferedImage().getType() == 2)
                    ? this
                    : new ImageSignatureChecker(cropToType(getBufferedImage(), getFullBounds(), 2));
            temp = source;
            return source.getRawData(false);
        } finally {
            if (temp != this && temp != null) {
                temp.dispose();
            }
        }
    }

    /**
     * Groups BufferedImage type codes into kinds: 0 for direct colour (types 0 to 9), 2 for gray
     * (10 and 11), and 1 for binary and indexed (12 and 13). Any other code throws.
     */
    private static int colorSpaceOf(int bufferedImageType) {
        switch (bufferedImageType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return 0;
            case 10:
            case 11:
                return 2;
            case 12:
            case 13:
                return 1;
            default:
                throw new IllegalStateException("Unknown bitmap type: " + bufferedImageType);
        }
    }

    /**
     * Builds 8-bit RGB triples in r, g, b order and one alpha byte per pixel. With alphaOnly the
     * colour array is left empty, and an image without alpha then yields two empty arrays.
     */
    private static RawImageData toRawData(BufferedImage image, boolean alphaOnly) {
        ColorModel colorModel = image.getColorModel();
        boolean hasAlpha = colorModel.hasAlpha();
        if (!hasAlpha && alphaOnly) {
            return new RawImageData(ArrayUtils.EMPTY_BYTE_ARRAY, ArrayUtils.EMPTY_BYTE_ARRAY, false, 0, 8, null);
        }

        byte[] colorData = (alphaOnly ? new byte[0] : new byte[image.getWidth() * image.getHeight() * 3]);
        byte[] alphaData = (hasAlpha ? new byte[image.getWidth() * image.getHeight()] : new byte[0]);

        boolean alphaNonOpaque = false;
        int rgbIndex = 0, aIndex = 0;

        int[] componentSizes = image.getColorModel().getComponentSize();
        int colorType = image.getColorModel().getColorSpace().getType();
        Raster raster = image.getRaster();
        int[] pixel = new int[componentSizes.length];

        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                raster.getPixel(x, y, pixel);
                for (int i = 0; i < pixel.length; i++) {
                    // Rescales each component from its bit width to the byte range that the casts
                    // below take.
                    pixel[i] = ImageUtil.scaleComponent(pixel[i], componentSizes[i]);
                }
                // For these two colour-space types the component array is converted to RGB in
                // place, so that indices 0 to 2 hold red, green and blue.
                if (colorType == 9 || colorType == 15) {
                    ImageUtil.convertToRgb(pixel);
                }

                byte r = (byte) pixel[0];
                byte g = (byte) pixel[1];
                byte b = (byte) pixel[2];

                // The fourth component is taken as alpha whenever the colour model reports alpha.
                if (hasAlpha) {
                    byte a = (byte) pixel[3];
                    alphaData[aIndex++] = a;
                    if ((a & 0xFF) < 0xFF) alphaNonOpaque = true;
                }
                if (!alphaOnly) {
                    colorData[rgbIndex + 2] = b;
                    colorData[rgbIndex + 1] = g;
                    colorData[rgbIndex] = r;
                    rgbIndex += 3;
                }
            }
        }

        return new RawImageData(colorData, alphaData, alphaNonOpaque, 0, 8, null);
    }

    /**
     * Stores one palette index byte per pixel, plus per-pixel alpha looked up in the palette when
     * the model has alpha. The result is tagged format 1, with the model's first component size as
     * bits per pixel.
     */
    private static RawImageData toRawIndexed(BufferedImage image) {
        int bitsPerPixel = image.getColorModel().getComponentSize(0);
        byte[] indices = new byte[image.getWidth() * image.getHeight()];
        boolean hasAlpha = imageHasAlpha(image);
        byte[] alphaData = new byte[hasAlpha ? image.getWidth() * image.getHeight() : 0];
        boolean alphaNonOpaque = false;
        int indexPos = 0;
        int alphaPos = 0;
        IndexColorModel indexColorModel = (IndexColorModel) image.getColorModel();
        SampleModel sampleModel = image.getSampleModel();
        DataBuffer dataBuffer = image.getRaster().getDataBuffer();
        try {
            for (int row = 0; row < image.getHeight(); row++) {
                for (int col = 0; col < image.getWidth(); col++) {
                    // Reads band 0 of the sample model, which for an indexed image is the palette
                    // index of the pixel.
                    int index = sampleModel.getSample(col, row, 0, dataBuffer);

                    indices[indexPos++] = (byte) index;

                    if (hasAlpha) {
                        // The palette entry is rebuilt as a Color and passed through Color2 just
                        // to read its alpha.
                        int alpha = indexColorModel.getAlpha(index);
                        int red = indexColorModel.getRed(index);
                        int green = indexColorModel.getGreen(index);
                        int blue = indexColorModel.getBlue(index);

                        Color color = new Color(red, green, blue, alpha);
                        byte alphaByte = (byte) Color2.fromColor(color).getAlpha();

                        alphaData[alphaPos++] = alphaByte;

                        if ((alphaByte & 0xFF) < 0xFF) {
                            alphaNonOpaque = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception while scanning is caught, so the arrays may be only partly filled when
        // this returns.
        return new RawImageData(indices, alphaData, alphaNonOpaque, 1, bitsPerPixel, getPalette(image));
    }

    /**
     * Copies every palette entry as an ARGB Color2. The length equals the colour model's map size.
     */
    private static Color2[] getPalette(BufferedImage image) {
        IndexColorModel colorModel = (IndexColorModel) image.getColorModel();
        Color2[] colors = new Color2[colorModel.getMapSize()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new Color2(colorModel.getRGB(i));
        }
        return colors;
    }

    private static boolean imageHasAlpha(BufferedImage image) {
        ColorModel cm = image.getColorModel();
        return cm.hasAlpha();
    }

    /**
     * Detects the format from the stream, then decodes through readStream on a throw-away instance
     * without an image.
     */
    public static BufferedImage readBufferedImage(DataStream stream) throws Exception {
        ImageSignatureChecker temp = new ImageSignatureChecker();
        return temp.readStream(stream, ImageFormatDetector.detectFormatFromStream(stream));
    }

    /**
     * The temporary instance's image reference is cleared after saving, so the caller's
     * BufferedImage is left with the caller.
     */
    public static void saveAsPng(BufferedImage image, DataStream output) throws Exception {
        ImageSignatureChecker temp = new ImageSignatureChecker(image);
        temp.savePng(output);
        temp.setBufferedImage(null);
    }

    /**
     * Decode order: code 0 throws, codes accepted by isRasterFormatCode are drawn, code 8 uses
     * readTiff, and other codes use the ImageIO reader if one exists, with readFallback after a
     * failure. Each attempt first rewinds the stream, because format detection has already read
     * from it.
     */
    private BufferedImage readStream(DataStream stream, int formatCode) throws Exception {
        if (formatCode == 0) {
            throw new IllegalArgumentException("The image format is not supported. FileFormat=" + getFormatName(formatCode));
        }
        if (ImageFormatDetector.isRasterFormatCode(formatCode)) {
            stream.setPosition(0);
            return readVector(new VectorReader(stream), formatCode, true);
        }
        if (formatCode == 8) {
            return readTiff(stream);
        }
        ImageReader reader = getImageReader(formatCode);
        if (reader != null) {
            try {
                stream.setPosition(0);
                return readWithReader(stream, reader, formatCode);
            } catch (Exception e) {
                return readFallback(stream);
            }
        }
        return readFallback(stream);
    }

    /**
     * Tries ImageUtil.readImage, then the alternate reader when ImageUtil.hasFallbackReader is
     * set. Without that alternate reader, the first exception is rethrown.
     */
    private static BufferedImage readFallback(DataStream stream) throws Exception {
        try {
            stream.setPosition(0);
            return ImageUtil.readImage(stream);
        } catch (Exception e) {
            if (ImageUtil.hasFallbackReader) {
                stream.setPosition(0);
                return ImageUtil.readImageFallback(stream);
            }
            throw e;
        }
    }

    /**
     * For TIFF, ImageUtil.readImage is tried first, then an ImageIO reader for code 8, then the
     * alternate reader. The exception from the last attempt tried is rethrown.
     */
    private BufferedImage readTiff(DataStream stream) throws Exception {
        try {
            stream.setPosition(0);
            return ImageUtil.readImage(stream);
        } catch (Exception e) {
            ImageReader reader = getImageReader(8);
            if (reader != null) {
                try {
                    stream.setPosition(0);
                    return readWithReader(stream, reader, 8);
                } catch (Exception e2) {
                    if (ImageUtil.hasFallbackReader) {
                        stream.setPosition(0);
                        return ImageUtil.readImageFallback(stream);
                    }
                    throw e2;
                }
            } else {
                if (ImageUtil.hasFallbackReader) {
                    stream.setPosition(0);
                    return ImageUtil.readImageFallback(stream);
                }
                throw e;
            }
        }
    }

    /**
     * Used only to build error messages. It throws for codes outside 0 to 9.
     */
    private static String getFormatName(int formatCode) {
        switch (formatCode) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "XML";
            case 2:
                return "EMF";
            case 3:
                return "WMF";
            case 4:
                return "PICT";
            case 5:
                return "JPEG";
            case 6:
                return "PNG";
            case 7:
                return "BMP";
            case 8:
                return "TIFF";
            case 9:
                return "GIF";
            default:
                throw new IllegalArgumentException("imageType");
        }
    }

    /**
     * Walks every ImageIO reader for the format and stops at the first whose plugin class starts
     * with the JDK JPEG plugin package. Otherwise the last reader listed is returned, or null when
     * none exist.
     */
    private static ImageReader getImageReader(int formatCode) {
        Iterator readers = ImageIO.getImageReadersByFormatName(FormatNames.toImageIoName(formatCode));
        ImageReader reader = null;
        while (readers.hasNext()) {
            reader = (ImageReader) readers.next();
            ImageReaderSpi providerInfo = reader.getOriginatingProvider();
            String pluginClass = providerInfo.getPluginClassName();
            if (pluginClass.startsWith("com.sun.imageio.plugins.jpeg")) {
                break;
            }
        }
        return reader;
    }

    /**
     * Decodes one image with the given reader and turns types 0, 8 and 9 (TYPE_CUSTOM and the two
     * 16-bit RGB types) into TYPE_INT_ARGB. All other types are returned as decoded.
     */
    private BufferedImage readWithReader(DataStream stream, ImageReader reader, int formatCode) throws Exception {
        BufferedImage image;
        // Turns off the ImageIO disk cache, so the input stream is buffered in memory.
        ImageIO.setUseCache(false);
        ImageInputStream inputStream = ImageIO.createImageInputStream(new StreamInputAdapter(stream));
        reader.setInput(inputStream);

        // The one-element array lets RasterReader report back whether raster reading took place.
        // The value is copied into rasterRead, which saveJpeg checks later.
        if (reader.canReadRaster()) {
            boolean[] holder = new boolean[1];
            holder[0] = this.rasterRead;
            image = new RasterReader(inputStream).read(holder);
            this.rasterRead = holder[0];
        } else {
            try {
                ImageReadParam param = new ImageReadParam();
                // Asks the reader for a TYPE_INT_ARGB destination. Readers that reject this with
                // an IOException are called again with default parameters.
                param.setDestinationType(ImageTypeSpecifier.createFromBufferedImageType(2));
                image = reader.read(0, param);
            } catch (IOException e) {
                image = reader.read(0);
            }
        }
        if (image == null) {
            throw new RuntimeException("Couldn't find appropriate ImageIO reader for " + getFormatName(formatCode));
        }
        switch (image.getType()) {
            case 0:
            case 8:
            case 9:
                image = cropToType(image, new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 2);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                break;
        }

        // Reached only after a successful decode and conversion.
        reader.dispose();
        if (inputStream != null) {
            inputStream.close();
        }
        return image;
    }

    /**
     * Renders the parsed records into an ARGB image of the record size. The width is capped at
     * maxWidth and the height is scaled to keep the aspect ratio.
     */
    private BufferedImage readVector(VectorReader vectorReader, int formatCode, boolean alphaBlends) throws Exception {
        EmfRenderer renderer = EmfRenderer.create(vectorReader, new ParseState(FontCache.getInstance()));
        long bounds = vectorReader.getSize();

        FontRenderer fontRenderer = new FontRenderer(null);
        fontRenderer.setRenderingMode(1);
        fontRenderer.setEmulateRasterOperations(alphaBlends);

        long scaledBounds = bounds;
        // The packed size holds the width as float bits in the low 32 bits
        int w = (int) Float.intBitsToFloat((int) bounds);
        int h = (int) Emf.getHeight(bounds);

        // Worked example: a 4096x1024 record gives an aspect ratio of 4.0, so it is capped to 2048
        // wide and 2048/4 = 512 high. Those sizes are packed again for rendering.
        float aspectRatio = (float) w / (float) h;
        if (w > maxWidth) {
            w = maxWidth;
            h = (int) (w / aspectRatio);
            scaledBounds = Emf.packSize(w, h);
        }

        // A null render result means the records could not be interpreted, and this is reported as
        // an unsupported format.
        GroupNode node = renderer.render(scaledBounds, fontRenderer);
        if (node == null) {
            throw new IllegalArgumentException("The image format is not supported. FileFormat=" + getFormatName(formatCode));
        }

        BufferedImage image = new BufferedImage(w, h, 2);
        Graphics2D g = image.createGraphics();

        GraphicsRenderer gr = new GraphicsRenderer(renderer.context.getSettings());
        gr.disableFallback(false);
        // Fits the rendered node into the full w by h area of the new image from the origin.
        gr.renderFitted(node, scaledBounds, g, 0f, 0f, w, h);
        g.dispose();

        return image;
    }

    /**
     * The target has the same full size as the source in the new type. Only the region is copied,
     * at the same coordinates, so pixels outside it stay at the new image's initial value.
     */
    private static BufferedImage cropToType(BufferedImage image, Rectangle2 region, int newImageType) {
        BufferedImage targetImage = new BufferedImage(image.getWidth(), image.getHeight(), newImageType);
        ImageUtil.copyRegion(image, region, targetImage, region);
        return targetImage;
    }

    /**
     * Replaces the held image with a mask: pixels that match the predicate become fully
     * transparent black, and all others become opaque black.
     */
    public final void applyColorMask(ColorPredicate predicate) {
        Color2 innerColor = Color2.fromArgb(0, 0, 0, 0);
        Color2 outerColor = Color2.BLACK;

        // The four-argument constructor creates a blank TYPE_INT_ARGB image of the same size and
        // DPI.
        ImageSignatureChecker helper = new ImageSignatureChecker(getWidth(), getHeight(), getHorizontalDpi(), getVerticalDpi());

        for (int x = 0; x < getBufferedImage().getWidth(); x++) {
            for (int y = 0; y < getBufferedImage().getHeight(); y++) {
                Color2 pixel = new Color2(getBufferedImage().getRGB(x, y));
                helper.getBufferedImage().setRGB(x, y, predicate.test(pixel) ? innerColor.toArgb() : outerColor.toArgb());
            }
        }
        getBufferedImage().flush();

        setBufferedImage(helper.getBufferedImage());
        // Clears the helper's reference after its image has been moved into this instance, so the
        // two instances do not hold the same BufferedImage.
        helper.setBufferedImage(null);
    }

    /**
     * Passes the image through the filter's colour-matrix, gamma, threshold and colour-key effects
     * in that order, and replaces the held image.
     */
    public final void applyFilter(ImageFilter filter) {
        BufferedImage result = applyEffects(getBufferedImage(), filter);
        setBufferedImage(result);
    }

    public final boolean isRasterRead() {
        return rasterRead;
    }

    public final void adjustColor(ColorAdjustment adjustment) {
        // Images over the size limit are left unchanged without any error.
        if (ImageFormatDetector.exceedsSizeLimit(getBufferedImage().getWidth(), getBufferedImage().getHeight())) {
            return;
        }
        // Mode 2 adds a 0.5 threshold to grayscale. In that mode brightness and contrast are
        // applied first, so they change which pixels pass the threshold. In the other modes the
        // mode is applied first.
        boolean basicModeFirst = adjustment.getColorMode() == 2;

        BufferedImage adjusted = basicModeFirst
                ? applyColorMode(applyBrightness(getBufferedImage(), adjustment.getContrast(), adjustment.getBrightness()), adjustment.getColorMode())
                : applyBrightness(applyColorMode(getBufferedImage(), adjustment.getColorMode()), adjustment.getContrast(), adjustment.getBrightness());

        setBufferedImage(adjusted);
    }

    /**
     * Mode 0 returns the image unchanged, mode 1 applies the grayscale matrix, and mode 2 adds a
     * 0.5 threshold to it. Any other mode throws.
     */
    private static BufferedImage applyColorMode(BufferedImage image, int mode) {
        switch (mode) {
            case 1: {
                ImageFilter filter = new ImageFilter();
                filter.setColorMatrix(ColorUtils.grayscaleMatrix());
                return applyEffects(image, filter);
            }
            case 0:
                return image;
            case 2: {
                ImageFilter filter = new ImageFilter();
                filter.setColorMatrix(ColorUtils.grayscaleMatrix());
                filter.setThreshold(0.5f);
                return applyEffects(image, filter);
            }
            default:
                throw new IllegalStateException("Unknown color mode.");
        }
    }

    /**
     * Returns the same image object when both values are at their defaults, which skips a full
     * filtering pass.
     */
    private static BufferedImage applyBrightness(BufferedImage image, float contrast, float brightness) {
        if (ColorAdjustment.isDefaultBrightness(brightness) && ColorAdjustment.isDefaultContrast(contrast)) {
            return image;
        }
        ImageFilter filter = new ImageFilter();
        filter.setColorMatrix(ColorUtils.brightnessContrastMatrix(contrast, brightness));
        return applyEffects(image, filter);
    }

    /**
     * Each effect takes the previous result as input. If any step throws, the original input image
     * is returned and the partial results are dropped.
     */
    private static BufferedImage applyEffects(BufferedImage image, ImageFilter filter) {
        try {
            BufferedImage result = ImageUtil.applyEffect(filter.getColorMatrixEffect(), image);
            result = ImageUtil.applyEffect(filter.getGammaEffect(), result);
            result = ImageUtil.applyEffect(filter.getThresholdEffect(), result);
            result = ImageUtil.applyColorKey(filter.getColorKeyEffect(), result);
            return result;
        } catch (Exception e) {
            return image;
        }
    }

    /**
     * Copies the image into type 12, TYPE_BYTE_BINARY, and replaces the held image with the copy.
     */
    public final void toGrayscale() {
        setBufferedImage(cropToType(getBufferedImage(), getFullBounds(), 12));
    }

    /**
     * Replaces the held image with the result of ImageUtil.flip for the given mode.
     */
    public final void flip(int wrapMode) {
        setBufferedImage(ImageUtil.flip(getBufferedImage(), wrapMode));
    }

    /**
     * Each call wraps the current held image. Drawing goes into that image only while a later
     * method has not replaced it.
     */
    public final Graphics getGraphics() {
        return new Graphics(getBufferedImage());
    }
}
