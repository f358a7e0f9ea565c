/*
 * Drives writing a whole PDF to a stream. The constructor validates the options, creates the
 * shared document context, the low-level writer, the cross-reference table, the info dictionary
 * and the catalog, then writes the header. Pages are written one at a time between beginPage and
 * endPage. close writes the info dictionary, the catalog with everything it refers to, the
 * cross-reference table and the trailer. When encryption is on, the encryption dictionary is
 * written as the first page begins, using an identifier hashed from the document info. That
 * identifier is cached and reused for the trailer /ID.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto.Md5Hasher;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.format.NumberText;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.Encoding;

public class PdfDocumentWriter {
    private PdfWriter writer;
    private DocumentContext context;
    private PdfPage currentPage;
	/**
	 * Document properties, edited through getInfo, that computeFileId hashes. Once the identifier
	 * is cached, later edits no longer change it.
	 */
	private com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo info =
			new com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo();
	private boolean encrypted;
	private EncryptionDictionary encryption;
	private DocumentCatalog catalog;
	private boolean finished;
	private XrefTable xref;
	private InfoDictionary infoDictionary;
	private byte[] fileId;

	public PdfDocumentWriter(com.belvovio.watermark.internal.io.ImageStream stream, PdfSaveOptions options) {
		this.initialize(stream, options, false);
	}
	
	/**
	 * finished makes a second call do nothing.
	 */
	public void close() {
		if (this.finished) {
			return;
		}
		// The cross-reference table lists every object, so it follows the last one; the trailer's
		// startxref gives its offset.
		infoDictionary.write(writer);
		catalog.write(writer);
		// The offset is captured before the table is written so the trailer's startxref can point
		// to it.
		int xrefOffset = writer.getOffset();
		xref.write(writer);
		writeTrailer(xrefOffset);
		writer.writeLine("%%EOF");
		if (encrypted) {
			writer.finish();
		}
		finished = true;
	}
	
	/**
	 * Only one page may be open at a time. The page is added to the page tree before
	 * initEncryption, so on the first page the count is already 1.
	 */
	public void beginPage(float width, float height) {
		if (currentPage != null) {
            throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
        }
        currentPage = new PdfPage(context, width, height);
        catalog.getPages().addPage(currentPage.getReference());
        initEncryption();
        onPageStarted();
	}
	
	public void beginPage(SizeF size) {
        beginPage(size.getWidth(), size.getHeight());
    }
	
	/**
	 * The page is completed and written only here. Clearing currentPage is what allows the next
	 * beginPage.
	 */
	public void endPage() {
		if (currentPage == null) {
            throw new InvalidOperationException("No page to end.");
        }
        currentPage.complete();
        currentPage.write(writer);
        currentPage = null;
	}
	
	private void initEncryption() {
        if (!context.getSecurityOptions().isEncrypted()) {
            return;
        }

        // The dictionary is built only when the page count is exactly 1, during the first
        // beginPage. It is therefore written once, before any page object.
        if (catalog.getPages().getCount() != 1) {
            return;
        }

        encryption = new EncryptionDictionary(context, computeFileId());
        encryption.write(writer);
    }

    private void onPageStarted() {
    }
    
	/**
	 * Both arguments are null-checked before options.validate runs. The context receives this
	 * writer. PDF/A output gets a 1.4 header plus a binary marker line, and other output gets a
	 * 1.5 header.
	 */
	private void initialize(com.belvovio.watermark.internal.io.ImageStream stream, PdfSaveOptions options, boolean encrypted) {
		if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        options.validate();
        this.encrypted = encrypted;
        context = new DocumentContext(this, options);
        this.writer = new PdfWriter(stream);
        xref = new XrefTable();
        infoDictionary = new InfoDictionary(context);
        catalog = new DocumentCatalog(context);
        if (context.isPdfA()) {
            // Binary marker comment: '%' followed by four bytes above 127.
            writer.writeLine("%PDF-1.4");
            writer.writeByte((byte)'%');
            writer.writeByte((byte)200);
            writer.writeByte((byte)201);
            writer.writeByte((byte)202);
            writer.writeByte((byte)203);
            writer.writeLine(ErrorCodes.EMPTY);
        } else {
            writer.writeLine("%PDF-1.5");
        }
	}
	
	/**
	 * /Size is the writer's object count. /ID repeats the same identifier in both slots and is
	 * written for PDF/A or encrypted output. startxref is followed by the table's offset.
	 */
	private void writeTrailer(int xrefOffset) {
		writer.writeLine("trailer");
        writer.beginDictionary();
        writer.writeEntry("/Size", writer.getObjectCount());
        writer.writeEntry("/Info", infoDictionary.getReference());
        writer.writeEntry("/Root", catalog.getReference());
        if (context.getSecurityOptions().isEncrypted()) {
            // encryption is assigned only in initEncryption, so when encryption is on, at least
            // one page must have begun before close.
            writer.writeEntry("/Encrypt", encryption.getReference());
        }
        if (context.isPdfA() || context.getSecurityOptions().isEncrypted()) {
            writer.writeEntry("/ID", ErrorCodes.format("[<{0}><{0}>]", new Object[]{StreamUtils.bytesToHex(computeFileId())}));
        }
        writer.endDictionary();
        writer.endTrailer();
        writer.writeLine("startxref");
        writer.writeLine(NumberText.toText(xrefOffset));	
	}
	
	/**
	 * Hashes with MD5 the eight info fields, joined by slashes with dates given as tick counts.
	 * The result is cached in fileId, so the encryption dictionary and the trailer /ID use the
	 * same bytes.
	 */
	private byte[] computeFileId() {
        if (fileId != null) {
            return fileId;
        }
        String fileParams =
            ErrorCodes.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
                new Object[]{info.getTitle(),
                info.getAuthor(),
                info.getSubject(),
                info.getKeywords(),
                info.getCreator(),
                info.getProducer(),
                NumberText.toText(info.getCreationDate().getTicks()),
                NumberText.toText(info.getModificationDate().getTicks())});
        fileId = new Md5Hasher().computeHash(Encoding.getDefault().getBytes(fileParams));
        return fileId;
	}
	
	public com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo getInfo() {
		return info;
	}
	
	public EncryptionDictionary getEncryption() {
		return encryption;
	}
	
	DocumentContext getContext() {
		return context;
	}
	
	public PdfPage getCurrentPage() {
		return currentPage;
	}
	
	/**
	 * Resources belong to the page tree rather than to a single page.
	 */
	PageResources getResources() {
        return getPageTree().getResources();
    }
	
	XrefTable getXref() {
        return xref;
    }
    
	PageTree getPageTree() {
		return catalog.getPages();
	}
}
