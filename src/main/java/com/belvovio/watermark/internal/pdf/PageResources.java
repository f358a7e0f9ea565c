package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.p22.PdfRootObject;
import com.belvovio.watermark.internal.pdf.internal.p34.AttributeIndex;
import com.belvovio.watermark.internal.pdf.internal.p34.ResourceEntry;
import com.belvovio.watermark.internal.pdf.internal.p34.ResourceRegistry;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Content resources dictionary. Stores references to fonts, images, external graphics.
 */
public final class PageResources {
    private static final Logger logger = Logger.getLogger(PageResources.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private boolean fontCached = false;
    private boolean formCached = false;
    private boolean xObjectCached = false;
    private ImageCollection formXObjectCache;
    private FormCollection xObjectCache;
    private Object xObjectLock = new Object();
    private Object formLock = new Object();
    private Object fontLock = new Object();
    AttributeIndex getFontData() {
        return fontData;
    }

    /**
     * The document that holds the resources dictionary, found through the owners of its
     * containing arrays and dictionaries; null when no document holds it.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument getDocumentPart() {
        if (dictionary == null) {
            return null;
        }
        com.belvovio.watermark.internal.pdf.internal.objects.PdfOwner current = dictionary.getOwner();
        while (current instanceof PdfEntry) {
            current = ((PdfEntry) current).getOwner();
        }
        return current instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument
                ? (com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) current : null;
    }

    /**
     * Underlying resources dictionary.
     */
    public PdfDictionary getDictionary() {
        return dictionary;
    }


    private PdfFontCollection fontCache;
    private final int NONE = -1;
    private final int ON = 1;
    private final int OFF = 0;
    private int visibilityState = OFF;
    OperatorCollection getParent() {
        return parent;
    }

    void setParent(OperatorCollection parent) {
        this.parent = parent;
    }

    OperatorCollection parent = null;


    void invalidateXObjectCache() {
        this.xObjectCached = false;
        this.xObjectCache = null;
    }

    void invalidateCache() {
        this.xObjectCached = false;
        this.xObjectCache = null;
    }

    /**
     * On the first call, an empty XObject dictionary is created if the entry is missing, so the
     * collection always wraps a real dictionary. Later calls return the same instance until
     * invalidateXObjectCache or invalidateCache clears it.
     */
    public FormCollection getXObjects() {
        if (!this.xObjectCached) {
            this.xObjectCached = true;
            synchronized (this.xObjectLock) {
                if (!this.getDictionary().hasKey("XObject")) {
                    getDictionary().set("XObject",
                            new PdfCopyContext(((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) this.getDictionary().getRoot())));
                }
                if (this.getDictionary().hasKey("XObject")) {
                    PdfDictionary xObjectDictionary = this.getDictionary().getEntry("XObject").asDictionary();
                    xObjectCache = new FormCollection(this, xObjectDictionary);
                }
            }
        }

        return xObjectCache;
    }

    /**
     * Reads the same XObject dictionary as getXObjects but wraps it in an ImageCollection, with
     * its own flag and lock. Invalidating the XObject cache does not reset this one.
     */
    public ImageCollection getFormXObjects() {

        if (!formCached) {
            formCached = true;
            synchronized (formLock) {
                if (!this.getDictionary().hasKey("XObject")) {
                    getDictionary().set("XObject",
                            new PdfCopyContext(((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) this.getDictionary().getRoot())));
                }

                if (this.getDictionary().hasKey("XObject")) {
                    PdfDictionary xObjectDictionary = this.getDictionary().getEntry("XObject").asDictionary();
                    formXObjectCache = new ImageCollection(this, xObjectDictionary);
                }
            }
        }
        return formXObjectCache;
    }

    /** The same as getDictionary. */
    public PdfDictionary getResourceDictionary() {
        return getDictionary();
    }

    /** The same as getXObjects. */
    public FormCollection getForms() {
        return getXObjects();
    }

    /** The same as getFormXObjects. */
    public ImageCollection getImages() {
        return getFormXObjects();
    }

    /** The fonts of the resources (the same as getFonts): a text drawn as paths needs none of them. */
    public PdfFontCollection getEmbedded() {
        return getFonts();
    }

    /** The same as getFontCache. */
    public PdfFontCollection getFonts() {
        return getFontCache();
    }

    /** The operators these resources serve: the same as getParent. */
    OperatorCollection getContents() {
        return getParent();
    }

    public PdfFontCollection getFont(boolean create) {
        if (!this.getDictionary().hasKey("Font") && create) {
            PdfCopyContext fontEntry = new PdfCopyContext(
                    ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) this.getDictionary().getRoot()));
            this.getDictionary().set("Font", fontEntry);
            // The Font entry was just added, so clearing the flag makes getFontCache rebuild
            // instead of returning a collection built before the entry existed.
            fontCached = false;
        }
        return getFontCache();
    }


    /** Puts a Font dictionary in the resources where they have none (the same as getFont(true)). */
    public void ensureCreated() {
        getFont(true);
    }

    /** Puts a Font dictionary in the resources where they have none and create is set; the same as getFont. */
    public PdfFontCollection createFonts(boolean create) {
        return getFont(create);
    }

    /** The resource names of the fonts (the keys of the Font dictionary, 7.8.3), or null without one. */
    public java.util.Set<String> getFontNames() {
        PdfEntry fonts = dictionary == null ? null : dictionary.get("Font");
        PdfDictionary fontDictionary = fonts == null || fonts.getObject() == null ? null : fonts.getObject().getDictionary();
        return fontDictionary == null ? null : fontDictionary.keys();
    }

    /**
     * Font collection.
     */
    public PdfFontCollection getFontCache() {
        // A cached collection is returned only when it is non-null and the flag is set. The
        // collection is built from fontData, which was captured when these resources were
        // constructed.
        synchronized (fontLock) {
            if (this.fontCache != null && fontCached) {
                return this.fontCache;
            }

            // With no Font key, fontCache keeps its previous value, which may be null. The flag is
            // still set, so later calls return that value without checking again.
            if (dictionary.hasKey("Font"))
            {
                try {
                    long offset = 0;
                    this.fontCache = new PdfFontCollection(fontData);
                } catch (RuntimeException e) {
                    // If construction fails, the exception is only logged and the previous
                    // fontCache, possibly null, is returned.
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }
            fontCached = true;
            return this.fontCache;
        }
    }

    /**
     * Owner of these resources.
     */
    Annotation getOwner() {
        return this.owner;
    }

    PdfDictionary dictionary = null;
    public AttributeIndex fontData;
    private Annotation owner;

    /** The same as fontResources. */
    public com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument fonts;

    /** The document as the font search sees it from these resources (its fonts: the Font dictionary here); null without one. */
    public com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument fontResources;

    /** The resources as the text elements of a content stream use them; null without a dictionary. */
    public com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources document;

    /**
     * Creates new PageResources instance from a resources dictionary.
     */
    private PageResources(Annotation owner, PdfDictionary dictionary) {
        this.dictionary = dictionary;

        // A null dictionary leaves fontData and owner null, so font lookups on such an instance
        // have no data to use.
        if (dictionary == null)
        {
            return;
        }
        this.fontData = PdfPageFactory.createFontData(dictionary);
        this.owner = owner;
        this.document = new com.belvovio.watermark.internal.shaded.engine.pdf.internal.resources.PdfResources(dictionary);
        this.fonts = this.fontResources = getDocumentPart() == null ? null
                : new com.belvovio.watermark.internal.pdf.internal.objects.ResourceFontsDocument(getDocumentPart(), dictionary);

    }

    /**
     * Gets the resources of a page, reusing a cached instance when available.
     */
    static PageResources getResources(Page page) {
        // Locking on the document makes the cache lookup and the cache insert below one step, so
        // two threads cannot create separate instances for the same reference.
        synchronized (page.document) {
            PdfEntry pageEntry = null;
            PdfEntry resourcesEntry = null;
            pageEntry = TypeConverter.convert(
                    page.pageObject.getRootObject(), PdfRootObject.class).getEntry("Resources");

            AnnotationSource reference = pageEntry.getReference();

            resourcesEntry = pageEntry.asDictionary().getEntry("Resources");
            if (resourcesEntry == null || resourcesEntry.asDictionary() == null) {
                // A page without resources (ISO 32000-1, Table 30), or whose Resources is a
                // reference to an object the file lacks (null, 7.3.10), is given an empty resource
                // dictionary of its own, which what is drawn on it registers its resources in.
                pageEntry.asDictionary().put("Resources", new PdfDictionary(pageEntry.asDictionary()));
                resourcesEntry = pageEntry.asDictionary().getEntry("Resources");
            }
            // A Resources entry stored by reference takes priority over the page entry's own
            // reference as the cache key.
            if (resourcesEntry.isReference()) {
                reference = resourcesEntry.getReference();
            }

            if (reference != null) {
                PageResources resources = ((PdfDocument2) page.document)
                        .getCachedResources(reference);

                if (resources != null) {
                    return resources;
                }
            }


            // Cache miss. The new instance draws into the page contents, and it is cached and
            // registered only when there is a reference to key it by. A direct dictionary gets a
            // fresh instance on every call.
            PageResources resources = new PageResources(page.document, resourcesEntry.asDictionary());
            resources.setParent(page.getContents());
            if (reference != null) {
                ((PdfDocument2) page.document).cachePage(reference, resources);
                TypeConverter.convert(
                        page.pageObject.getResourceRegistry(), ResourceRegistry.class)
                        .register(new ResourceEntry(
                                resourcesEntry.asDictionary()));
            }
            return resources;
        }
    }

    /**
     * Drops the cached resources of a page.
     */
    static void removeResources(Page page) {
        PdfEntry pageEntry = null;
        pageEntry = TypeConverter.convert(page.pageObject, PdfEntry.class);

        // Uses the same key choice as getResources, so the entry cached there is the one removed
        // here. Pages without a Resources key are left untouched.
        if (pageEntry.asDictionary().hasKey("Resources")) {
            PdfEntry resourcesEntry = null;
            resourcesEntry = pageEntry.asDictionary().getEntry("Resources");

            AnnotationSource reference = null;

            if (pageEntry.getReference() != null) {
                reference = pageEntry.getReference();
            }
            if (resourcesEntry.getReference() != null) {
                reference = resourcesEntry.getReference();
            }
            ((PdfDocument2) page.document)
                    .removePageCache(reference);
            page.clearResources();
        }
    }

    /**
     * Creates a new PageResources from an existing resources dictionary.
     */
    static PageResources create(Annotation owner, AttributeIndex fontData) {
        return new PageResources(owner, fontData);

    }

    /**
     * Gets the default resources (DR) of the AcroForm.
     */
    public static PageResources forAnnotation(AcroFormFieldCollection fields) {
        PdfEntry entry = null;
        entry = fields.getDocument().getPdfCore().getCatalog().getAcroForm().getEntry("DR");

        // Only an indirect DR entry can be shared through the document cache. A direct DR
        // dictionary yields a new instance each time.
        if (entry.isReference()) {
            PageResources resources = ((PdfDocument) fields.getDocument()).getCachedResources(entry.getReference());

            if (resources != null) {
                return resources;
            }
        }


        PageResources resources = new PageResources(fields.document, entry.asDictionary());

        if (entry.isReference()) {
            ((PdfDocument) fields.getDocument()).cachePage(entry.getReference(), resources);
        }
        return resources;
    }

    /**
     * Gets the resources dictionary of a form XObject, creating it if missing.
     */
    public static PageResources forForm(com.belvovio.watermark.internal.c.a.pd.Appearance form) {
        PdfEntry entry = null;
        entry = form.getSource().getDictionary().getEntry("Resources");

        // A form without Resources gets a new dictionary with empty XObject and Font
        // subdictionaries, so later lookups of either key succeed.
        if (entry == null) {
            //Add the resource now.
            entry = new PdfCopyContext(
                    ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) form.getSource().getRoot()));
            form.getSource().getDictionary().set("Resources", entry);

            PdfCopyContext xObjects = new PdfCopyContext(
                    ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) form.getSource().getRoot()));
            PdfCopyContext fonts = new PdfCopyContext(
                    ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) form.getSource().getRoot()));

            entry.asDictionary().set("XObject", xObjects);
            entry.asDictionary().set("Font", fonts);
        }


        // Caching needs both a reference and a page document. Otherwise every call builds a new
        // instance over the same dictionary.
        if (entry.isReference() && form.getOwner() != null) {
            PageResources resources = ((PdfDocument) form.getOwner()).getCachedResources(entry.getReference());

            if (resources != null) {
                return resources;
            }
        }

        PageResources resources = new PageResources(form.getOwner(), entry.asDictionary());
        resources.setParent(form.getOperators());
        if (entry.isReference() && form.getOwner() != null) {
            ((PdfDocument) form.getOwner()).cachePage(entry.getReference(), resources);
        }
        return resources;
    }

    void setVisibilityState(boolean state) {

        // true maps to ON (1) and false to NONE (-1). OFF (0) appears only as the initial value.
        visibilityState = state ? ON : NONE;
    }

    private AnnotationSource fieldDictionary;

    void setFieldDictionary(AnnotationSource fieldDictionary) {
        this.fieldDictionary = fieldDictionary;
    }
}
