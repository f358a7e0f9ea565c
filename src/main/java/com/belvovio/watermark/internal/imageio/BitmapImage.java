package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.stream.ImageOutputStream;

/**
 * A metafile image (.NET System.Drawing.Imaging.Metafile): an EMF or WMF picture read and played
 * by the metafile renderer. Its frame is the raster that the renderer makes of it at the
 * metafile's resolution; drawing it on a surface plays its records there.
 */
public class BitmapImage extends ImageEncoder {
    private final Metafile metafile;
    private final byte[] data;

    /** Reads an EMF or WMF metafile from the stream. */
    public BitmapImage(Stream stream) {
        this(readAll(stream));
    }

    private BitmapImage(byte[] data) {
        this(data, Metafile.load(new ByteArrayInputStream(data)));
    }

    private BitmapImage(byte[] data, Metafile metafile) {
        super(rasterize(metafile), isEmf(metafile) ? ImageFormat.getEmf() : ImageFormat.getWmf());
        this.metafile = metafile;
        this.data = data;
    }

    private static byte[] readAll(Stream stream) {
        try {
            InputStream input = stream.toInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    /** The renderer's raster of the metafile; a blank one of the frame's size if it plays nothing. */
    private static BufferedImage rasterize(Metafile metafile) {
        if (metafile == null) {
            throw new ArgumentException("The stream holds no EMF or WMF metafile.");
        }
        RenderedImage image = metafile.renderToImage();
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        Rectangle2D.Float frame = metafile.getFrame();
        return new BufferedImage(Math.max(1, Math.round(frame.width)), Math.max(1, Math.round(frame.height)),
                BufferedImage.TYPE_INT_ARGB);
    }

    /** EMF and EMF+ metafiles are of the types 3 to 5; WMF of 1 and 2. */
    private static boolean isEmf(Metafile metafile) {
        return metafile.getType() >= 3;
    }

    public Metafile getMetafile() {
        return metafile;
    }

    /** Appends a record to the metafile. */
    public void addRecord(MetafileRecord record) {
        metafile.appendRecord(record);
    }

    /** The width of the metafile's frame. */
    public float getPageWidth() {
        return metafile.getFrame().width;
    }

    /** The height of the metafile's frame. */
    public float getPageHeight() {
        return metafile.getFrame().height;
    }

    /** The metafile's header values (placeable, type, resolution, frame). */
    public Metafile getMetafileHeader() {
        return metafile;
    }

    /** The size of the metafile: its frame in pixels at its resolution. */
    public ImageInfo getImageInfo() {
        Rectangle2D.Float frame = metafile.getFrame();
        return ImageInfo.createDetailed(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height, getDpiX(), getDpiY());
    }

    /** The frame of the metafile in pixels; unit[0] gets the unit, 2 (pixel). */
    public FloatRectangle measureImage(int[] unit) {
        unit[0] = 2;
        Rectangle2D.Float frame = metafile.getFrame();
        return new FloatRectangle(0f, 0f, frame.width, frame.height);
    }

    /** Starts playing the metafile on a surface: the records, one by one. */
    public Collection2<MetafileRecord> getRecords(Graphics graphics) {
        final Iterator<MetafileRecord> records = metafile.beginRecords(graphics);
        return new Collection2<MetafileRecord>() {
            public boolean hasNext() {
                return records.hasNext();
            }

            public MetafileRecord next() {
                return records.next();
            }
        };
    }

    /** Plays one record of the metafile on a surface. */
    public void drawRecord(int recordType, MetafileRecord record, Graphics graphics) {
        metafile.playRecordIndexed(recordType, record, graphics);
    }

    /** Ends playing the metafile on a surface. */
    public void endRecords(Graphics graphics) {
        metafile.finishRendering(graphics);
    }

    /** Plays the whole metafile on a surface under the transform. */
    public void render(Graphics graphics, AffineTransform transform) {
        metafile.playback(graphics, transform);
    }

    @Override
    public Object deepClone() {
        return new BitmapImage(data.clone());
    }

    /** A metafile is saved as its raster, in the format of the encoder state (PNG by default). */
    @Override
    protected void encodeImage(ImageOutputStream imageOutputStream, Stream stream, EncoderState encoderState,
            EncoderParameters encoderParameters) {
        try {
            encoderState.write(imageOutputStream, getFrame().getBufferedImage());
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    /** The pixel format of the raster: 32-bit ARGB. */
    @Override
    protected int getNativeFormat() {
        return 2498570;
    }
}
