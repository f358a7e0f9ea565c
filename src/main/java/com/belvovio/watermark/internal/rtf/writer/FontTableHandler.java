/*
 * Reads the RTF font table. Each \f word or type-3 group starts a new RtfFontEntry, and later
 * words set its charset, family and pitch. Text gives the font's name, alternate name, panose
 * bytes or embedded font records. A font is flushed to the context's font name cache when the next
 * font begins, and once more when the table destination (type 2) ends. At that end, the document
 * default fonts take the name of the header's default font index, and each default-font key stored
 * by the header handler is turned into a font name. If the font under key 235 is unavailable, the
 * far-east layout setting is switched off.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.common.FontCharsetUtil;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

final class FontTableHandler extends DestinationHandler {
    /**
     * onAttribute depends on these positions: 0 is \f, 1 is \fcharset, 2 to 7 are the family words
     * mapped to families 0 to 5, 8 is \fprq and 9 is \fdbminor.
     */
    private static final AttributeNameIndex FONT_CONTROL_WORDS = new AttributeNameIndex("\\f", "\\fcharset", "\\fnil", "\\froman", "\\fswiss", "\\fmodern", "\\fscript", "\\fdecor", "\\fprq", "\\fdbminor");
    private RtfFontEntry currentFont;
    /**
     * Stays -1 until the first font starts, so flushFont skips the placeholder entry created in
     * the constructor.
     */
    private int fontIndex;
    /**
     * Set by \fdbminor and cleared by the next name that is applied.
     */
    private boolean useMincho;

    FontTableHandler(RangeContext rangecontext) {
        super(rangecontext);
        currentFont = new RtfFontEntry();
        fontIndex = -1;
        useMincho = false;
    }

    @Override
    final void onStart(RtfControlWord rtfcontrolword) throws Exception {
        switch (getCurrentDestination().getType()) {
            default:
                break;

            case 3: // '\003'
                beginFont(rtfcontrolword);
                break;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 2: // '\002'
                // The last font in the table has no following \f to flush it, so it is flushed
                // here.
                flushFont();
                CharacterProperties characterproperties;
                (characterproperties = getDocument().getStyleDefaults().getDocDefaultFonts()).setName(context.getFontNameByIndex(context.getHeaderState().getDefaultFontIndex()));
                CharacterProperties defaultfonts = context.getHeaderState().getDefaultFonts();
                int i = 0;
                do {
                    // Walks every key in the header's default fonts. Each stored value is a font
                    // index, resolved through the cache with its fallback to the default font.
                    if (i >= defaultfonts.getCount()) {
                        break;
                    }
                    int j = defaultfonts.getKeyAt(i);
                    String s = context.getFontNameByIndex((Integer) defaultfonts.get(j));
                    characterproperties.setProperty(j, RtfFontNames.fromName(s));
                    // Only key 235 is checked against the available fonts; the other keys never
                    // change the layout setting.
                    if (j == 235 && !FontCharsetUtil.isFontAvailable(getDocument().getFontSettings(), s))
                        context.getDocument().getSettings().compatibilitySettings.setUseFELayout(false);
                    i++;
                } while (true);
                break;

            default:
                break;
        }
    }

    @Override
    final void onAttribute(RtfControlWord rtfcontrolword) throws Exception {
        switch (FONT_CONTROL_WORDS.indexOf(rtfcontrolword.getName())) {
            case 0: // '\0'
                beginFont(rtfcontrolword);
                break;

            case 1: // '\001'
                currentFont.setCharset(rtfcontrolword.getParameter());
                break;

            case 2: // '\002'
                currentFont.setFamily(0);
                break;

            case 3: // '\003'
                currentFont.setFamily(1);
                break;

            case 4: // '\004'
                currentFont.setFamily(2);
                break;

            case 5: // '\005'
                currentFont.setFamily(3);
                break;

            case 6: // '\006'
                currentFont.setFamily(4);
                break;

            case 7: // '\007'
                currentFont.setFamily(5);
                break;

            case 8: // '\b'
                currentFont.setPitch(rtfcontrolword.getParameter());
                break;

            case 9: // '\t'
                useMincho = true;
                break;

            default:
                onUnknownAttribute(rtfcontrolword);
                break;
        }
    }

    @Override
    final void onText(RtfControlWord rtfcontrolword) {
        switch (getCurrentDestination().getType()) {
            default:
                break;

            case 3: // '\003'
                applyFontName(rtfcontrolword);
                break;

            case 4: // '\004'
                currentFont.setAltName(rtfcontrolword.getText());
                break;

            case 5: // '\005'
                byte abyte0[];
                // Panose data is kept only when exactly 10 bytes arrive; any other length is
                // ignored.
                if ((abyte0 = rtfcontrolword.getBytes()).length == 10)
                    currentFont.setPanose(abyte0);
                break;

            case 2: // '\002'
                // Empty text in the table destination is ignored, so it cannot clear a name that
                // was already set.
                if (currentFont == null || StringUtil.isNullOrEmpty(rtfcontrolword.getText()))
                    break;
                applyFontName(rtfcontrolword);
                break;

            case 6: // '\006'
                RtfControlWord rtfcontrolword1 = rtfcontrolword;
                FontTableHandler fonttablehandler = this;
                DocumentSettings documentsettings;
                (documentsettings = context.getDocument().getSettings()).hasCompressedFontData = false;
                int j1 = rtfcontrolword1.getTextLength();
                int recordLength;
                // Each record starts with its length in 16-bit units.
                for (int offset = 0; offset < j1; offset += recordLength) {
                    // The stored unit count is doubled to give a byte length; for example, a
                    // stored 40 gives 80 bytes, and offset then advances by 80.
                    recordLength = ColorUtils.readInt32(rtfcontrolword1.getByteRange(offset, 8), 0) << 1;
                    // Parsing stops at a zero or negative length, or at a length larger than what
                    // remains. For example, a length of 80 when only 60 bytes remain stops the
                    // loop.
                    if (recordLength <= 0 || recordLength > j1 - offset)
                        break;
                    byte abyte1[];
                    String s = ColorUtils.decodeString(abyte1 = rtfcontrolword1.getByteRange(offset, recordLength));
                    // The font style is derived from the decoded record text after trailing NUL
                    // characters are trimmed and the text is lowercased.
                    int j6 = FontStyleResolver.parseStyle(StringHelper.trimEnd(s, '\0').toLowerCase());
                    boolean flag;
                    if (flag = ColorUtils.isCompressed(abyte1))
                        documentsettings.hasCompressedFontData = true;
                    // The whole record, including its length prefix, is added to the current font.
                    fonttablehandler.currentFont.addEmbeddedFont(abyte1, 0, j6, flag);
                }
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType rangenodetype) {
        switch (rangenodetype.getType()) {
            case 6: // '\006'
                // Entering this destination marks the document as having embedded font data, then
                // control falls through so this handler also reads it.
                getDocument().getSettings().hasEmbeddedFontData = true;
                // fall through

            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
                return this;
        }
        // Any other nested type returns null.
        return null;
    }

    private void beginFont(RtfControlWord rtfcontrolword) throws Exception {
        // The previous font is flushed before being replaced, so its name and charset are not
        // lost.
        flushFont();
        currentFont = new RtfFontEntry();
        fontIndex = rtfcontrolword.getParameter();
        // Charset 1 acts as a placeholder. If no \fcharset replaces it, flushFont derives a
        // charset from the font name instead.
        currentFont.setCharset(1);
    }

    private void flushFont() {
        // A font without an index or without a name is dropped here.
        if (fontIndex >= 0 && StringUtil.hasContent(currentFont.getName())) {
            RtfFontEntry rtffontentry;
            if ((rtffontentry = currentFont).getCharset() == 1)
                rtffontentry.setCharset(FontCharsetUtil.getCharsetForFont(rtffontentry.getName()));
            context.getFontNameCache().addFont(fontIndex, currentFont);
        }
    }

    private void applyFontName(RtfControlWord rtfcontrolword) {
        if (!rtfcontrolword.hasNoText()) {
            RtfFontEntry rtffontentry = currentFont;
            String s = rtfcontrolword.getCleanText();
            FontTableHandler fonttablehandler = this;
            String s1 = s;
            Integer integer;
            // The name becomes MS Mincho only when all of these hold: \fdbminor was seen, the text
            // is Times New Roman, a default font is stored under key 235, and that stored index
            // equals this font's index. For example, \f3 with key 235 set to 3 qualifies.
            if (!fonttablehandler.useMincho || !"Times New Roman".equals(s) || (integer = (Integer) fonttablehandler.context.getHeaderState().getDefaultFonts().get(235)) == null || fonttablehandler.fontIndex != integer)
                s1 = s;
            else
                s1 = "MS Mincho";
            // The flag is cleared in either case, so one \fdbminor affects at most one name.
            fonttablehandler.useMincho = false;
            rtffontentry.setName(s1);
        }
    }
}
