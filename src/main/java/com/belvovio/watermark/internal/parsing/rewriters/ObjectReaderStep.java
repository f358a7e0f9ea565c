/*
 * Parses one object record into an ObjectRecord3 and registers the parsed object in the owner's
 * object table. A continuable record starts with a 4-byte object id, and any object already stored
 * under that id's low byte is kept so that the image reader can receive it. The object type then
 * selects one of nine readers. Afterwards the bytes actually consumed are checked against the
 * bytes the object may occupy: overrunning throws, while more than 4 leftover bytes only writes a
 * trace message. The result replaces any earlier entry under the same key.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ImageBrushData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Versioned;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.ImageReader2;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SectionReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TypedBrushReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.PenObjectReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.StreamHeaderReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.StreamInfoBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TableReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.TypedChoiceReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.VersionedReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ObjectRecord3;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.StringHelper;

public class ObjectReaderStep extends RecordHandler {
    @Override
    public boolean parseRecords(BaseRecord[] baseRecords, Stream stream)
    {
        final ObjectRecord3 rec = new ObjectRecord3(baseRecords[0]);
        final BinaryReader binaryReader = new BinaryReader(stream);
        // processedBytes first holds a size that some readers receive, and later holds the count
        // of bytes actually consumed.
        int processedBytes = 0;
        int remainingBytes = 0;
        Versioned brush;
        brush = null;

        // For a continuable record the first four bytes are the object id, so the object body may
        // use the data size minus 4. With a data size of 100, remainingBytes is 96 and
        // processedBytes is 100.
        if (rec.isContinuable())
        {
            rec.setTotalObjectSize(rec.getDataSize());
            remainingBytes = rec.getTotalObjectSize() - 4;

            rec.setObjectId(binaryReader.readUInt());
            processedBytes = rec.getDataSize();
            // Only the low eight bits of the id serve as the key. An object already stored under
            // that key is kept as brush, and only the type-5 reader receives it.
            if (rec.getOwner().getObjects().containsKey(rec.getObjectId() & 0xFF))
            {
                brush = (Versioned) rec.getOwner().getObjects().get_Item(rec.getObjectId() & 0xFF);
            }
        }
        else
        {
            // Without continuation no id is read, so the id keeps whatever the constructor set,
            // and both counters equal the data size.
            remainingBytes = rec.getDataSize();
            processedBytes = remainingBytes;
        }

        // The position is taken after the optional id, so the later byte count covers only the
        // object body.
        final long startingPosition = stream.getPosition();
        final Versioned data;
        // Type 0 and any value above 9 throw. The readers for types 1 and 2 receive
        // processedBytes, type 5 receives both counters and brush, and the others take no sizes.
        switch (rec.getObjectType())
        {
            case 0:
                throw new InvalidDataException("The object is not a valid object.");
            case 1:
                data = (Versioned) new TypedBrushReader(processedBytes).read(binaryReader);
                break;
            case 2:
                data = (Versioned) new PenObjectReader(processedBytes).read(binaryReader);
                break;
            case 3:
                data = (Versioned) new TableReader().read(binaryReader);
                break;
            case 4:
                data = (Versioned) new VersionedReader().read(binaryReader);
                break;
            case 5:
                // The cast of brush to ImageBrushData assumes that any earlier object under the
                // same key has that type. A null brush passes the cast.
                data = (Versioned) new ImageReader2((ImageBrushData) brush, remainingBytes, processedBytes).read(binaryReader);
                break;
            case 6:
                data = (Versioned) new StreamHeaderReader().read(binaryReader);
                break;
            case 7:
                data = (Versioned) new StreamInfoBuilder().read(binaryReader);
                break;
            case 8:
                data = (Versioned) new SectionReader().read(binaryReader);
                break;
            case 9:
                data = (Versioned) new TypedChoiceReader().read(binaryReader);
                break;
            default:
                throw new InvalidDataException("Unknown object type: " + (rec.getObjectType() & 0xFF));
        }

        rec.setObjectData(data);
        // Now processedBytes counts the bytes actually consumed. With remainingBytes at 96,
        // consuming 94 passes both checks, consuming 97 throws below, and consuming 90 leaves 6
        // bytes and triggers the trace message.
        processedBytes = (int)(stream.getPosition() - startingPosition);

        if (processedBytes > remainingBytes)
        {
            throw new InvalidDataException("Stream position is out of object bounds.");
        }

        // There should be not much bytes left in stream. Otherwise this will indicate
        // that something was read wrong.
        // Up to 4 bytes of padding are tolerated.
        if (remainingBytes - processedBytes > 4)
        {
            Trace.write(StringHelper.concatAll("Unparsed data remains in the stream. Count:", IntHelper2.toString(remainingBytes - processedBytes)));
        }

        // The object is stored only after the bounds check has passed, so a throw leaves the table
        // unchanged. An existing entry under the same low-byte key is replaced, and a later
        // continuable record with that key picks it up as brush.
        rec.getOwner().getObjects().set_Item(rec.getObjectId() & 0xFF, data);

        baseRecords[0] = rec;
        return true;
    }
}
