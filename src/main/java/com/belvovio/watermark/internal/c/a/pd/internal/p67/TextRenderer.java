/*
 * Rewrites, reads back and measures the text of one PDF show-text operator, which is either a
 * plain form whose string is operand 0 or a spacing form whose operands 0 and 1 are numbers and
 * operand 2 the string. renderTextWith encodes new text in the current font and, if that fails,
 * asks FontResolver handlers for a substitute font and switches to it. It may shrink the font
 * size, then writes the new string back into the operator and can shift the position by the width
 * change. updateContent goes the other way, reading the operator's string into the text buffer.
 * measureRange lays out that buffer to sum glyph metrics, and clearPending uses those widths to
 * break words into separately positioned runs. All of these share graphicsState,
 * contentItem.operator, contentStream and the text buffer.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.OperatorFactory;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.RenderOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDescriptorHolder;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCache;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontDocSource;
import com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontFlagSource;
import com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontNameSource;
import com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontSizeSource;
import com.belvovio.watermark.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.c.a.pd.internal.operands.OperandValue;
import com.belvovio.watermark.internal.c.a.pd.internal.segments.TextSegment;
import com.belvovio.watermark.internal.c.a.pd.internal.textoperands.TextOperand;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners.ElementListener;
import com.belvovio.watermark.internal.util.TypeConverter;

public class TextRenderer extends TextElement {
    TextRenderer(String str, ContentBuilder.ContentItem textStyle, ContentBuilder.ContentItem textStyle2, ContentBuilder layout, PdfResources rect, ElementListener transform, double x, double y, TextState border, Flags flags) {
        super(str, textStyle, textStyle2, layout, rect, transform, x, y, border, flags);
        // Loads the operator's current string into the text buffer before any edit, so later
        // measuring and substring calls see the existing text; autoScroll is cleared afterwards,
        // so rendering does not move the position unless it is switched on later.
        updateContent();
        this.autoScroll = false;
    }

    @Override
    public void renderText(TextSegment segment) {
        renderDefault(segment, true);
    }

    public void renderDefault(TextSegment segment, boolean flag) {
        // Uses language behaviour 0, so the display-text override at the behaviour-2 branch of
        // renderTextWith is not taken.
        renderTextWith(segment.getContent(), new RenderOptions(0));
    }

    // Writes the segment, falling back to a substitute font when the current one cannot encode it.
    @Override
    public void renderTextWith(TextSegment segment, RenderOptions options) {
        if (options == null) {
            options = new RenderOptions(0);
        }
        // Width of the old text, negated so that adding the new width when autoScroll is on gives
        // only the change: old 40 and new 55 move the position by 15.
        double measureWidth = -1.0d * measureWidth(false);
        TextBuffer buffer = new TextBuffer();
        buffer.setText(segment.text, options.getLanguageTransformationBehavior());
        // With behaviour 2 the display text is set to the segment text as given, replacing
        // whatever setText stored for it.
        if (options.getLanguageTransformationBehavior() == 2) {
            buffer.setDisplayText(segment.text);
        }
        PdfReference pdfStringValue = null;
        boolean adjustFontSize = false;
        // A current font whose descriptor is a FontDescriptorHolder that FontUtils accepts as
        // valid and matching the text marks the size for reduction, even when no fallback is
        // needed.
        if (this.graphicsState.getFont().getFontDescriptor() != null && TypeConverter.isInstanceOf(this.graphicsState.getFont().getFontDescriptor(), FontDescriptorHolder.class)) {
            FontDescriptorHolder descriptor = TypeConverter.cast(this.graphicsState.getFont().getFontDescriptor(), FontDescriptorHolder.class);
            if (FontUtils.isValid(descriptor) && FontUtils.matches(segment.text, descriptor)) {
                adjustFontSize = true;
            }
        }
        // One-element array used as an out-parameter, first by tryEncode and then by each
        // runHandlers call.
        PdfReference[] encoded = new PdfReference[]{pdfStringValue};
        // Fallback is also taken when a subset font is not ready. In that case tryEncode is
        // skipped and the encoded value stays null until a handler fills it. The glyphs are shown
        // in display order: right-to-left runs reordered (UAX #9), as the text is drawn.
        boolean needsFallback = (this.graphicsState.getFont().isSubset() && !this.graphicsState.getFont().isReady()) || !tryEncode(new TextSegment(buffer.getDisplayText(), segment.offset), 1, encoded);
        pdfStringValue = encoded[0];
        if (needsFallback) {
            FontBase fallbackFont = null;
            String fontName = Strings.EMPTY;
            CidFont cidFont = TypeConverter.as(this.graphicsState.getFont(), CidFont.class);
            // The named-substitute path is only tried for a CID font whose cached font for its
            // descriptor does not match the text.
            if (cidFont != null && cidFont.isCidFont() && !FontCache.getDefault().forDescriptor(TypeConverter.cast(cidFont.getFontDescriptor(), FontDescriptorHolder.class)).matches(segment.text)) {
                // The substitute is looked up from the buffer's text, while the handlers below
                // encode the display text.
                PdfFont substitute = FontUtils.findFont(buffer.getText());
                if (substitute != null) {
                    FontSource[] sources = new FontSource[1];
                    sources[0] = new FontNameSource(substitute.getFontName());
                    encoded[0] = pdfStringValue;
                    FontBase[] fonts = new FontBase[]{fallbackFont};
                    String[] names = new String[]{fontName};
                    FontResolver.runHandlers(sources, buffer.getDisplayText(), this.resources, 1, true, true, encoded, fonts, names);
                    pdfStringValue = encoded[0];
                    fallbackFont = fonts[0];
                    fontName = names[0];
                    // A substitute that resolves also triggers the size reduction below.
                    if (fallbackFont != null) {
                        adjustFontSize = true;
                    }
                }
            }
            if (fallbackFont == null) {
                // When no substitute resolved, four sources derived from the current font (its
                // document context, flags, name and flag source) are passed to the handlers in one
                // call.
                FontSource[] defaultSources = new FontSource[4];
                defaultSources[0] = new FontDocSource(this.graphicsState.getFont(), this.graphicsState.getFontContext());
                defaultSources[1] = new FontSizeSource(this.graphicsState.getFont().getFontFlags());
                defaultSources[2] = new FontNameSource(this.graphicsState.getFont());
                defaultSources[3] = new FontFlagSource(this.graphicsState.getFont());
                encoded[0] = pdfStringValue;
                FontBase[] fonts = new FontBase[]{fallbackFont};
                String[] names = new String[]{fontName};
                FontResolver.runHandlers(defaultSources, buffer.getDisplayText(), this.resources, 1, true, true, encoded, fonts, names);
                pdfStringValue = encoded[0];
                fallbackFont = fonts[0];
                fontName = names[0];
                // Control characters (a list marker's tab) have no glyph in a font's program: a
                // text no font encodes with them is encoded with each as a space, so that it still
                // gets a string (it had none, and the show operator no operand).
                String encodable = withoutControls(buffer.getDisplayText());
                // The retry runs only when the handlers gave no string and the display text really
                // contained control characters, e.g. a tab-led list item where the tab becomes a
                // space.
                if (pdfStringValue == null && !encodable.equals(buffer.getDisplayText())) {
                    // Clears the out-values so the retry's results are not mixed with those of the
                    // first attempt.
                    encoded[0] = null;
                    fonts[0] = null;
                    names[0] = Strings.EMPTY;
                    FontResolver.runHandlers(defaultSources, encodable, this.resources, 1, true, true, encoded, fonts, names);
                    pdfStringValue = encoded[0];
                    fallbackFont = fonts[0];
                    fontName = names[0];
                }
            }
            // The font is switched only when the resolved font is a different object from the
            // current one.
            if (this.graphicsState.getFont() != fallbackFont) {
                applyFont(fallbackFont, fontName);
            }
        }
        if (adjustFontSize) {
            // Lowers the size by 6 points with a floor of 8: 14 becomes 8, 12 becomes 6 and is
            // raised to 8, and a size already below 8, such as 7, ends up raised to 8.
            this.graphicsState.setFontSize(this.graphicsState.getFontSize() - 6.0f);
            if (this.graphicsState.getFontSize() < 8.0f) {
                this.graphicsState.setFontSize(8.0f);
            }
        }
        // The spacing form keeps the operator's two existing spacing operands and replaces only
        // the string; any other operator gets the string as its single operand.
        if (TypeConverter.isInstanceOf(this.contentItem.operator, ContentOperator.SpacingShowText.class)) {
            writeOperands(new GenericList<Object>(SystemArray.asList(new Object[]{this.contentItem.operator.getOperands().getChild(0).getValue(), this.contentItem.operator.getOperands().getChild(1).getValue(), pdfStringValue})), 0.0d);
        } else {
            writeOperands(new GenericList<Object>(SystemArray.asList(new Object[]{pdfStringValue})), 0.0d);
        }
        if (this.autoScroll) {
            // Uses the old width saved at the start, so the move equals the new width minus the
            // old one.
            moveBy(measureWidth + measureWidth(false));
        }
        clearContentStream();
    }

    /** The text with each control character (Unicode Cc: tab, line feed...) as a space. */
    private static String withoutControls(String text) {
        // A null text yields an empty string rather than null, so the equals check in
        // renderTextWith can run on its result.
        if (text == null) {
            return "";
        }
        StringBuilder plain = null;
        // The copy is made lazily, only at the first control character; without one the same
        // string instance is returned. Character.isISOControl covers U+0000 to U+001F and U+007F
        // to U+009F.
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                if (plain == null) {
                    plain = new StringBuilder(text);
                }
                plain.setCharAt(i, ' ');
            }
        }
        return plain == null ? text : plain.toString();
    }

    @Override
    public void renderText(PdfReference value) {
        // Writes an already encoded value as it is, with no font check, size change or position
        // move, using the same operand layout as renderTextWith.
        if (TypeConverter.isInstanceOf(this.contentItem.operator, ContentOperator.SpacingShowText.class)) {
            writeOperands(new GenericList<Object>(SystemArray.asList(new Object[]{this.contentItem.operator.getOperands().getChild(0).getValue(), this.contentItem.operator.getOperands().getChild(1).getValue(), value})), 0.0d);
        } else {
            writeOperands(new GenericList<Object>(SystemArray.asList(new Object[]{value})), 0.0d);
        }
    }

    @Override
    protected void updateContent() {
        String text = Strings.EMPTY;
        // An operator without operands leaves the text empty.
        if (this.contentItem.operator.getOperands().getCount() > 0) {
            PdfEntry entry;
            if (TypeConverter.isInstanceOf(this.contentItem.operator, ContentOperator.SpacingShowText.class)) {
                entry = (PdfEntry) this.contentItem.operator.getOperands().getChild(2).getValue();
            } else {
                entry = (PdfEntry) this.contentItem.operator.getOperands().getChild(0).getValue();
            }
            if (entry.isStringValue()) {
                text = toText(entry.asStringValue());
            } else {
                // A non-string entry falls back to the string form of operand 0, which for the
                // spacing form is the first number operand.
                text = this.contentItem.operator.getOperands().getChild(0).toString();
            }
        }
        // Without a name the text goes straight into the buffer as display text; otherwise
        // applyText stores it under that name.
        if (this.name == null) {
            getTextBuffer().setDisplayText(text);
        } else {
            applyText(this.name, text);
        }
    }

    @Override
    protected GenericList<Object> getSubstring(int start, int end) {
        // The end index is inclusive: start 2 and end 4 take 3 characters, and an end below the
        // start gives an empty substring. It reads the buffer's text, not its display text.
        return createItem(Strings.substring(getTextBuffer().getText(), start, end >= start ? (end - start) + 1 : 0));
    }

    @Override
    protected GenericList<Object> createItem(String text) {
        // Wraps the encoded string in a one-element list, the form writeOperands takes.
        return new GenericList<>(SystemArray.asList(new Object[]{toStringValue(text)}));
    }

    @Override
    protected ContentOperator createDefaultFormat() {
        return OperatorFactory.create(-1, (OperandValue) new TextOperand());
    }

    // Emits each space-separated word as its own positioned text run.
    @Override
    public void clearPending() {
        // Below 0.01 of character spacing, the words are left in a single run.
        if (MathHelper.abs(this.graphicsState.getCharSpacing()) < 0.01d) {
            return;
        }
        String text = getTextBuffer().getDisplayText();
        // beginText is closed by the finally block, so the early return for a single token still
        // ends the text object.
        this.contentStream.beginText();
        try {
            GenericList tokens = splitTokens(text, ' ');
            // splitTokens returns an empty list when there is no space, so a text without spaces
            // also stops here.
            if (tokens.size() < 2) {
                return;
            }
            // Starting at the item's row index, each later word adds two operators, a MoveText and
            // a show operator, so the index advances by two per word.
            int index = this.contentItem.getRowIndex();
            // The first word is written back through renderText into the current operator.
            renderText(toStringValue((String) ((KeyValuePair) tokens.get_Item(0)).getValue()));
            for (int i = 1; i < tokens.size(); i++) {
                KeyValuePair token = ((KeyValuePair) tokens.get_Item(i)).copy();
                // The gap is the difference between the two words' start widths divided by the
                // horizontal scale: starts at 0 and 30 with scale 1.5 give a move of 20.
                double offset = (((Double) token.getKey()).doubleValue() - ((Double) ((KeyValuePair) tokens.get_Item(i - 1)).getKey()).doubleValue()) / this.graphicsState.getScale().getHorizontalScale();
                PdfEntry entry = TypeConverter.cast(((Operand) this.contentItem.operator.getParameters().get(0)).getValue(), PdfReference.class);
                // Character spacing is added to the move only when the operator's first parameter
                // is a PdfReference that needsCharSpacing accepts.
                if (entry != null && needsCharSpacing(TypeConverter.cast(entry, PdfReference.class))) {
                    offset += (double) this.graphicsState.getCharSpacing();
                }
                this.contentStream.setOperatorAt(index, new ContentOperator.MoveText(offset, 0.0d));
                index++;
                this.contentStream.setOperatorAt(index, OperatorFactory.create(new TextOperand(toStringValue((String) token.getValue()))));
                index++;
            }
        } finally {
            this.contentStream.endText();
        }
    }

    // Splits the text after each separator, pairing every piece with the width of the text before it.
    private GenericList<KeyValuePair<Double, String>> splitTokens(String text, char separator) {
        GenericList<KeyValuePair<Double, String>> genericList = new GenericList();
        // A text without the separator gives an empty list rather than one whole-text token.
        if (Strings.indexOf(text, separator) < 0) {
            return genericList;
        }
        double position = 0.0d;
        new KeyValuePair<>();
        TextBuilder textBuilder = new TextBuilder();
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            textBuilder.append(charAt);
            // Each token keeps its trailing separator and is keyed by the width measured before
            // it; after the separator at i, the next key is the full width of characters 0 to i.
            // For "ab cd" this gives "ab " at 0 and "cd" at the width of "ab ".
            if (charAt == separator) {
                genericList.addItem(new KeyValuePair(Double.valueOf(position), textBuilder.toString()).copy());
                position = measureRange(0, i, true);
                textBuilder = new TextBuilder();
            }
        }
        // A text ending in the separator adds no empty final token.
        if (!Strings.isNullOrEmpty(textBuilder.toString())) {
            genericList.addItem(new KeyValuePair(Double.valueOf(position), textBuilder.toString()).copy());
        }
        return genericList;
    }

    private void resolveRange(int start, int end, boolean full, int[] startRef, int[] endRef) {
        // Lays out the display text in the current font and size before any bounds are read, so
        // the runs that measureRange reads exist.
        getLayout(full).layoutText(getTextBuffer().getDisplayText(), getGraphicsState().getFont(), getGraphicsState().getFontSize());
        startRef[0] = start;
        endRef[0] = end;
        // The values MIN_VALUE and MAX_VALUE act as open bounds, mapped to the first and last
        // index of the display text.
        if (startRef[0] == Integer.MIN_VALUE) {
            startRef[0] = 0;
        }
        if (endRef[0] == Integer.MAX_VALUE) {
            endRef[0] = getTextBuffer().getDisplayText().length() - 1;
        }
        // When the range does not fit the layout, each string operand gets the current font's
        // source and is resolved run by run, with the run index carried across operands.
        if (!getLayout(full).fits(startRef[0], endRef[0])) {
            int runIndex = 0;
            for (int operandIndex = 0; operandIndex < this.contentItem.operator.getOperands().getCount(); operandIndex++) {
                PdfEntry entry = (PdfEntry) this.contentItem.operator.getOperands().getChild(operandIndex).getValue();
                if (entry.isStringValue()) {
                    PdfReference value = entry.asStringValue();
                    value.setFont(this.graphicsState.getFont().getFontSource());
                    int[] runIndexRef = new int[]{runIndex};
                    resolveRun(value, runIndexRef, startRef[0], endRef[0], full);
                    runIndex = runIndexRef[0];
                } else if (entry.isNumber()) {
                    double number = entry.asNumber().getDoubleValue();
                    // Numbers below 0.001 in size are ignored; otherwise operand 0 sets word
                    // spacing and operand 1 sets character spacing, and later positions change
                    // neither.
                    if (!(MathHelper.abs(number) < 0.001d)) {
                        if (operandIndex == 0) {
                            this.graphicsState.setWordSpacing((float) number);
                        } else if (operandIndex == 1) {
                            this.graphicsState.setCharSpacing((float) number);
                        }
                    }
                }
            }
        }
    }

    @Override
    public double measureRange(int start, int end, boolean full) {
        // An empty display text measures 0 without laying anything out.
        if (getTextBuffer().getDisplayText().length() == 0) {
            return 0.0d;
        }
        int startIndex = 0;
        int endIndex = 0;
        int[] startRef = new int[]{startIndex};
        int[] endRef = new int[]{endIndex};
        resolveRange(start, end, full, startRef, endRef);
        int first = startRef[0];
        int last = endRef[0];
        double total = 0.0d;
        double advances = 0.0d;
        double widths = 0.0d;
        // Sums the advance of every glyph in the range and its width too, except at index end when
        // full is false. Glyphs 0 to 2 with advance 5 and width 4 and end 2 give 15 + 8 = 23. The
        // check uses the raw end, so an end of MAX_VALUE never matches and every width counts.
        for (int i = first; i <= last; i++) {
            GlyphLayout.GlyphMetrics metrics = getLayout(full).getRunAt(i).getMetrics();
            advances += metrics.advance;
            if (i != end || full) {
                widths += metrics.width;
            }
        }
        return advances + widths;
    }

    @Override
    public void showText(com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString text) {
        renderText(new TextSegment(text.text, 0));
    }

    @Override
    public void showText(com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString text,
            com.belvovio.watermark.internal.shaded.engine.pdf.TextFormat format) {
        // Passes the format's language behaviour through, which decides whether the display text
        // is replaced in renderTextWith.
        renderTextWith(new TextSegment(text.text, 0), new RenderOptions(format.getLanguageTransformationBehavior()));
    }

    @Override
    public void setText(PdfReference str) {
        // Writes the value as it is, through the no-check path of renderText.
        renderText(str);
    }

    @Override
    protected void updateText() {
        updateContent();
    }

    @Override
    protected GenericList<Object> getOperands(int startIndex, int endIndex) {
        // Same inclusive end index as getSubstring.
        return getSubstring(startIndex, endIndex);
    }

    @Override
    protected GenericList<Object> parseOperands(String tokens) {
        return createItem(tokens);
    }

    @Override
    protected ContentOperator newOperator() {
        return createDefaultFormat();
    }
}
