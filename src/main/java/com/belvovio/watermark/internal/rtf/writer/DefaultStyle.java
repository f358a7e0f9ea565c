package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formatting a document takes where neither its text nor its styles set any (ECMA-376 part 1,
 * 17.7.5 docDefaults): the default run and paragraph properties, which load options may give in
 * place of the document's own.
 */
public final class DefaultStyle {
    private final CharacterProperties runProperties;
    private final ParagraphProperties2 paragraphProperties;

    public DefaultStyle(CharacterProperties runProperties, ParagraphProperties2 paragraphProperties) {
        this.runProperties = runProperties;
        this.paragraphProperties = paragraphProperties;
    }

    /**
     * Defaults that set nothing, so that the defaults of each property apply.
     */
    static DefaultStyle createDefault() {
        return new DefaultStyle(new CharacterProperties(), new ParagraphProperties2());
    }

    public CharacterProperties getRunProperties() {
        return runProperties;
    }

    public ParagraphProperties2 getParagraphProperties() {
        return paragraphProperties;
    }
}
