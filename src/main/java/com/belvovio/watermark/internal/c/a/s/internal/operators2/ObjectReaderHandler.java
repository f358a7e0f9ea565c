/*
 * Parses an object record that may arrive in fragments, builds a context object with a reader
 * chosen by getAlpha, and registers it in the source's object map. When isFilled is set, each
 * fragment's bytes are appended to a buffer in the source's stream map, keyed by getColorIndex
 * masked to 0 to 255. The method returns early until that buffer holds the declared total size;
 * the complete buffer is then removed from the map and parsed. Unfragmented records are parsed
 * directly from the stream, with getExtra used as the size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.errors.RecordParseException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ContextBase;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.BrushReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.ContextReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusBrushReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusDataReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusHeaderReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusImageObjectReader;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusMetafileReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPathReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPenReader;
import com.belvovio.watermark.internal.properties.FillStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ObjectReaderHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        FillStyle styleRecord = new FillStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        int dataSize;
        int size;
        if(styleRecord.isFilled()) {
            // For a fragment, the incoming extra is moved into value before extra is overwritten
            // with the total size read next.
            styleRecord.setValue(styleRecord.getExtra());
            // The fragment's byte array is value minus 4. For example, a value of 1004 gives a
            // 1000-byte array.
            int partSize = styleRecord.getValue() - 4;
            styleRecord.setExtra(reader.readInt());
            size = styleRecord.getExtra();
            // Masking with 0xFF keeps the key in the range 0 to 255. For example, -1 becomes 255.
            if(!styleRecord.getSource().getStreams().containsKey(styleRecord.getColorIndex() & 0xFF)) {
                styleRecord.getSource().getStreams().set_Item(styleRecord.getColorIndex() & 0xFF, new ByteArrayStream());
            }
            Stream dataStream = styleRecord.getSource().getStreams().get_Item(styleRecord.getColorIndex() & 0xFF);
            byte[] data = new byte[partSize];
            reader.read(data, 0, data.length);
            dataStream.write(data, 0, data.length);
            // The accumulated buffer length is compared with the total size. For example, a total
            // of 2500 sent in 1000-byte fragments returns early twice and is parsed on the third
            // fragment.
            if(dataStream.getLength() < size) {
                //The data is not entirely loaded.
                //Wait for the next fragment.
                records[0] = styleRecord;
                return true;
            } else {
                //All parts have been loaded.
                styleRecord.getSource().getStreams().removeItemByKey(styleRecord.getColorIndex() & 0xFF);
                dataSize = size;
                // Rewinds the assembled buffer so that parsing starts at its first byte.
                dataStream.seek(0L, 0);
                reader = new BinaryReader(dataStream);
            }
        } else {
            dataSize = styleRecord.getExtra();
            size = dataSize;
        }
        ContextBase objectContext;
        int readObjectSize;
        // This position is taken from the method's stream argument, and readObjectSize below is
        // measured from it.
        long startPos = stream.getPosition();
        // getAlpha values 1 through 9 each map to one reader. A value of 0 and any value above 9
        // throw.
        switch (styleRecord.getAlpha()) {
            case 0:
                throw new RecordParseException("The object is not a valid object.");
            case 1: {
                // Only the readers for kinds 1, 2 and 5 receive size values; the other readers
                // take just the BinaryReader.
                objectContext = new BrushReader(dataSize).readBrush(reader);
                break;
            }
            case 2: {
                objectContext = new EmfPlusDataReader(dataSize).readData(reader);
                break;
            }
            case 3: {
                objectContext = EmfPlusPathReader.readPath(reader);
                break;
            }
            case 4: {
                objectContext = ContextReader.readContext(reader);
                break;
            }
            case 5: {
                objectContext = new EmfPlusImageObjectReader(null, size, dataSize).readImageObject(reader);
                break;
            }
            case 6: {
                objectContext = EmfPlusHeaderReader.readHeader(reader);
                break;
            }
            case 7: {
                objectContext = EmfPlusMetafileReader.readMetafile(reader);
                break;
            }
            case 8: {
                objectContext = EmfPlusPenReader.readPen(reader);
                break;
            }
            case 9: {
                objectContext = EmfPlusBrushReader.readBrush(reader);
                break;
            }
            default:
                throw new RecordParseException(StringHelper.concatAll("Unknown object type: ", IntHelper2.toString(styleRecord.getAlpha())));
        }
        styleRecord.setFillPaint(objectContext);

        readObjectSize = (int)(stream.getPosition() - startPos);
        // Having consumed more than the declared size stops parsing with an exception before the
        // object is registered.
        if(readObjectSize > size) {
            throw new RecordParseException("Stream position is out of object bounds.");
        }

        // Leftover data of up to 4 bytes passes silently, and more is only traced, not treated as
        // an error. For example, a size of 100 with 94 bytes read leaves 6 and writes the trace.
        Trace.writeIf(size - readObjectSize > 4, StringHelper.concatAll(ObjectHelper.typeOf(this).getName(),
                                                                        " Unparsed data remains in the stream. PartialSize = ",
                                                                        IntHelper2.toString(size),
                                                                        ", ReadedBytes = ",
                                                                        IntHelper2.toString(readObjectSize)));
        // The key combines the unmasked color index with the constant 6.
        styleRecord.getSource().getObjects().set_Item(TypeUtils.createKey(styleRecord.getColorIndex(), 6), objectContext);
        records[0] = styleRecord;
        return true;
    }
}
