package com.belvovio.watermark.internal.core.api.impl.engine.css;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A rule of a style sheet (CSSOM CSSRule): its type (1 style, 3 import, 4 media, 5 font-face, 6
 * page, 0 any other at-rule), the selector or at-rule prelude, its declarations in order and, for a
 * media rule, the rules it holds.
 */
public class CssRule {
    public static final int UNKNOWN_RULE = 0;
    public static final int STYLE_RULE = 1;
    public static final int IMPORT_RULE = 3;
    public static final int MEDIA_RULE = 4;
    public static final int FONT_FACE_RULE = 5;
    public static final int PAGE_RULE = 6;

    private final int type;
    private final String selectorText;
    private final Map<String, String> declarations = new LinkedHashMap<String, String>();
    private final List<CssRule> rules = new ArrayList<CssRule>();

    public CssRule(int type, String selectorText) {
        this.type = type;
        this.selectorText = selectorText;
    }

    public int getType() {
        return this.type;
    }

    public String getSelectorText() {
        return this.selectorText;
    }

    /** The declarations, property name (lower case) to value; a later one of a name replaces it. */
    public Map<String, String> getDeclarations() {
        return this.declarations;
    }

    /** The value of the property, or the empty string (CSSStyleDeclaration.getPropertyValue). */
    public String getPropertyValue(String name) {
        String value = this.declarations.get(name.toLowerCase(java.util.Locale.ROOT));
        return value == null ? "" : value;
    }

    /** The rules a media rule holds. */
    public List<CssRule> getRules() {
        return this.rules;
    }
}
