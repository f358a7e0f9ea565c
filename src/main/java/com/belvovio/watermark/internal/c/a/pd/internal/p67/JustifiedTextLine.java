/*
 * Keeps a text-showing operator whose array operand mixes strings with numeric offsets in step
 * with a text buffer. Each number is treated as the start of a word, and each wide enough gap
 * becomes an inserted space. parseContent rebuilds wordStarts, wordWidths, spacePositions and the
 * buffer text from the operands, and shiftSiblings, mergeLetterSpacedWords and removeJustification
 * call it again after rewriting the operands so all of these stay aligned. createItems goes the
 * other way, turning buffer positions back into strings and offsets. layoutText encodes new text,
 * possibly switching font, and reinserts each word's offset when the length is unchanged, while
 * removeJustification and adjustLineItems take offsets out and slide the row's other elements to
 * match.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.vendor.lib.pd.EditOptions;
import com.belvovio.watermark.internal.pdf.OperatorFactory;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.arguments.ArgumentList;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fonts.FontEncodings;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fonts.FontUtils;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.BaseFontCriterion;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.FallbackFontCriterion;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.FontCriterion;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.NameFontCriterion;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fontsearch.StateFontCriterion;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.fragments.TextFragment;
import com.belvovio.watermark.internal.pdf.internal.collections.Enumerator;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners.ElementListener;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.ms.System.DoubleUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.scripts.ScriptClassifier;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.scripts.SimpleScript;
import com.belvovio.watermark.internal.encoding.TextBuilder;

import java.util.Iterator;

public class JustifiedTextLine extends TextElement {

    /**
     * Parallel to wordWidths: for each numeric offset in an array operand, the number of
     * characters (inserted spaces included) before it within that array; parseContent replaces
     * both arrays together.
     */
    private Integer[] wordStarts;
    private Double[] wordWidths;
    /**
     * Buffer positions where parseContent appended a space for a wide gap, with key and value
     * equal; createItems skips these characters, canBreakAt allows breaks only here, and
     * shiftSiblings counts them to map positions.
     */
    private GenericDictionary<Integer, Integer> spacePositions;

    /**
     * Set by removeJustification so a second call returns 0 instead of stripping offsets again;
     * shiftSiblings clears it after rebuilding the operands.
     */
    private boolean measuring = false;

    public GenericDictionary<Integer, Integer> getSpacePositions() {
        return spacePositions;
    }

    JustifiedTextLine(String str, ContentBuilder.ContentItem wordSpacing, ContentBuilder.ContentItem charSpacing, ContentBuilder cPos,
            PdfResources blockPos, ElementListener fontMetrics, double fontSize, double scaling, TextState ts, Flags flgs) {
        super(str, wordSpacing, charSpacing, cPos, blockPos, fontMetrics, fontSize, scaling,
                ts, flgs);

        // The arrays are filled by parseContent before isLetterSpaced reads them; a letter-spaced
        // line is then rebuilt by mergeLetterSpacedWords, which parses the rewritten operands
        // again.
        this.wordStarts = null;
        this.wordWidths = null;
        this.spacePositions = null;

        parseContent();
        if (isLetterSpaced())
            mergeLetterSpacedWords();

        // While visible is false, layoutText skips the setRightAligned step.
        this.visible = false;
    }

    @Override
    public void layoutText(TextFragment s) {
        // Normalizes the fragment and uses options built with 0, the same default the two-argument
        // overload substitutes for null.
        layoutText(s.normalize(), new EditOptions(0));
    }

    @Override
    public void layoutText(TextFragment s, EditOptions arg1) {
        if (arg1 == null)
            arg1 = new EditOptions(0);

        // Negated width before the change, so adding the width measured at the end gives the
        // growth: 40 before and 46 after passes -40 + 46 = 6 to setRightAligned.
        double oldWidth = -1 * measureWidth(false);
        String oldText = getTextBuffer().getOriginalText();
        BidiProcessor itarget = new BidiProcessor();
        itarget.process(s.text, arg1.getLanguageTransformationBehavior());

        // Behaviour 2 additionally transforms the text; from here on the processor's result, not
        // s.text, is what gets encoded.
        if (arg1.getLanguageTransformationBehavior() == 2)
            itarget.transform(s.text);

        // True means the new text has the same length as the old one; only then are per-word
        // offsets and substrings reused, because wordStarts index the old text.
        boolean changed = oldText.length() == s.text.length();
        PdfReference fallbackItem = null;
        boolean usedCidFont = false;

        // A composite font that cannot map some new characters marks the line for the size
        // reduction below, even if encoding later succeeds.
        if (graphicsState.getFont().getDictionary() != null
                && TypeConverter.isInstance(graphicsState.getFont().getDictionary(), FontDictionary.class)) {
            FontDictionary dsc = TypeConverter.tryCast(graphicsState.getFont()
                    .getDictionary(),
                    FontDictionary.class);

            if ((FontUtils.isCompositeFont(dsc)) && (FontUtils.containsUnmappedText(s.text, dsc)))
                usedCidFont = true;
        }

        boolean encodingFailed = false;
        // A subset font that cannot grow counts as a failure without trying; otherwise tryEncode
        // returns the whole encoded text as fallbackItem through the one-element array.
        if (graphicsState.getFont().isSubset() && !graphicsState.getFont().canExtendSubset()) {
            encodingFailed = true;
        } else {
            PdfReference[] fi = new PdfReference[1];
            fi[0] = fallbackItem;

            if (!tryEncode(new TextFragment(itarget.getResult(), s.format), 1, fi))
                encodingFailed = true;

            fallbackItem = fi[0];
        }

        if (encodingFailed) {
            FontBase newFontProgram = null;
            String newFontName = Strings.EMPTY;

            CidFont cf = TypeConverter.tryCast(graphicsState.getFont(),
                    CidFont.class);

            // For an embedded CID font whose encoding cannot take the text, a substitute is first
            // looked up by name; finding one also triggers the size reduction.
            if (cf != null && cf.isEmbedded()) {
                FontEncodings enc = FontEncodings.getInstance();
                FontDictionary dsc = TypeConverter.tryCast(cf.getDictionary(), FontDictionary.class);

                if (!enc.getEncoding(dsc).canEncode(s.text)) {
                    PdfFont fn = FontUtils.findSubstituteFont(itarget.getResult());

                    if (fn != null) {
                        FontCriterion[] searchArray = new FontCriterion[1];
                        searchArray[0] = new NameFontCriterion(fn.getFontName());

                        PdfReference[] fi = new PdfReference[1];
                        fi[0] = fallbackItem;

                        FontBase[] fp = new FontBase[1];
                        fp[0] = newFontProgram;

                        String[] fname = new String[1];
                        fname[0] = newFontName;

                        FontResolver.resolve(searchArray, itarget.getResult(),
                                this.resources, 1, true, true, fi, fp, fname
                                );

                        fallbackItem = fi[0];
                        newFontProgram = fp[0];
                        newFontName = fname[0];

                        if (newFontProgram != null)
                            usedCidFont = true;
                    }
                }
            }

            // Resolve against the current font when no substitute was found
            if (newFontProgram == null) {
                // The four criteria go to the resolver in this order: the state's font and key,
                // the base font name, the font name, and a fallback built from the current font.
                FontCriterion[] searchArray = new FontCriterion[4];
                searchArray[0] = new StateFontCriterion(graphicsState.getFont(),
                        graphicsState.getFontKey());

                searchArray[1] = new BaseFontCriterion(
                        graphicsState.getFont().getBaseFont());

                searchArray[2] = new NameFontCriterion(graphicsState.getFont());
                searchArray[3] = new FallbackFontCriterion(graphicsState.getFont());

                PdfReference[] fi = new PdfReference[1];
                fi[0] = fallbackItem;

                FontBase[] fp = new FontBase[1];
                fp[0] = newFontProgram;

                String[] fname = new String[1];
                fname[0] = newFontName;

                FontResolver.resolve(searchArray, itarget.getResult(),
                        this.resources, 1, true, true, fi, fp, fname
                        );

                fallbackItem = fi[0];
                newFontProgram = fp[0];
                newFontName = fname[0];
            }

            // Reference comparison: changeFont runs only when resolution produced a different
            // program object.
            if (graphicsState.getFont() != newFontProgram)
                changeFont(newFontProgram, newFontName);
        } else {
            PdfReference[] fi = new PdfReference[1];
            fi[0] = fallbackItem;
            // On success the text is encoded once more with the current font, and that result
            // becomes fallbackItem.
            graphicsState.getFont().encode(itarget.getResult(), fi);
            fallbackItem = fi[0];
        }

        if (usedCidFont) {
            // Lowers the size by 6 with a floor of 8: 20 becomes 14, while 12 becomes 6 and is
            // raised to 8.
            graphicsState.setFontSize((float) graphicsState.getFontSize() - 6f);
            if (graphicsState.getFontSize() < 8)
                graphicsState.setFontSize(8);
        }

        // The new array holds an optional unjustified prefix, then for each word its offset
        // followed by its encoded substring.
        GenericList<PdfEntry> elements = new GenericList<PdfEntry>();

        int wordIndex = 0;
        for (double w : wordWidths) {
            double width = convertToUnits(w);

            // After a length change or a non-numeric conversion the offset is written as 0, so the
            // text keeps no justification.
            if (!changed || DoubleUtils.isNaN(width))
                width = 0;

            int afterSpace = wordStarts[wordIndex];

            // Only the first word can have a prefix, the text before the first offset, e.g. "ab"
            // when wordStarts[0] is 2; a prefix that fails to encode is dropped.
            if (wordIndex == 0 && afterSpace > 0 && changed) {
                // Add beginning before justified text as non-justified entry
                String subString = Strings.substring(s.text, 0, afterSpace);
                PdfReference[] fi = new PdfReference[1];
                fi[0] = null;

                boolean encoded = tryEncode(new TextFragment(
                        subString, s.format
                        ), 1, fi);
                PdfReference item = fi[0];
                if (encoded)
                    elements.addItem(item);
            }

            String subString = null;

            int length = s.text.length();
            // A word runs to the next word's start, capped by the text length, and the last word
            // runs to the end; with starts 0 and 4 in a 10-character text the words have 4 and 6
            // characters.
            if (wordIndex < wordWidths.length - 1)
                length = MathHelper.min(wordStarts[wordIndex + 1],
                        length);

            length -= afterSpace;
            if (length > 0 && changed) {
                subString = Strings.substring(s.text, afterSpace, length);
                String oldSubString = Strings.substring(oldText, afterSpace,
                        length);

                // If the text was altered, this word cannot be justified.
                if (subString.charAt(0) != oldSubString.charAt(0))
                    width = 0;
            }

            // The offset is added even when its word has no text, so there is one number per
            // wordWidths entry.
            elements.addItem(new PdfNameValue(width));

            if (!Strings.isNullOrEmpty(subString) && changed) {
                PdfReference[] fi = new PdfReference[1];
                fi[0] = null;

                boolean encoded = tryEncode(new TextFragment(
                        subString, s.format
                        ), 1, fi);
                PdfReference item = fi[0];
                if (encoded)
                    elements.addItem(item);
            }

            wordIndex++;
        }

        // When lengths differ or there are no words, the array ends with the whole text encoded
        // earlier; with differing lengths every number before it is 0.
        if (!changed || this.wordWidths.length == 0)
            elements.addItem(fallbackItem);

        PdfArray arr = PdfPageFactory.createArray(resources,
                elements.toArray(new PdfEntry[0]));
        // The new array becomes the operator's only operand.
        replaceItems(new GenericList<Object>(SystemArray
                .toEnumerable(new Object[] { arr })), 0.0);

        if (visible)
            setRightAligned(oldWidth + measureWidth(false));

        this.clearContentStream();
    }

    /**
     * Strips justification from each row element whose class is exactly JustifiedTextLine, shifts
     * every element left by the total removed from the elements before it, and moves the elements
     * after this one by widthAdvance. Rows with fewer than two items, or an advance under 0.05 in
     * magnitude, are left as they are.
     */
    public void adjustLineItems(GenericList<TextElement> lineItems, double widthAdvance) {
        if (lineItems.size() < 2)
            return;

        if (MathHelper.abs(widthAdvance) < 0.05)
            return;

        boolean foundThis = false;
        boolean after = false;
        double widthToRemove = 0.0;

        for (TextElement li : lineItems) {
            // current holds only what earlier items removed, so an item's own removed width moves
            // the items after it: removals of 3 and 2 in the first two items shift the second by 3
            // and the third by 5.
            double current = widthToRemove;
            // Exact class comparison, so subclasses are neither unjustified here nor add to the
            // shift.
            if (li.getClass() == TypeConverter.typeOf(JustifiedTextLine.class))
                widthToRemove += ((JustifiedTextLine) li).removeJustification();

            // Shifts under 0.05 in magnitude are ignored; coordinates are rounded to 14 decimal
            // places.
            if (MathHelper.abs(current) > 0.05)
                li.moveTo(TypeConverter.round(
                        li.getX(0) - current, 14), TypeConverter.round(
                        li.getY(0), 14), 1);

            // after turns true only from the item following this one, so this item is not moved by
            // widthAdvance.
            if (li == this)
                foundThis = true;
            else if (foundThis)
                after = true;

            // Items after this one are shifted by the width advance
            if (after)
                li.moveTo(TypeConverter.round(
                        li.getX(0) + widthAdvance, 14), TypeConverter.round(
                        li.getY(0), 14), 1);
        }
    }

    /** The same as adjustLineItems: the row's items after the width of this one changed by widthAdvance. */
    public void relayoutFull(GenericList<TextElement> lineItems, double widthAdvance) {
        adjustLineItems(lineItems, widthAdvance);
    }

    @Override
    public void relayoutFull(PdfReference destItem) {
        // destItem is not read; the operand is rebuilt from the whole display text, with each
        // word's offset reinserted and inserted spaces dropped.
        GenericList<Object> stringItems = new GenericList<Object>();
        stringItems = createItems(0, getTextBuffer().getDisplayText().length());

        replaceItems(stringItems, 0.0);
    }

    /** The same as shiftSiblings: puts an added space of delta after the character at pos. */
    public void insertSpacer(int pos, double delta) {
        shiftSiblings(pos, delta);
    }

    /**
     * Splits the operand after a display position, puts an offset worth delta between the halves
     * and parses the result, so the text after pos moves by delta.
     */
    public void shiftSiblings(int pos, double delta) {
        // Clearing the flag lets the next removeJustification strip offsets again, including the
        // one added here.
        measuring = false;

        // Inserted spaces shift the position in the displayed text
        int charPos = pos;
        // Each key is compared with the running charPos, so one counted space can bring a later
        // one into reach: with spaces at 3 and 5 visited in that order, pos 3 becomes 4 and then
        // 5.
        Iterator<java.util.Map.Entry<Integer, Integer>> iterator = spacePositions.entryIterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey() <= charPos + 1)
                charPos++;
        }

        GenericList<PdfEntry> itemList = new GenericList<PdfEntry>();
        // The halves cover 0..charPos and charPos+1 to the last index; createItems puts each
        // word's offset at its start within each half.
        PdfArray array1 = (PdfArray) createItems(0, charPos).get_Item(0);
        PdfArray array2 = (PdfArray) createItems(charPos + 1,
                getTextBuffer().getDisplayText().length() - 1)
                .get_Item(0);

        for (PdfEntry item : (Iterable<PdfEntry>) array1)
            itemList.addItem(item);
        // delta is in text space: at font size 10, delta 2 becomes -2 * 1000 / 10 = -200 before
        // the horizontal-scaling step.
        itemList.addItem(PdfPageFactory.createNumber(convertToUnits(delta)));
        for (PdfEntry item : (Iterable<PdfEntry>) array2)
            itemList.addItem(item);

        PdfArray arr = PdfPageFactory.createArrayOf(resources, itemList);
        GenericList<Object> stringItems = new GenericList<Object>(SystemArray
                .toEnumerable(new Object[] { arr }));

        // The operands are replaced in place, and parseContent rebuilds word data and buffer text
        // from them.
        contentItem.operator.reset();
        contentItem.operator.getOperands().addRange(stringItems);
        parseContent();
    }

    /** The same as removeJustification: the name LineJustifier takes the step by. */
    public double getAdjustedWidth() {
        return removeJustification();
    }

    /**
     * Zeroes every numeric offset in array operands and returns their total as a width. An offset
     * at an inserted space whose buffer character is a space keeps a gap of up to 131 units with
     * its own sign, and that gap is left out of the total.
     */
    public double removeJustification() {

        if (measuring)
            return 0.0;

        measuring = true;

        double delta = 0.0;

        for (int opNum = 0; opNum < this.contentItem.operator.getOperands()
                .getCount(); opNum++) {
            PdfEntry item = (PdfEntry) this.contentItem.operator.getOperands()
                    .getAt(opNum).getValue();
            if (item.isArray()) {
                PdfArray arr = item.toArray();
                int wordIndex = 0;
                for (int i = 0; i < arr.getCount(); i++) {
                    if (arr.get(i).isNumber()) {
                        double preDelta = arr.get(i).toNumber()
                                .getValue();
                        // Every number is added to the total and zeroed before the checks below,
                        // so offsets that are skipped lose their whole value.
                        delta += preDelta;
                        arr.set(i, new PdfNameValue(0.0));

                        // Offsets beyond the recorded words, at positions without an inserted
                        // space, or whose buffer character is not a space keep nothing.
                        if (this.wordStarts.length <= wordIndex) {
                            wordIndex++;
                            continue;
                        }

                        int afterSpace = this.wordStarts[wordIndex];
                        if (!this.spacePositions.containsKey(afterSpace)) {
                            wordIndex++;
                            continue;
                        }

                        if (this.getTextBuffer().getText()
                                .charAt(afterSpace) != ' ') {
                            wordIndex++;
                            continue;
                        }

                        // When the preceding character is also a space, the offset is removed but
                        // wordIndex does not advance, so the next number is checked against the
                        // same word start.
                        if (afterSpace > 0
                                && this.getTextBuffer().getText()
                                        .charAt(afterSpace - 1) == ' ') {
                            continue;
                        }

                        // Keep a fixed gap for inserted spaces, never wider than the original offset
                        double gap = MathHelper.sign(preDelta) * 131.0;
                        // The gap is capped by the original offset: -500 keeps -131, while -80
                        // keeps -80 and so removes nothing.
                        if (MathHelper.abs(gap) > MathHelper
                                .abs(preDelta))
                            gap = preDelta;

                        arr.set(i, new PdfNameValue(gap));
                        delta -= gap;

                        wordIndex++;
                    }
                }
            }
        }

        // The changed operands are parsed again so word data and buffer text follow them.
        parseContent();
        // Operand units to width: offsets -500 and -300 at size 10 with one kept gap of -131 total
        // -669, which gives 6.69 before horizontal scaling.
        delta = convertFromUnits(delta);
        return delta;
    }

    /**
     * Rebuilds buffer text and word data from the operands. Strings are decoded and appended, and
     * each number inside an array records a word start and its width in text space; a wide enough
     * gap also appends a space to the text.
     */
    @Override
    protected void parseContent() {
        StringBuilder textBuilder = new StringBuilder();
        GenericList<Integer> wordStarts = new GenericList<Integer>();
        GenericList<Double> wordWidths = new GenericList<Double>();

        this.spacePositions = new GenericDictionary<Integer, Integer>();

        // Break threshold: 130 thousandths of the initial state's font size, then horizontally
        // scaled; 1.3 at size 10 when scaling leaves it unchanged.
        double spaceWidth = applyHorizontalScaling(
                130.0 * this.getInitialState().getFontSize() / 1000.0
                );

        for (int opNum = 0; opNum < this.contentItem.operator.getOperands()
                .getCount(); opNum++) {
            PdfEntry item = (PdfEntry) this.contentItem.operator.getOperands()
                    .getAt(opNum).getValue();
            // Strings outside arrays add text but no position, because position counts only within
            // the current array and restarts at 0 for each array.
            if (item.isString()) {
                textBuilder.append(decodeText(item.toStringValue()));
            } else if (item.isArray()) {
                PdfArray arr = item.toArray();
                int position = 0;
                for (int i = 0; i < arr.getCount(); i++) {
                    if (arr.get(i).isString()) {
                        final String replacementString = Strings.EMPTY;
                        String s = decodeText(arr.get(i).toStringValue());
                        textBuilder.append(s);
                        position += s.length();
                    }

                    else if (arr.get(i).isNumber()) {
                        // Negated and scaled by the current font size, so a number of -200 at size
                        // 10 becomes width 2.
                        double width = this
                                .applyHorizontalScaling(-arr.get(i)
                                        .toNumber().getValue()
                                        / 1000.0
                                        * this.graphicsState
                                                .getFontSize());

                        // Every number starts a word, whether or not it becomes a break.
                        wordStarts.addItem(position);
                        wordWidths.addItem(width);

                        // A gap at least as wide as a space counts as a word break
                        if ((spaceWidth > 0 && width > 0 && width >= spaceWidth)
                                || (spaceWidth <= 0 && width < 0 && width <= spaceWidth)) {
                            boolean acceptGap = true;
                            // A wide gap right after a strong pull-back is rejected: at threshold
                            // 1.3, width 2 after -1.0 is accepted (sum 1.0, not below 0.65), but
                            // after -1.5 it is rejected (sum 0.5).
                            if (wordWidths.size() >= 2 && spaceWidth > 0) {
                                if (width + wordWidths.get_Item(
                                        wordWidths.size() - 2).doubleValue() < spaceWidth / 2.0)
                                    acceptGap = false;
                            }

                            if (acceptGap) {
                                // The space is recorded at the position it takes in the text, and
                                // position moves past it so later word starts include it.
                                this.spacePositions.addItem(
                                        Integer.valueOf(position),
                                        Integer.valueOf(position)
                                        );

                                textBuilder.append(" ");
                                position++;
                            }
                        }
                    }
                }
            }
        }

        this.wordStarts = wordStarts.toArray(new Integer[0]);
        this.wordWidths = wordWidths.toArray(new Double[0]);

        // With a textRange set, only that part of the buffer's text is replaced; otherwise the
        // whole text is set.
        if (this.textRange == null)
            this.getTextBuffer().setText(
                    textBuilder.toString());
        else
            replaceText(this.textRange, textBuilder.toString());
    }

    /**
     * The part of the text buffer the line's operator shows, as its start and length; null where
     * it shows the whole text.
     */
    private int[] textRange;

    /** Puts the text in place of the range of the buffer's text. */
    private void replaceText(int[] range, String text) {
        String whole = getTextBuffer().getText();
        // Both ends are clamped to the text: with "abcdef", range {2, 3} replaces "cde" and range
        // {4, 10} replaces "ef".
        int start = Math.max(0, Math.min(range[0], whole.length()));
        int end = Math.max(start, Math.min(range[0] + range[1], whole.length()));
        getTextBuffer().setText(whole.substring(0, start) + text + whole.substring(end));
    }

    /**
     * Places each string of the first operand array by walking widths and offsets from originX,
     * then sorts the strings by position. It writes a new array in which each string away from the
     * leftmost position is preceded by an offset derived from its distance to the previous
     * string's end.
     */
    protected void mergeLetterSpacedWords() {
        if (!isLetterSpaced())
            return;

        // Rebuild the array so that every string is placed by an explicit offset
        double x = this.originX;
        double minX = x;
        GenericList<PdfEntry> entries = new GenericList<PdfEntry>();

        PdfArray arr = TypeConverter.tryCast(contentItem.operator
                .getOperands().getAt(0).getValue(), PdfArray.class);

        SortedList<Double, PdfReference> lineContent = new SortedList<Double, PdfReference>();
        GenericDictionary<PdfReference, Double> widthLookup = new GenericDictionary<PdfReference, Double>();
        PdfReference item = null;
        double lastWidth = 0.0;
        double lastOffset = 0.0;

        for (int i = 0; i < arr.getCount(); i++) {
            PdfEntry pe = arr.get(i);
            if (pe.isString()) {
                PdfReference itm = pe.toStringValue();
                itm.setEncoding(graphicsState.getFont().getEncoding());

                double measured = measureSegment(itm, 0,
                        0, false);

                // A string's position is the previous string's position plus its width plus the
                // most recent offset seen.
                x += lastWidth + lastOffset;

                lineContent.addItem(Double.valueOf(x),
                        (PdfReference) pe);

                widthLookup.addItem(
                        (PdfReference) pe,
                        Double.valueOf(measured)
                        );

                if (x < minX)
                    minX = x;

                lastWidth = measured;
            } else if (pe.isNumber()) {
                // Offsets become text-space widths with the sign reversed, so -200 at size 10
                // contributes 2.
                lastOffset = this.convertFromUnits(pe
                        .toNumber().getValue());
            }
        }

        x = minX;
        lastWidth = 0.0;

        // Strings come out in key order, so strings that were placed out of order are reordered.
        for (KeyValuePair<Double, PdfReference> li : (Iterable<KeyValuePair<Double, PdfReference>>) lineContent) {
            double offset = li.getKey().doubleValue();
            item = li.getValue();
            if (MathHelper.abs(offset - minX) > 0.001) {
                // The number written is convertToUnits of the negated gap between this string's
                // position and the previous string's end at x + lastWidth.
                entries.addItem(PdfPageFactory.createNumber(this.convertToUnits(-1
                        * (offset - x - lastWidth))));
            }

            entries.addItem(item);

            lastWidth = widthLookup.get_Item(
                    item).doubleValue();
            x = offset;
        }

        PdfArray array = PdfPageFactory.createArrayOf(resources,
                SystemArray.asList(entries.toArray(new PdfEntry[0])));
        GenericList<Object> stringItems = new GenericList<Object>(SystemArray
                .toEnumerable(new Object[] { array }));

        contentItem.operator.reset();
        contentItem.operator.getOperands().addRange(stringItems);

        // originX moves to the leftmost position, where the first string now starts with no
        // offset, and parseContent rebuilds word data from the new array.
        this.originX = minX;
        parseContent();
    }

    /**
     * Detects text laid out one character at a time: simple-script text of at least two
     * characters, with an offset after nearly every character starting after the first. At least
     * half the word widths must be negative, and most offsets must undo at least the width of the
     * string before them.
     */
    protected boolean isLetterSpaced() {
        String str = this.getTextBuffer().getText();

        if (!TypeConverter.isInstance(
                ScriptClassifier.classify(str), SimpleScript.class))
            return false;

        if (str.length() < 2)
            return false;

        // A text of n characters needs at least n - 1 offsets, and since n is at least 2 this also
        // guarantees wordStarts[0] exists; "abc" needs 2 offsets, the first right after "a".
        if (this.wordStarts.length < str.length() - 1)
            return false;

        if (this.wordStarts[0] != 1)
            return false;

        // At least half of the word widths must be negative.
        int smallishWords = 0;
        for (int i = 0; i < this.wordWidths.length; i++)
            if (this.wordWidths[i] < 0.0)
                smallishWords++;

        if (smallishWords * 2 < this.wordWidths.length)
            return false;

        // Most words need to be single-chars, otherwise don't do the per-char
        // justification
        double lastWidth = 0.0;
        int singleChars = 0;
        PdfEntry item = (PdfEntry) this.contentItem.operator.getOperands()
                .getAt(0).getValue();
        // Only the first operand is examined, and it must be an array.
        if (!TypeConverter.isInstance(item, PdfArray.class))
            return false;

        for (int i = 0; i < ((PdfArray) item).getCount(); i++) {
            PdfEntry pe2 = ((PdfArray) item).get(i);
            if (pe2.isString()) {
                PdfReference itm = pe2.toStringValue();
                itm.setEncoding(graphicsState.getFont().getEncoding());

                lastWidth = measureSegment(itm, 0, 0,
                        false);
            } else if (pe2.isNumber()) {
                double nextOffset = this.convertFromUnits(pe2
                        .toNumber().getValue());

                // A string of width 5 followed by an offset worth -6 as width counts, since 5 - 6
                // <= 0; one worth -4 does not.
                if ((lastWidth + nextOffset) <= 0.0)
                    singleChars++;

                // Reset, so a second number in a row is compared on its own value.
                lastWidth = 0.0;
            } else
                return false;
        }

        if (singleChars * 2 < this.wordWidths.length)
            return false;

        return true;
    }

    /**
     * Turns display text from start through end inclusive back into an array of strings and
     * offsets; at each recorded word start the pending text is emitted, then that word's offset,
     * and inserted spaces are dropped. With display "ab cd", one word start at 2 and a space
     * recorded there, the range 0..4 gives "ab", the offset, "cd".
     */
    @Override
    protected GenericList<Object> createItems(int start, int end) {
        // Locate our subject word:
        int wordIndex = Integer.MIN_VALUE;
        // Picks the first word starting at or after start; if none does, index 0 is used, and its
        // start lies before the range so it never matches.
        for (int i = 0; i < this.wordStarts.length; i++) {
            if (this.wordStarts[i] >= start && wordIndex < 0)
                wordIndex = i;
        }
        if (wordIndex < 0)
            wordIndex = 0;

        // Iterate string and create new elements, setting word widths as
        // needed:

        GenericList<PdfEntry> items = new GenericList<PdfEntry>();
        TextBuilder newString = new TextBuilder();

        // The end is capped at the last display index, so callers may pass the length.
        int last = MathHelper.min(end, getTextBuffer()
                .getDisplayText().length() - 1);

        for (int i = start; i <= last; i++) {
            if (this.wordStarts.length > 0 && this.wordStarts[wordIndex] == i) {
                if (newString.length() > 0)
                    items.addItem(createStringValue(newString
                            .toString()));

                // The stored width goes back to operand units with the sign and scale of
                // convertFromUnits reversed.
                double spacing = convertToUnits(this.wordWidths[wordIndex]);

                items.addItem(new PdfNameValue(spacing));
                newString = new TextBuilder();

                // The index stays on the last word once reached; since i only grows, that word
                // cannot match again.
                if (wordIndex < this.wordStarts.length - 1)
                    wordIndex++;
            }

            // Inserted spaces are not part of the original text.
            if (!spacePositions.containsKey(i)) {
                newString.append(getTextBuffer().getDisplayText()
                        .charAt(i));
            }
        }

        if (newString.length() > 0)
            items.addItem(createStringValue(newString.toString()));

        PdfEntry[] pdfEntries = new PdfEntry[items.size()];

        int entryIndex = 0;

        for (PdfEntry item : items)
            pdfEntries[entryIndex++] = item;

        PdfArray arr = PdfPageFactory.createArray(resources, pdfEntries);

        GenericList<Object> stringItems = new GenericList<Object>(
                SystemArray.toEnumerable(new Object[] { arr }));

        return stringItems;
    }

    /**
     * Wraps the whole text as one string in a single array, with no offsets.
     */
    @Override
    protected GenericList<Object> createItemsForText(String str) {
        PdfArray arr = PdfPageFactory.createArray(resources,
                new PdfEntry[] { createStringValue(str) });

        GenericList<Object> stringItems = new GenericList<Object>(
                SystemArray.toEnumerable(new Object[] { arr }));

        return stringItems;
    }

    @Override
    protected ContentOperator createLayoutStrategy() {
        return OperatorFactory.create(-1, new ArgumentList());
    }

    /**
     * Folds the graphics state's word spacing into explicit offsets: the first parameter's array
     * is split at spaces with an offset after each, word spacing is set to 0, and the nearest
     * preceding set-word-spacing operator back to startItem is removed.
     */
    @Override
    public void convertWordSpacing() {
        // Spacing under 0.01 in magnitude, text without a space, or a first parameter that is not
        // such an array leaves everything unchanged.
        if (MathHelper.abs(
                graphicsState.getWordSpacing())
                / 1 < 0.01)
            return;

        if (Strings.indexOf(getTextBuffer().getText(),
                ' ') < 0)
            return;

        PdfArrayImpl str0Arr = TypeConverter.tryCast(
                ((Operand) contentItem.operator.getParameters()
                        .get(0)).getValue(), PdfArrayImpl.class
                );

        if (str0Arr == null)
            return;

        GenericList<PdfEntry> items = (GenericList<PdfEntry>) str0Arr.getItems();
        if (items == null)
            return;

        // The split must come before word spacing is zeroed, because splitBySpace reads the
        // current word spacing to size the offsets.
        items = this.splitBySpace(items, ' ');

        // Remove wordwidth-setting operator:
        graphicsState.setWordSpacing(0.0f);
        this.contentStream.beginUpdate();

        // endUpdate sits in finally, so the update bracket is closed even if the removal throws.
        try {
            // Searches backwards from the operator just before this line and stops after the first
            // removal, so only the nearest one goes.
            for (int opNum = contentItem.getIndex() - 1; opNum >= startItem.getIndex(); opNum--) {
                if (TypeConverter.isInstance(contentStream.getOperator(opNum),
                        ContentOperator.SetWordSpacing.class)) {
                    this.contentStream
                            .remove(contentStream.getOperatorEntry(opNum));

                    break;
                }
            }
        } finally {
            this.contentStream.endUpdate();
        }

        PdfArray newArray = PdfPageFactory.createArrayOf(resources,
                SystemArray.asList(items.toArray(new PdfEntry[0])));
        GenericList<Object> stringItems = new GenericList<Object>();
        stringItems.add(newArray);
        replaceItems(stringItems, 0.0);

        clearContentStream();
    }

    /**
     * Splits each string entry after every c, keeping c at the end of the left part, and adds an
     * offset worth word spacing times horizontal scale after each split. A c ending a string adds
     * no offset of its own; its advance is added to the next number entry. Entries that are
     * neither strings nor numbers are not copied.
     */
    private GenericList<PdfEntry> splitBySpace(GenericList<PdfEntry> items,
            char c) {
        GenericList<PdfEntry> newItems = new GenericList<PdfEntry>();
        PdfReference item;
        PdfNameValue wordWidth;
        String nextStart = Strings.EMPTY;
        double lastAdvance = 0.0;

        for (int i = 0; i < items.size(); i++) {
            item = TypeConverter.tryCast(items.get_Item(i),
                    PdfReference.class);
            wordWidth = TypeConverter.tryCast(
                    items.get_Item(i),
                    PdfNameValue.class
                    );

            if (item != null) {
                String str = item.getText();

                if (Strings.indexOf(str, c) < 0) {
                    newItems.addItem(item);
                    continue;
                }

                nextStart = str;
                int lastStart = -1;

                // With word spacing 2 and horizontal scale 1, "a b " gives "a ", an offset for 2,
                // then "b ", and 2 is carried to the next number.
                for (int tpos = 0; tpos < str.length(); tpos++) {
                    char ch = str.charAt(tpos);
                    if (ch == c) {
                        if (tpos == str.length() - 1) {
                            // If space is final in the string then handle this
                            // as a word width:
                            PdfReference sv = createStringValue(
                                    nextStart);
                            newItems.addItem(sv);

                            // Carried to the next number entry; if no number follows, it is not
                            // written.
                            lastAdvance = (graphicsState.getWordSpacing()
                                    * graphicsState.getTextMatrix().getHorizontalScale());

                            nextStart = Strings.EMPTY;
                        } else {
                            // Takes the text after the previous c up to and including this one,
                            // e.g. "a " from "a b".
                            PdfReference sv = createStringValue(
                                    Strings.substring(str, lastStart + 1, tpos - lastStart)
                                    );
                            nextStart = Strings.substringFrom(str, tpos + 1);
                            lastStart = tpos;

                            newItems.addItem(sv);

                            PdfNameValue itm = new PdfNameValue(
                                    convertToUnits(graphicsState
                                            .getWordSpacing()
                                            * graphicsState
                                                    .getTextMatrix().getHorizontalScale()));
                            newItems.addItem(itm);
                        }
                    }
                }

                // Text after the last c, such as "b" from "a b", becomes the final string.
                if (Strings.isNullOrEmpty(nextStart) == false) {
                    PdfReference sv = createStringValue(nextStart);
                    newItems.addItem(sv);
                }
            } else if (wordWidth != null) {
                // A carried advance under 0.01 leaves the number as it is; otherwise it is added
                // once in operand units and reset.
                if (MathHelper.abs(lastAdvance) < 0.01)
                    newItems.addItem(wordWidth);
                else {
                    wordWidth = new PdfNameValue(
                            wordWidth.getValue() + convertToUnits(lastAdvance));
                    lastAdvance = 0.0;

                    newItems.addItem(wordWidth);
                }
            }
        }

        return newItems;
    }

    /**
     * Breaks are allowed only at positions where parseContent inserted a space.
     */
    @Override
    public boolean canBreakAt(int pos) {
        return spacePositions.containsKey(pos);
    }

    /**
     * Fills the measure cache for a range and returns the normalized start and inclusive end
     * through the one-element arrays. Character widths come from measureCharacters over each
     * string of the array operands, and each number's offset is stored on the step of the
     * character just before it.
     */
    private void computeRange(int start, int len, boolean last, int[] arg0, int[] arg1) {
        getMeasureCache(last).prepare(getTextBuffer().getText(),
                getInitialState().getFont(),
                getInitialState().getFontSize());

        arg0[0] = start;
        arg1[0] = len;

        // A start of MIN_VALUE becomes 0 and a len of MAX_VALUE the last index; the second value
        // is an inclusive end index from here on.
        if (arg0[0] == Integer.MIN_VALUE)
            arg0[0] = 0;

        if (arg1[0] == Integer.MAX_VALUE)
            arg1[0] = getTextBuffer().getText().length() - 1;

        if (getMeasureCache(last).isMeasured(arg0[0], arg1[0]) == false) {
            boolean xet = false;
            int wc = 0;
            for (Operand op : this.contentItem.operator
                    .getOperands()) {
                PdfEntry item = (PdfEntry) op.getValue();

                if (item.isArray()) {
                    PdfArray arr = item.toArray();
                    Iterator<PdfEntry> et = arr.iterator();

                    try {
                        while (et.hasNext()) {
                            PdfEntry pe = (PdfEntry) et.next();
                            if (pe.isString()) {
                                PdfReference itm = pe
                                        .toStringValue();
                                itm.setEncoding(graphicsState.getFont()
                                        .getEncoding());

                                int[] charIndex = { wc };
                                // xet is false only for the first string, so measureCharacters
                                // gets false there unless last is set.
                                measureCharacters(itm, charIndex, arg0[0], arg1[0],
                                        last ? true : xet);
                                wc = charIndex[0];

                                if (xet == false)
                                    xet = true;
                            }

                            else if (pe.isNumber()) {
                                // An offset is stored only when the character before it lies in
                                // the range; an offset before any character goes on step 0 when
                                // the range starts at 0.
                                if (wc - 1 >= arg0[0]
                                        || (wc == 0 && arg0[0] == 0))
                                    if (wc - 1 <= arg1[0]) {
                                        int insert = wc != 0 ? wc - 1 : 0;
                                        MeasureCache.Step step = getMeasureCache(last)
                                                .getStep(insert).copy();

                                        step.offset = getWidthOf(pe
                                                .toNumber());
                                        step.adjusted = true;
                                        getMeasureCache(last).setStep(insert,
                                                step.copy());
                                    }

                                // Inserted spaces take their own position
                                if (spacePositions.containsKey(wc)) {
                                    // Inserted spaces are absent from the array strings, so wc
                                    // steps past them here to stay aligned with the buffer text,
                                    // and their step is marked adjusted.
                                    MeasureCache.Step step = getMeasureCache(last)
                                            .getStep(wc).copy();
                                    step.adjusted = true;
                                    getMeasureCache(last).setStep(wc,
                                            step.copy());
                                    wc++;
                                }
                            }
                        }
                    } finally {
                        // The iterator is disposed when it supports it, even if measuring throws.
                        if (TypeConverter.isInstance(et, Disposable.class))
                            ((Disposable) et).dispose();
                    }
                }
            }
        }
    }

    /**
     * Adds the widths of characters start through len inclusive, plus the spacing and offset of
     * each except the last, which is included only when last is true. With widths 5, 5, 5, no
     * spacing and an offset of 2 on the second, range 0..2 gives 17.
     */
    @Override
    public double measureRange(int start, int len, boolean last) {
        int[] arg0 = new int[1];
        int[] arg1 = new int[1];
        computeRange(start, len, last, arg0, arg1);

        start = arg0[0];
        len = arg1[0];

        double wsum = 0.0, osum = 0.0, lastOffset = 0.0;

        for (int i = start; i <= len; i++) {
            MeasureCache.Step step = getMeasureCache(last).getStep(i).copy();
            wsum += step.width;

            if (i != len || last)
                osum += (step.spacing + step.offset);
        }

        return wsum + osum;
    }

    private double getWidthOf(PdfNameValue offset) {
        return convertFromUnits(offset.toNumber().getValue());
    }

    /**
     * Operand units to text space: negated thousandths of the current font size, then horizontally
     * scaled; -200 at size 10 gives 2 before scaling.
     */
    private double convertFromUnits(double d) {
        return applyHorizontalScaling(-d / 1000 * graphicsState.getFontSize());
    }

    /**
     * The reverse: negated and multiplied by 1000 over the current font size, then horizontal
     * scaling removed; 2 at size 10 gives -200 before that step.
     */
    private double convertToUnits(double dx) {
        return removeHorizontalScaling(-dx * 1000 / graphicsState.getFontSize());
    }

    /**
     * Lays out the string's text with no format.
     */
    @Override
    public void showText(com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString text) {
        layoutText(new TextFragment(text.text, null));
    }

    /**
     * Only the format's language-transformation behaviour is passed; the fragment itself gets a
     * null format.
     */
    @Override
    public void showText(com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString text,
            com.belvovio.watermark.internal.shaded.engine.pdf.TextFormat format) {
        layoutText(new TextFragment(text.text, null), new EditOptions(format.getLanguageTransformationBehavior()));
    }

    /**
     * The argument is not read; the operand is rebuilt from the buffer's display text.
     */
    @Override
    public void setText(PdfReference str) {
        relayoutFull(str);
    }

    /**
     * Re-parsing the operands rebuilds buffer text and word data.
     */
    @Override
    protected void updateText() {
        parseContent();
    }

    /**
     * Operands for a display range come from createItems, with endIndex treated as inclusive.
     */
    @Override
    protected GenericList<Object> getOperands(int startIndex, int endIndex) {
        return createItems(startIndex, endIndex);
    }

    /**
     * Text is wrapped as a single string in one array, without offsets.
     */
    @Override
    protected GenericList<Object> parseOperands(String tokens) {
        return createItemsForText(tokens);
    }

    @Override
    protected ContentOperator newOperator() {
        return createLayoutStrategy();
    }
}
