/*
 * Collects references to embedded font files. \fid sets the font id. Inside destination 135, the
 * text is resolved as a path relative to the document's original file name, and at the end of that
 * destination the path is registered under the current id in the context's embedded fonts. Type
 * 135 is the only nested destination accepted; any other type returns null.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;

final class FontFileHandler extends DestinationHandler {
    private static final AttributeNameIndex FONT_ID_WORDS = new AttributeNameIndex("\\fid");
    private int fontId;
    private String embeddedFontPath;

    FontFileHandler(RangeContext rangecontext) {
        super(rangecontext);
    }

    @Override
    final void onStart(RtfControlWord rtfcontrolword) {
        if (getCurrentDestination().getType() == 135)
            embeddedFontPath = null;
    }

    @Override
    final void onEnd() {
        if (getCurrentDestination().getType() == 135)
            context.getEmbeddedFonts().add(fontId, embeddedFontPath);
    }

    @Override
    final void onText(RtfControlWord rtfcontrolword) throws Exception {
        if (getCurrentDestination().getType() == 135)
            embeddedFontPath = PathUtil.resolveRelativePath(context.getDocument().getOriginalFileName(), rtfcontrolword.getText());
    }

    @Override
    final void onAttribute(RtfControlWord rtfcontrolword) throws Exception {
        switch (FONT_ID_WORDS.indexOf(rtfcontrolword.getName())) {
            case 0: // '\0'
                fontId = rtfcontrolword.getParameter();
                break;

            default:
                // Any other control word is only warned about; it is not passed on to a base
                // class.
                context.warnUnsupported(rtfcontrolword.getName());
                break;
        }
    }

    @Override
    final DestinationHandler createHandler(RangeNodeType rangenodetype) {
        switch (rangenodetype.getType()) {
            case 135: // '\207'
                return this;
        }
        return null;
    }
}
