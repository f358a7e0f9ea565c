package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.document.DocumentContext;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * What holds annotations (ISO 32000-1, 12.5): the document, which `PdfDocument2` and
 * `PdfDocument` implement, and which the annotation and form classes are built with.
 */
public interface Annotation extends Disposable {
    /**
     * The document at the level of its objects.
     */
    PdfCore getPdfCore();

    /** The same as getPdfCore. */
    default PdfCore getEngineDocument() {
        return getPdfCore();
    }

    /** Draws the annotations and form fields into the page contents and removes them. */
    void flatten();

    /** Removes the document's encryption (ISO 32000-1, 7.6). */
    void decrypt();

    /** The user access permissions (P entry of the encryption dictionary, Table 22). */
    int getPermissions();

    boolean isEncrypted();

    /** Whether a font the document names but the system lacks is replaced by another. */
    boolean isAbsentFontTryToSubstitute();

    /** Drops what the document keeps in memory that it can read again. */
    void freeMemory();

    /**
     * The document information dictionary (ISO 32000-1, 14.3.3: the Info entry of the trailer),
     * its entries by key; the name is the one the document classes and facades call it by.
     */
    DocumentInfoMap getOutlines();

    /**
     * The copier that brings objects of other documents into this one (resources of pages
     * taken over, with stubs for what is copied later); the document classes call it by this
     * name.
     */
    PdfObjectCopier getAcroForm();

    /** The settings the document's pages are laid out with. */
    ParagraphSettings getParagraphSettings();

    /** The file identifier of the document (14.4), or null when it has none. */
    StringPair getDocumentInfo();

    /** The pages of the document (the page tree, ISO 32000-1, 7.7.3). */
    PageCollection getPages();

    /** The interactive form of the document (12.7.2) with its fields. */
    AcroFormFieldCollection getAnnotations();

    /** The files embedded in the document (the EmbeddedFiles name tree, 7.11.4). */
    EmbeddedFileCollection getEmbeddedFiles();

    /**
     * The interactive form of the catalog (its AcroForm, 12.7.2, with the default resources): the
     * same as getAnnotations.
     */
    default AcroFormFieldCollection getCatalog() {
        return getAnnotations();
    }

    /** The same as getAnnotations. */
    default AcroFormFieldCollection getForm() {
        return getAnnotations();
    }

    /** The interactive form dictionary (12.7.2): the same as getAnnotations. */
    default AcroFormFieldCollection getAnnotationDict() {
        return getAnnotations();
    }

    /** The same as getPages. */
    default PageCollection getPageCollection() {
        return getPages();
    }

    /** The navigation of the document: its outline root. */
    default DocumentContext getDocumentContext() {
        return new DocumentContext(getPdfCore());
    }

    /** The same as getPdfCore. */
    default PdfCore getCore() {
        return getPdfCore();
    }

    /** The objects of the document: the same as getPdfCore().getRoot(). */
    default com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure getRoot() {
        return getPdfCore().getRoot();
    }

    /** The same as getAcroForm: the copier that brings objects of other documents into this one. */
    default PdfObjectCopier getEngine() {
        return getAcroForm();
    }
}
