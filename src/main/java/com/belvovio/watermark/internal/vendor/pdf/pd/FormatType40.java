package com.belvovio.watermark.internal.vendor.pdf.pd;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventHandler;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.JustifiedTextLine;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.TextLayout;

import java.util.Iterator;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.TabStopCollection;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.PageItemRef;

/**
 Text style of a paragraph; changes are forwarded to the formats of its lines.
 */
public final class FormatType40 extends TextStyle {
    private Paragraph paragraph;
    /**
     * True only while applyStyle runs; together with textRebuilt it lets rebuildText run just once
     * for the many setters that one style application calls.
     */
    private boolean applyingStyle = false;
    /**
     * Set by every rebuildText call and cleared at the start of applyStyle; outside applyStyle it
     * never stops a rebuild.
     */
    private boolean textRebuilt = false;
    private boolean linked = true;
    private TextRegion textRegion;
    /**
     * Tab stops of the paragraph; when non-null, font, size and font-style changes split off the
     * first segment if the text holds the tab marker.
     */
    private TabStopCollection tabStops;

    Paragraph getParagraph() {
        return this.paragraph;
    }

    void setParagraph(Paragraph value) {
        this.paragraph = value;
    }

    /** The paragraph this style belongs to (the same as getParagraph). */
    public Paragraph getOwner() {
        return getParagraph();
    }

    /** The same as setCharOffsetsSet. */
    public void setSpacingEnabled(boolean value) {
        setCharOffsetsSet(value);
    }

    /** The offsets after characters, keyed by character index (the same as getCharOffsets). */
    public GenericDictionary<Integer, Double> getSpacingMap() {
        return getCharOffsets();
    }

    /** The same as setCharOffsets. */
    public void setSpacingMap(GenericDictionary<Integer, Double> value) {
        setCharOffsets(value);
    }

    /**
     * Called through the paragraph's property-changed event: reapplies the base style first, then
     * repeats the underline and strike-out settings so their drawing matches the changed
     * paragraph.
     */
    private void onParagraphChanged(Object sender, EventArgs e) {
        if (hasBaseStyle()) {
            applyStyle(getBaseStyle());
        }
        if (isUnderlineSet()) {
            setUnderline(getUnderlineValue());
        }
        if (isStrikeOutSet()) {
            setStrikeOut(getStrikeOutValue());
        }
    }

    @Override
    public Matrix getMatrix() {
        if (hasMatrix())
            return getMatrixValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getMatrix() : new Matrix();
    }

