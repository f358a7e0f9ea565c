/*
 * Builds a PDF form XObject that stamps lines of text on a page, and keeps the form for reuse. The
 * constructor splits each item of the context into lines, gives each line a leading, and copies
 * the colors, font and size into a TextStyle. apply resolves the font against the page's fonts and
 * lays each line out as fragments, one per word when wrapping. It then shifts the fragments for
 * justify, right or center alignment and sizes the form's box from getSourceBox. Next it either
 * hands the fragments to a WatermarkRenderer as text or paints glyph outlines into the form's
 * stream with drawFragment. The first apply stores the form's source in cachedForm, and later
 * calls reuse it until clearGraphicsStateRef drops it.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontLoader;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics;
import com.belvovio.watermark.internal.pdf.internal.fontengine.GlyphPainter;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.NonEmbeddedFontProgram;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.EncoderFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.watermark.internal.pdf.internal.drawing.RgbColor;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontRegistry;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

/**
 * Text watermark implementation for PDF files.
 */
public class PdfTextWatermark extends WatermarkAppearance {
    /**
     * Shared by all instances; used only to record the font-loading failure in drawFragment.
     */
    private static final Logger logger = Logger.getLogger(PdfTextWatermark.class.getName());

    static {
        // Records are not passed on to the parent loggers' handlers, so only handlers attached to
        // this logger itself see them.
        logger.setUseParentHandlers(false);
    }

    /**
     * Filled once by the constructor, one entry per text line; apply reads it each time it lays
     * out a new form.
     */
    private GenericList<LineSpec> lineSpecs = new GenericList<>();
    /**
     * Rebuilt by every apply that lays out a new form; getSourceBox reads it, so it must be filled
     * before the box is measured.
     */
    private GenericList<Paragraph> fragments = new GenericList<>();
    private TextStyle fontSettings;
    /**
     * Cache for getSourceBox; null means the box is measured again from fragments. apply sets it
     * back to null first.
     */
    private Rectangle2 bounds = null;
    /**
     * When false, each line is one fragment and maxWidth never breaks it.
     */
    private boolean wordWrap = false;
    /**
     * Lets apply set the zoom from requestedWidth and requestedHeight; with it off, setWidth still
     * sets the wrap width.
     */
    private boolean autoZoom = true;
    /**
     * When true, apply paints glyph outlines itself through drawFragment instead of the renderer,
     * and getSourceBox adds 2 to the height.
     */
    private boolean drawBackground = false;
    /**
     * When true, drawFragment places glyphs at height 2 instead of at the font's ascent, and apply
     * moves each text fragment 2 units along the rotation.
     */
    private boolean treatYIndentAsBaseLine = false;
    private boolean unusedFlag = false;

    public boolean getTreatYIndentAsBaseLine() {
        return treatYIndentAsBaseLine;
    }

    /**
     * Target width used for zooming; 0 when not set.
     */
    private double requestedWidth = 0;
    /**
     * Set by setHeight and used only to derive the vertical zoom; 0 leaves the zoom untouched.
     */
    private double requestedHeight = 0;

    // 1 = left, 2 = center, 3 = right, 4 = justify
    int textAlignment = 1;

    /**
     * Read only while a new form is laid out; once a form is cached, a change here shows only
     * after clearGraphicsStateRef.
     */
    public void setWordWrap(boolean value) {
        this.wordWrap = value;
    }

    /**
     * Only value 4 counts as justify; the other alignments are read through getTextAlignment.
     */
    public boolean isJustify() {
        return (this.textAlignment == 4);
    }

    /**
     * Turning justify off falls back to left (1), even if right or center had been set before.
     */
    public void setJustify(boolean value) {
        this.textAlignment = value ? 4 : 1;
    }

    /**
     * Leading for items with no usable entry in the context's fontSizes; 0 means lines are spaced
     * by the font size alone.
     */
    private static double defaultLeading = 0;

