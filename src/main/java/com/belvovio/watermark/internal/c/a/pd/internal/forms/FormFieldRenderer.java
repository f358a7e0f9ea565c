/*
 * Turns laid-out HTML form elements into PDF form fields, links and page content, one page per
 * group. The layout engine calls beginGroup to add a page, then sends drawing calls (path
 * operators, text, images) and tryDraw for each element. Each tryDraw may create a text field,
 * checkbox, radio option, button or list box widget, or a link annotation. Text and operators are
 * queued in pendingAnnotations and written by endGroup through commitPending. Every element's page
 * and transformed position is recorded as it is drawn, so endPage can point each link at its
 * target page or named position.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.pdf.AnnotationAppearance;
import com.belvovio.watermark.internal.pdf.Annotation2.Border;
import com.belvovio.watermark.internal.pdf.CheckboxField;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.FontFactory;
import com.belvovio.watermark.internal.pdf.FormHelper;
import com.belvovio.watermark.internal.pdf.GoToAction;
import com.belvovio.watermark.internal.pdf.ImageXObject;
import com.belvovio.watermark.internal.pdf.LinkAnnotation;
import com.belvovio.watermark.internal.pdf.ChoiceField2;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.PageState;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.pdf.RadioButton;
import com.belvovio.watermark.internal.pdf.RadioButtonOption;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.TextFieldAppearance;
import com.belvovio.watermark.internal.pdf.TextOffset;
import com.belvovio.watermark.internal.pdf.UriAction;
import com.belvovio.watermark.internal.pdf.WatermarkRenderer;
import com.belvovio.watermark.internal.pdf.XyzDestination;
import com.belvovio.watermark.internal.c.a.pd.text.FontCache;
import com.belvovio.watermark.internal.c.a.pd.text.FontCaches;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.pdf.internal.contents.OperatorBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.content.PendingOperators;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.fontengine.ByteArraySource;
import com.belvovio.watermark.internal.c.a.pd.internal.fontengine.FontInput;
import com.belvovio.watermark.internal.c.a.pd.internal.fontengine.FontLoader;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptionElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.SelectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TextArea;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.ImageOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.FieldColors;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ImageGraphics;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelColor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.GraphicsState;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingEngine;
import com.belvovio.watermark.internal.pdf.internal.sources.StreamSource;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Renderer that is also its own RenderCallback: beginPage registers it on the graphics context, so
 * path and text calls made by the engine come back to this class.
 */
