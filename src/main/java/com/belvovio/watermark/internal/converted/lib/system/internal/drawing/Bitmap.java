package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterData;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A raster image (.NET System.Drawing.Bitmap) held in a java.awt BufferedImage. Pixel formats are
 * the .NET PixelFormat numbers; the direct ones are kept: 2498570 32bppArgb, 925707 32bppPArgb,
 * 139273 32bppRgb and 137224 24bppRgb. The resolution starts at 96 dots per inch.
 */
public class Bitmap extends com.belvovio.watermark.internal.pdf.internal.drawing.Image implements Disposable {
    public static final int FORMAT_24BPP_RGB = 137224;
    public static final int FORMAT_32BPP_RGB = 139273;
    public static final int FORMAT_32BPP_ARGB = 2498570;
    public static final int FORMAT_32BPP_PARGB = 925707;

    private BufferedImage image;
    private final int pixelFormat;
    private float horizontalResolution = 96f;
    private float verticalResolution = 96f;
    /** The file format the bitmap was read from; a bitmap made in memory is MemoryBmp. */
    private com.belvovio.watermark.internal.imageio.ImageFormat rawFormat =
            com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp();

    /** A bitmap of the size in the 32bppArgb format, every pixel transparent black. */
    public Bitmap(int width, int height) {
        this(width, height, FORMAT_32BPP_ARGB);
    }

    public Bitmap(int width, int height, int pixelFormat) {
        if (width <= 0 || height <= 0) {
            throw new ArgumentException("Parameter is not valid.");
        }
        this.pixelFormat = pixelFormat;
        this.image = new BufferedImage(width, height, imageType(pixelFormat));
    }

    /** The bitmap decoded from the stream (any format the platform's image reader knows). */
    public Bitmap(Stream stream) {
        BufferedImage decoded = null;
        try {
            javax.imageio.stream.ImageInputStream input = ImageIO.createImageInputStream(stream.toInputStream());
            java.util.Iterator<javax.imageio.ImageReader> readers = input == null ? null : ImageIO.getImageReaders(input);
            if (readers != null && readers.hasNext()) {
                javax.imageio.ImageReader reader = readers.next();
                reader.setInput(input, true, true);
                try {
                    this.rawFormat = formatOf(reader.getFormatName());
                    decoded = reader.read(0);
                } finally {
                    reader.dispose();
                    input.close();
                }
            }
        } catch (IOException e) {
            decoded = null;
        }
        if (decoded == null) {
            throw new ArgumentException("Parameter is not valid.");
        }
        if (decoded.getColorModel().getColorSpace().getType() == java.awt.color.ColorSpace.TYPE_GRAY && decoded.getRaster().getNumBands() == 2) {
            decoded = grayAlphaToArgb(decoded);
        }
        this.pixelFormat = decoded.getColorModel().hasAlpha() ? FORMAT_32BPP_ARGB : FORMAT_24BPP_RGB;
        this.image = new BufferedImage(decoded.getWidth(), decoded.getHeight(), imageType(pixelFormat));
        java.awt.Graphics2D g = this.image.createGraphics();
        g.drawImage(decoded, 0, 0, null);
        g.dispose();
    }

    /**
     * A grey image with alpha is read in the platform's linear grey space, which drawing converts
     * as linear light (grey 64 drawn as 137); its samples are the encoded grey of the file, drawn
     * as they are, as those of a grey image without alpha are.
     */
    private static BufferedImage grayAlphaToArgb(BufferedImage gray) {
        BufferedImage argb = new BufferedImage(gray.getWidth(), gray.getHeight(), BufferedImage.TYPE_INT_ARGB);
        java.awt.image.Raster raster = gray.getRaster();
        int grayMax = (1 << gray.getColorModel().getComponentSize(0)) - 1;
        int alphaMax = (1 << gray.getColorModel().getComponentSize(1)) - 1;
        for (int y = 0; y < gray.getHeight(); y++) {
            for (int x = 0; x < gray.getWidth(); x++) {
                int value = raster.getSample(x, y, 0) * 255 / grayMax;
                argb.setRGB(x, y, (raster.getSample(x, y, 1) * 255 / alphaMax) << 24 | value * 0x10101);
            }
        }
        return argb;
    }

