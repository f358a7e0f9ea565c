/*
 * Models one marked-content artifact on a page, such as a header, footer, watermark or background,
 * and converts between its page operators and editable settings. An artifact read from a page is
 * parsed once in its constructor: the transform gives rotation and position, the graphics state
 * gives opacity, and the invoked form XObject gives the font and colour operators. An artifact
 * built in code gets text, an image stream or a source page, and buildContents writes the property
 * dictionary, adds a form XObject to the shared resources and emits a marked, state-saved block
 * that draws it. Setters go through update so the owning PageArtifacts can rewrite the page, and
 * apply splices the operators in before or after the page content.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;

import com.belvovio.watermark.internal.pdf.facades.FacadeContext;
import com.belvovio.watermark.internal.c.a.pd.internal.codec.ByteStringCodec;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.TextEncoder;
import com.belvovio.watermark.internal.c.a.pd.internal.extraction.TextExtractor;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontMetrics;
import com.belvovio.watermark.internal.fonts.resolution.FontResolver;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EnumNames;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.EnumType;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfEncodedString;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.fonts.FontDescriptor;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents non-structural marked content like headers, footers, watermarks or
 * backgrounds.
 */
public class Artifact implements Disposable {

    /**
     * Shared by every instance; only findImageInResources writes to it, logging a failed image
     * lookup.
     */
    private static final Logger LOGGER = Logger.getLogger(Artifact.class.getName());
    /**
     * Margins are used only by computePosition, and only when no fixed position is set.
     */
    double topMargin = 0.0;
    double bottomMargin = 0.0;
    protected double leftMargin = 0.0;
    protected double rightMargin = 0.0;
    /**
     * Alignment codes read by computePosition: 1, 2 or 3 place the box, and any other value leaves
     * that coordinate at 0.
     */
    int horizontalAlignment;
    protected int verticalAlignment;
    /**
     * Set when a change arrives while updates are suspended, so the owner can be told later;
     * cleared only after the owner has been notified.
     */
    private boolean updatePending = false;
    private boolean updateSuspended = false;
    /**
     * Cached name of the artifact kind; once set, it takes precedence over the dictionary's Type
     * entry.
     */
    private String customType;
    private String customSubtype;
    /**
     * Cached operator list; ensureContents fills it on first use, and each buildContents call
     * replaces it.
     */
    private GenericList<ContentOperator> contents;
    /**
     * Property list written into the marked-content begin operator; it holds the Type, Subtype,
     * tag and custom-data entries.
     */
    PdfDictionary dictionary;
    PageArtifacts owner;
    /**
     * Text source of the artifact; a non-null list makes buildTransform create a text form when no
     * form name is set.
     */
    private GenericList<String> textLines;
    private TextStyle textStyle;
    /**
     * When set, this position replaces alignment and margins in computePosition.
     */
    private Point2 fixedPosition;
    private double rotationAngle;
    /**
     * Image bytes that become an image form; it is disposed only when ownsStream is true.
     */
    private Stream contentStream;
    private boolean ownsStream = false;
    /**
     * Source page that becomes a page form; it takes precedence over text and image when the form
     * is built.
     */
    private Page page;
    private Matrix matrix = new Matrix();
    private ArtifactContext context = null;
    /**
     * The operators below are the last of each kind found by parseContents; concatOp also feeds
     * currentMatrix.
     */
    ContentOperator.ConcatMatrix concatOp = null;
    ContentOperator.XObjectInvoke xObjectInvoke = null;
    ContentOperator.SetFont fontOperator = null;
    ContentOperator.SetColor fillColorOp = null;
    ContentOperator.SetGraphicsState graphicsStateOp = null;
    /**
     * Fill alpha read from the ExtGState entry; values of 1.0 or more, or below 0, produce no
     * graphics-state operator.
     */
    double opacity = 1.0;
    /**
     * Resource name of the form XObject the artifact invokes; null means buildTransform must
     * create one.
     */
    private String formName = null;
    /**
     * Key/value pairs written as a custom-data sub-dictionary of the property list when
     * buildContents runs.
     */
    GenericDictionary<String, String> extraEntries = null;
    /**
     * Identifier stored in the property list under tagKey; a new artifact gets a random GUID
     * string.
     */
    String tag = null;

    static {
        // With parent handlers off, records reach only handlers attached directly to this logger
        // and are not passed to the root handlers.
        LOGGER.setUseParentHandlers(false);
    }

    /**
     * Wraps operators already present on a page: the tag is read from the dictionary first, then
     * the operators are scanned so rotation, position, opacity, font and colour reflect what is
     * drawn. If contents is null, parseContents triggers buildContents through ensureContents.
     */
    public Artifact(PageArtifacts owner, ArtifactContext context, GenericList<ContentOperator> contents,
            PdfDictionary dictionary) {
        this.contents = contents;
        this.owner = owner;
        this.context = context;
        this.dictionary = dictionary;
        if (this.dictionary != null && this.dictionary.hasKey(tagKey)) {
            tag = this.dictionary.getItem(tagKey).asStringValue().getValue();
        }
        parseContents();
    }

