/*
 * Detects whether a stream holds EMF or WMF data and builds the matching subclass, then offers
 * shared rendering to an image. load peeks at the first 64 bytes and rewinds so the subclass
 * parses from the start. Subclasses supply type, resolution and playback; rasterize clears a
 * bitmap, paints the background, calls playback and attaches pixel format, bit depth and DPI as
 * image properties. The frame rectangle set by subclasses drives position, size and output
 * dimensions, and playRecord gives each record the same error handling.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile.render;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.hints.TypedHintKey;
import com.belvovio.watermark.internal.gif.io.ByteUtil;
import com.belvovio.watermark.internal.bitmap.internal.codec.Marker;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.recordlist.RecordCursor;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Base metafile class. Provides WMF/EMF parsing, rendering, and format detection.
 */
public abstract class Metafile implements Cloneable {

    public static RenderingHints.Key defaultHintKey = new TypedHintKey(3, "");
    protected RenderingHints renderingHints = null;
    /**
     * Pixel-space position and size set by the subclass constructor; getX, getWidth and the output
     * image size all read it, so it must be set before they are called.
     */
    protected Rectangle2D.Float frame;
    /**
     * Filled by playback from the text runs its context collected; null until then.
     */
    protected TextRun[] outputRecords = null;
    protected int position;
    protected int limit;
    /**
     * When null or not fully opaque, rasterize picks the alpha-capable pixel format; a fully
     * transparent color paints nothing.
     */
    protected Color backgroundColor;
    protected Marker[] objectTable = null;

    protected int renderMode = 139273;

    protected Metafile() {
        this.position = 0;
        limit = 10000000;
    }

    /**
     * Loads a metafile from the given stream.
     *
     * @param stream java.io.InputStream
     * @return Metafile
     * @throws RenderException on loading metafile errors
     */
    public static Metafile load(final InputStream stream) throws RenderException {
        // The buffer size of 68 exceeds the 64-byte mark limit, so reading the 64 header bytes
        // keeps the mark valid and reset rewinds to the first byte for the subclass constructor.
        InputStream bufferedStream = new BufferedInputStream(stream, 68);
        bufferedStream.mark(64);
        byte[] header = new byte[64];
        try {
            readHeader(bufferedStream, header);
            bufferedStream.reset();
        } catch (Exception e) {
            // Any read or reset failure is reported as an internal error before format detection.
            throw new RenderException("Internal error.", e);
        }

        int dword = ByteUtil.readInt(header, 0);
        // EMF needs a first 32-bit value of 1 and a fixed signature at byte offset 40; the byte
        // order comes from ByteUtil.
        if (dword == 0x00000001 && ByteUtil.readInt(header, 40) == 0x464D4520) {
            try {
                return new EmfMetafile(bufferedStream);
            } catch (Exception e) {
                throw new RenderException("Error reading EMF metafile.", e);
            }
        } else {
            short word = ByteUtil.readShort(header, 0);
            // Otherwise a first 16-bit value from 1 to 8, or the one signed value 0xCDD7, selects
            // the WMF renderer; everything else is rejected.
            if ((word > 0 && word <= 8) || word == (short) 0xCDD7) {
                try {
                    return new MetafileRenderer(bufferedStream);
                } catch (Exception e) {
                    throw new RenderException("Error reading WMF metafile.", e);
                }
            } else
                throw new RenderException("Unknown format.");
        }
    }

    private static int readHeader(InputStream stream, byte[] buf) throws IOException {
        return readFully(stream, buf, 0, buf.length);
    }

    /**
     * Keeps reading until length bytes arrive or read returns 0 or end of stream (mapped to 0,
     * which ends the loop); returns the count, which can fall below 64 for a short stream, leaving
     * the rest of the buffer zero.
     */
    private static int readFully(InputStream stream, byte[] data, int off, int length) throws IOException {
        int count = 0;
        int bytesRead = 1;
        while (length > 0 && bytesRead > 0) {
            bytesRead = stream.read(data, off, length);
            if (bytesRead < 0)
                bytesRead = 0;
            count += bytesRead;
            off = off + bytesRead;
            length = length - bytesRead;
        }
        return count;
    }

    public abstract boolean isPlaceable();

    public abstract int getType();

    public abstract float getDpiX();

    public abstract float getDpiY();

    public float getX() {
        return frame.x;
    }

    public float getY() {
        return frame.y;
    }

    /**
     * Truncates the float frame size toward zero, so 201.9 becomes 201; renderToImage rounds
     * instead.
     */
    public int getWidth() {
        return (int) frame.width;
    }

    public int getHeight() {
        return (int) frame.height;
    }

    public Rectangle2D.Float getFrame() {
        return frame;
    }

    public abstract Iterator<MetafileRecord> beginRecords(Graphics graphics);

    public abstract void finishRendering(Graphics graphics);

    public abstract void playRecordIndexed(int index, MetafileRecord record, Graphics graphics);