    public static PdfFont defaultFont() {
        return FontFactory.getFont("Helvetica").cloneFont();
    }

    /**
     * Word token for splitting text.
     */
    private static class WordToken {
        /**
         * A run of non-space characters; it stays empty for a token made by leading spaces.
         */
        public String text = Strings.EMPTY;
        /**
         * The run of spaces after the word; apply measures it as the gap before the next word.
         */
        public String separator = Strings.EMPTY;

        public WordToken(String text) {
            this.text = text;
        }
    }

    /**
     * Line specification with text and leading.
     */
    private static class LineSpec {
        private String text;
        /**
         * Added to the font size each time the layout moves down a line, so it is the extra gap
         * between baselines.
         */
        private double leading;

        public LineSpec(String text, double leading) {
            this.text = text;
            this.leading = leading;
        }

        public String getText() {
            return text;
        }

        public double getLeading() {
            return leading;
        }
    }

    /**
     * Source of the form built by the first apply; while it is set, apply skips the layout and
     * places the same form again.
     */
    private AnnotationSource cachedForm = null;

    @Override
    void clearGraphicsStateRef() {
        super.clearGraphicsStateRef();
        // Dropping the cached form makes the next apply lay the text out again, so settings
        // changed after the first apply take effect.
        cachedForm = null;
    }

    /**
     * Get font settings.
     */
    public TextStyle getFontSettings() {
        return fontSettings;
    }

    /**
     * @return Horizontal text alignment
     */
    public int getTextAlignment() {
        return textAlignment;
    }

    /**
     * Set horizontal text alignment
     */
    public void setTextAlignment(int value) {
        textAlignment = value;
    }

    /**
     * Wrap width, set only through setWidth; 0 turns wrapping off even when wordWrap is true.
     */
    private double maxWidth = 0;

    /**
     * Check if character is space.
     */
    private boolean isSpaceChar(char c) {
        // Only U+0020 separates words; tabs and other space characters are kept as part of a word.
        return c == ' ';
    }

    /**
     * Split text into word tokens.
     */
    private GenericList<WordToken> splitWords(String text) {
        // Splits text into tokens of a word plus the spaces after it. For "ab  cd" the result is
        // ("ab", "  ") then ("cd", ""). Leading spaces give a token with empty text, trailing
        // spaces are dropped, and empty or all-space text gives no tokens.
        GenericList<WordToken> words = new GenericList<>();
        boolean space = false;
        WordToken lastWord = new WordToken(Strings.EMPTY);
        String word = Strings.EMPTY;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean spaceChar = isSpaceChar(c);
            // A change between space and non-space closes the current run. A finished word is held
            // until its spaces end, and only then is the token added.
            if (spaceChar != space) {
                if (!space) {
                    lastWord.text = word;
                } else {
                    lastWord.separator = word;
                    words.addItem(lastWord);
                    lastWord = new WordToken(Strings.EMPTY);
                }
                word = Strings.concat(new char[]{c});
                space = spaceChar;
            } else {
                word = Strings.appendChar(word, c);
            }
        }

        // Text ending in spaces leaves a finished word that no later character added to the list;
        // it is added here without its trailing spaces.
        if (!Strings.isEqual(lastWord.text, Strings.EMPTY)) {
            words.addItem(lastWord);
        }

        // Text ending in a word leaves that word only in the buffer, while lastWord is still
        // empty.
        if (!Strings.isEqual(word, Strings.EMPTY)) {
            if (!space) {
                WordToken tailWord = new WordToken(Strings.EMPTY);
                tailWord.text = word;
                words.addItem(tailWord);
            }
        }

