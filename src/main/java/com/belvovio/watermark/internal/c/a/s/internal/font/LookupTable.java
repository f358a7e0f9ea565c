/*
 * Holds the raw bytes of a lookup table and turns them into an Appearance only on first request.
 * getLookupList and getEntries trigger parsing, while getData, getBytes and getRawData return the
 * loaded bytes. writeTable copies those bytes back out when the table is direct.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;

public class LookupTable extends FontTableBase {
    byte[] data;
    private Object syncLock = new Object();
    /**
     * Volatile, so a thread that sees parsed as true also sees the lookupList stored just before
     * it.
     */
    private volatile boolean parsed = false;
    /**
     * An empty Appearance until parsing replaces it.
     */
    private Appearance lookupList = new Appearance();

    LookupTable(FontData2 fontData, TtfFont font) {
        super(fontData, font);
    }

    LookupTable(FontProgram source, long offset, long length, long checksum) {
        super(source, offset, length, checksum);
    }

    final byte[] getData() {
        this.load();
        return this.data;
    }

    final byte[] getBytes() {
        this.load();
        return this.data;
    }

    final Appearance getLookupList() {
        this.ensureParsed();
        return this.lookupList;
    }

    @Override
    void readHeader(BinaryReader reader) {
        super.readHeader(reader);
    }

    @Override
    void readContent(BinaryReader reader) {
        super.readContent(reader);
        reader.seek(TypeUtils.toLong(this.getLength(), 10));
        // The bytes read here are what the parser and writeTable use later.
        this.data = reader.readBytes(TypeUtils.toInt(this.getOffset(), 10));
    }

    @Override
    void writeTable(byte[][] data, long[] checksum, long[] offset) {
        // Direct tables are rewritten from their raw bytes, or with no bytes at all when data is
        // null; other tables use the base writer.
        if (this.isDirect()) {
            ByteArrayStream stream = new ByteArrayStream();

            try {
                BinaryWriter writer = new BinaryWriter(stream, true);

                try {
                    if (this.data != null) {
                        writer.writeBytes(this.data);
                    }

                    this.finishTable(writer, stream, data, checksum, offset);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }

                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }
        } else {
            super.writeTable(data, checksum, offset);
        }

    }

    /**
     * Double-checked locking: the second test under syncLock stops two threads from parsing at
     * once. If parse throws, parsed stays false and the next call tries again.
     */
    private void ensureParsed() {
        if (!this.parsed) {
            synchronized (this.syncLock) {
                if (!this.parsed) {
                    LookupListParser parser = new LookupListParser(this.getBytes(), this.getSource());
                    parser.parse();
                    this.lookupList = parser.getResult();
                    this.parsed = true;
                }
            }
        }

    }

    /**
     * The functions the font program defines.
     */
    final Appearance getEntries() {
        return this.getLookupList();
    }

    final byte[] getRawData() {
        return this.getData();
    }
}
