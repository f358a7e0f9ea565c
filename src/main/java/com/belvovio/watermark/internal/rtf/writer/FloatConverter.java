package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.encoding.Encoding;

import java.util.ArrayList;

/**
 * The string tables of a Word binary file (MS-DOC 2.2.4 STTB) as its list names are kept
 * (SttbListNames): fExtend 0xFFFF, the count of strings (cData, two bytes), no extra data
 * (cbExtra 0), then each string as its length in characters and its UTF-16LE characters. The
 * reader also takes a table of single-byte strings (fExtend missing) and skips any extra data.
 */
final class FloatConverter {
    private FloatConverter() {
    }

    /** Adds the strings of the table the block gives (none where its size is 0) to names. */
    static void readStringTable(BinaryReader reader, FileBlock block, ArrayList<String> names) throws Exception {
        if (block == null || block.length == 0) {
            return;
        }
        reader.getBaseStream().setPosition(block.offset);
        int first = reader.readUInt16();
        boolean extended = first == 0xFFFF;
        int count = extended ? reader.readUInt16() : first;
        int extraSize = reader.readUInt16();
        for (int i = 0; i < count; i++) {
            String text;
            if (extended) {
                int chars = reader.readUInt16();
                text = Encoding.getUnicode().getString(reader.readBytes(chars * 2));
            } else {
                int chars = reader.readByte() & 0xFF;
                byte[] bytes = reader.readBytes(chars);
                StringBuilder ansi = new StringBuilder(chars);
                for (int j = 0; j < bytes.length; j++) {
                    ansi.append((char) (bytes[j] & 0xFF));
                }
                text = ansi.toString();
            }
            if (extraSize > 0) {
                reader.readBytes(extraSize);
            }
            names.add(text);
        }
    }

    /**
     * Writes the names as an SttbListNames and gives the bytes written; no names write nothing
     * and give 0, the size that tells a reader there is no table. A null name is written empty.
     */
    static int writeStringTable(BinaryWriter writer, ArrayList<String> names) throws Exception {
        if (names.size() == 0) {
            return 0;
        }
        long start = writer.getBaseStream().getPosition();
        writer.writeUInt16(0xFFFF);
        writer.writeUInt16(names.size());
        writer.writeUInt16(0);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i) == null ? "" : names.get(i);
            writer.writeUInt16(name.length());
            writer.writeBytes(Encoding.getUnicode().getBytes(name));
        }
        return (int) (writer.getBaseStream().getPosition() - start);
    }

    /** Writes the strings as a table of strings (writeStringTable), even where one is empty or null. */
    static void writeStrings(BinaryWriter writer, ArrayList<String> strings) throws Exception {
        writeStringTable(writer, strings);
    }
}
