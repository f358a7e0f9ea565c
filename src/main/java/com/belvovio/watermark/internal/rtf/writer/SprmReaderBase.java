package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * The base of the readers of a Word binary file's modifiers (sprms, MS-DOC 2.6): the reader's
 * state, the stream at the operand of the modifier being applied, the properties it is applied
 * to, and the operand structures several kinds of modifier share (Brc80 and Brc, Shd80 and Shd,
 * PropRMark; MS-DOC 2.9).
 */
abstract class SprmReaderBase
{
    private final RunProperties2 state;

    /** The stream positioned at the operand of the modifier being applied. */
    BinaryReader reader;

    /** The properties the modifiers are applied to. */
    AttributeCollection attributes;

    /** The table style whose properties are read, where one is. */
    TableStyle tableAttributes;

    /** A formatting revision (sprmCPropRMark) read from the modifiers, until it is applied. */
    private RevisionInfo pendingRevision;

    SprmReaderBase(RunProperties2 state)
    {
        this.state = state;
    }

    final RunProperties2 getContext()
    {
        return state;
    }

    /**
     * Whether font indexes name the built-in fonts: the document has no font table of its own.
     */
    final boolean useBuiltInFonts()
    {
        return state.fontTable == null || state.fontTable.getCount() == 0;
    }

    /**
     * Reports invalid content of the file, ignored or replaced.
     */
    final void warn(String message)
    {
        TableLayout.addIssue(state.warningCallback, 11, message);
    }

    /**
     * Reports invalid content about a modifier; "{0:x4}" in the message stands for its
     * identifier in four hexadecimal digits.
     */
    final void warn(String message, int modifier)
    {
        warn(formatModifier(message, modifier));
    }

    /**
     * Reports a modifier whose formatting is not read: that formatting is lost.
     */
    final void warnUnsupported(String message, int modifier)
    {
        if (state.warningCallback != null)
        {
            state.warningCallback.warning(new WarningInfo(1, 11, formatModifier(message, modifier)));
        }
    }

    private static String formatModifier(String message, int modifier)
    {
        return StringHelper.replace(message, "{0:x4}", String.format("%04x", modifier & 0xFFFF));
    }

    /**
     * Reads a border into the attribute: a Brc80 (version 2, 4 bytes: width in eighths of a
     * point, type, Ico, then space in points and the shadow and frame bits; all bits set is no
     * border) or a Brc (version 3, 8 bytes: a COLORREF, then width, type, space and the bits).
     */
    final void readBorder(int key, int version) throws Exception
    {
        BorderInfo border = new BorderInfo();
        int color;
        int width;
        int type;
        int bits;
        if (version == 2)
        {
            int value = reader.readInt32();
            if (value == -1)
            {
                border.setLineStyle(255);
                attributes.setAttr(key, border);
                return;
            }
            width = value & 0xFF;
            type = (value >>> 8) & 0xFF;
            border.setColor(ColorConverter.fromIco((value >>> 16) & 0xFF));
            bits = (value >>> 24) & 0xFF;
        }
        else
        {
            color = reader.readInt32();
            width = reader.readByte() & 0xFF;
            type = reader.readByte() & 0xFF;
            bits = reader.readUInt16() & 0xFFFF;
            border.setColor(ColorConverter.fromColorRef(color));
        }
        border.setLineStyle(type);
        border.setLineWidth(width / 8.0);
        border.setSpacing(bits & 0x1F);
        border.setShadow((bits & 0x20) != 0);
        border.setFrame((bits & 0x40) != 0);
        attributes.setAttr(key, border);
    }

    /**
     * Reads a Shd80 (2 bytes: the foreground and background Ico in 5 bits each, the pattern in
     * 6) into the attribute's shading.
     */
    final void readShading80(int key) throws Exception
    {
        int value = reader.readUInt16() & 0xFFFF;
        setShading(key, ColorConverter.fromIco(value & 0x1F), ColorConverter.fromIco((value >>> 5) & 0x1F), value >>> 10);
    }

    /**
     * Reads a Shd (10 bytes: the foreground and background COLORREF, the pattern) into the
     * attribute's shading.
     */
    final void readShading(int key) throws Exception
    {
        int fore = reader.readInt32();
        int back = reader.readInt32();
        int pattern = reader.readUInt16() & 0xFFFF;
        setShading(key, ColorConverter.fromColorRef(fore), ColorConverter.fromColorRef(back), pattern);
    }

    private void setShading(int key, Object fore, Object back, int pattern)
    {
        BorderBox shading = new BorderBox();
        shading.setForegroundColor(fore);
        shading.setBackgroundColor(back);
        shading.setTexture(pattern);
        attributes.setAttr(key, shading);
    }

    /**
     * Reads a PropRMark (MS-DOC 2.9.209: fPropRMark, the author index, the date): where it is
     * set, the properties are those before a formatting change (a revision of kind 2) that
     * completeProperties then gives the properties read.
     */
    final void setRevisionProperties(CharacterProperties formerProperties) throws Exception
    {
        boolean marked = (reader.readByte() & 0xFF) != 0;
        short author = reader.readInt16();
        int date = reader.readInt32();
        if (!marked)
        {
            pendingRevision = null;
            return;
        }
        RevisionInfo revision = new RevisionInfo(2);
        revision.setAuthor(state.authorTable.getAuthor(author));
        revision.setDateTime(FieldFactory.unpackDateTime(date));
        revision.setFormerProperties(formerProperties);
        pendingRevision = revision;
    }

    /**
     * Ends the reading of the properties: a formatting change read from them goes under key 16.
     */
    final void completeProperties(CharacterProperties properties)
    {
        if (pendingRevision != null)
        {
            properties.setAttr(16, pendingRevision);
            pendingRevision = null;
        }
    }

    /**
     * Reads the operand of a modifier of the type: size bytes where given, else the fixed size of
     * its spra (1, 1, 2, 4, 2, 2, -, 3) or, for a variable operand (spra 6), the size the byte
     * before it gives.
     */
    static byte[] readOperand(ModifierHandler handler, BinaryReader stream, int modifierType, int size) throws Exception
    {
        int count = size;
        if (count <= 0)
        {
            switch (modifierType)
            {
                case 0:
                case 1:
                    count = 1;
                    break;
                case 2:
                case 4:
                case 5:
                    count = 2;
                    break;
                case 3:
                    count = 4;
                    break;
                case 7:
                    count = 3;
                    break;
                default:
                    long position = stream.getBaseStream().getPosition();
                    stream.getBaseStream().setPosition(position - 1);
                    count = stream.readByte() & 0xFF;
                    break;
            }
        }
        return stream.readBytes(count);
    }
}
