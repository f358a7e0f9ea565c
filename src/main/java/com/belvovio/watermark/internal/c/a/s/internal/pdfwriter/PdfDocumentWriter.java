/*
 * Drives the writing of a whole PDF file. The constructor checks its arguments, builds the shared
 * context, object writer, resource registry, info and catalog objects, and writes the header.
 * Pages are opened and closed one at a time with beginPage and endPage, and each page object is
 * written when its page ends. The first page also creates the encryption dictionary and the
 * signature annotation when the options call for them. finish writes the resources, info, catalog,
 * cross-reference table and trailer, then runs the signing step over the output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.signing.SignatureSettings;
import com.belvovio.watermark.internal.c.a.s.internal.signing.Signature;
import com.belvovio.watermark.internal.c.a.s.internal.signing.SignatureWriter;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.EncryptionDictionary;
import com.belvovio.watermark.internal.core.export.system.internal.forms.AcroForm;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.watermark.internal.c.a.s.internal.util.StringUtils;
import com.belvovio.watermark.internal.c.a.s.internal.formatting.NumberFormatter;

public class PdfDocumentWriter {

    private DocumentProperties idInfo = new DocumentProperties();
    /**
     * Document ID hash, computed on first use and then reused, so the encryption dictionary and
     * the trailer get the same bytes.
     */
    private byte[] idBytes;
    private PdfObjectWriter writer;
    private boolean encrypted;

    private DocumentInfo infoObject;
    private DocumentCatalog rootObject;
    private CellFormatter currentPage;
    private FieldEndNode context;
    private PdfResourceRegistry resources;
    private EncryptionDictionary encryptDict;
    private boolean finished;
    private Signature signature;

    public PdfDocumentWriter(Stream stream, PdfSaveOptions options) {
        initialize(stream, options, false);
    }

    public final void finish() {
        // Repeated calls return at once, so the trailer and the signing step run only once.
        if (finished) {
            return;
        }

        // These objects must all be written before writeXref, which lists only the offsets
        // recorded by then.
        resources.writeResources(writer);
        infoObject.accept(writer);
        rootObject.accept(writer);
        writeTrailer(writer.writeXref());
        writer.writeLine("%%EOF");

        // Signing runs after %%EOF; it is handed the complete output stream and the object number
        // of the signature dictionary.
        if (signature != null) {
            SignatureWriter.sign(getOutputStream(), signature.getDictionary().getObjectNumber(), context.getOptions().getFontSet().getCertificate(), context.getOptions().getFontSet().getTextCompression());
        }

        if (encrypted) {
            writer.close();
        }

        finished = true;
    }

    public final void beginPage(float width, float height) {
        // Only one page may be open at a time; endPage must come first.
        if (currentPage != null) {
            throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
        }

        currentPage = new CellFormatter(context, width, height);
        // The page joins the tree before the two calls below, so their page-count checks of 1
        // succeed on the first page only.
        rootObject.getPages().add(currentPage.getReference());

        createEncryption();
        createSignature();
    }

    public final void beginPageBySize(FloatSize size) {
        beginPage(size.getWidth(), size.getHeight());
    }

    public final void endPage() {
        if (currentPage == null) {
            throw new InvalidOperationException("No page to end.");
        }

        currentPage.close();
        // close comes before write, and currentPage is cleared only after both succeed, so an
        // exception leaves the page open and beginPage still refuses.
        currentPage.write(writer);
        currentPage = null;
    }

    private void createEncryption() {
        if (!context.getOptions().hasEncryption()) {
            return;
        }

        // Runs only on the first page; the dictionary goes to the output at once, ahead of every
        // page object, since page objects are written at endPage.
        if (rootObject.getPages().getCount() != 1) {
            return;
        }

        encryptDict = new EncryptionDictionary(context, computeDocumentId());
        encryptDict.write(writer);
    }

    private void createSignature() {
        SignatureSettings settings = context.getOptions().getFontSet();
        // Without settings or a certificate, the document stays unsigned.
        if (settings == null || settings.getCertificate() == null) {
            return;
        }

        if (rootObject.getPages().getCount() != 1) {
            return;
        }

        signature = new Signature(getContext(), FloatRectangle.EMPTY.copy(), currentPage);
        currentPage.addAnnotation(signature);

        // Contents is filled with 32000 '0' characters and ByteRange with four zeros, as
        // placeholders ahead of the signing step in finish.
        signature.getDictionary().setContents(StringHelper.repeat('0', 32000));
        signature.getDictionary().setFilter("Adobe.PPKMS");
        signature.getDictionary().setSubFilter("adbe.pkcs7.sha1");
        signature.getDictionary().setByteRange("[0 0 0 0]");
        signature.getDictionary().setVersionMajor(settings.getCertificate().getValue(0, false));
        signature.getDictionary().setVersionMinor(settings.getCertificate().getValue(1, false));
        signature.getDictionary().setReason(settings.getReason());
        signature.getDictionary().setLocation(settings.getLocation());
        signature.getDictionary().setSigningTime(settings.getSigningDate().getValue());

        // Registered as a resource so that finish writes it, and set as the form's default
        // appearance.
        getResources().addResource(signature);
        getAnnotations().setDefaultAppearance(signature);
    }

    private void initialize(Stream stream, PdfSaveOptions options, boolean encrypted) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Options are validated before any state is built or any byte is written.
        options.validate();

        this.encrypted = encrypted;
        context = new FieldEndNode(this, options);
        writer = new PdfObjectWriter(stream);
        resources = new PdfResourceRegistry();
        infoObject = new DocumentInfo(context);
        rootObject = new DocumentCatalog(context);

        // The header is the first output, so every offset recorded later counts from it. PDF/A
        // gets version 1.4 plus a binary marker line, and other output gets 1.5.
        if (context.isPdfA()) {
            writer.writeLine("%PDF-1.4");
            // comment line of high-bit bytes marking the file as binary
            writer.writeByte((byte) (((byte) 37) & 255));
            writer.writeByte((byte) (((byte) 200) & 255));
            writer.writeByte((byte) (((byte) 201) & 255));
            writer.writeByte((byte) (((byte) 202) & 255));
            writer.writeByte((byte) (((byte) 203) & 255));
            writer.writeLine(StringHelper.empty);
        } else {
            writer.writeLine("%PDF-1.5");
        }
    }

    private void writeTrailer(int xrefOffset) {
        writer.writeLine("trailer");
        writer.beginDictionary();
        // /Size is the count of xref entries, which includes the free object 0.
        writer.writeNameInt("/Size", writer.getNextObjectNumber());
        writer.writeNameValue("/Info", infoObject.getReference());
        writer.writeNameValue("/Root", rootObject.getReference());
        if (context.getOptions().hasEncryption()) {
            writer.writeNameValue("/Encrypt", encryptDict.getReference());
        }
        // The same value appears twice, e.g. hex AB12 gives [<AB12><AB12>].
        if (context.isPdfA() || context.getOptions().hasEncryption()) {
            writer.writeNameValue("/ID", StringHelper.format("[<{0}><{0}>]", StringUtils.bytesToHex(computeDocumentId())));
        }

        writer.endDictionary();
        writer.writeNewline();
        writer.writeLine("startxref");
        // startxref is followed by the offset that writeXref returned.
        writer.writeLine(NumberFormatter.formatInt(xrefOffset));
    }

    private byte[] computeDocumentId() {
        if (idBytes != null) {
            return idBytes;
        } else {
            // Joins eight idInfo values with slashes, the last two as formatted dates, and hashes
            // the UTF-8 bytes of the result. Changes to idInfo after the first call leave the ID
            // unchanged.
            String idStr = StringHelper.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}", idInfo.getKeywords(), idInfo.getCategory(), idInfo.getManager(), idInfo.getAuthor(), idInfo.getSubject(), idInfo.getTitle(), NumberFormatter.formatDate(idInfo.getSecondaryMargin().getValue()), NumberFormatter.formatDate(idInfo.getTertiaryMargin().getValue()));
            idBytes = Color2.getInstance().computeHash(Encoding.getUTF8().getBytes(idStr));
        }

        return idBytes;
    }

    public final Stream getOutputStream() {
        return writer.getStream();
    }

    public final DocumentProperties getIdInfo() {
        return idInfo;
    }

    public final EncryptionDictionary getEncryptDict() {
        return encryptDict;
    }

    public final FieldEndNode getContext() {
        return context;
    }

    public final AcroForm getAnnotations() {
        return rootObject.getAcroForm();
    }

    public final CellFormatter getCurrentPage() {
        return currentPage;
    }

    public final PageInfo getPageInfo() {
        return getPageTree().getInfo();
    }

    public final PdfResourceRegistry getResources() {
        return resources;
    }


    public final AttributeIndex getPageTree() {
        return rootObject.getPages();
    }
}
