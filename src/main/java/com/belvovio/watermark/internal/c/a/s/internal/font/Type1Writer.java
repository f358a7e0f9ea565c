/*
 * Handles the named operators of a font's top dictionary. readOperator maps each name to a
 * handler, and each handler pulls its operands from the context's reader and stores them in the
 * FormatType35 record. In binary mode, the handlers for offset-valued operators also write the
 * operator into the output stream, adding the matching offset from the CharStringTable, and then
 * set the enabled flag. So in binary mode, setCharStrings must be called before any such handler
 * runs, or getCharStrings() returns null and the addition fails. Handlers that take several
 * operands store them in the reverse of the order they were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;

class Type1Writer extends ContextBase implements StreamAccessor
{
    /**
     * Receives the written operators only in binary mode, and is exposed through getStream.
     */
    private ByteArrayStream output;
    private ArrayList2 stack;
    private boolean finished;
    /**
     * Set at construction; it decides whether offset-valued operators are written to the output as
     * well as being recorded.
     */
    private boolean binary;

    /**
     * Supplies the offsets added in binary mode. It stays null until setCharStrings is called.
     */
    private CharStringTable charStrings;
    
    public Type1Writer(ParserContext context, FormatType35 fontData, boolean binary)
    {
        // The output and stack start empty, and charStrings stays null until setCharStrings is
        // called.
        super(context);
        this.fontData = fontData;
        this.output = new ByteArrayStream();
        this.stack = new ArrayList2();
        this.binary = binary;
        init();
    }

    private FormatType35 fontData;
    
    private void init()
    {
    }

    /**
     * A name's position in this table is its case number in readOperator. Inserting or reordering
     * names changes which handler runs.
     */
    private static final NameTable operators = new NameTable(
            "version",
            "Notice",
            "FullName",
            "FamilyName",
            "Weight",
            "FontBBox",
            "UniqueID",
            "XUID",
            "charset",
            "Encoding",
            "CharStrings",
            "Private",
            "Copyright",
            "isFixedPitch",
            "ItalicAngle",
            "UnderlinePosition",
            "UnderlineThickness",
            "PaintType",
            "CharstringType",
            "FontMatrix",
            "StrokeWidth",
            "SyntheticBase",
            "PostScript",
            "BaseFontName",
            "BaseFontBlend",
            "ROS",
            "CIDFontVersion",
            "CIDFontRevision",
            "CIDFontType",
            "CIDCount",
            "UIDBase",
            "FDArray",
            "FDSelect",
            "FontName");

    @Override
    public void readOperator(String s)
    {
        // Names with no matching case, including whatever index indexOf returns for an unknown
        // name, fall through the switch and change nothing.
        switch (operators.indexOf(s))
        {
            case 0:
                readVersion();
                break;

            case 1:
                readNotice();
                break;

            case 2:
                readFullName();
                break;

            case 3:
                readFamilyName();
                break;

            case 4:
                readWeight();
                break;

            case 5:
                readFontBBox();
                break;

            case 6: // UniqueID
                readUniqueID();
                break;

            case 7: // XUID
                readXUID();
                break;

            case 8: // charset
                readCharset();
                break;

            case 9: // Encoding
                readEncoding();
                break;

            case 10: // CharStrings
                readCharStrings();
                break;

            case 11: // Private
                readPrivate();
                break;

            case 12:
                readCopyright();
                break;

            case 13:
                readIsFixedPitch();
                break;

            case 14:
                readItalicAngle();
                break;

            case 15:
                readUnderlinePosition();
                break;

            case 16:
                readUnderlineThickness();
                break;

            case 17:
                readPaintType();
                break;

            case 18: // CharstringType
                readCharstringType();
                break;

            case 19: // FontMatrix
                readFontMatrix();
                break;

            case 20: // StrokeWidth
                readStrokeWidth();
                break;

            case 21: // SyntheticBase
                readSyntheticBase();
                break;

            case 22: // PostScript
                readPostScript();
                break;

            case 23: // BaseFontName
                readBaseFontName();
                break;

            case 24: // BaseFontBlend
                readBaseFontBlend();
                break;

            case 25: // ROS
                readROS();
                break;

            case 26: // CIDFontVersion
                readCIDFontVersion();
                break;

            case 27: // CIDFontRevision
                readCIDFontRevision();
                break;

            case 28: // CIDFontType
                readCIDFontType();
                break;

            case 29: // CIDCount
                readCIDCount();
                break;

            case 30: // UIDBase
                readUIDBase();
                break;

            case 31:
                readFDArray();
                break;

            case 32:
                readFDSelect();
                break;

            case 33: // FontName
                readFontName();
                break;

        }
    }

    //region Top DICT Operators
    
    public final void readVersion()
    {
        // This handler and the other single-operand handlers read exactly one number, so each call
        // consumes one operand from the reader.
        double value = getReader().readNumber();
        fontData.version = TypeUtils.scale(value, 14);
    }
    
    public final void readNotice()
    {
        double value = getReader().readNumber();
        fontData.notice = TypeUtils.scale(value, 14);
    }
    
    public final void readFullName()
    {
        double value = getReader().readNumber();
        fontData.fullName = TypeUtils.scale(value, 14);
    }
    
    public final void readFamilyName()
    {
        double value = getReader().readNumber();
        fontData.familyName = TypeUtils.scale(value, 14);
    }
    
    public final void readWeight()
    {
        double value = getReader().readNumber();
        fontData.weight = TypeUtils.scale(value, 14);
    }
    
    public final void readFontBBox()
    {
        double value = getReader().readNumber();
        double value1 = getReader().readNumber();
        double value2 = getReader().readNumber();
        double value3 = getReader().readNumber();
        // The first value read becomes the last constructor argument: reads a, b, c, d produce
        // FontBBox(d, c, b, a).
        fontData.fontBBox = new FontBBox(value3, value2, value1, value);
    }
    
    public final void readUniqueID()
    {
        double value = getReader().readNumber();
        fontData.uniqueId = TypeUtils.truncate(value, 14);
    }
    
    public final void readXUID()
    {
        // readCount sizes the array before any element is read. Filling from the end puts the
        // first number read in the last slot, which matches the reversal in readFontBBox.
        fontData.xuid = new double[getReader().readCount()];
        for (int i = fontData.xuid.length - 1; i >= 0; i--)
        {
            fontData.xuid[i] = getReader().readNumber();
        }

    }
    
    public final void readCharset()
    {
        double value = getReader().readNumber();
        fontData.charset = TypeUtils.truncate(value, 14);
        if (binary)
        {
            // The stored field keeps the operand without any added offset. The written copy adds
            // charsetOffset to the converted operand, encodes the sum, and is followed by operator
            // byte 15.
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().charsetOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)15);
            // Records that the output now holds at least one written operator; isEnabled reports
            // this flag.
            setEnabled(true);
        }
    }
    
    public final void readEncoding()
    {
        double value = getReader().readNumber();
        fontData.encoding = TypeUtils.truncate(value, 14);
        if (binary)
        {
            // Follows the same pattern as readCharset, using encodingOffset and operator byte 16.
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().encodingOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)16);
            setEnabled(true);
        }
    }
    
    public final void readCharStrings()
    {
        double value = getReader().readNumber();
        fontData.charStrings = TypeUtils.truncate(value, 14);
        if (binary)
        {
            // Adds charStringsOffset to the operand and ends with operator byte 18.
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().charStringsOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)18);
            setEnabled(true);
        }
    }
    
    public final void readPrivate()
    {
        // Takes two operands: the first read goes to privateOffset and the second to privateDict.
        // Only the first is written in binary mode, with the table's privateOffset added; the
        // second is recorded but not written.
        double value = getReader().readNumber();
        double value1 = getReader().readNumber();
        fontData.privateDict = TypeUtils.truncate(value1, 14);
        fontData.privateOffset = TypeUtils.truncate(TypeUtils.scale(value, 14), 10);
        if (binary)
        {
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().privateOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)18);
            setEnabled(true);
        }
    }
    
    public final void readCopyright()
    {
        double value = getReader().readNumber();
        fontData.copyright = TypeUtils.scale(value, 14);
    }
    
    public final void readIsFixedPitch()
    {
        double value = getReader().readNumber();
        fontData.isFixedPitch = Converter.booleanFromDouble(value);
    }
    
    public final void readItalicAngle()
    {
        double value = getReader().readNumber();
        fontData.italicAngle = TypeUtils.truncate(value, 14);
    }
    
    public final void readUnderlinePosition()
    {
        double value = getReader().readNumber();
        fontData.underlinePosition = TypeUtils.truncate(value, 14);
    }
    
    public final void readUnderlineThickness()
    {
        double value = getReader().readNumber();
        fontData.underlineThickness = TypeUtils.truncate(value, 14);
    }
    
    public final void readPaintType()
    {
        double value = getReader().readNumber();
        fontData.paintType = TypeUtils.toUnsignedInt(value, 14);
    }
    
    public final void readCharstringType()
    {
        double value = getReader().readNumber();
        fontData.charstringType = TypeUtils.toUnsignedInt(value, 14);
    }
    
    public final void readFontMatrix()
    {
        double value = getReader().readNumber();
        double value1 = getReader().readNumber();
        double value2 = getReader().readNumber();
        double value3 = getReader().readNumber();
        double value4 = getReader().readNumber();
        double value5 = getReader().readNumber();
        // Reads six numbers and stores them in reverse, so the sixth number read becomes element 0
        // of the matrix array.
        fontData.fontMatrix = new GlyphTransform(new double[]{value5, value4, value3, value2, value1, value});
    }
    
    public final void readStrokeWidth()
    {
        double value = getReader().readNumber();
        fontData.strokeWidth = TypeUtils.truncate(value, 14);
    }
    
    public final void readSyntheticBase()
    {
        double value = getReader().readNumber();
        fontData.copyright = TypeUtils.scale(value, 14);
    }
    
    public final void readPostScript()
    {
        double value = getReader().readNumber();
        fontData.postScript = TypeUtils.scale(value, 14);
    }
    
    public final void readBaseFontName()
    {
        double value = getReader().readNumber();
        fontData.baseFontName = TypeUtils.scale(value, 14);
    }
    
    /**
     * Reads no operand and records nothing.
     */
    public final void readBaseFontBlend()
    {
    }
    
    public final void readROS()
    {
        // Reads three operands and stores them in reverse: the third read is the registry, the
        // second the ordering, and the first the supplement.
        double value = getReader().readNumber();
        double value1 = getReader().readNumber();
        double value2 = getReader().readNumber();
        fontData.rosRegistry = TypeUtils.scale(value2, 14);
        fontData.rosOrdering = TypeUtils.scale(value1, 14);
        fontData.rosSupplement = TypeUtils.truncate(TypeUtils.scale(value, 14), 10);
        // This operator is the only one handled here that marks the font as CID-keyed; no other
        // handler in this class sets isCidFont.
        fontData.isCidFont = true;
    }
    
    public final void readCIDFontVersion()
    {
        double value = getReader().readNumber();
        fontData.cidFontVersion= TypeUtils.truncate(value, 14);
    }
    
    public final void readCIDFontRevision()
    {
        double value = getReader().readNumber();
        fontData.cidFontRevision= TypeUtils.truncate(value, 14);
    }
    
    public final void readCIDFontType()
    {
        double value = getReader().readNumber();
        fontData.cidFontType = TypeUtils.truncate(value, 14);
    }
    
    public final void readCIDCount()
    {
        double value = getReader().readNumber();
        fontData.cidCount = TypeUtils.truncate(value, 14);
    }
    
    public final void readUIDBase()
    {
        double value = getReader().readNumber();
        fontData.uidBase = TypeUtils.truncate(value, 14);
    }
    
    public final void readFDArray()
    {
        double value = getReader().readNumber();
        fontData.fdArray = TypeUtils.truncate(value, 14);
        if (binary)
        {
            // Adds fdArrayOffset to the operand and ends with the two-byte operator 12 36.
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().fdArrayOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)12);
            getStream().writeByte((byte)36);
            setEnabled(true);
        }
    }
    
    public final void readFDSelect()
    {
        double value = getReader().readNumber();
        fontData.fdSelect = TypeUtils.truncate(value, 14);
        if (binary)
        {
            // Adds fdSelectOffset to the operand and ends with the two-byte operator 12 37.
            byte[] bytes = FormatType36.encodeOffset(TypeUtils.toUnsignedInt(value, 14) + getCharStrings().fdSelectOffset);
            getStream().write(bytes, 0, bytes.length);
            getStream().writeByte((byte)12);
            getStream().writeByte((byte)37);
            setEnabled(true);
        }
    }
    
    public final void readFontName()
    {
        double value = getReader().readNumber();
        fontData.fontName = TypeUtils.scale(value, 14);
    }
    
    //endregion
    
    //region StreamAccessor Members
    
    @Override
    public final ByteArrayStream getStream()
    {
        return output;
    }
    
    @Override
    public final boolean isEnabled()
    {
        // Returns the flag that the binary handlers set. Nothing in this class clears it except a
        // call to setEnabled(false).
        return finished;
    }
    
    @Override
    public final void setEnabled(boolean value)
    {
        finished = value;
    }
    
    //endregion
    
    public final CharStringTable getCharStrings()
    {
        return charStrings;
    }
    
    public final void setCharStrings(CharStringTable value)
    {
        // Must be set before any offset-valued operator is handled in binary mode.
        charStrings = value;
    }

}
