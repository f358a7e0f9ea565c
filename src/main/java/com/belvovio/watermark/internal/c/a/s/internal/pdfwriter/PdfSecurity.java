package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.cache.PageCacheEntry;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.EncryptionDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.encryption.Encryptor;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * The security of a document being written: whether it is encrypted and the key of each indirect
 * object (ISO 32000-1, 7.6.2, Algorithm 1), made from the file key of the document's encryption
 * dictionary.
 */
public class PdfSecurity {

    private final FieldEndNode document;

    public PdfSecurity(FieldEndNode document) {
        this.document = document;
    }

    public final boolean isEncrypted() {
        return document.getOptions().hasEncryption();
    }

    /**
     * The encryptor that image data is passed through before it is stored in a stream. Strings and
     * streams are encrypted with the key of the object they are written in, when that object is
     * written, so stored image data is kept plain: there is none.
     */
    public final Encryptor getEncryptor() {
        return null;
    }

    /**
     * The encryptor of the object with the given object and generation numbers.
     */
    public final PageCacheEntry getPage(int objectNumber, int generation) {
        EncryptionDictionary dictionary = document.getWriter().getEncryptDict();
        if (dictionary == null) {
            throw new InvalidOperationException("The encryption dictionary is not written yet.");
        }

        return new PageCacheEntry(dictionary.getFileKey(), objectNumber, generation);
    }
}
