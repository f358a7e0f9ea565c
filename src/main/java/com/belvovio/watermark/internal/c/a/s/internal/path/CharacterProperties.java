/*
 * Holds one TextCFException record. read fills the fields named by the 32-bit mask in a fixed
 * order, write emits them in that same order, and getSize counts the same bytes, so the three must
 * change together. The setters keep the mask and each field in step: a value turns its presence
 * bit on, and an absent value turns it off. The getters report an absent field as -1, an empty
 * ValueHolder or null. mergeFrom fills this record's absent fields from another record, which is
 * how setBase layers a base style under this one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

/**
 * Character formatting (MS-PPT 2.9.13 TextCFException): a 32-bit CFMasks word says which of the
 * fields that follow it are present. The style bits (bold, italic...) share one 16-bit fontStyle
 * word, whose bits sit where their presence bits sit in the mask.
 */
public class CharacterProperties {
    // fontStyle is present if any of bold, italic, underline, shadow, fehint, kumi, emboss or
    // fHasStyle is
    private static final int STYLE_BITS = 0x3EB7;
    private static final int TYPEFACE = 1 << 16;
    private static final int SIZE = 1 << 17;
    private static final int COLOR = 1 << 18;
    private static final int POSITION = 1 << 19;
    private static final int PP10_EXT = 1 << 20;
    private static final int OLD_EA_TYPEFACE = 1 << 21;
    private static final int ANSI_TYPEFACE = 1 << 22;
    private static final int SYMBOL_TYPEFACE = 1 << 23;
    private static final int NEW_EA_TYPEFACE = 1 << 24;
    private static final int CS_TYPEFACE = 1 << 25;
    private static final int PP11_EXT = 1 << 26;

    /**
     * Presence word with one bit per optional field plus the style bits. It alone decides what
     * write emits, what getSize counts and what the getters report, so a field whose bit is clear
     * may hold a stale value without effect.
     */
    private int masks;
    /**
     * Values of the style bits, at the same bit positions as their presence bits in masks; a bit
     * here counts only where masks has it too.
     */
    private short fontStyle;
    private short fontRef;
    private short oldEastAsianFontRef;
    private short ansiFontRef;
    private short symbolFontRef;
    private short fontSize;
    private Color2 color;
    private short position;
    private int pp10Extension;
    private short newEastAsianFontRef;
    private short complexScriptFontRef;
    private int pp11Extension;

    public void read(BinaryReader reader) {
        // Fields absent from the new mask are not reset and keep earlier values; the mask hides
        // them. The read order is not bit order (SIZE comes after SYMBOL_TYPEFACE), and write must
        // follow it byte for byte.
        this.masks = reader.readInt32();
        // One shared 16-bit word is read when any style bit is present. For example, masks 0x10001
        // (bold and typeface) reads fontStyle and then fontRef, four bytes after the mask.
        if ((this.masks & STYLE_BITS) != 0) {
            this.fontStyle = reader.readInt16();
        }
        if ((this.masks & TYPEFACE) != 0) {
            this.fontRef = reader.readInt16();
        }
        if ((this.masks & OLD_EA_TYPEFACE) != 0) {
            this.oldEastAsianFontRef = reader.readInt16();
        }
        if ((this.masks & ANSI_TYPEFACE) != 0) {
            this.ansiFontRef = reader.readInt16();
        }
        if ((this.masks & SYMBOL_TYPEFACE) != 0) {
            this.symbolFontRef = reader.readInt16();
        }
        if ((this.masks & SIZE) != 0) {
            this.fontSize = reader.readInt16();
        }
        if ((this.masks & COLOR) != 0) {
            this.color = new Color2(reader.readInt32());
        }
        if ((this.masks & POSITION) != 0) {
            this.position = reader.readInt16();
        }
        if ((this.masks & PP10_EXT) != 0) {
            this.pp10Extension = reader.readInt32();
        }
        if ((this.masks & NEW_EA_TYPEFACE) != 0) {
            this.newEastAsianFontRef = reader.readInt16();
        }
        if ((this.masks & CS_TYPEFACE) != 0) {
            this.complexScriptFontRef = reader.readInt16();
        }
        if ((this.masks & PP11_EXT) != 0) {
            this.pp11Extension = reader.readInt32();
        }
    }

