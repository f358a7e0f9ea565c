package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.DocumentCatalog;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.core.DocumentInfoWriter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTree;

/**
 * A PDF document at the level of its objects (ISO 32000-1, 7.5): the structure of its
 * indirect objects and trailer, written out as a whole file.
 */
public abstract class PdfCore implements Disposable {
    private PdfStructure root;

    protected PdfCore(PdfStructure root) {
        this.root = root;
    }

    /**
     * The document's objects; /Root of their trailer is the catalog.
     */
    public PdfStructure getRoot() {
        return root;
    }

    /** The document at the level of its objects, as the PDF/A checks read and change it. */
    public com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentImpl.Context getContext() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentImpl.Context(
                new com.belvovio.watermark.internal.c.a.pd.internal.docmodel.DocumentImpl(this));
    }

    /** The same as getRoot: the document's objects. */
    public PdfStructure getDocument() {
        return root;
    }

    /** The document catalog (7.7.2). */
    public DocumentCatalog getCatalog() {
        return new DocumentCatalog(root.getCatalog());
    }

    /** The root of the page tree (/Pages of the catalog, 7.7.3.2). */
    public PageTree getPageTree() {
        PdfEntry pages = root.getCatalog() == null ? null : root.getCatalog().get("Pages");
        return new PageTree(pages == null ? null : pages.getObject().getDictionary());
    }

    /**
     * The file identifier (/ID of the trailer, 14.4): an array of two byte strings, the
     * permanent and the changing identifier; null when the trailer has none.
     */
    public PdfArray getInfoRef() {
        PdfEntry id = root.getTrailer().get("ID");
        return id == null || !id.getObject().isArray() ? null : id.getObject().getArray();
    }

    /**
     * The document information dictionary (/Info of the trailer, 14.3.3), or null.
     */
    public PdfDictionary getInfoDictionary() {
        PdfEntry info = root.getTrailer().get("Info");
        return info == null ? null : info.getObject().getDictionary();
    }

    /**
     * The document information dictionary (14.3.3), which may be written.
     */
    public DocumentInfoWriter getInfo() {
        return new DocumentInfoWriter(root);
    }

    /**
     * True when the trailer names an encryption dictionary (7.6). A document read from an
     * encrypted file is held decrypted, without one.
     */
    public boolean isEncrypted() {
        return root.getTrailer().containsKey("Encrypt");
    }

    /**
     * Removes the document's encryption (ISO 32000-1, 7.6): a document read from an encrypted
     * file is held decrypted, so dropping the trailer's encryption dictionary makes it written
     * without one.
     */
    public void decrypt() {
        root.getTrailer().remove("Encrypt");
        root.setSourceEncryption(null);
    }

    /**
     * Writes the document as a whole PDF file to stream.
     */
    public void write(Stream stream) {
        if (encryption != null) {
            encryption.write(root, stream);
            return;
        }
        if (DocumentEncryption.writeAgain(root, stream, false)) {
            return;
        }
        new PdfFileWriter().write(root, stream);
    }

    private boolean linearized;

    /**
     * Whether the document is to be saved as a linearized file (ISO 32000-1, Annex F), which a
     * viewer can show the first page of before the rest is read: writeLinearized.
     */
    public void setLinearized(boolean value) {
        linearized = value;
    }

    /** Whether the document is to be saved as a linearized file. */
    public boolean isLinearized() {
        return linearized;
    }

    /**
     * Writes the document as a whole linearized PDF file to stream, encrypted where encrypt was
     * asked; a document without pages as write does.
     */
    public void writeLinearized(Stream stream) {
        if (encryption != null) {
            encryption.write(root, stream, true);
            return;
        }
        if (DocumentEncryption.writeAgain(root, stream, true)) {
            return;
        }
        LinearizedFileWriter.write(root, stream);
    }

    private DocumentEncryption encryption;

    /**
     * Makes the document be written encrypted by the standard security handler (ISO 32000-1 7.6.3)
     * with the passwords and permissions (the P bits of Table 22): algorithm 0 RC4 with a 40-bit
     * key, 1 RC4 with a 128-bit key, 2 AES-128, 3 AES-256 (revision 6 of ISO 32000-2). The PDF 2.0
     * handler (usePdf20) is AES-256: another algorithm with it throws EncryptionException.
     */
    public void encrypt(String userPassword, String ownerPassword, int permissions, int algorithm, boolean usePdf20) {
        if (usePdf20 && algorithm != 3) {
            throw new com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException(
                    "The PDF 2.0 security handler encrypts with AES-256 only.");
        }
        encryption = new DocumentEncryption(userPassword, ownerPassword, permissions, algorithm);
    }

    /**
     * The data of a stream with its filters undone where they are FlateDecode (7.4.4); the data
     * of other filters as it is stored.
     */
    public static byte[] decode(PdfStream stream) {
        return PdfFileReader.decode(stream, stream.getData());
    }

    @Override
    public void dispose() {
        root = null;
    }

    private StreamHolder streamHolder = new StreamHolder(null);

    /** The stream the document was read from (none for a new document). */
    public StreamHolder getStreamHolder() {
        return streamHolder;
    }

    /** Holds the stream the document was read from. */
    protected void setSourceStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        streamHolder = new StreamHolder(stream);
    }

    /** The file the document was read from, at the level of its objects: the same core. */
    public PdfCore getEngineFile() {
        return this;
    }

    /**
     * The standard security handler (ISO 32000-1, 7.6.3) of the document's encryption dictionary,
     * the Encrypt entry of its trailer; its file identifier is the first of the trailer's ID.
     */
    public com.belvovio.watermark.internal.pdf.internal.security.SecurityHandler getSecurityHandler() {
        return new com.belvovio.watermark.internal.pdf.internal.security.StandardSecurityHandler(root, root.getTrailer(), null);
    }
}
