/*
 * Holds a record of type 4003 that carries a list of text master style levels, and moves that list
 * to and from a binary stream. The header instance selects which level set the record describes.
 * initializeStyles fills the list from built-in tables keyed by that instance. readRecord rebuilds
 * the list from a stream instead. writeRecord and getSize then both walk the same list, so the
 * bytes written always match the reported size. The initialized flag records which of the two
 * paths last filled the list: true after the built-in tables, false after a stream read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Keeps three pieces of state side by side: the header instance (the value passed to
 * initializeStyles), the level list, and a separate count field that only readRecord updates. The
 * serializing methods trust the list size, never that count field.
 */
public class TextMasterStyleAtom extends MetafileRecord {

    /**
     * Starts true and is set true again by initializeStyles, but readRecord sets it false. It
     * therefore tells whether the current levels came from the built-in tables or from parsed
     * data. The setter below can override it without touching the levels.
     */
    boolean initialized = true;

    /**
     * Changed only by readRecord, so after initializeStyles or a direct edit of the list it can
     * differ from levels.size(). For example, an atom read with 5 levels and then rebuilt with one
     * default level still reports 5 here.
     */
    private int instance = 0xFFFF;

    /**
     * The list is final and is handed out as is by getLevels, so callers edit it in place. Its
     * order gives each level its index: initializeStyles stores the position, and writeRecord
     * passes the position again when writing.
     */
    private final ResizableList<TextMasterLevel> levels = new ResizableList<TextMasterLevel>();

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Only flips the flag; the levels, the header and the count field stay as they are.
     */
    public final void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * The record header, whose instance is the text type the atom styles (MS-PPT 2.9.35), as the
     * binary text style writer sets it.
     */
    public final RecordHeader getDefaultLevel() {
        return getHeader();
    }

    /** The level count (cLevels) last read by readRecord; 0xFFFF for an atom not read. */
    public final int getLevelCount() {
        return instance;
    }

    /**
     * Returns the field itself, not a copy. Any item a caller adds or removes changes what
     * writeRecord emits and what getSize reports.
     */
    public final ResizableList<TextMasterLevel> getLevels() {
        return levels;
    }

    /**
     * Sets record type 4003, version 0 and header instance 4, but builds no levels. Until
     * initializeStyles or readRecord runs, the list is empty: getSize returns 2 and writeRecord
     * writes only a zero count.
     */
    public TextMasterStyleAtom() {
        getHeader().setRecordType(4003);
        getHeader().setVersion((byte) 0);
        getHeader().setInstance((short) 4);
    }

    /**
     * Fills in the same type and version as the no-argument constructor, then leaves it to
     * initializeStyles to set the header instance and build the default levels for that value.
     */
    public TextMasterStyleAtom(int level) {
        getHeader().setRecordType(4003);
        getHeader().setVersion((byte) 0);
        initializeStyles(level, true);
    }

