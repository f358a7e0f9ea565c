package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.naming.ByteStringCodec;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * An annotation (ISO 32000-1, 12.5): its dictionary and what holds it. Each kind answers its own
 * type number and builds the content of its appearance streams (12.5.5).
 */
public abstract class Annotation2 {
    /** The Hidden flag of the F entry (Table 165, bit 2). */
    private static final int HIDDEN = 1 << 1;

    /** The NoView flag of the F entry (Table 165, bit 6). */
    private static final int NO_VIEW = 1 << 5;

    private final AnnotationSource engineObject;
    /** The document the annotation belongs to. */
    protected final Annotation document;

    protected Annotation2(AnnotationSource source, Annotation owner) {
        this.engineObject = source;
        this.document = owner;
    }

    /**
     * An annotation not yet bound to an object or an owner.
     */
    protected Annotation2() {
        this((AnnotationSource) null, null);
    }

    /**
     * The annotation dictionary (Table 164), or null without an object.
     */
    public PdfDictionary getDictionary() {
        return engineObject == null ? null : engineObject.toDictionary();
    }

    /**
     * The object the annotation was built with.
     */
    /**
     * The annotation dictionary (ISO 32000-1, 12.5.2): the same as getDictionary.
     */
    public PdfDictionary getAnnotation() {
        return getDictionary();
    }

    public AnnotationSource getEngineObject() {
        return engineObject;
    }

    /**
     * The object of the annotation, as the Annots, Kids and Fields arrays hold it.
     */
    AnnotationSource getReference() {
        return engineObject;
    }

