/*
 * Builds and maintains a markup annotation that shows its contents as wrapped text and can draw
 * callout lines with arrowheads. It reads and writes the two-entry LE array of line ending styles
 * and reads the Q, DA, IT and DS entries. buildAppearance is the entry point for the normal
 * appearance stream. It takes background, border and callout drawing from getAppearanceOperators,
 * which calls buildCalloutLines and createArrowHead. It then lays out the contents inside the
 * inner rectangle that getInnerRect derives from RD. The text element and the default appearance
 * are created lazily and cached on the instance, and initialize sets the rectangle before
 * regenerating appearances.
 */
package com.belvovio.watermark.internal.core.engine.pd;

import com.belvovio.watermark.internal.core.engine.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontDefaultRule;
import com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontStyleRule;
import com.belvovio.watermark.internal.c.a.pd.internal.fontrules.FontNameRule;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.Annotation2;
import com.belvovio.watermark.internal.pdf.AnnotationAppearance;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.FormXObject;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.core.engine.pd.internal.ms.System.Arrays2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.c.a.pd.internal.operands.TextOperand;
import com.belvovio.watermark.internal.util.TypeCast;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Annotation whose subtype code is 6; its appearance is regenerated only when the instance is its
 * own appearance context.
 */
public final class Base extends MarkupAnnotation {
    /**
     * - return Line ending style of the line beginning (first entry of LE); 0 if it cannot be read.
     */
    public int getStartingStyle() {
        // Any failure along this chain, such as a missing LE entry, a non-array value or a
        // non-name first item, lands in the catch and yields 0 instead of propagating.
        try {
            return StyleCodes.toEnum(getDictionary().getValue("LE").asArray().getItem(0).asName().toString());
        } catch (RuntimeException e) {
            // The static block turns off parent handlers, so this record reaches only handlers
            // attached directly to this logger.
            LOGGER.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    /**
     * - param value Line ending style of the line beginning (first entry of LE).
     */
    public void setStartingStyle(int value) {
        PdfArray array;
        // An existing LE array must hold exactly two entries or the setter throws. A missing LE,
        // or an LE that is not an array, is replaced by a new two-entry array of None
        // placeholders, so index 0 always exists below.
        if (getDictionary().containsKey("LE")) {
            array = getDictionary().getValue("LE").asArray();
            if (array != null) {
                if (array.getCount() != 2) {
                    throw new InvalidOperationException("Invalid internal array");
                }
            } else {
                array = new PdfArrayImpl(getDictionary());
                array.add(new PdfReference(getDictionary(), "None"));
                array.add(new PdfReference(getDictionary(), "None"));
                getDictionary().set("LE", array);
            }
        } else {
            array = new PdfArrayImpl(getDictionary());
            array.add(new PdfReference(getDictionary(), "None"));
            array.add(new PdfReference(getDictionary(), "None"));
            getDictionary().set("LE", array);
        }
        // Removing and then inserting at index 0 replaces the beginning style in place, keeping
        // the count at two and leaving the ending entry untouched.
        array.removeAt(0);
        array.insert(new PdfBoolean(StyleCodes.toString(value)), 0);
    }

    /**
     * - return Line ending style of the line ending (second entry of LE); 0 if it cannot be read.
     */
    public int getEndingStyle() {
        try {
            return StyleCodes.toEnum(getDictionary().getValue("LE").asArray().getItem(1).asName().toString());
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    /**
     * - param value Line ending style of the line ending (second entry of LE).
     */
    public void setEndingStyle(int value) {
        PdfArray array;
        // Same rules as the beginning-style setter: a present LE array must have two entries,
        // otherwise a fresh two-entry None array is stored.
        if (getDictionary().containsKey("LE")) {
            array = getDictionary().getValue("LE").asArray();
            if (array != null) {
                if (array.getCount() != 2) {
                    throw new InvalidOperationException("Invalid internal array");
                }
            } else {
                array = new PdfArrayImpl(getDictionary());
                array.add(new PdfReference(getDictionary(), "None"));
                array.add(new PdfReference(getDictionary(), "None"));
                getDictionary().set("LE", array);
            }
        } else {
            array = new PdfArrayImpl(getDictionary());
            array.add(new PdfReference(getDictionary(), "None"));
            array.add(new PdfReference(getDictionary(), "None"));
            getDictionary().set("LE", array);
        }
        // Replaces only index 1, so the beginning style and the array length of two are preserved.
        array.removeAt(1);
        array.insert(new PdfBoolean(StyleCodes.toString(value)), 1);
    }

    /**
     * - return A code specifying the form of quadding (justification): 0 - left-justified; 1 - center; 2 - right-justified (default value: 0).
     */
    public int getJustification() {
        // A missing Q falls back to 0; buildAppearance applies this code only when the wrapped
        // contents fit on a single line.
        return ObjectProperties.getInt(getDictionary(), "Q", 0);
    }

    /**
     * Copies line ending styles from the source dictionary through the setters, which create this
     * annotation's own LE array as needed. An LE array supplies the beginning style from item 0,
     * and the ending style from item 1 only when a second item exists. A lone name sets only the
     * beginning style.
     */
    Base(AnnotationSource source, Annotation annotation) {
        super(source, annotation);

        PdfDictionary dict = source.toDictionary();
        if (dict.containsKey("LE")) {
            PdfArray array = dict.getValue("LE").asArray();
            if (array != null) {
                this.setStartingStyle(StyleCodes.toEnum(array.getItem(0).toString()));
                if (array.getCount() > 1) {
                    this.setEndingStyle(StyleCodes.toEnum(array.getItem(1).toString()));
                }
            } else {
                PdfBoolean name = dict.getValue("LE").asName();
                if (name != null) {
                    this.setStartingStyle(StyleCodes.toEnum(name.toString()));
                }
            }
        }
    }

    private static final Logger LOGGER = Logger.getLogger(Base.class.getName());

    static {
        // Records from this logger are not forwarded to parent handlers such as the root console
        // handler.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Cached wrapper around the DA entry, built on first access; replacing DA in the dictionary
     * afterwards does not refresh an existing cache.
     */
    private AnnotationAppearance defaultAppearance;

    private int reserved = 0;

    /**
     * - return Default appearance (DA entry).
     */
    public AnnotationAppearance getDefaultAppearance() {
        if (this.defaultAppearance == null) {
            this.defaultAppearance = new AnnotationAppearance(getDictionary().getEntry("DA"));
        }

        return this.defaultAppearance;
    }

    /**
     * - return Intent of the annotation (IT entry).
     */
    public int getIntent() {
        // The IT name is mapped to an integer code; hasCallout treats code 1 as the only intent
        // that can carry callout lines.
        return IntentCodes.parse(ObjectProperties.getName(getDictionary(), "IT"));
    }

    /**
     * - return Default style string (DS entry).
     */
    public String getDefaultStyle() {
        return ObjectProperties.getString(getDictionary(), "DS");
    }

    @Override
    boolean isResizable() {
        return false;
    }

    private boolean hasCallout() {
        // All three conditions must hold before buildCalloutLines reads CL as a coordinate array.
        return getIntent() == 1 && this.getDictionary().containsKey("CL") && this.getDictionary().getEntry("CL").asArray() != null;
    }

    /**
     * Builds an open V-shaped arrowhead whose tip sits at points[1] and whose wings lean back
     * toward points[0].
     */
    private GenericList<ContentOperator> createArrowHead(double[][] points) {
        GenericList<ContentOperator> result = new GenericList<ContentOperator>();

        // Nothing is drawn when the length check fails or either of the first two points is null.
        if (Arrays2.wrap(points, 1, true).getLength() < 2 || points[0] == null || points[1] == null)
            return result;

        // The direction runs from the tip back toward points[0] and is scaled to unit length. When
        // both points coincide the length is zero, so the division is skipped and both wing
        // offsets collapse onto the tip.
        double[] direction = new double[]{0, 0};
        for (int i = 0; i < 2; i++)
            direction[i] = points[0][i] - points[1][i];
        double lengthSquared = 0.0;
        for (int i = 0; i < 2; i++)
            lengthSquared += direction[i] * direction[i];
        double length = MathUtils.sqrt(lengthSquared);
        for (int i = 0; i < 2; i++) {
            if (length > 0.0) {
                direction[i] /= length;
            }
        }

        // Each wing is 10 units long and lies 15 degrees to either side of the direction.
        int arrowLength = 10;
        // 15 degrees in radians
        double arrowAngle = 0.2617993877991494;

        double[][] offsets = new double[3][];
        for (int i = 0; i < offsets.length; i++)
            offsets[i] = new double[]{0, 0};

        double sin = MathUtils.sin(arrowAngle);
        double cos = MathUtils.cos(arrowAngle);
        // offsets[0] rotates the direction by minus 15 degrees and offsets[2] by plus 15 degrees.
        // For points (0,0) and (10,0) the direction is (-1,0), giving wings near (0.34, 2.59) and
        // (0.34, -2.59) around the tip (10,0).
        offsets[0][0] = arrowLength * (direction[0] * cos + direction[1] * sin);
        offsets[0][1] = arrowLength * (-direction[0] * sin + direction[1] * cos);
        offsets[2][0] = arrowLength * (direction[0] * cos - direction[1] * sin);
        offsets[2][1] = arrowLength * (direction[0] * sin + direction[1] * cos);

        // offsets[1] stays at zero, so the path moves to one wing, lines to the tip itself, then
        // lines to the other wing.
        for (int i = 0; i < offsets.length; i++) {
            if (i == 0)
                result.addItem(new ContentOperator.MoveToOperator(points[1][0] + offsets[i][0], points[1][1] + offsets[i][1]));
            else
                result.addItem(new ContentOperator.LineToOperator(points[1][0] + offsets[i][0], points[1][1] + offsets[i][1]));
        }

        return result;
    }

    /**
     * Produces the stroked polyline of the CL entry plus optional arrowheads, or an empty list
     * when there is no callout.
     */
    private GenericList<ContentOperator> buildCalloutLines() {
        GenericList<ContentOperator> lines = new GenericList<ContentOperator>();

        if (!hasCallout())
            return lines;

        PdfArray calloutPoints = getDictionary().getEntry("CL").asArray();

        boolean first = true;
        int index = 0;
        GenericList<double[]> points = new GenericList<double[]>();
        // CL is a flat list read two numbers at a time. A missing or non-numeric entry becomes 0,
        // so an odd count yields a final point with y of 0. For CL [100 100 150 120 200 120] the
        // path moves to (100,100) and lines to (150,120) and (200,120).
        while (index < calloutPoints.getCount()) {
            double[] point = new double[]{0, 0};
            for (int j = 0; j < point.length; j++) {
                if (index < calloutPoints.getCount() && calloutPoints.getItem(index).asNumber() != null)
                    point[j] = calloutPoints.getItem(index).asNumber().toDouble();
                else
                    point[j] = 0;
                index++;
            }

            if (first)
                lines.addItem(new ContentOperator.MoveToOperator(point[0], point[1]));
            else
                lines.addItem(new ContentOperator.LineToOperator(point[0], point[1]));

            points.addItem(point);
            first = false;
        }

        // Style code 4 adds an arrowhead at the first point, aimed from the second point; in the
        // example above its tip lands at (100,100).
        if (getStartingStyle() == 4) {
            Iterator<ContentOperator> iterator =
                    createArrowHead(new double[][]{points.get_Item(1), points.get_Item(0)}).iterator();

            while (iterator.hasNext())
                lines.addItem(iterator.next());
        }

        // The ending arrowhead uses the last two points, with its tip on the last one.
        if (getEndingStyle() == 4) {
            Iterator<ContentOperator> iterator =
                    createArrowHead(new double[][]{points.get_Item(points.size() - 2), points.get_Item(points.size() - 1)}).
                            iterator();

            while (iterator.hasNext())
                lines.addItem(iterator.next());
        }

        // One stroke covers the polyline and both arrowheads because they were all appended to the
        // same path.
        lines.addItem(new ContentOperator.StrokePath());

        return lines;
    }

    private TextElement textElement;

    /**
     * Created once and cached; buildAppearance reads font name, size, colour and alignment from
     * it.
     */
    public TextElement getTextElement() {
        if (textElement == null) {
            textElement = new TextElement(this);
        }
        return textElement;
    }

    @Override
    void buildAppearance(AppearanceContext context) {
        // Only regenerates when this annotation is its own context; any other context returns
        // without touching the stream.
        if (context != this) return;
        // The inner rectangle, narrowed by RD, bounds the text layout below.
        Rectangle2 rect = getInnerRect();

        FormXObject appearance = getNormalAppearance();
        // A newly created normal appearance gets a Helvetica font under the resource key Helv, a
        // key that the font lookup below also reads as Helvetica.
        if (appearance == null) {
            appearance = FormXObject.create(getDocument());
            appearance.getResources().getFonts().add("Helv", "Helvetica");
            getAppearance().set("N", appearance);
        }
        // A DA font object without a resource name is registered in the appearance fonts. addFont
        // receives the proposed key DAF through a one-element array, and the key left in that
        // array is stored back on the default appearance.
        if (this.getDefaultAppearance() != null && this.getDefaultAppearance().getFont() != null && this.getDefaultAppearance().getFontName() == null) {
            String[] fontName = new String[]{"DAF"};
            appearance.getResources().getFonts().addFont(this.getDefaultAppearance().getFont(), fontName);
            this.getDefaultAppearance().setFontName(fontName[0]);
        }

        // BBox equals the annotation rectangle, and the matrix shifts it by minus its lower-left
        // corner, so a rectangle starting at (100,200) maps to the form origin.
        appearance.setBBox(getRect());
        appearance.setMatrix(new Matrix(1, 0, 0, 1, -getRect().getLLX(), -getRect().getLLY()));

        TextElement textElement1 = this.getTextElement();

        // setup transparency
        // The new dictionaries belong to the appearance's resources, where they are put.
        PdfDictionary objects = appearance.getResources().getResourceDictionary();
        // The ExtGState named TransGs applies the annotation opacity to both stroking (CA) and
        // non-stroking (ca) drawing. It is added to the resources under ExtGState and selected at
        // the very start of the stream.
        PdfDictionary gsState = new PdfCopyContext(objects);
        gsState.add("Type", new PdfBoolean("ExtGState"));
        gsState.add("AIS", new BooleanObject(false));
        gsState.add("CA", new PdfNameValue(this.getOpacity()));
        gsState.add("ca", new PdfNameValue(this.getOpacity()));
        PdfDictionary extGStates = new PdfCopyContext(objects);
        extGStates.add("TransGs", gsState);
        appearance.getResources().getResourceDictionary().add("ExtGState", extGStates);


        // Border, background and callout operators come first. The SaveState inserted at index 0
        // is balanced by the RestoreState appended after the text.
        GenericList operators = GenericList.fromList(getAppearanceOperators(new AppearanceContext.AppearanceContextOptions("N"), this));
        operators.insertItem(0, new ContentOperator.SaveState());
        // The text colour becomes the fill colour before any text is drawn.
        operators.add(new ContentOperator.SetColor(textElement1.getColor().toRgb().toColorValue()));

        String contents = this.getContents();
        if (contents != null) {
            operators.addItem(new ContentOperator.BeginText());
            // Contents are split on carriage return and line feed, and each piece is wrapped
            // separately below.
            String[] contentLines = Strings.split(contents, new char[]{'\r', '\n'});
            PdfReference fontString = null;
            FontDictionary metrics = null;
            String fontResourceName = Strings.Empty;
            String fontName = textElement1.getFontName();
            // Font name precedence is the text element, then the DA font object's name, then the
            // DA font resource name, and finally Helvetica; the key Helv is also read as
            // Helvetica.
            if (Strings.isNullOrEmpty(fontName)) {
                if (this.getDefaultAppearance() != null) {
                    if (this.getDefaultAppearance().getFont() != null) {
                        fontName = this.getDefaultAppearance().getFont().getFontName();
                    } else {
                        fontName = this.getDefaultAppearance().getFontName();
                    }
                }
            }
            if (fontName == null) {
                fontName = "Helvetica";
            }
            if ("Helv".equals(fontName)) {
                fontName = "Helvetica";
            }
            // Rules are tried in order: exact name, style variant, then a default font.
            // runHandlers returns the encoded text, the font metrics and the resource name through
            // the one-element arrays, which are copied back into the locals.
            AttributeIndex[] handlers = new AttributeIndex[]{
                    new FontNameRule(fontName),
                    new FontStyleRule(fontName),
                    new FontDefaultRule()
            };
            PdfReference[] fsRef = new PdfReference[]{fontString};
            FontDictionary[] metricsRef = new FontDictionary[]{metrics};
            String[] str = new String[]{fontResourceName};
            FontResolver.runHandlers(handlers, ObjectProperties.prepareText(contents), appearance.getResources().fontResources, 1, true,
                    AppearanceContext.isUseFontSubset(), fsRef, metricsRef, str);
            fontString = fsRef[0];
            metrics = metricsRef[0];
            fontResourceName = str[0];
            operators.addItem(new ContentOperator.SetFont(fontResourceName, textElement1.getFontSize()));

            // textWidth is the width of the whole encoded contents and is used only for centred
            // horizontal alignment.
            double textWidth = metrics.measure(fontString, textElement1.getFontSize());

            // x starts one border width in from the left, and y sits at the top of the inner
            // rectangle, lowered by the border width and raised by 1. margin is 0, so every margin
            // term below adds nothing.
            double x = this.getBorder().getWidth();
            double y = 1 - ((this.getBorder() != null) ? this.getBorder().getWidth() : 0) + rect.getHeight();
            double width = rect.getWidth();
            int rotation = 0;
            double margin = 0;

            // Rotate takes precedence over the R entry of MK; with neither entry, rotation stays
            // 0.
            if (this.getDictionary().containsKey("Rotate"))
                rotation = ObjectProperties.getInt(this.getDictionary(), "Rotate", 0);
            else if (this.getDictionary().containsKey("MK")) {
                PdfDictionary mkDict = this.getDictionary().getEntry("MK").asDictionary();
                if (mkDict.containsKey("R")) {
                    rotation = ObjectProperties.getInt(mkDict, "R", 0);
                }
            }

            // Alignment codes 1, 2 and 3 keep x at the left, centre the full text width, or move x
            // to the right edge; other codes leave x unchanged. With width 200, text width 80 and
            // border 1, centring gives x = 1 + 60 = 61.
            switch (textElement1.getHorizontalAlignment()) {
                case 1:
                    x += margin;
                    break;

                case 2:
                    x += margin + ((rect.getWidth() - textWidth) / 2);
                    break;
                case 3:
                    x += rect.getWidth() - margin;
                    break;
            }

            // Each supported angle sets a text matrix that rotates text space and moves to the
            // matching start corner. For 90 and 270 the available line width becomes the rectangle
            // height. Any angle other than 0, 90, 180 or 270 throws.
            switch (rotation) {
                case 0:
                    operators.addItem(new ContentOperator.SetTextMatrix(1, 0, 0, 1, 0, 0));
                    operators.addItem(new ContentOperator.MoveTextPosition(rect.getLLX() + x, rect.getLLY() + y));
                    break;

                case 90:
                    operators.addItem(new ContentOperator.SetTextMatrix(0, 1, -1, 0, 0, 0));
                    operators.addItem(new ContentOperator.MoveTextPosition(rect.getLLY() + x, -rect.getLLX()));
                    width = rect.getHeight() - (2 * margin);
                    break;

                case 180:
                    operators.addItem(new ContentOperator.SetTextMatrix(-1, 0, 0, -1, 0, 0));
                    operators.addItem(new ContentOperator.MoveTextPosition((-rect.getURX()) + x,
                            (-rect.getURY()) + y + margin));
                    break;

                case 270:
                    operators.addItem(new ContentOperator.SetTextMatrix(0, -1, 1, 0, 0, 0));
                    operators.addItem(new ContentOperator.MoveTextPosition(-rect.getURY() + x, rect.getURX()));
                    width = rect.getHeight() - (2 * margin);
                    break;

                default:
                    throw new InvalidOperationException("Unknown rotation angle of the text in free text annotation.");
            }

            // split the contents into lines that fit the available width
            GenericList<String> linesList = new GenericList<String>();
            // Greedy wrapping runs per content line: words are measured one by one, then
            // accumulated until adding the next word would exceed width.
            for (String line : contentLines) {
                if (line == null) continue;
                String[] words = Strings.split(line, new char[]{' '});
                GenericList<Word> arrWords = new GenericList<Word>();
                int i;
                for (i = 0; i < words.length; i++) {
                    String word = words[i];

                    double testWidth = metrics.measureString(word, textElement1.getFontSize()) + (2 * margin);
                    // A word wider than the whole line is broken into single characters, and only
                    // its last character carries a trailing space. The pieces therefore rejoin
                    // without gaps and can wrap between any two characters.
                    if (testWidth > width) {
                        for (int j = 0; j < word.length(); j++) {
                            char ch = word.charAt(j);
                            arrWords.addItem(new Word(Strings.fromChars(new char[]{ch}), j == word.length() - 1));
                        }
                    } else {
                        arrWords.addItem(new Word(word, true));
                    }
                }

                // The first word always starts the line being built, even when it alone is wider
                // than width.
                String sv = arrWords.get_Item(0).getText();
                if (arrWords.get_Item(0).hasTrailingSpace()) sv = Strings.concat(sv, " ");

                for (i = 1; i < arrWords.size(); i++) {
                    // The test measures the current line plus the next word without its trailing
                    // space. On overflow the built line is flushed, trimmed, and the word starts a
                    // new one. With width 100, if the current line plus 'gamma' measures 105,
                    // 'gamma' begins the next line.
                    if ((metrics.measureString(Strings.concatAll(new String[]{sv, arrWords.get_Item(i).getText()}), textElement1.getFontSize()) + (2 * margin)) > width) {
                        linesList.addItem(Strings.trim(sv));
                        sv = Strings.Empty;
                    }
                    sv = Strings.concat(sv, arrWords.get_Item(i).getText());
                    if (arrWords.get_Item(i).hasTrailingSpace()) sv = Strings.concat(sv, " ");
                }
                // The last partial line of each content line is always flushed, trimmed.
                linesList.addItem(Strings.trim(sv));
            }

            int i = 0;
            double mx = 0;
            // Each output line moves down by the font size, plus an extra 2.38 after the first
            // line, relative to the previous line's start.
            for (String line : linesList) {
                double my = -textElement1.getFontSize();
                if (i > 0)
                    my -= 2.38;

                fsRef[0] = fontString;
                // encode replaces the string in fsRef with this line's encoded text, which
                // ShowText then draws.
                metrics.encode(line, fsRef);
                fontString = fsRef[0];
                double tx = margin;
                double fl = metrics.measureString(line, textElement1.getFontSize());
                if (linesList.size() == 1) {
                    switch (this.getJustification()) {
                        case 1:
                            tx = (width - fl) / 2;
                            break;
                        case 2:
                            tx = width - margin - fl;
                            break;
                    }
                }
                // Text moves are relative, so mx accumulates the horizontal offsets already
                // applied. Subtracting it makes each move measure from the previous line's start
                // rather than from the first line's start.
                tx -= mx;
                mx += tx;
                operators.addItem(new ContentOperator.MoveTextPosition(tx, my));
                operators.addItem(new ContentOperator.ShowText(-1, new TextOperand(fontString)));
                i++;

            }

            operators.addItem(new ContentOperator.EndText());
        }


        // Balances the SaveState placed at index 0.
        operators.addItem(new ContentOperator.RestoreState());

        // Inserted ahead of that SaveState, so the opacity state is selected first and stays in
        // effect for the whole stream.
        operators.insertItem(0, new ContentOperator.SetGraphicsState("TransGs"));

        // The appearance's existing operators are discarded and replaced by the freshly built
        // list.
        appearance.getOperators().clear();
        appearance.getOperators().add(operators);
    }

    @Override
    protected Rectangle2 getInnerRect() {
        Rectangle2 rect = this.getBaseRect();

        // RD shrinks the base rectangle on each side: left by RD[0], bottom by RD[1], right by
        // RD[2] and top by RD[3]. Arrays shorter than four entries are ignored, and non-numeric
        // entries count as 0. A base (0,0,200,100) with RD [5 5 10 10] gives (5,5,190,90).
        if (this.getDictionary().containsKey("RD") && this.getDictionary().getEntry("RD").asArray() != null) {
            PdfArray array = this.getDictionary().getEntry("RD").asArray();

            if (array.getCount() >= 4) {
                double[] coords = new double[]{0, 0, 0, 0};

                for (int i = 0; i < 4; i++) {
                    if (array.getItem(i).asNumber() != null) {
                        coords[i] = array.getItem(i).asNumber().toDouble();
                    }
                }

                rect = new Rectangle2(rect.getLLX() + coords[0], rect.getLLY() + coords[1],
                        rect.getURX() - coords[2], rect.getURY() - coords[3]);
            }
        }

        return rect;
    }

    @Override
    void initialize(Page page, Rectangle2 rect) {
        // The rectangle is set first so that the regenerated appearance lays out against the new
        // bounds.
        this.setRect(rect);

        // regenerate the appearance stream
        this.updateAppearances();
    }

    /**
     * One wrapping unit, either a word or a single character, together with whether a space
     * follows it when lines are rebuilt.
     */
    private static class Word {

        public Word(String text, boolean trailingSpace) {
            this.text = text;
            this.trailingSpace = trailingSpace;
        }

        private String text;
        private boolean trailingSpace;

        public String getText() {
            return text;
        }

        public boolean hasTrailingSpace() {
            return trailingSpace;
        }
    }

    @Override
    List<ContentOperator> getAppearanceOperators(AppearanceContext.AppearanceContextOptions options, AppearanceContext context) {
        // Builds the background fill, border, callout lines and a final clipping path. Border
        // settings come from the context before this annotation, and the stroke colour starts as a
        // copy of the text colour.
        List<ContentOperator> operators = new ArrayList<ContentOperator>();
        Rectangle2 bbox = context.getRect();

        Annotation2.Border border = null;
        PdfColor colorSpace = PdfColor.getEmpty().toRgb();
        PdfColor lineSpace;
        lineSpace = null;
        double borderWidth = 0.0;
        int borderStyle = 0;
        // A missing border is filled in with a default built from the context before the border
        // lookups below.
        if (getBorder() == null) {
            setBorder(new Annotation2.Border(context));
        }
        // borderWidth defaults to 1 and is replaced by the chosen border's width when a border is
        // found.
        borderWidth = 1;
        // The context is cast to Base, so it must be an instance of this class for the text colour
        // to be read.
        Object stroke = TypeCast.cast(context, Base.class).getTextElement().getColor().clone();
        if (context.getBorder() != null) {
            border = context.getBorder();
        } else if (getBorder() != null) {
            border = getBorder();
        }
        // A border colour in the context's characteristics overrides the text colour. This
        // annotation's own characteristics are consulted only when stroke is still null.
        if (context.getCharacteristics() != null && context.getCharacteristics().getBorder() != null) {
            stroke = context.getCharacteristics().getBorder();
        }
        if (getCharacteristics() != null && stroke == null) {
            stroke = getCharacteristics().getBorder();
        }
        colorSpace = getBackgroundColor().toRgb();
        operators.add(new ContentOperator.SaveState());
        Rectangle2 baseRect = context.getBaseRect();
        // The background fills the whole bounding box only when its colour differs from the empty
        // colour.
        if (PdfColor.notEquals(colorSpace, PdfColor.getEmpty())) {
            operators.add(new ContentOperator.SetColor(colorSpace.toRgb().toColorValue()));
            operators.add(new ContentOperator.RectanglePath(bbox.getLLX(), bbox.getLLY(), bbox.getWidth(), bbox.getHeight()));
            operators.add(new ContentOperator.FillPath());
        }
        // draw border if color set
        if (border != null) {
            borderWidth = border.getWidth();
            borderStyle = border.getStyle();
        }

        // Border and callout are drawn only for a visible stroke colour: an AWT Color with
        // non-zero alpha, or a PdfColor other than the empty one.
        if (stroke instanceof Color && ((Color) stroke).getAlpha() != 0 ||
                stroke instanceof PdfColor &&
                        PdfColor.notEquals((PdfColor) stroke, PdfColor.getEmpty())) {
            operators.add(new ContentOperator.SaveState());
            if (stroke instanceof Color) {
                operators.add(new ContentOperator.StrokeColorOperator((Color) stroke));
            } else {
                operators.add(new ContentOperator.StrokeColorOperator(((PdfColor) stroke).toRgb().toColorValue()));
            }
            if (this.hasCallout()) {
                Iterator<ContentOperator> iterator =
                        buildCalloutLines().iterator();

                while (iterator.hasNext())
                    operators.add(iterator.next());
            }
            if (borderWidth > 0) {
                // Style 4 draws a single horizontal line half a border width above the bottom.
                // Other styles use a rectangle inset by half the width, so the stroke stays inside
                // the box. With bbox (0,0,200,100) and width 2, that rectangle starts at (1,1) and
                // measures 198 by 98.
                if (borderStyle == 4) {
                    operators.add(new ContentOperator.MoveToOperator(0.0, borderWidth / 2));
                    operators.add(new ContentOperator.LineToOperator(bbox.getWidth(), border.getWidth() / 2));
                } else {
                    operators.add(new ContentOperator.RectanglePath(
                            bbox.getLLX() + borderWidth / 2,
                            bbox.getLLY() + borderWidth / 2,
                            bbox.getWidth() - borderWidth,
                            bbox.getHeight() - borderWidth));
                }
                operators.add(new ContentOperator.SetLineWidth(borderWidth));
                // Style 1 sets a one-element dash array of 3, unless the border defines its own on
                // and off lengths.
                if (border != null && borderStyle == 1) {
                    int[] dashArray = new int[]{3};
                    if (getBorder().getDash() != null) {
                        dashArray = new int[]{getBorder().getDash().getOn(), getBorder().getDash().getOff()};
                    }
                    operators.add(new ContentOperator.SetDash(dashArray, 0));
                }
                operators.add(new ContentOperator.CloseOperator());
                // Styles 2 and 3 add two extra strokes inset by one and a half border widths:
                // first the bottom and right edges, then the top and left edges. Style 2 draws
                // bottom and right in gray 64 and top and left in gray 192; style 3 swaps them.
                if (borderStyle == 2 || borderStyle == 3) {
                    PdfColor gray192 = PdfColor.fromRgb(192, 192, 192).toRgb();
                    PdfColor gray64 = PdfColor.fromRgb(64, 64, 64).toRgb();
                    operators.add(new ContentOperator.StrokeColorOperator(
                            getBorder().getStyle() == 2 ?
                                    gray64.toColorValue() :
                                    gray192.toRgb().toColorValue()));
                    operators.add(new ContentOperator.MoveToOperator(border.getWidth(), 3 * border.getWidth() / 2));
                    operators.add(new ContentOperator.LineToOperator(bbox.getWidth() - 3 * border.getWidth() / 2, 3 * border.getWidth() / 2));
                    operators.add(new ContentOperator.LineToOperator(bbox.getWidth() - 3 * border.getWidth() / 2, bbox.getHeight() -
                            3 * border
                                    .getWidth() / 2));
                    operators.add(new ContentOperator.StrokePath());
                    operators.add(new ContentOperator.StrokeColorOperator(
                            border.getStyle() == 2 ?
                                    gray192.toColorValue() :
                                    gray64.toRgb().toColorValue()));
                    operators.add(new ContentOperator.MoveToOperator(bbox.getWidth() - border.getWidth(),
                            bbox.getHeight() - 3 * border.getWidth() / 2));
                    operators.add(new ContentOperator.LineToOperator(3 * border.getWidth() / 2,
                            bbox.getHeight() - 3 * border.getWidth() / 2));
                    operators.add(new ContentOperator.LineToOperator(3 * border.getWidth() / 2, 3 * border.getWidth() / 2));
                    operators.add(new ContentOperator.StrokePath());
                }
            }
            operators.add(new ContentOperator.RestoreState());
        }
        // Closes the SaveState added at the start of this list.
        operators.add(new ContentOperator.RestoreState());
        double newBorderImpact = borderWidth;
        // The clip is the base rectangle inset by the full border width on every side. It stays
        // active for the text that buildAppearance appends afterwards, until that method's outer
        // RestoreState. A base (0,0,200,100) with width 1 clips to a 198 by 98 area starting at
        // (1,1).
        operators.add(new ContentOperator.RectanglePath(baseRect.getLLX() + newBorderImpact,
                baseRect.getLLY() + newBorderImpact,
                baseRect.getWidth() - newBorderImpact * 2,
                baseRect.getHeight() - newBorderImpact * 2));
        operators.add(new ContentOperator.ClipPath());
        operators.add(new ContentOperator.EndPath());
        return operators;
    }

    /**
     * - return Annotation subtype code.
     */
    @Override
    public int getAnnotationType() {
        // Fixed subtype code for this annotation kind.
        return 6;
    }
}
