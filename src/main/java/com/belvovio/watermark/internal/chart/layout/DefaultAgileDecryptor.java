package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * Decrypts an agile-encrypted package (MS-OFFCRYPTO 2.3.4.10-13) whose descriptor names a hash
 * algorithm other than SHA-512: the password key is derived with the hash algorithm of the
 * descriptor's p:encryptedKey (SHA-1 when it names none), and the rest is the
 * {@link AgileDecryptor}'s.
 */
class DefaultAgileDecryptor {
    private final AgileDecryptor decryptor;

    DefaultAgileDecryptor(XmlDocument descriptor, byte[] key) {
        XmlNode root = descriptor.getDocumentElement();
        String hashAlgorithm = "SHA1";
        XmlNode keyEncryptors = root == null ? null : root.getChild("keyEncryptors");
        XmlNode keyEncryptor = keyEncryptors == null ? null : keyEncryptors.getChild("keyEncryptor");
        XmlNode encryptedKey = keyEncryptor == null ? null : keyEncryptor.getChild("p:encryptedKey");
        if (encryptedKey != null && encryptedKey.getAttributes().getNamedItem("hashAlgorithm") != null) {
            hashAlgorithm = encryptedKey.getAttributes().getNamedItem("hashAlgorithm").getValue();
        }
        this.decryptor = new AgileDecryptor(hashAlgorithm, root, key);
    }

    boolean verifyKey() {
        return decryptor.verifyKey();
    }

    ByteArrayStream decryptStream(ByteArrayStream input) {
        return decryptor.decryptStream(input);
    }
}
