package com.belvovio.watermark.internal.pdf.internal.objects;

/**
 * What the security handlers need of a document: its file identifier and its encryption
 * dictionary (the trailer's /Encrypt entry), null when the document is not encrypted. A document
 * also holds objects: those it holds directly belong to no indirect object, so its reference is
 * null.
 */
public interface PdfDocument extends PdfOwner, ObjectContext {
    @Override
    default PdfIndirectReference getReference() {
        return null;
    }

    String getId();

    PdfDictionary getTrailerDictionary();

    /** The objects of the document as a whole (its indirect objects and trailer). */
    com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getDocument();

    /** The same as getDocument. */
    default com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRoot() {
        return getDocument();
    }

    /** The same as getObjects. */
    default IndirectObjects getObjectTable() {
        return getObjects();
    }

    /** The registry of the document's indirect objects: the same as getDocument. */
    default com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRegistry() {
        return getDocument();
    }

    /**
     * What the engine keeps about the document, by name (the reference counts of its objects
     * under "EngineDocument").
     */
    java.util.Map<String, Object> getContextMap();

    /** The indirect objects of the document. */
    IndirectObjects getObjects();

    /**
     * The fonts text of the document is set in where no page names them: the Font dictionary of
     * the interactive form's default resources (ISO 32000-1, 12.7.2, DR), or null.
     */
    default PdfDictionary getFontResources() {
        PdfDictionary trailer = getTrailerDictionary();
        PdfDictionary dictionary = trailer == null ? null : trailer.getDictionary();
        for (String key : new String[] {"Root", "AcroForm", "DR", "Font"}) {
            PdfEntry entry = dictionary == null ? null : dictionary.get(key);
            PdfEntry value = entry == null ? null : entry.getObject();
            dictionary = value == null || !value.isDictionary() ? null : value.getDictionary();
        }
        return dictionary;
    }
}
