/*
 * Decodes an 8-byte little-endian structure into a type code, three flags and three 16-bit values.
 * parse reports its several outputs through one-element array parameters. The constructor
 * therefore copies each field into an array, calls parse, and copies the results back. The fields
 * have getters only, so they stay fixed after construction.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumBase;

public class SgStructure {
    public SgStructure(byte[] data) {
        int[] shapeTypeRef = new int[1];
        shapeTypeRef[0] = this.shapeType;
        boolean[] flagARef = new boolean[1];
        flagARef[0] = this.flagA;
        boolean[] flagBRef = new boolean[1];
        flagBRef[0] = this.flagB;
        boolean[] flagCRef = new boolean[1];
        flagCRef[0] = this.flagC;
        int[] valueARef = new int[1];
        valueARef[0] = this.valueA;
        int[] valueBRef = new int[1];
        valueBRef[0] = this.valueB;
        int[] valueCRef = new int[1];
        valueCRef[0] = this.valueC;
        this.parse(data, shapeTypeRef, flagARef, flagBRef, flagCRef, valueARef, valueBRef, valueCRef);
        this.shapeType = shapeTypeRef[0];
        this.flagA = flagARef[0];
        this.flagB = flagBRef[0];
        this.flagC = flagCRef[0];
        this.valueA = valueARef[0];
        this.valueB = valueBRef[0];
        this.valueC = valueCRef[0];
    }

    private int shapeType;

    public int getShapeType() {
        return this.shapeType;
    }

    private boolean flagA;

    public boolean isFlagA() {
        return this.flagA;
    }

    private boolean flagB;

    public boolean isFlagB() {
        return this.flagB;
    }

    private boolean flagC;

    public boolean isFlagC() {
        return this.flagC;
    }

    private int valueA;

    public int getValueA() {
        return this.valueA;
    }

    private int valueB;

    public int getValueB() {
        return this.valueB;
    }

    private int valueC;

    public int getValueC() {
        return this.valueC;
    }

    /**
     * Throws ArgumentException unless data is exactly 8 bytes. Bytes 0-1 form the flag word, whose
     * bits 8192, 16384 and 32768 become flagA, flagB and flagC. Its low byte is the type code,
     * which must be a defined FormulaOperation or PresentationFormatException is thrown. Bytes
     * 2-3, 4-5 and 6-7 then become valueA, valueB and valueC.
     */
    private void parse(byte[] data, int[] shapeType, boolean[] flagA, boolean[] flagB, boolean[] flagC, int[] valueA, int[] valueB, int[] valueC) {
        if((data == null) || (data.length != 8)) {
            throw new ArgumentException ("The 'data' parameter should be byte[8] array.", "data");
        }

        int startIndex = 0;
        int flags = LittleEndian.readUInt16(data, startIndex);
        startIndex += 2;
        flagA[0] = (0 != (((flags & 65535) & 8192) & 65535));
        flagB[0] = (0 != (((flags & 65535) & 16384) & 65535));
        flagC[0] = (0 != (((flags & 65535) & 32768) & 65535));
        // Bits 256 through 4096 of the word are not read. For example, word 0xA00E sets flagC
        // (0x8000) and flagA (0x2000), and its low byte 0x0E gives type 14, SumAngle.
        int shapeTypeValue = ((flags & 65535) & 255);
        if (!EnumBase.isDefined(TypeUtils.typeOf(FormulaOperation.class), shapeTypeValue)) {
            throw new PresentationFormatException("Wrong sgf value in [ms-odraw] 2.2.58 SG structure.");
        }
        shapeType[0] = shapeTypeValue;
        valueA[0] = LittleEndian.readUInt16(data, startIndex);
        startIndex += 2;
        valueB[0] = LittleEndian.readUInt16(data, startIndex);
        startIndex += 2;
        valueC[0] = LittleEndian.readUInt16(data, startIndex);
    }
}
