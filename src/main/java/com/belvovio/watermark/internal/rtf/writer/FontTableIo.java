/*
 * Reads and writes the binary font table and the embedded-font table that follows it. Each font
 * entry holds a length byte, a flags byte packing pitch, TrueType and family, the weight, the
 * charset and one further byte. Outside legacy files it also holds 10 panose and 24 signature
 * bytes. The font name and an optional alternate name come last. Reading fills the IndexMapper and
 * attaches embedded data from a second stream. Writing records each table's offset and length in
 * context.header and patches length and count fields once their content is known. Bad references
 * are reported as warnings and skipped.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.StringUtil;

/// <summary>
/// Controls an I/O of the font table and embedded fonts.
/// </summary>
final class FontTableIo {
    /**
     * Zero-filled panose and signature, written for entries that have none, in the sizes the
     * reader expects.
     */
    private static byte[] defaultPanose = new byte[10];
    private static byte[] defaultFontSignature = new byte[24];

    static void readEmbeddedFonts(IndexMapper fonts, FileContext context, BinaryReader fontTableStream,
                                  BinaryReader embeddedFontStream, IssueCollector listener) throws Exception {
        // A negative offset skips both the font table and the embedded-font table.
        if (context.header.fontTable.offset < 0) {
            Warnings.warn(listener, 11, "Invalid font table reference, ignored.", new Object[0]);
            return;
        }

        fontTableStream.getBaseStream().setPosition(context.header.fontTable.offset);

        int fontTableLength = context.header.fontTable.length;
        if (fontTableLength != 0) {
            int tableStart = (int) fontTableStream.getBaseStream().getPosition();
            // Skips the table's leading count, a 16-bit value in legacy files and a 32-bit one
            // otherwise; the loop relies on the byte length instead.
            if (FileContext.isLegacyVersion(context.version)) {
                fontTableStream.readInt16();
            } else {
                fontTableStream.readInt32();
            }

            // The table is read entry by entry until its byte length is consumed.
            for (int bytesRead = 0; bytesRead < fontTableLength;
                 bytesRead = (int) fontTableStream.getBaseStream().getPosition() - tableStart) {
                RtfFontEntry entry = new RtfFontEntry();
                int startPos = (int) fontTableStream.getBaseStream().getPosition();
                RtfFontEntry value = null;
                // The first byte is the entry's length without itself. A zero length yields no
                // entry, and the loop then advances by that one byte.
                int fontNameLength = fontTableStream.readByte() & 0xff;
                if (fontNameLength != 0) {
                    // Bits 0-1 hold the pitch, bit 2 the TrueType flag and bits 4-6 the family.
                    // For example, 0x26 gives pitch 2, TrueType set and family 2.
                    int flags = fontTableStream.readByte() & 0xff;
                    entry.setPitch(flags & 3);
                    entry.isTrueType((flags & 4) != 0);
                    entry.setFamily((flags & 112) >> 4);

                    entry.setWeight(fontTableStream.readInt16());
                    entry.setCharset(fontTableStream.readByte());
                    // This byte is skipped: the writer stores the primary name's length plus one
                    // there, while the reader splits the names at a NUL character.
                    fontTableStream.readByte();
                    if (!FileContext.isLegacyVersion(context.version)) {
                        entry.setPanose(new byte[10]);
                        fontTableStream.read(entry.getPanose(), 0, entry.getPanose().length);
                        entry.setSignature(new byte[24]);
                        fontTableStream.read(entry.getSignature(), 0, entry.getSignature().length);
                    }

                    // entrySize counts the bytes read so far, including the length byte: 40 in
                    // current files and 6 in legacy ones. nameLength is therefore the rest of the
                    // entry; a current entry with length byte 59 gives 59 - 40 + 1 = 20. A name is
                    // read only when the length byte exceeds 41, or 7 for legacy files.
                    int entrySize = (int) fontTableStream.getBaseStream().getPosition() - startPos;
                    int ancDelta = 41;
                    if (FileContext.isLegacyVersion(context.version)) {
                        ancDelta -= 34;
                    }
                    String fontName = "";
                    if (fontNameLength > ancDelta) {
                        int nameLength = fontNameLength - entrySize + 1;
                        fontName = FileContext.isLegacyVersion(context.version)
                                ? ContentWriter.readAnsiString(fontTableStream, nameLength)
                                : ContentWriter.readUnicodeString(fontTableStream, nameLength);
                    }

                    // A NUL inside the name separates the font name from its alternate name. A
                    // name with no text per StringUtil.hasText is replaced, with a warning, by the
                    // alternate name if that has text, and otherwise by "Times New Roman".
                    int delimiterIndex = fontName.indexOf(0);
                    if (delimiterIndex < 0) {
                        String answer = fontName;
                        if (!StringUtil.hasText(answer)) {
                            String subFamilyName = "Times New Roman";
                            Warnings.warn(listener, 11, "Invalid font name, replaced with '{0}'.",
                                    new Object[]{subFamilyName});
                            answer = subFamilyName;
                        }
                        entry.setName(answer);
                    } else {
                        String subFamilyName = fontName.substring(0, 0 + delimiterIndex);
                        String subFamily = fontName.substring(0 + delimiterIndex + 1);
                        if (!StringUtil.hasText(subFamilyName)) {
                            String defaultName = "Times New Roman";
                            Warnings.warn(listener, 11, "Invalid font name, replaced with '{0}'.",
                                    new Object[]{StringUtil.hasText(subFamily) ? subFamily : defaultName});
                            subFamilyName = StringUtil.hasText(subFamily) ? subFamily : defaultName;
                        }
                        entry.setName(subFamilyName);
                        entry.setAltName(subFamily);
                    }
                    value = entry;
                }

                if (value != null) {
                    fonts.add(value);
                }
            }
        }

        // Legacy files carry no embedded-font table.
        if (FileContext.isLegacyVersion(context.version)) {
            return;
        }

        fontTableStream.getBaseStream().setPosition(context.header.embeddedFontTable.offset);

        int embeddedTableLength = context.header.embeddedFontTable.length;
        if (embeddedTableLength != 0) {
            // The header is a 16-bit value, the 16-bit record count, then a 32-bit and a 16-bit
            // value, in the order writeEmbeddedFonts emits them. Each record holds a 32-bit offset
            // into the embedded-font stream, a 16-bit font index, a 16-bit style of which only the
            // low two bits are kept, and a 32-bit marker in which all bits set means uncompressed.
            fontTableStream.readInt16();
            short fontCount = fontTableStream.readInt16();
            fontTableStream.readInt32();
            fontTableStream.readInt16();
            for (int ct = 0; ct < fontCount; ++ct) {
                int startPos = fontTableStream.readInt32();
                int fontIndex = fontTableStream.readInt16();
                int style = fontTableStream.readInt16() & 3;
                boolean isCompressed = (fontTableStream.readUInt32() & 0xffffffffL) != 4294967295L;
                long embeddedStreamLength = embeddedFontStream.getBaseStream().getLength();
                // The offset must leave room for the 4-byte length that begins each font's data.
                if (startPos < 0 || startPos > embeddedStreamLength - 4) {
                    Warnings.warn(listener, 11, "Invalid embedded font reference, ignored.", new Object[0]);
                    continue;
                }
                embeddedFontStream.getBaseStream().setPosition(startPos);
                // The length is read and the position reset, so the bytes handed to the font entry
                // begin with that length field. A length running past the stream's end skips the
                // record.
                int fontLength = embeddedFontStream.readInt32();
                embeddedFontStream.getBaseStream().setPosition(startPos);
                if (fontLength < 0 || fontLength > embeddedStreamLength - startPos) {
                    Warnings.warn(listener, 11, "Invalid embedded font length {0}, ignored.",
                            new Object[]{Integer.valueOf(fontLength)});
                    continue;
                }
                // An out-of-range index is reported and clamped to the last font. With no fonts at
                // all this gives -1, and the record is dropped.
                if (fontIndex < 0 || fontIndex > fonts.getCount() - 1) {
                    Warnings.warn(listener, 11, "Invalid embedded font index {0}.",
                            new Object[]{Integer.valueOf(fontIndex)});
                    fontIndex = fonts.getCount() - 1;
                }
                if (fontIndex < 0) {
                    continue;
                }

                fonts.getEntry(fontIndex).addEmbeddedFont(embeddedFontStream.readBytes(fontLength), 0, style, isCompressed);
            }
        }
    }

    static void writeEmbeddedFonts(IndexMapper fonts, FileContext context,
                                   BinaryWriter fontTableStream, BinaryWriter embeddedFontStream) throws Exception {

        // The font table starts at the current position. fontTableRef is kept so that its length
        // can be filled in after the entries.
        context.header.fontTable.offset = (int) fontTableStream.getBaseStream().getPosition();
        FileBlock fontTableRef = context.header.fontTable;

        int startPos = (int) fontTableStream.getBaseStream().getPosition();

        // Always written in the non-legacy form: a 32-bit count, panose and signature bytes, and
        // Unicode names.
        fontTableStream.writeInt32(fonts.getCount());

        for (RtfFontEntry font : fonts) {
            RtfFontEntry fontEntry = font;
            int position = (int) fontTableStream.getBaseStream().getPosition();
            fontTableStream.writeByte((byte) 0);
            // Packs the flags as the reader unpacks them: the pitch in the low bits, 4 for
            // TrueType, and the family shifted left by 4.
            int signature = (int) fontEntry.getPitch() | (int) (fontEntry.isTrueType() ? 4 : 0);
            fontTableStream.writeByte((byte) (signature | fontEntry.getFamily() << 4));
            fontTableStream.writeInt16((short) (fontEntry.getWeight()));
            fontTableStream.writeByte((byte) fontEntry.getCharset());
            // With an alternate name, this byte holds the primary name's length plus one;
            // otherwise it holds 0. The reader skips it.
            fontTableStream.writeByte(
                    (byte) (StringUtil.hasText(fontEntry.getAltName()) ? (int) (fontEntry.getName().length() + 1) : 0));
            fontTableStream.writeBytes(fontEntry.getPanose() != null ? fontEntry.getPanose() : defaultPanose);
            fontTableStream.writeBytes(fontEntry.getSignature() != null ? fontEntry.getSignature() : defaultFontSignature);
            ContentWriter.writeUnicodeString(fontEntry.getName(), fontTableStream);
            if (StringUtil.hasText(fontEntry.getAltName())) {
                ContentWriter.writeUnicodeString(fontEntry.getAltName(), fontTableStream);
            }

            // The entry length byte is patched once the entry is written.
            int entrySize = (int) fontTableStream.getBaseStream().getPosition();
            // currentLength excludes the length byte itself: an entry written from position 100 to
            // 160 stores 59. The byte cast keeps only the low 8 bits.
            int currentLength = entrySize - position - 1;
            fontTableStream.getBaseStream().seek(position, 0);
            fontTableStream.writeByte((byte) currentLength);
            fontTableStream.getBaseStream().seek(entrySize, 0);
        }

        fontTableRef.length = (int) fontTableStream.getBaseStream().getPosition() - startPos;
        // The embedded-font table follows directly in the same stream, while the font data itself
        // goes to embeddedFontStream.
        context.header.embeddedFontTable.offset = (int) fontTableStream.getBaseStream().getPosition();

        FileBlock embeddedFontRef = context.header.embeddedFontTable;
        startPos = (int) fontTableStream.getBaseStream().getPosition();

        fontTableStream.writeInt16((short) 0);
        // countOffset marks the 16-bit count placeholder, which is patched after the records are
        // written.
        long countOffset = fontTableStream.getBaseStream().getPosition();
        fontTableStream.writeInt16((short) 0);
        fontTableStream.writeInt32(64);
        fontTableStream.writeInt16((short) 26);
        int count = 0;

        // Emits one record for each non-null variant whose forFontName content has non-null data,
        // pointing at where that data starts in embeddedFontStream. The marker holds the running
        // record count for compressed variants and all bits set otherwise, which matches the
        // reader's test.
        for (int i = 0; i < fonts.getCount(); ++i) {
            RtfFontEntry fontEntry = fonts.getEntry(i);
            EmbeddedFont[] variants = fontEntry.getEmbeddedFonts();
            if (variants != null) {
                EmbeddedFont[] variantList = variants;
                int variantCount = variants.length;

                for (int variantIndex = 0; variantIndex < variantCount; ++variantIndex) {
                    EmbeddedFont variant = variantList[variantIndex];
                    if (variant != null) {
                        EmbeddedFont content = variant.forFontName(fontEntry.getName());
                        if (content != null) {
                            byte[] data = content.getData();
                            if (data != null) {
                                fontTableStream.writeInt32((int) embeddedFontStream.getBaseStream().getPosition());
                                fontTableStream.writeInt16((short) i);
                                fontTableStream.writeInt16((short) variant.getStyle());
                                fontTableStream.writeUInt32(
                                        (variant.isCompressed() ? (long) count : 4294967295L) & 4294967295L);
                                embeddedFontStream.writeBytes(data);
                                ++count;
                            }
                        }
                    }
                }
            }
        }

        // Patches the count, then restores the position so that the table length covers every
        // record.
        long currentPosition = fontTableStream.getBaseStream().getPosition();
        fontTableStream.getBaseStream().setPosition(countOffset);
        fontTableStream.writeInt16((short) count);
        fontTableStream.getBaseStream().setPosition(currentPosition);
        embeddedFontRef.length = (int) fontTableStream.getBaseStream().getPosition() - startPos;
    }
}
