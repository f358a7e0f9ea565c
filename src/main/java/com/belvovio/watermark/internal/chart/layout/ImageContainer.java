/*
 * Keeps one image's encoded bytes in an ImageCache and in a stream built from the same array, and
 * decodes that stream on demand into an ImageEncoder to learn its bounds and resolution. The
 * position and size getters decode on first use through loadImage. loadImage rewinds the stream,
 * opens the image, sets bounds (taken from the header for EMF content), stores the decoded image
 * and bumps the version. replaceImage swaps in new bytes, re-encodes them, refreshes the cache and
 * reloads. computeHash caches a checksum of the cached bytes, and computeChecksum mixes version,
 * cache length and metadata checksum in 32-bit arithmetic.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.chart.layout.internal.checksum.Checksum;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ImageContainer implements PictureImage, Disposable {
    private ImageCache cache = new ImageCache();
    private ImageMetadata metadata = new ImageMetadata();
    private Guid format = new Guid();
    private ByteArrayStream imageStream;
    private ValueHolder<ImageEncoder> loadedImage;
    private CellCollection parent;
    private float imageWidth;
    private float imageHeight;
    private IntRectangle bounds = new IntRectangle();
    private boolean loaded = false;
    private long hashValue;
    private long version;

    /**
     * Nothing is decoded here and loaded stays false, so the first call to a bounds getter or
     * getLoadedImage decodes the bytes.
     */
    ImageContainer(byte[] imageData) {
        getCache().setData(imageData);
        this.imageStream = new ByteArrayStream(imageData);
    }

    /**
     * The decoded image is kept so getLoadedImage returns it without decoding. loaded still starts
     * false, so the first bounds getter calls loadImage and replaces the bounds copied here. The
     * supplied hash is used by computeHash unless its low 32 bits are zero.
     */
    ImageContainer(ImageEncoder image, IntRectangle bounds, byte[] imageData, long hash) {
        this.getCache().setData(imageData);
        this.imageStream = new ByteArrayStream(imageData);
        this.hashValue = hash;
        this.loadedImage = new ValueHolder<ImageEncoder>(image);
        bounds.copyTo(this.bounds);
    }

    /**
     * Gets the binary data of the image.
     */
    @Override
    public byte[] getBinaryData() {
        // The cloned array goes to the caller, so writing into the result cannot change the array
        // held by the cache.
        return getCacheData().clone();
    }

    /* about: Obtain a copy of the image managed by this instance */
    ImageEncoder cloneImage() {
        // Goes through getLoadedImage, so it decodes first when no image is held yet.
        return (ImageEncoder) getLoadedImage().deepClone();
    }

    /**
     * Replaces the underlying image with another one.
     *
     * @param newImageData The data of the new image.
     */
    @Override
    public final void replaceImage(byte[] newImageData) {
        if (newImageData == null) throw new ArgumentNullException("newImageData");

        // The old stream is gone from here on. If opening the new bytes throws, imageStream is
        // left as the empty stream below, while the cache and loaded image still hold the old
        // picture.
        imageStream.dispose();

        imageStream = new ByteArrayStream();
        ByteArrayStream newImgStream = new ByteArrayStream(newImageData);
        try {
            // Test if the bytes correspond to a valid image.
            ImageEncoder newImage = ImageEncoder.openStream(newImgStream);
            try {
                // EMF data is kept as given; JPEG is re-encoded through a bitmap,
                // other formats are saved back directly.
                if (Guid.areEqual(newImage.getFormat().getGuid(), ImageFormat.getEmf().getGuid())) {
                    imageStream = new ByteArrayStream(newImageData);
                } else if (Guid.areEqual(newImage.getFormat().getGuid(), ImageFormat.getJpeg().getGuid())) {
                    Bitmap b = new Bitmap(new ByteArrayStream(newImageData));
                    try {
                        b.save(imageStream, newImage.getFormat());
                    } finally {
                        if (b != null) b.dispose();
                    }
                } else {
                    newImage.saveWithFormat(imageStream, newImage.getFormat());
                }
            } finally {
                if (newImage != null) newImage.dispose();
            }
            // For EMF the cache gets the bytes as given. For any other format it gets the
            // re-encoded output, so getBinaryData may differ from newImageData.
            getCache().setData(imageStream.toArray());
        } finally {
            if (newImgStream != null) newImgStream.dispose();
        }

        // Decodes the freshly written stream so bounds, loadedImage and version match the new
        // bytes.
        loadImage();
    }

    /**
     * Gets the Content Type information of the image.
     */
    @Override
    public final String getContentType() {
        FileType fileType = getCache().getFileType();
        return fileType.getName();
    }

    /**
     * Gets the width of the image.
     */
    @Override
    public int getWidth() {
        // Each of the four bounds getters decodes once, then reads the rectangle set by loadImage.
        if (!loaded) {
            loadImage();
        }

        return bounds.getWidth();
    }

    /**
     * Gets the height of the image.
     */
    @Override
    public int getHeight() {
        if (!loaded) {
            loadImage();
        }

        return bounds.getHeight();
    }

    /**
     * Gets the x-coordinate of the upper-left corner of the image.
     */
    @Override
    public int getX() {
        if (!loaded) {
            loadImage();
        }

        return bounds.getX();
    }

    /**
     * Gets the y-coordinate of the upper-left corner of the image.
     */
    @Override
    public int getY() {
        if (!loaded) {
            loadImage();
        }

        return bounds.getY();
    }

    final ImageCache getCache() {
        return cache;
    }

    final ImageMetadata getMetadata() {
        return metadata;
    }

    final long computeHash() {
        // Zero in the low 32 bits means "not computed". A checksum whose low half is zero is
        // therefore recomputed on every call.
        if ((this.hashValue & 0xFFFFFFFFL) == 0) {
            this.hashValue = Checksum.compute(getCacheData());
        }

        return this.hashValue;
    }

    final byte[] getCacheData() {
        return getCache().getData();
    }

    final ImageEncoder getLoadedImage() {
        ImageEncoder encoder = loadedImage != null ? loadedImage.getRawValue() : null;
        if (encoder == null) {
            encoder = loadImage();
        }
        return encoder;
    }

    CellCollection getParent() {
        return parent;
    }

    void setParent(CellCollection value) {
        parent = value;
        incrementVersion();
    }

    Guid getFormat() {
        return format;
    }

    /**
     * Each term is masked to 32 bits and each sum is re-masked, so the result wraps as an unsigned
     * 32-bit value. For example, version 3, length 0xFFFFFFFF and metadata 5 give (3 + 0xFFFFFFFF)
     * & mask = 2, then 2 + 5 = 7. It changes after setParent and after every loadImage, because
     * both bump version.
     */
    final long computeChecksum() {
        return ((version & 4294967295L) + (cache.getLength() &
                4294967295L) & 4294967295L) + (metadata.getChecksum() & 4294967295L) &
                4294967295L;
    }

    /**
     * Takes crop percentages (0 to 100) from the frame and returns crop fractions (0 to 1) shrunk
     * in proportion to how much wider the original size is than the screen. EMF content and an
     * empty crop are returned unchanged. The crop is also returned unchanged when the scaled
     * physical width is not wider than the screen, or when xRate is at least 0.98.
     */
    final Hashing fitCropToScreen(PictureFormat frame, Hashing imageCrop) {
        Rectangle rectangle;
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Without a display there is no screen device, so a fixed 800 by 600 area is used as the
        // screen.
        if (GraphicsEnvironment.isHeadless()) {
            rectangle = new Rectangle(0, 0, 800, 600);
        } else {
            rectangle =  graphicsEnvironment.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
        }

        Metafile metafile = new Metafile(getBinaryData());
        if ("image/x-emf".equals(getContentType())) {
            return imageCrop;
        } else if (TypeUtils.convert(metafile.getPhysicalSize().getWidth() * cloneImage().getDpiX() / 96.0F, 13) > rectangle.getWidth()) {
            int width = (int) rectangle.getWidth();
            int height = (int) rectangle.getHeight();
            frame.getFrameSettings().getOriginalSize();
            if (!imageCrop.isEmpty()) {
                double newImgCropLeft = 0;
                double newImgCropRight = 0;
                double newImgCropTop = 0;
                double newImgCropBottom = 0;

                final double margin = 0.98;
                // Worked example: screen width 800 over original width 1000 gives xRate 0.8. With
                // cropLeft 10 and cropRight 20, the new left is 8, the visible 70 scales to 56,
                // and the new right is 100 - 8 - 56 = 36, returned as 0.08 and 0.36.
                double xRate = (float) rectangle.getWidth() / frame.getFrameSettings().getOriginalSize().getWidth();
                double yRate = (float) rectangle.getHeight() / frame.getFrameSettings().getOriginalSize().getHeight();
                if (xRate < margin) {
                    double oldImgCropLeft = frame.getCropLeft() * xRate;
                    newImgCropLeft = oldImgCropLeft;
                    double oldImgCropRight = 100.0 - frame.getCropLeft() - frame.getCropRight();
                    double scaledImgCropRight = oldImgCropRight * xRate;
                    newImgCropRight = 100 - newImgCropLeft - scaledImgCropRight;
                    // The vertical crop is rescaled only here, by yRate times 0.98. Otherwise top
                    // and bottom stay 0, so any top or bottom crop on the frame is dropped.
                    if (yRate < margin) {
                        double yScale = yRate * margin;
                        double oldImgCropTop = frame.getCropTop() * yScale;
                        newImgCropTop = oldImgCropTop;
                        double oldImgCropBottom = 100.0 - frame.getCropTop() - frame.getCropBottom();
                        double scaledImgCropBottom = oldImgCropBottom * yScale;
                        newImgCropBottom = 100 - newImgCropTop - scaledImgCropBottom;
                    }
                    imageCrop = new Hashing(
                            newImgCropLeft / 100,
                            newImgCropRight / 100,
                            newImgCropTop / 100,
                            newImgCropBottom / 100);
                }
            }
        }

        return imageCrop;
    }

    /**
     * Same computation as the PictureFormat overload, but the original size is read from the fill
     * settings.
     */
    final Hashing fitCropToScreen(PictureFillFormat frame, Hashing imageCrop) {
        Rectangle rectangle;
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        if (GraphicsEnvironment.isHeadless()) {
            rectangle = new Rectangle(0, 0, 800, 600);
        } else {
            rectangle =  graphicsEnvironment.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
        }

        Metafile metafile = new Metafile(getBinaryData());
        if ("image/x-emf".equals(getContentType())) {
            return imageCrop;
        } else if (TypeUtils.convert(metafile.getPhysicalSize().getWidth() * cloneImage().getDpiX() / 96.0F, 13) > rectangle.getWidth()) {
            int width = (int) rectangle.getWidth();
            int height = (int) rectangle.getHeight();
            frame.getFillSettings().getOriginalSize();
            if (!imageCrop.isEmpty()) {
                double newImgCropLeft = 0;
                double newImgCropRight = 0;
                double newImgCropTop = 0;
                double newImgCropBottom = 0;

                final double margin = 0.98;
                double xRate = (float) rectangle.getWidth() / frame.getFillSettings().getOriginalSize().getWidth();
                double yRate = (float) rectangle.getHeight() / frame.getFillSettings().getOriginalSize().getHeight();
                if (xRate < margin) {
                    double oldImgCropLeft = frame.getCropLeft() * xRate;
                    newImgCropLeft = oldImgCropLeft;
                    double oldImgCropRight = 100.0 - frame.getCropLeft() - frame.getCropRight();
                    double scaledImgCropRight = oldImgCropRight * xRate;
                    newImgCropRight = 100 - newImgCropLeft - scaledImgCropRight;
                    if (yRate < margin) {
                        double yScale = yRate * margin;
                        double oldImgCropTop = frame.getCropTop() * yScale;
                        newImgCropTop = oldImgCropTop;
                        double oldImgCropBottom = 100.0 - frame.getCropTop() - frame.getCropBottom();
                        double scaledImgCropBottom = oldImgCropBottom * yScale;
                        newImgCropBottom = 100 - newImgCropTop - scaledImgCropBottom;
                    }
                    imageCrop = new Hashing(
                            newImgCropLeft / 100,
                            newImgCropRight / 100,
                            newImgCropTop / 100,
                            newImgCropBottom / 100);
                }
            }
        }

        return imageCrop;
    }

    /**
     * Gets a hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Truncates the cached checksum to its low 32 bits.
        return (int) computeHash();
    }

    private void incrementVersion() {
        this.version++;
    }

    private ImageEncoder loadImage() {
        // The stream may already have been read by an earlier decode or written by replaceImage,
        // so it is rewound before opening.
        if (this.imageStream.canSeek()) {
            this.imageStream.seek(0, 0);
        }

        ImageEncoder image = ImageEncoder.openStream(this.imageStream);
        this.loaded = true;
        // These fields receive the horizontal and vertical DPI, not pixel sizes.
        imageWidth = image.getDpiX();
        imageHeight = image.getDpiY();
        // EMF bounds come from the EMF header and may have a non-zero origin. If header parsing
        // throws, the decoded pixel size at origin 0,0 is used instead.
        if ("image/x-emf".equals(getContentType())) {
            try {
                ImageInfo info = ImageFormatDetector.getEmfInfo(getCacheData());
                this.bounds = new IntRectangle(
                        info.getX(),
                        info.getY(),
                        info.getWidth(),
                        info.getHeight());
            } catch (RuntimeException ex) {
                CoreUtils.ignoreException(ex);
                this.bounds = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
            }
        } else {
            this.bounds = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
        }

        this.loadedImage = new ValueHolder<ImageEncoder>(image);
        // Each decode counts as a change, so computeChecksum differs after a reload.
        incrementVersion();
        return image;
    }

    @Override
    public final void dispose() {
        // The null check makes repeated dispose calls harmless. Afterwards imageStream is null, so
        // loadImage and replaceImage need it to have been called before dispose.
        if (imageStream != null) {
            imageStream.dispose();
            imageStream = null;
        }
    }
}
