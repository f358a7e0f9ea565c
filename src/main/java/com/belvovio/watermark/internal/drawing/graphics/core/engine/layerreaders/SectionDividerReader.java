/*
 * Recognizes tagged blocks with the type 8BIM and the key lsct, and builds a SectionDividerSetting
 * from their payload. readResource jumps past the eight-byte type and key, reads a big-endian
 * length and that many bytes. Which fields it fills depends on how long the payload is.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.BlockReader;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.SectionDividerSetting;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;

public class SectionDividerReader implements BlockReader {
    @Override
    public boolean matches(Stream s, int blockSize) {
        boolean result = false;

        final byte[] sign = new byte[8];
        if (s.read(sign) == 8) {
            final int typeID = BigEndianConverter.toInt32(sign, 0);
            final int signature = BigEndianConverter.toInt32(sign, 4);

            result = typeID == ('8' << 24 | 'B' << 16 | 'I' << 8
                    | (int) 'M')
                    && ('l' << 24 | 's' << 16 | 'c' << 8 | (int) 't') == signature;
        }

        return result;
    }

    @Override
    public TaggedBlock readResource(Stream s, int blockSize) {
        s.seek(8, 0);

        // reading tagged block's data
        final int length = BigEndianConverter.toInt32(PascalStringIO.readBytes(s, 4), 0);
        final byte[] data = PascalStringIO.readBytes(s, length);

        final SectionDividerSetting result = new SectionDividerSetting();

        // The section type is always taken from the first four payload bytes.
        result.setSectionType(BigEndianConverter.toInt32(data, 0));

        // From 12 bytes on, the payload must repeat the 8BIM signature at offset 4 and carry a
        // four-character ASCII blend mode key at offset 8. Example: length 12 sets the type and
        // blend key but no subtype.
        if (length >= 12) {
            final int resourceSignature = BigEndianConverter.toInt32(data, 4);
            if (resourceSignature != ('8' << 24 | 'B' << 16 | 'I' << 8
                    | (int) 'M')) {
                // A wrong signature throws, so no partly filled setting is returned.
                throw new ImageFormatException("Invalid section divider signature.");
            }

            final byte[] ascii = new byte[4];
            System.arraycopy(data, 8, ascii, 0, 4);
            String asc = ErrorCodes.EMPTY;

            result.setBlendModeKey(Encoding.getASCII().getString(ascii, 0, 4));

            // The subtype is read only when at least 16 bytes are present, taken as the int at
            // offset 12.
            if (length >= 16) {
                result.setSubtype(BigEndianConverter.toInt32(data, 12));
            }
        }

        return result;
    }
}
