/*
 * Reads records one at a time from a little-endian stream in which each record starts with a
 * 32-bit type and a 32-bit total size, and that size counts those 8 header bytes. readRecord reads
 * the body into a byte array, bounded by a settable maximum, picks a record class by its type
 * number and lets that record parse the body. Types with no case become raw-byte records tagged
 * with their type. setStream must be called before the first read, and a queue of pending records
 * is drained before the stream is read again. Failures while reading from the stream come back as
 * one RenderException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.emfescape;

import com.belvovio.watermark.internal.commands.ConvertToPathCommand;
import com.belvovio.watermark.internal.commands.ClosePathCommand;
import com.belvovio.watermark.internal.commands.BeginPathCommand;
import com.belvovio.watermark.internal.commands.NopCommand;
import com.belvovio.watermark.internal.commands.EndPathCommand;
import com.belvovio.watermark.internal.commands.ResetPathFlagCommand;
import com.belvovio.watermark.internal.bytes.RawBytesRecord;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.ClipRecord;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.ColoredRegion;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.DualShapeRecord;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.ShapeRecord;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.TransformRecord;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.TransformedRegion;
import com.belvovio.watermark.internal.c.a.s.internal.shapes.TripleShapeRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records3.EmptyRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records3.FillRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.records3.IndexedReference;
import com.belvovio.watermark.internal.c.a.s.internal.records3.NormalizedRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.records3.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records3.ValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.comment.GdiCommentRecord;
import com.belvovio.watermark.internal.c.a.s.internal.palette.EmfEofRecord;
import com.belvovio.watermark.internal.c.a.s.internal.palette.EmfHeaderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.ArcRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.ByteValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord4;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord5;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord6;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord7;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord8;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord42;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord43;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.RoundRectRecord;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ArcShapeRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord47;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord53;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord54;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ArcOutlineRecord;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord63;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.FillPathRecord;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.RegionRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord74;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord83;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord84;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.EmbeddedList;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.PolygonRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord88;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.PolyLineRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord90;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord92;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord96;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ExtTextOutRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.GeometryRecord118;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.IntValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.NewValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.PointColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.PolyPolygonRecord;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.StrokePathRecord;
import com.belvovio.watermark.internal.drawing.records.BitmapRecord;
import com.belvovio.watermark.internal.drawing.records.BrushRecord;
import com.belvovio.watermark.internal.drawing.records.ClipRegionRecord;
import com.belvovio.watermark.internal.drawing.records.ExcludeRegionRecord;
import com.belvovio.watermark.internal.drawing.records.LookupRecord;
import com.belvovio.watermark.internal.drawing.records.PenRecord;
import com.belvovio.watermark.internal.drawing.records.ReferenceRecord;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.ClassValue;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.ColorArrayValue;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.EnumValue;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.IntPairValue;
import com.belvovio.watermark.internal.c.a.s.internal.serialization.IntValue;
import com.belvovio.watermark.internal.metafile.records2.Code115Record;
import com.belvovio.watermark.internal.metafile.records2.Code21Record;
import com.belvovio.watermark.internal.metafile.records2.Code32Record;
import com.belvovio.watermark.internal.metafile.records2.Code33Record;
import com.belvovio.watermark.internal.metafile.records2.Code52Record;
import com.belvovio.watermark.internal.metafile.records2.Code73Record;
import com.belvovio.watermark.internal.metafile.records2.Code98Record;
import com.belvovio.watermark.internal.metafile.records2.ByteRecord;
import com.belvovio.watermark.internal.metafile.records2.CharRecord;
import com.belvovio.watermark.internal.metafile.records2.ColorRecord;
import com.belvovio.watermark.internal.metafile.records2.ColorSetRecord;
import com.belvovio.watermark.internal.metafile.records2.DimensionRecord;
import com.belvovio.watermark.internal.metafile.records2.ExtentRecord;
import com.belvovio.watermark.internal.metafile.records2.GotoRecord;
import com.belvovio.watermark.internal.metafile.records2.IntRecord16;
import com.belvovio.watermark.internal.metafile.records2.IntRecord57;
import com.belvovio.watermark.internal.metafile.records2.PixelHeaderRecord;
import com.belvovio.watermark.internal.metafile.records2.RectRecord31;
import com.belvovio.watermark.internal.metafile.records2.Record10;
import com.belvovio.watermark.internal.metafile.records2.Record12;
import com.belvovio.watermark.internal.metafile.records2.Record13;
import com.belvovio.watermark.internal.metafile.records2.Record19;
import com.belvovio.watermark.internal.metafile.records2.Record20;
import com.belvovio.watermark.internal.metafile.records2.SetIntRecord58;
import com.belvovio.watermark.internal.metafile.records2.SizeRecord11;
import com.belvovio.watermark.internal.metafile.records2.TryRecord;
import com.belvovio.watermark.internal.c.a.s.internal.worldtransform.ModifyWorldTransformRecord;
import com.belvovio.watermark.internal.c.a.s.internal.worldtransform.SetWorldTransformRecord;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-stream state: the source, the size limit and a queue of pending records. readRecord
 * returns null once the stream ends exactly at a record boundary.
 */