    /**
     * Writes the fields in the order read takes them; getSize counts the same ones.
     */
    public void write(BinaryWriter writer) {
        writer.writeInt(this.masks);
        if ((this.masks & STYLE_BITS) != 0) {
            writer.writeInt16(this.fontStyle);
        }
        if ((this.masks & TYPEFACE) != 0) {
            writer.writeInt16(this.fontRef);
        }
        if ((this.masks & OLD_EA_TYPEFACE) != 0) {
            writer.writeInt16(this.oldEastAsianFontRef);
        }
        if ((this.masks & ANSI_TYPEFACE) != 0) {
            writer.writeInt16(this.ansiFontRef);
        }
        if ((this.masks & SYMBOL_TYPEFACE) != 0) {
            writer.writeInt16(this.symbolFontRef);
        }
        if ((this.masks & SIZE) != 0) {
            writer.writeInt16(this.fontSize);
        }
        if ((this.masks & COLOR) != 0) {
            writer.writeInt(this.color.getColorValue());
        }
        if ((this.masks & POSITION) != 0) {
            writer.writeInt16(this.position);
        }
        if ((this.masks & PP10_EXT) != 0) {
            writer.writeInt(this.pp10Extension);
        }
        if ((this.masks & NEW_EA_TYPEFACE) != 0) {
            writer.writeInt16(this.newEastAsianFontRef);
        }
        if ((this.masks & CS_TYPEFACE) != 0) {
            writer.writeInt16(this.complexScriptFontRef);
        }
        if ((this.masks & PP11_EXT) != 0) {
            writer.writeInt(this.pp11Extension);
        }
    }

    public int getSize() {
        // 4 bytes for the mask, then 2 per 16-bit field and 4 per 32-bit field; only the sum
        // matters here, so the order is free. Example: masks = 1 | TYPEFACE | COLOR gives 4 + 2 +
        // 2 + 4 = 12.
        int size = 4;
        if ((this.masks & STYLE_BITS) != 0) {
            size += 2;
        }
        // A new 16-bit field needs its bit in this array as well as in read and write, or the size
        // no longer matches the bytes written.
        int[] shorts = {TYPEFACE, OLD_EA_TYPEFACE, ANSI_TYPEFACE, SYMBOL_TYPEFACE, SIZE, POSITION, NEW_EA_TYPEFACE, CS_TYPEFACE};
        for (int bit : shorts) {
            if ((this.masks & bit) != 0) {
                size += 2;
            }
        }
        int[] ints = {COLOR, PP10_EXT, PP11_EXT};
        for (int bit : ints) {
            if ((this.masks & bit) != 0) {
                size += 4;
            }
        }
        return size;
    }

    /**
     * A style bit: -1 clears its presence bit, 0 or 1 sets it and gives the value.
     */
    private void setStyleBit(int bit, byte value) {
        if (value == -1) {
            // Clearing only the presence bit leaves the value bit in fontStyle. fontStyle itself
            // is still written while any other style bit is present.
            this.masks &= ~bit;
        } else {
            this.masks |= bit;
            if (value == 0) {
                this.fontStyle = (short) (this.fontStyle & ~bit);
            } else {
                this.fontStyle = (short) (this.fontStyle | bit);
            }
        }
    }

    private void setPresent(int bit, boolean present) {
        if (present) {
            this.masks |= bit;
        } else {
            this.masks &= ~bit;
        }
    }

    /**
     * Treats a null holder like an empty one, so passing null to a setter clears that field's
     * presence bit.
     */
    private static boolean has(ValueHolder<?> value) {
        return value != null && value.hasValue();
    }

    public void setBold(byte value) {
        // Each style setter passes the single bit that both fontStyle and masks use for that
        // style, and forwards -1, 0 or 1 unchanged.
        setStyleBit(1, value);
    }