    /**
     * A single pass over the operators keeps the last match of each kind. Rotation is atan2(b, a)
     * of the combined matrix: a matrix with a = 0 and b = 1 gives pi/2, and e and f become the
     * fixed position.
     */
    private void parseContents() {
        for (ContentOperator op : getContents_Rename_Namesake()) {
            if (op instanceof ContentOperator.ConcatMatrix) {
                concatOp = TypeConverter.cast(op, ContentOperator.ConcatMatrix.class);
                matrix = concatOp.getMatrix();
                if (matrix != null) {
                    rotationAngle = Math.atan2(currentMatrix().getB(), currentMatrix().getA());
                    fixedPosition = new Point2(currentMatrix().getE(), currentMatrix().getF());
                }
            } else if (op instanceof ContentOperator.SetGraphicsState) {
                graphicsStateOp = TypeConverter.cast(op, ContentOperator.SetGraphicsState.class);
                String gsName = graphicsStateOp.getName();
                // Opacity is taken only when the named graphics state exists under ExtGState and
                // has a "ca" entry; otherwise it keeps its previous value.
                if (context.resources.getResourceDictionary().hasKey("ExtGState")) {
                    PdfDictionary extGStates = context.resources.getResourceDictionary().getItem("ExtGState").asDictionary();
                    if (extGStates.hasKey(gsName)) {
                        PdfDictionary extgstate = extGStates.getItem(gsName).asDictionary();
                        if (extgstate != null && extgstate.hasKey("ca")) {
                            opacity = extgstate.getItem("ca").asNumber().getValue();
                        }
                    }

                }
            } else if (op instanceof ContentOperator.XObjectInvoke) {
                // The form's own operators are searched for font and fill colour, because the
                // visible text lives inside the form, not in the page stream.
                xObjectInvoke = TypeConverter.cast(op, ContentOperator.XObjectInvoke.class);
                formName = xObjectInvoke.getName();
                if (context.resources.getForms().hasForm(formName)) {
                    Appearance form = context.resources.getForms().getForm(formName);
                    for (ContentOperator nestedOp : form.getContents()) {
                        if (nestedOp instanceof ContentOperator.SetFont) {
                            fontOperator = TypeConverter.cast(nestedOp, ContentOperator.SetFont.class);
                        } else if (nestedOp instanceof ContentOperator.SetColor) {
                            fillColorOp = TypeConverter.cast(nestedOp, ContentOperator.SetColor.class);
                        }

                    }
                }
            }
        }

    }

    /**
     * Builds a new artifact from enum codes. The context starts empty, so resources must be
     * supplied through setResources before anything looks up forms.
     */
    public Artifact(int type, int subtype) {
        setType(type);
        setSubtype(subtype);
        tag = Guid.newGuid().toString();
        context = new ArtifactContext();
    }

    /**
     * Reads the Type name from the dictionary only while nothing is cached, so a value set through
     * setCustomType is never overwritten by the dictionary.
     */
    public String getCustomType() {
        if (customType == null && getDictionary() != null && getDictionary().hasKey("Type")
                && getDictionary().getItem("Type").asName() != null) {
            customType = getDictionary().getItem("Type").asName().toString();
        }
        return customType;
    }

    public void setCustomType(String value) {
        customType = value;
    }

    public String getCustomSubtype() {
        if (customSubtype == null && getDictionary() != null && getDictionary().hasKey("Subtype")
                && getDictionary().getItem("Subtype").asName() != null) {
            customSubtype = getDictionary().getItem("Subtype").asName().toString();
        }
        return customSubtype;
    }

    public void setCustomSubtype(String value) {
        customSubtype = value;
    }

    /**
     * Maps the kind name to the codes registered in ArtifactType; a missing or unknown name gives
     * 4, the Undefined code.
     */
    public int getType() {
        int retval = 4;
        String type = getCustomType();
        if ("Pagination".equals(type)) {
            retval = 0;
        } else if ("Layout".equals(type)) {
            retval = 1;
        } else if ("Page".equals(type)) {
            retval = 2;
        } else if ("Background".equals(type)) {
            retval = 3;
        }
        return retval;
    }

    /**
     * Stores the registered name for the code, for example 2 becomes "Page", which getType maps
     * back to 2.
     */
    public void setType(int value) {
        setCustomType(EnumNames.getName(ArtifactType.class, value));
    }

    /**
     * Same mapping as getType, but for the subtypes registered in ArtifactSubtype; an unknown name
     * gives 4.
     */
    public int getSubtype() {
        int retval = 4;
        String subtype = getCustomSubtype();
        if ("Header".equals(subtype)) {
            retval = 0;
        } else if ("Footer".equals(subtype)) {
            retval = 1;
        } else if ("Watermark".equals(subtype)) {
            retval = 2;
        } else if ("Background".equals(subtype)) {
            retval = 3;
        }
        return retval;
    }

