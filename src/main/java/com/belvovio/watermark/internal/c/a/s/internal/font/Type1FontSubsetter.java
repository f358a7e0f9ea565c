/*
 * Cuts a Type 1 font program down to the glyphs that a FontWrapper keeps. The first source's bytes
 * are copied to fontStream up to and including "currentfile eexec". Then the wrapped font's stored
 * program is scanned, and each char string entry whose name matches the rule set is kept. The
 * rebuilt private part is saved in the wrapper's state, encrypted, and written as one binary
 * segment, and the trailer from the run of zeros onward is copied last. Fonts that are not
 * FontWrappers are left as they are, and a source without the eexec keyword is copied unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class Type1FontSubsetter extends FontSubsetBase {

    @Override
    public void subset() {

        if (TypeUtils.isInstanceOf(font, FontWrapper.class)) {
            FontWrapper wrapper = (FontWrapper) font;

            // The default glyph is added to the filter set, so the wrapper's getModel keeps
            // answering for it.
            if (!(wrapper.getFilterSet().contains(FontRef.defaultRef))) {
                wrapper.getFilterSet().add(FontRef.defaultRef);
            }

            Stream result = font.getDefinition().getSources()[0].getDataSource().getStream();
            BinaryReader reader = new BinaryReader(result);

            byte[] bytes;

            try {
                // The first source's stream is read whole into bytes; this is the outer program
                // that gets copied around the rebuilt private part.
                int value = (int) result.getLength();
                bytes = reader.readBytes(value);
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }

            ByteArrayStream charStrings = new ByteArrayStream();
            BinaryWriter fontWriter = new BinaryWriter(fontStream);
            try {
                byte[] eexec = Encoding.getASCII().getBytes("currentfile eexec");
                byte[] charStringsArray = Encoding.getASCII().getBytes("/CharStrings");
                byte[] cr = Encoding.getASCII().getBytes("\r");
                byte[] lf = Encoding.getASCII().getBytes("\n");
                byte[] end1 = Encoding.getASCII().getBytes("end");
                byte[] end2 = Encoding.getASCII().getBytes("end");
                byte[] differenceArray = Encoding.getASCII().getBytes("/");
                byte[] dashBar = Encoding.getASCII().getBytes("-|");
                byte[] rd = Encoding.getASCII().getBytes("RD");
                byte[] pipeDashCr = Encoding.getASCII().getBytes("|-\r");
                byte[] pipeDashLf = Encoding.getASCII().getBytes("|-\n");
                byte[] ndCr = Encoding.getASCII().getBytes("ND\r");
                byte[] ndLf = Encoding.getASCII().getBytes("ND\n");
                byte[] manyZeros = Encoding.getASCII()
                        .getBytes(
                                "0000000000000000000000000000000000000000000000000000000000000000");
                // These are the two bytes that open a PFB segment of type 1 (ASCII); they are used
                // to find a segment header just before the trailer.
                byte[] sformat = new byte[]{(byte) 0x80, (byte) 0x01};
                byte[] pfb = ((FontObject) wrapper.getSource()).getState().getBytes();
                // One char string entry is staged here before it is kept or dropped; an entry is a
                // slice of pfb, so pfb.length bytes always suffice, and the buffer is at least
                // 65535 bytes.
                byte[] helpArray = new byte[Math.max(65535, pfb.length)];
                int pos = 0;
                for (int index = 0; index < bytes.length; index++) {
                    fontWriter.writeByte(bytes[index]);
                    // The match test is skipped on the last byte; once the keyword starts here,
                    // its remaining bytes are written, so the whole keyword appears in the output
                    // exactly once.
                    if ((index != bytes.length - 1) && (ByteSequenceMatcher.matchesAt(bytes, index, eexec))) {
                        fontWriter.writeRange(bytes, index + 1, eexec.length - 1);
                        int tail = index + eexec.length;
                        // Up to two line-break bytes after the keyword are copied, which covers
                        // CR, LF or CRLF, and tail then points at the first byte after them.
                        for (int left = 0; left < 2; left++) {
                            if (ByteSequenceMatcher.matchesAt(bytes, tail, cr) || ByteSequenceMatcher.matchesAt(bytes, tail, lf)) {
                                fontWriter.writeByte(bytes[tail]);
                                tail++;
                            }
                        }

                        // Copy the private part, keeping only the char strings of glyphs in the rule set
                        BinaryWriter writer = new BinaryWriter(charStrings);
                        try {
                            for (int cursor = 0; cursor < pfb.length; cursor++) {
                                // Bytes before /CharStrings are copied unchanged; from the keyword
                                // on, the rest of its line and up to two line breaks are copied
                                // before the entries start.
                                if (ByteSequenceMatcher.matchesAt(pfb, cursor, charStringsArray)) {
                                    for (; cursor < pfb.length
                                            && !ByteSequenceMatcher.matchesAt(pfb, cursor, cr)
                                            && !ByteSequenceMatcher.matchesAt(pfb, cursor, lf); cursor++) {
                                        writer.writeByte(pfb[cursor]);
                                    }
                                    for (int left = 0; left < 2; left++) {
                                        if (ByteSequenceMatcher.matchesAt(pfb, cursor, cr) || ByteSequenceMatcher.matchesAt(pfb, cursor, lf)) {
                                            writer.writeByte(pfb[cursor]);
                                            cursor++;
                                        }
                                    }

                                    while (cursor < pfb.length) {
                                        TextBuilder builder = new TextBuilder();
                                        // Reaching end closes the dictionary: everything left in
                                        // pfb is copied, and both loops stop because cursor now
                                        // equals pfb.length.
                                        if (ByteSequenceMatcher.matchesAt(pfb, cursor, end1) || ByteSequenceMatcher.matchesAt(pfb, cursor, end2)) {
                                            writer.writeRange(pfb, cursor, pfb.length - cursor);
                                            cursor += pfb.length - cursor;
                                            break;
                                        }
                                        // An entry that starts with a slash is staged in
                                        // helpArray: first the name up to -| or RD, then the body
                                        // up to a |- or ND terminator.
                                        if (ByteSequenceMatcher.matchesAt(pfb, cursor, differenceArray)) {
                                            pos = 0;
                                            for (; cursor < pfb.length
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, dashBar)
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, rd); cursor++) {
                                                helpArray[pos++] = pfb[cursor];
                                                builder.append(TypeUtils.formatByte(pfb[cursor], 6));
                                            }
                                            // The text built from the name bytes is matched
                                            // against the rule set by substring.
                                            boolean contains = containsGlyph(builder.toString(), wrapper.getRuleSet());
                                            for (; cursor < pfb.length
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, pipeDashCr)
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, pipeDashLf)
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, ndCr)
                                                    && !ByteSequenceMatcher.matchesAt(pfb, cursor, ndLf); cursor++) {
                                                if (contains) {
                                                    helpArray[pos++] = pfb[cursor];
                                                }
                                            }
                                            // The 3-byte terminator must fit inside pfb, so data
                                            // that ends within an entry throws instead of reading
                                            // past the end.
                                            if (cursor + 3 > pfb.length) {
                                                throw new FontParseException2("Unexpected end of char strings data");
                                            }
                                            if (contains) {
                                                helpArray[pos++] = pfb[cursor];
                                                helpArray[pos++] = pfb[cursor + 1];
                                                helpArray[pos++] = pfb[cursor + 2];
                                            }
                                            cursor += 3;
                                            for (int left = 0; left < 2; left++) {
                                                if (ByteSequenceMatcher.matchesAt(pfb, cursor, cr) || ByteSequenceMatcher.matchesAt(pfb, cursor, lf)) {
                                                    if (contains) {
                                                        helpArray[pos++] = pfb[cursor];
                                                    }
                                                    cursor++;
                                                }
                                            }
                                            // Only kept entries are written; a dropped entry's
                                            // staged name bytes are thrown away when pos resets
                                            // for the next entry.
                                            if (contains) {
                                                writer.writeRange(helpArray, 0, pos);
                                            }
                                            continue;
                                        }
                                        // Bytes between entries that are neither a slash nor end
                                        // are skipped and not copied.
                                        cursor++;
                                    }
                                } else {
                                    writer.writeByte(pfb[cursor]);
                                }
                            }
                        } finally {
                            if (writer != null) {
                                writer.dispose();
                            }
                        }
                        // The rebuilt private part is stored unencrypted on the wrapper's own
                        // state before encryption.
                        wrapper.getState().setBytes(charStrings.toArray());

                        // One cipher instance encrypts every byte, in order.
                        Type1Cipher cipher = new Type1Cipher(0);
                        byte[] dataIncome = new byte[wrapper.getState().getBytes().length];
                        for (int i = 0; i < wrapper.getState().getBytes().length; i++) {
                            dataIncome[i] = cipher.encrypt(wrapper.getState().getBytes()[i]);
                        }

                        // Binary segment header: marker, type and little-endian length
                        fontWriter.writeByte((byte) 0x80);
                        fontWriter.writeByte((byte) 2);
                        // For 70000 bytes (0x11170), the four length bytes are 0x70, 0x11, 0x01
                        // and 0x00.
                        fontWriter.writeByte((byte) dataIncome.length);
                        fontWriter.writeByte((byte) (dataIncome.length >> 8));
                        fontWriter.writeByte((byte) (dataIncome.length >> 16));
                        fontWriter.writeByte((byte) (dataIncome.length >> 24));
                        fontWriter.writeBytes(dataIncome);

                        // tail moves past the source's encrypted section to the first run of 64
                        // '0' characters, which in a Type 1 font opens the trailer.
                        while (tail < bytes.length - 1 && !ByteSequenceMatcher.matchesAt(bytes, tail, manyZeros)) {
                            tail++;
                        }
                        // If a type 1 segment header starts six bytes before that run, copying
                        // starts at the header, so the trailer keeps its segment.
                        if (ByteSequenceMatcher.matchesAt(bytes, tail - 6, sformat)) {
                            tail -= 6;
                        }
                        fontWriter.writeRange(bytes, tail, bytes.length - tail);
                        // break ends the outer copy loop, because the rest of bytes has already
                        // been written.
                        break;
                    }
                }
            } finally {
                if (fontWriter != null) {
                    fontWriter.dispose();
                }
            }
        }

    }

    /**
     * Returns true when any rule-set name occurs as a substring of glyph, so one short rule name
     * can keep several entries; the iterator is disposed when it supports Disposable.
     */
    private static boolean containsGlyph(String glyph, StringSet ruleSet) {
        Iterator iterator = ruleSet.getIterator();
        try {
            String curRule;
            for (; iterator.hasNext(); ) {
                curRule = (String) (iterator.next());
                if (StringHelper.indexOf(glyph, curRule) != -1) {
                    return true;
                }
            }
        } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return false;
    }

}
