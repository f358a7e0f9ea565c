/*
 * Applies the formatting modifiers in a DOC grpprl byte array to a run's properties. readSprms or
 * readSprmsFrom first stores the target properties in the shared fields, then hands the bytes to a
 * ChartModel parser. The parser calls back into handleModifier for each modifier. handleModifier
 * reads the operand from the given stream and writes it to an attribute key of the current
 * properties, or to the CharacterBuffer fields for special runs. Codes that are known but not
 * handled, and codes that are unknown, produce warnings rather than exceptions.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util2.FontUtils;

/**
 * Class for reading Sprms which control formatting of runs.
 */
final class CharacterSprmReader extends SprmReaderBase implements ModifierHandler
{
    /**
     * Buffer for run-level data that is not an attribute, such as the symbol font, the symbol
     * character and the special/object/OLE flags. Each case that writes it checks it for null
     * first, so callers may pass null when they only want attributes.
     */
    private CharacterBuffer charProps;

    /**
     * Parser built with this object as its modifier handler, so each parser.read call reports
     * every modifier back to handleModifier.
     */
    private ChartModel parser;

    /**
     * Initializes a new instance of this class.
     */
    CharacterSprmReader(RunProperties2 state) throws Exception
    {
        super(state);

        parser = new ChartModel(this, null, state.settings);
    }

    /**
     * Formatting is skipped entirely when the context says so, and the target fields are then left
     * untouched. Otherwise the fields are set before parsing because handleModifier writes through
     * them. completeProperties runs only after every modifier in grpprl has been applied.
     */
    final void readSprms(byte[] grpprl, CharacterProperties props, CharacterBuffer chpx) throws Exception
    {
        if (getContext().skipFormatting())
        {
            return;
        }

        this.attributes = props;
        charProps = chpx;

        parser.read(grpprl);
        completeProperties(props);
    }

    /**
     * Reads the modifiers into the properties (see readSprms), under the name the list reader
     * uses.
     */
    final void read(byte[] grpprl, CharacterProperties props, CharacterBuffer chpx) throws Exception
    {
        readSprms(grpprl, props, chpx);
    }

    /**
     * Parses modifiers for a table style: both the table style and its run properties are stored
     * so that handleModifier writes into the style's run properties. Unlike readSprms,
     * completeProperties is not called afterwards.
     */
    final void readSprmsFrom(byte[] grpprl, TableStyle tablePros) throws Exception
    {
        this.tableAttributes = tablePros;
        attributes = tablePros.getRunProperties();

        parser.read(grpprl);
    }

