package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * One level of a TextMasterStyleAtom (MS-PPT 2.9.36 TextMasterStyleLevel): a 16-bit level number,
 * present only when the atom's instance is 5 or more, then the paragraph formatting and the
 * character formatting of the level.
 */
public class TextMasterLevel {
    private int index;
    private final ParagraphProperties paragraphStyle = new ParagraphProperties();
    private final CharacterProperties characterStyle = new CharacterProperties();

    public TextMasterLevel() {
    }

    /** A level of the number (as its 16-bit level field). */
    public TextMasterLevel(int index) {
        this.index = index;
    }

    public ParagraphProperties getParagraphStyle() {
        return this.paragraphStyle;
    }

    public CharacterProperties getCharacterStyle() {
        return this.characterStyle;
    }

    /** The level's paragraph formatting (as getParagraphStyle). */
    /** The level's paragraph properties (= getParagraphStyle), as the paragraph style applier reads them. */
    public ParagraphProperties getTextFormat() {
        return getParagraphStyle();
    }

    /** The level's character properties (= getCharacterStyle), as the paragraph style applier reads them. */
    public CharacterProperties getCharacterFormat() {
        return getCharacterStyle();
    }

    public ParagraphProperties getParagraphProps() {
        return this.paragraphStyle;
    }

    /** The level's character formatting (as getCharacterStyle). */
    public CharacterProperties getRunProps() {
        return this.characterStyle;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    private static boolean hasLevelNumber(short instance) {
        return instance >= 5;
    }

    public void read(BinaryReader reader, short instance) {
        if (hasLevelNumber(instance)) {
            this.index = reader.readUInt16();
        }
        this.paragraphStyle.readFrom(reader);
        this.characterStyle.read(reader);
    }

    /**
     * Writes the level at position levelIndex of its atom.
     */
    public void write(BinaryWriter writer, int levelIndex, short instance) {
        if (hasLevelNumber(instance)) {
            writer.writeInt16((short) levelIndex);
        }
        this.paragraphStyle.writeTo(writer);
        this.characterStyle.write(writer);
    }

    public int getSize(short instance) {
        return (hasLevelNumber(instance) ? 2 : 0) + this.paragraphStyle.getSize() + this.characterStyle.getSize();
    }
}
