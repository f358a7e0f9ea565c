/*
 * Reads, writes and plays one EMR_SMALLTEXTOUT record. read parses the fixed fields, the optional
 * clipping rectangle and the text, then rebuilds them as an EmrText block that a UnicodeTextRecord
 * parses. process draws that parsed text with the graphics mode and scales. getDataSize and
 * writeTo rebuild the record body from the fields, so read must run before any of the other three.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.bitmap.internal.codec.UnicodeTextRecord;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * EMR_SMALLTEXTOUT (MS-EMF 2.3.5.37): text at a point with no spacing array: the reference point,
 * the character count, the options, the graphics mode and scales, the clipping rectangle unless
 * ETO_NO_RECT (0x100) is set, then the characters, a byte each when ETO_SMALL_CHARS (0x200) is
 * set, else UTF-16. It is drawn as the EmrText of an EMR_EXTTEXTOUT of the same fields.
 */
public final class SmallTextRecord extends Record {
    private static final int ETO_NO_RECT = 0x100;
    private static final int ETO_SMALL_CHARS = 0x200;

    private int x;
    private int y;
    private int chars;
    private int options;
    private int graphicsMode;
    private float exScale;
    private float eyScale;
    private int[] bounds;
    private byte[] text;
    private UnicodeTextRecord textRecord;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        // The end of the record body, used below to check that the text fits inside it.
        int end = offset + length;
        x = ByteUtil.readInt(src, offset);
        y = ByteUtil.readInt(src, offset + 4);
        chars = ByteUtil.readInt(src, offset + 8);
        options = ByteUtil.readInt(src, offset + 12);
        graphicsMode = ByteUtil.readInt(src, offset + 16);
        // The two scales are little-endian 32-bit floats at offsets 20 and 24 of the body.
        ByteBuffer scales = ByteBuffer.wrap(src, offset + 20, 8).order(ByteOrder.LITTLE_ENDIAN);
        exScale = scales.getFloat();
        eyScale = scales.getFloat();
        // Seven 4-byte fields come before the optional rectangle.
        offset += 28;
        // bounds is set only here; getDataSize and writeTo treat a null bounds as a record with no
        // rectangle.
        if ((options & ETO_NO_RECT) == 0) {
            bounds = new int[] { ByteUtil.readInt(src, offset), ByteUtil.readInt(src, offset + 4), ByteUtil.readInt(src, offset + 8),
                    ByteUtil.readInt(src, offset + 12) };
            offset += 16;
        }
        boolean small = (options & ETO_SMALL_CHARS) != 0;
        // For example, with chars 5 the text takes 5 bytes when ETO_SMALL_CHARS is set and 10
        // bytes when it is not.
        int size = small ? chars : 2 * chars;
        // A negative count, or text that runs past the end of the body, throws an IOException.
        if (chars < 0 || size > end - offset) {
            throw new IOException("Error reading the text");
        }
        text = java.util.Arrays.copyOfRange(src, offset, offset + size);
        // The same text as an EmrText (MS-EMF 2.2.5) followed by its string.
        byte[] emrText = new byte[40 + size];
        ByteUtil.writeInt(emrText, 0, x);
        ByteUtil.writeInt(emrText, 4, y);
        ByteUtil.writeInt(emrText, 8, chars);
        ByteUtil.writeInt(emrText, 12, 40);
        // Both small-record flags are cleared, so the EmrText options hold neither of them.
        ByteUtil.writeInt(emrText, 16, options & ~(ETO_NO_RECT | ETO_SMALL_CHARS));
        // When the record has no rectangle, the rectangle 0, 0, -1, -1 is written in its place.
        int[] rect = bounds != null ? bounds : new int[] { 0, 0, -1, -1 };
        for (int i = 0; i < 4; i++) {
            ByteUtil.writeInt(emrText, 20 + 4 * i, rect[i]);
        }
        System.arraycopy(text, 0, emrText, 40, size);
        textRecord = new UnicodeTextRecord();
        // The last argument is !small, so the parse is told whether the text is two bytes a
        // character.
        textRecord.parse(emrText, 0, 0, !small);
    }

    @Override
    public int getRecordType() {
        return 108;
    }

    @Override
    public int getDataSize() {
        // The size is rounded up to a multiple of 4, for example 28 + 16 + 5 = 49 becomes 52.
        int size = 28 + (bounds != null ? 16 : 0) + text.length;
        return (size + 3) & ~3;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        // The return is start plus the padded size, so the caller moves past the padding bytes.
        int start = offset;
        ByteUtil.writeInt(dst, offset, x);
        ByteUtil.writeInt(dst, offset + 4, y);
        ByteUtil.writeInt(dst, offset + 8, chars);
        ByteUtil.writeInt(dst, offset + 12, options);
        ByteUtil.writeInt(dst, offset + 16, graphicsMode);
        ByteBuffer scales = ByteBuffer.wrap(dst, offset + 20, 8).order(ByteOrder.LITTLE_ENDIAN);
        scales.putFloat(exScale);
        scales.putFloat(eyScale);
        offset += 28;
        if (bounds != null) {
            for (int i = 0; i < 4; i++) {
                ByteUtil.writeInt(dst, offset + 4 * i, bounds[i]);
            }
            offset += 16;
        }
        // The padding bytes after the text are not written.
        System.arraycopy(text, 0, dst, offset, text.length);
        return start + getDataSize();
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        // The textRecord built by read is drawn here.
        context.drawText(metafile, textRecord, graphicsMode, exScale, eyScale);
    }
}
