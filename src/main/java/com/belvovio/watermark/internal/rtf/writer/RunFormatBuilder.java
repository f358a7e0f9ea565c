package com.belvovio.watermark.internal.rtf.writer;

/**
 * Changes the character formatting of a span: it starts from the span's context and builds a new
 * one, leaving the context it started from (which other spans may share) as it was.
 */
final class RunFormatBuilder {
    private final CharacterContext context;

    private RunFormatBuilder(CharacterContext context) {
        this.context = context;
    }

    static RunFormatBuilder from(CharacterContext context) {
        return new RunFormatBuilder(context.copy());
    }

    /**
     * Whether the text is hidden (w:vanish).
     */
    void setHidden(boolean value) {
        context.setHidden(value);
    }

    static CharacterContext build(RunFormatBuilder builder) {
        return builder.context.copy();
    }
}
