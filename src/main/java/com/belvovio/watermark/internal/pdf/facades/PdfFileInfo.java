package com.belvovio.watermark.internal.pdf.facades;

import com.belvovio.watermark.internal.pdf.DocumentInfoMap;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.security.SecurityHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The facade of document analyzer.
 */
public final class PdfFileInfo extends PdfFacade {
    private static final Logger logger = Logger.getLogger(PdfFileInfo.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    private String errorReason = null;
    private Map<String, String> info;
    private boolean encryptedFlag = false;
    private String fileName;
    private InputStream stream;
    private boolean isOpened;

    /**
     * Load failures are recorded, not thrown. A PdfException is caught first and means an
     * encrypted PDF that could not be opened, so isOpened stays true. Any other runtime exception
     * means the input is not a PDF.
     */
    @Override
    protected void openDocument(Stream stream, String password) {
        try {
            super.openDocument(stream, password);
            loadInfo();
        } catch (PdfException e) {
            logger.log(Level.INFO, "Exception occur", e);
            errorReason = e.getMessage();
            encryptedFlag = true;
            isOpened = true;
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            errorReason = e.getMessage();
            isOpened = false;
        }
    }

    /**
     * Keeps only the non-predefined entries. A page cache of 1 holds at most one page in memory.
     */
    private void loadInfo() {
        checkInitialized();

        isOpened = true;

        info = new HashMap<String, String>();

        for (Object item : getDocument().getOutlines()) {
            Map.Entry pair = (Map.Entry) item;
            if (!DocumentInfoMap.isPredefinedKey((String) pair.getKey())) {
                info.put((String) pair.getKey(), (String) pair.getValue());
            }
        }

        getDocument().getPages().setCacheSize(1);
    }

    @Override
    protected void checkInitialized() {
        // Appends the file name and the failure reason when they are known.
        if (document == null) {
            String message = "PdfFileInfo is not initialized. Use constructors with parameters or properties for " +
                    "initialization.";
            if (fileName != null) {
                message = Strings.concat(message, Strings.concat(new String[]{" (File: ", fileName, ")"}));
            }

            if (errorReason != null) {
                message = Strings.concat(message, Strings.concat(new String[]{" (Reason: ", errorReason, ")"}));
            }

            throw new InvalidOperationException(message);
        }
    }

    /**
     * Gets a value indicating whether this PdfFileInfo object is encrypted.
     *
     * @return true if this PdfFileInfo object is encrypted; otherwise, false.
     */
    public boolean isEncrypted() {
        // Answered without a document, because document is null after a PdfException.
        if (encryptedFlag) {
            return true;
        }

        checkInitialized();

        return getDocument().isEncrypted();
    }

    /**
     * Gets a value indicating whether this PdfFileInfo object represents a PDF file or not.
     *
     * @return true if this PdfFileInfo object represents a PDF file; otherwise, false.
     */
    public boolean isPdfFile() {
        return isOpened;
    }

    public PdfFileInfo() {
    }

    /**
     * Initializes a new instance of the <see cref="PdfFileInfo"/> class.
     *
     * @param inputStream The stream containing the PDF file.
     */
    public PdfFileInfo(InputStream inputStream) {
        this(inputStream, null);
    }

    /**
     * Initializes a new instance of the <see cref="PdfFileInfo"/> class.
     *
     * @param inputStream The stream containing the PDF file.
     * @param password    The password for the PDF.
     */
    public PdfFileInfo(InputStream inputStream, String password) {
        // Binds immediately, and failures are stored rather than thrown.
        this.stream = inputStream;
        bindPdf(inputStream, password);
    }

    /**
     * Gets the password type of the document.
     *
     * @return 0 if the document is not encrypted, 1 if the security handler accepts the file id as password,
     * 2 for other encrypted documents, 3 if opening the document failed with a PdfException.
     */
    public int getPasswordType() {
        // Checked first because there is no document in this state.
        if (encryptedFlag) {
            return 3;
        } else if (isEncrypted() && getDocument() != null) {
            SecurityHandler security = getDocument().getEngineDocument().getEngineFile().getSecurityHandler();
            // Type 1 means the file id is accepted as the password.
            if (security.checkPassword(security.getFileId())) {
                return 1;
            }

            return 2;
        }

        return 0;
    }

    /**
     * Gets a value indicating whether document has open password.
     *
     * @return true if open password is set; otherwise, false.
     */
    public boolean hasOpenPassword() {
        // security is null only without a document, which yields type 3 or an exception. Cases 1
        // and 2 therefore always have it.
        SecurityHandler security = getDocument() != null ?
                getDocument().getEngineDocument().getEngineFile().getSecurityHandler() : null;
        boolean retValue;
        switch (getPasswordType()) {
            case 0:
                retValue = false;
                break;
            case 1:
                // An empty file id does not count as an open password.
                retValue = !Strings.equals(security.getFileId(), Strings.EMPTY);
                break;
            case 2:
                // An open password exists if the empty password is rejected.
                retValue = !security.checkPassword(Strings.EMPTY);
                break;
            case 3:
                retValue = true;
                break;
            default:
                retValue = false;
                break;
        }

        return retValue;
    }

    @Override
    public void close() {
        // Resets every flag so a later bind starts from a clean state and isPdfFile reads false.
        super.close();
        this.stream = null;
        this.fileName = null;
        this.info = null;
        this.isOpened = false;
        this.encryptedFlag = false;
        this.errorReason = null;
    }

    @Override
    public void dispose() {
        close();
    }
}