    /**
     * Interprets the modifier and all its attributes.
     */
    @Override
    public final boolean handleModifier(int modifier, int bytesRead, int modifierType, BinaryReader stream) throws Exception
    {
        // A modifier code that was not read as exactly two bytes is reported as handled without
        // consuming any operand.
        if (bytesRead != 2)
        {
            return true;
        }
        // The helpers applyAuthor, applyDate, readBorder and readShading read from this field, so
        // it must be set before the switch.
        reader = stream;

        switch (modifier)
        {
            // These codes are accepted and ignored; no operand is read here.
            case 0x0000:
            case 0x0802:
            case 0x486B:
                break;

            case 0x0044:
            case 0x6A03:
                if (charProps != null)
                {
                    charProps.location = reader.readInt32();
                    charProps.isSpecial = true;
                }
                break;

            case 0x004A:
                if (charProps != null)
                {
                    // The operand is a 16-bit font table index followed by a one-byte character
                    // code. The index is masked so that it is treated as unsigned.
                    charProps.symbolFont = getContext().fontTable.getFontName(reader.readUInt16() & 0xFFFF);
                    charProps.symbolChar = (char) (reader.readByte() & 0xFF);
                    // For a symbol font the character is moved into the 0xF000 range; for example,
                    // byte 0x41 becomes 0xF041.
                    if (FontUtils.isSymbolFont(charProps.symbolFont))
                    {
                        charProps.symbolChar |= 0xF000;
                    }
                    charProps.isSpecial = true;
                }
                break;

            case 0x004F:
            case 0x085A:
                this.attributes.setAttr(265, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x005D:
            {
                // A single font index is stored under two font keys, 230 and 240.
                short fontIndex = reader.readInt16();
                emitStringSprm(230, fontIndex);
                emitStringSprm(240, fontIndex);
            }

            break;

            case 0x006F:
            case 0x085C:
                this.attributes.setAttr(250, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0071:
            case 0x4A5E:
                emitStringSprm(270, reader.readInt16());
                break;

            case 0x0074:
            case 0x4A61:
                this.attributes.setAttr(350, reader.readUInt16() & 0xFFFF);
                break;

            case 0x0800:
                // Only a nonzero operand byte creates the revision; a zero byte leaves key 12
                // unset.
                if ((reader.readByte() & 0xFF) != 0)
                {
                    this.attributes.setAttr(12, new RevisionInfo(1));
                }
                break;

            case 0x0801:
                // As above, but revision 0 is stored under key 14.
                if ((reader.readByte() & 0xFF) != 0)
                {
                    this.attributes.setAttr(14, new RevisionInfo(0));
                }
                break;

            case 0x0806:
                if (charProps != null)
                {
                    charProps.isData = reader.readByte() == 1;
                }
                break;

            case 0x080A:
                if (charProps != null)
                {
                    charProps.isOle2 = reader.readByte() == 1;
                }
                break;

            case 0x0811:
                this.attributes.setAttr(132, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0818:
                this.attributes.setAttr(10, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0835:
                this.attributes.setAttr(60, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0836:
                this.attributes.setAttr(70, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0837:
                this.attributes.setAttr(80, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0838:
                this.attributes.setAttr(90, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0839:
                this.attributes.setAttr(100, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x083A:
                this.attributes.setAttr(110, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x083B:
                this.attributes.setAttr(120, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x083C:
                this.attributes.setAttr(130, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0854:
                this.attributes.setAttr(180, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0855:
                if (charProps != null)
                {
                    charProps.isSpecial = reader.readByte() == 1;
                }
                break;

            case 0x0856:
                if (charProps != null)
                {
                    charProps.isObject = reader.readByte() == 1;
                }
                break;

            case 0x0858:
                this.attributes.setAttr(170, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x085D:
                this.attributes.setAttr(260, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0868:
                this.attributes.setAttr(330, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0875:
                this.attributes.setAttr(440, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x0882:
                this.attributes.setAttr(268, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x2859:
                this.attributes.setAttr(310, reader.readByte() & 0xFF);
                break;

            case 0x286F:
            {
                // Only the values 0, 1, 2 and 255 are stored; any other byte is read and dropped,
                // so an earlier value for key 400 survives.
                int value = reader.readByte() & 0xFF;
                if (value == 0 || value == 1 || value == 2 || value == 0xFF)
                {
                    this.attributes.setAttr(400, value);
                }
            }

            break;

            case 0x2879:
                this.attributes.setAttr(45, reader.readByte() & 0xFF);
                break;

            case 0x2A0C:
                // The byte is a palette index that ColorConverter turns into a color. Compare
                // 0x6870, which writes the same key 160 from a 32-bit color reference.
                this.attributes.setAttr(20, ColorConverter.fromIco(reader.readByte() & 0xFF));
                break;

            case 0x2A34:
                // Uses the stream parameter directly; this is the same object as reader after the
                // assignment above.
                this.attributes.setAttr(770, stream.readByte() & 0xFF);
                break;

            case 0x2A3E:
                int type = reader.readByte() & 0xFF;
                // The accepted underline types are stored as they are. Any other value, for
                // example 5, logs a warning and stores 0 instead.
                switch (type)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 20:
                    case 23:
                    case 25:
                    case 26:
                    case 27:
                    case 39:
                    case 43:
                    case 55:
                        this.attributes.setAttr(140, type);
                        break;

                    default:
                        this.warn("Invalid underline type read, used defaults.");
                        this.attributes.setAttr(140, 0);
                        break;
                }

                break;

            case 0x2A42:
                this.attributes.setAttr(160, ColorConverter.fromIco(reader.readByte() & 0xFF));
                break;

            case 0x2A48:
                this.attributes.setAttr(210, reader.readByte() & 0xFF);
                break;

            case 0x2A53:
                this.attributes.setAttr(300, toBoolEx(reader.readByte() & 0xFF));
                break;

            case 0x2A83:
                // The operand byte is consumed and discarded.
                reader.readByte();
                break;

            case 0x2A86:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0x2A90:
            case 0x4807:
            case 0x4A60:
            case 0xCA62:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0x4804:
                // The cast requires the current attributes to be CharacterProperties; otherwise a
                // ClassCastException is thrown.
                applyAuthor(((CharacterProperties) this.attributes).getInsertRevision());
                break;

            case 0x4845:
                this.attributes.setAttr(200, (int) reader.readInt16());
                break;

            case 0x484B:
                this.attributes.setAttr(220, reader.readUInt16() & 0xFFFF);
                break;

            case 0x484E:
                // Two consecutive bytes go to two keys in order: the first to 460 and the second
                // to 470.
                this.attributes.setAttr(460, reader.readByte() & 0xFF);
                this.attributes.setAttr(470, reader.readByte() & 0xFF);
                break;

            case 0x4852:
                this.attributes.setAttr(290, reader.readUInt16() & 0xFFFF);
                break;

            case 0x485F:
                this.attributes.setAttr(340, reader.readUInt16() & 0xFFFF);
                break;

            case 0x4863:
                applyAuthor(((CharacterProperties) this.attributes).getDeleteRevision());
                break;

            case 0x4866:
                // Shading is read in the older 80 format here; 0xCA71 reads the same key 370 in
                // the newer format.
                readShading80(370);
                break;

            case 0x4867:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0x486D:
            {
                int value = reader.readUInt16() & 0xFFFF;
                // The value 1024 is skipped, leaving key 380 as it was. 0x4873 writes the same key
                // with no such filter.
                if (value != 1024)
                {
                    this.attributes.setAttr(380, value);
                }
            }

            break;

            case 0x486E:
            {
                int value = reader.readUInt16() & 0xFFFF;
                if (value != 1024)
                {
                    this.attributes.setAttr(390, value);
                }
            }

            break;

            case 0x4873:
                this.attributes.setAttr(380, reader.readUInt16() & 0xFFFF);
                break;

            case 0x4874:
                this.attributes.setAttr(390, reader.readUInt16() & 0xFFFF);
                break;

            case 0x4888:
                this.attributes.setAttr(490, (int) reader.readInt16());
                break;

            case 0x4A30:
                // The keys listed in styleResetKeys are cleared before the style index is set.
                // Values from modifiers earlier in the same grpprl are therefore lost for those
                // keys, while later modifiers still apply.
                this.attributes.removeAttributes(styleResetKeys);
                this.attributes.setAttr(50, (int) reader.readInt16());
                break;

            case 0x4A3D:
            {
                // One font index is fanned out to all four font keys: 230, 270, 235 and 240.
                short fontIndex = reader.readInt16();
                emitStringSprm(230, fontIndex);
                emitStringSprm(270, fontIndex);
                emitStringSprm(235, fontIndex);
                emitStringSprm(240, fontIndex);
            }

            break;

            case 0x4A41:
            {
                // One value is written to three keys: 380, 340 and 390.
                int value = reader.readUInt16() & 0xFFFF;
                this.attributes.setAttr(380, value);
                this.attributes.setAttr(340, value);
                this.attributes.setAttr(390, value);
            }

            break;

            case 0x4A43:
            case 0xCA49:
                this.attributes.setAttr(190, reader.readUInt16() & 0xFFFF);
                break;

            case 0x4A4F:
                emitStringSprm(230, reader.readInt16());
                break;

            case 0x4A50:
                emitStringSprm(235, reader.readInt16());
                break;

            case 0x4A51:
                emitStringSprm(240, reader.readInt16());
                break;

            case 0x6805:
                applyDate(((CharacterProperties) this.attributes).getInsertRevision());
                break;

            case 0x680E:
                if (charProps != null)
                {
                    charProps.location = reader.readInt32();
                }
                break;

            case 0x6815:
                this.attributes.setAttr(30, reader.readInt32());
                break;

            case 0x6816:
                this.attributes.setAttr(40, reader.readInt32());
                break;

            case 0x6817:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0x6864:
                applyDate(((CharacterProperties) this.attributes).getDeleteRevision());
                break;

            case 0x6865:
                // The second argument selects the border operand layout; 0xCA72 writes the same
                // key 360 with layout 3.
                readBorder(360, 2);
                break;

            case 0x6870:
                this.attributes.setAttr(160, ColorConverter.fromColorRef(reader.readInt32()));
                break;

            case 0x6877:
                this.attributes.setAttr(450, ColorConverter.fromColorRef(reader.readInt32()));
                break;

            case 0x6887:
                this.attributes.setAttr(480, reader.readInt32());
                break;

            case 0x6A09:
                if (charProps != null)
                {
                    charProps.symbolFont = getContext().fontTable.getFontName(reader.readUInt16() & 0xFFFF);
                    // Unlike 0x004A, the character is a full 16-bit code and gets no 0xF000
                    // adjustment.
                    charProps.symbolChar = (char) reader.readUInt16();
                    charProps.isSpecial = true;
                }
                break;

            case 0x8840:
                this.attributes.setAttr(150, (int) reader.readInt16());
                break;

            case 0xC81A:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0xCA47:
            case 0xCA4C:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0xCA57:
                warnUnsupported("Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", modifier);
                break;

            case 0xCA71:
                readShading(370);
                break;

            case 0xCA72:
                readBorder(360, 3);
                break;

            case 0xCA76:
            {
                // Both 32-bit values are always read so the stream stays aligned. The pair is
                // stored only when the first value is positive.
                int curStyle = stream.readInt32();
                int prevStyle = stream.readInt32();
                if (curStyle > 0)
                {
                    this.attributes.setAttr(880, new ValuePair(curStyle, prevStyle));
                }
            }

            break;

            case 0xCA78:
            {
                BinaryReader stm = stream;
                ChangeFlags style = new ChangeFlags();
                // The operand is a 16-bit flag word followed by a 32-bit value, six bytes in all.
                int flag = stm.readUInt16() & 0xFFFF;

                style.setChanged((flag & 0x1) != 0);

                style.setPending((flag & 0x2) != 0);

                // Only the bits in mask 0x500 count, so the level is 0, 1, 4 or 5; for example,
                // flag 0x0500 gives (0x500 >> 8) = 5.
                style.setLevel((flag & 0x500) >> 8);

                style.setFormatting((flag & 0x1000) != 0);

                style.setFlags(stm.readInt32());

                this.attributes.setAttr(780, style);
            }

            break;

            case 0xCA85:
                readOperand(this, stream, modifierType, 0);
            break;

            case 0xCA89:
                // Fresh, empty CharacterProperties are installed as revision properties; no
                // operand is read here.
                setRevisionProperties(new CharacterProperties());
                break;

            default:
                // Only unknown codes make handleModifier return false; every other branch falls
                // through to return true.
                warn("Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", modifier);

                return false;
        }

        return true;
    }

    private void emitStringSprm(int modifier, int stringID)
    {
        // stringID comes from a signed 16-bit read, so an index above 0x7FFF arrives negative. The
        // name is looked up in the built-in font list or in the document font table, then passed
        // through RtfFontNames before being stored.
        String s = useBuiltInFonts() ? BuiltInFonts.getFontName(stringID) : getContext().fontTable.getFontName(stringID);
        this.attributes.setAttr(modifier, RtfFontNames.get(s));
    }

    /**
     * Gets author name from the table and assigns it to the specified property.
     */
    private void applyAuthor(RevisionInfo property) throws Exception
    {
        // The index is read before the null check, so the two-byte operand is consumed even when
        // there is no revision to update.
        short index = reader.readInt16();
        if (property != null)
        {
            property.setAuthor(getContext().authorTable.getAuthor(index));
        }
    }

    /**
     * Unpacks date from DWORD and assigns it to the specified property.
     */
    private void applyDate(RevisionInfo property) throws Exception
    {
        // The 32-bit operand is always read and unpacked by FieldFactory, whether or not a
        // revision exists.
        DateTime date = FieldFactory.unpackDateTime(reader.readInt32());
        if (property != null)
        {
            property.setDateTime(date);
        }
    }

    /**
     * Converts a DOC BoolEx operand to its value.
     */
    private LanguageCode toBoolEx(int value)
    {
        // Recognised values are 0x00, 0x01, 0x80 and 0x81. Any other byte, such as 0x02, logs a
        // warning and falls back to TRUE.
        switch (value)
        {
            case 0x00:
                return LanguageCode.FALSE;
            case 0x01:
                return LanguageCode.TRUE;
            case 0x80:
                return LanguageCode.MATCH_STYLE;
            case 0x81:
                return LanguageCode.INVERT_STYLE;
        }

        this.warn("Invalid BoolEx value occurred, ignored.");
        return LanguageCode.TRUE;
    }

    // Attribute keys removed before a character style index is applied.
    private static int[] styleResetKeys = new int[] {
            10,
            12,
            14,
            20,
            30,
            40,
            132,
            265,
            400,
            10010
    };
}
