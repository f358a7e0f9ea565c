/*
 * Encrypts and decrypts strings, byte arrays and streams through two PasswordEncryptor fields set
 * from outside, and passes values through unchanged when the matching field is null. Each cipher
 * call is keyed by the object and generation numbers of the entry's reference. The file identifier
 * is read lazily from the PdfDocument, and a new one can be made by hashing the time and a random
 * number. The setters must run before use; StandardSecurityHandler does this in its constructor.
 */
package com.belvovio.watermark.internal.pdf.internal.security;

import com.belvovio.watermark.internal.pdf.internal.encryption.PasswordEncryptor;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.pdf.internal.objects.EncryptionException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.text.ByteStringCodec;
import com.belvovio.watermark.internal.pdf.internal.util.RandomNumbers;

import java.util.logging.Level;
import java.util.logging.Logger;

class SecurityHandlerBase implements SecurityHandler {
    private static final Logger logger = Logger.getLogger(SecurityHandlerBase.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }


    /**
     * Cached identifier; null until it is set or first read through getFileId.
     */
    private String fileId;
    private PdfDocument trailerable;
    private PdfDictionary trailer;
    private EncryptionData encryptionData;
    /**
     * Used for reading; when null, every decrypt method returns its input unchanged.
     */
    private PasswordEncryptor decryptor;
    /**
     * Used for writing; whether it is null alone decides isEncrypted.
     */
    private PasswordEncryptor encryptor;

    public PdfDocument getTrailerable() {
        return trailerable;
    }

    public void setTrailerable(PdfDocument trailerable) {
        this.trailerable = trailerable;
    }

    public PdfDictionary getTrailer() {
        return trailer;
    }

    public void setTrailer(PdfDictionary trailer) {
        this.trailer = trailer;
    }

    public PasswordEncryptor getDecryptor() {
        return decryptor;
    }

    public void setDecryptor(PasswordEncryptor decryptor) {
        this.decryptor = decryptor;
    }

    public void setEncryptor(PasswordEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public String getFileId() {
        // Loaded from the document only once; a later setFileId(null) makes the next call read it
        // again.
        if (fileId == null) {
            fileId = trailerable.getId();
        }
        return fileId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public boolean checkPassword(String password) {
        // Throws instead of returning false, since without a decryptor there is nothing to check
        // the password against.
        if (decryptor == null) {
            throw new EncryptionException("Encryptor doesn't have sufficient data to check the password.");
        }
        return decryptor.checkPassword(password);
    }

    @Override
    public EncryptionData getEncryptionData() {
        return encryptionData;
    }

    public void setEncryptionData(EncryptionData encryptionData) {
        this.encryptionData = encryptionData;
    }

    @Override
    public boolean isEncrypted() {
        return encryptor != null;
    }

    /**
     * Does nothing here; StandardSecurityHandler overrides it to build or drop the encryptor.
     */
    @Override
    public void setEncrypted(boolean value) {
    }

    /**
     * Builds the text time+random+time, where both times are UTC milliseconds since the epoch and
     * the random value is drawn between 0 and Integer.MAX_VALUE, turns it into bytes with
     * ByteStringCodec and returns its hash from HashAlgorithm.create().
     */
    static byte[] generateFileId() {
        // milliseconds since the Unix epoch, computed from .NET ticks
        long createTime = (DateTime.now().toUniversalTime().getTicks() - 621355968000000000L) / 10000L;
        HashAlgorithm alg = HashAlgorithm.create();
        long time = (DateTime.now().toUniversalTime().getTicks() - 621355968000000000L) / 10000L;
        return alg.computeHash(ByteStringCodec.decode(Strings.concat((long)time, "+",
                (long)RandomNumbers.nextInt(0, Integer.MAX_VALUE),
                "+", (long)createTime++)));
    }

    @Override
    public byte[] encryptBytes(byte[] value, PdfEntry entry) {
        if (encryptor == null) {
            return value;
        }
        // The object and generation numbers tie the ciphertext to the object it belongs to; the
        // entry must have a reference here.
        return encryptor.encrypt(value, entry.getReference().getObjectNumber(),
                entry.getReference().getGenerationNumber());
    }

    @Override
    public String encryptString(String value, PdfEntry entry) {
        // The string is left as it is when there is no encryptor, the entry has no reference, or
        // the value is the literal UnknownVal.
        if ((encryptor != null) && (entry.getReference() != null) && (!"UnknownVal".equals(value))) {
            // ByteStringCodec turns the string into bytes for the cipher and turns the ciphertext
            // back into a string.
            byte[] encrypted = encryptor.encrypt(ByteStringCodec.decode(value), entry.getReference().getObjectNumber(),
                    entry.getReference().getGenerationNumber());

            return ByteStringCodec.encode(encrypted);
        }
        return value;
    }

    @Override
    public Stream encryptStream(Stream value, PdfEntry entry) {
        if (encryptor == null) {
            return value;
        }

        try {
            // Rewinds so the whole content is read, into one array sized by the length cast to
            // int; the result is a new MemoryStream, also rewound.
            value.seek(0L, 0);
            byte[] bytes = new byte[(int)value.getLength()];
            value.read(bytes, 0, bytes.length);
            byte[] newBytes = encryptBytes(bytes, entry);
            Stream result = new MemoryStream(newBytes);
            result.seek(0L, 0);
            return result;
        } catch (IoException e) {
            logger.log(Level.INFO, "Exception occur", e);

            throw new NotSupportedException("Encryption of huge streams is not implemented.");
        }
    }

    /**
     * Not part of the SecurityHandler interface; decryptString and decryptStream both go through
     * it.
     */
    public byte[] decryptBytes(byte[] value, PdfEntry entry) {
        if (decryptor == null) {
            return value;
        }
        return decryptor.decrypt(value, entry.getReference().getObjectNumber(),
                entry.getReference().getGenerationNumber());
    }

    @Override
    public String decryptString(String value, PdfEntry entry) {
        if (decryptor == null) {
            return value;
        }
        byte[] newBytes = decryptBytes(ByteStringCodec.decode(value), entry);
        return ByteStringCodec.encode(newBytes);
    }

    @Override
    public Stream decryptStream(Stream value, PdfEntry entry) {
        if (decryptor == null) {
            return value;
        }

        try {
            // Same steps as encryptStream: rewind, read all bytes, decrypt, return a rewound
            // MemoryStream.
            value.seek(0L, 0);
            byte[] bytes = new byte[(int)value.getLength()];
            value.read(bytes, 0, bytes.length);
            byte[] newBytes = decryptBytes(bytes, entry);
            Stream result = new MemoryStream(newBytes);
            result.seek(0L, 0);
            return result;
        } catch (IoException e) {
            logger.log(Level.INFO, "Exception occur", e);

            throw new NotSupportedException("Decryption of huge streams is not implemented.");
        }
    }
}
