/*
 * Reads and writes a URL moniker's body. The body is a 32-bit byte length, then the URL as
 * UTF-16LE ending in a two-byte zero, then any trailing bytes. Those trailing bytes are kept in
 * extra and written back unchanged. getSize and save count the same bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * The URLMoniker (MS-OSHARED 2.3.7.6): the length, then the URL as a null-terminated Unicode
 * string, which the serial GUID, serial version and URI flags may follow within the length.
 */
public final class GenericMoniker extends Moniker {
    private String url = "";
    private byte[] extra = new byte[0];

    @Override
    public Guid getKind() {
        return MonikerFactory.GENERIC_MONIKER_ID;
    }

    @Override
    public long getSize() {
        return 4 + (url.length() + 1) * 2L + extra.length;
    }

    @Override
    public void load(BinaryReader reader) {
        int length = (int) reader.readUInt32();
        byte[] bytes = reader.readBytes(length);
        int end = 0;
        // Steps through two-byte units to find the terminator. For the bytes 61 00 62 00 00 00 01
        // 02 03 04, end stops at 4, the URL is "ab" and the four bytes after the terminator become
        // extra.
        while (end + 1 < bytes.length && (bytes[end] != 0 || bytes[end + 1] != 0)) {
            end += 2;
        }
        url = Encoding.getUnicode().getString(bytes, 0, end);
        // Skips the terminator. When none was found, rest is the body length and extra is empty.
        int rest = Math.min(bytes.length, end + 2);
        extra = new byte[bytes.length - rest];
        System.arraycopy(bytes, rest, extra, 0, extra.length);
    }

    @Override
    public void save(BinaryWriter writer) {
        byte[] text = Encoding.getUnicode().getBytes(url);
        // The length field excludes its own 4 bytes, so it equals getSize minus 4. In the example
        // above that is 10.
        writer.writeIntLow(text.length + 2 + extra.length);
        writer.writeBytes(text);
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
        writer.writeBytes(extra);
    }

    @Override
    public String getDisplayName() {
        return url;
    }
}