    public void setItalic(byte value) {
        setStyleBit(2, value);
    }

    public void setUnderline(byte value) {
        setStyleBit(4, value);
    }

    public void setShadow(byte value) {
        setStyleBit(0x10, value);
    }

    public void setFarEastHint(byte value) {
        setStyleBit(0x20, value);
    }

    public void setKumi(byte value) {
        setStyleBit(0x80, value);
    }

    public void setEmboss(byte value) {
        setStyleBit(0x200, value);
    }

    public void setFontRef(ValueHolder<Integer> value) {
        if (has(value)) {
            this.fontRef = value.getValue().shortValue();
        }
        // The bit follows the holder: an empty one clears TYPEFACE and keeps the old fontRef,
        // which write then skips. A value above 0xFFFF is cut to its low 16 bits, so 65535 is
        // stored as -1 and getLatinFontIndex gives it back as 65535.
        setPresent(TYPEFACE, has(value));
    }

    public void setEastAsianFontRef(ValueHolder<Integer> value) {
        if (has(value)) {
            this.oldEastAsianFontRef = value.getValue().shortValue();
        }
        setPresent(OLD_EA_TYPEFACE, has(value));
    }

    public void setAnsiFontRef(ValueHolder<Integer> value) {
        if (has(value)) {
            this.ansiFontRef = value.getValue().shortValue();
        }
        setPresent(ANSI_TYPEFACE, has(value));
    }

    public void setSymbolFontRef(ValueHolder<Integer> value) {
        if (has(value)) {
            this.symbolFontRef = value.getValue().shortValue();
        }
        setPresent(SYMBOL_TYPEFACE, has(value));
    }

    public void setFontSize(ValueHolder<Short> value) {
        if (has(value)) {
            this.fontSize = value.getValue().shortValue();
        }
        setPresent(SIZE, has(value));
    }

    public void setColor(Color2 value) {
        this.color = value;
        // The caller's Color2 is kept as given; its value cannot change, since Color2's only field
        // is final.
        setPresent(COLOR, value != null);
    }

    public void setPosition(ValueHolder<Short> value) {
        if (has(value)) {
            this.position = value.getValue().shortValue();
        }
        setPresent(POSITION, has(value));
    }

    // The accessors below give the same TextCFException fields by the names the paragraph
    // converter uses: a style bit is -1 where its presence bit is clear, else 0 or 1; a
    // ValueHolder is empty where its field is absent.

    private byte getStyleBit(int bit) {
        // An absent bit reads as -1 whatever fontStyle holds, matching the -1 that setStyleBit
        // takes to clear it.
        if ((this.masks & bit) == 0) {
            return -1;
        }
        return (this.fontStyle & bit) != 0 ? (byte) 1 : 0;
    }

    private ValueHolder<Integer> fontIndex(int bit, short value) {
        // Masking with 0xFFFF reads the 16-bit reference as unsigned, so a stored -1 comes back as
        // 65535.
        return (this.masks & bit) != 0 ? new ValueHolder<Integer>(Integer.valueOf(value & 0xFFFF)) : new ValueHolder<Integer>();
    }

    private ValueHolder<Short> shortValue(int bit, short value) {
        // Unlike fontIndex, this keeps the sign, so a negative position comes back negative.
        return (this.masks & bit) != 0 ? new ValueHolder<Short>(Short.valueOf(value)) : new ValueHolder<Short>();
    }

    public byte getBold() {
        return getStyleBit(1);
    }

    public byte getItalic() {
        return getStyleBit(2);
    }

    public byte getUnderline() {
        return getStyleBit(4);
    }

    public byte getShadow() {
        return getStyleBit(0x10);
    }

    /** kumi: -1 unset, 0 or 1. */
    public byte getKumimoji() {
        return getStyleBit(0x80);
    }

    public void setKumimoji(byte value) {
        setKumi(value);
    }

    /** emboss, the outlined (embossed) text effect: -1 unset, 0 or 1. */
    public byte getOutline() {
        return getStyleBit(0x200);
    }

