/*
 * Loads an EMF stream into an in-memory record set and replays it onto a Graphics. The constructor
 * reads the header record first, then each following record up to the end-of-file record, and
 * derives the pixel frame from the header's bounds and device-per-millimeter scale. An offset
 * record, if the record set holds one, decides the reported type and preferred resolution.
 * Playback either runs all records at once in playback, or step by step: beginRecords creates the
 * renderer and iterator, playRecordIndexed plays each record through them, and finishRendering
 * flushes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile.render;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.comment.GdiCommentRecord;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.s.internal.emfescape.EscapeRecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.palette.EmfEofRecord;
import com.belvovio.watermark.internal.c.a.s.internal.palette.EmfHeaderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ObjectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.properties.OffsetRecord;
import com.belvovio.watermark.internal.c.a.s.internal.recordlist.RecordCursor;
import com.belvovio.watermark.internal.c.a.s.internal.recordlist.RecordListIterator;
import com.belvovio.watermark.internal.c.a.s.internal.recordlist.RecordSet;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/**
 * EMF metafile renderer. Parses EMF records from a byte stream
 * and provides playback to the rendering engine.
 */
public final class EmfMetafile extends Metafile {

    /**
     * Built once by the constructor and afterwards only read; holds the header, the records and
     * any offset record.
     */
    private RecordSet recordReader;
    /**
     * Renderer and iterator for stepwise playback; null until beginRecords assigns them, so
     * playRecordIndexed and finishRendering must come after it.
     */
    private MetafileContext renderer;
    private RecordListIterator recordIterator;

    private static byte[] headerBytes = null;

    private EmfMetafile() {
    }

    /**
     * Parses the whole stream eagerly; a stream without a readable header fails with
     * RenderException.
     */
    public EmfMetafile(InputStream stream) throws RenderException {
        this();
        load2(stream);
    }

    private void load2(InputStream stream) throws RenderException {
        EscapeRecordReader reader = new EscapeRecordReader();
        reader.setStream(stream);
        EmfHeaderRecord header;
        try {
            // Any failure here, including a first record that is not a header (the cast fails) or
            // a null one, is reported as a missing header.
            header = (EmfHeaderRecord) reader.readRecord();
            // A positive byte count from the header becomes the reader's maximum record size;
            // otherwise a fixed limit of 16777216 bytes is used.
            if (header.nBytes > 0)
                reader.setMaxRecordSize(header.nBytes);
            else
                reader.setMaxRecordSize(16777216);
        } catch (Exception e) {
            throw new RenderException("EMF header not found.");
        }

        recordReader = new RecordSet(header);
        Record record;
        // Reads until the reader returns null or an end-of-file record arrives; that end record is
        // appended before the loop stops, and nothing after it is read.
        do {
            record = reader.readRecord();
            if (record == null)
                break;
            recordReader.appendRecord(record);
        } while (!(record instanceof EmfEofRecord));
        recordReader.finish();

        // Device units per millimeter unit on each axis, e.g. 1920 / 480 = 4.
        double scaleX = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
        double scaleY = header.deviceSize.getHeight() / header.millimeterSize.getHeight();
        // Bounds are divided by 100 and scaled; width and height take the absolute value, add 0.5
        // and round up, so a bounds width of 5000 with scale 4 gives ceil(200.5) = 201.
        frame = new Rectangle2D.Float(
                (float) (header.pixelBounds.getX() / 100 * scaleX),
                (float) (header.pixelBounds.getY() / 100 * scaleY),
                (float) Math.ceil(Math.abs(header.pixelBounds.getWidth() / 100) * scaleX + 0.5),
                (float) Math.ceil(Math.abs(header.pixelBounds.getHeight() / 100) * scaleY + 0.5));
    }

    public EmfHeaderRecord getHeader() {
        return recordReader.getHeader();
    }

    /**
     * Looks only at the first GDI comment record: if its signature is valid and its first
     * sub-record is an offset record, returns type code shifted left 12 plus flags (type 1, flags
     * 2 gives 4098); any other case, including no comment record, falls back to the header's
     * version.
     */
    public int getPixelDepthCode() {
        for (MetafileRecord record : recordReader.getRecordList()) {
            if (!(record instanceof GdiCommentRecord))
                continue;

            GdiCommentRecord commentRecord = (GdiCommentRecord) record;
            if (!commentRecord.isSignatureValid() || commentRecord.getRecords() == null || commentRecord.getRecords().isEmpty())
                break;

            ObjectRecord objectRecord = (ObjectRecord) commentRecord.getRecords().get(0);
            if (objectRecord instanceof OffsetRecord) {
                OffsetRecord offsetRecord = (OffsetRecord) objectRecord;
                return (offsetRecord.getHeader().getTypeCode() << 12) + offsetRecord.getHeader().getFlagsValue();
            }
            break;
        }
        return getHeader().version;
    }

    /**
     * Prefers the offset record's resolution and falls back to the header-derived getDpiX when the
     * record set has none; getPreferredDpiY does the same vertically.
     */
    public float getPreferredDpiX() {
        OffsetRecord offsetRecord = recordReader.getOffsetRecord();
        if (offsetRecord != null)
            return offsetRecord.getDpiX();
        return getDpiX();
    }

