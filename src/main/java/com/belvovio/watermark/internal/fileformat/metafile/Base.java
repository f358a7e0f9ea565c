package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;
import java.awt.font.TextAttribute;

/**
 * The font object of a font record (MS-WMF META_CREATEFONTINDIRECT): the Java font of
 * its Font object. The height is the em height in logical units (a negative height gives the
 * character height, a positive one the cell height, taken alike here); a weight of 600 or more
 * is bold; the escapement turns the text (tenths of a degree, counter-clockwise). Where the
 * device's mapping turns the y axis upside down, the glyphs are turned back so the text stays
 * upright.
 */
final class Base {
    private final Font font;

    Base(EmfRenderContext context, FontHeader header) {
        String name = header.faceName == null || header.faceName.isEmpty() ? Font.SANS_SERIF : header.faceName;
        int style = (header.weight >= 600 ? Font.BOLD : Font.PLAIN) | (header.italic != 0 ? Font.ITALIC : Font.PLAIN);
        float size = Math.abs(header.height) == 0 ? 12f : Math.abs(header.height);
        Font result = new Font(name, style, 1).deriveFont(size);
        if (header.underline != 0 || header.strikeOut != 0) {
            Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
            if (header.underline != 0) {
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            if (header.strikeOut != 0) {
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            }
            result = result.deriveFont(attributes);
        }
        AffineTransform transform = new AffineTransform();
        if (context.mirrored) {
            transform.scale(1, -1);
        }
        if (header.escapement != 0) {
            transform.rotate(-Math.toRadians(header.escapement / 10.0));
        }
        if (!transform.isIdentity()) {
            result = result.deriveFont(transform);
        }
        this.font = result;
    }

    Font getFont() {
        return font;
    }
}