    public void setSubtype(int value) {
        setCustomSubtype(EnumNames.getName(ArtifactSubtype.class, value));
    }

    /**
     * Builds the operators lazily; buildContents also assigns the field, so this check makes it
     * run only once until contents is rebuilt.
     */
    GenericList<ContentOperator> ensureContents() {
        if (contents == null) {
            contents = buildContents();
        }
        return contents;
    }

    /**
     * Gets the operators sequence that draws the artifact.
     *
     * @return Content operators.
     */
    public List<ContentOperator> getContents_Rename_Namesake() {
        // Returns the list as converted by GenericList.toList, so callers see the operators as a
        // plain java.util List.
        return GenericList.toList(ensureContents());
    }

    /**
     * Page context matrix combined with the artifact's own transform. Without a transform it is
     * the context matrix alone, which can be null for a new artifact.
     */
    Matrix currentMatrix() {
        Matrix retval = context.matrix;
        if (concatOp != null) {
            retval = context.matrix.multiply(concatOp.getMatrix());
        }
        return retval;
    }

    String getTag() {
        return tag;
    }

    /**
     * Gets the FormXObject object that draws the artifact.
     *
     * @return Form XObject.
     */
    public Appearance getForm() {
        // Returns a form only if its name is still registered in the current resources, so a
        // renamed or removed form gives null instead of failing.
        if ((formName != null) && context.resources.getForms().hasForm(formName)) {
            return context.resources.getForms().getForm(formName);
        }
        return null;
    }

    /**
     * Horizontal alignment of the artifact's bounding box relative to the page
     * borders.
     *
     * @return Desired alignment.
     */
    public int getArtifactHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setArtifactHorizontalAlignment(int value) {
        horizontalAlignment = value;
    }

    /**
     * Vertical alignment of the artifact's bounding box relative to the page
     * borders.
     *
     * @return Desired alignment.
     */
    public int getArtifactVerticalAlignment() {
        return verticalAlignment;
    }

    public void setArtifactVerticalAlignment(int value) {
        verticalAlignment = value;
    }

    /**
     * Length of the transformed x axis: a = 3, b = 4 gives 5. With no matrix the scale is 1.
     */
    private double computeScale() {
        if (currentMatrix() != null) {
            return Math.sqrt(((currentMatrix().getA() * currentMatrix().getA()) + (currentMatrix().getB()
                    * currentMatrix().getB())));
        }
        return 1;
    }