        return words;
    }

    /**
     * Draw text fragment as vector graphics.
     */
    private void drawFragment(Appearance form, Paragraph fragment) {
        // Outlines each character's glyph into content-stream operators and wraps them in color
        // settings. The result is written into the form's own stream, so no text objects or font
        // resources are needed.
        PdfFont pdfFont = fragment.getFormat().getFont();
        FontProgram program = pdfFont.getEffectiveProgram();

        // A non-embedded program is swapped for one loaded from the file FontRegistry holds under
        // the standard name of the font. A load failure is logged and rethrown as a
        // RuntimeException naming that font.
        if (TypeConverter.isInstanceOf(program, NonEmbeddedFontProgram.class)) {
            String ttfName = pdfFont.getFontName();
            ttfName = FontResolver.getStandardFontName(ttfName);
            Document2 file = FontRegistry.getInstance().getFont(ttfName);

            try {
                program = FontLoader.load(file);
            } catch (Exception ex) {
                logger.log(Level.INFO, "Exception occur", ex);
                throw new RuntimeException("The font object can't be created from the font: " + ttfName);
            }
        }

        double indentX = 0;
        Glyph prevGlyph = null;
        // With the Y indent taken as the baseline, glyphs sit 2 units above the form's origin.
        double indentY = 2;

        if (!getTreatYIndentAsBaseLine()) {
            double baseline = 0;
            // The ascent of the program at the font size: the Ascender of a standard Type 1
            // font (718 for Helvetica, 8.616 at size 12), the Ascent of a font's descriptor.
            baseline = program.getMetrics().getAscent(fragment.getFormat().getFontSize());

            // Only the size of the ascent is used, so the sign the metrics give it does not
            // matter.
            baseline = MathHelper.abs(baseline);
            // The angle is turned from degrees to radians. At 0 degrees nothing shifts; at 90
            // degrees x moves by -1 and y gains 2 over the ascent.
            indentX += -1 * MathHelper.sin(0.017453292519943295 * getRotateAngle());
            indentY = baseline + (1 - MathHelper.cos(0.017453292519943295 * getRotateAngle())) * 2;
        }

        String content = "";

        for (char c : fragment.getText().toCharArray()) {
            Glyph glyph = program.getGlyphMap().getGlyphId(c);
            GlyphMetrics glyphMetrics = program.getGlyphMetrics(glyph);

            double fontSize = fragment.getFormat().getFontSize();
            double scaleRatio = 1.0;
            // Advance in user space: at 556 units of 1000 per em and size 12, the width is 556 /
            // 1000 * 12 = 6.672.
            double width = glyphMetrics.getWidth() / glyphMetrics.getUnitsPerEm() * fontSize * scaleRatio;
            double kerning = 0.0;

            if (prevGlyph != null) {
                // Kerning is scaled the same way, by the current glyph's units per em, and is
                // added before the glyph is placed.
                kerning = program.getMetrics().getKerning(prevGlyph, glyph) /
                         glyphMetrics.getUnitsPerEm() * fontSize * scaleRatio;
            }

            indentX += kerning;

            double fontSizeCM = fontSize * scaleRatio;
            // Each glyph gets a fresh stream, so its operators can be taken out on their own and
            // appended to content.
            ContentStream cs = new ContentStream();
            ContentWriter contentWriter = new ContentWriter(cs);
            GlyphPainter glyphPainter = new GlyphPainter(contentWriter);
            // Scales the glyph's em-space outline by the font size and moves it to the running pen
            // position (indentX, indentY).
            Matrix transforMatrix = new Matrix(new double[] {
                fontSizeCM, 0, 0, fontSizeCM, indentX, indentY
            });

            glyphPainter.draw(program, glyph, transforMatrix);
            indentX += width;
            String t = cs.getContent();

            content = Strings.concat(content, t);
            // The PDF b operator closes, fills and strokes each glyph's path with the nonzero
            // rule.
            content = Strings.concat(content, "b ");
        }

        RgbColor rgbColor = RgbColor.fromColor(fragment.getFormat().getFillColor());
        String fillColorBorder = null;

        if (fragment.getFormat().getStrokeColor() != null) {
            RgbColor rgbColor1 = RgbColor.fromColor(fragment.getFormat().getStrokeColor());
            // Each channel byte is divided by 255, because PDF color operands run from 0 to 1; a
            // channel of 255 becomes 1.
            fillColorBorder = Strings.concat(new String[]{
                Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor1.getRed()), 6) / 255,
                    NumberFormat.getInvariant()), " ",
                Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor1.getGreen()), 6) / 255,
                    NumberFormat.getInvariant()), " ",
                Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor1.getBlue()), 6) / 255,
                    NumberFormat.getInvariant()), " "});
        }

        String fillColor = Strings.concat(new String[]{
            Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor.getRed()), 6) / 255,
                NumberFormat.getInvariant()), " ",
            Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor.getGreen()), 6) / 255,
                NumberFormat.getInvariant()), " ",
            Base64.format(TypeConverter.toDouble(Byte.valueOf(rgbColor.getBlue()), 6) / 255,
                NumberFormat.getInvariant()), " "});

        // q saves the graphics state and the Q added at the end restores it, so color changes stay
        // inside this drawing.
        String graphics = Strings.concat(new String[]{"q ", content});

        if (fillColorBorder != null) {
            // With a stroke color, a rectangle from the origin is painted as wide as the total
            // advance indentX and as high as the font size; rg and RG set its fill and stroke
            // colors.
            String borderGraphics = Strings.concat(new String[]{
                fillColorBorder, " rg ",
                fillColorBorder, " RG ",
                " 0 0 ",
                Base64.format(indentX, NumberFormat.getInvariant()), " ",
                Base64.format(fragment.getFormat().getFontSize(), NumberFormat.getInvariant()), " re  b "});
            graphics = Strings.concat(new String[]{borderGraphics, graphics});
        }

        // In the final order the fill color is set for both fill and stroke, then the optional
        // rectangle is painted, then the glyph paths are drawn between q and Q.
        graphics = Strings.concat(new String[]{fillColor, " RG ", fillColor, " rg  ", graphics, " Q "});

        // The operators are turned into bytes with the default encoding before they are written to
        // the form's stream.
        writeStreamData(form.getSource().getStream(), Encoding.getDefault().getBytes(graphics));
    }

    /**
     * Write data to PDF stream.
     */
    private void writeStreamData(PdfStream pdfStream, byte[] bytes) {
        // Every entry except Filter and Length is saved before the copy and set back after it. The
        // saved entries keep their earlier values, and the copy decides only those two.
        GenericDictionary<String, PdfEntry> extraEntries = new GenericDictionary<>();

        for (String key : pdfStream.getKeys()) {
            if (!"Filter".equals(key) && !"Length".equals(key)) {
                extraEntries.set_Item(key, pdfStream.getItem(key));
            }
        }

        // The filter and the encoder are both built from code 2. The bytes are encoded first, then
        // copied into the stream with that filter.
        PdfFilter flateFilter = FilterFactory.createFilter(2);
        StreamEncoder encoder = EncoderFactory.createEncoder(2);
        PdfCopyContext copyContext = new PdfCopyContext(
            pdfStream);

        pdfStream.getCopier().copy(flateFilter, copyContext, new MemoryStream(encoder.encode(bytes, null)));

        for (String key : extraEntries.keys()) {
            pdfStream.setItem(key, extraEntries.get_Item(key));
        }
    }

    @Override
    public void apply(Page page) {
        // Start and end bracket the whole stamping; the finally block ends the operation even if
        // layout or font loading throws.
        PdfDocument.startOperation();
        try {
            // The box must be measured again from the fragments this call builds.
            bounds = null;
            Appearance form;

            if (cachedForm == null) {
                // Only the first application creates and registers a new form; every later one
                // reuses cachedForm.
                form = createForm(page);

                page.getResources().getXObjects().addForm(form);

                WatermarkRenderer renderer = new WatermarkRenderer(form);

                fragments = new GenericList<>();
                // Groups the fragments of each visual line, so justify and alignment can shift a
                // line as a unit.
                GenericList<GenericList<Paragraph>> lines = new GenericList<>();
                // Baseline of the current line, going down from 0. At size 12 with leading 2 the
                // lines sit at 0, -14 and -28.
                double y = 0;
                double lineWidth = 0;

                // Resolve font program
                PdfReference[] baseName = {null};
                String[] errorText = {null};
                // The one-element arrays act as output parameters; their results are not read
                // here.
                FontProgram fontProgram = FontResolver.resolveFontProgram(
                    page.getResources().fontResources,
                    fontSettings.getFont().isEmbedded(),
                    fontSettings.getFont().isSubset(),
                    null,
                    fontSettings.getFont().getEffectiveProgram(),
                    "",
                    1,
                    baseName,
                    errorText);
                // Where no font of the page answers to the program, the font keeps its own.
                if (fontProgram != null) {
                    fontSettings.getFont().setFontProgram(fontProgram);
                }

                PdfFont font = fontSettings.getFont();
                double minY = 0;

                for (int i = 0; i < lineSpecs.size(); i++) {
                    GenericList<Paragraph> line = new GenericList<>();
                    LineSpec lineSpec = lineSpecs.get_Item(i);
                    WordToken lastWord = null;
                    GenericList<WordToken> words = null;

                    // Without wrapping the whole line becomes a single token, so it is never
                    // broken.
                    if (wordWrap) {
                        words = splitWords(lineSpec.getText());
                    } else {
                        words = new GenericList<>();
                        words.addItem(new WordToken(lineSpec.getText()));
                    }

                    lineWidth = 0;

                    for (WordToken word : words) {
                        Paragraph paragraph = new Paragraph();
                        paragraph.setText(word.text);

                        paragraph.getFormat().applyStyle(getFontSettings());
                        // A font of its own: the text side sets the font a fragment is drawn in (a
                        // substitute) on the font it is given, which would carry into the next.
                        paragraph.getFormat().setFont(font.cloneFont());

                        // Text the font lacks is shown in a substitute: measured in it.
                        double tokenWidth = widthOf(font, paragraph);
                        // The gap before a word is the previous token's run of spaces, measured in
                        // the same font at the same size.
                        double spacesWidth = 0;

                        if (lastWord != null) {
                            spacesWidth = measure(font, lastWord.separator, fontSettings.getSize());
                        }

                        // Breaks before a word that would pass maxWidth. With maxWidth 100, width
                        // 80, gap 3 and word 25, 108 > 100, so the word starts a new line at x 0
                        // and the gap is dropped.
                        if (maxWidth > 0 && (lineWidth + spacesWidth + tokenWidth) > maxWidth && wordWrap) {
                            y -= (fontSettings.getFontSize() + lineSpec.getLeading());
                            lineWidth = 0;
                            lines.addItem(line);
                            line = new GenericList<>();
                        } else {
                            if (lastWord != null) {
                                lineWidth += spacesWidth;
                            }
                        }

                        // The fragment starts where the line's width so far ends; only after that
                        // does the width grow by the token.
                        paragraph.setIndent(new TextOffset(lineWidth, y));
                        fragments.addItem(paragraph);
                        line.addItem(paragraph);
                        lastWord = word;
                        lineWidth += tokenWidth;

                        // Tracks the lowest baseline, so all fragments can be lifted to start at 0
                        // afterwards.
                        if (minY > y) {
                            minY = y;
                        }
                    }

                    // Each source line ends with one more step down, using its own leading, so the
                    // next line starts below it.
                    y -= (fontSettings.getFontSize() + lineSpec.getLeading());

                    if (line.size() > 0) {
                        lines.addItem(line);
                    }
                }

                // Lifting by -minY puts the lowest baseline at 0; baselines 0, -14 and -28 become
                // 28, 14 and 0.
                for (Paragraph fr : fragments) {
                    TextOffset ind = fr.getIndent();
                    ind.setYIndent(ind.getYIndent() - minY);
                    fr.setIndent(ind);
                }

                // Starts from the form's box, which createForm set to the media box size.
                double w = form.getBBox().getWidth();
                double h = form.getBBox().getHeight();
                Rectangle2 box2 = getSourceBox();
                // Lines are justified and aligned against the width of the source box, which is
                // the farthest right edge of any fragment.
                double boxWidth = 0;

                if (Double.doubleToRawLongBits(boxWidth) == 0) {
                    boxWidth = box2.getWidth();
                }

                // Justify text if needed
                if (isJustify()) {
                    for (GenericList<Paragraph> line : lines) {
                        if (line.size() > 1) {
                            lineWidth = 0;

                            for (Paragraph p : line) {
                                lineWidth += widthOf(font, p);
                            }

                            double indent = 0;
                            double delta = (boxWidth - lineWidth) / (line.size() - 1);

                            for (Paragraph p : line) {
                                TextOffset ind = p.getIndent();
                                ind.setXIndent(indent);
                                p.setIndent(ind);
                                indent += widthOf(font, p) + delta;
                            }
                        }
                    }
                }

                // Align right / center
                if (getTextAlignment() == 3 || getTextAlignment() == 2) {
                    for (GenericList<Paragraph> line : lines) {
                        if (line.size() > 0) {
                            Paragraph last = TypeConverter.cast(line.get_Item(line.size() - 1), Paragraph.class);
                            double width = widthOf(font, last);
                            double d = boxWidth - (last.getIndent().getXIndent() + width);

                            if (getTextAlignment() == 2) {
                                d /= 2;
                            }

                            for (Paragraph p : line) {
                                TextOffset ind = p.getIndent();
                                ind.setXIndent(ind.getXIndent() + d);
                                p.setIndent(ind);
                            }
                        }
                    }
                }

                // May need to fit into defined rect
                if (autoZoom && requestedWidth > 0) {
                    // Zoom is the requested size over the laid-out size; a width of 200 for a box
                    // 100 wide gives 2.
                    setZoomX(requestedWidth / box2.getWidth());
                }

                if (autoZoom && requestedHeight > 0) {
                    setZoomY(requestedHeight / box2.getHeight());
                }

                // The form is never smaller than the text box, even when the text is larger than
                // the page.
                if (w < box2.getWidth()) {
                    w = box2.getWidth();
                }

                if (h < box2.getHeight()) {
                    h = box2.getHeight();
                }

                // The box reaches below the lowest baseline by the font's descent, so the
                // descenders of the lowest line are not cut off.
                double descent = font.getEffectiveProgram() == null ? 0
                        : Math.abs(font.getEffectiveProgram().getDescender()) * fontSettings.getFontSize() / 1000.0;
                // The box starts at -descent; a descender of -200 at size 12 moves the bottom down
                // by 2.4.
                form.setBBox(new Rectangle2(0, -descent, w, h));

                // Add fragments as text, or draw them as vector graphics when a background is drawn
                for (int i = 0; i < fragments.size(); i++) {
                    if (!drawBackground) {
                        if (getTreatYIndentAsBaseLine()) {
                            // The move is 2 units along the rotation: at 0 degrees y grows by 2,
                            // at 90 degrees x grows by 2.
                            fragments.get_Item(i).getFormat().setAlignment(0);
                            fragments.get_Item(i).getIndent().setYIndent(fragments.get_Item(i).getIndent().getYIndent() +
                                2 * MathHelper.cos(Math.PI * getRotateAngle() / 180.0));
                            fragments.get_Item(i).getIndent().setXIndent(fragments.get_Item(i).getIndent().getXIndent() +
                                2 * MathHelper.sin(Math.PI * getRotateAngle() / 180.0));
                        }

                        // Hide fragments that fall outside the crop box at the current rotation.
                        Point2 pt = computeOffset(page);
                        Rectangle2 wrec = new Rectangle2(
                            pt.getX() + fragments.get_Item(i).getIndent().getXIndent(),
                            pt.getY() + fragments.get_Item(i).getIndent().getYIndent(),
                            pt.getX() + fragments.get_Item(i).getIndent().getXIndent() +
                                fragments.get_Item(i).getBoundingBox().getWidth(),
                            pt.getY() + fragments.get_Item(i).getIndent().getYIndent() +
                                fragments.get_Item(i).getBoundingBox().getHeight());

                        if (!page.getCropBox().intersects(wrec, Math.PI * getRotateAngle() / 180.0)) {
                            // A hidden fragment is still handed to the renderer, only with its
                            // format set invisible.
                            fragments.get_Item(i).getFormat().setVisible(false);
                        }

                        renderer.addFragmentFlagged(fragments.get_Item(i), false);
                    } else {
                        drawFragment(form, fragments.get_Item(i));
                        while (form.getResources().getEmbedded().size() > 0) {
                            form.getResources().getEmbedded().removeAt(1);
                        }
                    }
                }

                // The form's source is kept, so later calls skip the font lookup and the layout.
                cachedForm = form.getSource();
            } else {
                // A new wrapper around the cached source, with its name cleared before it is added
                // to this page's XObjects; drawStamp reads the name afterwards.
                form = new Appearance(cachedForm);
                form.setName(null);
                page.getResources().getXObjects().addForm(form);
            }

            // Places the form on the page under the name it was registered with.
            drawStamp(page, form.getName());
        } finally {
            PdfDocument.endOperation();
        }
    }

    /**
     * Split string into lines.
     */
    private GenericList<String> splitLines(String text) {
        // Any run of CR and LF characters counts as one break, so "a\r\n\r\nb" gives "a" and "b"
        // and blank lines vanish. A trailing break adds an empty last line, and empty text gives
        // one empty line.
        GenericList<String> list = new GenericList<>();
        String line = Strings.EMPTY;
        int i = 0;

        while (i < text.length()) {
            char c = text.charAt(i);

            if (c == '\r' || c == '\n') {
                list.addItem(line);
                line = Strings.EMPTY;

                while (c == '\r' || c == '\n') {
                    i++;
                    if (i < text.length()) {
                        c = text.charAt(i);
                    } else {
                        break;
                    }
                }
            } else {
                line = Strings.appendChar(line, c);
                i++;
            }
        }

        // The text after the last break, which may be empty, is always added.
        list.addItem(line);
        return list;
    }

    /**
     * Constructor - initialize from FacadeContext.
     */
    public PdfTextWatermark(FacadeContext facadeTextStamp) {
        // The leading of each item comes from the context's fontSizes entry at the same index,
        // when that entry is a Double or Float; otherwise defaultLeading is used. All lines of an
        // item share it.
        lineSpecs = new GenericList<>();

        for (int i = 0; i < facadeTextStamp.getItems().size(); i++) {
            double leading = defaultLeading;

            if (facadeTextStamp.fontSizes.containsKey(i)) {
                Object fontSize = facadeTextStamp.fontSizes.get_Item(i);

                if (fontSize != null) {
                    if (TypeConverter.isInstanceOf(fontSize, Double.class)) {
                        leading = TypeConverter.convert(fontSize, double.class).doubleValue();
                    } else if (TypeConverter.isInstanceOf(fontSize, Float.class)) {
                        leading = ((Float) fontSize).floatValue();
                    }
                }
            }

            // Each item is taken as a string and split on line breaks, so one item can give
            // several lines.
            String source = (String) facadeTextStamp.getItems().get_Item(i);
            GenericList<String> list = splitLines(source);

            for (String str : list) {
                lineSpecs.addItem(new LineSpec(str, leading));
            }
        }

        fontSettings = new TextStyle();
        // The fill color comes from the default style and the stroke color from the default font;
        // drawFragment reads the stroke color to decide whether to paint a rectangle.
        fontSettings.setFillColor(DeviceColor.fromAwtColor(facadeTextStamp.getDefaultStyle().getColor()));
        fontSettings.setStrokeColor(DeviceColor.fromAwtColor(facadeTextStamp.getDefaultFont().getColor()));

        fontSettings.setFont(facadeTextStamp.getFontMetrics());
        fontSettings.setFontSize(facadeTextStamp.getFontSize());
    }

    /**
     * Get the source bounding box.
     */
    @Override
    Rectangle2 getSourceBox() {
        if (bounds == null) {
            double maxX = 0;
            // Width is the farthest right edge of any fragment. Height is the sum of the lines'
            // heights (the words of a wrapped line are fragments of their own, on one baseline:
            // the line counts once), plus 2 when a background is drawn. The result is cached in
            // bounds until apply resets it.
            double pictureTotalHeight = 0;
            // Keyed by the Y indent, so fragments on one baseline count as one line; the insertion
            // order keeps the lines in layout order.
            java.util.Map<Double, Double> lineHeights = new java.util.LinkedHashMap<Double, Double>();

            for (Paragraph frag : fragments) {
                // The right edge of a fragment is its indent plus its width.
                double fragWidth = frag.getBoundingBox().getWidth() + frag.getIndent().getXIndent();
                double fragHeight = frag.getBoundingBox().getHeight();

                if (fragWidth > maxX) {
                    maxX = fragWidth;
                }

                Double lineHeight = lineHeights.get(frag.getIndent().getYIndent());
                if (lineHeight == null || fragHeight > lineHeight) {
                    lineHeights.put(frag.getIndent().getYIndent(), fragHeight);
                }
            }
            for (double lineHeight : lineHeights.values()) {
                pictureTotalHeight += lineHeight;
            }

            if (drawBackground) {
                pictureTotalHeight += 2;
            }

            bounds = new Rectangle2(0, 0, maxX, pictureTotalHeight);
        }

        return bounds;
    }

    /**
     * The width of the text in the font at the size: measured by the font's descriptor, or by its
     * program where the font stands for a program alone.
     */
    private static double measure(PdfFont font, String text, double size) {
        return font.getDescriptor() != null ? font.getDescriptor().measureText(text, size)
                : font.getFallbackMetrics().getTextWidth(text, size);
    }

    /**
     * The width of a fragment as it is drawn: in the font, or where the font lacks its text, in
     * the fonts that show it (TextFrame.fitWidthsToFonts).
     */
    private double widthOf(PdfFont font, Paragraph fragment) {
        return TextFrame.showsText(font, fragment.getText())
                ? measure(font, fragment.getText(), fontSettings.getSize()) : TextFrame.fitWidthsToFonts(fragment);
    }

    /**
     * Create form XObject.
     */
    protected Appearance createForm(Page page) {
        // The form covers the whole media box at first; apply later widens it to the text if the
        // text is larger.
        Appearance form = Appearance.createNew(
            page.pageObject.getRoot());
        // Marks the form's dictionary as a stamp through addStampIdEntry.
        addStampIdEntry((PdfEntry) form.getSource());
        form.setBBox(new Rectangle2(0, 0, page.computeMediaBox().getWidth(), page.computeMediaBox().getHeight()));
        return form;
    }

    @Override
    public void setWidth(double width) {
        // One call sets both the zoom target and the wrap width; a width of 200 wraps lines at 200
        // and, with autoZoom, scales the box to 200.
        this.requestedWidth = width;
        maxWidth = width;
    }

    @Override
    public void setHeight(double height) {
        // Height only sets the zoom target; no layout step reads it.
        requestedHeight = height;
    }
}
