/*
 * Keeps one paragraph's formatting values with presentMask, a bit set telling which of them are
 * present, so an unset value differs from a zero one. readFrom, writeTo and getSize test the same
 * bits in the same fixed order, which keeps a read block, its rewrite and its reported length in
 * step. mergeFrom fills in values this object lacks from another, intersectWith drops values equal
 * to another's, and copyFrom builds on mergeFrom so that the other's values win. The named
 * accessors pair one field with one bit, often under another field's name: the bullet size lives
 * in spaceBefore. Four single-bit values sit in valueMask and three in wrapFlags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

public class ParagraphProperties {
    // bit set of the properties that are present
    private int presentMask = 0;
    // values of the four single-bit properties selected by the low nibble of presentMask
    private int valueMask = 0;
    protected short leftIndent = 0;
    /**
     * Read and written as an unsigned 16-bit value, so it stays within 0 to 65535.
     */
    protected int rightIndent = 65535;
    protected short spaceBefore = 0;
    protected Color2 bulletInfo = null;
    protected int alignment = 0;
    protected short lineSpacing = 0;
    protected short spaceAfter = 0;
    protected short defaultTabSize = 0;
    protected short fontStyle = 0;
    protected short tabCount = 0;
    protected short hangingIndent = 0;
    protected BulletSettings ruler = null;
    protected int fontAlignment = 0;
    protected int wrapFlags = 0;
    protected int textDirection = 0;
    protected short bulletFlags = -1;
    protected boolean hasBullet = false;
    /**
     * Created up front so readFrom can fill it in place; mergeFrom and copyFrom may later replace
     * it with an instance shared with another object.
     */
    protected ParagraphExtension extraSpacing = new ParagraphExtension();
    /**
     * The four single-bit values in the low nibble; each mask is both its presence bit in
     * presentMask and its value bit in valueMask.
     */
    protected int[] bitMasks = new int[] { 1, 2, 4, 8 };


    /**
     * Reads the 32-bit presence mask, then only the fields whose bits are set, in the fixed order
     * that writeTo and getSize also use; changing the order here alone would break round-trips. A
     * value outside its enumeration throws PresentationFormatException, and the fields read before
     * it are left already replaced.
     */
    public void readFrom(BinaryReader br) {
        presentMask = TypeUtils.castToInt(br.readInt(), 10);
        // Skips the whole first group when none of its presence bits is set.
        if (hasFlag(0x3ffdff)) {
            // Any of the four low bits brings one 16-bit word that carries the values of all four.
            if (hasFlag(15)) {
                valueMask = TypeUtils.castToInt(br.readUnsignedShort(), 8);
            }

            if (hasFlag(128)) {
                leftIndent = br.readShort();
            }

            if (hasFlag(16)) {
                rightIndent = br.readUnsignedShort();
            }

            if (hasFlag(64)) {
                spaceBefore = br.readShort();
            }

            if (hasFlag(32)) {
                // The colour is read as one 32-bit value and wrapped in Color2.
                bulletInfo = new Color2(br.readInt());
            }

            if (hasFlag(2048)) {
                int i = TypeUtils.castToInt(br.readUnsignedShort(), 8);
                if (!EnumBase.isDefined(TypeUtils.typeOf(TextAlignmentEnum.class), TypeUtils.box(i))) {
                    throw new PresentationFormatException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textAlignment field which is not present in 2.13.27 TextAlignmentEnum enumeration.");
                }

                alignment = i;
            }

            if (hasFlag(4096)) {
                lineSpacing = br.readShort();
            }

            if (hasFlag(8192)) {
                spaceAfter = br.readShort();
            }

            if (hasFlag(16384)) {
                defaultTabSize = br.readShort();
            }

            if (hasFlag(256)) {
                fontStyle = br.readShort();
            }

            if (hasFlag(1024)) {
                tabCount = br.readShort();
            }

            if (hasFlag(32768)) {
                hangingIndent = br.readShort();
            }

            if (hasFlag(1048576)) {
                // The ruler reads its own bytes from the same reader, so its length depends on its
                // contents, and getSize asks it for that length.
                ruler = new BulletSettings(br);
            }

            if (hasFlag(65536)) {
                int i = TypeUtils.castToInt(br.readUnsignedShort(), 8);
                if (!EnumBase.isDefined(TypeUtils.typeOf(TextFontAlignmentEnum.class), TypeUtils.box(i))) {
                    throw new PresentationFormatException("[ms-ppt] 2.9.20 TextPFException contains wrong value in fontAlign field which is not present in 2.13.31 TextFontAlignmentEnum enumeration.");
                }

                fontAlignment = i;
            }

            // 917504 is bits 17 to 19 together; any of them brings one 16-bit word holding all
            // three wrap values.
            if (hasFlag(917504)) {
                wrapFlags = TypeUtils.castToInt(br.readUnsignedShort(), 8);
            }

            if (hasFlag(2097152)) {
                int i = TypeUtils.castToInt(br.readUnsignedShort(), 8);
                if (!EnumBase.isDefined(TypeUtils.typeOf(TextDirection.class), TypeUtils.box(i))) {
                    throw new PresentationFormatException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textDirection field which is not present in 2.13.30 TextDirectionEnum enumeration.");
                }

                textDirection = i;
            }

        }
        // 0x3800000 covers the second group, bits 23 to 25, which are read in the order 23, 25, 24
        // rather than by bit value.
        if (hasFlag(0x380_0000)) {
            if (hasFlag(0x80_0000)) {
                bulletFlags = br.readShort();
            }

            if (hasFlag(0x200_0000)) {
                // Any nonzero word reads as true, and writeTo writes 1, so a stored 2 comes back
                // as 1.
                hasBullet = br.readShort() != 0;
            }

            if (hasFlag(0x100_0000)) {
                extraSpacing.readFrom(br);
            }

        }
    }

    /**
     * Mirrors readFrom field for field. bulletInfo and ruler must be non-null while their bits are
     * set; setBulletColor and setBulletSettings clear the bit when given null.
     */
    public void writeTo(BinaryWriter writer) {
        writer.writeIntLow(presentMask);
        if (hasFlag(0x3ffdff)) {
            if (hasFlag(15)) {
                writer.writeShortFromInt((int) valueMask);
            }

            if (hasFlag(128)) {
                writer.writeShort(leftIndent);
            }

            if (hasFlag(16)) {
                writer.writeShortFromInt((int) rightIndent);
            }

            if (hasFlag(64)) {
                writer.writeShort(spaceBefore);
            }

            if (hasFlag(32)) {
                writer.writeIntLow(bulletInfo.getColorValue());
            }

            if (hasFlag(2048)) {
                writer.writeShortFromInt((int) alignment);
            }

            if (hasFlag(4096)) {
                writer.writeShort(lineSpacing);
            }

            if (hasFlag(8192)) {
                writer.writeShort(spaceAfter);
            }

            if (hasFlag(16384)) {
                writer.writeShort(defaultTabSize);
            }

            if (hasFlag(256)) {
                writer.writeShort(fontStyle);
            }

            if (hasFlag(1024)) {
                writer.writeShort(tabCount);
            }

            if (hasFlag(32768)) {
                writer.writeShort(hangingIndent);
            }

            if (hasFlag(1048576)) {
                ruler.writeTo(writer);
            }

            if (hasFlag(65536)) {
                writer.writeShortFromInt((int) fontAlignment);
            }

            if (hasFlag(917504)) {
                writer.writeShortFromInt((int) wrapFlags);
            }

            if (hasFlag(2097152)) {
                writer.writeShortFromInt((int) textDirection);
            }

        }
        if (hasFlag(0x380_0000)) {
            if (hasFlag(0x80_0000)) {
                writer.writeShort(bulletFlags);
            }

            if (hasFlag(0x200_0000)) {
                writer.writeShortFromInt(TypeUtils.castToInt(hasBullet ? 1 : 0, 9));
            }

            if (hasFlag(0x100_0000)) {
                extraSpacing.writeTo(writer);
            }

        }
    }

    public int getSize() {
        // Starts with the 4-byte mask, then adds 2 for each 16-bit field, 4 for the colour, and
        // the nested objects' own sizes. Bits 128 and 32 alone give 4 + 2 + 4 = 10.
        int size = 4;
        if (hasFlag(0x3ffdff)) {
            if (hasFlag(15)) {
                size += 2;
            }

            if (hasFlag(128)) {
                size += 2;
            }

            if (hasFlag(16)) {
                size += 2;
            }

            if (hasFlag(64)) {
                size += 2;
            }

            if (hasFlag(32)) {
                size += 4;
            }

            if (hasFlag(2048)) {
                size += 2;
            }

            if (hasFlag(4096)) {
                size += 2;
            }

            if (hasFlag(8192)) {
                size += 2;
            }

            if (hasFlag(16384)) {
                size += 2;
            }

            if (hasFlag(256)) {
                size += 2;
            }

            if (hasFlag(1024)) {
                size += 2;
            }

            if (hasFlag(32768)) {
                size += 2;
            }

            if (hasFlag(1048576)) {
                size += ruler.getSize();
            }

            if (hasFlag(65536)) {
                size += 2;
            }

            // The three wrap bits share one word, so it counts once however many of them are set.
            if (hasFlag(917504)) {
                size += 2;
            }

            if (hasFlag(2097152)) {
                size += 2;
            }

        }
        if (hasFlag(0x380_0000)) {
            if (hasFlag(0x80_0000)) {
                size += 2;
            }

            if (hasFlag(0x200_0000)) {
                size += 2;
            }

            if (hasFlag(0x100_0000)) {
                size += extraSpacing.getSize();
            }

        }
        return size;
    }

    /**
     * Fills in only the values this object lacks: changes holds the bits set in other but not
     * here. With this mask 0x90 and other 0xA0, changes is 0x20, so only the bullet colour is
     * copied, leftIndent stays, and the mask ends as 0xB0. Null does nothing.
     */
    public void mergeFrom(ParagraphProperties other) {
        if (other == null) {
            return;
        }

        // properties present in other but missing here
        int changes = other.presentMask ^ (other.presentMask & presentMask);
        if ((changes & 0x3ffdff) != 0) {
            if ((changes & 15) != 0) {
                // The four single bits are merged one by one, each taken from other only where it
                // is unset here, so states already present are kept.
                for (int i : bitMasks) {
                    if (getBitState(i) == -1) {
                        setBitState(i, other.getBitState(i));
                    }
                }

            }

            if ((changes & 128) != 0) {
                leftIndent = other.leftIndent;
            }

            if ((changes & 16) != 0) {
                rightIndent = other.rightIndent;
            }

            if ((changes & 64) != 0) {
                spaceBefore = other.spaceBefore;
            }

            if ((changes & 32) != 0) {
                bulletInfo = other.bulletInfo;
            }

            if ((changes & 2048) != 0) {
                alignment = other.alignment;
            }

            if ((changes & 4096) != 0) {
                lineSpacing = other.lineSpacing;
            }

            if ((changes & 8192) != 0) {
                spaceAfter = other.spaceAfter;
            }

            if ((changes & 16384) != 0) {
                defaultTabSize = other.defaultTabSize;
            }

            if ((changes & 256) != 0) {
                fontStyle = other.fontStyle;
            }

            if ((changes & 1024) != 0) {
                tabCount = other.tabCount;
            }

            if ((changes & 32768) != 0) {
                hangingIndent = other.hangingIndent;
            }

            if ((changes & 1048576) != 0) {
                // Object fields such as ruler, bulletInfo and extraSpacing take the same instance
                // as other, so a later change to that instance shows in both.
                ruler = other.ruler;
            }

            if ((changes & 65536) != 0) {
                fontAlignment = other.fontAlignment;
            }

            if ((changes & 917504) != 0) {
                wrapFlags = other.wrapFlags;
            }

            if ((changes & 2097152) != 0) {
                textDirection = other.textDirection;
            }

        }
        if ((changes & 0x380_0000) != 0) {
            if ((changes & 0x80_0000) != 0) {
                bulletFlags = other.bulletFlags;
            }

            if ((changes & 0x200_0000) != 0) {
                hasBullet = other.hasBullet;
            }

            if ((changes & 0x100_0000) != 0) {
                extraSpacing = other.extraSpacing;
            }

        }
        // The mask is widened last; done earlier, getBitState in the loop above would see other's
        // bits as already present and copy nothing.
        presentMask |= other.presentMask;
    }

    /**
     * Clears the presence of each first-group value that both objects hold with the same value,
     * leaving what this object has that differs from other. Bits of the second group are not
     * touched, and a null argument does nothing.
     */
    public void intersectWith(ParagraphProperties other) {
        if (other == null) {
            return;
        }

        int intersection = other.presentMask & presentMask;
        if ((intersection & 0x3ffdff) != 0) {
            if ((intersection & 15) != 0) {
                // An equal valueMask clears all four single-bit presences at once; otherwise each
                // bit is cleared alone when it is set here with the same state in other.
                if (valueMask == other.valueMask) {
                    setFlag(15, false);
                } else {
                    for (int i = 0; i < bitMasks.length; i++) {
                        byte vI = getBitState(bitMasks[i]);
                        byte oI = other.getBitState(bitMasks[i]);
                        if (vI != -1 && vI == oI) {
                            setBitState(bitMasks[i], (byte) -1);
                        }
                    }
                }

            }

            if ((intersection & 128) != 0) {
                if (leftIndent == other.leftIndent) {
                    setFlag(128, false);
                }

            }

            if ((intersection & 16) != 0) {
                if (TypeUtils.toBits(Integer.valueOf(rightIndent), 8) == TypeUtils.toBits(Integer.valueOf(other.rightIndent), 8)) {
                    setFlag(16, false);
                }

            }

            if ((intersection & 64) != 0) {
                if (spaceBefore == other.spaceBefore) {
                    setFlag(64, false);
                }

            }

            if ((intersection & 32) != 0) {
                // The colour is compared by reference here, while equalsProps compares colour
                // values, so equal but distinct colour objects keep the bit.
                if (bulletInfo == other.bulletInfo) {
                    setFlag(32, false);
                }

            }

            if ((intersection & 2048) != 0) {
                if (alignment == other.alignment) {
                    setFlag(2048, false);
                }

            }

            if ((intersection & 4096) != 0) {
                if (lineSpacing == other.lineSpacing) {
                    setFlag(4096, false);
                }

            }

            if ((intersection & 8192) != 0) {
                if (spaceAfter == other.spaceAfter) {
                    setFlag(8192, false);
                }

            }

            if ((intersection & 16384) != 0) {
                if (defaultTabSize == other.defaultTabSize) {
                    setFlag(16384, false);
                }

            }

            if ((intersection & 256) != 0) {
                if (fontStyle == other.fontStyle) {
                    setFlag(256, false);
                }

            }

            if ((intersection & 1024) != 0) {
                if (tabCount == other.tabCount) {
                    setFlag(1024, false);
                }

            }

            if ((intersection & 32768) != 0) {
                if (hangingIndent == other.hangingIndent) {
                    setFlag(32768, false);
                }

            }

            if ((intersection & 1048576) != 0) {
                // Also compared by reference.
                if (ruler == other.ruler) {
                    setFlag(1048576, false);
                }

            }

            if ((intersection & 65536) != 0) {
                if (fontAlignment == other.fontAlignment) {
                    setFlag(65536, false);
                }

            }

            if ((intersection & 917504) != 0) {
                if (wrapFlags == other.wrapFlags) {
                    setFlag(917504, false);
                }

            }

            if ((intersection & 2097152) != 0) {
                if (textDirection == other.textDirection) {
                    setFlag(2097152, false);
                }

            }

        }
    }

    void reserved(long value) {
    }

    /**
     * Looks only at presentMask, so stored field values do not count once their bits are clear.
     */
    public boolean isEmpty() {
        return presentMask == 0;
    }

    /**
     * Equal means the same presence mask and equal values for each present field; fields whose
     * bits are clear are ignored. other must not be null.
     */
    boolean equalsProps(ParagraphProperties other) {
        if (presentMask != other.presentMask) {
            return false;
        }

        if (presentMask == 0) {
            return true;
        }

        // The whole valueMask is compared when any of the four low bits is present, including
        // value bits whose own presence bit is clear.
        if (hasFlag(15)) {
            if (valueMask != other.valueMask) {
                return false;
            }

        }

        if (hasFlag(128)) {
            if (leftIndent != other.leftIndent) {
                return false;
            }

        }

        if (hasFlag(16)) {
            if (TypeUtils.toBits(Integer.valueOf(rightIndent), 8) != TypeUtils.toBits(Integer.valueOf(other.rightIndent), 8)) {
                return false;
            }

        }

        if (hasFlag(64)) {
            if (spaceBefore != other.spaceBefore) {
                return false;
            }

        }

        if (hasFlag(32)) {
            // Colours are compared by their value, not by reference.
            if (bulletInfo.getColorValue() != other.bulletInfo.getColorValue()) {
                return false;
            }

        }

        if (hasFlag(2048)) {
            if (alignment != other.alignment) {
                return false;
            }

        }

        if (hasFlag(4096)) {
            if (lineSpacing != other.lineSpacing) {
                return false;
            }

        }

        if (hasFlag(8192)) {
            if (spaceAfter != other.spaceAfter) {
                return false;
            }

        }

        if (hasFlag(16384)) {
            if (defaultTabSize != other.defaultTabSize) {
                return false;
            }

        }

        if (hasFlag(256)) {
            if (fontStyle != other.fontStyle) {
                return false;
            }

        }

        if (hasFlag(1024)) {
            if (tabCount != other.tabCount) {
                return false;
            }

        }

        if (hasFlag(32768)) {
            if (hangingIndent != other.hangingIndent) {
                return false;
            }

        }

        if (hasFlag(1048576)) {
            if (!ruler.isEqual(other.ruler)) {
                return false;
            }

        }

        if (hasFlag(65536)) {
            if (fontAlignment != other.fontAlignment) {
                return false;
            }

        }

        if (hasFlag(917504)) {
            if (wrapFlags != other.wrapFlags) {
                return false;
            }

        }

        if (hasFlag(2097152)) {
            if (textDirection != other.textDirection) {
                return false;
            }

        }

        if (hasFlag(0x80_0000)) {
            if (bulletFlags != other.bulletFlags) {
                return false;
            }

        }

        if (hasFlag(0x200_0000)) {
            if (hasBullet != other.hasBullet) {
                return false;
            }

        }

        if (hasFlag(0x100_0000)) {
            if (!extraSpacing.isEqual(other.extraSpacing)) {
                return false;
            }

        }
        return true;
    }

    /**
     * 0x108500 joins the bits of ruler, hangingIndent, tabCount and fontStyle; the result is true
     * when any of them is present.
     */
    public boolean hasExtendedFlags() {
        return hasFlag(0x108500);
    }

    public void setHasExtendedFlags(boolean value) {
        // Passing true changes nothing; false clears all four of those bits.
        if (!value) {
            setFlag(0x108500, false);
        }
    }

    protected boolean hasFlag(int flag) {
        return (presentMask & flag) != 0;
    }

    protected void setFlag(int mask, boolean value) {
        // OR then XOR clears exactly the mask bits when value is false: 0x90 with mask 0x10 stays
        // 0x90 and then becomes 0x80.
        presentMask |= mask;
        if (!value) {
            presentMask ^= mask;
        }
    }

    protected byte getBitState(int mask) {
        // Returns -1 when the presence bit is clear, else 1 or 0 from the same bit of valueMask;
        // getBitState(4) checks presence bit 4 and value bit 4.
        int bit = toBitIndex(mask);
        if (!hasFlag(bit)) {
            return -1;
        }

        return ((int) (valueMask & mask) != 0) ? (byte) 1 : 0;
    }

    protected void setBitState(int mask, byte value) {
        int pi = toBitIndex(mask);
        // -1 clears only the presence bit and leaves the old value bit in valueMask; 0 or 1 sets
        // presence and then clears or sets the value bit.
        if (value == -1) {
            presentMask = (int) pi | presentMask;
            presentMask = (int) presentMask ^ pi;
        } else {
            presentMask = (int) pi | presentMask;
            valueMask = (int) mask | valueMask;
            if (value == 0) {
                valueMask = (int) valueMask ^ mask;
            }
        }

    }

    private int toBitIndex(int mask) {
        // Keeps only the low nibble, so any higher bits in the mask are dropped; a mask with none
        // of the low four bits throws InvalidOperationException.
        int tmp = mask & 15;
        if (tmp == 0) {
            throw new InvalidOperationException();
        }

        return tmp;
    }

    protected byte getFontState(int mask) {
        // Like getBitState, but the presence bit sits 17 places above the mask and the value lives
        // in wrapFlags: mask 2 checks presence bit 0x40000.
        int bit = toFontIndex(mask);
        if (!hasFlag(bit)) {
            return -1;
        }

        return ((int) (wrapFlags & mask) != 0) ? (byte) 1 : 0;
    }

    protected void setFontState(int mask, byte value) {
        int pi = toFontIndex(mask);
        // -1 clears the presence bit only. Other values set it and write the bit into wrapFlags,
        // so readFrom, writeTo and getSize handle the word once any wrap bit is present.
        if (value == -1) {
            presentMask = (int) pi | presentMask;
            presentMask = (int) presentMask ^ pi;
        } else {
            presentMask = (int) pi | presentMask;
            wrapFlags = (int) mask | wrapFlags;
            if (value == 0) {
                wrapFlags = (int) wrapFlags ^ mask;
            }
        }

    }

    // maps a wrap flag bit onto its presence bit (bits 17..19)
    private int toFontIndex(int mask) {
        // Shifts the mask up 17 places and keeps bits 17 to 19: mask 4 gives 0x80000, while mask 8
        // gives 0x100000, which falls outside and throws.
        int tmp = TypeUtils.castToInt(TypeUtils.toLong((long) mask, 10) << 17, 10) & 917504;
        if (tmp == 0) {
            throw new InvalidOperationException();
        }

        return tmp;
    }

    // The setters below take the PFMasks bits of MS-PPT 2.9.20 TextPFException: a value sets the
    // field and its presence bit, an empty holder (or null) clears the bit.

    public void setHasBullet(byte value) {
        setBitState(1, value);
    }

    public void setBulletHasFont(byte value) {
        setBitState(2, value);
    }

    public void setBulletHasColor(byte value) {
        setBitState(4, value);
    }

    public void setBulletHasSize(byte value) {
        setBitState(8, value);
    }

    public void setCharWrap(byte value) {
        setFontState(1, value);
    }

    public void setWordWrap(byte value) {
        setFontState(2, value);
    }

    public void setOverflow(byte value) {
        setFontState(4, value);
    }

    public void setBulletChar(ValueHolder<Short> value) {
        // The value is stored in leftIndent under bit 128. An empty holder clears the bit but
        // leaves the old field value, which getBulletChar then hides.
        if (value != null && value.hasValue()) {
            leftIndent = value.getValue().shortValue();
        }
        setFlag(128, value != null && value.hasValue());
    }

    public void setBulletFontRef(ValueHolder<Integer> value) {
        if (value != null && value.hasValue()) {
            // Masked to 16 bits to fit the unsigned word writeTo emits: -1 becomes 65535.
            rightIndent = value.getValue().intValue() & 0xFFFF;
        }
        setFlag(16, value != null && value.hasValue());
    }

    public void setBulletSize(ValueHolder<Short> value) {
        if (value != null && value.hasValue()) {
            spaceBefore = value.getValue().shortValue();
        }
        setFlag(64, value != null && value.hasValue());
    }

    public void setBulletColor(Color2 value) {
        // Null clears both the field and bit 32.
        bulletInfo = value;
        setFlag(32, value != null);
    }

    public void setAlignment(ValueHolder<Integer> value) {
        if (value != null && value.hasValue()) {
            alignment = value.getValue().intValue();
        }
        setFlag(2048, value != null && value.hasValue());
    }

    public void setLineSpacing(ValueHolder<Short> value) {
        if (value != null && value.hasValue()) {
            lineSpacing = value.getValue().shortValue();
        }
        setFlag(4096, value != null && value.hasValue());
    }

    public void setSpaceBefore(ValueHolder<Short> value) {
        // Stored in spaceAfter under bit 8192, the same pair that getSpaceBefore reads.
        if (value != null && value.hasValue()) {
            spaceAfter = value.getValue().shortValue();
        }
        setFlag(8192, value != null && value.hasValue());
    }

    public void setSpaceAfter(ValueHolder<Short> value) {
        // Stored in defaultTabSize under bit 16384, and read back by getSpaceAfter.
        if (value != null && value.hasValue()) {
            defaultTabSize = value.getValue().shortValue();
        }
        setFlag(16384, value != null && value.hasValue());
    }

    public void setLeftMargin(ValueHolder<Short> value) {
        if (value != null && value.hasValue()) {
            fontStyle = value.getValue().shortValue();
        }
        setFlag(256, value != null && value.hasValue());
    }

    public void setIndent(ValueHolder<Short> value) {
        if (value != null && value.hasValue()) {
            tabCount = value.getValue().shortValue();
        }
        setFlag(1024, value != null && value.hasValue());
    }

    public void setDefaultTabSize(ValueHolder<Short> value) {
        if (value != null && value.hasValue()) {
            // Stored in hangingIndent under bit 32768, and read back by getDefaultTabSize.
            hangingIndent = value.getValue().shortValue();
        }
        setFlag(32768, value != null && value.hasValue());
    }

    public void setBulletSettings(BulletSettings value) {
        ruler = value;
        setFlag(1048576, value != null);
    }

    public void setFontAlign(ValueHolder<Integer> value) {
        if (value != null && value.hasValue()) {
            fontAlignment = value.getValue().intValue();
        }
        setFlag(65536, value != null && value.hasValue());
    }

    public void setTextDirection(ValueHolder<Integer> value) {
        if (value != null && value.hasValue()) {
            textDirection = value.getValue().intValue();
        }
        setFlag(2097152, value != null && value.hasValue());
    }

    // The accessors below give the same TextPFException fields by the names the paragraph
    // converter uses: a ValueHolder is empty where the presence bit is clear, a tri-state byte is
    // -1 there.

    private ValueHolder<Short> shortValue(int flag, short value) {
        // Builds a new holder on each call, empty when the bit is clear whatever the field holds.
        return hasFlag(flag) ? new ValueHolder<Short>(Short.valueOf(value)) : new ValueHolder<Short>();
    }

    private ValueHolder<Integer> intValue(int flag, int value) {
        return hasFlag(flag) ? new ValueHolder<Integer>(Integer.valueOf(value)) : new ValueHolder<Integer>();
    }

    /** fHasBullet: -1 unset, 0 or 1. */
    public byte getBulletType() {
        return getBitState(1);
    }

    public void setBulletType(byte value) {
        // This and the other paired setters below only forward to the setters above, so they use
        // the same bits and fields.
        setHasBullet(value);
    }

    /** fBulletHasFont: -1 unset, 0 or 1. */
    public byte isBulletHardFont() {
        return getBitState(2);
    }

    public void setBulletHardFont(byte value) {
        setBulletHasFont(value);
    }

    /** fBulletHasColor: -1 unset, 0 or 1. */
    public byte isBulletHardColor() {
        return getBitState(4);
    }

    public void setBulletHardColor(byte value) {
        setBulletHasColor(value);
    }

    /** fBulletHasSize: -1 unset, 0 or 1. */
    public byte getHeightMode() {
        return getBitState(8);
    }

    public void setHeightMode(byte value) {
        setBulletHasSize(value);
    }

    public ValueHolder<Short> getBulletChar() {
        return shortValue(128, leftIndent);
    }

    /** bulletFontRef: an index into the font collection. */
    public ValueHolder<Integer> getBulletFontIndex() {
        return intValue(16, rightIndent);
    }

    public void setBulletFontIndex(ValueHolder<Integer> value) {
        setBulletFontRef(value);
    }

    /** bulletSize: the bullet's size in percent of the text (25 to 400). */
    public ValueHolder<Short> getHeight() {
        return shortValue(64, spaceBefore);
    }

    public void setBulletHeight(ValueHolder<Short> value) {
        setBulletSize(value);
    }

    /** bulletColor, or null. */
    public Color2 getBulletColor() {
        // Null while bit 32 is clear, even if a colour object is still stored.
        return hasFlag(32) ? bulletInfo : null;
    }

    public ValueHolder<Integer> getAlignment() {
        return intValue(2048, alignment);
    }

    /** lineSpacing. */
    public ValueHolder<Short> getSpaceWithin() {
        return shortValue(4096, lineSpacing);
    }

    public void setSpaceWithin(ValueHolder<Short> value) {
        setLineSpacing(value);
    }

    public ValueHolder<Short> getSpaceBefore() {
        return shortValue(8192, spaceAfter);
    }

    public ValueHolder<Short> getSpaceAfter() {
        return shortValue(16384, defaultTabSize);
    }

    /** leftMargin. */
    public ValueHolder<Short> getMarginLeft() {
        return shortValue(256, fontStyle);
    }

    public void setMarginLeft(ValueHolder<Short> value) {
        setLeftMargin(value);
    }

    public ValueHolder<Short> getIndent() {
        return shortValue(1024, tabCount);
    }

    public ValueHolder<Short> getDefaultTabSize() {
        return shortValue(32768, hangingIndent);
    }

    /** The tabStops, or null. */
    public BulletSettings getTabEntries() {
        return hasFlag(1048576) ? ruler : null;
    }

    /** fontAlign. */
    public ValueHolder<Integer> getFontAlignment() {
        return intValue(65536, fontAlignment);
    }

    public void setFontAlignment(ValueHolder<Integer> value) {
        setFontAlign(value);
    }

    /** textDirection: 1 right to left. */
    public ValueHolder<Integer> getRightToLeft() {
        return intValue(2097152, textDirection);
    }

    public void setRightToLeft(ValueHolder<Integer> value) {
        setTextDirection(value);
    }

    /** fCharWrap (East Asian line breaking): -1 unset, 0 or 1. */
    public byte getEastAsianLineBreak() {
        return getFontState(1);
    }

    public void setEastAsianLineBreak(byte value) {
        setCharWrap(value);
    }

    /** fWordWrap: -1 unset, 0 or 1. */
    public byte getFrameMode() {
        return getFontState(2);
    }

    public void setFrameMode(byte value) {
        setWordWrap(value);
    }

    /** fOverflow (hanging punctuation): -1 unset, 0 or 1. */
    public byte getHangingPunctuation() {
        return getFontState(4);
    }

    public void setHangingPunctuation(byte value) {
        setOverflow(value);
    }

    // The bullet fields of the second group (MS-PPT 2.9.x TextPFException9: bulletBlipRef,
    // fBulletHasAutoNumber, bulletAutoNumberScheme), by the names the paragraph converter uses.

    /** fBulletHasAutoNumber: -1 unset, 1 an automatically numbered bullet, else 0. */
    public int getBulletKind() {
        if (!hasFlag(0x200_0000)) {
            return -1;
        }
        return hasBullet ? 1 : 0;
    }

    /** bulletAutoNumberScheme, or null. */
    public ParagraphExtension getNumbered() {
        return hasFlag(0x100_0000) ? extraSpacing : null;
    }

    /** bulletBlipRef: the index of the bullet's picture, or an empty holder. */
    public ValueHolder<Integer> getPictureIndex() {
        // bulletFlags is widened from short and keeps its sign, so a stored negative index comes
        // back negative.
        return intValue(0x80_0000, bulletFlags);
    }

    /**
     * Takes the properties the other one holds over these, keeping the ones it lacks (the
     * reverse of mergeFrom). A null argument does nothing.
     */
    public void copyFrom(ParagraphProperties other) {
        if (other == null) {
            return;
        }
        // Merging other first and this second lets other's values win wherever both are present,
        // since mergeFrom only fills gaps. Other with alignment 2, and this with alignment 1 and
        // lineSpacing 5, give alignment 2 and lineSpacing 5.
        ParagraphProperties result = new ParagraphProperties();
        result.mergeFrom(other);
        result.mergeFrom(this);
        // Every field is copied back because result is a separate object; its object fields end up
        // shared with other or with this.
        presentMask = result.presentMask;
        valueMask = result.valueMask;
        leftIndent = result.leftIndent;
        rightIndent = result.rightIndent;
        spaceBefore = result.spaceBefore;
        bulletInfo = result.bulletInfo;
        alignment = result.alignment;
        lineSpacing = result.lineSpacing;
        spaceAfter = result.spaceAfter;
        defaultTabSize = result.defaultTabSize;
        fontStyle = result.fontStyle;
        tabCount = result.tabCount;
        hangingIndent = result.hangingIndent;
        ruler = result.ruler;
        fontAlignment = result.fontAlignment;
        wrapFlags = result.wrapFlags;
        textDirection = result.textDirection;
        bulletFlags = result.bulletFlags;
        hasBullet = result.hasBullet;
        extraSpacing = result.extraSpacing;
    }
}