    /** fontRef: the Latin font's index in the font collection. */
    public ValueHolder<Integer> getLatinFontIndex() {
        return fontIndex(TYPEFACE, this.fontRef);
    }

    public void setLatinFontIndex(ValueHolder<Integer> value) {
        setFontRef(value);
    }

    /** oldEAFontRef. */
    public ValueHolder<Integer> getEastAsianFontIndex() {
        return fontIndex(OLD_EA_TYPEFACE, this.oldEastAsianFontRef);
    }

    public void setEastAsianFontIndex(ValueHolder<Integer> value) {
        setEastAsianFontRef(value);
    }

    /** csFontRef. */
    public ValueHolder<Integer> getComplexFontIndex() {
        return fontIndex(CS_TYPEFACE, this.complexScriptFontRef);
    }

    public void setSymbolFontIndex(ValueHolder<Integer> value) {
        setSymbolFontRef(value);
    }

    /** fontSize, in points. */
    public ValueHolder<Short> getFontHeight() {
        return shortValue(SIZE, this.fontSize);
    }

    public void setFontHeight(ValueHolder<Short> value) {
        setFontSize(value);
    }

    /** color, or null. */
    public Color2 getColorData() {
        return (this.masks & COLOR) != 0 ? this.color : null;
    }

    public void setColorData(Color2 value) {
        setColor(value);
    }

    /** position: the superscript (positive) or subscript offset in percent of the font size. */
    public ValueHolder<Short> getEscapement() {
        return shortValue(POSITION, this.position);
    }

    public void setEscapement(ValueHolder<Short> value) {
        setPosition(value);
    }

    /**
     * Takes from the other the fields these lack and keeps the ones present (a null argument does
     * nothing).
     */
    public void mergeFrom(CharacterProperties other) {
        if (other == null) {
            return;
        }
        // These are the bits the other record has and this one lacks. Only those fields are
        // copied, so a field present here wins even where the other record differs.
        int missing = other.masks & ~this.masks;
        int style = missing & STYLE_BITS;
        // Takes style values only for the missing style bits. Example: this record has bold (masks
        // 1, fontStyle 1), and the other has bold and italic with fontStyle 2. missing is then 2,
        // so fontStyle becomes (1 & ~2) | (2 & 2) = 3.
        this.fontStyle = (short) ((this.fontStyle & ~style) | (other.fontStyle & style));
        if ((missing & TYPEFACE) != 0) {
            this.fontRef = other.fontRef;
        }
        if ((missing & OLD_EA_TYPEFACE) != 0) {
            this.oldEastAsianFontRef = other.oldEastAsianFontRef;
        }
        if ((missing & ANSI_TYPEFACE) != 0) {
            this.ansiFontRef = other.ansiFontRef;
        }
        if ((missing & SYMBOL_TYPEFACE) != 0) {
            this.symbolFontRef = other.symbolFontRef;
        }
        if ((missing & SIZE) != 0) {
            this.fontSize = other.fontSize;
        }
        if ((missing & COLOR) != 0) {
            // Shares the other record's Color2 object; its value is final, so neither record can
            // change it for the other.
            this.color = other.color;
        }
        if ((missing & POSITION) != 0) {
            this.position = other.position;
        }
        if ((missing & PP10_EXT) != 0) {
            this.pp10Extension = other.pp10Extension;
        }
        if ((missing & NEW_EA_TYPEFACE) != 0) {
            this.newEastAsianFontRef = other.newEastAsianFontRef;
        }
        if ((missing & CS_TYPEFACE) != 0) {
            this.complexScriptFontRef = other.complexScriptFontRef;
        }
        if ((missing & PP11_EXT) != 0) {
            this.pp11Extension = other.pp11Extension;
        }
        // This runs last because the copies above test missing, which was taken from the original
        // masks. The result holds the union of both presence sets.
        this.masks |= other.masks;
    }

    /** Takes the base's fields where these are absent (as mergeFrom). */
    public void setBase(CharacterProperties base) {
        mergeFrom(base);
    }
}
