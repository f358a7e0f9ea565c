package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A font face declaration of an ODF document (style:font-face): its style:name, the svg and style
 * font attributes, and its svg:font-face-src and svg:definition-src children.
 */
public class FontFaceDecl extends AttributesElement {

    public FontFaceDecl(XmlReader reader) {
        initFromReader(reader);
    }

    public FontFaceDecl() {
        initEmpty();
    }

    public final String getName() {
        return getString("style:name", null);
    }

    public final String getFontFamily() {
        return getString("svg:font-family", null);
    }

    public final String getFontFamilyGeneric() {
        return getString("style:font-family-generic", null);
    }

    public final String getFontPitch() {
        return getString("style:font-pitch", null);
    }

    public final String getFontCharset() {
        return getString("style:font-charset", null);
    }

    public abstract static class AddFontFaceDelegate extends Delegate {
    }

    public abstract static class AppendFontFaceDelegate extends Delegate {
    }
}
