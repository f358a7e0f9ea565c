/*
 * Builds the appearance content of a PDF text form field and keeps its text-specific settings:
 * Multiline, Password and Comb flags, MaxLen and a font-size cap. createAppearanceOperators first
 * picks the default-appearance string and the border. It then finds a font in stages: the normal
 * appearance's Font resources, then the AcroForm DR (copying that font into the appearance), then
 * lookup by DA name or family, then a default. It applies any JavaScript format action, sizes the
 * font, and splits the value into lines through wrapText, splitWords and wrapWords. It then emits
 * one positioned text-show per line, or one per comb cell, inside a Tx marked-content section and
 * a save/restore pair. removeTextMarkedContent deletes such Tx sections again, and setValue cuts
 * values down to MaxLen.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.pd.internal.collections.OperatorStack;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CompositeFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.SimpleFont;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.c.a.pd.internal.processing.TextProcessor;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.FontResources;
import com.belvovio.watermark.internal.pdf.internal.engine.ScriptException;
import com.belvovio.watermark.internal.c.a.pd.internal.sources.FontSource;
import com.belvovio.watermark.internal.c.a.pd.internal.sources.FontSourceByFamily;
import com.belvovio.watermark.internal.c.a.pd.internal.sources.FontSourceByName;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.belvovio.watermark.internal.pdf.Rectangle2;

public class TextFieldAppearance extends FormField {

    private static final Logger logger = Logger.getLogger(Annotation2.class.getName());

    static {
        // Records logged here are not passed on to parent handlers such as the root console
        // handler. Logger.getLogger returns one shared instance per name, so this also affects any
        // other code that asks for a logger under the same name.
        logger.setUseParentHandlers(false);
    }

    /** Whether the field is a password field (Ff bit 14, Table 228). */
    boolean isPassword() {
        int value = getFlags(getReference());
        return (value & (1 << (14 - 1))) != 0;
    }

    /**
     * Multiline is Ff bit 13. Subtracting 1 turns the spec's 1-based bit position into a shift, so
     * the mask is 1 << 12 = 4096.
     */
    public boolean getMultiline() {
        int value = getFlags(getReference());
        return (value & (1 << (13 - 1))) != 0;
    }

    public void setMultiline(boolean value) {
        // The appearance is rebuilt right after the flag changes, because line wrapping, font
        // sizing and baseline placement all depend on Multiline.
        setFieldFlag(1 << (13 - 1), value);
        updateAppearances();
    }

    /**
     * Comb is Ff bit 25, so the mask is 1 << 24. When set, each character is drawn in its own
     * equal-width cell sized from MaxLen.
     */
    public boolean getForceCombs() {
        int value = getFlags(getReference());
        return (value & (1 << (25 - 1))) != 0;
    }

    /**
     * Starts false and is only read through isRichText. When true, createAppearanceOperators lays
     * the value out as a Paragraph2 instead of line by line.
     */
    private boolean richText = false;

    /**
     * Before the field is bound to an annotation, the cached maxLenValue is returned. Afterwards
     * MaxLen is read from the field dictionary, with -1 when absent, and setValue treats -1 as no
     * limit.
     */
    public int getMaxLen() {
        if (getAnnotation()==null)
            return maxLenValue;
        return ObjectProperties.getInt(getDictionary(), "MaxLen", -1);
    }

    /**
     * The widget's own MaxLen wins when its dictionary has one. Otherwise the field dictionary is
     * used, and -1 comes back when neither holds the key.
     */
    private int resolveMaxLen(Annotation2 context) {
        if (context.getDictionary().containsKey("MaxLen"))
            return ObjectProperties.getInt(context.getDictionary(), "MaxLen", -1);
        return ObjectProperties.getInt(getDictionary(), "MaxLen", -1);
    }

    /**
     * Default -1. initialize writes it out as MaxLen only when it is neither -1 nor 0.
     */
    private int maxLenValue = -1;

    TextFieldAppearance(AnnotationSource source, Annotation parent) {

        super(source, parent);
    }

    @Override
    void initialize(PdfDocument cloneTo) {
        // The base initialization runs first so the dictionary exists. FT and MaxLen are then set
        // before updateAppearances, which reads them (comb layout uses MaxLen).
        super.initialize(cloneTo);
        // Marks the field type as text (FT Tx).
        getDictionary().set("FT", new PdfBoolean("Tx"));
        if (maxLenValue != -1 && maxLenValue != 0)
            getDictionary().set("MaxLen", new PdfNameValue(maxLenValue));
        updateAppearances();
        // Runs after the appearances are built, making sure the annotation has its appearance
        // characteristics dictionary.
        AppearanceCharacteristics.ensureAppearanceDictionary(getAnnotation());
    }

    /** The largest font size an automatically sized text may take; 0 for no limit. */
    private double maxFontSize;

    public double getMaxFontSize() {
        return maxFontSize;
    }

    public void setMaxFontSize(double value) {
        this.maxFontSize = value;
    }

    public TextFieldAppearance() {

    }

    public TextFieldAppearance(Page page, Rectangle2 rect) {

        super(page, rect);
    }

    /**
     * Any exception from the font is logged at INFO and yields width 0. Callers compare the result
     * against a maximum width, so an unmeasurable string counts as fitting.
     */
    private double measureTextWidth(String text, FontBase f, double fontSize) {
        double width = 0;
        try
        {
            width = f.getTextWidth(text, fontSize);
        }
        catch (Exception e)
        {
          logger.log(Level.INFO, "Exception occur", e);
        }
        return width;
    }

    /**
     * Looks at the single character at index, since both "\r" and "\n" have length 1, and reports
     * whether it is CR or LF.
     */
    private boolean isLineBreakAt(String s, int index) {
        if ("\r".equals(Strings.substring(s, index, "\r".length())) || "\n".equals(Strings.substring(s, index, "\n".length()))) {
            return true;
        }

        return false;
    }

    private boolean containsSpace(String val) {
        return Strings.indexOf(val, " ") != -1;
    }

    /**
     * Null, empty, or space-only builders count as blank. splitWords relies on this to tell a
     * finished word from a run of extra spaces.
     */
    private boolean isBlank(StringBuilder val)
    {
        if (val == null)
            return true;
        for (int i = 0; i < val.length(); i++) {
            if (val.charAt(i) != ' ')
                return false;
        }

        return true;
    }

    /**
     * Splits on single spaces and makes each CR or LF its own "\n" token. The first space after a
     * word is dropped, and later spaces are kept as the leading part of the next word. Example:
     * "ab  cd\nx" gives ["ab", " cd", "\n", "x"]. wrapWords puts one space back between words, so
     * runs of spaces keep their width.
     */
    private List<String> splitWords(String text) {
        char c;
        List<String> words = new ArrayList<String>();
        StringBuilder sbWord = null;

        for (int i = 0; i < text.length(); i++) {
            c = text.charAt(i);

            if (c ==' ') {
                if (!isBlank(sbWord)) {
                    words.add(sbWord.toString());
                    sbWord = null;
                }
                else {
                    if (sbWord == null)
                        sbWord = new StringBuilder();
                    sbWord.append(c);
                }
            }

            else if (c == '\n' || c == '\r') {
                if (sbWord != null) {
                    words.add(sbWord.toString());
                }
                sbWord = null;
                words.add("\n");
            }

          else {
                if (sbWord == null)
                    sbWord = new StringBuilder();
                sbWord.append(c);
            }
        }

        if (sbWord != null)
            words.add(sbWord.toString());

        return words;
    }

    private List<String> wrapWords(List<String> words, FontBase f, double fontSize, double maxWidth) {
        List<String> lines=new ArrayList<String>();
        String line = Strings.Empty;

        // A line-break token, or a word that would bring line+word to maxWidth or more, flushes
        // the current line first. Words are never split, so a word wider than maxWidth gets a line
        // of its own. A first word that is already too wide flushes an empty line before it.
        // Example at maxWidth 15: "ab" is 10 wide and stays; "abcd" is 20, so "ab" is flushed and
        // "cd" starts the next line.
        for (String word : words) {
            if ("\n".equals(word) || "\r".equals(word) || measureTextWidth(Strings.concat(new String[]{line, word}), f, fontSize) >= maxWidth)
            {
                lines.add(line);
                line = "";
            }
            if ("\r".equals(word) || "\n".equals(word))
                continue;
            // Joins words with a single space. The leading spaces that splitWords keeps on a word
            // add to that.
            if (!Strings.isNullOrEmpty(line))
                line = Strings.concat(line, " ");
            line = Strings.concat(line, word);
        }

        if (!Strings.isNullOrEmpty(line))
            lines.add(line);

        return lines;
    }

    private List<String> wrapText(String text, FontBase f, double fontSize, double maxWidth) {
        List<String> lines = new ArrayList<String>();
        // CRLF and LFCR pairs are normalized to a single LF first, so a pair counts as one break
        // and not two.
        text = Strings.replace(text, "\r\n", "\n");
        text = Strings.replace(text, "\n\r", "\n");
        if (text != null) {
            // maxWidth of exactly -1 means no wrapping: the whole text becomes one line, embedded
            // breaks included. createAppearanceOperators passes -1 for single-line fields.
            if (Double.compare(maxWidth, -1) == 0)
                lines.add(text);
            else {
                // Text with a space is wrapped by words. Text without one falls through to
                // wrapping character by character.
                if (containsSpace(text))
                    return wrapWords(splitWords(text), f, fontSize, maxWidth);

                String line = Strings.Empty;
                char c;

                for (int i = 0; i < text.length(); i++)
                {
                    c = text.charAt(i);

                    // Character wrapping: a break, or a character that would bring the line to
                    // maxWidth or more, flushes the line. Unlike wrapWords, empty lines are
                    // skipped here, so consecutive breaks give no blank line.
                    if (isLineBreakAt(text, i) || measureTextWidth(Strings.concat(new Object[]{line, Character.valueOf(c)}), f, fontSize) >= maxWidth)
                    {
                        if (line.length() > 0)
                            lines.add(line);
                        line = Strings.Empty;
                    }
                    if (c == '\r' || c == '\n')
                        continue;
                    line = Strings.append(line, c);
                }

                if (!Strings.areEqual(line, Strings.Empty))
                    lines.add(line);
            }
        }

        return lines;
    }

    /**
     * Binary search for the largest size that fits. It searches between 1 and 80% of the field
     * height, and maxFontSize caps the top when positive. It stops once the interval is under 0.1
     * and returns the lower bound. Example (single line, width = 5 × size, field width 50, height
     * 20): the upper bound starts at 16, and the midpoints 8.5, 12.25, 10.375, 9.44, 9.91, 10.14,
     * 10.02 and 9.965 converge on 9.965. A field whose 80% height is below 1.1 returns 1 at once.
     */
    private double computeFontSize(String text, FontBase font, double fieldWidth, double fieldHeight) {
        double lowerBound = 1;
        double upperBound = fieldHeight * 0.8;
        double precision = 0.1;
        double fontSize = 12;

        if (getMaxFontSize() > 0 && upperBound > getMaxFontSize())
            upperBound = getMaxFontSize();

        while (true) {
            double midpoint = (upperBound + lowerBound) / 2.0;

            if (upperBound - lowerBound < precision) {
                fontSize = lowerBound;
                break;
            }

            // Multiline text fits while its wrapped line count, times the size, times 1.52 does
            // not exceed the field height. The line count is recomputed at each trial size,
            // because wrapping changes with size.
            if (getMultiline()) {
                int lineCount = wrapText(text, font, midpoint, fieldWidth).size();
                double totalHeight = midpoint * lineCount * 1.52;

                if (totalHeight > fieldHeight) {
                    upperBound = midpoint;
                    continue;
                }

                else {
                    lowerBound = midpoint;
                    continue;
                }
            }

            // A single line fits while its width at the trial size is within the field width.
            // Height is already bounded by the search's upper limit.
            if (font.getTextWidth(text, midpoint) > fieldWidth) {
                upperBound = midpoint;
                continue;
            }
            lowerBound = midpoint;
        }

        return fontSize;
    }

    @Override
    boolean isTextField() {
        return true;
    }

    @Override
    List<ContentOperator> createAppearanceOperators(Annotation2.RenderContext context, Annotation2 parent) {
        // A DA on the widget (parent) overrides the field's default appearance.
        Rectangle2 rc = parent.getRect();
        AnnotationAppearance da = getDefaultAppearance();
        if (parent.getDictionary().containsKey("DA"))
            da = new AnnotationAppearance(parent.getDictionary().get("DA"));
        List<ContentOperator> operators = new ArrayList<ContentOperator>();

        // Opens the Tx marked-content section that removeTextMarkedContent later looks for. The
        // matching EndMarkedContent is added on both return paths.
        operators.add(new ContentOperator.BeginMarkedContentProperties("Tx"));

        // Whatever createBaseOperators emits sits inside this saved graphics state, together with
        // the text.
        operators.add(new ContentOperator.SaveState());
        operators.addAll(createBaseOperators(context, parent));
        String fvText = getValue();
        // When no V is set, the DV default value is shown instead.
        if (getValue() == null &&  getDictionary().containsKey("DV"))
            fvText = getDictionary().get("DV").asString().getText();
        // A password field (Ff bit 14, ISO 32000-1, Table 228) is never shown in clear: its text
        // is drawn as one asterisk a character.
        if (fvText != null && isPassword())
            fvText = "*".repeat(fvText.codePointCount(0, fvText.length()));
        if (isRichText())
        {
            // Rich text takes a separate path: the value goes to Paragraph2 as one justified span,
            // built from the field's own default appearance. With size 0 and font Helv the style
            // becomes "text-align:justify;font-size:12pt;$font-resource:Helv".
            Paragraph2 p = new Paragraph2(parent, getMultiline());
            double dsize = getDefaultAppearance().getFontSize();
            // The raw-bits test holds only for positive zero, whose bits are all zero.
            if (Double.compare(Double.doubleToRawLongBits(dsize), 0) == 0)
            {
                dsize = 12;
            }

            String curtbl = getDefaultAppearance().getFontName();
            String effectiveDsOffset = Strings.concat(new Object[]{"text-align:justify;font-size:", dsize, "pt"});
            if (!Strings.isNullOrEmpty(curtbl))
                effectiveDsOffset = Strings.concat(effectiveDsOffset, Strings.concat(new String[]{";$font-resource:", curtbl}));
            p.addText(fvText, new Paragraph2.TextSpanStyle(effectiveDsOffset));
            operators.addAll(p.getOperators());
            operators.add(new ContentOperator.EndMarkedContent());
            operators.add(new ContentOperator.RestoreState());
            return operators;
        }
        // A widget without BS or Border has the default border width 1 (ISO 32000-1, Table 164,
        // Table 166): the text keeps its inset from the edge even where no border is drawn.
        double borderWidth = 1;
        // The widget drawn holds the border (BS, Table 168) where field and widget are apart.
        Annotation2.Border border = parent.getBorder() != null ? parent.getBorder() : getBorder();
        if (border != null)
            borderWidth = border.getWidth();
        operators.add(new ContentOperator.BeginText());
        Color textColor = Color.BLACK;
        // Starting size is two thirds of the widget height (height 30 gives 20), or 12 for
        // multiline. A nonzero DA size then replaces it.
        double fontSize = parent.getBounds().getHeight() / 1.5;
        if (getMultiline())
            fontSize = 12;
        String fontResourceName = "Helv";
        FontBase font = null;
        double fontInc = 0, scaleFactor = 1.32;
        if (da != null) {
            if (Double.compare(Double.doubleToRawLongBits(da.getFontSize()), 0) != 0 )
                fontSize = da.getFontSize();

            fontResourceName = da.getFontName();
            textColor = da.getTextColor();

            // An empty or null DA font name falls back to the Helv resource name.
            if (Strings.areEqual(fontResourceName, Strings.Empty) || fontResourceName == null)
                fontResourceName = "Helv";
        }
        // When the field dictionary has C, getColor converted to RGB replaces the DA text color.
        if (getDictionary().containsKey("C"))
            textColor = getColor().toRgb();

        BridgeDictionary appearance = parent.getAppearance();
        // Makes sure the normal appearance has a Resources dictionary, so the get("Resources")
        // that follows has one to return.
        appearance.getValue("N").getResources().ensureCreated();
        PdfStream existingFontStream = null;
        PdfDictionary appearancesResources = appearance.getValue("N").getSource().toDictionary().get("Resources").toDictionary();

      String newFontName = null;

        // A font already in the appearance's own Font resources under the DA name is reused as is.
        if (appearancesResources.containsKey("Font") && appearancesResources.get("Font").toDictionary().containsKey(fontResourceName))
        {
            existingFontStream = appearancesResources.get("Font").toDictionary().get(fontResourceName).toStream();
            newFontName = fontResourceName;
        }

        PdfDictionary acroFormResources;

        // A font of that name in the AcroForm DR replaces any font found in the appearance. It is
        // then copied into the appearance's Font dictionary, so the stream can reference it
        // locally.
        if (document.getRoot().getAcroForm() != null && document.getRoot().getAcroForm().getFormDictionary() != null && document.getRoot().getAcroForm().getFormDictionary().containsKey("DR"))
        {
            acroFormResources = document.getRoot().getAcroForm().getFormDictionary().get("DR").toDictionary();
            if (acroFormResources.containsKey("Font"))
            {
                PdfDictionary fontDictionary = acroFormResources.get("Font").toDictionary();

                if (fontDictionary.containsKey(fontResourceName))
                {
                    existingFontStream = fontDictionary.get(fontResourceName).toStream();
                    newFontName = fontResourceName;

                    if (existingFontStream != null)
                    {
                      // Adds a Font entry when there is none, so the next line can read it as a
                      // dictionary.
                      if (!appearancesResources.containsKey("Font"))
                            appearancesResources.add("Font", new PdfCopyContext(appearancesResources.getRoot()));

                        PdfDictionary newFontDictionary = appearancesResources.get("Font").toDictionary();
                        String nameIndex = Strings.Empty;
                        int i = 0;

                        // Pick a resource name that is free or already holds the same font
                        if (!newFontDictionary.containsKey(fontResourceName) || newFontDictionary.get(fontResourceName).toStream() == null || newFontDictionary.get(fontResourceName).toStream().getObjectId() != existingFontStream.getObjectId())
                        {
                            // Example: the appearance holds "Helv" bound to another object and
                            // also "Helv_1". The loop tries "Helv", then "Helv_1", and settles on
                            // "Helv_2". When "Helv" already points to the same object id, the
                            // suffix stays empty and the entry is rewritten under "Helv".
                            while (newFontDictionary.containsKey(Strings.concat(new String[]{fontResourceName, nameIndex}))) {
                                i++;
                                nameIndex = Strings.concat(new Object[]{"_", i});
                            }
                        }

                        newFontName = Strings.concat(new String[]{fontResourceName, nameIndex});
                      newFontDictionary.add(newFontName, existingFontStream);
                    }
                }
            }
        }

        // Font resources over the normal appearance's Resources. The FontResolver calls below use
        // it to pick or add the font used for encoding.
        FontResources fontSelector = PdfPageFactory.createFontResources(appearance.getValue("N").getSource().toDictionary().get("Resources").toDictionary());
        PdfReference encodedText = null;

        if (fvText != null) {
            TextProcessor sb = new TextProcessor();
            // The value goes through TextProcessor and is replaced by its result before formatting
            // and encoding.
            sb.process(fvText);

            fvText = sb.getResult();

            if (document != null) {
                if (getActions() != null && getActions().getFormatAction() != null) {
                    try {
                        PdfAction formatAction = getActions().getFormatAction();
                        if (formatAction instanceof JavaScriptAction) {
                            // The script of JS, a text string or a stream (12.6.4.16).
                            String script = ((JavaScriptAction) formatAction).getScript();
                            if (script != null) {
                                // The script runs as a member access on the field. For full name
                                // "a.b" and script "value", the engine evaluates
                                // getField("a.b").value, and the result replaces the displayed
                                // text. A ScriptException is logged and the unformatted text is
                                // kept.
                                fvText = JavaScriptAction.createEngine(document).evaluate(
                                        Strings.concat(new String[]{"getField(\"", getFullName(), "\").", script})).toString();
                            }
                        }


                    } catch (ScriptException e) {
    					logger.log(Level.INFO, "Exception occur", e);
    				}
                }
            }

            if (existingFontStream != null && newFontName != null)
            {
                font = PdfPageFactory.createFont(existingFontStream);

                // One-element arrays act as out parameters: the resolver fills in encoded text,
                // font program and resource name, which are read back afterwards.
                PdfReference[] textHolder = {encodedText};
                FontBase[] fontProgramHolder = {font};
                String[] fontNameHolder = {newFontName};

                try {
                    FontResolver.resolveFromResource(
                        ObjectProperties.prepareText(fvText),
                        fontSelector,
                        textHolder,
                        fontProgramHolder,
                        fontNameHolder
                    );
                } catch (Exception ex) {
                    // Any failure to reuse the found font is rethrown as a PdfException naming
                    // that resource.
                    throw new PdfException("The one of the document fonts (" + newFontName + ") cannot be reused or created.");
                }

                encodedText = textHolder[0];
                font = fontProgramHolder[0];
                newFontName = fontNameHolder[0];
            }

            // Second attempt, when the first gave no encoding or name: look the DA font up by
            // name, then by family. This is skipped when the DA has no font name.
            if (encodedText == null || newFontName == null) {
                if (da != null && da.getFontName() != null)
                {
                    FontSource[] resolvers = new FontSource[] {
                        new FontSourceByName(da.getFontName()),
                        new FontSourceByFamily(da.getFontName())
                    };

                    PdfReference[] textHolder = {encodedText};
                    FontBase[] fontProgramHolder = {font};
                    String[] fontNameHolder = {newFontName};

                    FontResolver.resolveFromSources(
                        resolvers,
                        ObjectProperties.prepareText(fvText),
                        fontSelector,
                        1,
                        true, Annotation2.isUseFontSubset(),
                        textHolder,
                        fontProgramHolder,
                        fontNameHolder
                    );

                    encodedText = textHolder[0];
                    font = fontProgramHolder[0];
                    newFontName = fontNameHolder[0];
                }
            }

            // Last resort: the default font resolution fills whatever is still missing.
            if (encodedText == null || newFontName == null)
            {
                PdfReference[] textHolder = {encodedText};
                FontBase[] fontProgramHolder = {font};
                String[] fontNameHolder = {newFontName};

                FontResolver.resolveDefault(
                    fvText,
                    fontSelector,
                    textHolder,
                    fontProgramHolder,
                    fontNameHolder
                );

                encodedText = textHolder[0];
                font = fontProgramHolder[0];
                newFontName = fontNameHolder[0];
            }

            // The text is fitted to the widget it is drawn in: a field whose widgets are its kids
            // has no Rect of its own (ISO 32000-1, 12.7.3.1), each widget has one.
            double inset = border == null ? 0 : border.getWidth();
            // The widget rectangle shrunk by the border width on each side. It is only used by the
            // fit-into-rectangle shrink below.
            Rectangle2 fieldRect = new Rectangle2(rc.getLLX() + inset, rc.getLLY() + inset, rc.getURX() - inset, rc.getURY() - inset);

            if (!getMultiline() && isFitIntoRectangle()) {
                double tw = font.getEncodedWidth(encodedText, fontSize);
                if (tw > fieldRect.getWidth()) {
                    // Shrinks so the text takes 80% of the width. Example: text 120 wide at size
                    // 10 in a 100-wide rectangle gives 10 × 100 × 0.8 / 120 ≈ 6.67.
                    fontSize = fontSize * fieldRect.getWidth() * 0.8 / tw;

                }
            }
            // Auto size applies when there is no DA or its size is 0, and it replaces any size set
            // above. The box is the widget minus the border on both sides minus 2. A 100×20 widget
            // with border 1 gives 96×16.
            if (da == null || Double.compare(Double.doubleToRawLongBits(da.getFontSize()),0) == 0 )
                fontSize = computeFontSize(fvText, font, rc.getWidth() - borderWidth * 2 - 2, rc.getHeight() - borderWidth * 2 - 2);
            double maxValue = -1;
            if (getMultiline())
                maxValue = rc.getWidth() - borderWidth * 2 - 2;
            // Single-line fields pass -1 and get one line. Multiline fields wrap to the same inner
            // width used for auto sizing.
            List<String> lines = wrapText(fvText, font, fontSize, maxValue);

            double availableSpace = rc.getHeight();
            double lineHeight = rc.getHeight();

            // Multiline lines advance by the font size. When the widget is taller than two such
            // lines, the font's measured line height is used instead.
            if (getMultiline()) {
                lineHeight = fontSize;
                if (rc.getHeight() > lineHeight * 2)
                {
                    lineHeight = measureLineHeight(font, fontSize);
                }
            }
            else {
                int rotation = parent.getCharacteristics().getRotate();
                // Unrotated single-line text gets half a point more room, which raises its
                // baseline by 0.5.
                if (rotation == 0)
                    availableSpace = availableSpace + 0.5;
            }

            double horizontalTextOffset = 0;
            double[] temp = {lineHeight};
            // The array lets getTextVerticalOffset adjust the line height as well as return a
            // starting vertical offset.
            double verticalTextOffset = getTextVerticalOffset(lines.size(), (float)rc.getHeight(), temp);
            lineHeight = temp[0];

            // Q on the widget overrides the field's alignment. Alignments other than 1, 2 or 3
            // leave the horizontal position at 0.
            int alignment = getHorizontalAlignment_Annotation_New();
            if (parent.getDictionary().containsKey("Q"))
                alignment = parent.getHorizontalAlignment_Annotation_New();

            for (String line : lines)
            {
                double width = 0;
                double baselineOffset = 0;
                double textWidth = measureTextWidth(line, font, fontSize);
                double charWidth=0;

                if (getForceCombs()) {
                    int maxLen = resolveMaxLen(parent);
                    // Cell width is the widget width less both borders, divided by MaxLen.
                    // Example: width 100, border 1, MaxLen 7 gives cells of 14, so "abc" takes 42.
                    // With no MaxLen (-1) the cell width is negative and the plain alignment
                    // branch is used.
                    charWidth = (parent.getBounds().getWidth() - borderWidth*2)/maxLen;
                    textWidth = charWidth*line.length();
                }

                if (getForceCombs() && charWidth > 0) {
                    if (alignment == 1) {
                        width = borderWidth*2;
                    }
                    else if (alignment == 2) {
                        // (MaxLen - length) / 2 is integer division. For MaxLen 7 and "abc" it
                        // gives 2, so the text starts at 1 + 2 × 14 = 29.
                        width = borderWidth + (resolveMaxLen(parent)-line.length())/2 * charWidth;
                    }

                    else if (alignment == 3) {
                        width = borderWidth*2 + (resolveMaxLen(parent)
                                - line.length()) * charWidth;
                    }
                }
                else {
                    if (alignment == 1) {
                        width = 2 * borderWidth;
                    }
                    else if (alignment == 2) {
                        width = (rc.getWidth() - textWidth) / 2;
                    }
                    else if (alignment == 3) {
                        width = (rc.getWidth() - borderWidth - textWidth);
                    }
                    }

                // Single line, height 20, size 12, border 1, with 20.5 available: 0.5 + (20 − 12)
                // / 2 + 1 gives a baseline of 5.5. Multiline, height 100, line height 14, border
                // 1: the first baseline is 100 − 14 − 1 − 1 = 84.
                double baselineY = computeBaselineY(baselineOffset, availableSpace, lineHeight, fontSize, borderWidth);
                operators.add(new ContentOperator.SetColor(textColor));
                operators.add(new ContentOperator.SetFont(newFontName, fontSize));
                // The two offsets hold the previous line's position. Each move is therefore
                // expressed relative to where the previous line started.
                operators.add(new ContentOperator.MoveText(width - horizontalTextOffset, baselineY - verticalTextOffset));
                if (getForceCombs())
                    addCombCharacters(parent, operators, line, font, fontSize);
                else
                {
                    PdfReference[] glyphHolder = {null};

                    font.encode(line, glyphHolder);
                    PdfReference glyph = glyphHolder[0];

                    operators.add(new ContentOperator.ShowText(glyph.getRawText()));
                }

                horizontalTextOffset = width;
                verticalTextOffset = baselineY;
                availableSpace = availableSpace - lineHeight;

                // Lines that no longer fit in the remaining height are dropped.
                if (availableSpace < 0)
                    break;
            }
        }

        // Closes the text object. It is emitted even when there is no value, leaving an empty text
        // object between save and restore.
        operators.add(new ContentOperator.EndText());
        operators.add(new ContentOperator.RestoreState());

        operators.add(new ContentOperator.EndMarkedContent());

        return operators;
    }

    private double measureLineHeight(FontBase font, double fontSize)
    {
      double verticalTextOffset = 0;
        double lineHeight;
        // A simple font uses the height of its font box in glyph-space thousandths. A box from
        // -225 to 931 at size 10 gives 1156 / 1000 × 10 = 11.56.
        if (TypeConverter.isInstance(font, SimpleFont.class) && TypeConverter.cast(font, SimpleFont.class).getFontBox() != null)
        {
            int[] fontRect = TypeConverter.cast(font, SimpleFont.class).getFontBox().toIntArray();

            lineHeight = fontSize * (fontRect[3] - fontRect[1]) / 1000.0;
        }
        else if ((font.getDescriptor() == null || font.getDescriptor().getAscentEntry() == null || font.getDescriptor().getDescentEntry() == null) && TypeConverter.isInstance(font, CompositeFont.class))
        {
            FontFile fontFile = (FontFile)font.getFontData();
            double ascent = fontFile.getTables().getHorizontalHeader().getAscender();
            double descent = fontFile.getTables().getHorizontalHeader().getDescender();
            // When either header value is about zero, the font's own ascent and descent at this
            // size are used instead.
            if (ObjectProperties.nearlyEquals(ascent, 0.0, .1d) || ObjectProperties.nearlyEquals(descent, 0.0, .1d))
            {
                lineHeight = font.getAscent(fontSize) - font.getDescent(fontSize);
            }
            else
            {
                lineHeight = (descent - ascent) / TypeConverter.toNumber(fontFile.getHeader().getUnitsPerEm(), 10) * fontSize;
            }
        }
        else  lineHeight = font.getAscent(fontSize) - font.getDescent(fontSize);
        // A font dictionary without metrics of its own (a standard 14 font has no descriptor,
        // 9.6.2.2) takes those of its program (the AFM Ascender and Descender), else a line of the
        // font size.
        if (lineHeight <= 0 && font.loadFontProgram() && font.getFontProgram() != null)
            lineHeight = (font.getFontProgram().getAscender() - font.getFontProgram().getDescender()) / 1000.0 * fontSize;
        // Final fallback: one line is as tall as the font size.
        if (lineHeight <= 0)
            lineHeight = fontSize;
        return lineHeight;
    }

    /**
     * Multiline baselines sit one line height plus 1 plus the border below the remaining space.
     * Single-line baselines center the size within the line height, lifted by the border width.
     * The offsetY argument is not part of either formula.
     */
    protected double computeBaselineY(double offsetY, double availableSpace, double lineHeight, double fontSize, double borderWidth) {
        double result;
        if (getMultiline()) {
            result = availableSpace - lineHeight - 1 - borderWidth;
        } else {
            result = availableSpace - lineHeight + (lineHeight - fontSize) / 2 + borderWidth;
        }
        return result;
    }

    /**
     * Starting vertical offset of the text block. This implementation returns 0 and leaves the
     * line height in the array unchanged.
     */
    protected float getTextVerticalOffset(int lineCount, float fieldHeight, double[] lineHeight) {
        return 0;
    }

    private void addCombCharacters(
        Annotation2 parent, List<ContentOperator> operators,
        String line, FontBase font, double fontSize) {
        // A negative MaxLen makes each character of the line one cell. A MaxLen of 0 draws
        // nothing, because the loop bound is zero.
        int maxLen = getMaxLen();
        if (maxLen < 0)
            maxLen = line.length();
        // A widget without BS or Border has the default border width 1 (Table 164, Table 166).
        double parentBorder = parent.getBorder() == null ? 1 : parent.getBorder().getWidth();
        double ownBorder = getBorder() == null ? 1 : getBorder().getWidth();
        // Cells are sized from the widget's border, while the starting move uses the field's own
        // border.
        double combWidth = (parent.getBounds().getWidth() - parentBorder * 2) / maxLen;

        if (line.length() > 0)
            measureTextWidth(Strings.substring(line, 0, 1), font, fontSize);

        double startX = 0;
        double startY = 0;
        double posX = ownBorder;
        operators.add(new ContentOperator.MoveText(ownBorder, 0));

        double offset = 0;
        for (int i = 0; i < maxLen && i < line.length(); i++)
        {
            String currentChar = Strings.substring(line, i, 1);
            // Each character is centered in its cell: half the leftover cell width, plus the
            // cell's start. Example with cells of 14, glyphs 6 wide and border 1: the first move
            // is 4 − 1 = 3, then each later move is 14. Characters past MaxLen are not drawn.
            double currentX = (combWidth - measureTextWidth(currentChar, font, fontSize)) / 2 + offset;
            PdfReference[] currentGlyph = {null};
            font.encode(currentChar, currentGlyph);
            PdfReference glyph = currentGlyph[0];
            operators.add(new ContentOperator.MoveText(currentX - posX, 0));
            posX = currentX;
            operators.add(new ContentOperator.ShowText(glyph.getRawText()));
            offset += combWidth;
        }
    }

    @Override
    public String getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(String value) {
        // The change runs as one document operation. The finally block ends it even when setting
        // the value throws.
        PdfDocument2.startOperation();
        try {
            super.getValue();
            if (value != null) {
                // Values longer than MaxLen are cut, counted in UTF-16 units. With MaxLen 5,
                // "abcdefg" becomes "abcde". A shorter value is kept whole.
                if (getMaxLen() != -1)
                {
                    int maxLength = getMaxLen();
                    if (value.length() < maxLength)
                        maxLength = value.length();
                    value = Strings.substring(value, 0, maxLength);
                }
            }
            super.setValue(value);
        } finally {
            PdfDocument2.endOperation();
        }
    }

    boolean isRichText() {
        return richText;
    }

    @Override
    void removeTextMarkedContent(OperatorCollection operators) {
        List<ContentOperator> toRemove = new ArrayList<ContentOperator>();
        OperatorStack markedStack = new OperatorStack();
        ContentOperator.BeginMarkedContentProperties txMarker = null;

        // Removes the first Tx section and everything up to its matching EndMarkedContent, that
        // end included. Every opening is pushed on the stack, so nested sections inside do not end
        // the removal early. Once the section closes, a later Tx section can be found and removed
        // too. A section that never closes removes everything to the end.
        for (ContentOperator o : operators) {
            if (txMarker != null) {
                toRemove.add(o);
            }
            if (o instanceof ContentOperator.BeginMarkedContentProperties) {
                markedStack.push(o);
                if (txMarker == null) {
                  ContentOperator.BeginMarkedContentProperties bmc = (ContentOperator.BeginMarkedContentProperties) o;
                    // The marker is a BeginMarkedContentProperties whose first operand wraps a
                    // PdfBoolean whose string form is "Tx". That is how createAppearanceOperators
                    // writes it.
                    if (bmc.getParameters().size() > 0 && bmc.getParameters().get(0) instanceof Operand && TypeConverter.cast(bmc.getParameters().get(0), Operand.class).getObject() instanceof PdfBoolean && "Tx".equals(TypeConverter.cast(TypeConverter.cast(bmc.getParameters().get(0), Operand.class).getObject(), PdfBoolean.class).toString())) {
                        txMarker = bmc;
                        toRemove.add(txMarker);
                    }
                }
            } else if (o instanceof ContentOperator.EndMarkedContent && markedStack.size() > 0) {
                ContentOperator mc = markedStack.pop();
                if (mc == txMarker) {
                    txMarker = null;
                }
            }
        }

        // Deletion happens after the walk, so the collection is not changed while it is being
        // iterated.
        operators.delete(toRemove);
    }
}
