package com.belvovio.watermark.internal.c.a.pd.internal.docmodel;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.pd.internal.xref.PdfObjectKey;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.IndirectObjects;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfFile;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTree;

/**
 * A document at the level of its objects, as the PDF/A checks read and change it: its catalog
 * (ISO 32000-1, 7.7.2), its indirect objects, its version and page tree. It is also the file that
 * the objects the checks make belong to, and the file whose value is the catalog. Its objects are
 * those of the document's structure.
 */
public abstract class DocumentBase implements PdfDocument {
    private final PdfCore core;
    private PdfObjectKey objectKey;

    protected DocumentBase(PdfCore core) {
        this.core = core;
    }

    protected PdfCore getCore() {
        return core;
    }

    /** The file the catalog belongs to, which new objects of the catalog are made in. */
    public CatalogRef getCatalogRef() {
        return new CatalogRef();
    }

    /** The document catalog (7.7.2). */
    public com.belvovio.watermark.internal.c.a.pd.internal.structure.DocumentCatalog getCatalog() {
        return core.getCatalog();
    }

    /** The trailer dictionary (7.5.5). */
    public PdfDictionary getTrailer() {
        return core.getRoot().getTrailer();
    }

    /** The same as getObjectKey: the indirect objects a check walks. */
    public PdfObjectKey getStream() {
        return getObjectKey();
    }

    /** The indirect objects of the document. */
    public PdfObjectKey getObjectKey() {
        if (objectKey == null) {
            objectKey = new PdfObjectKey(core.getRoot());
        }
        return objectKey;
    }

    /** The PDF version of the document (7.5.2), as a string object. */
    public PdfReference getVersionInfo() {
        return new PdfReference(core.getRoot(), core.getRoot().getVersion());
    }

    /** The root of the page tree (7.7.3). */
    public PageTree getPageTree() {
        return core.getPageTree();
    }

    @Override
    public PdfIndirectReference getReference() {
        return null;
    }

    @Override
    public IndirectObjects getObjectTable() {
        return core.getRoot().getObjects();
    }

    @Override
    public String getId() {
        return core.getRoot().getId();
    }

    @Override
    public PdfDictionary getTrailerDictionary() {
        return core.getRoot().getTrailerDictionary();
    }

    @Override
    public PdfStructure getDocument() {
        return core.getRoot();
    }

    @Override
    public java.util.Map<String, Object> getContextMap() {
        return core.getRoot().getContextMap();
    }

    @Override
    public IndirectObjects getObjects() {
        return core.getRoot().getObjects();
    }

    /**
     * The file of the document as its catalog: the value is the catalog dictionary.
     */
    public class CatalogRef implements PdfFile {
        /** The catalog dictionary. */
        public PdfDictionary getValue() {
            return core.getRoot().getCatalog();
        }

        @Override
        public void writeStream(StreamFilter filter, PdfStream stream, Stream data) {
            core.getRoot().writeStream(filter, stream, data);
        }

        @Override
        public IndirectObjects getXref() {
            return core.getRoot().getXref();
        }

        @Override
        public PdfIndirectReference getReference() {
            return null;
        }
    }
}