    public float getPreferredDpiY() {
        OffsetRecord offsetRecord = recordReader.getOffsetRecord();
        if (offsetRecord != null)
            return offsetRecord.getDpiY();
        return getDpiY();
    }

    @Override
    public boolean isPlaceable() {
        return false;
    }

    @Override
    public int getType() {
        // 5 for a placeable offset record, 4 for any other offset record, 3 when there is none;
        // rasterize and createRenderTransform branch on these values.
        OffsetRecord offsetRecord = recordReader.getOffsetRecord();
        if (offsetRecord != null)
            return offsetRecord.isPlaceable()
                    ? 5
                    : 4;
        else
            return 3;
    }

    @Override
    public float getDpiX() {
        // Device units per millimeter unit times 25.4 millimeters per inch; 1920 device units over
        // 480 gives 4 × 25.4 = 101.6.
        double result = getHeader().deviceSize.getWidth()
                / getHeader().millimeterSize.getWidth()
                * 25.4f;
        return (float) (result);
    }

    @Override
    public float getDpiY() {
        double result = getHeader().deviceSize.getHeight()
                / getHeader().millimeterSize.getHeight()
                * 25.4f;
        return (float) (result);
    }

    /**
     * Wraps the header's frame rectangle unchanged, unlike getFrame, which returns the scaled
     * pixel frame.
     */
    public ColorModel2 getBounds() {
        return new ColorModel2(
                getHeader().frame.x,
                getHeader().frame.y,
                getHeader().frame.width,
                getHeader().frame.height);
    }

    /**
     * Returns identity unless scaling is needed; otherwise maps the unrounded bounds size to the
     * rounded frame size, so a 200-unit bounds width against a 201-pixel frame gives an x scale of
     * 1.005.
     */
    private AffineTransform createRenderTransform() {
        // Plain EMF (type 3) or low resolution on both axes: scale the frame to the output size
        boolean needTransform = getType() == 3
                || (getDpiY() < GraphicsHelper.getUnitScaleX() && getDpiX() < GraphicsHelper.getUnitScaleY());
        if (!needTransform)
            return new AffineTransform();

        EmfHeaderRecord header = getHeader();
        double deviceScaleX = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
        double deviceScaleY = header.deviceSize.getHeight() / header.millimeterSize.getHeight();
        float boundsWidth = (float) (header.pixelBounds.getWidth() / 100 * deviceScaleX);
        float boundsHeight = (float) (header.pixelBounds.getHeight() / 100 * deviceScaleY);
        return AffineTransform.getScaleInstance(
                getWidth() / boundsWidth,
                getHeight() / boundsHeight);
    }

    /**
     * A caller transform is applied first and the render transform after it via preConcatenate,
     * which changes the passed object; beginRecords passes null, so it gets only the render
     * transform.
     */
    private MetafileContext createRenderer(Graphics graphics, AffineTransform transform) {
        AffineTransform renderTransform = createRenderTransform();
        if (transform == null)
            transform = renderTransform;
        else
            transform.preConcatenate(renderTransform);
        return new MetafileContext(graphics, Matrix.wrap(transform));
    }

    @Override
    public Iterator<MetafileRecord> beginRecords(Graphics graphics) {
        // Replaces any earlier renderer and iterator, so each stepwise pass must start here.
        renderer = createRenderer(graphics, null);
        recordIterator = (RecordListIterator) recordReader.getIterator();
        return recordIterator;
    }

    @Override
    public void finishRendering(Graphics graphics) {
        renderer.flush();
    }

    @Override
    public void playRecordIndexed(int index, MetafileRecord record, Graphics graphics) {
        // Every record is played with record number 0, through the renderer and iterator that
        // beginRecords set up.
        playRecord(record, renderer, recordIterator, 0);
    }

    @Override
    public void playback(Graphics graphics, AffineTransform transform) throws RenderException {
        // Unlike beginRecords, this uses the caller's transform as given, without the scale from
        // createRenderTransform.
        GraphicsStateRenderer ctx = new MetafileContext(graphics, Matrix.wrap(transform));
        RecordCursor records = recordReader.getIterator();
        int counter = 0;
        try {
            int count = 0;
            while (records.hasNext()) {
                playRecord(records.next(), ctx, records, count++);
            }
        } catch (RenderException e) {
            throw new RenderException("Error playing metafile", new RenderException("Error rendering record number " + counter, e));
        } finally {
            // Flushing in finally pushes out pending drawing even when a record fails.
            ctx.flush();
        }

        // Copies text runs gathered by the context into outputRecords; when the context collected
        // none, outputRecords keeps its previous value.
        if (ctx.textRuns != null) {
            int n = ctx.textRuns.size();
            outputRecords = new TextRun[n];
            for (int i = 0; i < n; i++)
                outputRecords[i] = ctx.textRuns.get(i);
        }
    }

    public Iterator<MetafileRecord> getRecords() {
        return recordReader.getIterator();
    }

    @Override
    public void appendRecord(MetafileRecord record) {
        // A loaded EMF cannot be extended; adding a record always throws.
        throw new NotImplementedException();
    }
}
