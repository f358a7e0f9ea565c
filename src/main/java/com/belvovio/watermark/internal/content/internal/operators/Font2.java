/*
 * A logical font object read from either a 16-bit or a 32-bit font record and turned into a
 * TextFont through the font catalog. Both readers keep the height, escapement, weight, style
 * booleans, charset and face name, skip width, orientation and the precision, quality and family
 * bytes, and then strip a leading '@' from the face name. Style flags are derived once and cached.
 * The handle is exposed through the save-count accessors, and getSize returns the code that
 * DeviceContext.selectObject treats as a font.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.content.core.render.internal.font.FontCatalog;
import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util2.CodePages;
import com.belvovio.watermark.internal.content.core.render.internal.util2.TextDecoder;

/**
 * Logical font GDI object.
 */
public class Font2 implements SaveStateful {
    /**
     * Masked to 0..255 when read; it selects the encoding of the 16-bit face name.
     */
    private int charSetCode;
    private int handle;
    private int styleFlags;
    /**
     * Signed; only its magnitude is used as the size.
     */
    private int height = 0;
    private int escapement = 0;
    private int weight = 0;
    private boolean italic;
    private boolean underline;
    private boolean strikeOut;
    private String faceName;

    public Font2() {
        this.styleFlags = 0;
        this.italic = false;
        this.underline = false;
        this.strikeOut = false;
        this.faceName = "Microsoft Sans Serif";
    }

    /**
     * Fields are read in record order, and charSetCode must be read before the face name because
     * getEncoding picks the code page from it.
     */
    public final void readFontSpec(WmfReader reader) {
        this.height = reader.readInt16();
        reader.readInt16(); // Width is not used.
        this.escapement = reader.readInt16();
        reader.readInt16(); // Orientation is not used.
        this.weight = reader.readInt16();
        this.italic = reader.readBoolean();
        this.underline = reader.readBoolean();
        this.strikeOut = reader.readBoolean();
        this.charSetCode = reader.readByte() & 0xff;
        reader.readByte(); // Out Precision flag.
        reader.readByte(); // Clip Precision.
        reader.readByte(); // Quality.
        reader.readByte(); // Pitch and Family.
        this.faceName = TextDecoder.decode(reader.readString(32, this.getEncoding()));
        this.trimVerticalPrefix();
    }

    /**
     * The 32-bit form starts with the object handle and stores the face name as 32 Unicode
     * characters, so the charset plays no part in decoding it.
     */
    public final void readFontRecord(EmfReader reader) {
        this.handle = reader.readInt32();
        this.height = reader.readInt32();
        reader.readInt32(); // Width is not used.
        this.escapement = reader.readInt32();
        reader.readInt32(); // Orientation is not used.
        this.weight = reader.readInt32();
        this.italic = reader.readBoolean();
        this.underline = reader.readBoolean();
        this.strikeOut = reader.readBoolean();
        this.charSetCode = reader.readByte() & 0xff;
        reader.readByte(); // Out Precision flag.
        reader.readByte(); // Clip Precision.
        reader.readByte(); // Quality.
        reader.readByte(); // Pitch and Family.
        this.faceName = TextDecoder.decode(reader.readUnicodeString(32));
        this.trimVerticalPrefix();
    }

    public final TextFont createFontInfo() {
        // Passes the constructor's default face name as the last argument.
        return FontCatalog.getInstance().createFontWithStyle(this.faceName, this.getFontSize(), this.getStyleFlags(), "Microsoft Sans Serif");
    }

    private int getStyleFlags() {
        // Cached after the first non-zero result: weight 700 or more adds 0x01, italic 0x02,
        // underline 0x04, strike-out 0x08; e.g. weight 700 with italic gives 0x03. A font with
        // none of these stays 0 and is recomputed on each call, and reading a new record does not
        // reset the cache.
        if (this.styleFlags != 0)
            return this.styleFlags;

        if (this.weight >= 700)
            this.styleFlags |= 0x01;
        if (this.italic)
            this.styleFlags |= 0x02;
        if (this.underline)
            this.styleFlags |= 0x04;
        if (this.strikeOut)
            this.styleFlags |= 0x08;

        return this.styleFlags;
    }

    private float getFontSize() {
        // E.g. height -16 gives 16; height 0 falls back to 12.
        if (this.height != 0) {
            return (float)
                    MathUtils.absInt(this.height);
        }

        return 12;
    }

    @Override
    public final int getSize() {
        return 6;
    }

    @Override
    public final int getSaveCount() {
        return handle;
    }

    @Override
    public final void setSaveCount(int handle) {
        this.handle = handle;
    }

    public final Encoding getEncoding() {
        return Encoding.getEncoding(CodePages.lookupCodePage(this.getCharSetCode(), 1252));
    }

    public final float getEscapement() {
        // The stored value divided by ten, e.g. 450 gives 45.0.
        return (float) this.escapement / 10;
    }

    public final String getFaceName() {
        return this.faceName;
    }

    public final void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public final int getCharSetCode() {
        return this.charSetCode;
    }

    private void trimVerticalPrefix() {
        /*
         * A face name starting with the '@' character loses that character
         * and its height is scaled down.
         */
        if (StringHelper.startsWith(this.faceName, "@")) {
            // E.g. "@Face" with height 20 becomes "Face" with height 16.
            this.height = TypeUtils.castToInt(MathUtils.roundToEven(this.height * 0.8),14);
            this.faceName = StringHelper.substringLength(this.faceName, 1, this.faceName.length() - 1);
        }
    }
}
