/*
 * Edits one text-showing operator in a page's content stream, together with the operators around
 * it, as an abstract base. create picks the kind of element from the operator, and that kind
 * supplies operands, measuring and the text refresh. Setters for font, colour, matrix, spacing,
 * rise and render mode insert a state operator before the element's item and, in most cases, write
 * the previous value back after it, so the content that follows keeps its old state. Sizes and
 * positions move between text space and page space through the state's CTM and text matrix.
 * placeText rewrites the Tm before the item, before a split-off tail and before the next line
 * move, then redraws the underline, strike-out and highlight paths. Those paths are inserted as q
 * … Q blocks before the start item and kept in lists so they can be removed again.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p67;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.OperatorFactory;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.shaded.engine.pdf.TextFormat;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.lookup.Collections.Stack;
import com.belvovio.watermark.internal.pdf.ContentOperator.ClipNonZero;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.CmykColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.GrayColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.coloroperators.GrayOperator;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetFillCmyk;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.coloroperators.SetCmykFillOp;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetStrokeCmyk;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetFillGray;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetStrokeGray;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetFillRgb;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetStrokeRgb;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CidFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.CompositeFont;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.EmbeddedFont;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.SimpleFont;
import com.belvovio.watermark.internal.pdf.ContentOperator.SaveState;
import com.belvovio.watermark.internal.pdf.ContentOperator.ConcatMatrix;
import com.belvovio.watermark.internal.pdf.ContentOperator.RestoreState;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetDash;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetLineWidth;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.helpers.ByteStringCodec;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.listeners.ElementListener;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfString;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.ContentOperator.EndPath;
import com.belvovio.watermark.internal.pdf.ContentOperator.FillPath;
import com.belvovio.watermark.internal.pdf.ContentOperator.StrokePath;
import com.belvovio.watermark.internal.pdf.ContentOperator.AppendRectangle;
import com.belvovio.watermark.internal.pdf.ContentOperator.ClosePath;
import com.belvovio.watermark.internal.pdf.ContentOperator.CurveTo;
import com.belvovio.watermark.internal.pdf.ContentOperator.LineToOperator;
import com.belvovio.watermark.internal.pdf.ContentOperator.MoveToOperator;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.FormatType41;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.HexString;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.InlineText;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.LiteralString;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.primitives.TextSource;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.text.TextString;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.ContentBuilder.ContentItem;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetMatrix;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.textshowing.GlyphRunOp;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetCharacterSpacing;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.textstate.FloatOperand;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetFont;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetHorizontalScale;
import com.belvovio.watermark.internal.pdf.ContentOperator.SetLineCap;
import com.belvovio.watermark.internal.shaded.engine.pdf.internal.typing.Converter;

import java.util.Iterator;
import java.util.logging.Logger;

public abstract class TextElement {
    private static final Logger logger = Logger.getLogger(TextElement.class.getName());
    static {
        logger.setUseParentHandlers(false);
    }
    /**
     * The item of the text-showing operator this element edits. Most inserts go before or after it
     * by its index, so the index must be read again after each insert rather than cached.
     */
    public ContentItem contentItem;
    /**
     * Set from the last-transform item passed to the constructor, not from the text item.
     * Decoration blocks are inserted before it, so they are painted ahead of the text.
     */
    public ContentItem startItem;
    /**
     * Read by placeSegments as the last item the clip block of a run set spans; a Q is written
     * after it.
     */
    ContentItem endItem;
    /**
     * The Tm item placeText wrote last. It is removed before the next one is inserted, so at most
     * one such item from this element is present.
     */
    ContentItem lastTransformItem;
    public ContentBuilder contentStream;

    /** The content the element's text is in, with the other elements found there. */
    public ContentBuilder group;
    public PdfResources resources;
    protected double positionX;
    protected double positionY;
    protected TextState graphicsState;
    private TextBuffer textBuffer = new TextBuffer();
    /**
     * The highlight box drawn by setAnnotationGroup. Its colour and includeLast flag are kept so
     * applyPendingPaths can draw it again at a new position.
     */
    private Group annotationGroup;
    /**
     * Items of the underline drawn by setUnderlineOffset, kept so the line can be removed or
     * redrawn after the text moves.
     */
    private GenericList<ContentItem> fillItems = new GenericList<ContentItem>();
    /**
     * Items of the line drawn by setReversed, kept for the same reason as fillItems.
     */
    private GenericList<ContentItem> strokeItems = new GenericList<ContentItem>();
    /**
     * The includeLast flag last given to setReversed or setUnderlineOffset; both write it. The
     * redraw helpers pass it back so a redrawn line keeps its width rule.
     */
    private boolean reversed;
    /**
     * The item of the tail piece splitAt inserted after this element. placeText writes a Tm before
     * it so the tail starts where this text now ends.
     */
    private ContentItem nextItem = null;
    /**
     * The Tm item placeText inserted before nextItem. It is replaced on each placement.
     */
    private ContentItem shadowItem = null;
    /**
     * The Tm item placeText inserts before the next line-moving operator, replaced on each
     * placement.
     */
    private ContentItem clipItem = null;
    /**
     * Stroke setup items inserted by setRenderMode bit 1. A non-null list means they are present,
     * so a second call does not add them again.
     */
    private GenericList<ContentItem> dashItems = null;
    /**
     * The items after the text that write back the render mode, line cap and line width that
     * setRenderMode changed.
     */
    private GenericList<ContentItem> dashResetItems = null;
    /**
     * Items drawn by appendLine. No method shown here removes them.
     */
    private GenericList<ContentItem> underlineItems = new GenericList<ContentItem>();
    private ElementListener listener = null;
    protected String name = null;
    protected String textValue = null;
    protected String remainingText = null;
    private Flags flags = new Flags();
    protected GlyphSink glyphCache = new GlyphSink();
    /**
     * Passed by getOffsetY to getLineY; 1 adds the font's descent to the y, any other value uses
     * positionY as it is.
     */
    private int scale = 1;
    /**
     * -Double.MAX_VALUE marks the cache as not yet computed; getWidthLimit fills it on first use
     * and never recomputes it, even if the font size changes later.
     */
    private double cachedWidthLimit = -Double.MAX_VALUE;
    private double cachedHeightLimit = -Double.MAX_VALUE;
    /**
     * The skew set by setRenderMode bit 2 (0 when off). A non-zero value makes placeText build a
     * slanted text matrix.
     */
    public double rotationAngle = 0;
    /**
     * The share of the font size added above the text for highlight boxes and bounds: with 0.1 a
     * box for size 10 text is 11 high.
     */
    private static double shadowFactor = 0.1;
    /**
     * leftAligned and rightAligned ask placeText for a vertical shift; leftShifted and
     * rightShifted record whether that shift is already in positionY, so it is applied once and
     * undone once.
     */
    private boolean leftAligned;
    private boolean rightAligned;
    private boolean leftShifted;
    private boolean rightShifted;
    protected boolean visible;
    private PdfReference pendingState;
    /**
     * The positionY stored by beginMeasure; endMeasure places the text back at this height.
     */
    private double savedPositionY;

    /**
     * A TJ operator, an array of strings with spacing adjustments, gets a JustifiedTextLine; any
     * other command name, such as Tj, gets a TextRenderer. The constructor arguments are passed
     * through unchanged.
     */
    static TextElement create(String name, ContentItem start, ContentItem lastTransform, ContentBuilder stream, PdfResources resources, ElementListener listener, double positionX, double positionY, TextState state, Flags flags) {
        if (!Strings.equals(start.operator.getCommand().getName(), "TJ"))
            return new TextRenderer(name, start, lastTransform, stream, resources, listener, positionX, positionY, state, flags);

        return new JustifiedTextLine(name, start, lastTransform, stream, resources, listener, positionX, positionY, state, flags);
    }

    protected TextElement(String name, ContentItem start,
                          ContentItem lastTransform, ContentBuilder stream,
                          PdfResources resources, ElementListener listener,
                          double positionX, double positionY, TextState state, Flags flags) {
        // startItem is the last transform before the text, while contentItem is the text operator
        // itself; decorations anchor on the first and text edits on the second.
        startItem = lastTransform;
        contentItem = start;
        this.contentStream = stream;
        // group and contentStream start as the same builder.
        this.group = stream;
        this.resources = resources;
        this.listener = listener;

        this.positionX = positionX;
        this.positionY = positionY;
        this.graphicsState = state;
        this.name = name;
        this.flags = flags;
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    public PdfResources getResources() {
        return resources;
    }

    /**
     * A tenth of an em (100 per 1000 of the font size) mapped through the CTM and then the text
     * matrix, keeping the x part. With size 12 and identity matrices this gives 1.2. The result is
     * computed once and cached.
     */
    public double getWidthLimit() {
        if (Double.compare(cachedWidthLimit, -Double.MAX_VALUE) == 0) {
            double y0 = 0;
            cachedWidthLimit = 100.0 * getGraphicsState().getFontSize() / 1000.0;
            double[] tx = new double[]{cachedWidthLimit};
            double[] ty = new double[]{y0};
            getGraphicsState().getCtm().transform(cachedWidthLimit, y0, tx, ty);
            getGraphicsState().getTextMatrix().transform(tx[0], ty[0], tx, ty);
            cachedWidthLimit = tx[0];
            y0 = ty[0];
        }
        return cachedWidthLimit;
    }

    /**
     * The same as getWidthLimit with 130 per 1000 of the font size: size 12 with identity matrices
     * gives 1.56, cached after the first call.
     */
    public double getHeightLimit() {
        if (Double.compare(cachedHeightLimit, -Double.MAX_VALUE) == 0) {
            double y0 = 0;
            cachedHeightLimit = 130.0 * getGraphicsState().getFontSize() / 1000.0;
            double[] tx = new double[]{cachedHeightLimit};
            double[] ty = new double[]{y0};
            getGraphicsState().getCtm().transform(cachedHeightLimit, y0, tx, ty);
            getGraphicsState().getTextMatrix().transform(tx[0], ty[0], tx, ty);
            cachedHeightLimit = tx[0];
            y0 = ty[0];
        }
        return cachedHeightLimit;
    }

    /**
     * The base element allows no break inside its text; a kind may override this.
     */
    public boolean canBreakAt(int index) {
        return false;
    }

    public Flags getFlags() {
        return this.flags;
    }

    public TextBuffer getTextBuffer() {
        return textBuffer;
    }

    /** The same as getGraphicsState: the text state the element is shown with. */
    public TextState getTextState() {
        return getGraphicsState();
    }

    public TextState getGraphicsState() {
        return graphicsState;
    }

    public ElementListener getListener() {
        return listener;
    }

    /**
     * Maps the point (0, font size) through the CTM and then the text matrix and returns its y.
     * With identity matrices and size 12 this is 12; the element's position is not added.
     */
    public double getBottomY() {
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getCtm().transform(0, graphicsState.getFontSize(), tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        return tmpY[0];
    }

    /**
     * The x of character index: positionX plus the width of characters 0 to index-1 (with the last
     * one included). Index 0 skips measuring and returns positionX.
     */
    public double getOffsetX(int index) {
        return index != 0 ? measureRange(0, index - 1, true) + positionX : positionX;
    }

    public double getOffsetY(int index) {
        return getLineY(index, scale);
    }

    /**
     * With scale 1, the font size is mapped to page space and the font's descent at that height is
     * added to positionY. A null font adds 0. Any other scale returns positionY unchanged.
     */
    public double getLineY(int offset, int scale) {
        if (scale == 1) {
            double tx = 0;
            double ty = 0;
            double[] tmpX = new double[]{tx};
            double[] tmpY = new double[]{ty};
            graphicsState.getCtm().transform(0, graphicsState.getFontSize(), tmpX, tmpY);
            tx = tmpX[0];
            ty = tmpY[0];
            graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
            tx = tmpX[0];
            ty = tmpY[0];
            return positionY + (graphicsState.getFont() != null
                    ? graphicsState.getFont().getDescent(ty)
                    : 0);
        }
        return positionY;
    }

    public abstract void showText(TextString text);

    public abstract void showText(TextString text, TextFormat kind);

    public abstract void setText(PdfReference str);

    /**
     * Splits the text into a front part [0, start-1], the part kept here [start, end] and a tail
     * [end+1, last]. The front and tail become new elements with their own operators. For "Hello
     * world" (11 characters) with start 6 and end 10, the front "Hello " gets a new element, this
     * element keeps "world" shifted right by the front's width, and there is no tail because 10 is
     * the last index.
     */
    public boolean splitAt(int start, int end, TextElement[] newTextElements) {
        newTextElements[0] = null;

        // Empty text splits nothing; newTextElements[0] stays null and false is returned.
        if (textBuffer.getText().length() == 0)
            return false;

        double width = 0;
        boolean hasStart = start > 0;
        // The tail exists only when end is before the last index.
        boolean hasEnd = end < getTextBuffer().getText().length() - 1;
        ContentOperator startOperator = newOperator();
        ContentOperator endOperator = newOperator();
        GenericList<Object> start1 = null;
        GenericList<Object> start2 = null;
        // Operands are taken from the whole text before any operator is changed, because
        // getOperands reads the element's current text.
        if (hasStart)
            start1 = getOperands(0, start - 1);
        GenericList<Object> middle = getOperands(start, end);
        if (hasEnd)
            start2 = getOperands(end + 1, getTextBuffer().getText().length() - 1);

        if (hasStart)
            startOperator.getCommand().setOperands(start1);

        if (hasStart) {
            // The front element is inserted before this item and shares startItem. It gets a copy
            // of the state so later changes to either element's state do not reach the other.
            TextElement startElement = create(null, contentStream.insertBefore(contentItem.getIndex(), startOperator), startItem, contentStream, resources, listener, positionX, positionY, graphicsState.copy(), flags);
            // The front's measured width is later added to this element's positionX, since its
            // text now begins after the front.
            width = startElement.measureWidth(true);

            if (listener != null) {
                listener.onElementCreated(startElement);
            }

            // The new element is registered with the builder's element list when the builder keeps
            // one, and the listener is told first.
            GenericList<TextElement> writer = contentStream.getElements();
            if (writer != null) {
                writer.addItem(startElement);
            }
        }

        // This element's operator now holds only the middle operands; appendItems shifts positionX
        // by the front width and refreshes the text.
        appendItems(middle, width);

        if (hasEnd)
            endOperator.getCommand().setOperands(start2);

        contentStream.update(contentItem);

        if (hasEnd) {
            // The tail is inserted after this item and remembered in nextItem, so placeText can
            // put a Tm before it. It starts at this element's x plus the middle part's measured
            // width.
            nextItem = contentStream.insertAfter(contentItem.getIndex(), endOperator);
            newTextElements[0] = create(null, nextItem, startItem, contentStream, resources, listener, positionX + getMeasuredWidth(), positionY, graphicsState.copy(), flags);

            if (listener != null) {
                listener.onElementCreated(newTextElements[0]);
            }

            GenericList<TextElement> writer = contentStream.getElements();
            if (writer != null) {
                writer.addItem(newTextElements[0]);
            }
        }

        // True is returned whenever the text was not empty, even when neither a front nor a tail
        // was split off.
        return true;
    }

    /**
     * Looks for a font in the resources whose BaseFont equals the key derived from the text's font
     * name, and whose kind fits the string: a hex string with a simple font, or a literal string
     * with a CID font or a TrueType font. The first match fills font and fontName and returns
     * true. No font name, no fonts dictionary or no match gives false with both left null.
     */
    private boolean findFontEntry(TextSource text, FontBase[] font, String[] fontName) {
        font[0] = null;
        fontName[0] = null;
        if (text == null || text.getFontName() == null)
            return false;
        String natural = PdfPageFactory.getFontKey(text.getFontName());
        if (resources.getFonts() == null)
            return false;
        for (KeyValuePair kv : resources.getFonts()) {
            FontBase fb = Converter.tryCast(kv.getValue(), FontBase.class);
            // Entries that are not already font objects are turned into fonts, from the object
            // when it is resolved, otherwise after resolving it through the document's object
            // table.
            if (fb == null) {
                PdfEntry pr = (PdfEntry) kv.getValue();
                if (pr.isResolved())
                    fb = PdfPageFactory.createFont(pr.getObject());
                else
                    fb = PdfPageFactory.createFont(PdfPageFactory.resolveObject(resources, resources.getDocument().getObjectTable(), 0, pr));
            }

            if (fb.getBaseFont() != null && Strings.equals(fb.getBaseFont().getValue(), natural)
                    && (text instanceof HexString && fb instanceof SimpleFont
                    || text instanceof LiteralString && fb instanceof CidFont
                    || text instanceof LiteralString && "TrueType".equals(fb.getSubtype()))) {
                font[0] = fb;
                fontName[0] = (String) kv.getKey();
                return true;
            }
        }

        return false;
    }

    /**
     * Switches the element to font and re-encodes the text given as name in it. A font from
     * another document is first copied into this one. If the font cannot encode the text, null is
     * returned and nothing in the content is changed.
     */
    public FontBase changeFont(FontBase font, String name) {
        FontBase newFont = font;
        if (newFont.getDocument() != resources.getDocument())
            newFont = PdfPageFactory.createFont(new com.belvovio.watermark.internal.pdf.PdfObjectCopier(resources.getDocument()).copy(newFont.getObject()));

        PdfReference[] str = new PdfReference[]{null};
        boolean failed = !newFont.tryEncode(name, str);
        PdfReference str2 = str[0];
        if (failed) return null;

        // beginMeasure and endMeasure bracket the change; endMeasure runs in the finally, so the
        // text is placed back at its saved height even when applying the font throws.
        beginMeasure();
        try {
            String fontName = null;
            if (resources.getFonts() != null) {
                for (KeyValuePair kv : resources.getFonts()) {
                    FontBase fb = Converter.tryCast(kv.getValue(), FontBase.class);
                    if (fb == null) {
                        PdfEntry pr = (PdfEntry) kv.getValue();
                        if (pr.isResolved())
                            fb = PdfPageFactory.createFont(pr.getObject());
                        else
                            fb = PdfPageFactory.createFont(PdfPageFactory.resolveObject(resources, resources.getDocument().getObjectTable(), 0, pr));
                    }
                    // An existing resource key of the same font is reused; otherwise the font is
                    // registered under a new key. A font dictionary held directly in the resources
                    // takes the object number of the object around it (several fonts share it), so
                    // it is the same font only as the same dictionary.
                    if (fb.getObject() == newFont.getObject()
                            || (fb.getObject().getAnnotationSource() != null && newFont.getObject().getAnnotationSource() != null
                                && fb.getId() == newFont.getId())) {
                        fontName = (String) kv.getKey();
                        break;
                    }
                }
            }
            // With no existing key for the font, it is registered in the resources and the new key
            // name is used in the Tf.
            if (fontName == null)
                fontName = resources.registerFont(newFont).getName();

            // The Tf comes first so setText encodes and measures the new string against the new
            // font.
            applyFont(newFont, fontName);
            setText(str2);
            return newFont;
        } finally {
            endMeasure();
        }
    }

    /**
     * Gets a font and its resource name from FontResolver into the out arrays, together with the
     * encoded string in str. The new font is tied to referenceFont, or else to referenceCategory,
     * by casting it to EmbeddedFont.
     */
    private void resolveFontInto(TextSource text, boolean forHexString, boolean isCompatible, String original, int options, FontBase referenceFont, PdfFont referenceCategory, FontBase[] font, String[] fontName, PdfReference[] str) {
        font[0] = FontResolver.resolveFont(resources, forHexString, isCompatible, graphicsState.getFont(), text, original, options, str, fontName);
        if (referenceFont != null) {
            ((EmbeddedFont) font[0]).setReferenceFont(referenceFont);
        } else if (referenceCategory != null) {
            ((EmbeddedFont) font[0]).setPdfFont(referenceCategory);
        }
        // For a hex string whose first part is not a FormatType41 and which is not inline text,
        // the font is made to encode through Unicode.
        if (forHexString && !(text.getContent().getParts()[0] instanceof FormatType41) && !(text instanceof InlineText))
            font[0].setForceUnicode(true);
    }

    /**
     * Loads or resolves a font for str, applies it, and sets the converted string as the text, all
     * between beginMeasure and endMeasure. When no font is found, loadFont leaves the converted
     * string null and that null is what setText receives.
     */
    public FontBase resolveAndApplyFont(TextSource str, boolean forHexString, boolean isCompatible, String fontName, int options, FontBase referenceFont, PdfFont referenceCategory) {
        beginMeasure();
        try {
            PdfReference converted = null;

            PdfReference[] convertedOut = new PdfReference[]{converted};
            FontBase font = loadFont(str, forHexString, isCompatible, fontName, options, referenceFont, referenceCategory, convertedOut);
            setText(convertedOut[0]);
            return font;
        } finally {
            endMeasure();
        }
    }

    protected void applyFont(FontBase font, String name) {
        // The font in effect already (the same font dictionary under the same name) needs no Tf
        // of its own.
        FontBase current = getGraphicsState().getFont();
        // The Tf is skipped only when the font is the same dictionary object and the resource name
        // is the same as the one in effect; a different name for the same font still gets its own
        // Tf.
        if (font != null && current != null && current.getObject() == font.getObject()
                && name != null && name.equals(getGraphicsState().getFontName())) {
            getGraphicsState().setFont(font);
            return;
        }
        applyFontRun(name, getGraphicsState().getFontSize());
        getGraphicsState().setFont(font);
    }

    /**
     * Inserts a Tf with name and size before the item and records the name in the state; the font
     * size in the state is left to the caller (applyFontSize sets it). oldSize and oldName are
     * read first, because they are what a restoring Tf would carry.
     */
    private void applyFontRun(String name, float value) {
        float oldSize = getGraphicsState().getFontSize();
        String oldName = getGraphicsState().getFontName();
        boolean hasFont = getGraphicsState().getFont() != null;

        ContentOperator fontOperator =
                (new SetFont(name, value));

        if (hasFont) {
            // The scan goes back from the item to index 1. The Tf is inserted before the item only
            // when a BeginText or an earlier text-showing operator is met first; the first one met
            // ends the scan.
            for (int i = contentItem.getIndex() - 1; i >= 1; i--) {
                ContentOperator oper = contentStream.getOperator(i);
                if (oper instanceof ContentOperator.BeginText) {
                    // When a BeginText is reached first (the item is the first text of its text
                    // object), the font operator goes right before the item, after whatever font
                    // the text object set before it (ISO 32000-1, 9.4.1, 9.3.1).
                    contentStream.insertBefore(contentItem.getIndex(), fontOperator);
                    contentStream.update(contentItem);
                    break;
                }
                if (oper instanceof ContentOperator.ShowText) {
                    contentStream.insertBefore(contentItem.getIndex(), fontOperator);
                    contentStream.update(contentItem);
                    break;
                }
            }
            // The stack keeps the BeginText in effect at each q nesting level, starting from null
            // at the outer level. A BeginText replaces the top entry, q pushes the current one,
            // and Q pops it back.
            Stack beginText = new Stack();
            beginText.push(null);
            ContentOperator lastText = null;
            int qNest = 0;
            // The operator list is copied into items between startOperation and endOperation, with
            // endOperation in a finally so the pair stays balanced on failure.
            com.belvovio.watermark.internal.pdf.PdfDocument.startOperation();
            GenericList items;
            try {
                items = contentStream.operators.toList();
            } finally {
                com.belvovio.watermark.internal.pdf.PdfDocument.endOperation();
            }
            boolean hasLastTextInLine = false;
            // check whether more text is shown after the current operator
            for (int i = contentItem.getIndex() + 1; i <= items.size(); i++) {
                if (Converter.isInstance(contentStream.getOperator(i), ContentOperator.ShowText.class)) {
                    hasLastTextInLine = true;
                    break;
                }
            }
            // The full walk happens only when more text is shown after the item, because only then
            // could a later text need the old font.
            if (hasLastTextInLine) {
                for (int i = 1; i <= items.size(); i++) {
                    ContentOperator op = contentStream.getOperator(i);
                    if (Converter.isInstance(op, ContentOperator.BeginText.class)) {
                        lastText = op;
                        if (beginText.size() > 0)
                            beginText.pop();
                        beginText.push(lastText);
                    } else if (Converter.isInstance(op, ContentOperator.SaveState.class)) {
                        beginText.push(lastText);
                        // qNest counts q and Q only after the item, so nesting that was opened
                        // before it does not count.
                        if (i >= (contentItem.getIndex() + 1)) qNest++;
                    } else if (Converter.isInstance(op, ContentOperator.RestoreState.class)) {
                        if (beginText.size() > 0)
                            lastText = (ContentOperator) beginText.pop();
                        if (i >= (contentItem.getIndex() + 1)) qNest--;
                    }

                    if (i >= (contentItem.getIndex() + 1)) {
                        // The walk stops at a Q that closes a level opened before the item, or at
                        // a new BeginText at the item's own level, since the text after either has
                        // a font state of its own.
                        if (qNest < 0 || Converter.isInstance(op, ContentOperator.BeginText.class) && qNest == 0) {
                            break;
                        }
                        if (Converter.isInstance(op, ContentOperator.ShowText.class)
                                && beginText.peek() == fontOperator) {
                            ContentOperator operEnd = (new SetFont(oldName, oldSize));
                            contentStream.insertAfter(contentItem.getIndex(), operEnd);
                            break;
                        }
                    }
                }
            }
        } else {
            // With no font in the state yet, there is no earlier font to restore, so the Tf goes
            // straight before the item.
            contentStream.insertBefore(contentItem.getIndex(), fontOperator);
            contentStream.update(contentItem);
        }
        getGraphicsState().setFontName(name);
    }

    /**
     * Tries a font already in the resources first, and keeps it only if it can encode fontName
     * into str; otherwise asks FontResolver. A font found either way is applied and returned. Text
     * with no content parts, or with no font found, clears str and returns null.
     */
    protected FontBase loadFont(TextSource text, boolean forHexString, boolean isCompatible, String fontName, int options, FontBase referenceFont, PdfFont referenceCategory, PdfReference[] str) {
        FontBase foundFont = null;
        String foundName = null;
        if (text.getContent() != null && text.getContent().getParts().length > 0) {
            FontBase[] font = new FontBase[]{foundFont};
            String[] name = new String[]{foundName};
            findFontEntry(text, font, name);

            foundFont = font[0];
            foundName = name[0];

            if (foundFont == null || !foundFont.tryEncode(fontName, str)) {
                font[0] = foundFont;
                name[0] = foundName;
                resolveFontInto(text, forHexString, isCompatible, fontName, options, referenceFont, referenceCategory, font, name, str);
                foundFont = font[0];
                foundName = name[0];
            }

            if (foundFont != null) {
                // The font in effect is read before applyFont replaces it. When a font tracker is
                // active, the old font is replaced by the new one in the builder's context.
                boolean hasFont = hasEmbeddedFont(graphicsState.getFont());
                FontBase embeddedFont = hasFont ? graphicsState.getFont() : null;
                applyFont(foundFont, foundName);
                if (hasFont)
                    OperatorFactory.replaceFont(contentStream.context, embeddedFont, foundFont, resources);

                return foundFont;
            }
        }

        str[0] = null;
        return null;
    }

    PdfReference getPendingState() {
        return pendingState;
    }

    /**
     * Applies font under fontName and sets the text again in it, keeping the saved position
     * through beginMeasure and endMeasure.
     */
    public void setFontAndText(FontBase font, String fontName) {
        beginMeasure();
        try {
            boolean hasFont = hasEmbeddedFont(graphicsState.getFont());
            FontBase embeddedFont = hasFont ? graphicsState.getFont() : null;
            applyFont(font, fontName);
            // With a pending state reference, that reference becomes the operator's only operand
            // and the text is not re-encoded; the return still runs endMeasure through the
            // finally.
            if (getPendingState() != null) {
                GenericList<Object> group = new GenericList<Object>();
                group.add(getPendingState());
                appendItems(group, 0);
                return;
            }

            PdfReference[] str = new PdfReference[]{null};
            // The result of tryEncode is not checked, so converted may be null when the font
            // cannot encode the source text.
            font.tryEncode(textBuffer.getSourceText(), str);
            PdfReference converted = str[0];

            if (hasFont)
                OperatorFactory.replaceFont(contentStream.context, embeddedFont, font, resources);

            setText(converted);
        } finally {
            endMeasure();
        }
    }

    /**
     * Writes a Tf with the current font name and the new size, then records the size in the state.
     * It always returns true.
     */
    boolean applyFontSize(float value) {
        beginMeasure();
        applyFontRun(getGraphicsState().getFontName(), value);
        getGraphicsState().setFontSize(value);
        endMeasure();
        return true;
    }

    /**
     * Writes the value as the horizontal scaling before the item and the old scaling after it,
     * then stores the value in the state. For 80 with a current scaling of 100, 80 goes before the
     * text and 100 after.
     */
    public void setCharSpacing(float charSpacing) {
        // The old value is written back only when the two differ after truncation to int: 100.4
        // against 100 counts as equal, so no write-back.
        boolean writeBack = (int) charSpacing != (int) getGraphicsState().getHorizontalScaling();

        contentStream.insertBefore(contentItem.getIndex(), OperatorFactory.create(-1, new FloatOperand(charSpacing)));
        if (writeBack) {
            contentStream.insertAfter(contentItem.getIndex(), OperatorFactory.create(-1, new FloatOperand(getGraphicsState().getHorizontalScaling())));
        }

        getGraphicsState().setHorizontalScaling(charSpacing);
    }

    /** The same as setCharSpacing, which writes the horizontal scaling (Tz, ISO 32000-1, 9.3.4). */
    public void setHorizontalScaling(float value) {
        setCharSpacing(value);
    }

    /** The same as applyTransform: sets the text matrix of the item (Tm, 9.4.2). */
    public boolean updateTransform(double[] matrix) {
        return applyTransform(matrix);
    }

    /**
     * Draws the text bold (bit 1: stroked as well as filled) or italic (bit 2: skewed) where the
     * font has no such face: the same as setRenderMode.
     */
    public void applySyntheticStyle(int style) {
        setRenderMode(style);
    }

    /**
     * Paired with endMeasure around edits that change the font, text or size, which can change the
     * measured width and the descent placeText works with.
     */
    protected void beginMeasure() {
        savedPositionY = positionY;
    }

    /**
     * Places the text back at the x of its first character and the saved y, with scale 0 so no
     * descent is added.
     */
    protected void endMeasure() {
        placeText((float) getOffsetX(0), (float) savedPositionY, 0);
    }

    /**
     * Writes the new Tm before the item and the previous Tm after it, so only this text uses the
     * new matrix; the state then takes the new matrix. Any array without exactly six numbers is
     * refused with false and nothing is changed.
     */
    public boolean applyTransform(double[] matrix) {
        if (matrix.length != 6)
            return false;

        ContentOperator oper = (new SetMatrix(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]));
        // The old matrix is read from the state before the state is changed at the end.
        ContentOperator oldMatrix = (new SetMatrix(getGraphicsState().getTextMatrix().getElements()[0], getGraphicsState().getTextMatrix().getElements()[1], getGraphicsState().getTextMatrix().getElements()[2], getGraphicsState().getTextMatrix().getElements()[3], getGraphicsState().getTextMatrix().getElements()[4], getGraphicsState().getTextMatrix().getElements()[5]));
        contentStream.insertBefore(contentItem.getIndex(), oper);
        // The item is updated in the builder between the insert before it and the insert after it,
        // since the insertAfter uses its index.
        contentStream.update(contentItem);
        contentStream.insertAfter(contentItem.getIndex(), oldMatrix);

        getGraphicsState().setTextMatrix(new Matrix(matrix));
        return true;
    }

    /**
     * Clips the runs to the box with corners (tmpY1, y1) and (tmpY2, y2): a q, re, W, n block goes
     * before the first start item found and a Q after the end item. Any earlier clip block for
     * these lists is removed first.
     */
    public static void placeSegments(ItemLists items, ContentBuilder builder, TextElement[] runs, double tmpY1, double oldY1, double tmpY2, double oldY2) {
        moveSegmentsTo(items, builder);
        ContentItem begin = runs[0].startItem;
        ContentItem end = runs[runs.length - 1].endItem;
        int start = begin.getIndex();
        int finish = end.getIndex();
        double y1 = oldY1;
        double y2 = oldY2;
        boolean hasLeft = false;
        boolean hasRight = false;
        // The range is widened to the earliest start item and, for a run starting after the
        // current end, to that run's end item.
        for (TextElement run : runs) {
            int i = run.startItem.getIndex();
            if (i < start) {
                begin = run.startItem;
                start = begin.getIndex();
            }
            if (i > finish) {
                end = run.endItem;
                finish = end.getIndex();
            }
            // A leftAligned run raises the top by 12.6% of oldY2, once for all runs: with oldY2 =
            // 10, y2 grows by 1.26.
            if (run.leftAligned && !hasLeft) {
                y2 += oldY2 * 0.126;
                hasLeft = true;
            }

            // A rightAligned run pushes the box down by the same 12.6% minus the descent, adding
            // it to y2 and taking it from y1, once. With oldY2 = 10 and a descent of -2, down is
            // 1.26 + 2 = 3.26.
            if (run.rightAligned && !hasRight) {
                double down = oldY2 * 0.126;
                if (run.graphicsState.getFont() != null)
                    down -= run.getGraphicsState().getFont().getDescent(run.getGraphicsState().getFontSize());
                y2 += down;
                y1 -= down;
                hasRight = true;
            }
        }

        double x1 = 0;
        double k1 = 0;
        double x2 = 0;
        double k2 = 0;
        double[] tx = new double[]{x1};
        double[] ty = new double[]{k1};
        // The first corner has the CTM's offset taken off before the inverse mapping, while the
        // second is mapped as it is, since it is used as the rectangle's size.
        runs[0].graphicsState.getCtm().inverseTransform(tmpY1 - runs[0].graphicsState.getCtm().getOffsetX(), y1 - runs[0].graphicsState.getCtm().getOffsetY(), tx, ty);
        x1 = tx[0];
        k1 = ty[0];
        tx = new double[]{x2};
        ty = new double[]{k2};
        runs[0].graphicsState.getCtm().inverseTransform(tmpY2, y2, tx, ty);
        x2 = tx[0];
        k2 = ty[0];
        // x1 and k1 are the rectangle's origin and x2 and k2 its width and height in the re
        // operator.
        appendHighlight(items.clipItems, builder, begin, end, x1, k1, x2, k2);
    }

    /** The text of the element (its text buffer). */
    public TextBuffer getTextRun() {
        return getTextBuffer();
    }

    /**
     * Shows the text in the font given: the font made in place of referenceFont (which keeps it as
     * its embedded font) for the font asked as referenceCategory; null where the font can't encode
     * the text.
     */
    public FontBase applyFont(FontBase font, boolean forHexString, boolean isCompatible, String text, int options,
            FontBase referenceFont, PdfFont referenceCategory) {
        if (font == null) {
            return null;
        }
        if (font instanceof com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.EmbeddedFont) {
            if (referenceFont != null) {
                ((com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.EmbeddedFont) font).setReferenceFont(referenceFont);
            }
            if (referenceCategory != null) {
                ((com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.EmbeddedFont) font).setPdfFont(referenceCategory);
            }
        }
        if (referenceFont != null && referenceFont != font) {
            referenceFont.setEmbeddedFont(font);
        }
        return changeFont(font, text == null ? "" : text);
    }

    /** The resources the element's fonts are named in. */
    public PdfResources getFontResources() {
        return resources;
    }

    /**
     * Switches the element to a font of its resources for the program asked for (the font of the
     * program's name, else of the PdfFont's name, else any font that shows the text, made from an
     * installed font where the resources have none) and shows the text in it; null where no font
     * shows the text.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch resolveFont(
            com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram program, boolean embedded, boolean subset,
            String text, String encoding, com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor descriptor, PdfFont font) {
        return switchFont(new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex[] {
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FontProgramSearch(program),
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot(font == null ? null : font.getFontName()),
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FieldEndNode(null)}, text);
    }

    /** The same as resolveFont, for the font of the descriptor's name. */
    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch resolveFontByDescriptor(
            com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor descriptor, String text) {
        return switchFont(new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex[] {
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.Slot(descriptor == null ? null : descriptor.getFontName()),
                new com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.FieldEndNode(null)}, text);
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch switchFont(
            com.belvovio.watermark.internal.lib.core.pd.internal.fontsearch.AttributeIndex[] handlers, String text) {
        com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary[] found =
                new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontDictionary[1];
        String[] name = new String[1];
        FontResolver.runHandlers(handlers, text == null ? "" : text,
                new com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument(resources.getDocument(), resources),
                1, true, true, new PdfReference[1], found, name);
        if (found[0] == null || changeFont(found[0], text == null ? "" : text) == null) {
            return null;
        }
        return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMatch(found[0], name[0]);
    }

    /** The highlight drawn behind the element's text, replaced when the colour is set again. */
    private final ItemLists background = new ItemLists();

    /**
     * Fills the box of the element's text (its bounds, the font size and its shadow share high)
     * in the colour, behind the text, as placeDecorations draws a highlight.
     */
    public void setBackgroundColor(PdfColor color) {
        // The characters shown (the display text; the buffer's source text may be empty for text
        // shown through the renderer).
        double[] box = computeBounds(new TextElement[]{this}, 0, textBuffer.getDisplayText().length() - 1, true);
        placeDecorations(background, color, contentStream, new TextElement[]{this}, box[0], box[1], box[2] - box[0], box[3] - box[1]);
    }

    /**
     * Bounds of characters offset to finish of this element alone, through computeBounds.
     */
    public double[] measureSegments(int offset, int finish, boolean glyphs) {
        return TextElement.computeBounds(new TextElement[]{this}, offset, finish, glyphs);
    }

    /**
     * Unions the boxes of the elements' text into [minX, minY, maxX, maxY]. The first element
     * starts at start, the last ends at end, and the ones between are whole. An empty array gives
     * four zeros.
     */
    public static double[] computeBounds(TextElement[] elements, int start, int end, boolean exact) {
        double[] newBounds = new double[]{0, 0, 0, 0};
        if (elements.length > 0) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            double x0 = 0;
            double x1 = 0;
            double y0 = 0;
            double y1 = 0;
            // The elements are walked from last to first; only the last one's width uses the
            // caller's exact flag, the others are measured exact.
            for (int a = elements.length - 1; a >= 0; a--) {
                int from = 0;
                int to = elements[a].textBuffer.getText().length() - 1;
                if (a == 0) from = start;
                if (a == elements.length - 1) to = end;
                double width = elements[a].measureRange(from, to, exact || (a != elements.length - 1));
                if (a == elements.length - 1 && (Double.doubleToRawLongBits(elements[a].rotationAngle) != 0 || (elements[a].getGraphicsState().getFont().getDescriptor() != null && (elements[a].getGraphicsState().getFont().getDescriptor().getFlags() & (1 << 2)) != 0))) {
                    width += elements[a].measureRange(to, to, exact || (a != elements.length - 1)) * 0;
                }
                // The height is the font size plus the shadow share in page space: size 10 with
                // identity matrices gives 11.
                double height = elements[a].transformHeight(elements[a].graphicsState.getFontSize() + elements[a].graphicsState.getFontSize() * shadowFactor);
                double rtx = 0, rty = 0;
                // With scale 0 the box is lowered by the descent, since getOffsetY then gives a y
                // without descent.
                if (elements[a].scale == 0) {
                    rty = elements[a].transformHeight(elements[a].graphicsState.getFont().getDescent(elements[a].graphicsState.getFontSize()));
                }
                // A text matrix with a ≈ 0 is turned a quarter turn, so the box is shifted
                // sideways by the descent instead of down, and its height is made positive.
                if (ByteStringCodec.nearlyEquals(elements[a].graphicsState.getTextMatrix().getA(), 0, 0.0001)) {
                    height = MathHelper.abs(height);
                    rtx = MathHelper.abs(elements[a].transformHeight(elements[a].graphicsState.getFont().getDescent(elements[a].graphicsState.getFontSize())));
                    rty = 0;
                }
                x0 = elements[a].getOffsetX(from) + rtx;
                y0 = elements[a].getOffsetY(from) + rty;
                x1 = x0 + width;
                y1 = y0 + height;

                if (x0 < minX) {
                    minX = x0;
                }
                if (y0 < minY) {
                    minY = y0;
                }
                if (x1 > maxX) {
                    maxX = x1;
                }
                if (y1 > maxY) {
                    maxY = y1;
                }
            }
            newBounds[0] = minX;
            // min and max are taken again because a flipped matrix can make the height negative,
            // which swaps the top and bottom.
            newBounds[1] = Math.min(minY, maxY);
            newBounds[2] = maxX;
            newBounds[3] = Math.max(minY, maxY);
        }
        return newBounds;
    }

    /**
     * The same union as computeBounds, but the height is the font size without the shadow share
     * and the box is moved against the descent. With a descent of -2 in page space, scale 1 moves
     * y by +0.2, scale 0 by -1.8, and a quarter-turned matrix shifts x by 1.8.
     */
    public static double[] computeBoundsBottom(TextElement[] elements, int start, int end, boolean exact) {
        double[] newBounds = new double[]{0, 0, 0, 0};
        if (elements.length > 0) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            double x0 = 0;
            double x1 = 0;
            double y0 = 0;
            double y1 = 0;
            double rtx, rty;
            for (int a = elements.length - 1; a >= 0; a--) {
                int from = 0;
                int to = elements[a].textBuffer.getText().length() - 1;
                if (a == 0) from = start;
                if (a == elements.length - 1) to = end;
                double width = elements[a].measureRange(from, to, exact || (a != elements.length - 1));
                double height = elements[a].transformHeight((double) elements[a].graphicsState.getFontSize());
                rtx = 0;
                if (elements[a].scale == 0) {
                    rty = elements[a].transformHeight(elements[a].graphicsState.getFont().getDescent(elements[a].graphicsState.getFontSize()));
                    rty = rty - rty / 10;
                } else {
                    rty = -elements[a].transformHeight(elements[a].graphicsState.getFont().getDescent(elements[a].graphicsState.getFontSize())) / 10;
                }
                if (ByteStringCodec.nearlyEquals(elements[a].graphicsState.getTextMatrix().getA(), 0, 0.0001)) {
                    height = MathHelper.abs(height);
                    rtx = MathHelper.abs(elements[a].transformHeight(elements[a].graphicsState.getFont().getDescent(elements[a].graphicsState.getFontSize())) * 0.9);
                    rty = 0;
                }
                x0 = elements[a].getOffsetX(from) + rtx;
                y0 = elements[a].getOffsetY(from) + rty;
                x1 = x0 + width;
                y1 = y0 + height;

                if (x0 < minX) {
                    minX = x0;
                }
                if (y0 < minY) {
                    minY = y0;
                }
                if (x1 > maxX) {
                    maxX = x1;
                }
                if (y1 > maxY) {
                    maxY = y1;
                }
            }
            newBounds[0] = minX;
            newBounds[1] = Math.min(minY, maxY);
            newBounds[2] = maxX;
            newBounds[3] = Math.max(minY, maxY);
        }
        return newBounds;
    }

    /** The same as placeDecorations: the fill colour behind the runs. */
    public static void applyFillColor(ItemLists items, PdfColor color, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2) {
        placeDecorations(items, color, builder, runs, x1, y1, x2, y2);
    }

    /** The same as placeUnderlines. */
    public static void applyUnderline(ItemLists items, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2, PdfColor color) {
        placeUnderlines(items, builder, runs, x1, y1, x2, y2, color);
    }

    /** The same as moveUnderlinesTo: the underlines taken out again. */
    public static void clearUnderline(ItemLists items, ContentBuilder builder) {
        moveUnderlinesTo(items, builder);
    }

    /** The same as placeSegmentsWithColor. */
    public static void applyStrikeOut(ItemLists items, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2, PdfColor color) {
        placeSegmentsWithColor(items, builder, runs, x1, y1, x2, y2, color);
    }

    /** The same as moveDashesTo: the strike-out lines taken out again. */
    public static void clearStrikeOut(ItemLists items, ContentBuilder builder) {
        moveDashesTo(items, builder);
    }

    /**
     * Removes each highlight item from the builder and empties the list, so the next placement
     * starts with none; the three methods below do the same for the underline, strike-out and clip
     * lists.
     */
    public static void moveShadowsTo(ItemLists items, ContentBuilder builder) {
        for (ContentItem item : items.highlightItems)
            builder.remove(item);
        items.highlightItems.clear();
    }

    public static void moveUnderlinesTo(ItemLists items, ContentBuilder builder) {
        for (ContentItem item : items.underlineItems)
            builder.remove(item);
        items.underlineItems.clear();
    }

    public static void moveDashesTo(ItemLists items, ContentBuilder builder) {
        for (ContentItem item : items.strikeoutItems)
            builder.remove(item);
        items.strikeoutItems.clear();
    }

    public static void moveSegmentsTo(ItemLists items, ContentBuilder builder) {
        for (ContentItem item : items.clipItems)
            builder.remove(item);
        items.clipItems.clear();
    }

    /**
     * Draws a line through the text at the descent plus 0.45 of the font height above positionY,
     * as wide as the text, in the text's colour. Size 10 with identity matrices and a descent of
     * -2 puts it 2.5 above the baseline, 0.5 thick (height / 20 in appendUnderlines). It replaces
     * any line drawn before.
     */
    public void setReversed(boolean on) {
        reversed = on;
        clearItems(strokeItems);

        double width = measureWidth(on);
        // undY is the font size scaled by the text matrix's d; baseY is the descent at the scaled
        // size, scaled again by the CTM's d.
        double undY = graphicsState.getFontSize() * graphicsState.getTextMatrix().getElements()[3];
        double baseY = graphicsState.getFont().getDescent(graphicsState.getFontSize() * Math.abs(graphicsState.getTextMatrix().getElements()[3])) * Math.abs(graphicsState.getCtm().getElements()[3]);

        double angle = angleOf(graphicsState.getTextMatrix());
        double cosF = MathHelper.cos(angle);

        // Unless the matrix is turned a quarter turn, width and height are divided by the cosine
        // of the angle, turning page-space projections back into lengths along the text.
        if (!ByteStringCodec.nearlyEquals(graphicsState.getTextMatrix().getA(), 0, 0.0010)) {
            width = width / cosF;
            undY = undY / cosF;
        }
        // The point is moved up along the rotated text's vertical direction: -sin(angle) in x and
        // cos(angle) in y.
        double xDelta = -1 * (baseY + undY * 0.45) * MathHelper.sin(angle);
        // Page coordinates become user space by taking off the CTM's e and f and dividing by its a
        // and d, which assumes a CTM without rotation terms.
        appendUnderlines(strokeItems, contentStream, startItem, getGraphicsState().getColor(), (positionX + xDelta - graphicsState.getCtm().getElement(4)) / graphicsState.getCtm().getElement(0), (positionY + (baseY + undY * 0.45) * cosF - graphicsState.getCtm().getElement(5)) / graphicsState.getCtm().getElement(3), width / graphicsState.getCtm().getElement(0), undY, angle);
    }

    public void clearStrokeItems() {
        clearItems(strokeItems);
    }

    private void clearItems(GenericList<ContentItem> items) {
        for (ContentItem item : items) {
            contentStream.remove(item);
        }
        items.clear();
    }

    public static void placeSegmentsWithColor(ItemLists items, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2, PdfColor color) {
        ContentItem origin = null;
        if (items.clipItems.size() > 0)
            origin = items.clipItems.get_Item(0);

        moveDashesTo(items, builder);
        ContentItem begin = runs[0].startItem;
        TextElement startable = runs[0];
        // A run whose start item lies before the first run's becomes the anchor (the last such run
        // in array order); with none, the first run is the anchor.
        for (TextElement run : runs) {
            if (run.startItem.getIndex() < begin.getIndex()) {
                startable = run;
            }
        }
        // The line goes before the anchor's highlight box when it has one, so the highlight does
        // not paint over it.
        if (startable.annotationGroup != null)
            begin = startable.annotationGroup.items.get_Item(0);
        else
            begin = startable.startItem;

        // When the lists hold a clip block, the line goes before its q, outside the clip.
        if (origin != null)
            begin = origin;

        double angle = angleOf(startable.graphicsState.getTextMatrix());
        double cosF = MathHelper.cos(angle);

        if (!ByteStringCodec.nearlyEquals(startable.graphicsState.getTextMatrix().getA(), 0, 0.0010)) {
            x2 = x2 / cosF;
            y2 = y2 / cosF;
        }

        double tx = 0;
        double ty = 0;
        double baseX = 0;
        double baseY = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        startable.graphicsState.getCtm().inverseTransform(x1 - startable.graphicsState.getCtm().getOffsetX(), y1 - startable.graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        tmpX = new double[]{baseX};
        tmpY = new double[]{baseY};
        startable.graphicsState.getCtm().inverseTransform(x2, y2, tmpX, tmpY);
        baseX = tmpX[0];
        baseY = tmpY[0];
        double delta = -1 * (baseY * 0.43) * MathHelper.sin(angle);
        appendUnderlines(items.strikeoutItems, builder, begin, color, tx + delta, ty + baseY * 0.43 * cosF, baseX, baseY, angle);
    }

    /**
     * Removes the items and inserts their operators again before target, replacing the list
     * entries with the new items. Each insert goes before target's current index, so the original
     * order is kept. This moves decorations after anything newly inserted before target, so they
     * are painted over it.
     */
    static void moveItemsBefore(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem target) {
        GenericList data = new GenericList();

        for (ContentItem item : itemInBlock) {
            builder.remove(item);
            data.addItem(item.operator);
        }
        itemInBlock.clear();
        for (ContentOperator text : (GenericList<ContentOperator>) data) {
            itemInBlock.addItem(builder.insertBefore(target.getIndex(), text));
        }
    }

    /**
     * Draws a line under the text at nine tenths of the descent below positionY (a descent of -2
     * gives -1.8), as thick as font height / 20, and replaces any earlier one.
     */
    public void setUnderlineOffset(boolean on) {
        reversed = on;
        clearItems2(fillItems);

        double width = measureWidth(on);
        double under = graphicsState.getFontSize() * graphicsState.getTextMatrix().getElement(3);
        double baseY = descentOf(graphicsState.getFont(), graphicsState.getFontSize() * MathHelper.abs(graphicsState.getTextMatrix().getElement(3))) * MathHelper.abs(graphicsState.getCtm().getElement(3));

        double angle = angleOf(graphicsState.getTextMatrix());
        double cosF = MathHelper.cos(angle);

        if (!ByteStringCodec.nearlyEquals(graphicsState.getTextMatrix().getA(), 0, 0.0010)) {
            width = width / cosF;
            under = under / cosF;
        }

        double xDelta = -1 * (baseY - baseY / 10) * MathHelper.sin(angle);
        appendUnderlines(fillItems, contentStream, startItem, getGraphicsState().getColor(), (positionX + xDelta - graphicsState.getCtm().getElement(4)) / graphicsState.getCtm().getElement(0), (positionY + (baseY - baseY / 10) * cosF - graphicsState.getCtm().getElement(5)) / graphicsState.getCtm().getElement(3), width / graphicsState.getCtm().getElement(0), under, angle);
    }

    /**
     * The font's descent at the size: its descriptor's, else (a standard font without one,
     * 9.6.2.2) its program's descender.
     */
    private static double descentOf(FontBase font, double fontSize) {
        double descent = font.getDescent(fontSize);
        // The font program is loaded only when the descriptor gives 0 and the font has no
        // descriptor; the checks are ordered so loading is not tried otherwise. A descender of
        // -200 per 1000 units at size 10 gives -2.
        if (descent == 0 && font.getFontDescriptor() == null && font.loadFontProgram() && font.getFontProgram() != null) {
            descent = font.getFontProgram().getDescender() / 1000.0 * fontSize;
        }
        return descent;
    }

    public void clearFillItemsOnly() {
        clearItems2(fillItems);
    }

    private void clearItems2(GenericList<ContentItem> items) {
        for (ContentItem item : items) {
            contentStream.remove(item);
        }
        items.clear();
    }

    /**
     * Draws an underline at the runs' box origin (x1, y1), as wide as x2 and as thick as y2 / 20,
     * replacing the previous underline in the lists. The anchor is chosen as in
     * placeSegmentsWithColor.
     */
    public static void placeUnderlines(ItemLists items, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2, PdfColor color) {
        ContentItem origin = null;
        if (items.clipItems.size() > 0)
            origin = items.clipItems.get_Item(0);

        moveUnderlinesTo(items, builder);
        ContentItem begin = runs[0].startItem;
        TextElement startable = runs[0];
        for (TextElement run : runs) {
            if (run.startItem.getIndex() < begin.getIndex()) {
                startable = run;
            }
        }
        if (startable.annotationGroup != null)
            begin = startable.annotationGroup.items.get_Item(0);
        else
            begin = startable.startItem;

        if (origin != null)
            begin = origin;

        double angle = angleOf(startable.graphicsState.getTextMatrix());

        if (!ByteStringCodec.nearlyEquals(startable.graphicsState.getTextMatrix().getA(), 0, 0.0010)) {
            double cosF = MathHelper.cos(angle);
            x2 = x2 / cosF;
            y2 = y2 / cosF;
        }

        double tx = 0;
        double ty = 0;
        double baseX = 0;
        double baseY = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        startable.graphicsState.getCtm().inverseTransform(x1 - startable.graphicsState.getCtm().getOffsetX(), y1 - startable.graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        tmpX = new double[]{baseX};
        tmpY = new double[]{baseY};
        startable.graphicsState.getCtm().inverseTransform(x2, y2, tmpX, tmpY);
        baseX = tmpX[0];
        baseY = tmpY[0];
        appendUnderlines(items.underlineItems, builder, begin, color, tx, ty, baseX, baseY, angle);
    }

    static void reinsertItems(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem target) {
        GenericList data = new GenericList();

        for (ContentItem item : itemInBlock) {
            builder.remove(item);
            data.addItem(item.operator);
        }
        itemInBlock.clear();

        for (ContentOperator text : (GenericList<ContentOperator>) data) {
            itemInBlock.addItem(builder.insertBefore(target.getIndex(), text));
        }
    }

    /**
     * Fills the runs' box in highlight and replaces any earlier highlight in the lists. The
     * underline and strike-out items are then inserted again before the anchor, which puts them
     * after the new fill, so they are painted over it. The anchor element's own lines are redrawn
     * for the same reason.
     */
    public static void placeDecorations(ItemLists items, PdfColor highlight, ContentBuilder builder, TextElement[] runs, double x1, double y1, double x2, double y2) {
        ContentItem origin = null;
        if (items.clipItems.size() > 0)
            origin = items.clipItems.get_Item(0);

        moveShadowsTo(items, builder);
        ContentItem begin = runs[0].startItem;
        TextElement startable = runs[0];
        for (TextElement run : runs) {
            if (run.startItem.getIndex() < begin.getIndex()) {
                startable = run;
            }
        }
        if (startable.annotationGroup != null)
            begin = startable.annotationGroup.items.get_Item(0);
        else
            begin = startable.startItem;

        if (origin != null)
            begin = origin;

        double tx = 0;
        double ty = 0;
        double baseX = 0;
        double baseY = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        startable.graphicsState.getCtm().inverseTransform(x1 - startable.graphicsState.getCtm().getOffsetX(), y1 - startable.graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        tmpX = new double[]{baseX};
        tmpY = new double[]{baseY};
        startable.graphicsState.getCtm().inverseTransform(x2, y2, tmpX, tmpY);
        baseX = tmpX[0];
        baseY = tmpY[0];

        double angle = angleOf(startable.graphicsState.getTextMatrix());

        if (!ByteStringCodec.nearlyEquals(startable.graphicsState.getTextMatrix().getA(), 0, 0.0001)) {
            baseX = baseX / MathHelper.cos(angle);
            baseY = baseY / MathHelper.cos(angle);
        }

        appendDecoration(items.highlightItems, builder, begin, highlight, tx, ty, baseX, baseY, angle);

        reinsertItems(items.underlineItems, builder, begin);
        moveItemsBefore(items.strikeoutItems, builder, begin);
        startable.clearFillItemsOnly3();
        startable.clearStrokeItems3();
    }

    /**
     * Removes the highlight box items but keeps the group set, so the next applyPendingPaths draws
     * the box again.
     */
    public void setUnderlineWidth() {
        if (annotationGroup != null) {
            for (ContentItem item : annotationGroup.items) {
                contentStream.remove(item);
            }
            annotationGroup.items.clear();
        }
    }

    /**
     * Draws a highlight box from the baseline plus descent, as high as the font size plus the
     * shadow share, behind the text. Size 10 with a descent of -2 gives a box from 2 below the
     * baseline to 9 above it. Any earlier box is removed first, and the element's own lines are
     * redrawn so they stay above it.
     */
    public void setAnnotationGroup(PdfColor highlight, boolean reverseUnderline) {
        if (annotationGroup != null) {
            for (ContentItem item : annotationGroup.items) {
                contentStream.remove(item);
            }
            annotationGroup.items.clear();
        }

        annotationGroup = new Group();
        annotationGroup.highlight = highlight;
        annotationGroup.includeTrailing = reverseUnderline;

        double width = measureWidth(reverseUnderline);
        double underlineY = (graphicsState.getFontSize() + graphicsState.getFontSize() * shadowFactor) * graphicsState.getTextMatrix().getElement(3);
        double baseY = graphicsState.getFont().getDescent(graphicsState.getFontSize() * Math.abs(graphicsState.getTextMatrix().getElements()[3])) * Math.abs(graphicsState.getCtm().getElements()[3]);

        double angle = angleOf(graphicsState.getTextMatrix());

        if (!ByteStringCodec.nearlyEquals(graphicsState.getTextMatrix().getA(), 0, 0.0001)) {
            width = width / MathHelper.cos(angle);
            underlineY = underlineY / MathHelper.cos(angle);
        }

        appendDecoration(annotationGroup.items, contentStream, startItem, highlight, (positionX - graphicsState.getCtm().getElements()[4]) / graphicsState.getCtm().getElements()[0], (positionY + baseY - graphicsState.getCtm().getElements()[5]) / graphicsState.getCtm().getElements()[3], width / graphicsState.getCtm().getElements()[0], underlineY, angle);

        clearFillItemsOnly3();
        clearStrokeItems3();
    }

    /**
     * A q, a rectangle, W (intersect the clip with it, nonzero rule) and n (end the path without
     * painting) go before begin, and the Q goes after end, so everything between is clipped to the
     * rectangle.
     */
    private static void appendHighlight(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem begin, ContentItem end, double baseX, double baseY, double flip, double highlightY) {
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SaveState())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new AppendRectangle(baseX, baseY, flip, highlightY))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new ClipNonZero())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new EndPath())));
        itemInBlock.addItem(builder.insertAfter(end.getIndex(), (new RestoreState())));
    }

    /**
     * Writes q, the fill colour, a rectangle, f and Q before begin. A turned matrix gets a cm with
     * the rotation and translation to (x, y), rounded to 4 places, and the rectangle is then drawn
     * at the origin with its size mapped through the builder's current CTM. Unturned text gets a
     * plain rectangle at (x, y).
     */
    private static void appendDecoration(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem begin, PdfColor hightlight, double x, double y, double baseX, double baseY, double angle) {
        ContentOperator lineColor = colorOperator(hightlight);
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SaveState())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), lineColor));
        if (!ByteStringCodec.nearlyEquals(angle, 0.0d, 0.0001)) {
            double cosF = MathHelper.round(MathHelper.cos(angle), 4);
            double sinF = MathHelper.round(MathHelper.sin(angle), 4);
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new ConcatMatrix(cosF, sinF, -sinF, cosF, MathHelper.round(x, 4), MathHelper.round(y, 4)))));
            double x1 = 0;
            double y1 = 0;
            double[] tmpX = new double[]{x1};
            double[] tmpY = new double[]{y1};
            builder.getGraphicsState().getCtm().transform(baseX, baseY, tmpX, tmpY);
            x1 = tmpX[0];
            y1 = tmpY[0];
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new AppendRectangle(0, 0, MathHelper.round(x1, 4), MathHelper.round(y1, 4)))));
        } else {
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new AppendRectangle(x, y, baseX, baseY))));
        }
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new FillPath())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new RestoreState())));
    }

    /**
     * Like appendDecoration but with a bar as thick as |baseY| / 20 (0.5 for a height of 10), and
     * with the rotation written unrounded.
     */
    private static void appendUnderlines(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem begin, PdfColor hightlight, double x, double y, double baseX, double baseY, double angle) {
        ContentOperator lineColor = colorOperator(hightlight);
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SaveState())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), lineColor));
        if (!ByteStringCodec.nearlyEquals(angle, 0.0, 0.0001)) {
            double cosF = MathHelper.cos(angle);
            double sinF = MathHelper.sin(angle);
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new ConcatMatrix(cosF, sinF, -sinF, cosF, x, y))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new AppendRectangle(0, 0, baseX, MathHelper.abs(baseY) / 20))));
        } else {
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new AppendRectangle(x, y, baseX, Math.abs(baseY) / 20))));
        }
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new FillPath())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new RestoreState())));
    }

    /**
     * A dashed line of 4 on and 2 off, |baseY| / 20 wide, from x to x + baseX at y. The dash
     * pattern is reset before the Q.
     */
    private static void appendDashes(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem begin, PdfColor dash, double x, double y, double baseX, double baseY) {
        ContentOperator lineColor = colorOperator(dash);
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SaveState())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), lineColor));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SetLineWidth(MathHelper.abs(baseY) / 20))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SetDash(new double[]{4, 2}, 0))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new MoveToOperator(x, y))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new LineToOperator(x + baseX, y))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new StrokePath())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SetDash(new double[]{}, 0))));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new RestoreState())));
    }

    /**
     * Draws a row of small circles of radius 0.5, one every 5 units, each made of four Bézier
     * quarter arcs with control points 0.55 of the radius out, stroked together. For baseX = 20,
     * circles start at x, x+5, x+10 and x+15; x+20 fails the loop test.
     */
    private static void appendShadowBox(GenericList<ContentItem> itemInBlock, ContentBuilder builder, ContentItem begin, PdfColor shadow, double x, double y, double baseX, double baseY) {
        ContentOperator lineColor = colorOperator(shadow);
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SaveState())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), lineColor));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new SetLineWidth(MathHelper.abs(baseY) / 20))));
        double cx, cy = y;
        double radius = 0.5;
        double gap = 5;
        double dist = 0.55 * radius;
        // one small circle every gap points along the line
        for (double stop = x; stop < x + baseX - 2 * radius; stop += gap) {
            cx = stop + radius;
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new MoveToOperator(cx - radius, cy))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new CurveTo(cx - radius, cy + dist, cx - dist, cy + radius, cx, cy + radius))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new CurveTo(cx + dist, cy + radius, cx + radius, cy + dist, cx + radius, cy))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new CurveTo(cx + radius, cy - dist, cx + dist, cy - radius, cx, cy - radius))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new CurveTo(cx - dist, cy - radius, cx - radius, cy - dist, cx - radius, cy))));
            itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new ClosePath())));
        }
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new StrokePath())));
        itemInBlock.addItem(builder.insertBefore(begin.getIndex(), (new RestoreState())));
    }

    /**
     * Redraws the highlight box, then the underline and the line through the text, where each
     * exists, at the element's current place.
     */
    private void applyPendingPaths() {
        if (annotationGroup != null) {
            setAnnotationGroup(annotationGroup.highlight, annotationGroup.includeTrailing);
        }
        clearFillItemsOnly3();
        clearStrokeItems3();
    }

    /**
     * Redraws the underline only when one is present, with the last includeLast flag.
     */
    private void clearFillItemsOnly3() {
        if (fillItems.size() > 0)
            setUnderlineOffset(reversed);
    }

    private void clearStrokeItems3() {
        if (strokeItems.size() > 0)
            setReversed(reversed);
    }

    /**
     * With a colour item already recorded for the text, a new fill operator takes that item's
     * place and the old operator is inserted again after the text. Otherwise the new colour goes
     * before the text and the previous colour (black when none) after it. In both cases the line
     * and highlight decorations are redrawn in the new colour.
     */
    public void setColor(PdfColor value) {
        // The colour the item is already shown in is not set again: a second setting would put the
        // item's own colour back after it, in place of the colour the content had before it.
        if (value != null && graphicsState.getColorItem() != null && graphicsState.getColor() != null
                && value.getClass() == graphicsState.getColor().getClass()
                && java.util.Arrays.equals(value.getComponents(), graphicsState.getColor().getComponents())) {
            return;
        }
        ContentOperator operator = null;

        if (graphicsState.getColorItem() != null) {
            ContentOperator oldOperator = graphicsState.getColorItem().operator;

            if (graphicsState.getColorItem().operator instanceof ContentOperator.SetColor
                    || graphicsState.getColorItem().operator instanceof ContentOperator.SetFillColor
                    || graphicsState.getColorItem().operator instanceof ContentOperator.SetFillGray)
                operator = colorOperator(value);

            // An scn item is replaced by the operator GrayOperator makes, and an sc item by the
            // one SetCmykFillOp makes, both filled with the new colour's numbers.
            if (graphicsState.getColorItem().operator instanceof ContentOperator.SetColorN
                    || graphicsState.getColorItem().operator instanceof ContentOperator.SetColorValues) {
                if (graphicsState.getColorItem().operator instanceof ContentOperator.SetColorN) {
                    operator = OperatorFactory.create(new GrayOperator());
                } else {
                    operator = OperatorFactory.create(new SetCmykFillOp());
                }
                addColorParams(value, operator);
            }
            // A colour item of another kind of fill operator (rg, g, k written as their own
            // classes) is replaced the same way, by a fill operator of the new colour's family.
            if (operator == null)
                operator = colorOperator(value);

            // The new operator goes in first and the old item is removed after, so the insert uses
            // the old item's index.
            contentStream.insertBefore(graphicsState.getColorItem().getIndex(), operator);
            contentStream.remove(graphicsState.getColorItem());

            if (oldOperator != null) contentStream.insertAfter(contentItem.getIndex(), oldOperator);
        } else {
            operator = colorOperator(value);
            contentStream.insertBefore(contentItem.getIndex(), operator);

            PdfColor oldColor = graphicsState.getColor();
            // No colour set yet is the initial one, black (ISO 32000-1, Table 52), as the default.
            if (oldColor == null)
                oldColor = new RgbColor();
            if (Converter.isInstance(oldColor, RgbColor.class) && ((RgbColor) oldColor).isDefault())
                oldColor = new RgbColor(0, 0, 0);

            graphicsState.setColor(value);

            // The new colour item is looked up just before the text item and recorded, so a later
            // setColor replaces it instead of adding another.
            graphicsState.setColorItem(contentStream.findItem(contentItem.getIndex() - 1, operator));

            if (oldColor != null && (!(oldColor instanceof RgbColor) || !((RgbColor) oldColor).isDefault())) {
                ContentOperator oldColorOperator = colorOperator(oldColor);
                contentStream.insertAfter(contentItem.getIndex(), oldColorOperator);
            }
        }

        getGraphicsState().setColor(value);
        clearFillItemsOnly3();
        clearStrokeItems3();
    }

    /**
     * Operands are R, G, B for RGB, C, M, Y, K for CMYK and one gray value for gray; any other
     * colour type leaves the operator with no operands.
     */
    private void addColorParams(PdfColor color, ContentOperator operator) {
        GenericList<Object> params = new GenericList<Object>();
        if (color instanceof RgbColor) {
            RgbColor newColor = (RgbColor) color;
            params.addItem(PdfPageFactory.createNumber(newColor.getRed()));
            params.addItem(PdfPageFactory.createNumber(newColor.getGreen()));
            params.addItem(PdfPageFactory.createNumber(newColor.getBlue()));

        } else if (color instanceof CmykColor) {
            CmykColor newColor = (CmykColor) color;
            params.addItem(PdfPageFactory.createNumber(newColor.getCyan()));
            params.addItem(PdfPageFactory.createNumber(newColor.getMagenta()));
            params.addItem(PdfPageFactory.createNumber(newColor.getYellow()));
            params.addItem(PdfPageFactory.createNumber(newColor.getBlack()));

        } else if (color instanceof GrayColor) {
            params.addItem(PdfPageFactory.createNumber(((GrayColor) color).getGray()));
        }
        operator.getCommand().setOperands(params);
    }

    /**
     * rg, k or g for RGB, CMYK and gray colours. Any other value, null included (instanceof is
     * false for null), gives black as rg 0 0 0.
     */
    private static ContentOperator colorOperator(PdfColor value) {
        ContentOperator operator;
        if (value instanceof RgbColor) {
            RgbColor newColor = (RgbColor) value;
            operator = (new SetFillRgb(newColor.getRed(), newColor.getGreen(), newColor.getBlue()));

        } else if (value instanceof CmykColor) {
            CmykColor newColor = (CmykColor) value;
            operator = (new SetFillCmyk(newColor.getCyan(), newColor.getMagenta(), newColor.getYellow(), newColor.getBlack()));

        } else if (value instanceof GrayColor) {
            GrayColor newColor = (GrayColor) value;
            operator = (new SetFillGray(newColor.getGray()));

        } else {
            RgbColor newColor = new RgbColor(0, 0, 0);
            operator = (new SetFillRgb(newColor.getRed(), newColor.getGreen(), newColor.getBlue()));
        }
        return operator;
    }

    /**
     * The stroking counterpart of colorOperator: RG, K or G, with black RG for other types.
     */
    private static ContentOperator strokeColorOperator(PdfColor value) {
        ContentOperator operator;
        if (Converter.isInstance(value, RgbColor.class)) {
            RgbColor newColor = (RgbColor) value;
            operator = (new SetStrokeRgb(newColor.getRed(), newColor.getGreen(), newColor.getBlue()));

        } else if (Converter.isInstance(value, CmykColor.class)) {
            CmykColor newColor = (CmykColor) value;
            operator = (new SetStrokeCmyk(newColor.getCyan(), newColor.getMagenta(), newColor.getYellow(), newColor.getBlack()));

        } else if (Converter.isInstance(value, GrayColor.class)) {
            GrayColor newColor = (GrayColor) value;
            operator = (new SetStrokeGray(newColor.getGray()));

        } else {
            RgbColor newColor = new RgbColor(0, 0, 0);
            operator = (new SetStrokeRgb(newColor.getRed(), newColor.getGreen(), newColor.getBlue()));
        }
        return operator;
    }

    public void removeFromContent() {
        contentStream.remove(contentItem);
    }

    /**
     * The operator is reset before its operands are replaced, positionX moves by offset, and the
     * kind refreshes its text from the new operands.
     */
    protected void appendItems(GenericList<Object> items, double offset) {
        contentItem.operator.reset();
        contentItem.operator.getCommand().setOperands(items);
        positionX += offset;
        updateText();
    }

    /**
     * Gives the string its font's encoding, then returns the raw text unchanged for a simple font
     * with an encoding, other than ZapfDingbats or Symbol, whose raw text is plain; otherwise the
     * text is decoded through the font's code map. With no font the string's own text is returned.
     */
    protected String getDisplayText(PdfReference text) {
        if (graphicsState.getFont() != null) {
            text.setEncoding(graphicsState.getFont().getEncoding());
            PdfEntry encoding = graphicsState.getFont().getEncoding();
            if (graphicsState.getFont().isSimple() && encoding != null
                    && !"ZapfDingbats".equals(graphicsState.getFont().getName()) && !"Symbol".equals(graphicsState.getFont().getName())
                    && ByteStringCodec.isPlainText(text.getRawText())) {
                return text.getRawText();
            }
            return new com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontCodeMap(graphicsState.getFont().getDictionary())
                    .decode(text.getRawText());
        }
        return text.getText();
    }

    protected PdfReference encodeString(String text) {
        return encodeText(new TextString(text));
    }

    protected PdfReference encodeText(TextString text) {
        PdfReference[] result = new PdfReference[]{null};
        // Mode 2 skips the check that the font can encode the text, so encodeText never fails on
        // the font.
        tryEncodeText(text.normalize(), 2, result);
        return result[0];
    }

    /**
     * Plain text in a simple font with an encoding (not ZapfDingbats or Symbol) becomes a string
     * of the text as it is. In any other mode than 2 the font must encode the text, or false is
     * returned with a null result. Otherwise the font's codes are used, or the raw text when the
     * font gives none.
     */
    public boolean tryEncodeText(TextString text, int mode, PdfReference[] result) {
        boolean isHex = false;
        PdfReference encoded = null;
        if (graphicsState.getFont() != null) {
            PdfEntry encoding = graphicsState.getFont().getEncoding();
            if (graphicsState.getFont().isSimple() && encoding != null
                    && !"ZapfDingbats".equals(graphicsState.getFont().getName()) && !"Symbol".equals(graphicsState.getFont().getName())
                    && ByteStringCodec.isPlainText(text.text)) {
                result[0] = new PdfReference(resources, text.text);
                return true;
            }
            PdfReference[] encodedOut = new PdfReference[]{encoded};
            boolean failed = mode != 2 && !FontResolver.tryEncode(graphicsState.getFont(), text.normalize(), encodedOut);
            encoded = encodedOut[0];
            if (failed) {
                result[0] = null;
                return false;
            }
        }
        // The font's codes of the text (its encoding, or the glyphs of a composite font), falling
        // back to a string of the raw text.
        if (graphicsState.getFont() != null) {
            PdfReference[] encodedOut = new PdfReference[]{encoded};
            if (encoded == null) {
                graphicsState.getFont().tryEncode(text.normalize().text, encodedOut);
            }
            result[0] = encodedOut[0] != null ? encodedOut[0] : new PdfReference(resources, text.text);
        } else {
            result[0] = new PdfReference(resources, text.text);
        }
        return true;
    }

    public double getMeasuredWidth() {
        return measureWidth(true);
    }

    public double measureWidth(boolean includeLast) {
        // The widest possible range, so measureRange implementations must accept bounds outside
        // the text.
        return measureRange(Integer.MIN_VALUE, Integer.MAX_VALUE, includeLast);
    }

    public abstract double measureRange(int start, int end, boolean includeLast);

    /**
     * position[0] is the running character offset across the strings of one operator; it is
     * advanced by this string's length before start and end are clipped to it. With offset 5 and a
     * 4-character string, which covers indices 5 to 8, start 6 and end 20 give from 1 and to 3. A
     * range outside the string returns 0 at once.
     */
    protected double measureGlyphs(PdfReference text, int[] position, int start, int end, boolean exact) {
        double result = 0.0;
        int offset = position[0];
        position[0] += text.length();
        int from;
        if (start <= offset) {
            from = 0;
        } else {
            if (start > position[0] - 1) {
                return 0.0;
            }
            from = start - offset;
        }
        int to;
        if (end >= position[0]) {
            to = position[0] - offset - 1;
        } else {
            if (end < offset) {
                return 0.0;
            }
            to = end - offset;
        }
        GlyphMetrics[][] metrics = new GlyphMetrics[][]{null};
        graphicsState.getFont().getGlyphMetrics(text, from, to, graphicsState.getFontSize(), metrics);
        GlyphMetrics[] glyphs = metrics[0];
        // Each glyph's width and spacing are stored in the glyph sink under the index in the whole
        // text; the returned value stays 0.0.
        for (int i = 0; i <= to - from; i++) {
            int index = from + i;
            double width = transformWidth(glyphs[i].width);
            GlyphSink.GlyphInfo info = new GlyphSink.GlyphInfo();
            double spacing = 0.0;
            if (Float.floatToRawIntBits(graphicsState.getCharSpacing()) != 0 && text.length() > 0) {
                spacing += transformWidth((double) graphicsState.getCharSpacing());
            }
            // Word spacing applies to spaces only, and not to strings in a composite font.
            if (Float.floatToRawIntBits(graphicsState.getWordSpacing()) != 0 && text.charAt(index) == ' '
                    && !usesCidEncoding(Converter.tryCast(text, PdfString.class))) {
                spacing += transformWidth((double) graphicsState.getWordSpacing());
            }
            if (Float.floatToRawIntBits(graphicsState.getHorizontalScaling()) != 100) {
                spacing *= graphicsState.getHorizontalScaling() * 0.01;
                width *= graphicsState.getHorizontalScaling() * 0.01;
            }
            info.spacing = spacing;
            info.width = width;
            info.valid = true;
            getGlyphSink(exact).put(offset + index, info.copy());
        }
        return result;
    }

    /** The glyphs of the element's text as the measure cache of the mode holds them. */
    protected GlyphLayout getLayout(boolean exact) {
        return new GlyphLayout(getGlyphSink(exact));
    }

    /**
     * Returns the same cache whether exact is set or not.
     */
    protected GlyphSink getGlyphSink(boolean exact) {
        return glyphCache;
    }

    /**
     * Maps (value, 0) through the CTM and then the text matrix and returns the x.
     */
    protected double transformWidth(double value) {
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getCtm().transform(value, 0.0, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
        return tmpX[0];
    }

    /**
     * Maps (0, value) through the CTM and then the text matrix and returns the y, or the x when
     * the y is about 0. A quarter-turned matrix [0 1 -1 0] maps (0, 10) to (-10, 0), giving -10.
     */
    protected double transformHeight(double value) {
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getCtm().transform(0.0, value, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        if (ByteStringCodec.nearlyEquals(ty, 0.0, 0.001)) {
            return tx;
        }
        return ty;
    }

    /**
     * Maps (value, 0) the same way and returns the x when the y is within 1e-6 of 0, otherwise the
     * y. With a quarter turn, 5 maps to (0, 5) and gives 5.
     */
    public double transformLength(double value) {
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getCtm().transform(value, 0.0, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        if (ty < 1e-06 && ty > -1e-06) {
            return tx;
        }
        return ty;
    }

    /**
     * The inverse of transformLength, undoing the text matrix first and then the CTM.
     */
    public double inverseTransformLength(double value) {
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getTextMatrix().inverseTransform(value, 0.0, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getCtm().inverseTransform(tx, ty, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        if (ty < 1e-06 && ty > -1e-06) {
            return tx;
        }
        return ty;
    }

    /**
     * The font's string width scaled by the text matrix's a and the CTM's a. Character spacing is
     * added once per character from start to end (one less when the last is left out), and word
     * spacing once per space in the range. With Tc = 1, identity matrices and start 0 to end 4,
     * includeLast adds 5, otherwise 4.
     */
    protected double measureString(PdfReference text, int start, int end, boolean includeLast) {
        double width = graphicsState.getFont().getStringWidth(text, start, end, graphicsState.getFontSize()) * graphicsState.getTextMatrix().getElements()[0] * graphicsState.getCtm().getElements()[0];
        if (Float.floatToRawIntBits(graphicsState.getCharSpacing()) != 0 && text.getText().length() > 0) {
            width += (float) (includeLast ? end - start + 1 : end - start) * (graphicsState.getCharSpacing() * graphicsState.getTextMatrix().getElements()[0] * graphicsState.getCtm().getElements()[0]);
        }
        if (Float.floatToRawIntBits(graphicsState.getWordSpacing()) != 0) {
            int spaces = 0;
            for (int i = start; i <= end; i++) {
                if (text.getText().charAt(i) == ' ') {
                    spaces++;
                }
            }
            width += spaces * graphicsState.getWordSpacing() * graphicsState.getTextMatrix().getElements()[0] * graphicsState.getCtm().getElements()[0];
        }
        if (Float.floatToRawIntBits(graphicsState.getHorizontalScaling()) != 100) {
            width *= graphicsState.getHorizontalScaling() * 0.01;
        }
        return width;
    }

    /**
     * Whether the string is shown in a composite font, whose codes are not single bytes: word
     * spacing applies to the single-byte code 32 only (ISO 32000-1, 9.3.3).
     */
    boolean usesCidEncoding(PdfString text) {
        return graphicsState.getFont() != null && !graphicsState.getFont().isSimple();
    }

    /**
     * Whether the character spacing moves a string's text along the line (ISO 32000-1, 9.3.2): Tc
     * is added to the horizontal component of each glyph's displacement in horizontal writing, to
     * the vertical one in vertical writing, which a composite font's CMap sets (WMode 1, as the
     * predefined -V CMaps such as Identity-V, 9.7.5.2). The encoding is the string's, else its
     * font's.
     */
    protected boolean needsCharSpacing(PdfReference text) {
        PdfEntry encoding = text != null ? text.getEncoding() : null;
        if (encoding == null && graphicsState.getFont() != null) {
            encoding = graphicsState.getFont().getEncoding();
        }
        PdfEntry value = encoding != null ? encoding.getObject() : null;
        // A string and font with no encoding count as horizontal writing.
        if (value == null) {
            return true;
        }
        if (value.isName()) {
            return !value.getName().endsWith("-V");
        }
        if (value.isDictionary()) {
            PdfEntry mode = value.getDictionary().get("WMode");
            mode = mode != null ? mode.getObject() : null;
            return mode == null || !mode.isNumber() || mode.getNumber().intValue() != 1;
        }
        return true;
    }

    protected void flushContent() {
        contentStream.flush();
    }

    protected abstract void updateText();

    protected abstract GenericList<Object> getOperands(int startIndex, int endIndex);

    protected abstract GenericList<Object> parseOperands(String tokens);

    protected abstract ContentOperator newOperator();

    // The kinds of text element fill the steps above under names of their own (JustifiedTextLine
    // as it lays text out, TextRenderer as it renders it); each name is the same step.

    // The same steps under the names the kinds of text element call them by.

    /** The same as appendItems: the operands of the element's operator become items. */
    protected void replaceItems(GenericList<Object> items, double offset) {
        appendItems(items, offset);
    }

    /** The same as appendItems. */
    protected void writeOperands(GenericList<Object> items, double offset) {
        appendItems(items, offset);
    }

    /** The same as encodeString. */
    protected PdfReference createStringValue(String text) {
        return encodeString(text);
    }

    /** The same as encodeString. */
    protected PdfReference toStringValue(String text) {
        return encodeString(text);
    }

    /** The same as tryEncodeText, for the text of a fragment. */
    public boolean tryEncode(com.belvovio.watermark.internal.vendor.lib.pd.internal.fragments.TextFragment text, int mode, PdfReference[] result) {
        return tryEncodeText(new TextString(text.text), mode, result);
    }

    /** The same as tryEncodeText, for the text of a segment. */
    public boolean tryEncode(com.belvovio.watermark.internal.c.a.pd.internal.segments.TextSegment text, int mode, PdfReference[] result) {
        return tryEncodeText(new TextString(text.text), mode, result);
    }

    /** The same as measureString. */
    protected double measureSegment(PdfReference text, int start, int end, boolean includeLast) {
        return measureString(text, start, end, includeLast);
    }

    /** The same as measureGlyphs. */
    protected double measureCharacters(PdfReference text, int[] position, int start, int end, boolean exact) {
        return measureGlyphs(text, position, start, end, exact);
    }

    /** The same as measureGlyphs. */
    protected double resolveRun(PdfReference text, int[] position, int start, int end, boolean exact) {
        return measureGlyphs(text, position, start, end, exact);
    }

    /** The same as getDisplayText. */
    protected String decodeText(PdfReference text) {
        return getDisplayText(text);
    }

    /** The same as getDisplayText. */
    protected String toText(PdfReference text) {
        return getDisplayText(text);
    }

    /** The same as setTextValues. */
    protected void applyText(String original, String newVal) {
        setTextValues(original, newVal);
    }

    /** Draws a line through the text: the same as setReversed. */
    public void setStrikeOut(boolean on) {
        setReversed(on);
    }

    /** Takes the line through the text away: the same as clearStrokeItems. */
    public void removeStrikeOut() {
        clearStrokeItems();
    }

    /** Draws a line under the text: the same as setUnderlineOffset. */
    public void setUnderline(boolean on) {
        setUnderlineOffset(on);
    }

    /** Takes the line under the text away: the same as clearFillItemsOnly. */
    public void removeUnderline() {
        clearFillItemsOnly();
    }

    /** Sets the character spacing (Tc, ISO 32000-1, 9.3.2): the same as setLineWidthValue. */
    public void setCharacterSpacing(float value) {
        setLineWidthValue(value);
    }

    /**
     * Sets the word spacing (Tw, 9.3.3) for this item; the previous value is written after it
     * unless the two are equal as floats.
     */
    public void setWordSpacing(float value) {
        // The previous value is written back only when the two differ, so equal values leave a
        // single Tw before the text.
        boolean writeBack = !ObjectProperties.floatEquals(value, graphicsState.getWordSpacing());
        contentStream.insertBefore(contentItem.getIndex(), new ContentOperator.SetWordSpacing(value));
        if (writeBack) {
            contentStream.insertAfter(contentItem.getIndex(), new ContentOperator.SetWordSpacing(getGraphicsState().getWordSpacing()));
        }
        getGraphicsState().setWordSpacing(value);
    }

    /**
     * Sets the text rendering mode (Tr, 9.3.6: 0 fill, 3 invisible...) for this item; mode 0, the
     * initial one, is written back after it.
     */
    public void setRenderingMode(int mode) {
        contentStream.insertBefore(contentItem.getIndex(), new ContentOperator.SetTextRenderMode(mode));
        if (mode != 0) {
            contentStream.insertAfter(contentItem.getIndex(), new ContentOperator.SetTextRenderMode(0));
        }
    }

    /**
     * Shows the element's text lowered as a subscript: a text rise (Ts, ISO 32000-1, 9.3.7) of
     * minus a third of the font size is set before it and 0 again after it. False sets no rise.
     */
    public void setSubscript(boolean value) {
        setTextRise(value ? -getGraphicsState().getFontSize() / 3.0 : 0.0);
    }

    /**
     * Shows the element's text raised as a superscript: a text rise (Ts, ISO 32000-1, 9.3.7) of
     * a third of the font size is set before it and 0 again after it. False sets no rise.
     */
    public void setSuperscript(boolean value) {
        setTextRise(value ? getGraphicsState().getFontSize() / 3.0 : 0.0);
    }

    private void setTextRise(double rise) {
        contentStream.insertBefore(contentItem.getIndex(), new ContentOperator.SetTextRiseOperator(rise));
        if (rise != 0) {
            contentStream.insertAfter(contentItem.getIndex(), new ContentOperator.SetTextRiseOperator(0));
        }
    }

    /**
     * Gives the element's text the initial fill colour again: black in DeviceGray (ISO 32000-1,
     * Table 52).
     */
    public void resetFontColor() {
        setColor(new GrayColor(0));
    }

    /** Sets the colour of the text: the same as setColor. */
    public void setFontColor(PdfColor value, boolean apply) {
        setColor(value);
    }

    /** The x the element's text starts at as a kind lays it out, in page space. */
    protected double originX;

    /** Whether showing new text moves the element's end by the change in width. */
    protected boolean autoScroll;

    /** The same as flushContent: writes the edited content stream. */
    protected void clearContentStream() {
        flushContent();
    }

    /** The same as transformLength: a length of text space in page space. */
    public double applyHorizontalScaling(double value) {
        return transformLength(value);
    }

    /** The same as inverseTransformLength: a length of page space in text space. */
    public double removeHorizontalScaling(double value) {
        return inverseTransformLength(value);
    }

    /** Moves the element's text along its baseline by dx in page space. */
    protected void moveBy(double dx) {
        placeText((float) (getOffsetX(0) + dx), (float) getOffsetY(0), 0);
    }

    /**
     * The same step as moveBy: after new text, a kind moves its element along the baseline by the
     * change in width (TextRenderer where autoScroll is set, JustifiedTextLine where visible).
     */
    protected void setRightAligned(double dx) {
        moveBy(dx);
    }

    /** The same as getGlyphSink: the measure cache of the element's characters. */
    protected MeasureCache getMeasureCache(boolean exact) {
        return getGlyphSink(exact);
    }

    /** The state the element starts with: the same as getGraphicsState. */
    public TextState getInitialState() {
        return getGraphicsState();
    }

    /** The same as computeBounds. */
    public static double[] getBoundingRegion(TextElement[] elements, int start, int end, boolean exact) {
        return computeBounds(elements, start, end, exact);
    }

    /** The same as computeBoundsBottom. */
    public static double[] getMeasuredRegion(TextElement[] elements, int start, int end, boolean exact) {
        return computeBoundsBottom(elements, start, end, exact);
    }

    /** The same as placeText: the text's baseline origin goes to (x, y) in page space. */
    public void setPosition(double x, double y, int scale) {
        placeText((float) x, (float) y, scale);
    }

    /** The same as placeText. */
    public void moveTo(double x, double y, int scale) {
        placeText((float) x, (float) y, scale);
    }

    /** The same as measureRange: the width of the characters from start to end. */
    public double getWidthBetween(int start, int end, boolean includeLast) {
        return measureRange(start, end, includeLast);
    }

    /** The same as splitAt. */
    public boolean splitInto(int start, int end, TextElement[] newTextElements) {
        return splitAt(start, end, newTextElements);
    }

    /** The same as getOffsetX. */
    public double getX(int index) {
        return getOffsetX(index);
    }

    /** The same as getOffsetY. */
    public double getY(int index) {
        return getOffsetY(index);
    }

    /** The same step as showText. */
    public void layoutText(com.belvovio.watermark.internal.vendor.lib.pd.internal.fragments.TextFragment text) {
        showText(new TextString(text.text));
    }

    /** The same step as showText with its format. */
    public void layoutText(com.belvovio.watermark.internal.vendor.lib.pd.internal.fragments.TextFragment text,
            com.belvovio.watermark.internal.vendor.lib.pd.EditOptions options) {
        showText(new TextString(text.text), new TextFormat(options.getLanguageTransformationBehavior()));
    }

    /** The same step as setText. */
    public void relayoutFull(PdfReference text) {
        setText(text);
    }

    /** The same step as updateText. */
    protected void parseContent() {
        updateText();
    }

    /** The same step as getOperands. */
    protected GenericList<Object> createItems(int start, int end) {
        return getOperands(start, end);
    }

    /** The same step as parseOperands. */
    protected GenericList<Object> createItemsForText(String text) {
        return parseOperands(text);
    }

    /** The same step as newOperator. */
    protected ContentOperator createLayoutStrategy() {
        return newOperator();
    }

    /** Writes the word spacing (Tw) into the text's own positions; the base element writes none. */
    public void convertWordSpacing() {
    }

    /** The same step as showText. */
    public void renderText(com.belvovio.watermark.internal.c.a.pd.internal.segments.TextSegment segment) {
        showText(new TextString(segment.text));
    }

    /** The same step as showText with its format. */
    public void renderTextWith(com.belvovio.watermark.internal.c.a.pd.internal.segments.TextSegment segment,
            com.belvovio.watermark.internal.pdf.RenderOptions options) {
        showText(new TextString(segment.text), new TextFormat(options.getLanguageTransformationBehavior()));
    }

    /** The same step as setText. */
    public void renderText(PdfReference text) {
        setText(text);
    }

    /** The same step as updateText. */
    protected void updateContent() {
        updateText();
    }

    /** The same step as getOperands. */
    protected GenericList<Object> getSubstring(int start, int end) {
        return getOperands(start, end);
    }

    /** The same step as parseOperands. */
    protected GenericList<Object> createItem(String text) {
        return parseOperands(text);
    }

    /** The same step as newOperator. */
    protected ContentOperator createDefaultFormat() {
        return newOperator();
    }

    /** Writes the character spacing (Tc) into the text's own positions; the base element writes none. */
    public void clearPending() {
    }

    /**
     * Bit 1 adds stroke setup before the item: stroke color, width 0.028 em, cap style 2 and text
     * rendering mode 2 (fill, then stroke). Mode, cap and width are restored after the item. Bit 2 sets a 0.3 skew mapped through the text matrix.
     * The text is re-placed in both cases.
     */
    public void setRenderMode(int newMode) {
        // The builder is held in an update for the whole change and released in the finally.
        contentStream.beginUpdate();

        try {
            if ((newMode & 1) != 0) {
                if (dashItems == null) {
                    // The stroke width is 0.028 of an em: mapped through the text matrix and the
                    // CTM, it is multiplied by the font size, so size 10 with identity matrices
                    // gives 0.28.
                    double height = 0.028;
                    double[] heightD = new double[]{height};
                    graphicsState.getTextMatrix().transform(height, height, heightD, heightD);
                    height = heightD[0];
                    graphicsState.getCtm().transform(height, height, heightD, heightD);

                    height = MathHelper.abs(heightD[0] * graphicsState.getFontSize());
                    dashItems = new GenericList<ContentItem>();
                    // The stroke takes the current fill colour, so the outline matches the glyphs.
                    ContentOperator lineOperator = strokeColorOperator(graphicsState.getColor());

                    dashItems.addItem(contentStream.insertBefore(contentItem.getIndex(), lineOperator));
                    dashItems.addItem(contentStream.insertBefore(contentItem.getIndex(), (new SetLineWidth(height))));
                    dashItems.addItem(contentStream.insertBefore(contentItem.getIndex(), (new SetLineCap(2))));
                    // The stroke only shows in a mode that strokes the glyphs: 2, fill then stroke
                    // (ISO 32000-1, 9.3.6); the state's mode is written back after the item.
                    dashItems.addItem(contentStream.insertBefore(contentItem.getIndex(),
                            new ContentOperator.SetTextRenderMode(2)));
                    dashResetItems = new GenericList<ContentItem>();
                    dashResetItems.addItem(contentStream.insertAfter(contentItem.getIndex(),
                            new ContentOperator.SetTextRenderMode(graphicsState.getRenderMode())));
                    dashResetItems.addItem(contentStream.insertAfter(contentItem.getIndex(), (new SetLineCap(getGraphicsState().getLineCap()))));
                    dashResetItems.addItem(contentStream.insertAfter(contentItem.getIndex(), (new SetLineWidth(getGraphicsState().getLineWidth()))));
                }
            } else {
                // With bit 1 clear, the stroke setup and write-back items are removed, so they are
                // not left around a text that no longer uses them.
                if (dashItems != null) {
                    for (ContentItem item : dashItems) {
                        contentStream.remove(item);
                    }
                    dashItems = null;
                }
                if (dashResetItems != null) {
                    for (ContentItem item : dashResetItems) {
                        contentStream.remove(item);
                    }
                    dashResetItems = null;
                }
            }

            if ((newMode & 2) != 0) {
                // 0.3 is mapped through the text matrix here and back through its inverse in
                // placeText, giving a skew of 0.3 in text space: with an identity matrix the text
                // becomes [1 0 0.3 1].
                rotationAngle = 0.3;
                double[] widthD = new double[]{rotationAngle};
                graphicsState.getTextMatrix().transform(rotationAngle, rotationAngle, widthD, widthD);
                rotationAngle = widthD[0];
                placeText((float) getOffsetX(0), (float) getOffsetY(0), 1);
            } else {
                rotationAngle = 0;
                placeText((float) getOffsetX(0), (float) getOffsetY(0), 1);
            }

            // The lines and highlight follow the text to its new place.
            applyPendingPaths();
        } finally {
            contentStream.endUpdate();
        }
    }

    /**
     * Moves the text's origin to (offsetX, offsetY) in page space by writing a Tm before the item,
     * and sets positionX and positionY to match. scale 1 adds the descent. Tms are also written
     * before a split-off tail and before the next line move. The decorations are then redrawn.
     */
    public void placeText(float offsetX, float offsetY, int scale) {
        contentStream.beginUpdate();
        try {
            double tx = 0;
            double ty = 0;
            double baseX = 0;
            double baseY = 0;
            double x = 0;
            double y = 0;
            double[] tmpX = new double[]{baseX};
            double[] tmpY = new double[]{baseY};
            // baseY is the font height in text-matrix space, the base for the descent and the
            // alignment shifts.
            graphicsState.getTextMatrix().transform(0, graphicsState.getFontSize(), tmpX, tmpY);
            baseX = tmpX[0];
            baseY = tmpY[0];

            if ((leftAligned && !leftShifted) || (rightAligned && !rightShifted)) {
                baseY /= 0.583;
            }

            if (scale == 1) {
                ty = graphicsState.getFont().getDescent(baseY);
            }

            // leftAligned lowers the text by a third of baseY and rightAligned raises it; each
            // flag's Shifted partner records the shift so it is made once, and it is undone when
            // the flag is cleared.
            if (leftAligned && !leftShifted) {
                ty -= (float) (baseY * 0.333);
                leftShifted = true;
            }
            if (!leftAligned && leftShifted) {
                ty += (float) (baseY * 0.333);
                leftShifted = false;
            }
            if (rightAligned && !rightShifted) {
                ty += (float) (baseY * 0.333);
                rightShifted = true;
            }
            if (!rightAligned && rightShifted) {
                ty -= (float) (baseY * 0.333);
                rightShifted = false;
            }

            if (Double.doubleToRawLongBits(rotationAngle) != 0) {
                measureRange(textBuffer.getText().length() - 1, textBuffer.getText().length() - 1, false);
            }

            tmpX = new double[]{tx};
            tmpY = new double[]{ty};
            // The vertical offset goes to page space through the CTM before it is taken from
            // offsetY.
            graphicsState.getCtm().transform(0, ty, tmpX, tmpY);
            tx = tmpX[0];
            ty = tmpY[0];

            tmpX = new double[]{baseX};
            tmpY = new double[]{baseY};
            // A base matrix with a non-zero b keeps the x offset out of the new origin.
            if (graphicsState.getBaseMatrix() != null
                    && Double.doubleToRawLongBits(graphicsState.getBaseMatrix().getB()) != 0) {
                graphicsState.getCtm().inverseTransform(offsetX - graphicsState.getCtm().getOffsetX(), offsetY - ty - graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
            } else {
                graphicsState.getCtm().inverseTransform(offsetX - graphicsState.getCtm().getOffsetX() - tx, offsetY - ty - graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
            }
            x = tmpX[0];
            y = tmpY[0];

            positionX = offsetX;
            // positionY holds the y without the descent and shift, so getLineY can add the descent
            // again.
            positionY = offsetY - ty;
            if (lastTransformItem != null)
                contentStream.remove(lastTransformItem);

            // With wrapInBlock, a q before the Tm and a Q after the text keep the changed matrix
            // from reaching later content.
            if (getFlags().wrapInBlock)
                contentStream.insertBefore(contentItem.getIndex(), (new SaveState()));

            Matrix matrix;
            // The skew is built from the text matrix's linear part times [1 0 k 1], where k is
            // rotationAngle mapped back through the inverse text matrix.
            if (Double.doubleToRawLongBits(rotationAngle) != 0) {
                Matrix linear = new Matrix(new double[]{graphicsState.getTextMatrix().getElements()[0], graphicsState.getTextMatrix().getElements()[1], graphicsState.getTextMatrix().getElements()[2], graphicsState.getTextMatrix().getElements()[3], 0, 0});

                double tx1 = 0;
                double ty1 = 0;
                double[] tmpX1 = new double[]{tx1};
                double[] tmpY1 = new double[]{ty1};
                graphicsState.getTextMatrix().inverseTransform(rotationAngle, rotationAngle, tmpX1, tmpY1);
                tx1 = tmpX1[0];
                ty1 = tmpY1[0];

                double angle = tx1;
                Matrix skew = new Matrix(new double[]{1, 0, angle, 1, 0, 0});
                matrix = linear.multiply(skew);
            } else
                matrix = graphicsState.getTextMatrix();
            Matrix newMatrix = new Matrix(new double[]{matrix.getElements()[0],
                    matrix.getElements()[1], matrix.getElements()[2], matrix.getElements()[3], x, y});

            // An axis-aligned matrix is combined with the base matrix when one is set, with the
            // new origin kept as the translation.
            if (Double.doubleToRawLongBits(newMatrix.getA()) != 0L
                    && Double.doubleToRawLongBits(newMatrix.getB()) == 0L
                    && Double.doubleToRawLongBits(newMatrix.getC()) == 0L
                    && Double.doubleToRawLongBits(newMatrix.getD()) != 0L
                    && graphicsState.getBaseMatrix() != null) {
                newMatrix = graphicsState.getBaseMatrix().multiply(newMatrix);
                newMatrix.setOffsetX(x);
                newMatrix.setOffsetY(y);
            }

            // A Tm directly before a Tj item is removed, so only the Tm written here decides where
            // the text starts.
            int nDelta = contentItem.getIndex() - 1;
            if (contentStream.getOperator(nDelta) instanceof ContentOperator.SetTextMatrix &&
                    contentItem.operator instanceof ContentOperator.ShowText)
                contentStream.remove(contentStream.getItem(nDelta));

            lastTransformItem = contentStream.insertBefore(contentItem.getIndex(), (new SetMatrix(newMatrix.getElements()[0], newMatrix.getElements()[1], newMatrix.getElements()[2], newMatrix.getElements()[3], newMatrix.getElements()[4], newMatrix.getElements()[5])));

            // A ' operator moves to the next line before it shows text, which would override the
            // Tm just written, so it is replaced by a plain glyph run of the same string.
            if (Converter.isInstance(contentItem.operator, ContentOperator.NextLineShowText.class)) {
                PdfString textString = Converter.tryCast(((Operand) contentItem.operator.getParameters().get(0)).getValue(), PdfString.class);

                contentStream.remove(contentItem);

                ContentOperator replacement = OperatorFactory.create(contentItem.getIndex(), new GlyphRunOp(textString));
                contentStream.insertBefore(contentItem.getIndex(), replacement);

                contentItem.operator = replacement;
            }

            // A " operator sets word and character spacing and moves to the next line. Its
            // spacings (the first two operands) are written as Tw and Tc when not about zero, and
            // it is replaced by a glyph run of its string (the third) for the same reason as '.
            if (contentItem.operator instanceof ContentOperator.ShowTextWithSpacing) {
                PdfNameValue wordSpacing = (PdfNameValue) ((Operand) contentItem.operator.getParameters().get(0)).getValue();
                PdfNameValue charSpacing = (PdfNameValue) ((Operand) contentItem.operator.getParameters().get(1)).getValue();
                PdfString textString = (PdfString) ((Operand) contentItem.operator.getParameters().get(2)).getValue();
                double size = wordSpacing.toDouble();
                if (Math.abs(size) > 0.0001) {
                    ContentOperator.SetWordSpacing wordSpace = new ContentOperator.SetWordSpacing(size);
                    contentStream.insertBefore(contentItem.getIndex(), wordSpace);
                }

                double charSize = charSpacing.toDouble();
                if (Math.abs(charSize) > 0.0001) {
                    ContentOperator.SetCharSpacing charSpace = new ContentOperator.SetCharSpacing(charSize);
                    contentStream.insertBefore(contentItem.getIndex(), charSpace);
                }

                contentStream.remove(contentItem);

                ContentOperator replacement = OperatorFactory.create(contentItem.getIndex(), new GlyphRunOp(textString));
                contentStream.insertBefore(contentItem.getIndex(), replacement);

                contentItem.operator = replacement;
            }

            if (getFlags().wrapInBlock)
                contentStream.insertAfter(contentItem.getIndex(), (new RestoreState()));

            ContentItem last = contentItem;
            if (nextItem != null) {
                // The tail starts at this text's start plus its measured width, on the line
                // start's y; the Tm before it is replaced on each placement.
                double nextX = getOffsetX(0) + getMeasuredWidth();
                ContentItem next = nextItem;
                if (shadowItem != null)
                    contentStream.remove(shadowItem);

                tmpX = new double[]{x};
                tmpY = new double[]{y};
                graphicsState.getCtm().inverseTransform(nextX - graphicsState.getCtm().getOffsetX(), graphicsState.getLineStartY() - graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
                x = tmpX[0];
                y = tmpY[0];
                shadowItem = contentStream.insertBefore(next.getIndex(), (new SetMatrix(graphicsState.getTextMatrix().getElements()[0], graphicsState.getTextMatrix().getElements()[1], graphicsState.getTextMatrix().getElements()[2], graphicsState.getTextMatrix().getElements()[3], x, y)));
                last = nextItem;
            }

            if (clipItem != null) {
                contentStream.remove(clipItem);
            }

            tmpX = new double[]{x};
            tmpY = new double[]{y};
            // A Tm at the line start goes before the next line-moving operator, so relative moves
            // such as Td after this text start from the original line, not from where the text was
            // moved.
            graphicsState.getCtm().inverseTransform(graphicsState.getLineStartX() - graphicsState.getCtm().getOffsetX(), graphicsState.getLineStartY() - graphicsState.getCtm().getOffsetY(), tmpX, tmpY);
            baseX = tmpX[0];
            baseY = tmpY[0];
            com.belvovio.watermark.internal.pdf.PdfDocument.startOperation();
            contentStream.operators.preload(last.getIndex() + 1);
            com.belvovio.watermark.internal.pdf.PdfDocument.endOperation();
            int clipIndex = findEnd(last);
            if (clipIndex != -1) {
                clipItem = contentStream.insertBefore(clipIndex, (new SetMatrix(graphicsState.getTextMatrix().getElement(0), graphicsState.getTextMatrix().getElement(1), graphicsState.getTextMatrix().getElement(2), graphicsState.getTextMatrix().getElement(3), baseX, baseY)));
            }

            applyPendingPaths();
        } finally {
            contentStream.endUpdate();
        }
    }

    /**
     * Inserts a character spacing operator with value before the text; nothing is written back and
     * the state is not changed.
     */
    public void setRotationValue(double value) {
        ContentOperator tjOperator = (new SetCharacterSpacing(value));
        contentStream.insertBefore(contentItem.getIndex(), tjOperator);
    }

    /**
     * Tc before the text, and the previous Tc after it when the two differ, after which the state
     * holds the new value. Setting 1.5 over 0 writes Tc 1.5 before and Tc 0 after.
     */
    public void setLineWidthValue(float value) {
        boolean writeBack = !ObjectProperties.floatEquals(value, graphicsState.getCharSpacing());
        contentStream.insertBefore(contentItem.getIndex(), (new SetCharacterSpacing(value)));
        if (writeBack) {
            contentStream.insertAfter(contentItem.getIndex(), (new SetCharacterSpacing(getGraphicsState().getCharSpacing())));
        }
        getGraphicsState().setCharSpacing(value);
    }

    /**
     * Inserts a horizontal scaling operator before the text with no write-back and no change to
     * the state.
     */
    public void setScale(double scale) {
        ContentOperator tjOperator = (new SetHorizontalScale(scale));
        contentStream.insertBefore(contentItem.getIndex(), tjOperator);
    }

    /**
     * Inserts a line cap operator with width as its value before the text, with no write-back.
     */
    public void setLineWidth(int width) {
        ContentOperator tjOperator = (new SetLineCap(width));
        contentStream.insertBefore(contentItem.getIndex(), tjOperator);
    }

    /** The same as setLeftAligned: the font size becomes the one of the height offset gives. */
    public void setOffset(Offset offset) {
        setLeftAligned(offset);
    }

    /**
     * Turns a height in page space back into a font size by undoing the text matrix, the CTM and,
     * for an axis-aligned matrix, the base matrix, then applies it. A text matrix scaled by 2
     * turns a height of 20 into size 10. An offset that was never set changes nothing.
     */
    public void setLeftAligned(Offset lineHeight) {
        if (lineHeight.isSet) {
            double tx = 0;
            double ty = 0;
            double[] tmpX = new double[]{tx};
            double[] tmpY = new double[]{ty};
            graphicsState.getTextMatrix().inverseTransform(0, lineHeight.getValue(), tmpX, tmpY);
            tx = tmpX[0];
            ty = tmpY[0];
            graphicsState.getCtm().inverseTransform(tx, ty, tmpX, tmpY);
            tx = tmpX[0];
            ty = tmpY[0];

            if (Double.doubleToRawLongBits(graphicsState.getTextMatrix().getA()) != 0L
                    && Double.doubleToRawLongBits(graphicsState.getTextMatrix().getB()) == 0L
                    && Double.doubleToRawLongBits(graphicsState.getTextMatrix().getC()) == 0L
                    && Double.doubleToRawLongBits(graphicsState.getTextMatrix().getD()) != 0L
                    && graphicsState.getBaseMatrix() != null) {
                graphicsState.getBaseMatrix().inverseTransform(tx, ty, tmpX, tmpY);
                tx = tmpX[0];
                ty = tmpY[0];
            }
            applyFontSize((float) Math.sqrt(ty * ty + tx * tx));
        }
    }

    /**
     * Maps the font size forward through the CTM and the text matrix and returns its length, the
     * inverse of setLeftAligned: size 10 under a scale of 2 gives 20.
     */
    public Offset getOffset() {
        Offset offset = new Offset();
        double tx = 0;
        double ty = 0;
        double[] tmpX = new double[]{tx};
        double[] tmpY = new double[]{ty};
        graphicsState.getCtm().transform(0, graphicsState.getFontSize(), tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        graphicsState.getTextMatrix().transform(tx, ty, tmpX, tmpY);
        tx = tmpX[0];
        ty = tmpY[0];
        offset.setValue((float) Math.sqrt(ty * ty + tx * tx));
        return offset;
    }

    /**
     * When the original is at least as long as the new text, the buffer gets the original cut to
     * the new length, with control characters replaced; otherwise it gets the new text. With
     * "Hello world" and "Hi" the buffer holds "He", textValue "Hi" and remainingText "llo world".
     * remainingText keeps its old value when the original is not longer.
     */
    protected void setTextValues(String original, String newVal) {
        if (original.length() >= newVal.length())
            getTextBuffer().setText(replaceControl(Strings.substring(original, 0, newVal.length())));
        else
            getTextBuffer().setText(newVal);
        textValue = newVal;
        // keep the part of the original text that did not fit
        if (original.length() > textValue.length())
            remainingText = Strings.substringFrom(original, textValue.length());
    }

    private String replaceControl(String original) {
        String result = original;
        // A backspace character becomes a space.
        for (char test : new char[]{(char) 0x08}) {
            result = Strings.replace(result, test, ' ');
        }
        return result;
    }

    String getRemainingText() {
        return remainingText;
    }

    /**
     * Draws a line of goalWidth ending at positionX, at half the descent from the baseline: style
     * 0 a solid bar, 1 a dashed line, 2 a row of small circles. Any other style draws nothing. The
     * items go into underlineItems before the start item.
     */
    public void appendLine(int style, double goalWidth) {
        double under = graphicsState.getFontSize() * graphicsState.getTextMatrix().getElement(3);
        double baseY = graphicsState.getFont().getDescent(graphicsState.getFontSize() * MathHelper.abs(graphicsState.getTextMatrix().getElement(3))) * MathHelper.abs(graphicsState.getCtm().getElement(3));

        if (style == 0) {
            appendUnderlines(underlineItems, contentStream, startItem, getGraphicsState().getColor(), (positionX - goalWidth - graphicsState.getCtm().getElement(4)) / graphicsState.getCtm().getElement(0), (positionY + baseY / 2 - graphicsState.getCtm().getElement(5)) / graphicsState.getCtm().getElement(3), goalWidth / graphicsState.getCtm().getElement(0), under, 0);
        }
        if (style == 1) {
            appendDashes(underlineItems, contentStream, startItem, getGraphicsState().getColor(), (positionX - goalWidth - graphicsState.getCtm().getElement(4)) / graphicsState.getCtm().getElement(0), (positionY + baseY / 2 - graphicsState.getCtm().getElement(5)) / graphicsState.getCtm().getElement(3), goalWidth / graphicsState.getCtm().getElement(0), under);
        }
        if (style == 2) {
            appendShadowBox(underlineItems, contentStream, startItem, getGraphicsState().getColor(), (positionX - goalWidth - graphicsState.getCtm().getElement(4)) / graphicsState.getCtm().getElement(0), (positionY + baseY / 2 - graphicsState.getCtm().getElement(5)) / graphicsState.getCtm().getElement(3), goalWidth / graphicsState.getCtm().getElement(0), under);
        }
    }

    public void setLeftAlignedFlag(boolean on) {
        leftAligned = on;
        // The text is placed again only once it has a position away from the origin (beyond
        // 0.001), so an element not yet placed is left alone.
        if (MathHelper.abs(positionX) > 0.001 || MathHelper.abs(positionY) > 0.001)
            placeText((float) positionX, (float) positionY, 0);
    }

    public void setRightAlignedFlag(boolean on) {
        rightAligned = on;
        if (MathHelper.abs(positionX) > 0.001 || MathHelper.abs(positionY) > 0.001)
            placeText((float) positionX, (float) positionY, 0);
    }

    /**
     * True only when the builder's context has a font tracker, the font is not null and tracking
     * is on.
     */
    private boolean hasEmbeddedFont(FontBase font) {
        return OperatorFactory.getFontTracker(contentStream.context) != null
                && font != null
                && OperatorFactory.isTracking(contentStream.context);
    }

    /**
     * The index of the first Td, TD, T* or ' operator from last's own index onward, or -1 when
     * none follows. The scan runs inside a start/endOperation pair, ended in the finally.
     */
    private int findEnd(ContentItem last) {
        try {
            com.belvovio.watermark.internal.pdf.PdfDocument.startOperation();
            for (int i = last.getIndex(); i < contentStream.operators.size() + 1; i++) {
                ContentOperator oper = contentStream.getOperator(i);
                if (Converter.isInstance(oper, ContentOperator.MoveText.class)
                        || Converter.isInstance(oper, ContentOperator.MoveTextSetLeading.class)
                        || Converter.isInstance(oper, ContentOperator.NextLine.class)
                        || Converter.isInstance(oper, ContentOperator.NextLineShowText.class))
                    return i;
            }
            return -1;

        } finally {
            com.belvovio.watermark.internal.pdf.PdfDocument.endOperation();
        }
    }

    /**
     * The angle of the matrix's x axis: atan(b / a), plus π when b is negative; a ≈ 0 counts as a
     * quarter turn, π/2. a = 1 and b = -1 give -π/4 + π = 3π/4.
     */
    private static double angleOf(Matrix m) {
        double angle = Math.PI / 2;
        if (!ByteStringCodec.nearlyEquals(m.getA(), 0, 0.0010))
            angle = MathHelper.atan(m.getB() / m.getA());
        if (m.getB() < 0)
            angle = angle + Math.PI;

        return angle;
    }

    public void updateLayout() {
    }

    /**
     * Moves the underline's right edge by amount: the first MoveTo in fillItems has its x shifted,
     * or the first rectangle has its width grown, and true is returned. A rectangle 50 wide with
     * amount 5 becomes 55. Amounts under 0.1 in size change nothing and return true; no such item
     * returns false.
     */
    protected boolean extendClip(double amount) {
        if (MathHelper.abs(amount) < 0.1) {
            return true;
        }

        Iterator iterator = fillItems.getIterator();
        try {
            while (iterator.hasNext()) {
                ContentItem item = (ContentItem) iterator.next();
                ContentOperator.LineToOperator line = Converter.tryCast(item.operator, ContentOperator.LineToOperator.class);
                ContentOperator.MoveToOperator position = Converter.tryCast(item.operator, ContentOperator.MoveToOperator.class);
                ContentOperator.RectangleOperator clip = Converter.tryCast(item.operator, ContentOperator.RectangleOperator.class);

                if (position != null) {
                    double x = position.getX() + amount;
                    double y = position.getY();
                    // The new x is written only when it is not negative; true is returned either
                    // way.
                    if (x >= 0) {
                        GenericList<Object> newOperands = new GenericList<Object>();
                        newOperands.addItem(new PdfNameValue(x));
                        newOperands.addItem(new PdfNameValue(y));
                        position.getCommand().setOperands(newOperands);
                    }
                    return true;
                }

                if (clip != null) {
                    double tx = clip.getX();
                    double ty = clip.getY();
                    double width = clip.getWidth() + amount;
                    double height = clip.getHeight();
                    if (clip.getWidth() >= 0) {
                        GenericList<Object> newOperands = new GenericList<Object>();
                        newOperands.addItem(new PdfNameValue(tx));
                        newOperands.addItem(new PdfNameValue(ty));
                        newOperands.addItem(new PdfNameValue(width));
                        newOperands.addItem(new PdfNameValue(height));
                        clip.getCommand().setOperands(newOperands);
                    }
                    return true;
                }
            }
            return false;
        } finally {
            // The iterator is disposed in the finally when it supports it, whichever branch
            // returned.
            if (Converter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static double getShadowFactor() {
        return shadowFactor;
    }

    /**
     * A height in page space; getValue returns its absolute value, and isSet becomes true once a
     * value is stored.
     */
    public static class Offset {
        private float value;
        boolean isSet = false;
        boolean applied = false;

        public float getValue() {
            return Math.abs(value);
        }

        public void setValue(float value) {
            isSet = true;
            this.value = value;
        }

        /** The same as getValue: a font size as a height in page space. */
        public float getFontSize() {
            return getValue();
        }

        /** The same as setValue. */
        public void setFontSize(float value) {
            setValue(value);
        }
    }

    /**
     * wrapInBlock makes placeText put q and Q around the repositioned text.
     */
    public static class Flags {
        public boolean wrapInBlock = false;
        public boolean strictEncoding = false;
        public boolean enabled = false;
    }

    /**
     * The highlight box of one element, with the colour and includeLast flag it was drawn with, so
     * it can be drawn again.
     */
    private class Group {
        public PdfColor highlight;
        public boolean includeTrailing;
        public GenericList<ContentItem> items = new GenericList<ContentItem>();
    }

    /**
     * Decoration items shared by one set of runs; each placing method empties its own list before
     * drawing, so each kind of decoration exists once per set.
     */
    public static class ItemLists {
        GenericList<ContentItem> clipItems = new GenericList<ContentItem>();
        GenericList<ContentItem> highlightItems = new GenericList<ContentItem>();
        GenericList<ContentItem> underlineItems = new GenericList<ContentItem>();
        GenericList<ContentItem> strikeoutItems = new GenericList<ContentItem>();
    }
}