public class FormFieldRenderer<T extends AttachmentList>
        extends RenderingEngine<TransformBox, T>
        implements RenderCallback {
    /**
     * Page currently being drawn; replaced by setPageSize on each beginGroup, and its number keys
     * every field and radio group created afterwards.
     */
    protected Page pageContext;
    protected PdfDocument document;
    /**
     * Font cache of the page's owner document, kept in mass-change mode from beginGroup until
     * endGroup clears it.
     */
    private FontCache massChangeText;
    protected PageState contentList;
    /**
     * Writes text fragments into contentList; its writer is suspended in beginGroup and resumed
     * only in commitPending.
     */
    protected WatermarkRenderer textWriter;
    /**
     * Collects operator builders, writers and page objects from showText and commitPending, then
     * writes them all at once on flush.
     */
    protected final PendingOperators pendingAnnotations;
    /**
     * Radio groups per page number, then per field name, so inputs sharing a name on one page join
     * the same RadioButton and get a new option each.
     */
    private final GenericDictionary<Integer, GenericDictionary<String, RadioButton>> radioGroupsByPage;

    public boolean getBordered() {
        return bordered;
    }

    public void setBordered(boolean value) {
        bordered = value;
    }

    /**
     * Parsed font programs keyed by fontKey, so a font's stream is read and parsed only once.
     */
    private final GenericDictionary<String, FontProgram> fontCache;
    /**
     * AcroForm fonts keyed by fontKey; each entry has also been added to the document's default
     * resources.
     */
    private final GenericDictionary<String, PdfFont> fontByName;
    /**
     * When true, text fields, buttons and list boxes get a 1-unit border in the foreground colour
     * and their boxes are grown; when false, text field borders get width 0 and list boxes get
     * none.
     */
    private boolean bordered;
    /**
     * Per base URI, maps element ids to the page and transformed origin where they were drawn;
     * applyFieldValues reads it to resolve link anchors.
     */
    private GenericDictionary<String, GenericDictionary<String, PageRegion>> namedFieldsByPage;
    /**
     * First page number seen for each base URI; later elements with the same URI do not overwrite
     * it.
     */
    private GenericDictionary<String, Integer> fieldPageNumbers;
    /**
     * Links whose href was not a well-formed URI, kept until endPage resolves them against the
     * recorded positions.
     */
    private GenericList<LinkTarget> links;

    /**
     * Borders default to on; all lookup tables start empty and fill as pages are drawn.
     */
    public FormFieldRenderer(PdfDocument document, T attachmentList) {
        super(attachmentList, new GraphicsStateFactory(), TransformBox.class);
        this.document = document;
        pendingAnnotations = new PendingOperators();
        radioGroupsByPage = new GenericDictionary<Integer, GenericDictionary<String, RadioButton>>();
        fontCache = new GenericDictionary<String, FontProgram>();
        fontByName = new GenericDictionary<String, PdfFont>();
        this.setBordered(true);
        this.namedFieldsByPage = new GenericDictionary<String, GenericDictionary<String, PageRegion>>();
        this.links = new GenericList<LinkTarget>();
        this.fieldPageNumbers = new GenericDictionary<String, Integer>();
    }

    /**
     * Unwinds every extra save opened by saveState2 before emitting its own save, so restoreState
     * pops the matching level; skip-transform is set only while the base class copies state.
     */
    @Override
    public void saveState() {
        // Without this unwind, the nesting counted in orientation would leave save operators
        // unmatched in the stream.
        restoreState2();
        this.pageContext.pageObject.getOperators().graphics().save();
        getGraphicsContext().setSkipTransform(true);
        super.saveState();
        getGraphicsContext().setSkipTransform(false);
    }

    /**
     * Unwinds extra saves first, then pops the level pushed by saveState, then restores the
     * engine's own state stack.
     */
    @Override
    public void restoreState() {
        restoreState2();
        this.pageContext.pageObject.getOperators().graphics().restore();
        super.restoreState();
    }

    /**
     * Starts a page by resetting engine state and routing graphics callbacks back into this
     * renderer.
     */
    @Override
    public void beginPage(HtmlDocument2 page, Class<? extends GraphicsState> contextType) {
        resetState(contextType);
        getGraphicsContext().setCallback(this);
    }

    /**
     * Records page and position data for every element, then builds a form field for the element
     * kinds it knows. Returns false after a text area, text/password/search input, checkbox, radio
     * or select widget is created; returns true for button inputs, BUTTON tags, links and
     * everything else.
     */
    @Override
    public boolean tryDraw(Element2 element, LayoutResult layout) {
        // First element seen for a base URI fixes that URI's page number; applyFieldValues uses it
        // for links without an anchor label.
        if (element != null && !Strings.isNullOrEmpty(element.getBaseUri())
                && !fieldPageNumbers.containsKey(element.getBaseUri())) {
            fieldPageNumbers.set_Item(element.getBaseUri(), this.pageContext.getNumber());
        }
        DocumentInfo fieldDivElement = TypeConverter.tryCast(element, DocumentInfo.class);
        if (fieldDivElement != null && !Strings.isNullOrEmpty(fieldDivElement.getId())
                && !Strings.isNullOrEmpty(element.getBaseUri())) {
            // One-slot array acts as an out parameter for tryGetValue, a pattern repeated
            // throughout this class.
            GenericDictionary<String, PageRegion>[] fieldsByPageHolder = new GenericDictionary[]{null};
            boolean isNewDictionary = !namedFieldsByPage.tryGetValue(element.getBaseUri(),
                    fieldsByPageHolder);
            GenericDictionary<String, PageRegion> fieldsByPage = fieldsByPageHolder[0];
            if (isNewDictionary) {
                fieldsByPage = new GenericDictionary<String, PageRegion>();
                namedFieldsByPage.set_Item(element.getBaseUri(), fieldsByPage);
            }
            // Stores the origin after applyTransform, so positions are in page coordinates; a
            // later element with the same id and URI replaces the earlier entry.
            fieldsByPage.set_Item(
                    fieldDivElement.getId(),
                    new PageRegion(this.pageContext.getNumber(),
                            applyTransform(layout.copy()).getOrigin().copy()));
        }
        TextArea textArea = TypeConverter.tryCast(element, TextArea.class);
        if (textArea != null) {
            addTextField(textArea, layout.copy());
            return false;
        }
        HtmlInputElement inputElement = TypeConverter.tryCast(element, HtmlInputElement.class);
        if (inputElement != null) {
            // The case numbers match the order of names in inputTypes: 0 checkbox, 1 to 3
            // button/reset/submit, 4 to 6 password/search/text, 7 radio; any other type falls
            // through to return true.
            switch (inputTypes.getIndex(inputElement.getType())) {
                case 0:
                    addCheckBox(inputElement, layout.copy());
                    return false;
                case 4:
                case 5:
                case 6:
                    addTextField(inputElement, layout.copy());
                    return false;
                case 7:
                    addRadioField(inputElement, layout.copy());
                    return false;
                case 1:
                case 2:
                case 3:
                    addChoiceField(inputElement, layout.copy());
                    return true;
            }
            return true;
        }
        SelectElement selectElement = TypeConverter.tryCast(element, SelectElement.class);
        if (selectElement != null) {
            addListBox(selectElement, layout.copy());
            return false;
        }
        // Elements that are neither text areas, inputs nor selects can still become a button or a
        // link, chosen by tag name.
        if (fieldDivElement != null) {
            if (Strings.equals(fieldDivElement.getTagName(), "BUTTON",
                    (short) 3)) {
                addChoiceField(fieldDivElement, layout.copy());
                return true;
            } else if (Strings.equals(fieldDivElement.getTagName(), "",
                    (short) 3)) {
                addLink(fieldDivElement, layout.copy());
            }
        }
        return true;
    }

    /**
     * Each call appends a fresh page to the document, so every group becomes a new page.
     */
    protected void setPageSize(PaperSize paperSize) {
        this.pageContext = this.document.getPages().add();
        this.pageContext.setPageSize(paperSize.getWidth(), paperSize.getHeight());
    }

    /**
     * Wraps the new page's content collection; commitPending adds it back to that collection once
     * text writing is done.
     */
    protected PageState createContentList() {
        return new PageState(this.pageContext.getContents());
    }

    /**
     * Stores a y-flip matrix as the context's transform: with page height 842 a layout point at y
     * 100 maps to y 742, so layout's top-down coordinates land on PDF's bottom-up page.
     */
    protected void applyPageTransform(PaperSize paperSize) {
        getGraphicsContext().setClip(
                new TransformMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, paperSize.getHeight()));
    }

    /**
     * Order matters: the page must exist before the font cache, content list and writer are bound
     * to it, and saveState must run before the page transform so endGroup's restoreState undoes
     * the transform.
     */
    @Override
    public void beginGroup(PaperSize paperSize) {
        setPageSize(paperSize.copy());
        getGraphicsContext().setSourceNode(this.pageContext);
        massChangeText = FontCaches.forDocument(this.pageContext.pageObject.getOwner());
        massChangeText.beginMassChanges();
        this.contentList = createContentList();
        this.textWriter = new WatermarkRenderer(this.pageContext,
                this.contentList);
        // Suspends the text writer so fragments accumulate until commitPending resumes it.
        this.textWriter.getCanvas().getWriter().suspend();
        saveState();
        applyPageTransform(paperSize.copy());
    }

    /**
     * Resumes writing, attaches the content list to the page, then hands the page's operator
     * builder and page object to the pending queue and flushes everything in one pass.
     */
    protected void commitPending() {
        this.textWriter.getCanvas().getWriter().resume();
        this.pageContext.getContents().add(this.contentList);
        pendingAnnotations
                .addOperators(TypeConverter
                        .tryCast(this.pageContext.pageObject
                                        .getOperators(),
                                OperatorBuilder.class));
        pendingAnnotations.addPageObject(this.pageContext.pageObject);
        pendingAnnotations.flush();
    }

    /**
     * Restores the page-level save first, then writes pending content, then ends font-cache mass
     * changes; the null check keeps a second endGroup from ending them twice.
     */
    @Override
    public void endGroup() {
        restoreState();
        commitPending();
        if (massChangeText != null) {
            massChangeText.endMassChanges();
            massChangeText = null;
        }
    }

    /**
     * Fills the current path with the even-odd rule when the hint is 0 and nonzero otherwise, then
     * ends the path so the next path starts empty.
     */
    @Override
    public void setRenderHint(int renderHint) {
        if (renderHint == 0) {
            this.pageContext.pageObject.getOperators()
                    .graphics().path()
                    .fillEvenOdd();
        } else {
            this.pageContext.pageObject.getOperators()
                    .graphics().path()
                    .fillNonZero();
        }

        this.pageContext.pageObject.getOperators().graphics().path()
                .endPath();

    }

    /**
     * Sets the clipping path from the current path, even-odd for 0 and nonzero for any other
     * value.
     */
    @Override
    public void setRenderQuality(int renderQuality) {
        if (renderQuality == 0) {
            this.pageContext.pageObject.getOperators().graphics().path()
                    .clipEvenOdd();
        } else {
            this.pageContext.pageObject.getOperators().graphics().path()
                    .clipNonZero();
        }
    }

    /**
     * Emits a close-path operator on the current path.
     */
    @Override
    public void flush() {
        this.pageContext.pageObject.getOperators().graphics().path()
                .closePath();

    }

    /**
     * Link targets are resolved here, after the page's elements have recorded their positions.
     */
    @Override
    public void endPage() {
        applyFieldValues();
    }

    /**
     * Appends a line segment to the given point, rounded by toPdfUnit.
     */
    @Override
    public void setMatrix(PageSize location) {
        this.pageContext.pageObject.getOperators().graphics().path()
                .lineTo(toPdfUnit(location.getX()),
                        toPdfUnit(location.getY()));
    }

    /**
     * Starts a new subpath at the given point, rounded by toPdfUnit.
     */
    @Override
    public void concatMatrix(PageSize scale) {
        this.pageContext.pageObject.getOperators().graphics().path()
                .moveTo(toPdfUnit(scale.getX()),
                        toPdfUnit(scale.getY()));
    }

    @Override
    public void renderElement(Element2 element) {
    }

    /**
     * Applies any dash pattern, then fills and strokes the path, even-odd for 0 and nonzero
     * otherwise.
     */
    @Override
    public void setTextMode(int render) {
        applyTextState();
        if (render == 0) {
            this.pageContext.pageObject.getOperators().graphics().path()
                    .fillStrokeEvenOdd();
        } else {
            this.pageContext.pageObject.getOperators().graphics().path()
                    .fillStrokeNonZero();
        }
    }

    /**
     * Registers the image as a page resource and draws it scaled into the box. The new resource is
     * fetched with getImageAt(size), taking the image just added at the last position.
     */
    @Override
    public void drawImage(byte[] imageData, int imageType,
                          LayoutResult boundRectangle) {
        // Type 3 images whose transparent colour is black are redrawn onto a transparent canvas first
        if (imageType == 3) {
            RasterImage bitmap = TypeConverter
                    .tryCast(
                            Image2.load(new MemoryStream(imageData)),
                            RasterImage.class);
            try {
                FormHelper.prepareImage(document, bitmap);

                // Opaque black in ARGB, compared with the bitmap's transparent colour.
                PixelColor black = PixelColor.fromArgb(255, 0, 0, 0);

                if (bitmap != null && bitmap.hasTransparentColor() &&
                        bitmap.getTransparentColor().toArgb() ==
                                black.toArgb()) {
                    ImageOptions imageSource = new ImageOptions();
                    imageSource.setSource(new StreamSource(new MemoryStream(),
                            true));

                    // Same-size canvas cleared to transparent, with the bitmap drawn on top and
                    // saved; this replacement is registered instead of the original bytes.
                    Image2 backImage = Image2.create(imageSource,
                            bitmap.getWidth(),
                            bitmap.getHeight());
                    try
                    {
                        FormHelper.prepareImage(document, backImage);
                        ImageGraphics graphics = new ImageGraphics(backImage);
                        graphics.clear(PixelColor.getTransparent());
                        graphics.drawImage(bitmap, 0, 0);
                        MemoryStream imageStream = new MemoryStream();
                        try {
                            backImage.save(imageStream);
                            // The stream is rewound so the image resources read it from the start.
                            imageStream.setPosition(0L);
                            this.pageContext.getResources().getImages()
                                    .add(imageStream.toInputStream());
                        } finally {
                            if (imageStream != null) {
                                imageStream.dispose();
                            }
                        }
                    } finally {
                        if (backImage != null) {
                            backImage.dispose();
                        }
                    }
                } else {
                    this.pageContext.getResources().getImages()
                            .add(new MemoryStream(imageData).toInputStream());
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        } else {
            this.pageContext.getResources().getImages()
                    .add(new MemoryStream(imageData).toInputStream());
        }

        ImageXObject xImage = this.pageContext.getResources().getImages()
                .getImageAt(this.pageContext.getResources().getImages()
                        .size());
        // The first matrix maps the unit square onto the box (width, height, x, y); the second
        // flips y within that square so the image is drawn upright under the page's flipped
        // transform.
        this.pageContext.pageObject.getOperators()
                .graphics().save()
                .concatenate(boundRectangle.getWidth(), 0.0, 0.0,
                        boundRectangle.getHeight(), boundRectangle.getX(),
                        boundRectangle.getY())
                .concatenate(1.0, 0.0, 0.0, -1.0, 0.0, 1.0).images()
                .draw(xImage.getName()).graphics().restore();
    }

    @Override
    public void showTextKerned(String text, PageSize bounds) {
    }

    /**
     * Builds a Paragraph fragment from the current graphics state and queues it with the page
     * operators for commitPending.
     */
    @Override
    public void showText(String text, PageSize originOffset) {
        Paragraph textFrag = new Paragraph(text);
        // The context's getOpacity value serves as the font size here and in the form field code.
        textFrag.getFormat().setFontSize(
                getGraphicsContext().getOpacity());

        FontInfo fontData = getGraphicsContext().getFillPattern();

        textFrag.getFormat().setFont(loadFont(fontData));
        // Shifting the y offset by the font's descent at that size moves the text from layout's
        // box coordinate to the baseline the fragment is placed on.
        float descent = fontData.getDescent(
                getGraphicsContext().getOpacity());

        textFrag.setIndent(new TextOffset(originOffset.getX(), originOffset.getY()
                + descent));

        // A y-flipping text matrix counters the page transform so glyphs are not drawn upside
        // down.
        FormHelper.setTextMatrix(textFrag.getFormat(), new Matrix(1.0, 0.0, 0.0, -1.0, 0.0, 0.0));

        // Render modes 1 and 2 pass through as font styles 1 and 2; other modes leave the style
        // unchanged.
        if (getGraphicsContext().getRenderMode() == 1) {
            textFrag.getFormat().setFontStyle(
                    1);
        }
        if (getGraphicsContext().getRenderMode() == 2) {
            textFrag.getFormat().setFontStyle(
                    2);
        }

        // Only a SolidBrush has a single colour to map to the foreground colour; other brushes
        // keep the default.
        if (getGraphicsContext().getStrokeColor() != null
                && getGraphicsContext().getStrokeColor() instanceof SolidBrush) {
            textFrag.getFormat().setForegroundColor(
                    DeviceColor.fromAwtColor(((SolidBrush) getGraphicsContext().getStrokeColor())
                            .getColor().toAwtColor()));
        }

        textWriter.addFragment(textFrag);
        pendingAnnotations
                .addOperators(TypeConverter
                        .tryCast(this.pageContext.pageObject
                                        .getOperators(),
                                OperatorBuilder.class));
        pendingAnnotations.addWriter(textWriter.getCanvas().getWriter());
    }

    /**
     * Applies any dash pattern and strokes the current path.
     */
    @Override
    public void closePath() {
        applyTextState();
        this.pageContext.pageObject.getOperators().graphics().path()
                .stroke();
    }

    /**
     * Appends a cubic Bézier segment with two control points and an end point, each coordinate
     * rounded.
     */
    @Override
    public void curveTo(PageSize ptA,
                        PageSize ptB,
                        PageSize ptC) {
        this.pageContext.pageObject.getOperators().graphics().path()
                .curveTo(toPdfUnit(ptA.getX()),
                        toPdfUnit(ptA.getY()),
                        toPdfUnit(ptB.getX()),
                        toPdfUnit(ptB.getY()),
                        toPdfUnit(ptC.getX()),
                        toPdfUnit(ptC.getY()));
    }

    // Rounds the coordinate to four decimals through a decimal value and converts it back to double
    private static double toPdfUnit(float value) {
        return Decimal.round(Decimal.fromFloat(value).copy().copy(), 4, (short) 0).toDouble();
    }

    /**
     * Builds a rectangle from corners, not size: x 10, y 20, width 30, height 5 gives (10, 20, 40,
     * 25).
     */
    private static Rectangle2 toBounds(LayoutResult box) {return new Rectangle2(
            box.getX(), box.getY(), box.getRight(), box.getBottom());
    }

    /**
     * With no transform, or an identity one, the bounds come back unchanged and no corner maths is
     * done.
     */
    protected LayoutResult applyTransform(LayoutResult bounds) {
        if (getGraphicsContext().getClip() == null || getGraphicsContext().getClip().isIdentity()) {
            return bounds;
        }
        return transformBounds(getGraphicsContext().getClip(), bounds.copy());
    }

    /**
     * Transforms the top-left and bottom-right corners and rebuilds the box from their minimum and
     * absolute differences, so a y flip still yields a positive height. Example with page height
     * 800: box (10, 20, 30, 5) has corners (10, 20) and (40, 25), mapped to (10, 780) and (40,
     * 775), giving (10, 775, 30, 5).
     */
    private static LayoutResult transformBounds(TransformMatrix transform,
                                                           LayoutResult bounds) {
        PageSize[] points = (PageSize[]) SystemArray.unbox(
                SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 2));
        points[0] = new PageSize(bounds.getLeft(), bounds.getTop());
        points[1] = new PageSize(bounds.getRight(), bounds.getBottom());
        transform.transformPoints(points);
        return new LayoutResult(MathHelper.min(points[0].getX(),
                points[1].getX()), MathHelper.min(points[0].getY(),
                points[1].getY()),
                MathHelper.abs(points[0].getX() - points[1].getX()),
                MathHelper.abs(points[0].getY() - points[1].getY()));
    }

    /**
     * Creates a group-level radio field on the current page, using the first option's rectangle,
     * with the default background colour, and registers it in the document's fields for that page.
     */
    private RadioButton createRadioButton(Rectangle2 rect) {
        RadioButton result = new RadioButton(
                this.document.getPages().getPage(this.pageContext.getNumber()),
                rect);
        result.getCharacteristics().setBackground(
                FieldColors.getBackground().toNative());
        result.setPartialName("radio");
        this.document.getAnnotations().addField(result, this.pageContext.getNumber());
        return result;
    }

    /**
     * Name groups radio inputs; an input without one falls back to its id.
     */
    private String getFieldName(HtmlInputElement input) {
        if (!Strings.isNullOrEmpty(input.getName())) {
            return input.getName();
        }
        return input.getId();
    }

    /**
     * Adds one option to a radio group per input, creating the group's RadioButton on first use.
     * Example: the third input named g on a page finds g's field with two options, adds one named
     * Item2, and if checked selects option 3.
     */
    protected void addRadioField(HtmlInputElement input,
                                 LayoutResult bounds) {
        // The transformed box is copied back into bounds so later steps use page coordinates.
        applyTransform(bounds.copy()).copyTo(bounds);

        Rectangle2 rect = toBounds(bounds.copy());
        String name = getFieldName(input);
        RadioButton field;
        // Only this branch calls attachToPage, on both the reused and the newly created field.
        if (radioGroupsByPage.containsKey(this.pageContext.getNumber())) {
            GenericDictionary<String, RadioButton> group =
                    radioGroupsByPage.get_Item(this.pageContext.getNumber());
            if (group.containsKey(name)) {
                field = group.get_Item(name);
            } else {
                field = createRadioButton(rect);
                group.addItem(name, field);
            }
            FormHelper.attachToPage(field, this.pageContext);
        } else {
            field = createRadioButton(rect);
            GenericDictionary<String, RadioButton> group =
                    new GenericDictionary<String, RadioButton>();
            group.addItem(name, field);
            radioGroupsByPage.addItem(Integer.valueOf(this.pageContext.getNumber()), group);
        }

        RadioButtonOption option = new RadioButtonOption(
                this.document.getPages().getPage(
                        this.pageContext.getNumber()), rect);
        option.setOptionName_Rename_Namesake(Strings.concat(new String[]{"Item",
                IntHelper.toString(field.getOptions().size())}));
        field.addOptionButton(option);
        // Selection is 1-based: the option just added sits at position size.
        if (input.isCheckedCache()) {
            field.setSelected(field.getOptions().size());
        }
    }

    /**
     * Returns a PDF font built from the font's program, parsing the stream only when the key is
     * empty or not yet cached. Any RuntimeException while reading or parsing falls back to Times
     * New Roman.
     */
    private PdfFont loadFont(FontInfo fontInfo) {
        try {
            String key = fontKey(fontInfo);
            FontProgram[] fontHolder = new FontProgram[]{null};
            boolean loadFont = Strings.isNullOrEmpty(key)
                    || !fontCache.tryGetValue(key, fontHolder);
            FontProgram fontProgram = fontHolder[0];
            if (loadFont) {
                byte[] fontData = null;
                Stream stream = fontInfo.openStream();
                try {
                    // The buffer takes the stream's full length and reading starts from position 0
                    // after the seek.
                    fontData = new byte[(int) stream.getLength()];
                    stream.seek(0L, 0);
                    stream.read(fontData, 0, fontData.length);
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                fontProgram = (FontProgram) FontLoader.load(new FontInput(0,
                        new ByteArraySource(fontData)));
                // An empty key is never cached, so such fonts are parsed again on every call.
                if (!Strings.isNullOrEmpty(key)) {
                    fontCache.set_Item(key, fontProgram);
                }
            }
            return FormHelper.createFont(fontProgram);
        } catch (RuntimeException ex) {
            return FontFactory.findFont("Times New Roman");
        }
    }

    /**
     * Key is the font name, then the family name, each only when non-empty, followed by the style
     * value.
     */
    private String fontKey(FontInfo fontInfo) {
        TextBuilder textBuilder = new TextBuilder();
        if (fontInfo.getFontName() != null
                && !Strings.equals(
                fontInfo.getFontName(), Strings.EMPTY)) {
            textBuilder.append(fontInfo.getFontName());
        }
        if (fontInfo.getFamilyName() != null
                && !Strings.equals(
                fontInfo.getFamilyName(), Strings.EMPTY)) {
            textBuilder.append(fontInfo.getFamilyName());
        }
        textBuilder.appendValue(fontInfo.getStyle());
        return textBuilder.toString();
    }

    /**
     * Only sets a dash pattern, when dash phase is nonzero; built from phase, dash array, miter
     * limit and whether blend mode is nonzero, with line width as the second argument.
     */
    private void applyTextState() {
        if (getGraphicsContext().getDashPhase() != 0) {
            double[] dashArray = AppearanceContext.buildDashArray(
                    getGraphicsContext().getDashPhase(),
                    getGraphicsContext().getDashArray(),
                    getGraphicsContext().getMiterLimit(),
                    getGraphicsContext().getBlendMode() != 0);
            this.pageContext.pageObject.getOperators().graphics().setDash(
                    dashArray, getGraphicsContext().getLineWidth());
        }
    }

    /**
     * Returns the AcroForm font for this FontInfo, loading it and adding it to default resources
     * on first use. Before any lookup, the form's default resources are created if missing and
     * seeded with Helv mapped to Helvetica.
     */
    private PdfFont getOrCreateFont(FontInfo fontInfo) {
        if (this.document.getAnnotations().getDefaultResources() == null)
        {
            FormHelper.initDefaultResources(this.document.getAnnotations());
            this.document.getAnnotations().getDefaultResources().getFonts()
                    .add("Helv", "Helvetica");
        }

        PdfFont result = null;
        String key = fontKey(fontInfo);
        PdfFont[] fontHolder = new PdfFont[]{result};
        boolean loadFont = !fontByName.tryGetValue(key,
                fontHolder);
        result = fontHolder[0];
        if (loadFont) {
            result = loadFont(fontInfo);
            this.document.getAnnotations().getDefaultResources().getFonts().addFont(result);
            fontByName.addItem(key, result);
        }

        return result;
    }

    /**
     * Creates a text widget for inputs and text areas. For an input, a non-null name overrides the
     * id as partial name and also sets the full name, and the value comes from the input's cached
     * value; for a text area, from its cached value with multiline on.
     */
    protected void addTextField(DocumentInfo element, LayoutResult bounds) {
        applyTransform(bounds.copy()).copyTo(bounds);

        if (bordered) {
            // A bordered field is grown by 0.75 vertically so the 1-unit border does not crowd the
            // text.
            bounds.inflate(0.0F, 0.75F);
        }

        // Class-level setting, made before the widget is constructed.
        TextFieldAppearance.setFitIntoRectangle(false);

        TextFieldAppearance widget = new TextFieldAppearance(this.pageContext,
                toBounds(bounds.copy()));

        widget.setPartialName(element.getId());
        HtmlInputElement input = TypeConverter.tryCast(element, HtmlInputElement.class);
        if (input != null) {
            if (input.getName() != null) {
                widget.setName(input.getName());
                widget.setPartialName(input.getName());
            }
            widget.setValue(input.getValueCache());
        } else {
            TextArea textarea = TypeConverter
                    .tryCast(element,
                            TextArea.class);
            if (textarea != null) {
                widget.setValue(textarea.getCachedValue());
                widget.setMultiline(true);
            }
        }

        // A Border object is always attached; bordered only decides width 1 with style 0 and the
        // foreground colour, or width 0.
        widget.setBorder(new Border(widget));

        if (bordered) {
            widget.getBorder().setWidth(1);
            widget.getBorder().setStyle(0);
            widget.getCharacteristics().setBorder(
                    FieldColors
                            .getForeground().toNative());
        } else {
            widget.getBorder().setWidth(0);
        }

        this.document.getAnnotations().addField(widget, this.pageContext.getNumber());

        PdfFont font = getOrCreateFont(getGraphicsContext().getFillPattern());

        // Measures non-empty values at the current font size through the font's program, else its
        // descriptor, else the Helv default resource when no font was found.
        if (!Strings.isNullOrEmpty(widget.getValue())) {
            if (font != null) {
                if (font.getEffectiveProgram() != null) {
                    font.getEffectiveProgram().measureString(widget.getValue(),
                            getGraphicsContext().getOpacity());
                } else if (font.getFontDescriptor() != null) {
                    font.getFontDescriptor().measureString(widget.getValue(),
                            getGraphicsContext().getOpacity());
                }
            } else if (this.document.getAnnotations().getDefaultResources().getFonts().contains("Helv")) {
                PdfFont helvetica = this.document.getAnnotations().getDefaultResources().getFonts()
                        .getFont("Helv");
                if (helvetica != null && helvetica.getFontDescriptor() != null) {
                    helvetica.getFontDescriptor().measureString(widget.getValue(),
                            getGraphicsContext().getOpacity());
                }
            }
        }

        // Default appearance uses the same font, size and foreground colour.
        widget.applyDefaultAppearance(new AnnotationAppearance(font,
                getGraphicsContext().getOpacity(),
                FieldColors.getForeground().toNative()));
    }

    /**
     * Shrinks the box by 1 through inflate(-1, -1), creates a checkbox named by the element id,
     * registers it, and checks it when the input's checked cache is set.
     */
    protected void addCheckBox(HtmlInputElement element,
                               LayoutResult bounds) {
        applyTransform(bounds.copy()).copyTo(bounds);
        bounds.inflate(-1.0F, -1.0F);

        CheckboxField widget = new CheckboxField(this.pageContext, toBounds(bounds
                .copy()));
        widget.setPartialName(element.getId());

        this.document.getAnnotations().addField(widget, this.pageContext.getNumber());
        if (element.isCheckedCache()) {
            widget.setChecked(true);
        }
    }

    /**
     * Buttons (button/reset/submit inputs and BUTTON tags) grow by 2 and 1.5 when bordered; the
     * cast yields null for non-input elements, and FormHelper.addButton gets that value as is.
     */
    protected void addChoiceField(DocumentInfo element, LayoutResult bounds) {
        applyTransform(bounds.copy()).copyTo(bounds);
        if (bordered) {
            bounds.inflate(2.0F, 1.5F);
        }

        FormHelper.addButton(this.pageContext, toBounds(bounds
                .copy()), bordered, TypeConverter.tryCast(
                element,
                HtmlInputElement.class), this.document);
    }

    /**
     * Without a fill pattern there is no font to build the appearance from, so no list box is
     * created at all.
     */
    protected void addListBox(SelectElement element, LayoutResult bounds) {
        if (getGraphicsContext().getFillPattern() == null) {
            return;
        }

        applyTransform(bounds.copy()).copyTo(bounds);

        // Always trims 0.25 horizontally; vertically it grows by 1 when bordered and trims 0.25
        // otherwise.
        bounds.inflate(-0.25F, bordered ? 1.0F : -0.25F);

        ChoiceField2 widget = new ChoiceField2(this.pageContext, toBounds(bounds
                .copy()));
        widget.setPartialName(element.getId());

        this.document.getAnnotations().addField(widget, this.pageContext.getNumber());
        PdfFont font =
                getOrCreateFont(getGraphicsContext()
                        .getFillPattern());
        widget.applyDefaultAppearance(new AnnotationAppearance(font,
                getGraphicsContext().getOpacity(), FieldColors.getForeground().toNative()));

        // Zero-based index of the last option marked default-selected; -1 means none.
        int defaultItem = -1;
        for (int i = 0; i < element.getOptions()
                .getLength(); i++) {
            OptionElement optionElement = (OptionElement) element.getOptions().itemAt(i);
            if (optionElement.getDefaultSelected()) {
                // Read before the option is added, so it equals the zero-based index of this
                // option.
                defaultItem = widget.getOptions().size();
            }
            // Only a text node child supplies the option label
            if (optionElement.getFirstChild() != null
                    && optionElement.getFirstChild().getNodeType()
                    == 3) {
                widget.addOption(Strings.trim((optionElement.getFirstChild()
                        .getNodeValue() != null) ? optionElement.getFirstChild().getNodeValue()
                        : Strings.EMPTY, new char[]{}));
            } else {
                // An empty label still adds an option, keeping widget indices aligned with the
                // select's options.
                widget.addOption(Strings.EMPTY);
            }
        }

        // Selection is 1-based: with no default the first option is chosen, and with options A, B
        // (default) and C defaultItem is 1, so option 2 is selected.
        if (defaultItem == -1 && widget.getOptions().size() > 0) {
            widget.setSelected(1);
        }
        if (defaultItem > -1) {
            widget.setSelected(defaultItem + 1);
        }
        if (bordered) {
            widget.setBorder(new Border(widget));

            widget.getBorder().setWidth(1);
            widget.getCharacteristics().setBorder(
                    FieldColors.getForeground().toNative());
        }
    }

    /**
     * Elements without href create nothing. The annotation rectangle is built from left/top plus
     * width/height, with a zero-width border.
     */
    protected void addLink(DocumentInfo embeddedElement, LayoutResult bounds) {
        if (!embeddedElement.hasAttribute("href")) {
            return;
        }

        applyTransform(bounds.copy()).copyTo(bounds);

        LinkAnnotation annotation = new LinkAnnotation(
                this.pageContext,
                new Rectangle2(bounds.getLeft(), bounds.getTop(),
                        bounds.getLeft() + bounds.getWidth(),
                        bounds.getTop() + bounds.getHeight()));

        Border border = new Border(annotation);
        border.setWidth(0);
        annotation.setBorder(border);

        String link = embeddedElement.getAttribute("href");
        // Strings Uri accepts as well-formed get a URI action at once; others are split and queued
        // for applyFieldValues.
        if (Uri.isWellFormedUriString(link,
                1)) {
            annotation
                    .setAction(new UriAction(link));
        } else {
            String[] result = Strings.split(link,
                    new char[]{}, (short) 1);
            // Fewer than two parts keep the whole href as the target and an empty label; exactly
            // two give target and label; more than two keep the first part and an empty label.
            if (result.length < 2) {
                links.addItem(new LinkTarget(annotation, link, ""));
            } else {
                String uri = result[0];
                String destinationName = result.length == 2 ? result[1]
                        : Strings.EMPTY;

                links.addItem(new LinkTarget(annotation, uri, destinationName));
            }
        }

        // The annotation's colour is set to white, then it is added to the current page.
        annotation
                .setColor(DeviceColor
                        .getWhite());
        this.pageContext.getAnnotations().addAnnotation(annotation);
    }

    /**
     * Matches each queued link to the recorded fields whose base URI equals its target. With an
     * empty label and a recorded page number, the link jumps to that page; otherwise its label is
     * looked up among that URI's element ids and, if found, the link points to that page at the
     * stored x and y with zoom 0.
     */
    private void applyFieldValues() {
        Iterator linkIterator = links.getEnumerator();
        try {
            while (linkIterator.hasNext()) {
                LinkTarget o = (LinkTarget) linkIterator.next();
                Iterator fieldIterator = this.namedFieldsByPage.getEnumerator();
                try {
                    while (fieldIterator.hasNext()) {
                        KeyValuePair<String, GenericDictionary<String, PageRegion>> i =
                                (KeyValuePair<String, GenericDictionary<String, PageRegion>>) fieldIterator.next();
                        PageRegion fieldPos = null;
                        Integer pageNumber = 0;
                        if (Strings.areEqual(i.getKey(), o.getUri())) {
                            Object[] pageNumberHolder = new Object[]{pageNumber};
                            // An empty label with no recorded page number still reaches the anchor
                            // lookup, using the empty label as the id.
                            boolean canLink = Strings.isNullOrEmpty(o.getLabel())
                                    && ((GenericDictionary) this.fieldPageNumbers).tryGetValue(i.getKey(),
                                    pageNumberHolder);
                            pageNumber = (Integer) pageNumberHolder[0];

                            if (canLink) {
                                o.getAnnotation().setAction(new GoToAction(pageNumber.intValue()));
                            } else {
                                PageRegion[] fieldPositionHolder = new PageRegion[]{
                                        fieldPos};
                                boolean anchorFound = i.getValue().tryGetValue(
                                        o.getLabel(), fieldPositionHolder);
                                fieldPos = fieldPositionHolder[0];

                                if (anchorFound) {
                                    o.getAnnotation()
                                            .setDestination(new XyzDestination(this.document.getPages()
                                                    .getPage(fieldPos.getPageNumber()),
                                                    fieldPos.getBounds().getX(),
                                                    fieldPos.getBounds().getY(),
                                                    0.0));

                                }
                            }
                        }
                    }
                } finally {
                    // Enumerators are disposed only when they implement Disposable.
                    if (TypeConverter.isInstance(fieldIterator, Disposable.class)) {
                        ((Disposable) fieldIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeConverter.isInstance(linkIterator, Disposable.class)) {
                ((Disposable) linkIterator).dispose();
            }
        }
    }

    /**
     * Pairs a link annotation with the target string and label it must be resolved to at endPage.
     */
    private static class LinkTarget {
        private final LinkAnnotation annotation;
        private final String uri;
        private final String label;

        LinkTarget(
                LinkAnnotation appearanceStream,
                String linkUri,
                String anchorName) {
            this.annotation = appearanceStream;
            this.label = anchorName;
            this.uri = linkUri;
        }

        LinkAnnotation getAnnotation() {
            return this.annotation;
        }

        String getUri() {
            return this.uri;
        }

        String getLabel() {
            return this.label;
        }

    }

    /**
     * Page number and position of a named element; the position is copied into its own PageSize so
     * later changes to the caller's value do not reach it.
     */
    private static class PageRegion {
        private final int pageNumber;
        private final PageSize bounds = new PageSize();

        PageRegion(int pageNum, PageSize posInPage) {
            this.pageNumber = pageNum;
            posInPage.copyTo(this.bounds);
        }

        int getPageNumber() {
            return this.pageNumber;
        }

        PageSize getBounds() {
            return this.bounds;
        }

    }

    @Override
    protected String getKeyPrefix() {
        return Strings.EMPTY;
    }

    /**
     * Pushes a graphics save and counts it in orientation, which restoreState2 uses to pop every
     * such save.
     */
    @Override
    public void saveState2() {
        this.pageContext.pageObject.getOperators().graphics().save();
        getGraphicsContext().setOrientation(getGraphicsContext().getOrientation() + 1);
    }

    /**
     * Pops saves one at a time until the counter reaches 0; at 0 it does nothing.
     */
    @Override
    public void restoreState2() {
        while (getGraphicsContext().getOrientation() > 0) {
            getGraphicsContext().setOrientation(getGraphicsContext().getOrientation() - 1);
            this.pageContext.pageObject.getOperators().graphics().restore();
        }
    }

    /**
     * Matches the state class passed to the base constructor.
     */
    @Override
    public Class<? extends GraphicsState> getGraphicsStateClass() {
        return TransformBox.class;
    }


    /**
     * Input types recognised by tryDraw; the position of each name is the case number its switch
     * handles.
     */
    private static final NameTable inputTypes = new NameTable(
            "checkbox", "button", "reset", "submit", "password", "search", "text",
            "radio");
}