    public abstract void playback(Graphics graphics, AffineTransform transform) throws RenderException;

    public abstract void appendRecord(MetafileRecord record);

    /**
     * A RenderException flushes the context and propagates as InvalidOperationException whose
     * message carries the record type; any other exception goes to the cursor's onError and is not
     * rethrown here.
     */
    protected void playRecord(MetafileRecord record, GraphicsStateRenderer context, RecordCursor enumerator, int recordNo) {
        try {
            record.playOn(context, this, recordNo);
        } catch (RenderException e) {
            context.flush();
            throw new InvalidOperationException(
                    "Error playing metafile",
                    new RenderException("Error rendering record number " + record.getRecordType(), e));
        } catch (Exception e) {
            enumerator.onError(e);
        }
    }

    /**
     * Maps the frame rectangle (x, y, width, height) onto three image corners, top-left, top-right
     * and bottom-left, and rasterizes at the rounded frame size with no extra hints.
     */
    public RenderedImage renderToImage() {
        Rectangle2D.Float frame = getFrame();
        FloatRectangle destRect = new FloatRectangle(getX(), getY(), getWidth(), getHeight());
        FloatPoint[] dest = new FloatPoint[]{
                new FloatPoint(0.0f, 0.0f),
                new FloatPoint((float) frame.getWidth(), 0.0f),
                new FloatPoint(0.0f, (float) frame.getHeight())
        };

        Matrix matrix = new Matrix(destRect, dest);
        AffineTransform transform = matrix.getTransform();
        return rasterize(
                Math.round(frame.width),
                Math.round(frame.height),
                null,
                transform);
    }

    private RenderedImage rasterize(int width, int height, RenderingHints hints, AffineTransform transform) {
        // Hints merge in order, the instance's then the argument's, so later entries replace
        // earlier ones with the same key; the two fixed hints set below win over both.
        RenderingHints renderingHints = new RenderingHints(new HashMap());
        if (this.renderingHints != null)
            renderingHints.add(this.renderingHints);

        if (hints != null)
            renderingHints.add(hints);

        Color c = backgroundColor;
        // Only a background with alpha 255 gets the opaque format; null or translucent backgrounds
        // keep an alpha channel so unpainted areas stay transparent.
        boolean needAlpha = (c != null && c.getAlpha() >= 255) ? false : true;
        int outputPixelFormat = needAlpha ? 2498570 : 139273;
        Bitmap outputBitmap = new Bitmap(width, height, outputPixelFormat);
        int type = getType();
        // EMF+ content (types 4 and 5) carries its own resolution
        if (type == 4 || type == 5) {
            EmfMetafile emfMetafile = (EmfMetafile) this;
            outputBitmap.setResolution(emfMetafile.getPreferredDpiX(), emfMetafile.getPreferredDpiY());
        }
        BufferedImage outputImage = outputBitmap.getBufferedImage();
        Graphics graphics = Graphics.fromBitmap(outputBitmap);
        Graphics2D g2d = graphics.getGraphics2D();
        g2d.addRenderingHints(renderingHints);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        try {
            Composite composite = g2d.getComposite();
            // Clears one pixel beyond every edge, then paints the background only when its alpha
            // is above zero, and restores the original composite before playback.
            g2d.setComposite(AlphaComposite.Clear);
            g2d.fillRect(-1, -1, width + 2, height + 2);
            if (c != null && c.getAlpha() > 0) {
                g2d.setComposite(AlphaComposite.SrcOver);
                g2d.setPaint(c);
                g2d.fillRect(-1, -1, width + 2, height + 2);
            }
            g2d.setComposite(composite);

            playback(graphics, transform);
        } catch (RenderException e) {
            return null;
        }

        return attachMetadata(outputImage, outputPixelFormat);
    }

    /**
     * Rebuilds the image around the same raster and color model, adding a property table with
     * format, bits per pixel and both DPI values.
     */
    private BufferedImage attachMetadata(BufferedImage image, int outputPixelFormat) {
        Hashtable metadata = new Hashtable();
        metadata.put("pixelFormat", outputPixelFormat);
        metadata.put("bitspPixel", image.getColorModel().getPixelSize());
        metadata.put("dpiX", getDpiX());
        metadata.put("dpiY", getDpiY());
        return new BufferedImage(image.getColorModel(),
                image.getRaster(),
                image.isAlphaPremultiplied(),
                metadata);
    }

    public void setRenderMode(int value) {
        this.renderMode = value;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Shallow copy: frame, arrays and background color are shared with the original, while the
     * rendering hints are copied so changes on the clone do not reach the source.
     */
    @Override
    public Object clone() {
        Metafile obj = null;
        try {
            obj = (Metafile) super.clone();
        } catch (CloneNotSupportedException e) {}
        
        if (renderingHints != null) {
            obj.renderingHints = (RenderingHints) obj.renderingHints.clone();
        }

        return obj;
    }
}
