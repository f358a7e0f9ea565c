package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import java.awt.Color;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;

public class WidgetAnnotation extends Annotation2 {

    private static final Logger logger = Logger.getLogger(WidgetAnnotation.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private int flags; // Ff flags are kept here while there is no document
    private Container2 resources;

    /**
     * Gets resources for this widget annotation which are especially the fonts
     * needed to display the /DA (default appearance string).
     * 
     * @return Returns the fonts.
     */
    public Container2 getResources() {
        return resources;
    }


    /**
     * Gets the parent field of this widget annotation.
     */
    public FormField getParentField() {
        return TypeConverter.convert(FormField.create((AnnotationSource) TypeConverter.convert(getDictionary().get("Parent"), AnnotationSource.class), (Annotation) null), FormField.class);
    }

    /**
     * Returns the AcroForm font resource name whose effective program name matches the given font;
     * the first match wins. If none matches, the form's font collection resolves the font and
     * supplies the name. Subsetting is switched off on the given font first, and form fields are
     * loaded on demand.
     */
    private String resolveFontName(final PdfFont font) {
        font.setSubset(false);
        String fontName = null;
        // Get the mapping of /AcroForm fonts to font names
        if (document.getForm().getFields() == null) {
            document.getForm().loadFields();
        }
        final Iterator<String> iter = document.getForm().getFields().getFonts().getBaseDictionary().getKeys().iterator();
        while (iter.hasNext()) {
            final String name = iter.next();
            final PdfFont formFont = document.getForm().getFields().getFonts().getFont(name);
            // A missing program or program name on either font surfaces as a NullPointerException,
            // which is turned into a PdfException asking for a local font path.
            try {
                if (!font.getEffectiveProgram().getName().equals(formFont.getEffectiveProgram().getName())) {
                    continue;
                }
                fontName = name;
            } catch (NullPointerException e) {
                logger.log(Level.INFO,"Exception occur",e);
                throw new PdfException("Font " + font.getEffectiveProgram().getName()
                        + " is not found. Use the Document.addLocalFontPath(path) to add a path to needed font.");
            }
            // Reached only after a match, so the first matching resource name is kept.
            break;
        }
        if (fontName == null) {
            // The one-element array carries the name back out of resolveFont.
            final String[] fontNameRef = {fontName};
            document.getForm().getFields().getFonts().resolveFont(font, fontNameRef);
            fontName = fontNameRef[0];
        }
        return fontName;

    }

    /**
     * Cache for getDefaultAppearance. It is reset to null whenever a new /DA is applied, so the
     * next read rebuilds it from the dictionary.
     */
    private AnnotationAppearance defaultAppearance = null;

    /**
     * Gets the default appearance string of this widget annotation.
     * 
     * @return Returns the defaultAppearance.
     */
    public AnnotationAppearance getDefaultAppearance() {

        // inheritable attribute
        // -> this dictionary, the first kid, the nearest ancestor field with one, the form
        if (defaultAppearance == null) {
            // Work is only done if DA field is accessed

            if (getDictionary().containsKey("DA")) {
                // Annotation Dictionary or Field Dictionary of a single field widget annotation
                defaultAppearance = new AnnotationAppearance(getDictionary().get("DA"));
            } else if (getDictionary().containsKey("Kids")) {
                // 0..n widget annotations; the first kid's DA is used
                if (this.getDictionary().get("Kids").isArray()) {
                    final PdfArray kids = getDictionary().get("Kids").asArray();
                    // An empty Kids array, or a first kid without /DA, leaves the value null so
                    // the ancestors and then the form's default below apply.
                    if (kids.size() > 0) {
                        PdfEntry field = kids.getItem(0);
                        if (field.isReference()) {
                            field = TypeConverter.convert(field.getReferenced().getObject(), PdfEntry.class);
                        }
                        if (field.isDictionary() && field.asDictionary().containsKey("DA")) {
                            defaultAppearance = new AnnotationAppearance(field.asDictionary().get("DA"));
                        }
                    }
                }
            }
            // DA is inheritable (ISO 32000-1, Table 222): where neither this dictionary nor its
            // first kid has one, the nearest ancestor field that has one gives it, at any depth.
            PdfDictionary ancestor = getDictionary();
            for (int depth = 0; defaultAppearance == null && ancestor != null && depth < 64; depth++) {
                PdfEntry parent = ancestor.get("Parent");
                if (parent == null) {
                    break;
                }
                // Parent may be stored directly or as an indirect reference.
                if (parent.isReference()) {
                    parent = parent.getReferenced().getEntry();
                }
                ancestor = parent.isDictionary() ? parent.asDictionary() : null;
                if (ancestor != null && ancestor.containsKey("DA")) {
                    defaultAppearance = new AnnotationAppearance(ancestor.get("DA"));
                }
            }
            // Then the document-wide default of the interactive form (its DA, ISO 32000-1 12.7.2,
            // Table 218).
            if (defaultAppearance == null && getDictionary().getRoot() != null
                    && getDictionary().getRoot().getAcroForm() != null) {
                PdfDictionary form = getDictionary().getRoot().getAcroForm().getFormDictionary();
                if (form != null && form.containsKey("DA")) {
                    defaultAppearance = new AnnotationAppearance(form.get("DA"));
                }
            }
            // Fallback when no /DA was found in this dictionary, the first kid or the parent.
            if (defaultAppearance == null) {
                defaultAppearance = new AnnotationAppearance(getDictionary());
            }
        }
        return defaultAppearance;
    }

    /**
     * Sets the defaultAppearance of this widget annotation.
     * 
     * @param defaultAppearance
     *            The DA to set.
     */
    public void applyDefaultAppearance(final AnnotationAppearance defaultAppearance) {
        // A missing font name is resolved from the appearance's annotation when it has one;
        // otherwise the appearance is written as it is.
        if (defaultAppearance.getFontName() == null) {
            if (defaultAppearance.getAnnotation() != null) {
                // try to resolve the font name, may not be possible
                defaultAppearance.setFontName(resolveFontName(defaultAppearance.getAnnotation()));
            }
        }

        AnnotationAppearance resolvedAppearance = defaultAppearance;
        final PdfDocument doc = ((PdfDocument) getDictionary().getRoot());

        getDictionary().put("DA", resolvedAppearance.toDictionaryEntry(doc));

        // Drop the cached value so later reads of getDefaultAppearance parse the newly stored /DA
        // instead of the old one.
        this.defaultAppearance = null;
        updateAppearances();

    }

    @Override
    public int getAnnotationType() {
        return 19;
    }

    /**
     * Sets the read-only flag (bit 1): the user may not change the value of the field.
     */
    public void setReadOnly(final boolean readOnly) {
        // Bit 1 of /Ff is the read-only flag.
        setFlagBits(1, readOnly);
    }

    WidgetAnnotation(AnnotationSource source, Annotation document) {
        super(source, document);
        resources = new Container2(getDocument());
        // Only a nonzero pending value is written, so an absent /Ff stays absent.
        if (flags != 0) {
            getDictionary().add("Ff", new PdfNameValue(flags));
        }
    }

    /** The objects of the document the widget's dictionary belongs to, or null before it has one. */
    com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
        return getDictionary() == null ? null : getDictionary().getRoot();
    }