public class EscapeRecordReader {

    /**
     * Upper bound in bytes on a record body, that is, the total size minus 8. It is 65536 unless
     * setMaxRecordSize changes it, and being package-visible it can also be set directly from the
     * same package.
     */
    int maxRecordSize;
    private InputStream stream;
    private int recordCount;
    /**
     * FIFO queue that readRecord empties before it reads the stream; the head is always taken from
     * index 0, so records come out in the order they were added.
     */
    private List<Record> pendingRecords = new ArrayList<>();

    public EscapeRecordReader() {
        this.stream = null;
        this.recordCount = 0;
        // 0x01 << 16 is 65536, the default body limit; a record whose size field is up to 65544
        // therefore passes.
        this.maxRecordSize = 0x01 << 16;
    }

    /**
     * Only replaces the source: the pending queue is not cleared, so records queued while reading
     * an earlier stream are still returned first.
     */
    public void setStream(InputStream stream) throws RenderException {
        // Null is rejected with java.security's InvalidParameterException, which is unchecked, not
        // with the RenderException the signature declares.
        if (stream == null) {
            throw new InvalidParameterException("stream cannot be null");
        }
        this.stream = stream;
    }

    /**
     * Returns the next record, or null when the stream ends where a record would begin. If the
     * stream ends inside the 8-byte header, readDword throws an IOException, which comes back as a
     * RenderException. Records taken from the pending queue skip the stream and the error wrapping
     * entirely.
     */
    public Record readRecord() throws RenderException {
        // Read records
        if (!pendingRecords.isEmpty()) {
            Record record = pendingRecords.get(0);
            pendingRecords.remove(0);
            return record;
        }
        Record record = null;

        try {
            // At the end of the stream there is no record (a metafile that ends without EMR_EOF).
            int first = stream.read();
            // The first byte is read on its own so that a clean end of stream, giving null, can be
            // told apart from a header cut short, which is an error.
            if (first < 0) {
                return null;
            }
            // The byte already read becomes the low byte of the type. A fourth byte of 0x80 or
            // more makes the type negative; no case matches a negative type, so the record ends up
            // as raw bytes.
            int type = readDword(first);
            // The size field counts the whole record, header included, so 8 is taken off. For
            // example, bytes 10 00 00 00 give a size of 16 and an 8-byte body, and a size of
            // exactly 8 gives an empty body that is still parsed.
            int length = readDword() - 8;

            // A size below 8 makes the length negative and is rejected, as is any body over
            // maxRecordSize. Checking before the allocation keeps a huge size field from forcing a
            // huge array. A size of 0x80000000 wraps to 2147483640 after the subtraction and is
            // still caught by the upper bound.
            if (length < 0 || length > maxRecordSize)
                throw new RenderException("Error reading file.");
            byte[] data = new byte[length];

            readFully(data);

            // Each case only creates an empty instance, and the body is parsed once after the
            // switch, so adding a type needs just a new case here with no extra reading code.
            switch (type) {
                case 1:
                    record = new EmfHeaderRecord();
                    break;
                case 2:
                    record = new NewValueRecord();
                    break;
                case 3:
                    record = new ByteValueRecord();
                    break;
                case 4:
                    record = new GeometryRecord4();
                    break;
                case 5:
                    record = new GeometryRecord5();
                    break;
                case 6:
                    record = new GeometryRecord6();
                    break;
                case 7:
                    record = new GeometryRecord7();
                    break;
                case 8:
                    record = new GeometryRecord8();
                    break;
                case 9:
                    record = new DimensionRecord();
                    break;
                case 10:
                    record = new Record10();
                    break;
                case 11:
                    record = new SizeRecord11();
                    break;
                case 12:
                    record = new Record12();
                    break;
                case 13:
                    record = new Record13();
                    break;
                case 14:
                    record = new EmfEofRecord();
                    break;
                case 15:
                    record = new PointColorRecord();
                    break;
                case 16:
                    record = new IntRecord16();
                    break;
                case 17:
                    record = new ByteRecord();
                    break;
                case 18:
                    record = new CharRecord();
                    break;
                case 19:
                    record = new Record19();
                    break;
                case 20:
                    record = new Record20();
                    break;
                case 21:
                    record = new Code21Record();
                    break;
                case 22:
                    record = new GotoRecord();
                    break;
                case 23:
                    record = new PixelHeaderRecord();
                    break;
                case 24:
                    record = new ColorSetRecord();
                    break;
                case 25:
                    record = new ColorRecord();
                    break;
                case 26:
                    record = new PointRecord();
                    break;
                // Type 27 uses the PointRecord from records2, a different class from the imported
                // PointRecord used for type 26; the full name keeps the two apart.
                case 27:
                    record = new com.belvovio.watermark.internal.metafile.records2.PointRecord();
                    break;
                case 28:
                    record = new EmptyRecord();
                    break;
                case 29:
                    record = new FillRectangle();
                    break;
                case 30:
                    record = new NormalizedRectangle();
                    break;
                case 31:
                    record = new RectRecord31();
                    break;
                case 32:
                    record = new Code32Record();
                    break;
                case 33:
                    record = new Code33Record();
                    break;
                case 34:
                    record = new TryRecord();
                    break;
                case 35:
                    record = new SetWorldTransformRecord();
                    break;
                case 36:
                    record = new ModifyWorldTransformRecord();
                    break;
                case 37:
                    record = new ClassValue();
                    break;
                case 38:
                    record = new PenRecord();
                    break;
                case 39:
                    record = new ReferenceRecord();
                    break;
                case 40:
                    record = new IntValue();
                    break;
                // This qualified ArcRecord is a separate class from the imported ArcRecord that
                // type 46 uses.
                case 41:
                    record = new com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ArcRecord();
                    break;
                case 42:
                    record = new GeometryRecord42();
                    break;
                case 43:
                    record = new GeometryRecord43();
                    break;
                case 44:
                    record = new RoundRectRecord();
                    break;
                case 45:
                    record = new ArcShapeRecord();
                    break;
                case 46:
                    record = new ArcRecord();
                    break;
                case 47:
                    record = new GeometryRecord47();
                    break;
                case 48:
                    record = new EnumValue();
                    break;
                case 49:
                    record = new LookupRecord();
                    break;
                case 50:
                    record = new ColorArrayValue();
                    break;
                case 51:
                    record = new IntPairValue();
                    break;
                case 52:
                    record = new Code52Record();
                    break;
                case 53:
                    record = new GeometryRecord53();
                    break;
                case 54:
                    record = new GeometryRecord54();
                    break;
                case 55:
                    record = new ArcOutlineRecord();
                    break;
                case 56:
                    record = new ContentStream();
                    break;
                case 57:
                    record = new IntRecord57();
                    break;
                case 58:
                    record = new SetIntRecord58();
                    break;
                case 59:
                    record = new BeginPathCommand();
                    break;
                case 60:
                    record = new ResetPathFlagCommand();
                    break;
                case 61:
                    record = new ClosePathCommand();
                    break;
                // Two StrokePathRecord classes are used as well: this qualified one for type 62,
                // and the imported one for type 72.
                case 62:
                    record = new com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.StrokePathRecord();
                    break;
                case 63:
                    record = new GeometryRecord63();
                    break;
                case 64:
                    record = new FillPathRecord();
                    break;
                case 65:
                    record = new ConvertToPathCommand();
                    break;
                case 66:
                    record = new NopCommand();
                    break;
                case 67:
                    record = new ValueRecord();
                    break;
                case 68:
                    record = new EndPathCommand();
                    break;
                // There is no case for 69, so that type falls through to the default raw-byte
                // record.
                case 70:
                    record = new GdiCommentRecord();
                    break;
                case 71:
                    record = new RegionRecord();
                    break;
                case 72:
                    record = new StrokePathRecord();
                    break;
                case 73:
                    record = new Code73Record();
                    break;
                case 74:
                    record = new GeometryRecord74();
                    break;
                case 75:
                    record = new IndexedReference();
                    break;
                case 76:
                    record = new ShapeRecord();
                    break;
                case 77:
                    record = new ColoredRegion();
                    break;
                case 78:
                    record = new DualShapeRecord();
                    break;
                case 79:
                    record = new TripleShapeRecord();
                    break;
                case 80:
                    record = new TransformedRegion();
                    break;
                case 81:
                    record = new ClipRecord();
                    break;
                case 82:
                    record = new BitmapRecord();
                    break;
                case 83:
                    record = new GeometryRecord83();
                    break;
                case 84:
                    record = new GeometryRecord84();
                    break;
                case 85:
                    record = new EmbeddedList();
                    break;
                case 86:
                    record = new PolygonRecord();
                    break;
                case 87:
                    record = new IntValueRecord();
                    break;
                case 88:
                    record = new GeometryRecord88();
                    break;
                case 89:
                    record = new PolyLineRecord();
                    break;
                case 90:
                    record = new GeometryRecord90();
                    break;
                case 91:
                    record = new PolyPolygonRecord();
                    break;
                case 92:
                    record = new GeometryRecord92();
                    break;
                case 93:
                    record = new ExcludeRegionRecord();
                    break;
                case 94:
                    record = new ClipRegionRecord();
                    break;
                case 95:
                    record = new BrushRecord();
                    break;
                case 96:
                    record = new GeometryRecord96();
                    break;
                case 97:
                    record = new ExtTextOutRecord();
                    break;
                case 98:
                    record = new Code98Record();
                    break;
                // The cases jump from 98 to 104, so types 99 to 103 and every other unlisted
                // number reach the default.
                case 104:
                    record = new ExtentRecord();
                    break;
                case 114:
                    record = new TransformRecord();
                    break;
                case 115:
                    record = new Code115Record();
                    break;
                // Case order has no effect in a switch, so 108 placed after 115 changes nothing;
                // only duplicate labels would be rejected by the compiler.
                case 108:
                    record = new com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.SmallTextRecord();
                    break;
                case 116:
                    record = new com.belvovio.watermark.internal.c.a.s.internal.shapes.TransparentBltRecord();
                    break;
                case 118:
                    record = new GeometryRecord118();
                    break;
                // Unlisted types, negative ones included, are kept as raw bytes with their type
                // number, so an unknown record is read past instead of ending the read.
                default:
                    record = new RawBytesRecord(type);
                    break;
            }
            // The record parses the full body from offset 0, and any exception it throws is caught
            // below.
            record.read(data, 0, data.length);
            if (record instanceof EmfEofRecord) {
                pendingRecords.add(record);
                record = pendingRecords.get(0);
                pendingRecords.remove(0);
            }
            return record;
        } catch (Exception e) {
            throw new RenderException("Error reading Emf metafile", e);
        }
    }

