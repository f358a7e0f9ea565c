/*
 * Builds one PasswordEncryptor from the document's dictionary and its P number, and uses that same
 * instance for both encrypting and decrypting. The constructor stores the document and trailer
 * first because createEncryptor reads both. ensureFileId is a separate static helper that gives a
 * trailer an ID array when it has none.
 */
package com.belvovio.watermark.internal.pdf.internal.security;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.text.ByteStringCodec;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StandardSecurityHandler extends SecurityHandlerBase {
    private static final Logger logger = Logger.getLogger(StandardSecurityHandler.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    public StandardSecurityHandler(PdfDocument trailerable, PdfDictionary trailer, String fileId) {
        super();
        if (trailerable == null) {
            throw new ArgumentNullException("trailerable");
        }
        if (trailer == null) {
            throw new ArgumentNullException("trailer");
        }
        setTrailerable(trailerable);
        setTrailer(trailer);
        if (fileId != null) {
            setFileId(fileId);
        }

        // Decryptor and encryptor share one instance; a null result leaves the handler passing all
        // data through unchanged.
        setDecryptor(createEncryptor());
        setEncryptor(getDecryptor());
    }

    public static void ensureFileId(PdfDictionary trailer) {
        PdfArray arr = trailer.containsKey("ID") ? trailer.get("ID").getArray() : null;
        // A missing or empty ID array is replaced; an existing non-empty one is kept.
        if (arr == null || arr.size() == 0) {
            trailer.remove("ID");
            String fileId = ByteStringCodec.encode(generateFileId());
            // Both array elements carry the same generated value.
            trailer.put("ID", new PdfArrayImpl(trailer, new PdfEntry[]{new PdfReference(trailer, fileId), new PdfReference(trailer, fileId)}));
        }
    }

    public PasswordEncryptor createEncryptor() {
        PdfDictionary encryptionDict = getTrailerable().getTrailerDictionary();
        // No dictionary means no encryption, so callers get null rather than an exception.
        if (encryptionDict == null) {
            return null;
        }

        byte[] id = null;
        if (getTrailer().containsKey("ID")) {
            // Only the first ID element is used, decoded to bytes; without an ID the encryptor
            // receives null.
            id = ByteStringCodec.decode(getTrailer().get("ID").getArray().get(0).getString().getValue());
        }

        PdfEntry pItem = encryptionDict.get("P");
        if ((pItem != null) && (pItem.isNumber())) {
            PasswordEncryptor passwordEncryptor;

            int p = pItem.getNumber().intValue();
            long pnumber = pItem.getNumber().longValue();

            try {
                // keep the low 12 bits of P, then shift the value down by 4096
                p = (int) ((((pnumber << 20) & 0x00000000FFFFFFFFL) >> 20) & 0x00000000FFFFFFFFL);
                p -= 4096;

                passwordEncryptor = new PasswordEncryptor(getTrailerable(), id, (int)p, getFileId());
            } catch (PdfException e) {
                logger.log(Level.INFO, "Exception occur", e);
                // If the constructor rejects the adjusted value, it is retried with the raw P, but
                // the encryption data below still records the adjusted value.
                passwordEncryptor = new PasswordEncryptor(getTrailerable(), id, (int)(pnumber), getFileId());
            }

            setEncryptionData(new StandardEncryptionData(p));
            return passwordEncryptor;
        } else {
            // A missing or non-numeric P is not supported.
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setEncrypted(boolean value) {
        // Turning encryption on builds a new encryptor from the dictionary; turning it off clears
        // only the encryptor, so decryption keeps working.
        setEncryptor(value ? createEncryptor() : null);
    }
}
