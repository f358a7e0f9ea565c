package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.StandardFontProgram;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays paragraphs out in a rectangle: each segment's text is broken into words (a word keeps the
 * spaces after it), words go on a line while they fit between the margins, and lines go down
 * the rectangle while they fit above its bottom margin. A line is as high as its largest font
 * size plus that text's line spacing. Where a line no longer fits, the paragraph is cut there:
 * its head is placed and its tail, with the paragraphs after it, is the remainder. Lines are
 * aligned left (1), centred (2) or right (3), the whole text top (1), centred (2) or bottom (3).
 * Each placed segment gets its box, the baseline point of its first word and its line height.
 * Changes inside beginEdit/endEdit are laid out once, at the end or at the first result read.
 */
public class TextFrame extends ParagraphLayout {
    private static final double EPSILON = 1e-6;
    private static final float DEFAULT_FONT_SIZE = 10f;

    private final List<Paragraph> source = new ArrayList<Paragraph>();
    private int horizontalAlignment = 1;
    private int verticalAlignment = 1;
    private Margins margin;
    private String separator = " ";
    private boolean compact;
    /** The paragraph cut at the frame's foot in the last layout (its head placed), else null. */
    private Paragraph cutParagraph;
    private TextFlowMode flowMode = new TextFlowMode(0);
    private int editDepth;
    private boolean dirty = true;

    private Rectangle2 extent = new Rectangle2(0, 0, 0, 0);
    private PageItemRef lastFragment;
    private double firstLineHeight;

    public void beginEdit() {
        editDepth++;
    }

    public void endEdit() {
        if (editDepth > 0) {
            editDepth--;
        }
        if (editDepth == 0) {
            ensureLayout();
        }
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        this.horizontalAlignment = value;
        invalidate();
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int value) {
        this.verticalAlignment = value;
        invalidate();
    }

    public Margins getMargin() {
        return margin;
    }

    public void setMargin(Margins value) {
        this.margin = value;
        invalidate();
    }