    private Bitmap(BufferedImage image, int pixelFormat) {
        this.image = image;
        this.pixelFormat = pixelFormat;
    }

    private static int imageType(int pixelFormat) {
        switch (pixelFormat) {
            case FORMAT_32BPP_ARGB:
                return BufferedImage.TYPE_INT_ARGB;
            case FORMAT_32BPP_PARGB:
                return BufferedImage.TYPE_INT_ARGB_PRE;
            case FORMAT_32BPP_RGB:
            case FORMAT_24BPP_RGB:
                return BufferedImage.TYPE_INT_RGB;
            default:
                throw new NotSupportedException("Pixel format " + pixelFormat + " is not supported.");
        }
    }

    /**
     * Loads the pixels: they are decoded when the bitmap is made, so nothing is left to load.
     */
    public void load() {
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** The width (= getWidth), as the watermark renderer sizes a copy by it. */
    public int getWidth5() {
        return getWidth();
    }

    /** The height (= getHeight), as the watermark renderer sizes a copy by it. */
    public int getHeight5() {
        return getHeight();
    }

    /**
     * A new bitmap of the part of this one in the rectangle, in the pixel format (.NET
     * Bitmap.Clone(RectangleF, PixelFormat)); the rectangle's edges are rounded to whole pixels and
     * it must lie inside the bitmap.
     */
    public Bitmap cropImage(com.belvovio.watermark.internal.drawing.FloatRectangle bounds, int pixelFormat) {
        int x = Math.round(bounds.getX());
        int y = Math.round(bounds.getY());
        int width = Math.round(bounds.getWidth());
        int height = Math.round(bounds.getHeight());
        if (x < 0 || y < 0 || width <= 0 || height <= 0 || x + width > getWidth() || y + height > getHeight()) {
            throw new com.belvovio.watermark.internal.exceptions.OutOfMemoryException("Out of memory.");
        }
        Bitmap result = new Bitmap(width, height, pixelFormat);
        java.awt.Graphics2D graphics = result.image.createGraphics();
        try {
            graphics.setComposite(java.awt.AlphaComposite.Src);
            graphics.drawImage(image.getSubimage(x, y, width, height), 0, 0, null);
        }
        finally {
            graphics.dispose();
        }
        result.horizontalResolution = horizontalResolution;
        result.verticalResolution = verticalResolution;
        return result;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    /** The horizontal resolution, in dots an inch. */
    public float getDpi() {
        return getHorizontalResolution();
    }

    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    /** Sets every pixel to 0: transparent black, or black where the format has no alpha. */
    public void clear() {
        java.awt.Graphics2D g = image.createGraphics();
        try {
            g.setComposite(java.awt.AlphaComposite.Clear);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        } finally {
            g.dispose();
        }
    }

    public void setResolution(float xDpi, float yDpi) {
        if (xDpi <= 0 || yDpi <= 0) {
            throw new ArgumentException("Parameter is not valid.");
        }
        this.horizontalResolution = xDpi;
        this.verticalResolution = yDpi;
    }

    /** A bitmap (32bppArgb) of the raster image's pixels, to draw effects on. */
    public static Bitmap create(com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage image) {
        Bitmap bitmap = new Bitmap(image.getWidth(), image.getHeight());
        java.awt.Graphics2D g = bitmap.image.createGraphics();
        try {
            g.setComposite(java.awt.AlphaComposite.Src);
            g.drawImage(image.getImage(), 0, 0, null);
        } finally {
            g.dispose();
        }
        return bitmap;
    }

    /** A raster image of the bitmap's pixels, as the effects drawn on it left them. */
    public com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage getResult() {
        com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage result =
                new com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage(getWidth(), getHeight());
        java.awt.Graphics2D g = result.getImage().createGraphics();
        try {
            g.setComposite(java.awt.AlphaComposite.Src);
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }

    /** The image that holds the pixels. */
    public BufferedImage getBufferedImage() {
        return image;
    }

    /** The image that holds the pixels, as getBufferedImage. */
    public BufferedImage getImage() {
        return image;
    }

    /** The pixel format, as getPixelFormat. */
    public int getColorType() {
        return pixelFormat;
    }

    /**
     * The pixels, row by row, one int each as the pixel format stores it (32bppArgb: alpha << 24 |
     * red << 16 | green << 8 | blue); the array is the bitmap's own, so writes change the bitmap.
     */
    public int[] getPixels() {
        return ((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    /** The colour of the pixel (a format without alpha gives an opaque colour). */
    public Color2 getPixel(int x, int y) {
        checkPoint(x, y);
        return Color2.fromArgb(image.getRGB(x, y));
    }

    public void setPixel(int x, int y, Color2 color) {
        checkPoint(x, y);
        image.setRGB(x, y, color.toArgb());
    }

    private void checkPoint(int x, int y) {
        if (x < 0 || x >= image.getWidth()) {
            throw new ArgumentException("Parameter must be positive and < Width.", "x");
        }
        if (y < 0 || y >= image.getHeight()) {
            throw new ArgumentException("Parameter must be positive and < Height.", "y");
        }
    }

    /**
     * Locks an area of the bitmap and gives its pixels as bytes in the pixel format asked for
     * (24bppRgb, 32bppRgb, 32bppArgb or 32bppPArgb). The lock mode is 1 (read only), 2 (write only)
     * or 3 (read and write); the bytes hold the pixels unless the mode is write only, and
     * {@link #unlock(RasterData)} writes them back unless it is read only.
     */
    public RasterData lock(Rectangle rect, int lockMode, int format) {
        if (rect.getX() < 0 || rect.getY() < 0 || rect.getWidth() <= 0 || rect.getHeight() <= 0
                || rect.getX() + rect.getWidth() > image.getWidth() || rect.getY() + rect.getHeight() > image.getHeight()) {
            throw new ArgumentException("Parameter is not valid.");
        }
        int bytesPerPixel = bytesPerPixel(format);
        int stride = (rect.getWidth() * bytesPerPixel + 3) & ~3;
        RasterData data = new RasterData(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), stride, format, lockMode);
        if ((lockMode & 1) != 0) {
            byte[] pixels = data.getPixels();
            for (int row = 0; row < rect.getHeight(); row++) {
                int offset = row * stride;
                for (int column = 0; column < rect.getWidth(); column++) {
                    int argb = image.getRGB(rect.getX() + column, rect.getY() + row);
                    int alpha = argb >>> 24;
                    int red = (argb >> 16) & 0xFF;
                    int green = (argb >> 8) & 0xFF;
                    int blue = argb & 0xFF;
                    if (format == FORMAT_32BPP_PARGB) {
                        red = red * alpha / 255;
                        green = green * alpha / 255;
                        blue = blue * alpha / 255;
                    }
                    pixels[offset] = (byte) blue;
                    pixels[offset + 1] = (byte) green;
                    pixels[offset + 2] = (byte) red;
                    if (bytesPerPixel == 4) {
                        pixels[offset + 3] = (byte) (format == FORMAT_32BPP_RGB ? 0xFF : alpha);
                    }
                    offset += bytesPerPixel;
                }
            }
        }
        return data;
    }

    /** Ends a lock: the pixels of a lock that may write go back into the bitmap. */
    public void unlock(RasterData data) {
        if ((data.getLockMode() & 2) == 0) {
            return;
        }
        int format = data.getPixelFormat();
        int bytesPerPixel = bytesPerPixel(format);
        byte[] pixels = data.getPixels();
        for (int row = 0; row < data.getHeight(); row++) {
            int offset = row * data.getStride();
            for (int column = 0; column < data.getWidth(); column++) {
                int blue = pixels[offset] & 0xFF;
                int green = pixels[offset + 1] & 0xFF;
                int red = pixels[offset + 2] & 0xFF;
                int alpha = bytesPerPixel == 4 && format != FORMAT_32BPP_RGB ? pixels[offset + 3] & 0xFF : 0xFF;
                if (format == FORMAT_32BPP_PARGB && alpha != 0xFF) {
                    red = alpha == 0 ? 0 : Math.min(255, red * 255 / alpha);
                    green = alpha == 0 ? 0 : Math.min(255, green * 255 / alpha);
                    blue = alpha == 0 ? 0 : Math.min(255, blue * 255 / alpha);
                }
                image.setRGB(data.getX() + column, data.getY() + row, (alpha << 24) | (red << 16) | (green << 8) | blue);
                offset += bytesPerPixel;
            }
        }
    }

    /** Locks the pixels as {@link #lock} does, as a BitmapData. */
    public com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData lockPixels(Rectangle rect, int lockMode, int format) {
        return new com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData(lock(rect, lockMode, format));
    }

    /** Ends a lock made by {@link #lockPixels}. */
    public void unlockPixels(com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData data) {
        unlock(data.getRasterData());
    }

    /** The colour table: empty, as none of the formats this bitmap holds is indexed. */
    public ColorPalette getPalette() {
        return new ColorPalette(new Color2[0]);
    }

    private static int bytesPerPixel(int format) {
        switch (format) {
            case FORMAT_24BPP_RGB:
                return 3;
            case FORMAT_32BPP_RGB:
            case FORMAT_32BPP_ARGB:
            case FORMAT_32BPP_PARGB:
                return 4;
            default:
                throw new NotSupportedException("Pixel format " + format + " is not supported.");
        }
    }

    /** A copy of the pixels, format and resolution. */
    public Bitmap deepClone() {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
        copy.setData(image.getData());
        Bitmap result = new Bitmap(copy, pixelFormat);
        result.horizontalResolution = horizontalResolution;
        result.verticalResolution = verticalResolution;
        return result;
    }

    public void dispose() {
        image.flush();
    }

    /** The file format the bitmap was read from (MemoryBmp for a bitmap made in memory). */
    public com.belvovio.watermark.internal.imageio.ImageFormat getRawFormat() {
        return rawFormat;
    }

    /** The file format the bitmap was read from (= getRawFormat). */
    public com.belvovio.watermark.internal.imageio.ImageFormat getFormat() {
        return rawFormat;
    }

    private static com.belvovio.watermark.internal.imageio.ImageFormat formatOf(String readerFormat) {
        switch (readerFormat.toLowerCase(java.util.Locale.ROOT)) {
            case "png":
                return com.belvovio.watermark.internal.imageio.ImageFormat.getPng();
            case "jpeg":
            case "jpg":
                return com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg();
            case "gif":
                return com.belvovio.watermark.internal.imageio.ImageFormat.getGif();
            case "bmp":
                return com.belvovio.watermark.internal.imageio.ImageFormat.getBmp();
            case "tif":
            case "tiff":
                return com.belvovio.watermark.internal.imageio.ImageFormat.getTiff();
            default:
                return com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp();
        }
    }

    /**
     * Writes the image in the format. Formats with no encoder (MemoryBmp, Emf, Wmf, Exif, Icon) are
     * written as PNG, as .NET's Image.Save does; JPEG and BMP hold no alpha, so their pixels keep
     * only the colour channels.
     */
    public void save(Stream stream, com.belvovio.watermark.internal.imageio.ImageFormat format) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("stream");
        }
        java.io.OutputStream output = stream.toOutputStream();
        write(output, format);
        try {
            output.flush();
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
    }

    // A file of several frames being written (.NET Image.Save with the MultiFrame save flag, then
    // Image.SaveAdd): the encoder, its output and the stream it goes to.
    private javax.imageio.ImageWriter frameWriter;
    private javax.imageio.stream.ImageOutputStream frameOutput;
    private java.io.OutputStream frameTarget;
    private javax.imageio.ImageWriteParam frameParam;

    /**
     * Writes the image with the encoder (.NET Image.Save(stream, encoder, parameters)). A save flag
     * of 18 (EncoderValue.MultiFrame) starts a file of several frames, this image the first, which
     * appendFrame adds to and finish (save flag 20, Flush) closes; the format must hold several
     * frames (TIFF). A TIFF takes the compression (EncoderValue 2 LZW, 3 CCITT group 3, 4 CCITT
     * group 4, 5 CCITT RLE, 6 none) and the colour depth (1, 4, 8, 24 or 32 bits) among the
     * parameters.
     */
    public void save(Stream stream, com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo encoder,
            com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        if (stream == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("stream");
        }
        if (encoder == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("encoder");
        }
        boolean tiff = "tiff".equals(encoder.getFormatName());
        if (parameterOf(parameters, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.SAVE_FLAG) != 18
                && !(tiff && (parameterOf(parameters, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.COMPRESSION) > 0
                        || parameterOf(parameters, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.COLOR_DEPTH) > 0))) {
            save(stream, encoder.getFormat());
            return;
        }
        java.util.Iterator<javax.imageio.ImageWriter> writers = ImageIO.getImageWritersByFormatName(encoder.getFormatName());
        if (!writers.hasNext()) {
            throw new NotSupportedException("No encoder for " + encoder.getFormatName() + ".");
        }
        frameWriter = writers.next();
        frameTarget = stream.toOutputStream();
        try {
            frameOutput = ImageIO.createImageOutputStream(frameTarget);
            frameWriter.setOutput(frameOutput);
            frameParam = frameWriter.getDefaultWriteParam();
            String compression = tiff ? tiffCompression(parameterOf(parameters,
                    com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.COMPRESSION)) : null;
            if (compression != null && frameParam.canWriteCompressed()) {
                frameParam.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
                frameParam.setCompressionType(compression);
            }
            int depth = (int) parameterOf(parameters,
                    com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.COLOR_DEPTH);
            if (compression != null && compression.startsWith("CCITT")) {
                depth = 1;
            }
            frameDepth = depth;
            if (parameterOf(parameters, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.SAVE_FLAG) == 18
                    && frameWriter.canWriteSequence()) {
                frameWriter.prepareWriteSequence(null);
                frameWriter.writeToSequence(new javax.imageio.IIOImage(withDepth(image, frameDepth), null, null), frameParam);
            } else {
                frameWriter.write(null, new javax.imageio.IIOImage(withDepth(image, frameDepth), null, null), frameParam);
                closeFrames(false);
            }
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
    }

    private int frameDepth;

    /** Adds a frame to the file this bitmap began (.NET Image.SaveAdd(image, parameters)). */
    public void appendFrame(Bitmap frame, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        if (frameWriter == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
        try {
            frameWriter.writeToSequence(new javax.imageio.IIOImage(withDepth(frame.image, frameDepth), null, null), frameParam);
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
    }

    /** Adds a page to the file this bitmap began (= appendFrame). */
    public void appendPage(Bitmap page, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        appendFrame(page, parameters);
    }

    /**
     * Ends the file this bitmap began (.NET Image.SaveAdd(parameters) with the Flush save flag, 20):
     * the frames written go to the stream. Another flag leaves the file open.
     */
    public void finish(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        if (frameWriter == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
        if (parameterOf(parameters, com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.SAVE_FLAG) == 20) {
            closeFrames(true);
        }
    }

    /** Ends the file this bitmap began (= finish). */
    public void saveAll(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        finish(parameters);
    }

    private void closeFrames(boolean endSequence) {
        try {
            if (endSequence) {
                frameWriter.endWriteSequence();
            }
            frameOutput.close();
            frameTarget.flush();
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        } finally {
            frameWriter.dispose();
            frameWriter = null;
            frameOutput = null;
            frameTarget = null;
            frameParam = null;
        }
    }

    /** The value of the first parameter of the category, or -1 where the parameters hold none. */
    private static long parameterOf(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters,
            com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder category) {
        if (parameters == null || parameters.getParameters() == null) {
            return -1;
        }
        for (com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter parameter : parameters.getParameters()) {
            if (parameter != null && category.equals(parameter.getEncoder()) && parameter.getValue() instanceof Number) {
                return ((Number) parameter.getValue()).longValue();
            }
        }
        return -1;
    }

    /** The TIFF compression of a .NET EncoderValue, or null for none. */
    private static String tiffCompression(long value) {
        switch ((int) value) {
            case 2:
                return "LZW";
            case 3:
                return "CCITT T.4";
            case 4:
                return "CCITT T.6";
            case 5:
                return "CCITT RLE";
            default:
                return null;
        }
    }

    /** The image in the colour depth (1, 4, 8, 24 or 32 bits); another depth keeps it as it is. */
    private static BufferedImage withDepth(BufferedImage source, int depth) {
        int type;
        switch (depth) {
            case 1:
                type = BufferedImage.TYPE_BYTE_BINARY;
                break;
            case 4:
            case 8:
                type = BufferedImage.TYPE_BYTE_INDEXED;
                break;
            case 24:
                type = BufferedImage.TYPE_INT_RGB;
                break;
            case 32:
                type = BufferedImage.TYPE_INT_ARGB;
                break;
            default:
                return source;
        }
        if (source.getType() == type) {
            return source;
        }
        BufferedImage result = new BufferedImage(source.getWidth(), source.getHeight(), type);
        java.awt.Graphics2D g = result.createGraphics();
        try {
            g.drawImage(source, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }

    /** The bitmap decoded from the stream, as .NET Image.FromStream. */
    public static Bitmap fromStream(Stream stream) {
        return new Bitmap(stream);
    }

    /** Writes the image to the file in the format it was read from (.NET Image.Save(string)). */
    public void save(String path) {
        save(path, getRawFormat());
    }

    /** Writes the image in the format to the file (see {@link #save(Stream, com.belvovio.watermark.internal.imageio.ImageFormat)}). */
    public void save(String path, com.belvovio.watermark.internal.imageio.ImageFormat format) {
        if (path == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("path");
        }
        try (java.io.OutputStream output = new java.io.FileOutputStream(path)) {
            write(output, format);
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
    }

    private void write(java.io.OutputStream output, com.belvovio.watermark.internal.imageio.ImageFormat format) {
        if (format == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("format");
        }
        String name = "png";
        if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg())) {
            name = "jpeg";
        } else if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getBmp())) {
            name = "bmp";
        } else if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getGif())) {
            name = "gif";
        } else if (format.equals(com.belvovio.watermark.internal.imageio.ImageFormat.getTiff())) {
            name = "tiff";
        }
        BufferedImage toWrite = image;
        if (("jpeg".equals(name) || "bmp".equals(name)) && image.getColorModel().hasAlpha()) {
            toWrite = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            int[] row = new int[image.getWidth()];
            for (int y = 0; y < image.getHeight(); y++) {
                image.getRGB(0, y, row.length, 1, row, 0, row.length);
                toWrite.setRGB(0, y, row.length, 1, row, 0, row.length);
            }
        }
        try {
            if (!ImageIO.write(toWrite, name, output)) {
                throw new NotSupportedException("No encoder for " + name + ".");
            }
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("A generic error occurred in GDI+.");
        }
    }

    /** The same as lockPixels (.NET LockBits). */
    public com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData lockBits(Rectangle rect, int lockMode, int format) {
        return lockPixels(rect, lockMode, format);
    }

    /** The same as unlockPixels (.NET UnlockBits). */
    public void unlockBits(com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData data) {
        unlockPixels(data);
    }

    /** A 32bppArgb bitmap holding a copy of the image's pixels (the image is not kept). */
    public static Bitmap fromBufferedImage(BufferedImage source) {
        if (source == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("image");
        }
        Bitmap bitmap = new Bitmap(source.getWidth(), source.getHeight(), FORMAT_32BPP_ARGB);
        java.awt.Graphics2D g = bitmap.image.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Src);
        g.drawImage(source, 0, 0, null);
        g.dispose();
        return bitmap;
    }

    /** The width in pixels, as {@link #getWidth()}. */
    public int width() {
        return getWidth();
    }

    /** The height in pixels, as {@link #getHeight()}. */
    public int height() {
        return getHeight();
    }
}
