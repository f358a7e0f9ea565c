package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * An image held as a bitmap: decoded from encoded bytes (keeping the format they were in) or made
 * empty at a size with an alpha channel.
 */
public class ImageBuffer implements Disposable {

    private final Bitmap bitmap;
    private final ImageFormat format;

    public ImageBuffer(byte[] data) {
        bitmap = new Bitmap(new ByteArrayStream(data));
        format = bitmap.getFormat();
    }

    public ImageBuffer(ImagePaint paint) {
        this(paint.getImageData());
    }

    public ImageBuffer(int width, int height) {
        bitmap = new Bitmap(Math.max(width, 1), Math.max(height, 1), true);
        format = ImageFormat.getPng();
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The format the image was read in (PNG for a new one).
     */
    public final ImageFormat getFormat() {
        return format;
    }

    /**
     * The texture the image paints with: tiled (wrap mode 0) or clamped (4), flipped on both axes
     * (wrap mode 3) when asked.
     */
    public final TextureBrush buildPaint(boolean clamp, boolean flip) {
        return new TextureBrush(bitmap, clamp ? 4 : flip ? 3 : 0);
    }

    public final void save(Stream stream, ImageFormat imageFormat) {
        bitmap.save(stream, imageFormat);
    }

    @Override
    public void dispose() {
        bitmap.dispose();
    }
}