    // Reads the last three bytes of a little-endian 32-bit value whose low byte is read
    private int readDword(int first) throws IOException {
        // Starts from the byte the caller already consumed and ORs in the next three bytes at
        // shifts of 8, 16 and 24. For example, a first byte of 0x2A followed by 01 00 00 gives
        // 0x12A, which is 298.
        int tempVal = first;
        for (int i = 1; i < 4; i++) {
            int temp = stream.read();
            // An end of stream partway through the value is an error, unlike an end of stream
            // before the first byte, which readRecord treats as normal.
            if (temp < 0) {
                throw new IOException("Error reading DWORD");
            }
            tempVal |= temp << (8 * i);
        }
        return tempVal;
    }

    // Reads a little-endian 32-bit value
    private int readDword() throws IOException {
        // Each new byte goes in at the top and the earlier bytes shift down, so after four reads
        // the first byte is lowest. For example, bytes 10 00 00 00 pass through 0x10000000,
        // 0x00100000 and 0x00001000, ending at 0x10, which is 16.
        int tempVal = 0;
        for (int i = 0; i < 4; i++) {
            // The unsigned shift keeps a top bit set by an earlier byte from copying ones into the
            // higher bits as that byte moves down.
            tempVal = tempVal >>> 8;
            int temp = (stream.read());
            if (temp < 0) {
                throw new IOException("Error reading DWORD");
            }
            // A fourth byte of 0x80 or more sets bit 31, so sizes of 2 GiB and up come back
            // negative; readRecord's bounds check then rejects them.
            tempVal |= (temp << 24);
        }
        return tempVal;
    }

    private int readFully(byte[] buffer) throws IOException {
        return readBytes(buffer, 0, buffer.length);
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked for. It returns how many
     * bytes were copied, which is below count when the stream ends first.
     */
    private int readBytes(byte[] buffer, int offset, int count) throws IOException {
        int bytesRead = 0;
        int iterate = 1;
        // The loop stops once count reaches zero or a read yields nothing; a read that returns 0
        // ends it as well, because iterate then fails the test.
        while ((count > 0) && (iterate > 0)) {
            iterate = stream.read(buffer, offset, count);
            // End of stream, which read reports as -1, is turned into 0 so the counters and offset
            // are not moved backwards.
            if (iterate < 0) {
                iterate = 0;
            }
            bytesRead += iterate;
            offset += iterate;
            count -= iterate;
        }
        return bytesRead;
    }

    /**
     * Changes the body limit for later reads without any range check. A negative value rejects
     * every record, and zero admits only records whose size field is exactly 8.
     */
    public void setMaxRecordSize(int maxRecordSize) {
        this.maxRecordSize = maxRecordSize;
    }

}
