/*
 * Paints areas with a region of an image, optionally mirrored into a larger tile, adjusted by a
 * color matrix and positioned by the matrix kept in TransformablePaint. Constructors check the
 * image, the source rectangle (non-empty and inside the image) and the wrap mode, then keep a
 * cropped or copied bitmap of that region. getBasePaint rebuilds an AWT TexturePaint from that
 * bitmap on each call, tiling it by wrap mode and applying any color matrix from the draw options.
 * For clamp mode, createContext draws the transformed image into a fresh bitmap and paints from a
 * brush over that bitmap with an identity transform. Dispose drops the image, after which methods
 * that call checkNotDisposed throw.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.WrapMode;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.imageio.ColorMatrix;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.imageio.ImageFrame;
import com.belvovio.watermark.internal.imageio.ImageOptions;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public final class TextureBrush extends TransformablePaint {
    /**
     * Rebuilt by updatePaint on each getBasePaint call; applyColorMatrix edits its pixels in
     * place.
     */
    TexturePaint texture;
    /**
     * Source rectangle in image pixels; tileImage truncates its size to get the tile size.
     */
    private final FloatRectangle bounds = new FloatRectangle();
    /**
     * Cropped or copied source bitmap; null marks the brush as disposed.
     */
    private ImageEncoder image = null;
    /**
     * Values per the code's own comments: 0 tile, 1 and 2 mirror horizontally and vertically, 3
     * mirrors both ways, 4 clamps.
     */
    private int wrapMode;
    private DrawOptions attributes = null;
    /**
     * createContext forwards this value to its drawing surface only when it equals 4.
     */
    private int renderMode = 0;
    //saved graphics state
    private int savedQuality = 3;
    /**
     * saveGraphicsState fills these fields and restoreGraphicsState writes them back; savedQuality
     * starts at 3, the quality that saveGraphicsState sets.
     */
    private int savedCompositing = 0;
    private int savedTextRendering = 0;
    private int savedCompositeMode = 0;
    private int savedRenderHint = 0;

    @Override
    public Paint getBasePaint() {
        checkNotDisposed();
        updatePaint();
        return this.texture;
    }

    /**
     * A BitmapImage is measured through its AWT frame image with a null observer; other encoders
     * report their own width and height. The origin is always 0,0.
     */
    private static FloatRectangle getImageBounds(ImageEncoder image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (image instanceof BitmapImage) {
            final Image bitmapImage = ((BitmapImage) image).getFrame().getImage();
            return new FloatRectangle(0, 0, bitmapImage.getWidth(null), bitmapImage.getHeight(null));
        }
        return new FloatRectangle(0, 0, image.getWidth(), image.getHeight());
    }

    public TextureBrush(ImageEncoder image) {
        this(image, 0);
    }

    /** A tiled brush of the platform bitmap's pixels (a 32-bit ARGB copy, at its resolution). */
    public TextureBrush(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap image) {
        this(toBitmap(image), 0);
    }

    /**
     * Draws with the Src composite, so source pixels, alpha included, are copied as they are
     * rather than blended over the blank ARGB canvas; the source resolution is then carried over.
     */
    private static Bitmap toBitmap(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap image) {
        java.awt.image.BufferedImage source = image.getBufferedImage();
        java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(source.getWidth(), source.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = copy.createGraphics();
        try {
            g.setComposite(java.awt.AlphaComposite.Src);
            g.drawImage(source, 0, 0, null);
        } finally {
            g.dispose();
        }
        Bitmap result = new Bitmap(copy, com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp());
        result.setResolution(image.getHorizontalResolution(), image.getVerticalResolution());
        return result;
    }

    /**
     * Uses the whole image as the source rectangle.
     */
    public TextureBrush(ImageEncoder image, int wrapMode) {
        this(image, wrapMode, getImageBounds(image));
    }

    /**
     * With copyBitmap false a Bitmap is kept as passed instead of cropped, which createContext
     * relies on for its freshly drawn target.
     */
    private TextureBrush(ImageEncoder image, int wrapMode, boolean copyBitmap) {
        this(image, wrapMode, getImageBounds(image), copyBitmap);
    }

    /**
     * Draw options select clamp mode, and their absence selects tile mode.
     */
    public TextureBrush(ImageEncoder image, FloatRectangle dstRect, DrawOptions imageAttr) {
        // 4 = clamp, 0 = tile
        this(image, (imageAttr != null) ? 4 : 0, dstRect.copy(), imageAttr, true);
    }

    public TextureBrush(ImageEncoder image, int wrapMode, IntRectangle dstRect) {
        this(image, wrapMode, new FloatRectangle(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()));
    }

    public TextureBrush(ImageEncoder image, int wrapMode, FloatRectangle dstRect) {
        this(image, wrapMode, dstRect, null, true);
    }

    private TextureBrush(ImageEncoder image, int wrapMode, FloatRectangle dstRect, boolean copyBitmap) {
        this(image, wrapMode, dstRect, null, copyBitmap);
    }

    /**
     * A rectangle that is empty, or that reaches outside the image bounds, throws. For example, on
     * a 100x50 image the rectangle (90,0,20,10) passes the right edge.
     */
    private TextureBrush(ImageEncoder image, int wrapMode, FloatRectangle dstRect, DrawOptions imageAttr, boolean copyBitmap) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (dstRect == null) {
            throw new ArgumentNullException("image");
        } else {
            if (dstRect.isEmpty()) {
                throw new OutOfMemoryException("Out of memory");
            } else {
                FloatRectangle size = getImageBounds(image);
                if (!size.containsRect(dstRect)) {
                    throw new OutOfMemoryException("Out of memory");
                }
            }
        }
        if (!EnumBase.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }

        // bounds keeps the float rectangle, while the crop below uses its rounded form.
        dstRect.copyTo(this.bounds);
        if (image instanceof Bitmap) {
            // A Bitmap is cropped to the rounded rectangle unless copyBitmap is false; a
            // BitmapImage is always cropped into a new Bitmap.
            this.image = copyBitmap ? ((Bitmap) image).cloneRegion(IntRectangle.roundOf(dstRect)) : image;
        }
        else if (image instanceof BitmapImage) {
            this.image = cropImage((BitmapImage) image, IntRectangle.roundOf(dstRect));
        } else {
            throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
        }
        this.wrapMode = wrapMode;
        this.attributes = imageAttr;
    }

    /**
     * Mode 0 uses the stored image directly, and any other mode goes through tileImage. The anchor
     * starts at the origin and is one tile in size, so the pattern repeats every tile width and
     * height before the brush transform.
     */
    private void updatePaint() {
        ImageEncoder image = null;
        if (this.wrapMode != 0) {
            image = tileImage(this.image, this.wrapMode, this.bounds);
        } else {
            image = this.image;
        }

        Rectangle2D anchor = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
        this.texture = new TexturePaint((java.awt.image.BufferedImage)image.getFrameCache().getCurrentFrame().getImage(), anchor);
        applyColorMatrix();
    }

    /**
     * Swaps the image for an editable copy and rebuilds the texture from it; the cast requires the
     * stored image to be a Bitmap.
     */
    private void ensureMutable() {
        this.image = Bitmap.createEditableCopy((Bitmap)this.image);
        updatePaint();
    }

    /**
     * Returns quietly unless there are draw options, a texture image, bitmap effect settings and a
     * color matrix.
     */
    void applyColorMatrix() {
        if (this.attributes == null || this.texture == null || this.texture.getImage() == null) {
            return;
        }

        // 1 = bitmap adjustment
        DrawOptions.EffectSettings eff = this.attributes.getEffectSettings(1);
        if (eff == null) {
            return;
        }

        ColorMatrix colorMatrix = eff.colorMatrix;
        if (colorMatrix == null) {
            return;
        }

        // Only the diagonal (m00 to m33) and the offset row (m40 to m43) are read, each by its
        // absolute value; every other matrix entry is ignored.
        BufferedImage image = this.texture.getImage();

        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < image.getHeight(); j++) {
                int rgb = this.texture.getImage().getRGB(i, j);
                int a = (rgb >> 24) & 0xFF;
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = (rgb >> 0) & 0xFF;
                float mul = 1f;

                // scale each channel, then add the offset row, clamping at 255
                r = Math.abs(colorMatrix.getM00() * mul) * r > 255 ? 255 : (int) (r * Math.abs(colorMatrix.getM00() * mul));
                // Scaling is capped at 255 and otherwise truncated. For example, red 200 with m00
                // 1.5 gives 255, and red 100 with m00 0.5 gives 50.
                g = Math.abs(colorMatrix.getM11() * mul)  * g > 255 ? 255 : (int) (g * Math.abs(colorMatrix.getM11() * mul));
                b = Math.abs(colorMatrix.getM22() * mul) * b > 255 ? 255 : (int) (b * Math.abs(colorMatrix.getM22() * mul));
                a = Math.abs(colorMatrix.getM33() * mul) * a > 255 ? 255 : (int) (a * Math.abs(colorMatrix.getM33() * mul));

                // The offset is added to the already scaled channel and capped the same way. For
                // example, 50 plus an m40 of 0.1 truncates back to 50.
                r = Math.abs(colorMatrix.getM40() * mul) + r > 255 ? 255 : (int) (r + Math.abs(colorMatrix.getM40() * mul));
                g = Math.abs(colorMatrix.getM41() * mul)  + g > 255 ? 255 : (int) (g + Math.abs(colorMatrix.getM41() * mul));
                b = Math.abs(colorMatrix.getM42() * mul)  + b > 255 ? 255 : (int) (b + Math.abs(colorMatrix.getM42() * mul));
                a = Math.abs(colorMatrix.getM43() * mul)  + a > 255 ? 255 : (int) (a + Math.abs(colorMatrix.getM43() * mul));

                int argb = ((a & 0xFF) << 24) |
                        ((r & 0xFF) << 16) |
                        ((g & 0xFF) << 8) |
                        ((b & 0xFF) << 0);
                this.texture.getImage().setRGB(i, j, argb);
            }
        }
    }

    /**
     * Mirrored modes double the tile size in each mirrored direction and draw the image at the
     * origin plus its reflections. Modes 0 and 4, and any other value, return the image unchanged.
     */
    public static ImageEncoder tileImage(ImageEncoder image, int wrapMode, FloatRectangle bounds) {
        Bitmap dest = null;
        int destWidth = (int) bounds.getWidth();
        int destHeight = (int) bounds.getHeight();
        ImageEncoder res;
        switch (wrapMode) {
            // For example, 30x20 bounds give a 60x20 bitmap, and the matrix maps x to 60 - x, so
            // the reflected copy fills x from 30 to 60. A dimension of 1 is neither doubled nor
            // mirrored.
            case 1: // tile, flipped horizontally
                if (destWidth != 1) {
                    destWidth *= 2;
                }
                dest = new Bitmap(destWidth, destHeight, true);

                final Graphics gd1 = Graphics.fromImage(dest);
                gd1.drawImage(image, 0, 0);
                if (destWidth != 1) {
                    gd1.drawImageTransformed(image, new Matrix(-1, 0, 0, 1, destWidth, 0));
                }
                res = dest;
                break;
            case 2: // tile, flipped vertically
                if (destHeight != 1) {
                    destHeight *= 2;
                }
                dest = new Bitmap(destWidth, destHeight, true);

                final Graphics gd2 = Graphics.fromImage(dest);
                gd2.drawImage(image, 0, 0);
                if (destHeight != 1) {
                    gd2.drawImageTransformed(image, new Matrix(1, 0, 0, -1, 0, destHeight));
                }
                res = dest;
                break;
            case 3: // tile, flipped both ways
                if (destWidth != 1) {
                    destWidth *= 2;
                }
                if (destHeight != 1) {
                    destHeight *= 2;
                }
                dest = new Bitmap(destWidth, destHeight, true);

                final Graphics gd3 = Graphics.fromImage(dest);
                gd3.drawImage(image, 0, 0);
                if (destWidth != 1) {
                    gd3.drawImageTransformed(image, new Matrix(-1, 0, 0, 1, destWidth, 0));
                }
                if (destHeight != 1) {
                    gd3.drawImageTransformed(image, new Matrix(1, 0, 0, -1, 0, destHeight));
                }
                if ((destWidth != 1) && (destHeight != 1)) {
                    // The third copy, flipped both ways, fills the bottom-right quadrant left
                    // empty by the two single flips.
                    gd3.drawImageTransformed(image, new Matrix(-1, 0, 0, -1, destWidth, destHeight));
                }
                res = dest;
                break;
            case 4: // clamp
                ImageEncoder bitmap = null;
                bitmap = image;
                res = bitmap;
                break;
            default:
                res = image;
                break;
        }

        return res;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Clamp mode does not repeat the image, so the image is drawn once, through the combined
        // transform, into a bitmap that covers the user bounds.
        if (getWrapMode() == 4) {
            // we need to draw the overlay to provide wrap non-supported support
            if (getMatrix().isInvertible()) {
                Matrix.concatenateInOrder(xform, getMatrix().getTransform(), 1);
            }
            Bitmap target;
            // The size runs from the origin to the far edge of the user bounds, rounded up, so the
            // drawn image lands at its device position inside it.
            target = new Bitmap((int) Math.ceil(userBounds.getMaxX()), (int) Math.ceil(userBounds.getMaxY()), true);
            Graphics ig = Graphics.fromImage(target);
            if (getRenderMode() == 4) {
                ig.setRenderMode(getRenderMode());
            }

            // need to set identity, else it will apply matrix twice
            ImageDrawer id = new ImageDrawer((ImageGraphics) ig);
            // The brush matrix was folded into xform above, so the drawing surface is not given
            // the matrix a second time.
            id.drawWithTransform(getImageCopy(), Matrix.wrap(xform), true);
            // The new brush wraps the target without copying it. Its context gets an identity
            // transform because the transform is already drawn into the pixels.
            return new TextureBrush(target, getWrapMode(), false).getBasePaint().createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
        } else {
            // Other modes swap in an editable image and rebuild the texture, then defer to the
            // superclass.
            ensureMutable();
        }
        return super.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    /**
     * Returns a deep copy, so callers cannot change the brush's pixels.
     */
    public ImageEncoder getImageCopy() {
        checkNotDisposed();
        return (ImageEncoder) this.image.deepClone();
    }

    public Matrix getTransform() {
        checkNotDisposed();
        return getMatrix();
    }

    public void setTransform(Matrix value) {
        checkNotDisposed();
        setMatrix(value);
    }

    public int getWrapMode() {
        checkNotDisposed();
        return this.wrapMode;
    }

    /**
     * The texture is not rebuilt here; the next getBasePaint call uses the new mode.
     */
    public void setWrapMode(int value) {
        checkNotDisposed();
        if (!EnumBase.isDefined(WrapMode.class, value)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }
        this.wrapMode = value;
    }

    private void checkNotDisposed() {
        if (isDisposed()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    /**
     * The image is deep-cloned, so the clone and the original do not share pixels.
     */
    @Override
    public Object deepClone() {
        checkNotDisposed();
        TextureBrush clone = (TextureBrush) copyPaint();
        if (this.image != null) {
            ((TextureBrush) clone).image = (ImageEncoder) this.image.deepClone();
        }
        return clone;
    }

    /**
     * Each transform method checks for disposal, then changes the matrix held by
     * TransformablePaint.
     */
    public void multiplyTransform(Matrix matrix) {
        checkNotDisposed();
        super.applyMatrix(matrix);
    }

    public void transformBy(Matrix matrix, int order) {
        checkNotDisposed();
        super.applyMatrixWithMode(matrix, order);
    }

    public void rotateBy(float angle, int order) {
        checkNotDisposed();
        super.rotate(angle, order);
    }

    public void scaleTransform(float sx, float sy) {
        checkNotDisposed();
        super.scale(sx, sy);
    }

    public void scaleWithOrder(float sx, float sy, int order) {
        checkNotDisposed();
        super.scaleWithMode(sx, sy, order);
    }

    /** Scales the texture in that matrix order (= scaleWithOrder). */
    public void scaleOrdered(float sx, float sy, int order) {
        scaleWithOrder(sx, sy, order);
    }

    public void translateTransform(float dx, float dy) {
        checkNotDisposed();
        super.translate(dx, dy);
    }

    public void translateWithOrder(float dx, float dy, int order) {
        checkNotDisposed();
        super.translateWithMode(dx, dy, order);
    }

    /**
     * No range check is made; only the value 4 has an effect, in createContext.
     */
    public void setRenderMode(int renderMethod) {
        this.renderMode = renderMethod;
    }

    private int getRenderMode() {
        return this.renderMode;
    }

    /**
     * A disposed brush holds no image.
     */
    private boolean isDisposed() {
        return this.image == null;
    }

    /**
     * Clearing the image is what makes isDisposed true; the transform is then marked dirty.
     */
    @Override
    public void dispose() {
        this.texture = null;
        this.image = null;
        super.markTransformDirty();
    }

    /**
     * Records five settings of gr, then forces quality 3 and zero for the other four.
     * restoreGraphicsState should follow on the same brush, because a second save overwrites the
     * first saved values.
     */
    public void saveGraphicsState(Graphics gr) {
        this.savedQuality = gr.getQualityMode();
        this.savedCompositing = gr.getCompositingQuality();
        this.savedTextRendering = gr.getTextRenderingHint();
        this.savedCompositeMode = gr.getCompositingMode();
        this.savedRenderHint = gr.getRenderingHint();
        gr.setQualityMode(3);
        gr.setCompositingQuality(0);
        gr.setTextRenderingHint(0);
        gr.setCompositingMode(0);
        gr.setRenderingHint(0);
    }

    public void restoreGraphicsState(Graphics gr) {
        gr.setQualityMode(this.savedQuality);
        gr.setCompositingQuality(this.savedCompositing);
        gr.setTextRenderingHint(this.savedTextRendering);
        gr.setCompositingMode(this.savedCompositeMode);
        gr.setRenderingHint(this.savedRenderHint);
    }

    /**
     * The crop is wrapped at screen DPI, so the source image's resolution is not kept.
     */
    private Bitmap cropImage(BitmapImage im, IntRectangle rect) {
        BufferedImage clippedImage = ImageHeaderParser.cropImage((BufferedImage) im.getFrame().getImage(), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

        ImageFrame frame = new ImageFrame(clippedImage, null, ImageFormat.getMemoryBmp(), GraphicsHelper.getScreenDpi(), GraphicsHelper.getScreenDpi(), ImageOptions.createDefault());
        return new Bitmap(frame);
    }

    /** Translates the texture, the offset put before its transform (as translateWithOrder). */
    public void translate2(float dx, float dy) {
        translateWithOrder(dx, dy, 0);
    }

    /** Whether the brush has an image of some size to paint with. */
    public boolean isValid() {
        return image != null && image.getWidth() > 0 && image.getHeight() > 0;
    }
}
