package com.belvovio.watermark.internal.core.api.impl.engine.css;

/** An @font-face rule (CSSOM CSSFontFaceRule, type 5): its descriptors as declarations. */
public class CssFontFaceRule extends CssRule {
    public CssFontFaceRule() {
        super(FONT_FACE_RULE, "@font-face");
    }
}
