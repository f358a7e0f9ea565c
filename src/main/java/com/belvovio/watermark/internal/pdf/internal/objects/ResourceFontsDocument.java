package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * A document as the font search sees it from a resource dictionary (a page's or a form's,
 * ISO 32000-1, 7.8.3): the document, whose fonts are those the resources name in their Font
 * dictionary (made there when the search adds one).
 */
public class ResourceFontsDocument implements PdfDocument {
    private final PdfDocument document;
    private final PdfDictionary resources;

    public ResourceFontsDocument(PdfDocument document, PdfDictionary resources) {
        this.document = document;
        this.resources = resources;
    }

    @Override
    public String getId() {
        return document.getId();
    }

    @Override
    public PdfDictionary getTrailerDictionary() {
        return document.getTrailerDictionary();
    }

    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument() {
        return document.getDocument();
    }

    @Override
    public java.util.Map<String, Object> getContextMap() {
        return document.getContextMap();
    }

    @Override
    public IndirectObjects getObjects() {
        return document.getObjects();
    }

    /** The Font dictionary of the resources, made where they have none. */
    @Override
    public PdfDictionary getFontResources() {
        PdfEntry fonts = resources.get("Font");
        PdfEntry value = fonts == null ? null : fonts.getObject();
        if (value != null && value.isDictionary()) {
            return value.getDictionary();
        }
        PdfDictionary created = new PdfDictionary(resources);
        resources.put("Font", created);
        return created;
    }
}
