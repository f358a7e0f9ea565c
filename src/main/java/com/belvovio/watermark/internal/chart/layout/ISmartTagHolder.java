package com.belvovio.watermark.internal.chart.layout;

/**
 * The properties of a text run (a:rPr, ECMA-376 Part 1, 21.1.2.3.9) that a run keeps beside its
 * character formatting: the bookmark it links to (@bmk), whether its smart tags are clean
 * (@smtClean), its language (@lang) and the font settings its appliers set (@b, @i, @u, @sz,
 * @kern, @cap), as SmartTagRun implements it.
 */
public interface ISmartTagHolder extends ITextProperties {
    String getBookmarkId();

    void setBookmarkId(String value);

    boolean getSmartTagClean();

    void setSmartTagClean(boolean value);

    String getLanguageId();

    void setFontBold(byte value);

    void setFontItalic(byte value);

    void setFontUnderline(byte value);

    void setFontHeight(float value);

    void setKerningMinimalSize(float value);

    void setTextCapType(byte value);

    /** The hyperlink a click on the run follows (a:hlinkClick). */
    SpanTarget getStartRange();

    void setStartRange(SpanTarget value);

    /** The hyperlink a mouse-over of the run follows (a:hlinkMouseOver). */
    SpanTarget getEndRange();

    void setEndRange(SpanTarget value);

    default SpanTarget getSmartTagLink() {
        return getStartRange();
    }

    default void setSmartTagLink(SpanTarget value) {
        setStartRange(value);
    }

    default SpanTarget getSmartTagAlias() {
        return getEndRange();
    }

    default void setSmartTagAlias(SpanTarget value) {
        setEndRange(value);
    }

    // The run's fonts (a:latin, a:ea, a:cs, a:sym) under the names the PPT writer (core
    // ParagraphConverter.writeRunProps) gives them: it resolves each through
    // ConversionContext.resolveFont(FontDefinition, String) and FontCache.getIndex(int,
    // FontDefinition), so a "font name" there is the font element.

    /** The Latin font (= {@link #getLatinFont()}). */
    default FontDefinition getLatinFontName() {
        return getLatinFont();
    }

    /** The East Asian font (= {@link #getEastAsianFont()}). */
    default FontDefinition getEastAsianFontName() {
        return getEastAsianFont();
    }

    /** The complex script font (= {@link #getComplexScriptFont()}). */
    default FontDefinition getComplexFontName() {
        return getComplexScriptFont();
    }

    /** The symbol font (= {@link #getSymbolFont()}). */
    default FontDefinition getSymbolFontName() {
        return getSymbolFont();
    }
}
