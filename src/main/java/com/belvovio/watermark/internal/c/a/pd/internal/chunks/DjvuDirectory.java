package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

import com.belvovio.watermark.internal.c.a.pd.internal.directory.DirectoryEntry;
import com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.BzzDecoder;

import java.nio.charset.StandardCharsets;

/**
 * The directory of a multi-page document (DjVu 3 specification, 8.3.2: DIRM): a flags byte (bit 7
 * set for a bundled document), the number of components as 16 bits, in a bundled document each
 * component's offset as 32 bits, then, compressed with BZZ, the sizes (24 bits each), the flags
 * (a byte each: bit 7 a name follows, bit 6 a title follows, the low six bits the kind) and for
 * each component its identifier, name and title, each ended by a zero byte.
 */
public class DjvuDirectory extends DjvuChunk {
    private DirectoryEntry[] entries;

    public DjvuDirectory() {
    }

    DjvuDirectory(byte[] file, int offset, DjvuDocument parent) {
        super(file, offset, parent);
    }

    public DirectoryEntry[] getEntries() {
        if (entries == null) {
            entries = read(getData());
        }
        return entries;
    }

    private static DirectoryEntry[] read(byte[] data) {
        if (data.length < 3) {
            return new DirectoryEntry[0];
        }
        boolean bundled = (data[0] & 0x80) != 0;
        int count = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        int p = 3;
        if (bundled && data.length < p + 4 * count) {
            throw damaged();
        }
        DirectoryEntry[] result = new DirectoryEntry[count];
        for (int i = 0; i < count; i++) {
            int offset = 0;
            if (bundled) {
                offset = ((data[p] & 0xFF) << 24) | ((data[p + 1] & 0xFF) << 16) | ((data[p + 2] & 0xFF) << 8) | (data[p + 3] & 0xFF);
                p += 4;
            }
            result[i] = new DirectoryEntry(offset);
        }
        byte[] rest = BzzDecoder.decode(java.util.Arrays.copyOfRange(data, p, data.length));
        if (rest.length < 4 * count) {
            throw damaged();
        }
        int q = 0;
        // the components' sizes (24 bits each) are not needed: the offsets place them
        q += 3 * count;
        for (int i = 0; i < count; i++, q++) {
            result[i].setFlags(rest[q] & 0xFF);
        }
        for (int i = 0; i < count; i++) {
            if (q > rest.length) {
                throw damaged();
            }
            int end = q;
            while (end < rest.length && rest[end] != 0) {
                end++;
            }
            String id = new String(rest, q, end - q, StandardCharsets.UTF_8);
            q = end + 1;
            result[i].setId(id);
            result[i].setName(id);
            if ((result[i].getFlags() & 0x80) != 0) {
                q = Math.min(q, rest.length);
                end = q;
                while (end < rest.length && rest[end] != 0) {
                    end++;
                }
                result[i].setName(new String(rest, q, end - q, StandardCharsets.UTF_8));
                q = end + 1;
            }
            if ((result[i].getFlags() & 0x40) != 0) {
                // the title, which nothing shows, is passed over
                q = Math.min(q, rest.length);
                end = q;
                while (end < rest.length && rest[end] != 0) {
                    end++;
                }
                q = end + 1;
            }
        }
        return result;
    }

    private static com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException damaged() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException("The DjVu directory (DIRM) is damaged.");
    }
}