    /** Builds the widget's appearance again (FormField does so for each of its widgets). */
    void updateAppearances() {
        regenerateAppearance(this);
    }

    /** While set, the appearance is not built again as the widget changes. */
    boolean _disableUpdateAppearance;

    /** The same as getAppearance: the appearance streams of the widget by name (12.5.5). */
    BridgeDictionary getAppearanceHolder() {
        return getAppearance();
    }

    /**
     * The rotation of the widget's appearance (MK /R, ISO 32000-1, Table 189) as a quarter-turn
     * code: 1 for 90, 2 for 180, 3 for 270 degrees counter-clockwise, 0 for none.
     */
    int getRotationCode() {
        PdfEntry mk = getDictionary().get("MK");
        PdfEntry r = mk != null && mk.isDictionary() ? mk.toDictionary().get("R") : null;
        if (r == null || r.toNumber() == null) {
            return 0;
        }
        int degrees = ((int) r.toNumber().toDouble() % 360 + 360) % 360;
        return degrees / 90;
    }

    /**
     * The background colour of the widget: the BG entry of its MK dictionary (ISO 32000-1,
     * Table 189), by its components; null without one.
     */
    DeviceColor getBackgroundColor() {
        PdfEntry mk = getDictionary().get("MK");
        PdfEntry bg = mk != null && mk.isDictionary() ? mk.toDictionary().get("BG") : null;
        if (bg == null || !bg.isArray() || bg.toArray().count() == 0) {
            return null;
        }
        PdfArray array = bg.toArray();
        double[] components = new double[array.count()];
        for (int i = 0; i < components.length; i++) {
            components[i] = array.getAt(i).toNumber().toDouble();
        }
        return new DeviceColor(components);
    }

