package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.MemoryStream;
import com.belvovio.watermark.internal.util.StructuredStream;
import java.io.InputStream;
import org.apache.poi.poifs.crypt.EncryptionInfo;

/**
 * Decrypts an encrypted Office Open XML package (MS-OFFCRYPTO: the EncryptionInfo and
 * EncryptedPackage streams of a compound file) with Apache POI's decryptor.
 */
final class Decryptor
{
    private Decryptor()
    {
    }

    /**
     * The package that the compound file encrypts, as a stream at its start. A missing or wrong
     * password throws dc, as the document loader reports it.
     */
    static DataStream decrypt(StructuredStream stream, String password) throws Exception
    {
        org.apache.poi.poifs.crypt.Decryptor decryptor = org.apache.poi.poifs.crypt.Decryptor.getInstance(new EncryptionInfo(stream.getFileSystem()));
        if (password == null || !decryptor.verifyPassword(password))
        {
            throw new dc("The password is missing or wrong.");
        }
        byte[] bytes;
        try (InputStream content = decryptor.getDataStream(stream.getFileSystem()))
        {
            bytes = content.readAllBytes();
        }
        return new MemoryStream(bytes);
    }
}
