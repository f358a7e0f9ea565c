/*
 * Reads a document stream's binary list tables into a ListCollection. Definition headers come
 * first, each with nine level style slots and flags, then each definition's levels, then the list
 * overrides with their level overrides, and last the list names. The file info in the context
 * gives each table's offset and length, and a definitions or overrides table of length 0 is
 * skipped. readLevel decodes one level record and is used for both definitions and formatting
 * overrides, passing its paragraph and character property blocks to the two sprm readers.
 * removeInvalidLists is called separately and drops entries whose id is -1. Warnings go to the
 * document's warning callback.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.ArrayList;

final class ListReader {
    private static boolean traceEnabled = false;
    private RunProperties2 document;
    private ListCollection lists;
    private ParagraphSprmReader paragraphPropertiesReader;
    private CharacterSprmReader characterPropertiesReader;
    private BinaryReader reader;
    private IssueCollector warningSink;
    private DocumentContext2 context;

    /**
     * Both sprm readers and the warning sink are taken from the same document object.
     */
    ListReader(RunProperties2 dp, ListCollection lists) throws Exception {
        this.lists = lists;
        this.paragraphPropertiesReader = new ParagraphSprmReader(dp);
        this.characterPropertiesReader = new CharacterSprmReader(dp);
        this.warningSink = dp.warningCallback;
        this.document = dp;
    }

    final void read(DocumentContext2 context, BinaryReader streamReader) throws Exception {
        this.context = context;
        this.reader = streamReader;
        if (this.context.fileInfo.listDefinitions.length != 0) {
            int i;
            ListTemplate list;
            // The table starts with a 16-bit count. Each definition then has an id, a template
            // code, nine 16-bit style indexes, a flag byte and a spare byte.
            this.reader.getBaseStream().setPosition(this.context.fileInfo.listDefinitions.offset);
            short listCount = this.reader.readShort();

            int id;
            for (i = 0; i < listCount; ++i) {
                id = this.reader.readInt();
                int tplc = this.reader.readInt();
                int[] levelStyles = new int[9];
                boolean allZero = true;

                for (int j = 0; j < 9; ++j) {
                    levelStyles[j] = this.reader.readShort();
                    if (levelStyles[j] != 0) {
                        allZero = false;
                    }
                }

                // When every slot is 0, all nine slots become 4095, the same value the writer uses
                // for missing levels.
                if (allZero) {
                    for (int j = 0; j < 9; ++j) {
                        levelStyles[j] = 4095;
                    }
                }

                int flags = this.reader.readByte() & 255;
                this.reader.readByte();
                int listType = 1;

                StringHelper.format("\nRead list definition {0:x4}, tplc={1:x4}, flags={2}", id, tplc, flags);

                {
                    // Flag bit 1 gives type 0, else bit 16 gives type 2, else type 1. Bit 1 wins
                    // when both are set, so flags 17 give type 0.
                    if ((flags & 1) != 0) {
                        listType = 0;
                    } else if ((flags & 16) != 0) {
                        listType = 2;
                    }
                }

                list = new ListTemplate(this.lists.getDocument(), id, listType, tplc);
                list.setRestartFlag((flags & 2) != 0);

                // Only as many slots as the new list has levels are copied.
                for (int j = 0; j < list.getLevels().getCount(); ++j) {
                    list.getLevels().getLevelEntry(j).setStyleIndex(levelStyles[j]);
                }

                lists.addListDefinition(list);
            }

            // Level records follow all the headers in the same order. Definitions are fetched by
            // index 0..count-1, so they line up only if the collection held no definitions before
            // this read.
            for (i = 0; i < listCount; ++i) {
                list = this.lists.getListDefinition(i);
                boolean levelsRead = true;

                for (int j = 0; j < list.getLevels().getCount(); ++j) {
                    if (!this.readLevel(list.getLevels().getLevel(j))) {
                        levelsRead = false;
                        break;
                    }
                }

                // The first level that fails stops reading for all remaining definitions, and the
                // warning gives the definition id in hex.
                if (!levelsRead) {
                    this.warn("List level in list definition 0x{0:x} is corrupted, stop reading.", new Object[]{list.getId()});
                    break;
                }
            }
        }

        if (this.context.fileInfo.listOverrides.length != 0) {
            // Each override header holds a definition id, two skipped ints, a level-override count
            // byte (at most 9 overrides are created), an AutoNum count byte and two skipped bytes.
            this.reader.getBaseStream().seek(this.context.fileInfo.listOverrides.offset, 0);

            ListOverride ov;
            int count;
            int i;
            {
                count = this.reader.readInt();

                for (i = 0; i < count; ++i) {
                    // List ids are assigned by position, starting at 1.
                    ov = new ListOverride(this.lists.getDocument(), i + 1);
                    ov.setListDefinitionId(this.reader.readInt());
                    // The id is set again from the definition that the raw id resolves to.
                    ov.setListDefinitionId(ov.getListDefinition().getId());
                    this.reader.readInt();
                    this.reader.readInt();
                    int level = this.reader.readByte() & 255;
                    int l = 0;

                    while (l < Math.min(level, 9)) {
                        ListLevelOverride llo = new ListLevelOverride();
                        ListHelpers.addAndGetIndex(ov.getLevelOverrides(), llo);
                        ++l;
                    }

                    int autoNumCount;
                    {
                        autoNumCount = this.reader.readByte() & 255;
                        if (autoNumCount > 0) {
                            this.warn("Lists linked to AutoNum fields are not supported by Aspose.Words.");
                        }
                    }

                    this.reader.readByte();
                    this.reader.readByte();
                    this.lists.addList(ov);
                }
            }

            // Second pass: for each list, a skipped 32-bit value. Then, for each level override
            // created above: a start value, a flag byte, a reserved word and byte, and a full
            // level record when formatting is overridden.
            for (i = 0; i < count; ++i) {
                ov = this.lists.getList(i);
                {
                    this.reader.readInt();
                }

                for (ListLevelOverride llo : (Iterable<ListLevelOverride>) ov.getLevelOverrides()) {
                    {
                        llo.startAt = this.reader.readInt();
                    }

                    {
                        int flags = this.reader.readByte() & 255;
                        // The low 4 bits give the level index, bit 16 marks an overridden start
                        // and bit 32 marks overridden formatting.
                        int levelIndex = flags & 15;
                        llo.setLevel(new ListLevel3(this.lists.getDocument(), levelIndex));
                        llo.isStartAtOverridden = (flags & 16) != 0;
                        llo.isFormattingOverridden = (flags & 32) != 0;
                    }

                    {
                        llo.reservedWord = this.reader.readShort();
                        llo.reservedByte = this.reader.readByte() & 255;
                        if (llo.isFormattingOverridden) {
                            this.readLevel(llo.getLevel());
                        }
                    }
                }
            }
        }

        {
            ArrayList<String> names = new ArrayList<>();
            FloatConverter.readStringTable(this.reader, this.context.fileInfo.listNames, names);

            // Names are paired with definitions by position, and extras on either side are
            // ignored.
            for (int i = 0; i < Math.min(names.size(), this.lists.getListDefinitionCount()); ++i) {
                ListTemplate list = this.lists.getListDefinition(i);
                list.setName(names.get(i));
            }
        }

    }

    /**
     * Lists are removed by their list id, and the index then steps back so that the entry shifted
     * into slot i is still checked.
     */
    final void removeInvalidLists() {
        int i;
        for (i = 0; i < this.lists.getCount(); ++i) {
            ListOverride lo = this.lists.getList(i);
            if (lo.getListDefinitionId() == -1) {
                TableLayout.addIssue(this.warningSink, 11, "List {0} refers to invalid list definition, removed.", new Object[]{lo.getListId()});
                this.lists.removeList(lo.getListId());
                --i;
            }
        }

        for (i = 0; i < this.lists.getListDefinitions().size(); ++i) {
            ListTemplate def = (ListTemplate) this.lists.getListDefinitions().get(i);
            if (def.getId() == -1) {
                TableLayout.addIssue(this.warningSink, 11, "Invalid list definition at index {0}, removed.", new Object[]{i});
                this.lists.getListDefinitions().remove(i);
                --i;
            }
        }

    }

    /**
     * Reads in order: the start value, number style, a flag byte, nine skipped bytes, the trailing
     * character, legacy space and indent, the chpx and papx sizes, a restart byte stored plus 1
     * and a spare byte. The paragraph properties, the character properties and the number format
     * follow. Returns false only when the format's length check fails; a readable but invalid
     * format is skipped and still returns true.
     */
    private boolean readLevel(ListLevel3 level) throws Exception {
        level.setStartAt(this.reader.readInt());
        level.setNumberStyle(this.reader.readByte() & 255);
        StringHelper.format("\nReading list level {0}.", new Object[]{level.getNumberStyle()});
        int flags = this.reader.readByte() & 255;
        level.setAlignment(flags & 3);
        level.isLegal((flags & 4) != 0);
        boolean hasRestartAfterLevel = (flags & 8) != 0;
        level.setIndentPreserved((flags & 16) != 0);
        level.setConverted((flags & 32) != 0);
        level.setReservedFlag((flags & 64) != 0);
        level.tentative = (flags & 128) != 0;
        this.reader.skip(9);
        level.setTrailingCharacter(this.reader.readByte() & 255);
        level.setLegacySpace(this.reader.readInt());
        level.setLegacyIndent(this.reader.readInt());
        int chpxSize = this.reader.readByte() & 255;
        int papxSize = this.reader.readByte() & 255;
        // A stored byte of 3 gives restart after level 2; it is applied only when flag bit 8 is
        // set.
        int restartLimit = (this.reader.readByte() & 255) - 1;
        this.reader.readByte();
        if (hasRestartAfterLevel) {
            level.setRestartAfterLevel(restartLimit);
        }

        GrpprlBlock papx = new GrpprlBlock(this.reader, papxSize);
        this.paragraphPropertiesReader.read(papx.getData(), level.getParagraphProperties(), null);
        if (!this.document.isPreserveMode()) {
            // Outside preserve mode, a level in format version 194 without property 1560 has bidi
            // set before fixing, and 1560 is removed afterwards. Every other level is only fixed.
            if (this.context.formatVersion == 194 && !level.getParagraphProperties().contains(1560)) {
                level.getParagraphProperties().setBidi(true);
                ParagraphPropertyFixer.fix(level.getParagraphProperties());
                level.getParagraphProperties().remove(1560);
            } else {
                ParagraphPropertyFixer.fix(level.getParagraphProperties());
            }
        }

        GrpprlBlock chpx = new GrpprlBlock(this.reader, chpxSize);
        this.characterPropertiesReader.read(chpx.getData(), level.getRunProperties(), null);
        // Peek the length of the number format string, then rewind to its start.
        long formatLength = this.reader.readChar() & 0xffff;
        this.reader.getBaseStream().setPosition(this.reader.getBaseStream().getPosition() - 2L);
        boolean formatValid = ColorUtils.canRead(this.reader, (int) formatLength);
        if (formatValid) {
            String format = ContentWriter.readString(this.reader, true, false);
            if (ListLevel3.isValidNumberFormat(format)) {
                level.loadNumberFormat(format);
            } else {
                this.warn("Invalid number format definition, skipped.", new Object[0]);
            }
        } else {
            this.warn("Invalid number format definition, skipped.", new Object[0]);
        }

        // Properties 490 and 480 carry the tab: bit 1 of 490 enables it, and 480 gives the
        // position. Both are then removed so they never stay in the level's run properties, and
        // the writer adds them back when saving.
        Object obj490 = level.getRunProperties().get(490);
        Object obj480 = level.getRunProperties().get(480);
        if (obj490 != null && obj480 != null) {
            int tabFlags = (Integer) obj490;
            if ((tabFlags & 1) != 0) {
                level.setTabPosition((Integer) obj480);
            }
        }

        level.getRunProperties().remove(490);
        level.getRunProperties().remove(480);
        return formatValid;
    }

    /**
     * Every warning from this reader uses issue code 11.
     */
    private void warn(String message, Object... args) {
        TableLayout.addIssue(this.warningSink, 11, message, args);
    }
}