    /**
     * The colour of the widget's text: that of its default appearance string (DA, ISO 32000-1,
     * 12.7.3.3), or null where the string sets none.
     */
    DeviceColor getForegroundColor() {
        AnnotationAppearance appearance = getDefaultAppearance();
        Color color = appearance == null ? null : appearance.getTextColor();
        return color == null ? null : DeviceColor.fromAwtColor(color);
    }

    /**
     * The quadding of the widget's variable text (Q, Table 222): 0 left, 1 centred, 2 right;
     * where the field has none, that of the interactive form (Table 218), else left.
     */
    int getAlignment() {
        PdfEntry q = getDictionary().get("Q");
        if (q == null && document != null && document.getPdfCore() != null && document.getPdfCore().getRoot() != null) {
            com.belvovio.watermark.internal.pdf.internal.forms.InteractiveForm form = document.getPdfCore().getRoot().getAcroForm();
            q = form == null ? null : form.getFormDictionary().get("Q");
        }
        return q != null && q.isNumber() ? q.toNumber().toInt() : 0;
    }

    /** The appearance characteristics of the widget (its MK dictionary, Table 189). */
    public AppearanceCharacteristics getCharacteristics() {
        return new AppearanceCharacteristics(this);
    }

    /** A new widget annotation on the page (Subtype Widget, ISO 32000-1, 12.5.6.19). */
    WidgetAnnotation(Page page, Rectangle2 box) {
        super(page, box);
        getDictionary().put("Subtype", new PdfBoolean("Widget"));
    }

    WidgetAnnotation() {
    }

    @Override
    void initialize(PdfDocument document, Rectangle2 box) {
        super.initialize(document, box);

        resources = new Container2(getDocument());
        getDictionary().add("Subtype", new PdfBoolean("Widget"));

        if (flags != 0) {
            getDictionary().add("Ff", new PdfNameValue(flags));
        }
        resources = new Container2(getDocument());

    }

    /**
     * Returns 0 when /Ff is missing. The entry must be a dictionary.
     */
    static int readFieldFlags(PdfEntry entry) {
        return ObjectProperties.getInt(entry.asDictionary(), "Ff", 0);
    }

    /**
     * Sets or clears the given bit mask in the field flags. With a document, /Ff is read, changed
     * and written back; without one, the mask accumulates in the flags field. Example: 0b101 with
     * bits 2 set gives 0b111, and clearing 2 from 0b111 gives 0b101.
     */
    void setFlagBits(int bits, boolean state) {
        if (getDocument() != null) {
            int flags = ObjectProperties.getInt(getDictionary(), "Ff", 0);
            getDictionary().put("Ff", state ? new PdfNameValue(flags | bits) : new PdfNameValue(flags & ~bits));
        } else {
            flags = state ? flags | bits : flags & ~bits;
        }
    }

