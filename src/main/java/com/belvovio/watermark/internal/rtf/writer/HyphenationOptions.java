package com.belvovio.watermark.internal.rtf.writer;

/**
 * How the lines of a paragraph are hyphenated (ECMA-376 17.15.1.10 autoHyphenation, 17.15.1.53
 * hyphenationZone, 17.3.1.34 suppressAutoHyphens): whether words are hyphenated automatically,
 * whether the paragraph leaves it off, the zone at the right edge within which a line is not
 * broken by a hyphen (thousandths of a point; 0.25 inch by default) and the language (an LCID)
 * the words are hyphenated by.
 */
final class HyphenationOptions {
    private final boolean autoHyphenation;
    private final boolean disabled;
    private final int hyphenationZone;
    private final int language;

    HyphenationOptions(boolean autoHyphenation, boolean disabled, int hyphenationZone, int language) {
        this.autoHyphenation = autoHyphenation;
        this.disabled = disabled;
        this.hyphenationZone = hyphenationZone;
        this.language = language;
    }

    /**
     * No automatic hyphenation, the default zone of 360 twips, US English.
     */
    static HyphenationOptions getDefault() {
        return new HyphenationOptions(false, false, 18000, 0x0409);
    }

    boolean getAutoHyphenation() {
        return autoHyphenation;
    }

    /**
     * Whether the paragraph is left out of hyphenation (w:suppressAutoHyphens).
     */
    boolean isDisabled() {
        return disabled;
    }

    int getHyphenationZone() {
        return hyphenationZone;
    }

    int getLanguage() {
        return language;
    }
}
