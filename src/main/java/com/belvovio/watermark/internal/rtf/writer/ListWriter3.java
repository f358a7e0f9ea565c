/*
 * Writes a ListCollection in the same binary layout ListReader reads: definition headers, then
 * every definition's levels, then the override table, then the name table. The offset and length
 * of each table are recorded in the context's file info. write stores the context and stream in
 * fields that the private helpers use, so it must run before any of them. The definitions length
 * counts only the headers; the level records follow in the same area, and the reader finds them by
 * reading on after the headers.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;

final class ListWriter3 {
    private ParagraphWriter paragraphWriter;
    private CharacterWriter characterWriter;
    private BinaryWriter stream;
    private DocumentContext2 context;
    private ListCollection lists;

    ListWriter3(WriterContext context, ListCollection lists) throws Exception {
        this.lists = lists;
        paragraphWriter = new ParagraphWriter(context);
        characterWriter = new CharacterWriter(context);
    }

    final void write(DocumentContext2 context, BinaryWriter stream) throws Exception {
        this.context = context;
        this.stream = stream;
        // The offset is recorded even when there are no definitions, in which case the length
        // stays 0.
        this.context.fileInfo.listDefinitions.offset = (int) this.stream.getBaseStream().getPosition();
        int length = 0;
        if (lists.getListDefinitionCount() != 0) {
            int start = (int) this.stream.getBaseStream().getPosition();
            this.stream.writeShort((short) this.lists.getListDefinitionCount());
            for (int i = 0; i < this.lists.getListDefinitionCount(); i++) {
                ListTemplate list = this.lists.getListDefinition(i);
                this.stream.writeInt(list.getId());
                this.stream.writeInt(list.getTemplateCode());
                // One entry per level; 4095 fills the slots of missing levels.
                for (int j = 0; j < 9; j++) {
                    int styleIndex = j < list.getLevels().getCount() ? list.getLevels().getLevelEntry(j).getStyleIndex() : 4095;
                    this.stream.writeShort((short) styleIndex);
                }
                int flags = 0;
                // The reverse of the reader's mapping: type 0 writes flag 1, type 2 writes 16 and
                // type 1 writes nothing. Any other type throws.
                switch (list.getListType()) {
                    case 0:
                        flags = 1;
                        break;
                    case 1:
                        break;
                    case 2:
                        flags = 16;
                        break;
                    default:
                        throw new IllegalStateException("Unknown list type.");
                }

                if (list.hasRestartFlag()) {
                    flags |= 2;
                }

                // Fills the two bytes that the reader takes as a flag byte and a spare byte.
                this.stream.writeUShort(flags);
            }

            // Taken before the levels are written, so only the headers are counted.
            length = (int) this.stream.getBaseStream().getPosition() - start;
            for (int i = 0; i < this.lists.getListDefinitionCount(); i++) {
                ListTemplate list = this.lists.getListDefinition(i);
                this.writeLevels(list);
            }
        }

        this.context.fileInfo.listDefinitions.length = length;
        this.context.fileInfo.listOverrides.offset = (int) this.stream.getBaseStream().getPosition();
        this.context.fileInfo.listOverrides.length = this.writeListTable();
        this.context.fileInfo.listNames.offset = (int) this.stream.getBaseStream().getPosition();
        this.context.fileInfo.listNames.length = this.writeListNames();
    }

    private void writeLevels(ListTemplate list) throws Exception {
        for (int i = 0; i < list.getLevels().getCount(); i++) {
            ListLevel3 level = list.getLevels().getLevel(i);
            this.writeLevel(level);
        }
    }

    private void writeLevel(ListLevel3 level) throws Exception {
        // Up to nine placeholder positions; unused slots stay 0.
        byte[] numberFields = new byte[9];
        this.stream.writeInt(level.getStartAt());
        this.stream.writeByte((byte) level.getNumberStyle());
        int flags = 0;
        // Alignment takes the low bits, and bits 4 to 128 follow the same order that readLevel
        // decodes.
        flags = (byte) level.getAlignment() & 255;
        flags |= level.isLegal() ? 4 : 0;
        flags |= level.hasRestartAfterLevel() ? 8 : 0;
        flags |= level.isIndentPreserved() ? 16 : 0;
        flags |= level.isConverted() ? 32 : 0;
        flags |= level.isReservedFlag() ? 64 : 0;
        flags |= level.tentative ? 128 : 0;
        this.stream.writeByte((byte) flags);
        String numberFormat = level.getNumberFormat();
        int numberFormatLen = 0;

        // 1-based positions of the level placeholders inside the number format.
        for (int i = 0; i < numberFormat.length(); i++) {
            if (ListLevel3.isPlaceholderChar(numberFormat.charAt(i))) {
                // A format with placeholders at indexes 0 and 2 writes 1, 3, then seven zeros.
                numberFields[numberFormatLen] = (byte) (i + 1);
                ++numberFormatLen;
                if (numberFormatLen >= 9) {
                    break;
                }
            }
        }

        this.stream.writeBytes(numberFields);
        this.stream.writeByte((byte) level.getTrailingCharacter());
        this.stream.writeInt(level.getLegacySpace());
        this.stream.writeInt(level.getLegacyIndent());
        CharacterProperties runProperties = level.getRunProperties();
        // The tab is written into properties 480 and 490 of the level's own run properties, which
        // the reader strips again. With no tab, both are set to 0.
        if (level.hasTabPosition()) {
            runProperties.set(480, level.getTabPosition());
            runProperties.set(490, 1);
        } else {
            runProperties.set(480, 0);
            runProperties.set(490, 0);
        }

        // Both blocks are built before either size byte is written, because the sizes precede the
        // data. The chpx size goes first, as readLevel expects.
        CharacterPropertyBlock chpxs = this.characterWriter.write(level.getRunProperties(), null, false);
        this.stream.writeByte((byte) chpxs.getData().length);
        ParagraphPropertyBlock papxs = this.paragraphWriter.write(level.getParagraphProperties(), null, level.getParagraphProperties().getBidi());
        this.stream.writeByte((byte) papxs.getData().length);
        // Stored plus 1, with 0 when there is no restart; the short covers the reader's restart
        // byte and spare byte.
        int param = level.hasRestartAfterLevel() ? level.getRestartAfterLevel() + 1 : 0;
        this.stream.writeShort((short) param);
        // Paragraph data precedes character data, matching the order the reader parses them.
        this.stream.writeBytes(papxs.getData());
        this.stream.writeBytes(chpxs.getData());
        ContentWriter.writeString(level.getNumberFormat(), Integer.MAX_VALUE, this.stream, true, false);
    }

    /**
     * Returns the number of bytes written. Each list gets a header with its definition id, two
     * zero ints, its override count, a zero AutoNum count and a zero short. The level overrides
     * follow in a second pass.
     */
    private int writeListTable() throws Exception {
        int start = (int) this.stream.getBaseStream().getPosition();
        this.stream.writeInt(this.lists.getCount());

        int i;
        for (i = 0; i < this.lists.getCount(); ++i) {
            ListOverride lo = this.lists.getList(i);
            this.stream.writeInt(lo.getListDefinitionId());
            this.stream.writeInt(0);
            this.stream.writeInt(0);
            this.stream.writeByte((byte) lo.getLevelOverrides().size());
            this.stream.writeByte((byte) 0);
            this.stream.writeShort((short) 0);
        }

        for (i = 0; i < this.lists.getCount(); ++i) {
            ListOverride lo = this.lists.getList(i);
            // A 32-bit value with all bits set, which the reader reads and discards.
            this.stream.writeUInt(4294967295L);

            for (ListLevelOverride ov : (Iterable<ListLevelOverride>) lo.getLevelOverrides()) {
                this.stream.writeInt(ov.startAt);
                // The level index takes the low bits, with 16 and 32 for the two override flags,
                // as the reader splits them.
                int flags = 0 | ov.getLevel().getLevelIndex();
                flags |= ov.isStartAtOverridden ? 16 : 0;
                flags |= ov.isFormattingOverridden ? 32 : 0;
                this.stream.writeByte((byte) flags);
                this.stream.writeShort((short) ov.reservedWord);
                this.stream.writeByte((byte) ov.reservedByte);
                if (ov.isFormattingOverridden) {
                    this.writeLevel(ov.getLevel());
                }
            }
        }

        return (int) this.stream.getBaseStream().getPosition() - start;
    }

    private int writeListNames() throws Exception {
        ArrayList<String> names = new ArrayList<>();

        // Names follow definition order, so the reader can pair them by index.
        for (int i = 0; i < this.lists.getListDefinitionCount(); ++i) {
            ListTemplate list = this.lists.getListDefinition(i);
            ListHelpers.addAndGetIndex(names, list.getName());
        }

        return FloatConverter.writeStringTable(this.stream, names);
    }
}