    protected Appearance createWidgetAppearance(String name, Annotation2 annotationOfThis) {

        // Fetches or creates the named appearance stream, tags it with this document's object
        // number, fits its matrix and BBox to the rotated box, and clears its contents.
        // The /AP read and tagged here is the widget's own: the field's when field and widget
        // are one dictionary, the kid's when the widgets are the field's kids (12.7.3.1).
        Annotation2 widget = annotationOfThis;
        BridgeDictionary appearances = annotationOfThis.getAppearanceStates();
        AnnotationSource apState = null;
        if (widget.getDictionary().containsKey("AP")) {
            if (widget.getDictionary().get("AP").asDictionary() != null) {
                if (widget.getDictionary().get("AP").asDictionary().containsKey(name)) {
                    apState = widget.getDictionary().get("AP").asDictionary().get(name).getReferenced();
                }
            }
        }
        if (apState != null) {
            if (apState.asDictionary().containsKey("__aspose_annotation")) {
                // A stream tagged with a different object number belongs to another annotation, so
                // it is removed from this /AP instead of being reused.
                if (apState.asDictionary().get("__aspose_annotation").asNumeric().intValue() != widget.getDictionary().getObjectNumber()) {
                    widget.getDictionary().get("AP").asDictionary().remove(name);
                }
            } else {
                apState.asDictionary().put("__aspose_annotation", new PdfNameValue(widget.getDictionary().getObjectNumber()));
            }
        }
        Appearance ap = appearances.getValue(name);
        if (ap == null) {
            ap = Appearance.create(getDocument());
            ap.getResources().getFonts().add("Helv", "Helvetica");
            appearances.setValue(name, ap);
            // The new stream is tagged at once by reading the entry just stored under /AP.
            widget.getDictionary().get("AP").asDictionary().get(name).getReferenced().asDictionary().put("__aspose_annotation", new PdfNameValue(widget.getDictionary().getObjectNumber()));
        }

        // Rotate the box and place the result at zero coordinates
        Matrix m = Matrix.createRotation(Matrix.getAngle(getRotationCode()));
        // With a 90-degree rotation, a 100 x 20 box becomes 20 wide and 100 tall. E and F then
        // move its lower-left corner to the origin, so the BBox starts at 0,0.
        Rectangle2 rotatedBox = m.transformRect(new Rectangle2(0.0, 0.0, annotationOfThis.getBox().getWidth(), annotationOfThis.getBox().getHeight()));
        m.setE(-rotatedBox.getLLX());
        m.setF(-rotatedBox.getLLY());
        ap.setMatrix(m);
        ap.setBBox(new Rectangle2(0.0, 0.0, rotatedBox.getWidth(), rotatedBox.getHeight()));

        // Contents are emptied so the regenerated operators never append to old ones.
        clearContent(ap.getContents());

        return ap;
    }

    @Override
    void clearContent(OperatorCollection contents) {
        contents.clear();
    }

    @Override
    void regenerateAppearance(Annotation2 annotation) {
        // No work is done while updates are disabled or when no appearance is needed.
        if (_disableUpdateAppearance) {
            return;
        }

        if (!needsAppearance()) {
            return;
        }

        // Obtain and clear normal appearance
        Appearance ap = createWidgetAppearance("N", annotation);

        // The tracker end is in finally so the operation is closed even if content generation
        // throws.
        PdfDocument2.startOperation();
        try {

            // Setup configuration
            RenderContext __context = new Annotation2.RenderContext("N");

            // Append generated content
            ap.getContents().add(getAppearanceItems(__context, annotation));

        } finally {
            PdfDocument2.endOperation();
        }
    }

    /**
     * The background colour of the widget: that of its appearance characteristics (MK /BG, ISO
     * 32000-1, Table 189), else the annotation colour (C, Table 164), else null.
     */
    DeviceColor buildBackground() {
        DeviceColor background = getBackgroundColor();
        if (background != null) {
            return background;
        }
        return this.getDictionary().containsKey("C") ? getColor() : null;
    }
}