    /**
     * Joins lines with "\n" only between them: ["A", "B"] gives "A\nB". An empty first line adds
     * no separator before the next line.
     */
    private String joinTextLines() {
        String s = "";
        ListIterator<String> enumerator = textLines.listIterator();
        try {
            while (enumerator.hasNext()) {
                String line = enumerator.next();
                if (!"".equals(s)) {
                    s = Strings.concat(new String[]{s, "\n"});
                }
                s = Strings.concat(new String[]{s, line});
            }
        } finally {
            // A list iterator is not normally Disposable; the check only releases one that is.
            if (TypeConverter.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return s;
    }

    /**
     * Fills textLines once, from the first source that is available: the dictionary's Contents
     * string, then text extracted from the form, then text extracted from the raw operators. Later
     * calls reuse the cached lines.
     */
    public String getText() {
        if ((textLines == null) && (getDictionary() != null)) {
            textLines = new GenericList<String>();
            if (getDictionary().hasKey("Contents") && (getDictionary().getItem("Contents").asStringValue() != null)) {
                textLines.addItem(getDictionary().getItem("Contents").asStringValue().getValue());
            } else if (getForm() != null) {
                TextExtractor extractor = new TextExtractor(getForm());
                extractor.configure(Strings.EMPTY, false);

                textLines.addItem(extractor.getText());
            } else {
                // Each BeginText is followed by a SetFont for the context's font name with size 0,
                // so the extractor has a font to decode the strings even when none is set in the
                // operators.
                GenericList<ContentOperator> tempcontents = new GenericList<ContentOperator>();
                Iterator<ContentOperator> enumerator = ensureContents().getEnumerator();
                while (enumerator.hasNext()) {
                    ContentOperator op = enumerator.next();
                    tempcontents.addItem(op);
                    if (TypeConverter.isInstance(op, ContentOperator.BeginText.class)) {
                        tempcontents.addItem(new ContentOperator.SetFont(context.name, 0.0));
                    }
                }

                TextExtractor extractor = new TextExtractor(getOwner().getPage(), tempcontents);
                extractor.configure(Strings.EMPTY, false);
                textLines.addItem(extractor.getText());

            }

        }
        return joinTextLines();
    }

    /**
     * Depth-first search through the invoked XObjects: each name is tried as an image, then as a
     * nested form whose own operators are searched. The first image found ends the search.
     */
    private ImageXObject findImageInForm(Appearance form) {
        ImageXObject obj = null;
        for (ContentOperator operator : form.getContents()) {
            if (!TypeConverter.isInstance(operator, ContentOperator.XObjectInvoke.class)) {
                continue;
            }
            String resourceName = TypeConverter.cast(operator, ContentOperator.XObjectInvoke.class).getName();
            obj = findImageInResources(form.getResources(), resourceName);
            if (obj != null) {
                break;
            }

            Appearance formObj = form.getResources().getForms().getForm(resourceName);
            if (formObj == null) {
                continue;
            }
            obj = findImageInForm(formObj);
            if (obj != null) {
                break;
            }
        }
        return obj;
    }

    /**
     * Any runtime failure in the lookup is logged and treated as no image, so the search can go on
     * to the next name.
     */
    private ImageXObject findImageInResources(PageResources resources, String resourceName) {
        try {
            ImageXObject obj = resources.getImages().get(resourceName);
            return obj;
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            return null;
        }
    }

    /**
     * Gets the image that draws the artifact. Returns null if the artifact is
     * not an image.
     *
     * @return Image XObject.
     */
    public ImageXObject getImage() {
        // The start and end operation calls wrap the lookup, and the finally block ends the
        // operation even on an early return.
        PdfDocument.startOperation();
        try {
            ImageXObject obj = null;
            if (formName == null) {
                return null;
            }

            // The invoked name is first tried as an image directly in the page resources, and only
            // then searched inside the form.
            obj = findImageInResources(context.resources, formName);
            if (obj == null && getForm() != null) {
                obj = findImageInForm(getForm());
            }

            return obj;
        } finally {
            PdfDocument.endOperation();
        }
    }

    /**
     * Gets the opacity level of the artifact. This is a number between 0.0 and
     * 1.0. Value of 0.0 corresponds to fully transparent artifact and 1.0
     * corresponds to fully opaque artifact.
     *
     * @return Opacity.
     */
    public double getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity level of the artifact. This is a number between 0.0 and
     * 1.0. Value of 0.0 corresponds to fully transparent artifact and 1.0
     * corresponds to fully opaque artifact.
     *
     * @param value Opacity.
     */
    public void setOpacity(double value) {
        // The new value takes effect only when the operators are rebuilt; update asks the owner to
        // do that.
        opacity = value;
        update();
    }

    PageArtifacts getOwner() {
        return owner;
    }

    void setOwner(PageArtifacts value) {
        owner = value;
    }

    void setResources(PageResources resources) {
        context.resources = resources;
    }

    /**
     * Creates an empty dictionary bound to the page's file the first time it is needed; without an
     * owner page it stays null.
     */
    PdfDictionary getDictionary() {
        if ((dictionary == null) && (getOwner() != null) && (getOwner().getPage() != null)) {
            dictionary = new PdfCopyContext(
                    ((PdfFile) getOwner().getPage().pageObject.getRoot()));
        }
        return dictionary;
    }

    /**
     * Copies the facade's colour, background, font and size into a new style; the line height is
     * not set here.
     */
    private TextStyle createTextStyle(FacadeContext context) {
        TextStyle textStyle = new TextStyle();
        textStyle.setColor(context.getTextColor());
        textStyle.setBackgroundColor(context.getBackgroundColor());
        textStyle.setFontMetrics(context.getFont());
        textStyle.setFontSize(context.getFontSize());
        return textStyle;
    }

    /**
     * Sets the text of the artifact and the text style.
     *
     * @param context Text.
     */
    public void setText(FacadeContext context) {
        // Clearing formName makes the next build create a fresh text form instead of reusing the
        // old one.
        formName = null;
        textLines = context.getLines();
        textStyle = createTextStyle(context);
        update();
    }

    /**
     * Sets the text of the artifact and the text style.
     *
     * @param value Text.
     * @param style Font style of the text.
     */
    public void setText(String[] value, TextStyle style) {
        // Copies the array into a new list, so later changes to the caller's array do not reach
        // the artifact.
        formName = null;
        textLines = new GenericList<String>();
        for (String item : value) {
            textLines.addItem(item);
        }
        textStyle = style;
        update();
    }

    /**
     * Writes the property list, then returns marked-content begin, save state, optional opacity
     * state, transform and form invocation, restore state and end. The save/restore pair keeps the
     * opacity and matrix from leaking into the page content.
     */
    GenericList<ContentOperator> buildContents() {
        GenericList<ContentOperator> res = new GenericList<ContentOperator>();

        // Type and Subtype are written as a PdfBoolean built from the name string, the same type
        // buildOpacityState uses for its Type entry.
        getDictionary().addItem("Type", new PdfBoolean(getCustomType()));
        getDictionary().addItem("Subtype", new PdfBoolean(getCustomSubtype()));
        if ((extraEntries != null) && (extraEntries.size() > 0)) {
            PdfDictionary dict2 = new PdfCopyContext(
                    ((PdfFile) owner.getPage().pageObject.getRoot()));
            for (Iterator iterator = extraEntries.iterator(); iterator.hasNext();) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                dict2.addItem((String) entry.getKey(),
                        new PdfReference(((PdfFile) owner.getPage().pageObject.getRoot()), (String) entry.getValue()));
            }
            getDictionary().addItem(customDataKey, dict2);
            // A Background subtype (code 3) gets a BBox covering the whole media box, for example
            // [0 0 612 792] on a page of that size; this is only written when extra entries exist.
            if (getSubtype() == 3) {
                PdfArray bbox = new PdfArrayImpl(
                        ((PdfFile) owner.getPage().pageObject.getRoot()));
                bbox.add(new PdfNameValue(0.0));
                bbox.add(new PdfNameValue(0.0));
                bbox.add(new PdfNameValue(owner.getPage().computeMediaBox().getWidth()));
                bbox.add(new PdfNameValue(owner.getPage().computeMediaBox().getHeight()));
                getDictionary().addItem("BBox", bbox);
            }
        }
        // The tag is written on every build, so an artifact read back from the page can be matched
        // by its identifier.
        if (tag != null) {
            getDictionary().addItem(tagKey,
                    new PdfReference(((PdfFile) owner.getPage().pageObject.getRoot()), tag));
        }
        res.addItem(new ContentOperator.BeginMarkedContent("Artifact", getDictionary()));
        res.addItem(new ContentOperator.SaveState());
        res.addRange(buildOpacityState());
        res.addRange(buildTransform());
        res.addItem(new ContentOperator.RestoreState());
        res.addItem(new ContentOperator.EndMarkedContent());

        contents = res;
        return res;
    }

    /**
     * When several sources are set, the last assignment wins: a page takes precedence over an
     * image stream, and an image stream over text.
     */
    GenericList<ContentOperator> buildTransform() {
        GenericList<ContentOperator> res = new GenericList<ContentOperator>();
        if (formName == null) {
            if (textLines != null) {
                formName = createTextForm();
            }
            if (contentStream != null) {
                formName = createImageForm();
            }
            if (page != null) {
                formName = createPageForm();
            }

        }
        // The matrix is computed after the form exists, because computePosition reads the form's
        // bounding box for alignment.
        Matrix m = computeMatrix();
        res.addItem(new ContentOperator.ConcatMatrix(m));
        res.addItem(new ContentOperator.XObjectInvoke(formName));
        return res;
    }

    /**
     * Rotation scaled uniformly by computeScale, translated to the artifact's position, then
     * premultiplied by the inverse of the page rotation. A 90-degree rotated page therefore does
     * not turn the artifact along with it.
     */
    private Matrix computeMatrix() {
        Matrix retval = Matrix.createRotation(rotationAngle);
        retval.setA(retval.getA() * computeScale());
        retval.setB(retval.getB() * computeScale());
        retval.setC(retval.getC() * computeScale());
        retval.setD(retval.getD() * computeScale());

        Point2 pos = computePosition();
        if (pos != null) {
            retval.setE(pos.getX());
            retval.setF(pos.getY());
        }
        // Stores the page rotation as the context matrix; currentMatrix and computeScale read it
        // afterwards.
        context.matrix = owner.getPage().getRotationMatrix();
        return context.matrix.invert().multiply(retval);

    }

    /**
     * A missing form name gives a zero-size box, so alignment then places the artifact's origin
     * rather than its box.
     */
    private Rectangle2 getBoundingBox() {
        Rectangle2 bb = null;
        if (formName != null) {
            bb = context.resources.getForms().getForm(formName).getBBox();
        }
        if (bb == null) {
            bb = new Rectangle2(0.0, 0.0, 0.0, 0.0);
        }
        return bb;
    }

    /**
     * A 612 x 792 media box with 36 margins and a 200 x 50 box gives x = 206 when centred and x =
     * 376 when right-aligned, and y = 706 when top-aligned.
     */
    private Point2 computePosition() {
        if (fixedPosition != null) {
            return fixedPosition;
        }
        Rectangle2 bb = getBoundingBox();
        Rectangle2 mb = owner.getPage().computeMediaBox();

        double x = 0;
        double y = 0;

        // 1 = left, 2 = center, 3 = right; anything else keeps x at 0
        switch (horizontalAlignment) {
            case 1:
                x = leftMargin;
                break;
            case 2:
                x = ((mb.getWidth() - leftMargin - rightMargin - bb.getWidth()) / 2) + leftMargin;
                break;
            case 3:
                x = mb.getWidth() - rightMargin - bb.getWidth();
                break;
            default:
                break;
        }
        // 1 = top, 2 = center, 3 = bottom; anything else keeps y at 0
        switch (verticalAlignment) {
            case 1:
                y = mb.getHeight() - topMargin - bb.getHeight();
                break;
            case 2:
                y = ((mb.getHeight() - topMargin - bottomMargin - bb.getHeight()) / 2) + bottomMargin;
                break;
            case 3:
                y = bottomMargin;
                break;
            default:
                break;
        }
        return new Point2(x, y);
    }

    // Replaces every '#' with the page number.
    private String formatText(String text) {
        String formattedText = Strings.EMPTY;
        // The page number is read for each '#' in the text: "Page # of #" on page 3 becomes "Page
        // 3 of 3".
        for (char c : text.toCharArray()) {
            if (c == '#') {
                formattedText = Strings.concat(formattedText,
                        String.valueOf(getOwner().getPage().getNumber()));
            } else {
                formattedText = Strings.concat(formattedText, String.valueOf(c));
            }
        }
        return formattedText;
    }

    /**
     * Builds a form XObject that shows each line in the style's font, measures the lines for the
     * bounding box, registers the form in the page resources and records its name as formName.
     */
    private String createTextForm() {
        String fontName = "";

        FontDescriptor fontData;
        FontMetrics fontMetrics;
        Appearance textForm = Appearance.create(
                ((PdfFile) owner.getPage().pageObject.getRoot()));
        textForm.getContents().addItem(new ContentOperator.BeginText());

        String lastFontName = null;
        PdfEncodedString pdfString = null;
        double y = 0.0;
        double width = 0.0;
        double height = 0.0;
        // The font resolver returns the metrics and writes the resource name into names[0]; the
        // single-element arrays act as out parameters.
        fontData = textStyle.getFont().getDescriptor();
        FontResolver fontMapper = FontResolver.forFonts(textForm.getResources().fontData);
        // Chooses how the font is resolved: by program when there is no descriptor, by numeric
        // code when the descriptor's name parses as an integer and its kind is 1, otherwise by the
        // descriptor itself.
        if (fontData == null) {
            // A font that stands for a program alone (a standard font): a font made for it.
            String[] names = {fontName};
            fontMetrics = fontMapper.resolveProgram(textForm.getResources().fontData,
                    textStyle.getFont().getEffectiveProgram(), textStyle.getFont().isSubset(), names);
            fontName = names[0];
        } else if (ByteStringCodec.isInteger(fontData.getName()) && (fontData.getKind() == 1)) {
            int[] code = new int[]{0};
            ByteStringCodec.tryParseInt(fontData.getName(), code);
            String[] names = {fontName};
            fontMetrics = fontMapper.resolveByCode(textForm.getResources().fontData, code[0], names);
            fontName = names[0];
        } else {
            String[] names = {fontName};
            fontMetrics = fontMapper.resolve(textForm.getResources().fontData, fontData,
                    textStyle.getFont().isSubset(), names);
            fontName = names[0];
        }
        double firstY = fontMetrics.getAscent(textStyle.getFontSize());
        // Each line moves down one line height before it is shown, so the start is one line above
        // the box: three lines at line height 14 with ascent 10 start at 46 and are shown at 32,
        // 18 and 4, the first line's ascent at the top of the box of height 42.
        y = (textStyle.getLineHeight() * (textLines.size() + 1)) - firstY;

        // A single move places the text cursor at the computed start before any line is shown.
        textForm.getContents().addItem(new ContentOperator.MoveText(0.0, y));
        // The fill colour is set once, so every line shares the style's colour converted to device
        // components.
        textForm.getContents().addItem(new ContentOperator.SetColor(textStyle.getColor().toDeviceColor().getComponents()));
        ListIterator<String> enumerator = textLines.listIterator();
        try {
            while (enumerator.hasNext()) {
                String line = enumerator.next();
                // Encoding can switch to another font that covers the line's characters, and it
                // returns the encoded string, metrics and font name through these arrays.
                PdfEncodedString[] strings = {pdfString};
                FontMetrics[] metrics = {fontMetrics};
                String[] names = {fontName};
                TextEncoder.encode(formatText(line), textForm.getResources().fontData, strings, metrics, names);
                pdfString = strings[0];
                fontMetrics = metrics[0];
                fontName = names[0];
                // SetFont is emitted only when the font changes, so lines that use the same font
                // share one operator.
                if (!Strings.areEqual(lastFontName, fontName)) {

                    textForm.getContents().addItem(new ContentOperator.SetFont(fontName, textStyle.getFontSize()));
                    lastFontName = fontName;
                }
                // Each line first moves down one line height and is then shown; this matches the
                // start offset worked out above.
                textForm.getContents().addItem(new ContentOperator.MoveText(0.0, -textStyle.getLineHeight()));
                textForm.getContents().addItem(new ContentOperator.ShowText(pdfString.getRawText()));
                // The widest measured line is kept in height and the summed line heights in width,
                // and the bounding box below is built from them in that order.
                double w = fontMetrics.measureWidth(pdfString, textStyle.getFontSize());
                if (height < w) {
                    height = w;
                }
                width += (double) textStyle.getLineHeight();

            }
        } finally {
            if (TypeConverter.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        textForm.getContents().addItem(new ContentOperator.EndText());

        // An identity matrix makes the form's space equal to the space set up by the artifact's
        // transform.
        textForm.setBBox(new Rectangle2(0.0, 0.0, height, width));
        textForm.setMatrix(new Matrix());
        context.resources.getForms().addForm(textForm);
        formName = textForm.getName();
        return formName;
    }

    /**
     * Wraps the stream's image in a form whose box is the image size; the transform scales the
     * image's unit square to width by height before drawing it.
     */
    private String createImageForm() {
        Appearance imageForm = Appearance.create(
                ((PdfFile) owner.getPage().pageObject.getRoot()));
        // The image is added to the form's own resources and read back at the index equal to the
        // collection's size.
        imageForm.getResources().getImages().add(contentStream.toInputStream());
        ImageXObject img = imageForm.getResources().getImages().getImageAt(imageForm.getResources().getImages().size());
        imageForm.setMatrix(new Matrix());
        imageForm.setBBox(new Rectangle2(0.0, 0.0, img.getWidth(), img.getHeight()));
        imageForm.getContents()
                .addItem(new ContentOperator.ConcatMatrix(img.getWidth(), 0.0, 0.0, img.getHeight(), 0.0, 0.0));
        imageForm.getContents().addItem(new ContentOperator.XObjectInvoke(img.getName()));
        context.resources.getForms().addForm(imageForm);
        return imageForm.getName();
    }

    /**
     * Wraps the source page as a form in the target page's file and registers it in the artifact's
     * resources.
     */
    private String createPageForm() {
        Appearance pageForm = Appearance.fromPage(page,
                ((PdfFile) owner.getPage().pageObject.getRoot()));
        context.resources.getForms().addForm(pageForm);
        return pageForm.getName();
    }

    /**
     * Returns one graphics-state operator for an opacity in the range from 0 up to but not
     * including 1, and none otherwise (1.0, negative, above 1 or NaN). Stroke (CA) and fill (ca)
     * alpha get the same value.
     */
    private GenericList<ContentOperator> buildOpacityState() {
        GenericList<ContentOperator> res = new GenericList<ContentOperator>();
        if (!(opacity >= 0.0 && opacity < 1.0)) {
            return res;
        }
        // The state dictionary is wrapped as an indirect object numbered from the file's object
        // table, with generation 0.
        PdfDictionary state = new PdfCopyContext(
                ((PdfFile) owner.getPage().pageObject.getRoot()));
        state.addItem("CA", new PdfNameValue(opacity));
        state.addItem("ca", new PdfNameValue(opacity));
        state.addItem("Type", new PdfBoolean("ExtGState"));
        PdfIndirectObject obj = new PdfIndirectObject(
                ((PdfFile) owner.getPage().pageObject.getRoot()),
                ((PdfFile) owner.getPage().pageObject.getRoot()).getObjectTable()
                        .nextObjectNumber(),
                0, state);
        // Reuses the resources' ExtGState dictionary, or creates and attaches one so the new state
        // has a place to be registered.
        PdfDictionary _extGStates = null;
        if (context.resources.dictionary.hasKey("ExtGState")) {
            _extGStates = context.resources.dictionary.getItem("ExtGState").asDictionary();
        } else {
            _extGStates = new PdfCopyContext(
                    ((PdfFile) owner.getPage().pageObject.getRoot()));
            context.resources.dictionary.addItem("ExtGState", _extGStates);
        }
        int i = 0;
        String resourceName = null;
        String prefix = "GS";

        // find the first free GS<n> resource name
        for (i = 0; _extGStates.hasKey(prefix + i); i++) ;
        // The first free index is chosen: with GS0 and GS1 taken, the state is registered as GS2,
        // so existing states are never replaced.
        resourceName = Strings.concat(new String[]{prefix, IntHelper.toString(i)});
        _extGStates.addItem(resourceName, obj);
        res.addItem(new ContentOperator.SetGraphicsState(resourceName));
        return res;
    }

    /**
     * Releases the resources used by the Artifact object.
     */
    @Override
    public void dispose() {
        // Only an owned stream is disposed, while the reference is always dropped, so a stream
        // shared with another artifact stays open.
        if (ownsStream) {
            contentStream.dispose();
        }
        contentStream = null;
    }

    /**
     * With no owner, nothing is notified and a pending flag stays as it is.
     */
    private void update() {
        if (updateSuspended) {
            updatePending = true;
        } else {
            if (owner != null) {
                owner.updateArtifact(this);
                updatePending = false;
            }
        }
    }

    /**
     * Rebuilds the operators and splices them into the page operators, as a block before the
     * content for backgrounds or after it otherwise.
     */
    void apply(OperatorCollection operators) {
        // When the existing content is not bracketed, it is wrapped in save/restore first, so its
        // graphics state cannot affect an artifact drawn after it.
        if (!operators.isBracketed()) {
            operators.insertItem(1, new ContentOperator.SaveState());
            operators.addItem(new ContentOperator.RestoreState());
        }
        // Inserting at position 1 places a background after the save operator just added, so it is
        // drawn before the page content.
        if (isBackground()) {
            operators.insert(1, buildContents());
        } else {
            operators.add(buildContents());
        }
    }

    /**
     * Gets whether the artifact is drawn below the page content or above.
     *
     * @return the isBackground
     */
    public boolean isBackground() {
        return background;
    }

    /**
     * Sets whether the artifact is drawn below the page content or above.
     *
     * @param value the isBackground to set
     */
    public void setBackground(boolean value) {
        background = value;
    }

    Artifact createInstance() {
        return newInstance();
    }

    /**
     * A new, empty artifact of this artifact's kind; the kinds fill this step.
     */
    Artifact newInstance() {
        throw new PdfException("Cannot instantiate Artifact class");
    }

    /** The same as copy. */
    Artifact cloneArtifact() {
        return copy();
    }

    /**
     * Puts the artifact into the operators of a page: the same as apply.
     */
    void insertInto(OperatorCollection operators) {
        apply(operators);
    }

    /** The operators that mark and draw the artifact: the same as buildContents. */
    GenericList<ContentOperator> buildMarkers() {
        return buildContents();
    }

    /** The operators that draw the artifact on its page. */
    GenericList<ContentOperator> getOperators() {
        return ensureContents();
    }

    /** The identifier the artifact's property list carries: its tag. */
    String getIdentifier() {
        return getTag();
    }

    /**
     * Gets the image that draws the artifact as a stream. Returns null if the
     * artifact is not an image.
     *
     * @return Rendered image of artifact
     */
    Stream renderToStream() {
        // Returns the cached stream when present. Otherwise the image is saved into a new memory
        // stream and rewound to position 0 so readers start at its first byte; the stream is then
        // cached.
        if (contentStream != null) {
            return contentStream;
        }
        if (getImage() != null) {
            contentStream = new MemoryStream();
            getImage().save(contentStream.toOutputStream());
            contentStream.seek(0L, 0);
            return contentStream;
        }
        return null;
    }

    private boolean background = false;
    private static String customDataKey = "AsposeCustomData";

    static String tagKey = "AsposeTag";

    /** The key of the artifact's identifier in its property list: the tag key. */
    static final String IDENTIFIER_KEY = "AsposeTag";

    /**
     * Creates an instance of the same kind through newInstance, then copies background flag,
     * alignment, text lines, style and fixed position. The image stream comes from renderToStream,
     * so both artifacts refer to the same stream object. Margins, rotation and opacity keep the
     * new instance's defaults.
     */
    Artifact copy() {
        Artifact result = createInstance();
        result.setBackground(isBackground());
        result.setArtifactHorizontalAlignment(getArtifactHorizontalAlignment());
        result.setArtifactVerticalAlignment(getArtifactVerticalAlignment());
        result.verticalAlignment = verticalAlignment;
        result.horizontalAlignment = horizontalAlignment;
        result.contentStream = renderToStream();
        // The lines are copied into a new list, so editing the copy's text leaves this artifact's
        // lines unchanged; the style object itself is shared.
        if (textLines != null) {
            result.textLines = new GenericList<String>();
            Iterator<String> enumerator = textLines.getEnumerator();
            try {
                while (enumerator.hasNext()) {
                    String line = enumerator.next();
                    result.textLines.addItem(line);
                }
            } finally {
                if (TypeConverter.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        result.textStyle = textStyle;
        result.fixedPosition = fixedPosition;
        return result;
    }

    /**
     * Artifact types.
     */
    public static final class ArtifactType extends EnumType {
        private ArtifactType() {
        }

        static {
            // The registered names and codes match the mapping in getType, so setType and getType
            // convert between them in both directions.
            EnumType.register(new EnumType.ValueMap(ArtifactType.class, Integer.class) {
                {
                    addValue("Pagination", 0L);
                    addValue("Layout", 1L);
                    addValue("Page", 2L);
                    addValue("Background", 3L);
                    addValue("Undefined", 4L);
                }
            });
        }

    }

    /**
     * Artifact subtypes.
     */
    public static final class ArtifactSubtype extends EnumType {
        private ArtifactSubtype() {
        }

        static {
            // The registered names and codes match the mapping in getSubtype, used by setSubtype
            // and getSubtype.
            EnumType.register(new EnumType.ValueMap(ArtifactSubtype.class, Integer.class) {
                {
                    addValue("Header", 0L);
                    addValue("Footer", 1L);
                    addValue("Watermark", 2L);
                    addValue("Background", 3L);
                    addValue("Undefined", 4L);
                }
            });
        }

    }

    /**
     * State shared with the page: resources hold the forms and graphics states, name is the font
     * used by getText for extraction, and matrix is the page matrix combined in currentMatrix.
     */
    static class ArtifactContext {

        PageResources resources = null;
        String name = null;
        Matrix matrix = null;

        /**
         * The values are stored as given; a null matrix leaves currentMatrix returning null when
         * there is no transform.
         */
        ArtifactContext(PageResources resources, Matrix matrix, String name) {

            this.resources = resources;
            this.name = name;
            this.matrix = matrix;
        }

        ArtifactContext() {
        }
    }

}