    @Override
    public void setMatrix(Matrix value) {
        setMatrixSet(true);
        // Stored on this style before forwarding, so getMatrix returns it even when the paragraph
        // has no lines.
        this.applyMatrix(value);

        if (getParagraph().getLines().size() > 0) {
            if (getParagraph().getLines().size() > 0) {
                // Every line's format gets the same value; the loop runs from 1 to size inclusive
                // because lines are 1-based.
                for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                    getParagraph().getLines().getLine(i).getFormat().setMatrix(value);
                }
            }
        }
    }

    @Override
    public float getCharacterSpacing() {
        if (hasCharSpacing())
            return getCharSpacingValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getCharacterSpacing() : 0;
    }

    @Override
    public void setCharacterSpacing(float value) {
        setCharSpacingSet(true);
        setCharSpacingValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setCharacterSpacing(value);
            }
        }
    }


    @Override
    public float getHorizontalScaling() {
        // With no own value and no lines the result is 0, the same default used for character and
        // word spacing.
        if (hasHorizontalScaling())
            return getHorizontalScalingValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getHorizontalScaling() : 0;
    }

    /**
     Sets the horizontal scaling.
     @param value Horizontal scaling value.
     */
    @Override
    public void setHorizontalScaling(float value) {
        setHorizontalScalingSet(true);
        setHorizontalScalingValue(value);

        if (getParagraph().getLines().size() > 0) {
            if (getParagraph().getLines().size() > 0) {
                for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                    getParagraph().getLines().getLine(i).getFormat().setHorizontalScaling(value);
                }
            }
        }
    }


    @Override
    public float getWordSpacing() {
        if (hasWordSpacing())
            return getWordSpacingValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getWordSpacing() : 0;
    }

    /**
     Sets the text word spacing.
     */
    @Override
    public void setWordSpacing(float value) {
        setWordSpacingSet(true);
        setWordSpacingValue(value);
        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setWordSpacing(value);
            }
        }
    }


    @Override
    public boolean isSubscript() {
        // Subscript and superscript share one script flag, so setting either one makes both
        // getters answer from this style's own values.
        if (hasScript())
            return getSubscriptValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().isSubscript() : false;
    }

    @Override
    public void setSubscript(boolean value) {
        // Marks the shared script flag; the stored superscript value is left as it was, not
        // cleared here.
        setScriptSet(true);
        setSubscriptValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setSubscript(value);
            }
        }
    }

    @Override
    public boolean isInvisible() {
        if (hasInvisible())
            return getInvisibleValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().isInvisible() : false;
    }

    @Override
    public void setInvisible(boolean value) {
        setInvisibleSet(true);
        setInvisibleValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setInvisible(value);
            }
        }
    }

    @Override
    public boolean isSuperscript() {
        if (hasScript())
            return getSuperscriptValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().isSuperscript() : false;
    }

    @Override
    public void setSuperscript(boolean value) {
        setScriptSet(true);
        setSuperscriptValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setSuperscript(value);
            }
        }
    }

    @Override
    public boolean hasCharOffsets() {
        return getCharOffsetFlag();
    }

    @Override
    public void setCharOffsetsSet(boolean value) {
        setFlagValue(value);

        // Tested for null rather than for size; with an empty line list the loop simply does not
        // run.
        if (getParagraph().getLines() != null) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setCharOffsetsSet(value);
            }
        }
    }


    @Override
    public GenericDictionary<java.lang.Integer, java.lang.Double> getCharOffsets() {
        // Returns this style's own map, null when none was set; nothing is read from the lines.
        return getCharOffsetsValue();
    }

    @Override
    public void setCharOffsets(GenericDictionary<java.lang.Integer, java.lang.Double> value) {
        setCharOffsetsValue(value);
        // The flag follows the map: a null map clears it and also skips the forwarding below, so
        // the lines keep their previous offsets.
        setCharOffsetsSet(getCharOffsetsValue() != null);

        if (getParagraph().getLines() != null && getCharOffsetsValue() != null) {
            // offsets are kept per paragraph; each line gets the part that falls into its text
            int lineStart = 0;
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                PageItemRef line = getParagraph().getLines().getLine(i);

                // A new map per line, keyed by the index inside that line; keys at or past the
                // total text length reach no line.
                GenericDictionary<java.lang.Integer, java.lang.Double> lineOffsets = new GenericDictionary<java.lang.Integer, java.lang.Double>();
                for (int j = 0; j < line.getText().length(); j++) {
                    if (getCharOffsetsValue().containsKey(lineStart + j)) {
                        lineOffsets.addItem(j, getCharOffsetsValue().get_Item(lineStart + j));
                    }
                }

                line.getFormat().setCharOffsets(lineOffsets);

                // Advances by this line's text length so the next line's indexes continue where
                // this one ended.
                lineStart += line.getText().length();
            }
        }
    }

    boolean isLinked() {
        return this.linked;
    }

    void setLinked(boolean value) {
        this.linked = value;
    }

    public TabStopCollection getTabStops() {
        return this.tabStops;
    }

    /**
     Sets the tab stops collection.
     @param value Tab stops collection.
     */
    public void setTabStops(TabStopCollection value) {
        this.tabStops = value;
    }

    /**
     Gets the line spacing.
     @return Returns the line spacing.
     */
    @Override
    public float getLineSpacing() {
        if (hasLineSpacing())
            return getLineSpacingValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getLineSpacing() : 0;
    }

    /**
     Sets the line spacing.
     @param value Line spacing value.
     */
    @Override
    public void setLineSpacing(float value) {
        setLineSpacingSet(true);
        setLineSpacingValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setLineSpacing(value);
            }
        }
    }

    /**
     Gets the text color.

     @return Text color
     */
    @Override
    public DeviceColor getColor() {
        if (hasColor())
            return getColorValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getColor() : DeviceColor.BLACK;
    }

    @Override
    public void setColor(DeviceColor value) {
        setColorSet(true);
        setColorValue(value);

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setColor(value);
            }

            // redraw the decorations in the new color
            if (isUnderline()) {
                // Turning it off clears the old line and turning it on draws again with
                // getColorValue, which now holds the new color; nothing is drawn unless layout
                // mode is 1.
                setUnderline(false);
                setUnderline(true);
            }

            if (getStrikeOut()) {
                setStrikeOut(false);
                setStrikeOut(true);
            }
        }
    }

    /**
     * Sets the foreground of the text, that is its color (the nonstroking color used when the
     * glyphs are painted, ISO 32000-1, 9.3.6).
     */
    public void setForeground(DeviceColor value) {
        setColor(value);
    }

    /**
     * Sets the background of the text: the fill drawn behind the glyphs of the paragraph.
     */
    public void setBackground(DeviceColor value) {
        setFillColor(value);
    }

    @Override
    public void setFillColor(DeviceColor value) {
        // Stored first so the value is kept even when nothing can be drawn yet.
        setFillColorSet(true);
        setFillColorValue(value);

        // Drawing happens only in layout mode 1, which onLayoutChanged sets; before that the fill
        // color is only recorded.
        if (getLayoutMode() == 1 && this.getParagraph().getLines().size() > 0) {
            // One-element arrays handed to getLineRects so it can write values back through them;
            // their contents are not read here afterwards.
            int[] lineStart = {0};
            int[] lineEnd = {0};
            TextElement.applyFillColor(getParagraph().getGlyphMetrics(), toPdfColor(value), getParagraph().getLines().getLine(1).getElement().contentStream,
                    getParagraph().getLineRects(lineStart, lineEnd), getParagraph().getBoundingBox().getLLX(), getParagraph().getBoundingBox().getLLY(), getParagraph().getBoundingBox().getWidth(),
                    getParagraph().getBoundingBox().getHeight());
        }
    }

    /**
     Sets a value indicating whether this text has the underline attribute.
     */
    @Override
    public void setUnderline(boolean value) {
        setUnderlineSet(true);
        setUnderlineValue(value);

        if (getLayoutMode() == 1 && this.getParagraph().getLines().size() > 0) {
            int[] lineStart = {0}, lineEnd = {0};

            // Measured bounds of the paragraph, which set the extent passed to the decoration
            // drawing.
            Rectangle2 boundingBox = getParagraph().getMeasuredBounds();

            if (getUnderlineValue()) {
                TextElement.applyUnderline(getParagraph().getGlyphMetrics(), getParagraph().getLines().getLine(1).getElement().contentStream, getParagraph().getLineRects(lineStart, lineEnd), boundingBox.getLLX(), boundingBox.getLLY(), boundingBox.getWidth(), boundingBox.getHeight(), toPdfColor(getColorValue()));

            }

            if (!getUnderlineValue()) {
                TextElement.clearUnderline(getParagraph().getGlyphMetrics(), getParagraph().getLines().getLine(1).getElement().contentStream);
            }

        }
    }

    /**
     Sets a value indicating whether this text has the strikeOut attribute.
     */
    @Override
    public void setStrikeOut(boolean value) {
        setStrikeOutSet(true);
        setStrikeOutValue(value);

        // Same layout-mode gate and the same draw-or-clear choice as setUnderline, applied to
        // strike-out.
        if (getLayoutMode() == 1 && this.getParagraph().getLines().size() > 0) {
            int[] lineStart = {0}, lineEnd = {0};

            Rectangle2 boundingBox = getParagraph().getMeasuredBounds();

            if (getStrikeOutValue()) {
                TextElement.applyStrikeOut(getParagraph().getGlyphMetrics(), getParagraph().getLines().getLine(1).getElement().contentStream, getParagraph().getLineRects(lineStart, lineEnd), boundingBox.getLLX(), boundingBox.getLLY(), boundingBox.getWidth(), boundingBox.getHeight(), toPdfColor(getColorValue()));
            }

            if (!getStrikeOutValue()) {
                TextElement.clearStrikeOut(getParagraph().getGlyphMetrics(), getParagraph().getLines().getLine(1).getElement().contentStream);
            }
        }
    }

    /**
     Sets the text style.
     */
    @Override
    public void setFontStyle(int value) {
        setFontStyleSet(true);
        setFontStyleValue(value);

        // The text is rebuilt before the lines receive the new style, so the forwarding below
        // reaches the rebuilt lines.
        rebuildText();

        if (getParagraph().getLines().size() > 0) {
            for (int i = 1; i <= getParagraph().getLines().size(); i++) {
                getParagraph().getLines().getLine(i).getFormat().setFontStyle(value);
            }
        }

        // After the rebuild, when tab stops are present and the text holds the marker "#$TAB", the
        // first segment is split again.
        if (getTabStops() != null && StringExtensions.contains(getParagraph().getText(), "#$TAB")) {
            getParagraph().splitFirstSegment();
        }
    }


    /**
     Gets the font of the text.
     */
    @Override
    public PdfFont getFont() {
        if (hasFont())
            return getFontValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getFont() : null;
    }

    @Override
    public void setFont(PdfFont value) {
        double initialWidth = 0;
        Iterator iterator = getParagraph().getLines().iterator();
        while (iterator.hasNext()) {
            initialWidth += ((PageItemRef) iterator.next()).getWidth();
        }

        double beforeY = getParagraph().getLines().getLine(1).getElement() != null ? getParagraph().getLines().getLine(1).getElement().getOffsetY(0) : getParagraph().getIndent().getYIndent();

        // Result of collectGlyphsAt at the indent position, taken before the change and later
        // handed to relayoutFull.
        GenericList beforePos = getParagraph().collectGlyphsAt(getParagraph().getIndent().getXIndent(), beforeY);

        setFontSet(true);
        setFontInternal(value);

        // The font is stored before rebuildText so the rebuild sees the new font; the lines
        // receive it right after.
        rebuildText();

        if (getParagraph().getLines().size() > 0) {
            int linesCount = getParagraph().getLines().size();
            for (int i = 1; i <= linesCount; i++) {
                getParagraph().getLines().getLine(i).getFormat().setFont(value);
            }

            if (TypeConverter.isOfType(getParagraph().getLines().getLine(1).getElement(), JustifiedTextLine.class) && getParagraph().getBoundingBox().getWidth() > getParagraph().getBoundingBox().getHeight()) {
                double delta = getParagraph().getLines().getLine(1).getWidth() - initialWidth;
                ((JustifiedTextLine) getParagraph().getLines().getLine(1).getElement()).relayoutFull(beforePos, delta);
            }

            if (getTabStops() != null && StringExtensions.contains(getParagraph().getText(), "#$TAB")) {
                getParagraph().splitFirstSegment();
            }
        }
    }

    /**
     Gets the font size.
     */
    @Override
    public float getFontSize() {
        if (hasFontSize())
            return getFontSizeValue();
        else
            return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getFontSize() : 0;
    }

    @Override
    public void setFontSize(float value) {
        // Does nothing when the size equals the stored one and the flag is set; Float.compare
        // treats NaN as equal to NaN and 0.0 as different from -0.0. Example: 12 over a set 12 is
        // a no-op, 12 over an unset 12 still runs.
        if (!(Float.compare(value, getFontSizeValue()) == 0 && hasFontSize())) {
            double initialWidth = 0;
            Iterator iterator = getParagraph().getLines().iterator();
            while (iterator.hasNext()) {
                initialWidth += ((PageItemRef) iterator.next()).getWidth();
            }

            double beforeY = getParagraph().getLines().getLine(1).getElement() != null ? getParagraph().getLines().getLine(1).getElement().getOffsetY(0) : getParagraph().getIndent().getYIndent();
            GenericList beforePos = getParagraph().collectGlyphsAt(getParagraph().getIndent().getXIndent(), beforeY);

            setFontSizeSet(true);

            setFontSizeValue(value);
            rebuildText();

            // The count is read after rebuildText, so the loop covers the lines as they stand
            // after the rebuild.
            int linesCount = getParagraph().getLines().size();
            for (int i = 1; i <= linesCount; i++) {
                getParagraph().getLines().getLine(i).getFormat().setFontSize(value);
            }

            if (TypeConverter.isOfType(getParagraph().getLines().getLine(1).getElement(), JustifiedTextLine.class) && getParagraph().getBoundingBox().getWidth() > getParagraph().getBoundingBox().getHeight()) {
                double delta = getParagraph().getLines().getLine(1).getWidth() - initialWidth;

                ((JustifiedTextLine) getParagraph().getLines().getLine(1).getElement()).relayoutFull(beforePos, delta);
            }

            if (getTabStops() != null && StringExtensions.contains(getParagraph().getText(), "#$TAB")) {
                getParagraph().splitFirstSegment();
            }
        }
    }


    @Override
    public int getHorizontalAlignment() {
        return super.getHorizontalAlignment();
    }

    @Override
    public void setHorizontalAlignment(int value) {
        super.setHorizontalAlignment(value);
        // Hands the resolved alignment to the paragraph through its raw setter;
        // setHorizontalAlignmentBase changes only the inherited value and leaves the paragraph
        // alone.
        getParagraph().setHorizontalAlignmentRaw(getHorizontalAlignment());
    }

    @Override
    public int getVerticalAlignment() {
        return super.getVerticalAlignment();
    }

    @Override
    public void setVerticalAlignment(int value) {
        super.setVerticalAlignment(value);
        getParagraph().setVerticalAlignmentRaw(getVerticalAlignment());
    }

    private com.belvovio.watermark.internal.pdf.TextFrameOptions layoutOptions;

    private com.belvovio.watermark.internal.pdf.drawing.DrawingBox drawing;

    /**
     * The style this format takes its unset values from (its base style, the template it follows),
     * or null for a format of its own.
     */
    public TextStyle getTemplate() {
        return getBaseStyle();
    }

    /** How the paragraph's text frame lays out its lines; null where the flow's layout holds. */
    public com.belvovio.watermark.internal.pdf.TextFrameOptions getLayoutOptions() {
        return layoutOptions;
    }

    public void setLayoutOptions(com.belvovio.watermark.internal.pdf.TextFrameOptions value) {
        layoutOptions = value;
    }

    /** A drawing shown with the paragraph on its page; null for none. */
    public com.belvovio.watermark.internal.pdf.drawing.DrawingBox getDrawing() {
        return drawing;
    }

    public void setDrawing(com.belvovio.watermark.internal.pdf.drawing.DrawingBox value) {
        drawing = value;
    }

    public TextRegion getTextRegion() {
        return this.textRegion;
    }

    public void setTextRegion(TextRegion value) {
        this.textRegion = value;
    }


    @Override
    public float getIndentValue() {
        return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().getIndentValue() : 0;
    }

    @Override
    public int getRenderState() {
        return super.getRenderState();
    }

    @Override
    public void setRenderState(int value) {
        // Stored through the base class, then forwarded to every line's format.
        super.setRenderState(value);

        if (getParagraph().getLines().size() > 0) {

            int linesCount = getParagraph().getLines().size();

            for (int i = 1; i <= linesCount; i++) {
                getParagraph().getLines().getLine(i).getFormat().setRenderState(value);

            }
        }
    }

    @Override
    public double measureString(java.lang.String text) {
        return getParagraph().getLines().size() > 0 ? getParagraph().getLines().getLine(1).getFormat().measureString(text) : 0;
    }

    public FormatType40(Paragraph paragraph) {

        this.setParagraph(paragraph);
        // Each property change of the paragraph calls onParagraphChanged through this handler.
        this.getParagraph().getPropertyChanged().add(new EventHandler() {
            @Override
            public void handle(Object sender, EventArgs e) {
                onParagraphChanged(sender, e);
            }
        });
        // The layout mode starts from the paragraph's render state; onLayoutChanged later sets it
        // to 1.
        this.setLayoutMode(paragraph.getRenderState());
    }

    @Override
    public void applyStyle(TextStyle style) {
        // Applies every attribute the style has set, the font group included.
        applyStyle(style, false);
    }

    public void applyStyle(TextStyle style, boolean excludeFont) {
        // Raised for the whole call and lowered in finally, so an exception from a setter does not
        // leave rebuilds suppressed.
        applyingStyle = true;
        resetTextRebuilt();
        try {
            // With excludeFont true this block is skipped: font, size, spacing, color, line
            // spacing, scaling, matrix, font style and invisibility; decorations, alignments,
            // offsets and the text region still apply.
            if (!excludeFont) {
                if (style.hasFont())
                    setFont(style.getFont());

                if (style.hasFontSize())
                    setFontSize(style.getFontSize());

                if (style.hasCharSpacing())
                    setCharacterSpacing(style.getCharacterSpacing());

                if (style.hasColor())
                    setColor(style.getColor());

                if (style.hasLineSpacing())
                    setLineSpacing(style.getLineSpacing());

                if (style.hasHorizontalScaling())
                    setHorizontalScaling(style.getHorizontalScaling());

                if (style.hasMatrix())
                    setMatrix(style.getMatrix());

                if (style.hasWordSpacing())
                    setWordSpacing(style.getWordSpacing());

                if (style.hasFontStyle())
                    setFontStyle(style.getFontStyleValue());

                if (style.hasInvisible())
                    setInvisible(style.getInvisibleValue());
            }

            // The base style is applied after the attributes above through the one-argument
            // overload, so any attribute it also sets ends with the base value, and its font group
            // is applied even when excludeFont is true.
            if (style.hasBaseStyle())
                applyStyle(style.getBaseStyle());

            if (style.isUnderlineSet())
                setUnderline(style.getUnderlineValue());

            if (style.isStrikeOutSet())
                setStrikeOut(style.getStrikeOutValue());

            if (style.hasHorizontalAlignment())
                setHorizontalAlignment(style.getHorizontalAlignment());

            if (style.hasVerticalAlignment())
                setVerticalAlignment(style.getVerticalAlignment());

            if (style.hasCharOffsets() && style.getCharOffsets() != null) {
                // Passes a new GenericDictionary built from the source map rather than the source
                // style's own instance.
                setCharOffsets(new GenericDictionary<Integer, Double>(style.getCharOffsets()));
            }

            // The text region is carried over only when the source style is a FormatType40 that
            // has one; any other style leaves it unchanged.
            FormatType40 linkededStyle = TypeConverter.cast(style, FormatType40.class);

            if (linkededStyle != null) {
                if (linkededStyle.getTextRegion() != null) {
                    setTextRegion(linkededStyle.getTextRegion());
                }
            }
        } finally {
            applyingStyle = false;
        }
    }

    private void resetTextRebuilt() {
        this.textRebuilt = false;
    }

    // while a style is applied the text is rebuilt only once
    private void rebuildText() {
        // Equivalent to !applyingStyle || !textRebuilt: outside applyStyle it always runs, inside
        // it runs only until the first rebuild.
        if (!applyingStyle || (applyingStyle && !textRebuilt)) {
            try {
                if (getParagraph().getLines().size() > 0) {
                    // Captured before trimToFirstSegment and passed to setTextInternal afterwards,
                    // so the paragraph is rebuilt from the text it held before this call.
                    java.lang.String text = getParagraph().getText();

                    getParagraph().trimToFirstSegment();
                    getParagraph().setTextInternal(text);

                    // Reapplies the paragraph-wide offsets so the rebuilt lines get fresh per-line
                    // slices; with a null map this only clears the flag.
                    setCharOffsets(getCharOffsets());
                }
            } finally {
                // Marked in finally, so a failed rebuild also counts as the one rebuild of the
                // current applyStyle.
                textRebuilt = true;
            }
        }
    }

    /** The same as onLayoutChanged: the paragraph was laid out in the text of a page. */
    public void attachSection(TextLayout layout) {
        onLayoutChanged(layout);
    }

    void onLayoutChanged(TextLayout layout) {
        // Mode 1 enables the fill, underline and strike-out drawing; the reapplication below then
        // draws what was only recorded before.
        this.setLayoutMode(1);

        if (hasBaseStyle()) {
            applyStyle(getBaseStyle());
        }

        if (isUnderlineSet()) {
            setUnderline(getUnderlineValue());
        }

        if (isStrikeOutSet()) {
            setStrikeOut(getStrikeOutValue());
        }
    }

    void setVerticalAlignmentBase(int value) {
        super.setVerticalAlignment(value);
    }

    void setHorizontalAlignmentBase(int value) {
        super.setHorizontalAlignment(value);
    }
}
