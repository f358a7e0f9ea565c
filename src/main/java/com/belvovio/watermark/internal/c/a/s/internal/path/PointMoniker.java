package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The ItemMoniker (MS-OSHARED 2.3.7.7), which names an item inside an object: the delimiter and
 * the item, each as a length-prefixed, null-terminated ANSI string that may carry the Unicode
 * form after its terminator.
 */
public final class PointMoniker extends Moniker {
    private String delimiter = "";
    private String item = "";

    @Override
    public Guid getKind() {
        return MonikerFactory.POINT_MONIKER_ID;
    }

    @Override
    public long getSize() {
        return 8 + delimiter.length() + 1 + item.length() + 1;
    }

    @Override
    public void load(BinaryReader reader) {
        delimiter = readPart(reader);
        item = readPart(reader);
    }

    // The length counts the ANSI string with its terminator and, where present, the Unicode form.
    private static String readPart(BinaryReader reader) {
        int length = (int) reader.readUInt32();
        byte[] bytes = reader.readBytes(length);
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        int unicodeStart = end + 1;
        if (bytes.length - unicodeStart >= 2 && (bytes.length - unicodeStart) % 2 == 0) {
            return Encoding.getUnicode().getString(bytes, unicodeStart, bytes.length - unicodeStart);
        }
        return Encoding.getDefault().getString(bytes, 0, end);
    }

    @Override
    public void save(BinaryWriter writer) {
        writePart(writer, delimiter);
        writePart(writer, item);
    }

    private static void writePart(BinaryWriter writer, String value) {
        byte[] ansi = Encoding.getDefault().getBytes(value);
        writer.writeIntLow(ansi.length + 1);
        writer.writeBytes(ansi);
        writer.writeByte((byte) 0);
    }

    @Override
    public String getDisplayName() {
        return delimiter + item;
    }
}
