/*
 * Parses a layer text block from a big-endian stream into a TypeToolObjectSetting. canRead checks
 * an eight-byte signature and key. read then takes fixed-size records in stream order: a header
 * holding a version and a six-value transform matrix, a counted list of fonts, a counted list of
 * style records, a text record with placement and selection values, and a counted list of line
 * entries. The bytes left up to the declared block length are read last, and the colour values
 * come from them. Each read moves the stream forward, so the order of the reads must stay as it
 * is.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers.TaggedBlockReader;
import com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers.layerresources.CharacterRecord;
import com.belvovio.watermark.internal.psd.layers.layerresources.FontInfo;
import com.belvovio.watermark.internal.psd.layers.layerresources.TextStyleRecord;
import com.belvovio.watermark.internal.psd.layers.layerresources.TypeToolObjectSetting;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.util.TypeHelper;

public class LayerTextReader implements TaggedBlockReader {

    @Override
    public boolean canRead(Stream stream, int length){
        // Stays false when fewer than eight bytes come back. The eight bytes are consumed whether
        // or not they match.
        boolean result = false;
        byte[] signature = new byte[8];
        if (stream.read(signature) == 8) {
            // '8BIM' signature followed by the 'tySh' key
            result = BigEndianConverter.toInt32(signature, 0) == 943868237 && 1954108264 == BigEndianConverter.toInt32(signature, 4);}
            return result;}

    @Override
    public TaggedBlock read(Stream stream, int length){
        // The first 12 bytes are read, and the int at offset 8 is taken as the block length. That
        // length is counted from the position right after those bytes.
        int blockLength = BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 12), 8);
        // The start position, together with blockLength, fixes where the trailing bytes end (see
        // the final read below).
        long startPosition = stream.getPosition();
        // The 54 bytes are 2 for the version, 48 for six 8-byte doubles at offsets 2, 10, …, 42,
        // then the font version at 50 and the font count at 52.
        byte[] data = PascalStringIO.readBytes(stream, 54);
        TypeToolObjectSetting setting = new TypeToolObjectSetting();
        setting.setVersion(BigEndianConverter.toInt16(data, 0));
        double[] matrix = new double[6];
        for (int index = 0; index < matrix.length; ++index) {
            matrix[index] = BigEndianConverter.toDouble(data, 2 + index * 8);}
        setting.setTransformMatrix(matrix);
        setting.setFontVersion(BigEndianConverter.toInt16(data, 50));
        // The count is signed, so a negative value makes the array allocation throw.
        short fontCount = BigEndianConverter.toInt16(data, 52);
        FontInfo[] fonts = new FontInfo[fontCount];
        for (int fontIndex = 0; fontIndex < fontCount; ++fontIndex) {
            // Each font is a 6-byte head (int16 at 0, int32 at 2), three Pascal strings, then a
            // 10-byte tail (int16 at 0, int32 at 2 and 6).
            byte[] fontData = PascalStringIO.readBytes(stream, 6);
            fonts[fontIndex] = new FontInfo();
            fonts[fontIndex].setMarkValue(BigEndianConverter.toInt16(fontData, 0));
            fonts[fontIndex].setFontTypeData(BigEndianConverter.toInt32(fontData, 2));
            fonts[fontIndex].setFontName(PascalStringIO.readPascalString(stream));
            fonts[fontIndex].setFontFamily(PascalStringIO.readPascalString(stream));
            fonts[fontIndex].setFontStyle(PascalStringIO.readPascalString(stream));
            fontData = PascalStringIO.readBytes(stream, 10);
            fonts[fontIndex].setScriptValue(BigEndianConverter.toInt16(fontData, 0));
            fonts[fontIndex].setDesignAxes(BigEndianConverter.toInt32(fontData, 2));
            fonts[fontIndex].setDesignVectorValue(BigEndianConverter.toInt32(fontData, 6));}
        setting.setFonts(fonts);
        short styleCount = BigEndianConverter.toInt16(PascalStringIO.readBytes(stream, 2), 0);
        TextStyleRecord[] styles = new TextStyleRecord[styleCount];
        for (int styleIndex = 0; styleIndex < styleCount; ++styleIndex) {
            styles[styleIndex] = new TextStyleRecord();
            // Each style record is 26 bytes: two int16 values, five int32 values at offsets 4 to
            // 20, then two flag bytes at 24 and 25.
            byte[] styleData = PascalStringIO.readBytes(stream, 26);
            // This is read unsigned and then cast back to short, so values above 32767 wrap to
            // negative.
            styles[styleIndex].setMarkValue((short) BigEndianConverter.toUInt16(styleData, 0));
            styles[styleIndex].setFaceMarkValue(BigEndianConverter.toInt16(styleData, 2));
            styles[styleIndex].setSizeValue(BigEndianConverter.toInt32(styleData, 4));
            styles[styleIndex].setTrackingValue(BigEndianConverter.toInt32(styleData, 8));
            styles[styleIndex].setKerningValue(BigEndianConverter.toInt32(styleData, 12));
            styles[styleIndex].setLeadingValue(BigEndianConverter.toInt32(styleData, 16));
            styles[styleIndex].setBaseShiftValue(BigEndianConverter.toInt32(styleData, 20));
            // Any non-zero flag byte counts as true. The last byte of the 26, index 25, is the
            // rotate flag.
            styles[styleIndex].setAutoKern((styleData[24] & 255) > 0);
            styles[styleIndex].setRotateDown((styleData[styleData.length - 1] & 255) > 0);}
        setting.setStyles(styles);
        // The 28-byte text record holds an int16 type, six int32 values at offsets 2 to 22, and
        // the int16 line count at 26.
        byte[] textData = PascalStringIO.readBytes(stream, 28);
        setting.setTypeValue(BigEndianConverter.toInt16(textData, 0));
        setting.setScaleFactor(BigEndianConverter.toInt32(textData, 2));
        setting.setCharacterCount(BigEndianConverter.toInt32(textData, 6));
        setting.setHorizontalPlacement(BigEndianConverter.toInt32(textData, 10));
        setting.setVerticalPlacement(BigEndianConverter.toInt32(textData, 14));
        setting.setSelectionStart(BigEndianConverter.toInt32(textData, 18));
        setting.setSelectionEnd(BigEndianConverter.toInt32(textData, 22));
        short lineCount = BigEndianConverter.toInt16(textData, 26);
        byte[] lineData = PascalStringIO.readBytes(stream, 4);
        // Each line entry takes 4 bytes, but only its first two bytes, a big-endian int16, are
        // used as the character.
        lineData = PascalStringIO.readBytes(stream, 4 * lineCount);
        CharacterRecord[] lines = new CharacterRecord[lineCount];
        for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
            lines[lineIndex] = new CharacterRecord();
            lines[lineIndex].setChar((short) TypeHelper.convert(Short.valueOf(BigEndianConverter.toInt16(lineData, lineIndex * 4)), 7));}
        setting.setLines(lines);
        // Reads whatever remains of the block. For example, start 100, length 200 and current
        // position 250 give 50 bytes. The colour reads below need at least 32 bytes here.
        data = PascalStringIO.readBytes(stream, (int) (startPosition + blockLength - stream.getPosition()));
        setting.setColorSpaceValue(BigEndianConverter.toInt16(data, 0));
        // Each component is one byte masked to 0..255, taken from the odd offsets 25, 27, 29 and
        // 31.
        setting.setRComponent((short) (data[25] & 255));
        setting.setGComponent((short) (data[27] & 255));
        setting.setBComponent((short) (data[29] & 255));
        setting.setAComponent((short) (data[31] & 255));
        // The whole trailing buffer is kept as well, colour bytes included.
        setting.setData(data);
        return setting;}}
