package com.belvovio.watermark.internal.rtf.writer;

public class RubyInfo {
    public Object alignment;
    public Object baseFontSize;
    public Object fontSize;
    public Object languageId;
    public Object raise;

    /** The runs of the ruby text (w:rt) and of the base text (w:rubyBase), in order. */
    private final RubyRunList rubyText = new RubyRunList();
    private final RubyRunList rubyBase = new RubyRunList();

    /** The run formatting of the ruby text, which it takes from its base text where it has no style. */
    private final CharacterProperties attributes = new CharacterProperties();

    CharacterProperties getAttributes() {
        return attributes;
    }

    RubyRunList getRubyText() {
        return rubyText;
    }

    RubyRunList getRubyBase() {
        return rubyBase;
    }

}