    /**
     * Rebuilds the level list for one instance value from one of two hard-coded tables. With
     * initializeForDefaults true, most instances get a single fully specified level; instances 4
     * and 7 get five. With it false, most instances get five levels, where the later ones set only
     * a few fields. Instances 3 and values outside 0 to 8 match no case, so the list ends up
     * empty. Afterwards every level gets its position as its index and the atom is marked
     * initialized.
     */
    public final void initializeStyles(int level, boolean initializeForDefaults) {
        // The header instance is set before anything else because the enum name lookup below reads
        // it back from the header. The short cast keeps only the low 16 bits of the argument.
        getHeader().setInstance((short) level);
        // Clearing first makes a repeated call replace the levels rather than append to them. A
        // call with an unmatched instance therefore also drops any levels read earlier.
        getLevels().clear();

        // Looks up the name for the header instance through the TextMasterStyleRecord enum. The
        // word "default" is inserted only when the defaults table is chosen.
        StringHelper.format("[+] Try to initialize {0} TextMasterStyle for {1}",
                (initializeForDefaults ? "default" : ""),
                EnumBase.getName(TypeUtils.toType(TextMasterStyleRecord.class), Short.valueOf(getHeader().getInstance())));

        // Picks the table. The two tables share their case values but differ in how many levels
        // each case builds and in which fields they set.
        if (initializeForDefaults) {
            // Case labels run 0, 1, 2, 4, 5, 6, 7, 8. There is no case 3, so instance 3 falls to
            // the default branch and adds nothing.
            switch (level) {
                // One level: no bullet, alignment 1, no spacing before or after, margin and indent
                // 0, font size 44, color 0x03000000L. The false-table case 0 builds exactly the
                // same level.
                case 0: {
                    TextMasterLevel e = new TextMasterLevel();
                    // The bullet is switched off, yet the three flags below still mark font, color
                    // and size as present. The bullet values set after them are therefore carried
                    // even though no bullet is shown.
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    // The bullet character, font reference, size 100 and color are given together.
                    // The same set is repeated in every fully specified level of both tables.
                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    // A default tab size of 576 appears in every fully specified level except the
                    // false-table case 2, which uses 288.
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    // Each level gets its own new BulletSettings, so no two levels share one
                    // settings object.
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    // The east Asian, ANSI and symbol font references are set to 0xFFFF, but no
                    // plain font reference is set here. Cases 2, 4, 7 and 8 of this table do set
                    // it to 0.
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    // Font size 44 with color 0x03000000L. Cases 5 and 6 reuse this color; the
                    // other fully specified levels use 0x01000000L.
                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 44));
                    e.getCharacterStyle().setColor(new Color2(0x03000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    // Add order fixes the level index: the loop at the end of the method assigns 0
                    // to the first level added.
                    getLevels().addItem(e);
                }
                break;

                // One bulleted level: alignment 0, 20 before, left margin 216, indent 0, font size
                // 32. Unlike case 2, none of the four font references is set, so they keep
                // whatever a new TextMasterLevel holds.
                case 1: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 1);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 20));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 216));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);

                    // Font size 32. The false table's case 1 keeps 32 for its first level and adds
                    // four smaller ones.
                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 32));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // One bulleted level, left aligned, 30 before, margin 0, font size 12. It sets all
                // four font references: the plain one to 0, the others to 0xFFFF.
                case 2: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 1);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 30));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    // Font size 12 is the smallest first-level size in either table. The
                    // false-table case 2 keeps it.
                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 12));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // Five levels. The first is unbulleted, left aligned, with no spacing and font
                // size 18. The other four set only margin and indent, each equal to its own number
                // times 288.
                case 4: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);

                    // Only margin and indent are set on this and the next three levels; every
                    // other property keeps what a new TextMasterLevel holds.
                    TextMasterLevel e1 = new TextMasterLevel();

                    // Margin and indent are equal at each step: 288, then 576, 864 and 1152. Level
                    // n (counting from 1) gets n × 288, so level 4 gets 4 × 288 = 1152.
                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 288));
                    e1.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 288));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 576));
                    e2.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 576));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 864));
                    e3.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 864));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1152));
                    e4.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 1152));
                    getLevels().addItem(e4);
                }
                break;

                // One unbulleted level with alignment 1, 20 before, margin 0, font size 32 and
                // color 0x03000000L. It differs from case 0 only in the space before (20 against
                // 0) and the font size (32 against 44).
                case 5: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 20));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 32));
                    e.getCharacterStyle().setColor(new Color2(0x03000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // One level whose settings match case 0 field for field: no bullet, alignment 1,
                // no spacing, font size 44, color 0x03000000L.
                case 6: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 44));
                    e.getCharacterStyle().setColor(new Color2(0x03000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // Five levels. The first matches case 1 except that it sets all four font
                // references and uses font size 28. The next four change only the bullet
                // character, margin, indent and font size.
                case 7: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 1);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 20));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 216));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 28));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);

                    // The gap between margin and indent is 468 − 288 = 180 for this level. For the
                    // next three levels it is 720 − 576, 1008 − 864 and 1296 − 1152, which each
                    // come to 144.
                    TextMasterLevel e1 = new TextMasterLevel();

                    // The bullet characters go 0x2013, 0x2022, 0x2013, then 0x00BB on the last
                    // level. The first level keeps 0x2022.
                    e1.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2013));
                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 468));
                    e1.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 288));

                    // Font sizes fall 28, 24, 20, 18, 18 across the five levels; the last two are
                    // equal.
                    e1.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 24));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 720));
                    e2.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 576));

                    e2.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 20));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2013));
                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1008));
                    e3.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 864));

                    e3.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x00BB));
                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1296));
                    e4.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 1152));

                    e4.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    getLevels().addItem(e4);
                }
                break;

                // One bulleted level that matches the first level of case 7 except for its font
                // size, 24.
                case 8: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 1);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 20));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 216));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 24));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // Any other instance leaves the list empty. The index loop then does nothing and
                // the atom is still marked initialized.
                default:
                    break;
            }

        } else {
            // The second table. It builds five levels for every case except 0 and 6, and many of
            // its later levels set only one or two fields.
            switch (level) {
                // Builds the same single level as the defaults table's case 0.
                case 0: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 44));
                    e.getCharacterStyle().setColor(new Color2(0x03000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);
                }
                break;

                // Five levels. The first is the defaults table's case 1 level, plus all four font
                // references set. The next four reuse the bullet characters, margins and indents
                // of the defaults table's case 7, but with font sizes 28, 24 and 20.
                case 1: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 1);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 20));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 216));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    // Unlike the defaults table's case 1, this level sets the plain font reference
                    // to 0 and the other three to 0xFFFF.
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 32));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();

                    e1.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2013));
                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 468));
                    e1.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 288));

                    // Sizes here run 32, 28, 24, 20, which is one step larger than the defaults
                    // table's case 7 sequence of 28, 24, 20.
                    e1.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 28));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 720));
                    e2.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 576));

                    e2.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 24));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2013));
                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1008));
                    e3.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 864));

                    e3.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 20));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    // This last level sets no font size, so it keeps whatever a new
                    // TextMasterLevel holds.
                    e4.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x00BB));
                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1296));
                    e4.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 1152));
                    getLevels().addItem(e4);
                }
                break;

                // Five levels. The first matches the defaults table's case 2 except as noted
                // below; the other four are the margin and indent steps of case 4.
                case 2: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    // Here the three bullet flags are 0, while every other fully specified level
                    // sets them to 1.
                    e.getParagraphStyle().setBulletHasFont((byte) 0);
                    e.getParagraphStyle().setBulletHasColor((byte) 0);
                    e.getParagraphStyle().setBulletHasSize((byte) 0);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 30));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    // Tab size 288, half the 576 used elsewhere.
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 288));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    // Word wrap and overflow are 0 here while character wrap stays 1. Every other
                    // fully specified level sets all three to 1.
                    e.getParagraphStyle().setWordWrap((byte) 0);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 0);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 12));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();

                    // The same margin and indent steps as case 4: 288 × n for levels n = 1 to 4.
                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 288));
                    e1.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 288));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 576));
                    e2.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 576));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 864));
                    e3.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 864));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1152));
                    e4.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 1152));
                    getLevels().addItem(e4);
                }
                break;

                // Five levels built like the defaults table's case 4. The only difference is the
                // first level's plain font reference, which is 0xFFFF instead of 0.
                case 4: {
                    TextMasterLevel e = new TextMasterLevel();
                    e.getParagraphStyle().setHasBullet((byte) 0);

                    e.getParagraphStyle().setBulletHasFont((byte) 1);
                    e.getParagraphStyle().setBulletHasColor((byte) 1);
                    e.getParagraphStyle().setBulletHasSize((byte) 1);

                    e.getParagraphStyle().setBulletChar(new ValueHolder<Short>((short) 0x2022));
                    e.getParagraphStyle().setBulletFontRef(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setBulletSize(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setBulletColor(new Color2(0xFF000000L));
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(0));
                    e.getParagraphStyle().setLineSpacing(new ValueHolder<Short>((short) 100));
                    e.getParagraphStyle().setSpaceBefore(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setSpaceAfter(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 0));
                    e.getParagraphStyle().setDefaultTabSize(new ValueHolder<Short>((short) 576));
                    e.getParagraphStyle().setBulletSettings(new BulletSettings());
                    e.getParagraphStyle().setFontAlign(new ValueHolder<Integer>(0));

                    e.getParagraphStyle().setWordWrap((byte) 1);
                    e.getParagraphStyle().setCharWrap((byte) 1);
                    e.getParagraphStyle().setOverflow((byte) 1);
                    e.getParagraphStyle().setTextDirection(new ValueHolder<Integer>(0));

                    e.getCharacterStyle().setBold((byte) 0);
                    e.getCharacterStyle().setItalic((byte) 0);
                    e.getCharacterStyle().setUnderline((byte) 0);
                    e.getCharacterStyle().setShadow((byte) 0);
                    e.getCharacterStyle().setFarEastHint((byte) 0);
                    e.getCharacterStyle().setKumi((byte) 0);
                    e.getCharacterStyle().setEmboss((byte) 0);
                    // All four font references are 0xFFFF in this level, including the plain one.
                    e.getCharacterStyle().setFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setEastAsianFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setAnsiFontRef(new ValueHolder<Integer>(0xFFFF));
                    e.getCharacterStyle().setSymbolFontRef(new ValueHolder<Integer>(0xFFFF));

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    e.getCharacterStyle().setColor(new Color2(0x01000000L));
                    e.getCharacterStyle().setPosition(new ValueHolder<Short>((short) 0));

                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();

                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 288));
                    e1.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 288));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 576));
                    e2.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 576));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 864));
                    e3.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 864));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1152));
                    e4.getParagraphStyle().setIndent(new ValueHolder<Short>((short) 1152));
                    getLevels().addItem(e4);
                }
                break;

                // Five levels, all with alignment 1. Their margins step by 288: 0, 288, 576, 864,
                // 1152. No font sizes or spacing are set.
                case 5: {
                    TextMasterLevel e = new TextMasterLevel();
                    // The first, third, fourth and fifth levels clear the bullet and its three
                    // flags. The second level sets only alignment and margin, so its bullet flags
                    // keep whatever a new TextMasterLevel holds.
                    e.getParagraphStyle().setHasBullet((byte) 0);
                    e.getParagraphStyle().setBulletHasFont((byte) 0);
                    e.getParagraphStyle().setBulletHasColor((byte) 0);
                    e.getParagraphStyle().setBulletHasSize((byte) 0);
                    e.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 0));
                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();
                    e1.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e1.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 288));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();
                    e2.getParagraphStyle().setHasBullet((byte) 0);
                    e2.getParagraphStyle().setBulletHasFont((byte) 0);
                    e2.getParagraphStyle().setBulletHasColor((byte) 0);
                    e2.getParagraphStyle().setBulletHasSize((byte) 0);
                    e2.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e2.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 576));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();
                    e3.getParagraphStyle().setHasBullet((byte) 0);
                    e3.getParagraphStyle().setBulletHasFont((byte) 0);
                    e3.getParagraphStyle().setBulletHasColor((byte) 0);
                    e3.getParagraphStyle().setBulletHasSize((byte) 0);
                    e3.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e3.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 864));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();
                    e4.getParagraphStyle().setHasBullet((byte) 0);
                    e4.getParagraphStyle().setBulletHasFont((byte) 0);
                    e4.getParagraphStyle().setBulletHasColor((byte) 0);
                    e4.getParagraphStyle().setBulletHasSize((byte) 0);
                    e4.getParagraphStyle().setAlignment(new ValueHolder<Integer>(1));
                    e4.getParagraphStyle().setLeftMargin(new ValueHolder<Short>((short) 1152));
                    getLevels().addItem(e4);
                }
                break;

                // A single level with no property set. Every value is whatever a new
                // TextMasterLevel holds.
                case 6: {
                    TextMasterLevel e = new TextMasterLevel();
                    getLevels().addItem(e);
                }
                break;

                // Five levels that set only their font sizes: 28, 24, 20, 18, 18. These are the
                // same sizes the defaults table's case 7 uses.
                case 7: {
                    TextMasterLevel e = new TextMasterLevel();

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 28));
                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();

                    e1.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 24));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 20));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    getLevels().addItem(e4);
                }
                break;

                // Five levels that set only their font sizes: 24, 20, 18, 16, 16. The last two are
                // equal.
                case 8: {
                    TextMasterLevel e = new TextMasterLevel();

                    e.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 24));
                    getLevels().addItem(e);

                    TextMasterLevel e1 = new TextMasterLevel();

                    e1.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 20));
                    getLevels().addItem(e1);

                    TextMasterLevel e2 = new TextMasterLevel();

                    e2.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 18));
                    getLevels().addItem(e2);

                    TextMasterLevel e3 = new TextMasterLevel();

                    e3.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 16));
                    getLevels().addItem(e3);

                    TextMasterLevel e4 = new TextMasterLevel();

                    e4.getCharacterStyle().setFontSize(new ValueHolder<Short>((short) 16));
                    getLevels().addItem(e4);
                }
                break;

                default:
                    break;
            }
        }

        // Stores each level's list position as its index. No table builds more than five levels,
        // so the values are 0 to 4 and the 0xFFFF mask leaves them unchanged.
        for (int index = 0; index < getLevels().size(); index++) {
            getLevels().get_Item(index).setIndex(index & 0xFFFF);
        }

        // Marks the levels as built from the tables. It is set even when no case matched and the
        // list is empty.
        initialized = true;
    }

    /**
     * Replaces the list with levels parsed from the stream. The header must already hold the
     * instance, because each level read receives it.
     */
    @Override
    protected void readRecord(BinaryReader reader) {
        // Reads an unsigned 16-bit count, from 0 to 65535, and keeps it in the field that
        // getLevelCount returns. A count of 0 leaves the list empty.
        instance = reader.readUInt16();
        // Clearing before the loop makes the list hold exactly the parsed levels, with no defaults
        // left over.
        getLevels().clear();
        for (int i = 0; i < (instance & 0xFFFF); i++) {
            TextMasterLevel level = new TextMasterLevel();
            // Each level is read with the header instance, the same value writeRecord and getSize
            // pass. Unlike initializeStyles, this path does not assign an index to the level.
            level.read(reader, getHeader().getInstance());
            getLevels().addItem(level);
        }
        // Marks the levels as coming from parsed data instead of the built-in tables.
        initialized = false;
    }

    /**
     * Writes the live list size as a 16-bit count, then each level in order. The count comes from
     * the list, not from the field readRecord filled, so levels a caller added or removed are
     * counted correctly.
     */
    @Override
    public void writeRecord(BinaryWriter writer) {
        int containerLength = getLevels().size();

        // The int size is cast to short. A list of 0 to 5 levels, as initializeStyles builds, fits
        // without change.
        writer.writeInt16((short) containerLength);

        for (int i = 0; i < containerLength; i++) {
            // Passes each level its current position and the header instance. Reordering the list
            // therefore changes the index written for each level.
            getLevels().get_Item(i).write(writer, i, getHeader().getInstance());
        }
    }

    /**
     * Sums the same parts writeRecord emits: 2 bytes for the count, then each level's size for the
     * header instance. An empty list gives 2. Five levels of sizes s0 to s4 give 2 + s0 + s1 + s2
     * + s3 + s4.
     */
    @Override
    public int getSize() {
        int containerLength = getLevels().size();
        // These 2 bytes are the 16-bit count that writeRecord writes before the levels.
        int pSize = 2;

        for (int i = 0; i < containerLength; i++) {
            pSize += getLevels().get_Item(i).getSize(getHeader().getInstance());
        }

        return pSize;
    }

    /**
     * Builds a summary line with the header instance and the number of levels, then one line per
     * level containing its position and the level's own text.
     */
    @Override
    public String toString() {
        TextBuilder stringBuilder = new TextBuilder();
        stringBuilder.append(StringHelper.format("TextMasterStyleAtom: Header.Instance: {0}; Levels count: {1}", getHeader().getInstance(),
                getLevels().size()));
        for (int i = 0; i < getLevels().size(); i++) {
            stringBuilder.appendLine();
            stringBuilder.append(StringHelper.format("{0}: {1}", i, getLevels().get_Item(i)));
        }

        // Places two spaces after every "\n" in the built text, including the newlines inside each
        // level's own text. Nested output is therefore indented one step under the summary line.
        return StringHelper.replace(stringBuilder.toString(), "\n", "\n  ");
    }
}
