package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * An @counter-style rule (CSS Counter Styles 3, CSSCounterStyleRule, rule type 11): the name of
 * the counter style and its descriptors, each null where the rule leaves it out.
 */
public class EntityReferenceNode implements com.belvovio.watermark.internal.engine.core.pd.internal.nodes.Node {
    private final String name;
    private final String type;
    private final String glyphs;
    private final String prefix;
    private final String suffix;
    private final String fallback;

    public EntityReferenceNode(String name, String type, String glyphs, String prefix, String suffix, String fallback) {
        this.name = name;
        this.type = type;
        this.glyphs = glyphs;
        this.prefix = prefix;
        this.suffix = suffix;
        this.fallback = fallback;
    }

    public String getName() {
        return name;
    }

    /** How the counter values are made from the glyphs (the system descriptor). */
    public String getType() {
        return type;
    }

    /** The symbols of the counter style (the symbols descriptor). */
    public String getGlyphs() {
        return glyphs;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFallback() {
        return fallback;
    }

    /** The rule type: 11, counter-style. */
    @Override
    public int getNodeType() {
        return 11;
    }
}