    /**
     * The quadding of the annotation's variable text (Q, Table 222) counted from 1: 1 left,
     * 2 centred, 3 right.
     */
    int getHorizontalAlignment_Annotation_New() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry q = dictionary == null ? null : dictionary.get("Q");
        return (q != null && q.isNumber() ? q.getNumber().intValue() : 0) + 1;
    }

    /**
     * The page or document that holds the annotation.
     */
    public Annotation getOwner() {
        return document;
    }

    public abstract int getAnnotationType();

    /**
     * The annotation rectangle (the Rect entry, normalized as 7.9.5 asks), in default user space;
     * an empty rectangle without one.
     */
    public Rectangle2 getRect() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry entry = dictionary == null ? null : dictionary.get("Rect");
        if (entry == null || !entry.isArray() || entry.toArray().count() < 4) {
            return Rectangle2.empty();
        }
        PdfArray rect = entry.toArray();
        double x1 = rect.getAt(0).toNumber().toDouble();
        double y1 = rect.getAt(1).toNumber().toDouble();
        double x2 = rect.getAt(2).toNumber().toDouble();
        double y2 = rect.getAt(3).toNumber().toDouble();
        return new Rectangle2(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    /**
     * Sets the annotation rectangle (Rect, Table 164): [llx lly urx ury] in default user space.
     */
    public void setRect(Rectangle2 rect) {
        PdfDictionary dictionary = getDictionary();
        dictionary.put("Rect", new PdfArrayImpl(dictionary, new PdfEntry[] {
            new PdfNameValue(rect.getLLX()), new PdfNameValue(rect.getLLY()),
            new PdfNameValue(rect.getURX()), new PdfNameValue(rect.getURY())
        }));
    }

    /**
     * The same as getRect: the box the appearance is drawn in.
     */
    public Rectangle2 getBoundingBox() {
        return getRect();
    }

    /**
     * The same as getRect.
     */
    public Rectangle2 getBounds() {
        return getRect();
    }

    /**
     * The C entry (12.5.2): the colour of the border and, for the shapes, of the stroke. No
     * components or no entry give black.
     */
    public DeviceColor getColor() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry entry = dictionary == null ? null : dictionary.get("C");
        if (entry != null && entry.isArray() && entry.toArray().count() > 0) {
            PdfArray array = entry.toArray();
            double[] components = new double[array.count()];
            for (int i = 0; i < components.length; i++) {
                components[i] = array.getAt(i).toNumber().toDouble();
            }
            return new DeviceColor(components);
        }
        return DeviceColor.getBlack();
    }

    /**
     * The same as getColor: the colour the border is stroked with.
     */
    public DeviceColor getStrokeColor() {
        return getColor();
    }

    /**
     * The border: the BS dictionary (12.5.4, Table 166) or else the Border array (Table 164);
     * null when the annotation has neither. Setting its width or style sets the annotation's.
     */
    public Border getBorder() {
        Border border = readBorder();
        if (border != null) {
            border.owner = this;
        }
        return border;
    }

    private Border readBorder() {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null) {
            return null;
        }
        PdfEntry bs = dictionary.get("BS");
        if (bs != null && bs.isDictionary()) {
            PdfDictionary style = bs.toDictionary();
            double width = 1;
            PdfEntry w = style.get("W");
            if (w != null && w.isNumber()) {
                width = w.toNumber().toDouble();
            }
            PdfEntry s = style.get("S");
            Dash dash = null;
            if (s != null && s.isName() && "D".equals(s.getName())) {
                PdfEntry d = style.get("D");
                dash = d != null && d.isArray() ? Dash.of(d.toArray()) : new Dash(3, 3);
            }
            return new Border(width, dash, Border.styleOf(s != null && s.isName() ? s.getName() : null));
        }
        PdfEntry border = dictionary.get("Border");
        if (border != null && border.isArray() && border.toArray().count() >= 3) {
            PdfArray array = border.toArray();
            Dash dash = null;
            if (array.count() > 3 && array.getAt(3).isArray()) {
                dash = Dash.of(array.getAt(3).toArray());
            }
            return new Border(array.getAt(2).toNumber().toDouble(), dash);
        }
        return null;
    }

    /**
     * Sets the border as the BS dictionary (12.5.4, Table 166): its width W, its style S and, for
     * a dashed border, its dash array D; null removes BS.
     */
    public void setBorder(Border border) {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null) {
            return;
        }
        if (border == null) {
            dictionary.remove("BS");
            return;
        }
        PdfDictionary bs = new PdfDictionary(dictionary);
        bs.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Border"));
        bs.put("W", new PdfNameValue(border.getWidth()));
        bs.put("S", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean(border.getStyleName()));
        if (border.getStyle() == 1 && border.getDash() != null) {
            PdfArrayImpl dash = new PdfArrayImpl(bs);
            dash.add(new PdfNameValue(border.getDash().getOn()));
            dash.add(new PdfNameValue(border.getDash().getOff()));
            bs.put("D", dash);
        }
        dictionary.put("BS", bs);
    }

    /**
     * The same as getBorder.
     */
    public Border getBorderStyle() {
        return getBorder();
    }

    /**
     * Whether the annotation is shown: neither its Hidden nor its NoView flag is set (Table 165).
     */
    protected boolean isDrawable() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry flags = dictionary == null ? null : dictionary.get("F");
        if (flags == null || !flags.isNumber()) {
            return true;
        }
        return (flags.toNumber().toInt() & (HIDDEN | NO_VIEW)) == 0;
    }

    /**
     * Whether the annotation's appearance is drawn; the same as isDrawable unless a kind decides.
     */
    boolean shouldDraw() {
        return isDrawable();
    }

    /**
     * Whether the annotation has an appearance dictionary (the AP entry).
     */
    boolean hasAppearance() {
        PdfDictionary dictionary = getDictionary();
        return dictionary != null && dictionary.containsKey("AP");
    }

    /**
     * Whether the appearance dictionary holds a normal appearance (its N entry).
     */
    boolean hasAppearanceStream() {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null) {
            return false;
        }
        PdfEntry ap = dictionary.get("AP");
        return ap != null && ap.isDictionary() && ap.toDictionary().containsKey("N");
    }

    /**
     * Whether the annotation is a rubber stamp annotation (12.5.6.12); the kinds may decide.
     */
    boolean isStamped() {
        return checkStamped();
    }

    /**
     * Whether the annotation dictionary's Subtype is Stamp.
     */
    boolean checkStamped() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry subtype = dictionary == null ? null : dictionary.get("Subtype");
        return subtype != null && subtype.isName() && "Stamp".equals(subtype.getName());
    }

    /**
     * Whether the annotation is a form field's widget: its dictionary has the field type entry FT
     * (ISO 32000-1, 12.7.3.1, Table 220); the kinds may decide.
     */
    boolean isFormField() {
        PdfDictionary dictionary = getDictionary();
        return dictionary != null && dictionary.containsKey("FT");
    }

    /**
     * Whether an appearance stream is to be made for the annotation (12.5.5: every annotation but
     * Popup and Link should have one).
     */
    boolean needsAppearance() {
        return shouldRender();
    }

    /**
     * The same step as needsAppearance, under the name the kinds of other packages fill.
     */
    protected boolean shouldRender() {
        return true;
    }

    /**
     * Makes a new form XObject for the appearance named key (N, R or D, Table 168) and puts it in
     * the annotation's appearance dictionary. Its BBox is the rectangle of annotation.
     */
    protected FormXObject createAppearance(String key, Annotation2 annotation) {
        PdfDictionary dictionary = getDictionary();
        PdfOwner holder = dictionary;
        while (holder instanceof PdfEntry && !(holder instanceof PdfFile)) {
            holder = ((PdfEntry) holder).getOwner();
        }
        PdfStream stream = new PdfStream(holder instanceof PdfFile ? (PdfFile) holder : null, dictionary);
        FormXObject form = new FormXObject(stream);
        form.setBBox(annotation.getRect());
        PdfEntry ap = dictionary.get("AP");
        PdfDictionary appearances;
        if (ap != null && ap.isDictionary()) {
            appearances = ap.toDictionary();
        } else {
            appearances = new PdfDictionary(dictionary);
            dictionary.put("AP", appearances);
        }
        appearances.put(key, stream);
        return form;
    }

    /**
     * With true, makes the annotation's normal appearance (12.5.5, the N entry of its appearance
     * dictionary): a form XObject over its rectangle holding the operators its kind builds for
     * N. Nothing is made for false or for an annotation that needs no appearance.
     */
    void setAppearance(boolean value) {
        if (!value || !needsAppearance() || getDictionary() == null) {
            return;
        }
        FormXObject form = createAppearance("N", this);
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter writer = new com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter(data);
        for (Object operator : getAppearanceItems(new RenderContext("N"), this)) {
            ((ContentOperator) operator).getContent().writeTo(writer);
        }
        writer.end();
        form.getStream().setData(data.toByteArray());
    }

    /**
     * The content operators of an appearance stream. The kinds fill this step under one of its
     * names (createShapes, buildAppearance, createOperatorList, getAppearanceItems); each name
     * gives what the kind builds. Without one it is empty.
     */
    List createShapes(RenderContext context, Annotation2 annotation) {
        return buildOperators(context, annotation);
    }

    /**
     * The same step as createShapes, under the name the kinds of other packages fill. Without
     * one it is empty.
     */
    protected List buildOperators(RenderContext context, Annotation2 annotation) {
        return new ArrayList<ContentOperator>();
    }

    /**
     * Sets the annotation rectangle (Rect, Table 164) to the bounds its appearance is made for.
     */
    protected void applyBounds(Rectangle2 bounds) {
        setRect(bounds);
    }

    /**
     * A new annotation on page, for the kinds the library makes: an annotation dictionary (ISO
     * 32000-1, Table 164) made an indirect object of the page's document, with Type Annot, the
     * Rect of rect and the page (P) it belongs to.
     */
    protected Annotation2(Page page, Rectangle2 rect) {
        this(newDictionary(page, rect), page.getDocument());
    }

    private static PdfDictionary newDictionary(Page page, Rectangle2 rect) {
        PdfDictionary pageDictionary = page.pageObject.getDictionary();
        com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure root = pageDictionary.getRoot();
        PdfDictionary dictionary = new PdfDictionary(root != null ? root : pageDictionary);
        dictionary.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Annot"));
        dictionary.put("Rect", rectArray(dictionary, rect));
        dictionary.put("P", pageDictionary);
        if (root != null) {
            root.register(dictionary);
        }
        return dictionary;
    }

    private static PdfArrayImpl rectArray(PdfDictionary owner, Rectangle2 rect) {
        return new PdfArrayImpl(owner, new PdfEntry[] {
            new PdfNameValue(Math.min(rect.getLLX(), rect.getURX())), new PdfNameValue(Math.min(rect.getLLY(), rect.getURY())),
            new PdfNameValue(Math.max(rect.getLLX(), rect.getURX())), new PdfNameValue(Math.max(rect.getLLY(), rect.getURY()))
        });
    }

    /**
     * The annotation of the kind that the Subtype of source names (12.5.6, Table 169), over
     * source, for page's document; the kinds the library has no class of are read through the
     * base's members only.
     */
    public static Annotation2 create(AnnotationSource source, Page page) {
        Annotation owner = page.getDocument();
        PdfDictionary dictionary = source.getDictionary();
        PdfEntry subtype = dictionary == null ? null : dictionary.get("Subtype");
        String name = subtype != null && subtype.isName() ? subtype.getName() : "";
        switch (name) {
            case "Link":
                return new LinkAnnotation(source, owner);
            case "Widget":
                return new WidgetAnnotation(source, owner);
            case "Square":
                return new RectangleAnnotation(source, owner);
            case "Circle":
                return new CircleAnnotation(source, owner);
            case "Stamp":
                return new StampAppearance(dictionary, owner);
            default:
                return new OtherAnnotation(source, owner);
        }
    }

    /**
     * An annotation of a subtype the library has no class of.
     */
    static final class OtherAnnotation extends Annotation2 {
        OtherAnnotation(AnnotationSource source, Annotation owner) {
            super(source, owner);
        }

        /** None of the kinds the library numbers. */
        @Override
        public int getAnnotationType() {
            return -1;
        }
    }

    /**
     * Takes over the appearance dictionary (AP, 12.5.5) of annotation, when that is another
     * object than this one.
     */
    void attach(Annotation2 annotation) {
        PdfDictionary dictionary = getDictionary();
        PdfDictionary other = annotation.getDictionary();
        if (dictionary == null || other == null || dictionary == other) {
            return;
        }
        PdfEntry ap = other.get("AP");
        if (ap != null) {
            dictionary.put("AP", ap);
        }
    }

    /**
     * Binds the annotation to page (its P entry) over rect.
     */
    void attach(Page page, Rectangle2 rect) {
        getDictionary().put("P", page.pageObject.getDictionary());
        updateRect(page, rect);
    }

    /**
     * Sets the annotation rectangle to rect, given by any two opposite corners, on page.
     */
    void updateRect(Page page, Rectangle2 rect) {
        getDictionary().put("Rect", rectArray(getDictionary(), rect));
    }

    /** The width the annotation takes in a flow of paragraphs: the width of its rectangle. */
    double getLayoutWidth() {
        return getRect().getWidth();
    }

    /** The height the annotation takes in a flow of paragraphs: the height of its rectangle. */
    double getLayoutHeight() {
        return getRect().getHeight();
    }

    /** The height of the annotation rectangle. */
    public double getHeight() {
        return getRect().getHeight();
    }

    /** The same as getRect. */
    public Rectangle2 getBox() {
        return getRect();
    }

    /**
     * Readies the annotation to leave its page's Annots array: its pop-up annotation (Popup,
     * 12.5.6.14) loses its Parent and the annotation its P.
     */
    void prepareForRemoval() {
        PdfDictionary dictionary = getDictionary();
        if (dictionary == null) {
            return;
        }
        PdfEntry popup = dictionary.get("Popup");
        if (popup != null && popup.isDictionary()) {
            popup.toDictionary().remove("Parent");
        }
        dictionary.remove("P");
    }

    /**
     * The appearance dictionary (AP, 12.5.5, Table 168) by appearance name; an empty one is put
     * in the annotation first when it has none.
     */
    public BridgeDictionary getAppearance() {
        PdfDictionary dictionary = getDictionary();
        PdfEntry ap = dictionary.get("AP");
        if (ap == null || !ap.isDictionary()) {
            PdfDictionary appearances = new PdfDictionary(dictionary);
            dictionary.put("AP", appearances);
            return new BridgeDictionary(appearances);
        }
        return new BridgeDictionary(ap.toDictionary());
    }

    /** The same as getAppearance: the appearance streams by name and state (12.5.5). */
    BridgeDictionary getAppearanceStates() {
        return getAppearance();
    }

    /** The same as getAppearance. */
    BridgeDictionary getAppearanceDictionary() {
        return getAppearance();
    }

    /** The same as getAppearance. */
    BridgeDictionary getAppearanceDict() {
        return getAppearance();
    }

    /**
     * Whether the fonts that field appearances are written with are embedded as subsets; they are
     * embedded whole, as a field's text can be edited with any of the font's glyphs.
     */
    static boolean isUseFontSubset() {
        return false;
    }

    /** The appearance characteristics (MK dictionary, Table 189) of the annotation. */
    public AppearanceCharacteristics getCharacteristics() {
        return new AppearanceCharacteristics(this);
    }

    /**
     * Fills the dictionary of an annotation made for document over box: its Type (Annot) and
     * Rect (Table 164); the kinds add their own entries.
     */
    void initialize(com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, Rectangle2 box) {
        getDictionary().put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Annot"));
        setRect(box);
    }

    /** Empties the content operators of an appearance before it is built again. */
    void clearContent(OperatorCollection contents) {
        contents.clear();
    }

    /** Builds the normal appearance of annotation again (12.5.5). */
    void regenerateAppearance(Annotation2 annotation) {
        annotation.setAppearance(true);
    }

    /**
     * Takes the text of a text field's variable text section (/Tx BMC ... EMC, 12.7.3.3) out of
     * operators; annotations of the other kinds have none.
     */
    void removeTextMarkedContent(OperatorCollection operators) {
    }

    /** Whether an appearance stream may be made for the annotation: the same as needsAppearance. */
    boolean isAppearanceAllowed() {
        return needsAppearance();
    }

    /** Builds the normal appearance of widget. */
    void buildAppearance(Annotation2 widget) {
        widget.setAppearance(true);
    }

    /** Takes the annotation's own objects out of the document before it is removed; the base holds none. */
    void detach() {
    }

    /**
     * The same step as createShapes.
     */
    List<ContentOperator> buildAppearance(RenderContext context, Annotation2 annotation) {
        return (List<ContentOperator>) createShapes(context, annotation);
    }

    /**
     * The same step as buildAppearance.
     */
    List createOperatorList(RenderContext context, Annotation2 annotation) {
        return buildAppearance(context, annotation);
    }

    /**
     * The same step as createOperatorList.
     */
    List getAppearanceItems(RenderContext context, Annotation2 annotation) {
        return createOperatorList(context, annotation);
    }

    /**
     * What an appearance is built for: the name of the appearance (N, R or D).
     */
    public static class RenderContext {
        private final String appearanceName;

        public RenderContext(String appearanceName) {
            this.appearanceName = appearanceName;
        }

        public String getAppearanceName() {
            return appearanceName;
        }
    }

    /**
     * An annotation border (12.5.4): its width in points and, for a dashed border, its dash.
     */
    public static class Border {
        private double width;
        private final Dash dash;
        /** The annotation the border was read from, which a change is written to; else null. */
        private Annotation2 owner;

        Border(double width, Dash dash) {
            this.width = width;
            this.dash = dash;
        }

        /** The border style codes, in the order of the S names (Table 166): solid, dashed, beveled, inset, underline. */
        private static final String STYLE_NAMES = "SDBIU";

        private int style;

        Border(double width, Dash dash, int style) {
            this(width, dash);
            this.style = style;
        }

        /**
         * The default border of an annotation (12.5.4, Table 166): solid, 1 point wide.
         */
        public Border(Annotation2 annotation) {
            this(1, null, 0);
        }

        /**
         * The border style: 0 solid, 1 dashed, 2 beveled, 3 inset, 4 underline (the S entry,
         * Table 166); 0 for a border given by the Border array.
         */
        public int getStyle() {
            return style;
        }

        /** The style code of an S name; solid for a missing or unknown one (its default). */
        static int styleOf(String name) {
            int code = name == null || name.length() != 1 ? -1 : STYLE_NAMES.indexOf(name.charAt(0));
            return code < 0 ? 0 : code;
        }

        /** The S name of the style. */
        String getStyleName() {
            return String.valueOf(STYLE_NAMES.charAt(style >= 0 && style < STYLE_NAMES.length() ? style : 0));
        }

        public double getWidth() {
            return width;
        }

        /** Sets the width in points (0 draws no border), and the annotation's where read from one. */
        public void setWidth(double value) {
            width = value;
            if (owner != null) {
                owner.setBorder(this);
            }
        }

        /** Sets the style code (0 solid ... 4 underline), and the annotation's where read from one. */
        public void setStyle(int value) {
            style = value;
            if (owner != null) {
                owner.setBorder(this);
            }
        }

        /**
         * The dash of a dashed border, or null for the other styles.
         */
        public Dash getDash() {
            return dash;
        }

        /**
         * The same as getDash.
         */
        public Dash getDashPattern() {
            return dash;
        }
    }

    /**
     * A dash array of one dash and one gap (8.4.3.6), in points.
     */
    public static class Dash {
        private final int on;
        private final int off;

        Dash(int on, int off) {
            this.on = on;
            this.off = off;
        }

        /**
         * The dash of a dash array: its first number is the dash, its second the gap, and one
         * number gives both; an empty array gives the default [3].
         */
        static Dash of(PdfArray array) {
            if (array.count() == 0) {
                return new Dash(3, 3);
            }
            int on = array.getAt(0).toNumber().toInt();
            int off = array.count() > 1 ? array.getAt(1).toNumber().toInt() : on;
            return new Dash(on, off);
        }

        public int getOn() {
            return on;
        }

        public int getOff() {
            return off;
        }
    }

    /**
     * The content that paints an annotation's normal appearance as part of the page (ISO
     * 32000-1, 12.5.5, Algorithm 8.1): the appearance form (/AP /N, or its /AS state) is named
     * in the page's /XObject resources and drawn with the matrix that maps its box (/BBox under
     * its /Matrix) onto the annotation's /Rect. An empty string for an annotation that is hidden
     * or has no normal appearance.
     */
    static String getFlattenedCode(PdfDictionary annotation, PdfDictionary resources) {
        PdfEntry flags = annotation.get("F");
        if (flags != null && flags.getObject().isNumber() && (flags.getObject().getNumber().intValue() & (HIDDEN | NO_VIEW)) != 0) {
            return "";
        }
        PdfEntry ap = annotation.get("AP");
        PdfEntry normal = ap == null || ap.getObject().getDictionary() == null ? null : ap.getObject().getDictionary().get("N");
        if (normal == null) {
            return "";
        }
        normal = normal.getObject();
        if (!normal.isStream() && normal.getDictionary() != null) {
            PdfEntry state = annotation.get("AS");
            normal = state == null || !state.getObject().isName() ? null : normal.getDictionary().get(state.getObject().getName());
            normal = normal == null ? null : normal.getObject();
        }
        PdfEntry rectEntry = annotation.get("Rect");
        if (normal == null || !normal.isStream() || rectEntry == null || rectEntry.getObject().getArray() == null) {
            return "";
        }
        PdfStream form = normal.toStream();
        double[] rect = numbers(rectEntry.getObject().getArray(), 4);
        double[] bbox = form.get("BBox") == null ? null : numbers(form.get("BBox").getObject().getArray(), 4);
        if (rect == null || bbox == null) {
            return "";
        }
        double[] m = form.get("Matrix") == null ? null : numbers(form.get("Matrix").getObject().getArray(), 6);
        Matrix matrix = m == null ? new Matrix() : new Matrix(m);
        Rectangle2 box = matrix.transformRect(new Rectangle2(Math.min(bbox[0], bbox[2]), Math.min(bbox[1], bbox[3]), Math.max(bbox[0], bbox[2]), Math.max(bbox[1], bbox[3])));
        double llx = Math.min(rect[0], rect[2]);
        double lly = Math.min(rect[1], rect[3]);
        double sx = box.getWidth() == 0 ? 1 : (Math.max(rect[0], rect[2]) - llx) / box.getWidth();
        double sy = box.getHeight() == 0 ? 1 : (Math.max(rect[1], rect[3]) - lly) / box.getHeight();
        PdfEntry xobjects = resources.get("XObject");
        PdfDictionary names;
        if (xobjects != null && xobjects.getObject().getDictionary() != null) {
            names = xobjects.getObject().getDictionary();
        } else {
            names = new PdfDictionary(resources);
            resources.put("XObject", names);
        }
        String name = ByteStringCodec.createUniqueKey(names, "FlattenedAnnot");
        names.put(name, form);
        return "q " + PdfPageFactory.formatNumber(sx) + " 0 0 " + PdfPageFactory.formatNumber(sy) + " "
                + PdfPageFactory.formatNumber(llx - sx * box.getLLX()) + " " + PdfPageFactory.formatNumber(lly - sy * box.getLLY())
                + " cm " + PdfPageFactory.formatName(name) + " Do Q ";
    }

    private static double[] numbers(PdfArray array, int count) {
        if (array == null || array.size() < count) {
            return null;
        }
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            PdfEntry value = array.get(i).getObject();
            if (!value.isNumber()) {
                return null;
            }
            values[i] = value.getNumber().doubleValue();
        }
        return values;
    }
}
