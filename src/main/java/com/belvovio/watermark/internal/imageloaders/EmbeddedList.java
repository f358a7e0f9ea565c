package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.EmfImage;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfHeader;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The loader of EMF images: the metafile read by the drawing path's metafile player, with its
 * header record and a copy of its bytes for the scene player of the exporters.
 */
public class EmbeddedList implements BlockElement {
    @Override
    public Image2 load(Stream stream, RenderContext options) {
        try {
            byte[] data = readToEnd(stream);
            return new EmfImage(Metafile.load(new ByteArrayInputStream(data)), readHeader(data), new MemoryStream(data));
        } catch (RenderException | IndexOutOfBoundsException e) {
            throw new ImageException("Cannot load the EMF image.", e);
        }
    }

    /** The bytes from the stream's position to its end: the image. */
    private static byte[] readToEnd(Stream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /**
     * The EMR_HEADER record at the start of the data (MS-EMF 2.3.4.2): its size, the bounds and
     * frame (RectL), the signature, the counts and the reference device's size in pixels and
     * millimetres.
     */
    private static EmfHeaderRecord readHeader(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        EmfHeader header = new EmfHeader();
        header.copyBounds(Rectangle2.fromLTRB(b.getInt(8), b.getInt(12), b.getInt(16), b.getInt(20)));
        header.copyFrame(Rectangle2.fromLTRB(b.getInt(24), b.getInt(28), b.getInt(32), b.getInt(36)));
        header.setRecordSignature(b.getInt(40));
        header.setBytes(b.getInt(48));
        header.setRecords(b.getInt(52));
        header.setHandles(b.getShort(56));
        header.setNDesription(b.getInt(60));
        header.setOffDescription(b.getInt(64));
        header.setNPalEntries(b.getInt(68));
        header.copyDevice(new RasterInfo(b.getInt(72), b.getInt(76)));
        header.copyMillimeters(new RasterInfo(b.getInt(80), b.getInt(84)));
        EmfHeaderRecord record = new EmfHeaderRecord();
        record.setSize(b.getInt(4));
        record.setHeader(header);
        return record;
    }
}
