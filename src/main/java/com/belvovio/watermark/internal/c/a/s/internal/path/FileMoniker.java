/*
 * Holds a file moniker stored as a 32-bit size, the file name as Unicode bytes and one zero byte,
 * then an optional tail of a 16-byte GUID and two 32-bit timestamp words. save writes the tail
 * only when all three tail values are set. load reads the tail only when the stored size matches
 * the name plus terminator plus 24. getSize and save recompute the size from the current fields
 * instead of reusing the loaded value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class FileMoniker extends Moniker {
    private long offset;
    private String fileName;

    private Guid data;
    private Long timestampLow;
    private Long timestampHigh;

    @Override
    public Guid getKind() {
        return MonikerFactory.FILE_MONIKER_ID;
    }

    public long computeSize() {
        // Size is the name's Unicode byte count plus 1 for the terminator: a 10-byte name gives
        // 11, and 35 once the 24-byte tail is present.
        long length = TypeUtils.toLong(Encoding.getUnicode().getBytes(getFileName()).length + 1, 9);
        if (CoreUtils.hasGuid(data) && CoreUtils.hasValue(timestampLow) && CoreUtils.hasValue(timestampHigh)) {
            return TypeUtils.toLong((TypeUtils.toLong(length, 10) + 24L), 10);
        } else {
            return length;
        }
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    @Override
    public long getSize() {
        return computeSize();
    }

    @Override
    public void load(BinaryReader reader) {
        offset = reader.readUInt32();
        setFileName(readFileName(reader));
        // Extra data follows the name only when the stored size accounts for it
        if ((TypeUtils.toLong(Long.valueOf(offset), 10) == getFileName().length() + 1 + 24)) {
            // When the size does not match, the tail fields stay null and a later save omits the
            // tail.
            this.data = new Guid(reader.readBytes(16));
            this.timestampLow = reader.readUInt32();
            this.timestampHigh = reader.readUInt32();
        }
    }

    // Collects bytes until the terminating byte, which is not kept
    private String readFileName(BinaryReader reader) {
        ResizableList<Byte> list = new ResizableList<Byte>();
        // The first byte is appended before any check, so only a zero byte after it ends the name.
        byte ch = reader.readByte();
        do {
            list.addItem(ch);
            ch = reader.readByte();
        } while (TypeUtils.castToInt(Byte.valueOf(ch), 6) != 0);
        return Encoding.getUnicode().getString(CoreUtils.toByteArray(list));
    }

    @Override
    public void save(BinaryWriter writer) {
        // The size is recomputed here, so it always matches the bytes written below.
        writer.writeIntLow(computeSize());
        writer.writeBytes(Encoding.getUnicode().getBytes(getFileName()));
        writer.writeByte(TypeUtils.castToByte(0, 9));
        if (CoreUtils.hasGuid(data) && CoreUtils.hasValue(timestampLow) && CoreUtils.hasValue(timestampHigh)) {
            writer.writeBytes(data.toByteArray());
            writer.writeIntLow(timestampLow);
            writer.writeIntLow(timestampHigh);
        }
    }

    @Override
    public String getDisplayName() {
        return getFileName();
    }
}