    /** The text put between two paragraphs that share a line. */
    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String value) {
        this.separator = value == null ? "" : value;
        invalidate();
    }

    /** True: the extent ends at the text (right and bottom); false: it is the whole rectangle. */
    public boolean isCompact() {
        return compact;
    }

    public void setCompact(boolean value) {
        this.compact = value;
        invalidate();
    }

    public TextFlowMode getFlowMode() {
        return flowMode;
    }

    public void setFlowMode(TextFlowMode value) {
        this.flowMode = value == null ? new TextFlowMode(0) : value;
        invalidate();
    }

    public void addParagraph(Paragraph paragraph) {
        if (paragraph != null) {
            source.add(paragraph);
            invalidate();
        }
    }

    /** The rectangle the placed text takes, margins included. */
    public Rectangle2 getExtent() {
        ensureLayout();
        return extent;
    }

    /** The height of the first line placed; 0 where none was. */
    public double getFirstLineHeight() {
        ensureLayout();
        return firstLineHeight;
    }

    @Override
    public PageItemRef getLastFragment() {
        ensureLayout();
        return lastFragment;
    }

    @Override
    protected void invalidate() {
        dirty = true;
    }

    /**
     * Lays the paragraphs out again with the options: lines after a paragraph's first at the
     * options' indent. Nothing changes for none.
     */
    public void applyOptions(TextFrameOptions options) {
        if (options == null) {
            return;
        }
        setSubsequentLinesIndent(options.getSubsequentLinesIndent());
        invalidate();
    }

    @Override
    protected void ensureLayout() {
        if (dirty) {
            dirty = false;
            layout();
        }
    }

    /** A word of a segment put on a line. */
    private static final class Piece {
        PageItemRef segment;
        final int line;
        double x;
        final double width;
        final float fontSize;
        /** The paragraph the segment is a line of, and the word's place in the segment's text. */
        Paragraph paragraph;
        /** The height of the font's glyphs above the baseline, at the size. */
        double ascent;
        int start;
        int end;

        Piece(PageItemRef segment, int line, double x, double width, float fontSize) {
            this.segment = segment;
            this.line = line;
            this.x = x;
            this.width = width;
            this.fontSize = fontSize;
        }
    }

    /** A line: its top, height and the right end of its text. */
    private static final class LineBox {
        double top;
        double height;
        double end;
        double start;
    }

    /** Where a paragraph is cut: the segment (zero-based) and the character in its text. */
    private static final class Cut {
        final int segment;
        final int index;

        Cut(int segment, int index) {
            this.segment = segment;
            this.index = index;
        }
    }

    /** The pen while laying out. */
    private final class Pen {
        final double left;
        final double right;
        final double bottom;
        final boolean bounded;
        final List<Piece> pieces = new ArrayList<Piece>();
        final List<LineBox> lines = new ArrayList<LineBox>();
        double x;
        double top;
        LineBox line;

        Pen(double left, double right, double top, double bottom, boolean bounded) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.bounded = bounded;
            this.x = left;
        }

        Pen copy() {
            Pen pen = new Pen(left, right, top, bottom, bounded);
            pen.x = x;
            if (line != null) {
                pen.line = new LineBox();
                pen.line.top = line.top;
                pen.line.height = line.height;
                pen.line.end = line.end;
                pen.line.start = line.start;
            }
            return pen;
        }

        boolean lineHasText() {
            return line != null && line.end > line.start;
        }

        /** Ends the current line: the next one starts below it at the given left edge. */
        void newLine(double start) {
            if (line != null) {
                top = line.top - line.height;
            }
            line = null;
            x = start;
        }

        /** Opens a line for text of the given height; false where it does not fit below. */
        boolean room(double height) {
            if (line == null) {
                if (bounded && (!lines.isEmpty() || !pieces.isEmpty()) && top - height < bottom - EPSILON) {
                    return false;
                }
                line = new LineBox();
                line.top = top;
                line.height = height;
                line.start = x;
                line.end = x;
                return true;
            }
            if (height > line.height) {
                if (bounded && !lines.isEmpty() && line.top - height < bottom - EPSILON) {
                    return false;
                }
                line.height = height;
            }
            return true;
        }
    }

    private void layout() {
        placedList().clear();
        remainderList().clear();
        lastFragment = null;
        cutParagraph = null;
        firstLineHeight = 0;

        Rectangle2 rect = getRectangle();
        double ml = margin == null ? 0 : margin.getLeft();
        double mr = margin == null ? 0 : margin.getRight();
        double mt = margin == null ? 0 : margin.getTop();
        double mb = margin == null ? 0 : margin.getBottom();
        boolean bounded = rect != null;
        double rectLeft = bounded ? Math.min(rect.getLLX(), rect.getURX()) : 0;
        double rectRight = bounded ? Math.max(rect.getLLX(), rect.getURX()) : Double.MAX_VALUE;
        double rectTop = bounded ? Math.max(rect.getLLY(), rect.getURY()) : 0;
        double rectBottom = bounded ? Math.min(rect.getLLY(), rect.getURY()) : -Double.MAX_VALUE;
        double left = rectLeft + ml;
        double right = bounded ? rectRight - mr : Double.MAX_VALUE;

        Pen pen = new Pen(left, right, rectTop - mt, rectBottom + mb, bounded);
        boolean stopped = false;
        for (int i = 0; i < source.size(); i++) {
            Paragraph paragraph = source.get(i);
            splitByFont(paragraph);
            if (stopped) {
                remainderList().add(paragraph);
                continue;
            }
            Pen trial = pen.copy();
            trial.lines.addAll(pen.lines);
            trial.pieces.addAll(pen.pieces);
            Cut cut = place(paragraph, trial, i > 0);
            if (cut == null) {
                place(paragraph, pen, i > 0);
                placedList().add(paragraph);
                continue;
            }
            stopped = true;
            if (cut.segment == 0 && cut.index == 0) {
                remainderList().add(paragraph);
                continue;
            }
            Paragraph head = (Paragraph) paragraph.cloneParagraph();
            Paragraph tail = (Paragraph) paragraph.cloneParagraph();
            // A copy may join segments of one format ("b", "b", "b" copied as "bbb"): the cut is
            // taken to it at the same place in the text.
            cutHead(head, relocate(paragraph, head, cut));
            cutTail(tail, relocate(paragraph, tail, cut));
            place(head, pen, i > 0);
            placedList().add(head);
            cutParagraph = head;
            remainderList().add(tail);
        }
        if (pen.line != null) {
            pen.lines.add(pen.line);
        }
        finish(pen, rectLeft, rectRight, rectTop, rectBottom, ml, mr, mt, mb, bounded);
    }

    /**
     * Puts a paragraph's words on the pen's lines. Returns null where all of it fits, else the
     * first word that does not.
     */
    private Cut place(Paragraph paragraph, Pen pen, boolean after) {
        boolean inLine = flowMode.isInLine();
        if (after) {
            if (inLine && pen.lineHasText()) {
                pen.x += measure(firstSegment(paragraph), separator);
                if (pen.line != null) {
                    pen.line.end = pen.x;
                }
            } else {
                closeLine(pen, pen.left);
            }
        }
        int segmentIndex = 0;
        int piecesBefore = pen.pieces.size();
        for (PageItemRef segment : paragraph.getLines()) {
            Padding state = segment.getTextState();
            float size = fontSize(state);
            double height = size + (state == null ? 0 : state.getLineSpacing());
            String text = segment.getText();
            int start = 0;
            while (start < text.length() || (start == 0 && text.length() == 0)) {
                // A line break in the text (LF, CR or CR LF) ends the line; the text after it
                // starts the next one (a break on an empty line leaves a blank line).
                if (start < text.length() && isLineBreak(text.charAt(start))) {
                    int next = start + (text.charAt(start) == '\r' && start + 1 < text.length()
                            && text.charAt(start + 1) == '\n' ? 2 : 1);
                    if (pen.line == null && !pen.room(height)) {
                        return new Cut(segmentIndex, start);
                    }
                    closeLine(pen, pen.left + getSubsequentLinesIndent());
                    start = next;
                    continue;
                }
                int end = wordEnd(text, start);
                String word = text.substring(start, end);
                double width = measure(segment, word);
                double inkWidth = measure(segment, trimEnd(word));
                if (pen.lineHasText() && pen.x + inkWidth > pen.right + EPSILON) {
                    closeLine(pen, pen.left + getSubsequentLinesIndent());
                }
                // A word wider than a whole line is broken by its characters: as many as fit go
                // on this line, the rest on the next.
                if (pen.bounded && !pen.lineHasText() && pen.x + inkWidth > pen.right + EPSILON) {
                    int fit = start + 1;
                    while (fit < end && pen.x + measure(segment, text.substring(start, fit + 1)) <= pen.right + EPSILON) {
                        fit++;
                    }
                    if (fit < end) {
                        end = fit;
                        word = text.substring(start, end);
                        width = measure(segment, word);
                        inkWidth = measure(segment, trimEnd(word));
                    }
                }
                if (!pen.room(height)) {
                    return new Cut(segmentIndex, start);
                }
                if (pen.lines.isEmpty() && firstLineHeight < pen.line.height) {
                    firstLineHeight = pen.line.height;
                }
                Piece piece = new Piece(segment, pen.lines.size(), pen.x, width, size);
                piece.paragraph = paragraph;
                piece.ascent = size * ascentShare(state);
                piece.start = start;
                piece.end = end;
                pen.pieces.add(piece);
                pen.x += width;
                pen.line.end = pen.x - (width - inkWidth);
                if (end == start) {
                    break;
                }
                start = end;
            }
            segmentIndex++;
        }
        if (pen.pieces.size() == piecesBefore && paragraph.getLines().size() > 0) {
            // Text of line breaks alone ends on a blank line: it takes an empty piece there, as
            // empty text does, so the paragraph has a last line the text after it follows.
            PageItemRef segment = paragraph.getLines().getItem(paragraph.getLines().size());
            Padding state = segment.getTextState();
            float size = fontSize(state);
            if (!pen.room(size + (state == null ? 0 : state.getLineSpacing()))) {
                return new Cut(0, 0);
            }
            Piece piece = new Piece(segment, pen.lines.size(), pen.x, 0, size);
            piece.paragraph = paragraph;
            piece.ascent = size * ascentShare(state);
            piece.start = segment.getText().length();
            piece.end = piece.start;
            pen.pieces.add(piece);
        }
        return null;
    }

    private static void closeLine(Pen pen, double start) {
        if (pen.line != null) {
            pen.lines.add(pen.line);
        }
        pen.newLine(start);
    }

    private static PageItemRef firstSegment(Paragraph paragraph) {
        return paragraph.getLines().size() > 0 ? paragraph.getLines().getItem(1) : null;
    }

    /**
     * The share of the font size above the baseline: the font's ascender over its ascender and
     * descender (Helvetica 718 and -207 give 0.78); 0.8 where the program gives neither.
     */
    private static double ascentShare(Padding state) {
        com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program = state == null || state.getFont() == null
                ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
        double ascender = program == null ? 0 : program.getAscender();
        double descender = program == null ? 0 : program.getDescender();
        return ascender > 0 && descender < 0 ? ascender / (ascender - descender) : 0.8;
    }

    private static float fontSize(Padding state) {
        float size = state == null ? 0 : state.getFontSize();
        return size > 0 ? size : DEFAULT_FONT_SIZE;
    }

    private static double measure(PageItemRef segment, String text) {
        if (segment == null || text.length() == 0) {
            return 0;
        }
        Padding state = segment.getTextState();
        // Text the font lacks is shown in an installed font that has it (the text side takes the
        // substitute the font resolver gives): it is measured in that font.
        com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program = state.getFont() == null
                ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
        if (program != null && !com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(program, text)) {
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram substitute = substituteOf(segment);
            if (substitute != null) {
                return substitute.measureString(text, fontSize(state));
            }
        }
        if (state.getFont() == null) {
            // A segment without a font is shown in the default one.
            return StandardFontProgram.forName("Helvetica").measureString(text, fontSize(state));
        }
        return state.measureString(text);
    }

    /**
     * A segment whose text no one font shows (its own font lacks characters of it, and no
     * installed font has them all: Chinese with Latin digits, say) is split into runs, each of the
     * characters one font shows (its own font first, else the first installed font that has the
     * character); each run is a segment of its own (its text state copied, put after it), so the
     * text side finds a font for each. The texts together are the segment's text.
     */
    /**
     * The same as splitByFont, for text laid out without the frame (a text stamp's fragments):
     * a run shown in a substitute font takes its width in that font, so the run after it follows.
     */
    static void splitRunsByFont(Paragraph paragraph) {
        splitByFont(paragraph);
        FileSpecificationCollection lines = paragraph.getLines();
        for (int i = 1; i <= lines.size(); i++) {
            PageItemRef segment = lines.getItem(i);
            Padding state = segment.getTextState();
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram own = state.getFont() == null
                    ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
            String text = segment.getText();
            if (text != null && own != null && !com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, text)) {
                segment.setWidth(measure(segment, text));
            }
        }
    }

    /** Whether the font (Helvetica where none is given) has every character of the text. */
    static boolean showsText(PdfFont font, String text) {
        com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program = font == null
                ? StandardFontProgram.forName("Helvetica") : font.getEffectiveProgram();
        return text == null || program == null
                || com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(program, text);
    }

    /**
     * For text laid out before it is split into runs (a text stamp's words, measured to place and
     * wrap them): a segment whose font lacks its text takes the width it is shown in, in the
     * substitute of the whole text, else run by run as splitRunsByFont will split it; the width
     * of the paragraph's segments together.
     */
    static double fitWidthsToFonts(Paragraph paragraph) {
        double total = 0;
        FileSpecificationCollection lines = paragraph.getLines();
        for (int i = 1; i <= lines.size(); i++) {
            PageItemRef segment = lines.getItem(i);
            replaceUnshowable(segment);
            String text = segment.getText();
            if (text == null || text.length() == 0) {
                continue;
            }
            Padding state = segment.getTextState();
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram own = state.getFont() == null
                    ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
            if (own == null || com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, text)) {
                total += measure(segment, text);
                continue;
            }
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram whole = substituteOf(segment);
            double width = 0;
            if (whole != null && com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(whole, text)) {
                width = measure(segment, text);
            } else {
                String runFont = null;
                int runStart = 0;
                for (int k = 0; k <= text.length(); k++) {
                    String font = k == text.length() ? null
                            : com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, text.substring(k, k + 1))
                            ? "" : fontNameFor(text.substring(k, k + 1));
                    if (runFont != null && (font == null || !runFont.equals(font))) {
                        PageItemRef run = new PageItemRef();
                        run.setText(text.substring(runStart, k));
                        run.getTextState().copyFrom(state);
                        width += measure(run, run.getText());
                        runStart = k;
                    }
                    runFont = font;
                }
            }
            segment.setWidth(width);
            total += width;
        }
        return total;
    }

    private static void splitByFont(Paragraph paragraph) {
        FileSpecificationCollection lines = paragraph.getLines();
        for (int i = 1; i <= lines.size(); i++) {
            PageItemRef segment = lines.getItem(i);
            replaceUnshowable(segment);
            String text = segment.getText();
            if (text == null || text.length() < 2) {
                continue;
            }
            Padding state = segment.getTextState();
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram own = state.getFont() == null
                    ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
            if (own == null || com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, text)) {
                continue;
            }
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram whole = substituteOf(segment);
            if (whole != null && com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(whole, text)) {
                continue;
            }
            List<String> runs = new ArrayList<String>();
            String runFont = null;
            int runStart = 0;
            for (int k = 0; k < text.length(); k++) {
                String character = text.substring(k, k + 1);
                String font = com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, character)
                        ? "" : fontNameFor(character);
                if (runFont != null && !runFont.equals(font)) {
                    runs.add(text.substring(runStart, k));
                    runStart = k;
                }
                runFont = font;
            }
            runs.add(text.substring(runStart));
            if (runs.size() < 2) {
                continue;
            }
            for (int r = 1; r < runs.size(); r++) {
                PageItemRef run = new PageItemRef();
                run.setText(runs.get(r));
                run.getTextState().copyFrom(state);
                lines.insert(i + r, run);
            }
            segment.setText(runs.get(0));
            synchronized (SUBSTITUTES) {
                // Its substitute was found for the whole text; the run's own is found anew.
                SUBSTITUTES.remove(segment);
            }
            i += runs.size() - 1;
        }
    }

    /**
     * A character that neither the segment's font nor any installed font shows (an emoji, a
     * private-use character: the fonts here have no glyph for it) is replaced by U+FFFD REPLACEMENT
     * CHARACTER, "used to replace a character whose value is unrepresentable" (The Unicode
     * Standard, 23.8), shown in a font that has it; by "?" where none has that either.
     */
    private static void replaceUnshowable(PageItemRef segment) {
        String text = segment.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Padding state = segment.getTextState();
        com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram own = state.getFont() == null
                ? StandardFontProgram.forName("Helvetica") : state.getFont().getEffectiveProgram();
        if (own == null || com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, text)) {
            return;
        }
        StringBuilder shown = null;
        for (int k = 0; k < text.length(); ) {
            int length = Character.charCount(text.codePointAt(k));
            String character = text.substring(k, k + length);
            boolean showable = length == 1
                    && (com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, character)
                    || fontNameFor(character).length() > 0);
            if (!showable && shown == null) {
                shown = new StringBuilder(text.substring(0, k));
            }
            if (shown != null) {
                shown.append(showable ? character
                        : com.belvovio.watermark.internal.fonts.resolution.FontResolver.canDisplayText(own, "\uFFFD")
                        || fontNameFor("\uFFFD").length() > 0 ? "\uFFFD" : "?");
            }
            k += length;
        }
        if (shown != null) {
            segment.setText(shown.toString());
        }
    }

    /** The installed font that shows each character, by its name ("" for none), as found. */
    private static final java.util.Map<String, String> FONT_OF_CHARACTER = new java.util.HashMap<String, String>();

    private static String fontNameFor(String character) {
        synchronized (FONT_OF_CHARACTER) {
            String name = FONT_OF_CHARACTER.get(character);
            if (name == null) {
                com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program =
                        com.belvovio.watermark.internal.fonts.resolution.FontResolver.getFontForText(character, 1);
                name = program == null || program.getName() == null ? "" : program.getName();
                FONT_OF_CHARACTER.put(character, name);
            }
            return name;
        }
    }

    /** The substitute font of each segment measured whose font lacks characters of its text. */
    private static final java.util.Map<PageItemRef, com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram> SUBSTITUTES =
            new java.util.WeakHashMap<PageItemRef, com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram>();

    /** The installed font that has the characters of the segment's text (null: none). */
    private static com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram substituteOf(PageItemRef segment) {
        synchronized (SUBSTITUTES) {
            if (!SUBSTITUTES.containsKey(segment)) {
                PdfFont font = segment.getTextState().getFont();
                int style = font == null || font.getEffectiveProgram() == null ? 0 : font.getEffectiveProgram().getStyle();
                SUBSTITUTES.put(segment, com.belvovio.watermark.internal.fonts.resolution.FontResolver.getFontForText(segment.getText(),
                        style == 0 ? 1 : style));
            }
            return SUBSTITUTES.get(segment);
        }
    }

    /** The end of the word at start: its letters and the spaces after them. */
    private static int wordEnd(String text, int start) {
        int i = start;
        while (i < text.length() && Character.isWhitespace(text.charAt(i)) && !isLineBreak(text.charAt(i))) {
            i++;
        }
        while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        while (i < text.length() && text.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    private static boolean isLineBreak(char c) {
        return c == '\n' || c == '\r';
    }

    private static String trimEnd(String word) {
        int end = word.length();
        while (end > 0 && word.charAt(end - 1) == ' ') {
            end--;
        }
        return word.substring(0, end);
    }

    /** The cut at the same character of the text in a copy whose segments may differ. */
    private static Cut relocate(Paragraph source, Paragraph copy, Cut cut) {
        FileSpecificationCollection from = source.getLines();
        FileSpecificationCollection to = copy.getLines();
        if (from.size() == to.size()) {
            return cut;
        }
        int offset = cut.index;
        for (int j = 1; j <= cut.segment && j <= from.size(); j++) {
            offset += from.getItem(j).getText().length();
        }
        for (int j = 1; j <= to.size(); j++) {
            int length = to.getItem(j).getText().length();
            if (offset < length || j == to.size()) {
                return new Cut(j - 1, Math.min(offset, length));
            }
            offset -= length;
        }
        return new Cut(0, 0);
    }

    /** Keeps the text before the cut. */
    private static void cutHead(Paragraph paragraph, Cut cut) {
        FileSpecificationCollection lines = paragraph.getLines();
        for (int i = lines.size(); i > cut.segment + 1; i--) {
            lines.delete(i);
        }
        PageItemRef last = lines.getItem(cut.segment + 1);
        if (cut.index == 0) {
            lines.delete(cut.segment + 1);
        } else {
            last.setText(trimEnd(last.getText().substring(0, cut.index)));
        }
    }

    /** Keeps the text from the cut on. */
    private static void cutTail(Paragraph paragraph, Cut cut) {
        FileSpecificationCollection lines = paragraph.getLines();
        for (int i = 0; i < cut.segment; i++) {
            lines.delete(1);
        }
        PageItemRef first = lines.getItem(1);
        first.setText(first.getText().substring(cut.index));
    }

    /**
     * A segment whose words went on more than one line is shown a line at a time: it keeps the
     * words of its first line, and the words of each later line become a segment of their own
     * (its text state copied) put after it in the paragraph. The texts together are the
     * segment's text as it was, spaces included.
     */
    private static void splitAcrossLines(Pen pen, boolean[] justified) {
        int i = 0;
        while (i < pen.pieces.size()) {
            Piece first = pen.pieces.get(i);
            int j = i;
            while (j + 1 < pen.pieces.size() && pen.pieces.get(j + 1).segment == first.segment) {
                j++;
            }
            int at = first.paragraph == null ? 0 : indexOf(first.paragraph.getLines(), first.segment);
            boolean apart = pen.pieces.get(j).line != first.line;
            for (int p = i; p <= j && !apart; p++) {
                apart = justified[pen.pieces.get(p).line] && j > i;
            }
            if (apart && at > 0) {
                PageItemRef segment = first.segment;
                String text = segment.getText();
                String firstPart = null;
                int k = i;
                while (k <= j) {
                    int m = k;
                    while (m + 1 <= j && pen.pieces.get(m + 1).line == pen.pieces.get(k).line
                            && !justified[pen.pieces.get(k).line]) {
                        m++;
                    }
                    String part = text.substring(pen.pieces.get(k).start, pen.pieces.get(m).end);
                    PageItemRef target = segment;
                    if (firstPart == null) {
                        firstPart = part;
                    } else {
                        target = new PageItemRef();
                        target.setText(part);
                        target.getTextState().copyFrom(segment.getTextState());
                        first.paragraph.getLines().insert(++at, target);
                    }
                    for (int p = k; p <= m; p++) {
                        pen.pieces.get(p).segment = target;
                    }
                    k = m + 1;
                }
                segment.setText(firstPart);
            }
            i = j + 1;
        }
    }

    /**
     * The lines spread to both margins: with justified alignment (4) every line but the last of
     * its paragraph (a paragraph cut at the frame's foot goes on, so its last line here is
     * spread), with full justification (5) every line.
     */
    private boolean[] justifiedLines(Pen pen, boolean bounded) {
        boolean[] justified = new boolean[pen.lines.size()];
        if (!bounded || (horizontalAlignment != 4 && horizontalAlignment != 5)) {
            return justified;
        }
        Paragraph[] first = new Paragraph[pen.lines.size()];
        Paragraph[] last = new Paragraph[pen.lines.size()];
        for (Piece piece : pen.pieces) {
            if (first[piece.line] == null) {
                first[piece.line] = piece.paragraph;
            }
            last[piece.line] = piece.paragraph;
        }
        for (int l = 0; l < justified.length; l++) {
            boolean ends = l + 1 < justified.length ? first[l + 1] != last[l] : last[l] != cutParagraph;
            justified[l] = horizontalAlignment == 5 || !ends;
        }
        return justified;
    }

    /**
     * Spreads the free width of a line over the gaps between its words: the n-th word moves right
     * by n times the free width over the number of gaps. False where the line has no gap.
     */
    private static boolean spread(Pen pen, int line, double free) {
        int words = 0;
        for (Piece piece : pen.pieces) {
            if (piece.line == line && piece.width > 0) {
                words++;
            }
        }
        if (words < 2 || free <= 0) {
            return false;
        }
        double step = free / (words - 1);
        int index = 0;
        for (Piece piece : pen.pieces) {
            if (piece.line == line && piece.width > 0) {
                piece.x += step * index++;
            }
        }
        return true;
    }

    /** The one-based place of the segment in the lines; 0 where it is not there. */
    private static int indexOf(FileSpecificationCollection lines, PageItemRef segment) {
        for (int i = 1; i <= lines.size(); i++) {
            if (lines.getItem(i) == segment) {
                return i;
            }
        }
        return 0;
    }

    /** Aligns the lines, gives each placed segment its measures and computes the extent. */
    private void finish(Pen pen, double rectLeft, double rectRight, double rectTop, double rectBottom,
                        double ml, double mr, double mt, double mb, boolean bounded) {
        double textBottom = pen.lines.isEmpty() ? pen.top : pen.lines.get(pen.lines.size() - 1).top
                - pen.lines.get(pen.lines.size() - 1).height;
        double dy = 0;
        if (bounded && pen.bottom < textBottom) {
            if (verticalAlignment == 2) {
                dy = (pen.bottom - textBottom) / 2;
            } else if (verticalAlignment == 3) {
                dy = pen.bottom - textBottom;
            }
        }
        boolean[] justified = justifiedLines(pen, bounded);
        double textRight = pen.left;
        for (int l = 0; l < pen.lines.size(); l++) {
            LineBox line = pen.lines.get(l);
            if (justified[l] && spread(pen, l, pen.right - line.end)) {
                textRight = Math.max(textRight, pen.right);
                continue;
            }
            double dx = 0;
            if (bounded && (horizontalAlignment == 2 || horizontalAlignment == 3)) {
                double free = pen.right - line.end;
                dx = horizontalAlignment == 2 ? free / 2 : free;
            }
            for (Piece piece : pen.pieces) {
                if (piece.line == l) {
                    piece.x += dx;
                }
            }
            textRight = Math.max(textRight, line.end + dx);
        }
        splitAcrossLines(pen, justified);
        // The texts of a line share its baseline, below its top by the largest ascent of its
        // runs (runs of several sizes on one line are not each hung from the top); a line as high
        // as its font size then holds its glyphs from their descent to their ascent.
        double[] lineSize = new double[pen.lines.size()];
        for (Piece piece : pen.pieces) {
            lineSize[piece.line] = Math.max(lineSize[piece.line], piece.ascent);
        }
        PageItemRef previous = null;
        for (Piece piece : pen.pieces) {
            LineBox line = pen.lines.get(piece.line);
            double top = line.top + dy;
            double bottom = top - line.height;
            PageItemRef segment = piece.segment;
            if (segment != previous) {
                segment.setBoundingBox(new Rectangle2(piece.x, bottom, piece.x + piece.width, top));
                segment.setPosition(new TextOffset(piece.x, top - lineSize[piece.line]));
                segment.setWidth(piece.width);
            } else {
                Rectangle2 box = segment.getBoundingBox();
                segment.setBoundingBox(new Rectangle2(Math.min(box.getLLX(), piece.x), Math.min(box.getLLY(), bottom),
                        Math.max(box.getURX(), piece.x + piece.width), Math.max(box.getURY(), top)));
                segment.setWidth(segment.getBoundingBox().getWidth());
            }
            segment.setLineHeight(line.height);
            segment.setLayoutState(1);
            previous = segment;
            lastFragment = segment;
        }
        // A compact extent is the box of the text itself: the paragraph's top and bottom margins
        // are not in it (the flow that places the paragraph adds them around it).
        double extentTop = bounded ? (compact ? rectTop - mt : rectTop) : pen.lines.isEmpty() ? 0 : pen.lines.get(0).top;
        double extentBottom = compact || !bounded ? textBottom + dy : rectBottom;
        double extentRight = compact || !bounded ? textRight + mr : rectRight;
        double extentLeft = bounded ? rectLeft : 0;
        if (pen.pieces.isEmpty() && compact) {
            extentBottom = extentTop;
            extentRight = extentLeft;
        }
        extent = new Rectangle2(extentLeft, extentBottom, extentRight, extentTop);
        setIndent(new TextOffset(extentLeft, extentTop));
    }
}
