/*
 * Signs a file already written to the stream, working on a full copy of its bytes read as
 * ISO-8859-1 text so that character offsets equal byte offsets. sign finds the signature
 * dictionary by object number and writes the real byte range over the padded one. It then digests
 * every byte except the bracketed /Contents value, builds the DER signed-data structure with der
 * and concat, and writes its hexadecimal form into /Contents. Only the two changed spans go back
 * to the stream, so the file keeps its length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.signing;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/**
 * Signs a written PDF file (ISO 32000-1, 12.8.1; adbe.pkcs7.sha1): the byte range around the
 * signature's /Contents is filled in, its SHA-1 digest is wrapped in a PKCS #7 SignedData
 * (RFC 2315) signed with the certificate's key, and the DER bytes go into /Contents as hexadecimal.
 */
public final class SignatureWriter {

    private static final byte[] OID_SIGNED_DATA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07, 0x02};
    private static final byte[] OID_DATA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x07, 0x01};
    private static final byte[] OID_SHA1 = {0x2B, 0x0E, 0x03, 0x02, 0x1A};
    private static final byte[] OID_RSA = {0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x01};

    private SignatureWriter() {
    }

    public static void sign(Stream output, int objectNumber, SigningCertificate certificate, String digestAlgorithm) {
        byte[] file = readAll(output);
        String text = new String(file, StandardCharsets.ISO_8859_1);

        // If the object appears more than once, the last one is used; the leading newline stops
        // object 12 from matching inside 112.
        int objectStart = text.lastIndexOf("\n" + objectNumber + " 0 obj");
        if (objectStart < 0) {
            throw new InvalidOperationException("The signature dictionary is not in the file.");
        }
        // Both searches start at the object; adding the key lengths leaves rangeStart at the first
        // character of the padded range and contentsStart at the '<'.
        int rangeStart = text.indexOf("/ByteRange ", objectStart) + "/ByteRange ".length();
        int contentsStart = text.indexOf("/Contents <", objectStart) + "/Contents ".length();
        // One past '>', so the span from contentsStart to contentsEnd covers both brackets and the
        // hexadecimal text between them.
        int contentsEnd = text.indexOf('>', contentsStart) + 1;

        // Two spans: from 0 for contentsStart bytes, then from contentsEnd to the end. A
        // 10000-byte file with '<' at 5000 and '>' at 8999 gives [0 5000 9000 1000].
        String range = "[0 " + contentsStart + " " + contentsEnd + " " + (file.length - contentsEnd) + "]";
        StringBuilder padded = new StringBuilder(range);
        while (padded.length() < SignatureDictionary.BYTE_RANGE_WIDTH) {
            padded.append(' ');
        }
        byte[] rangeBytes = padded.toString().getBytes(StandardCharsets.ISO_8859_1);
        // Written into the copy before digesting, so the digest covers the final range text; it is
        // as wide as the padded field, so no byte moves.
        System.arraycopy(rangeBytes, 0, file, rangeStart, rangeBytes.length);

        byte[] digest;
        byte[] signed;
        try {
            MessageDigest md = MessageDigest.getInstance(digestAlgorithm == null ? "SHA-1" : digestAlgorithm);
            md.update(file, 0, contentsStart);
            md.update(file, contentsEnd, file.length - contentsEnd);
            digest = md.digest();

            java.security.Signature signer = java.security.Signature.getInstance("SHA1withRSA");
            signer.initSign(certificate.getPrivateKey());
            signer.update(digest);
            signed = signer.sign();
        } catch (GeneralSecurityException e) {
            throw new InvalidOperationException("The document cannot be signed.", e);
        }

        byte[] pkcs7 = signedData(digest, signed, certificate.getCertificate());
        String hex = toHex(pkcs7);
        // The room leaves out the two brackets; a shorter hexadecimal string leaves the rest of
        // the written /Contents value as it was.
        int room = contentsEnd - contentsStart - 2;
        if (hex.length() > room) {
            throw new InvalidOperationException("The signature does not fit in its placeholder.");
        }
        byte[] hexBytes = hex.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(hexBytes, 0, file, contentsStart + 1, hexBytes.length);

        output.setPosition(rangeStart);
        output.write(rangeBytes, 0, rangeBytes.length);
        output.setPosition(contentsStart + 1);
        output.write(hexBytes, 0, hexBytes.length);
        output.setPosition(file.length);
    }

    private static byte[] readAll(Stream output) {
        long length = output.getLength();
        byte[] file = new byte[(int) length];
        output.setPosition(0);
        int offset = 0;
        while (offset < file.length) {
            int read = output.read(file, offset, file.length - offset);
            if (read <= 0) {
                break;
            }
            offset += read;
        }
        return file;
    }

    private static byte[] signedData(byte[] digest, byte[] signature, X509Certificate certificate) {
        try {
            byte[] sha1 = der(0x30, concat(der(0x06, OID_SHA1), der(0x05, new byte[0])));
            byte[] rsa = der(0x30, concat(der(0x06, OID_RSA), der(0x05, new byte[0])));
            byte[] content = der(0x30, concat(der(0x06, OID_DATA), der(0xA0, der(0x04, digest))));
            byte[] issuerAndSerial = der(0x30, concat(certificate.getIssuerX500Principal().getEncoded(),
                    der(0x02, certificate.getSerialNumber().toByteArray())));
            // SignerInfo: version 1, issuer and serial number, the two algorithm identifiers, then
            // the signature as an octet string.
            byte[] signerInfo = der(0x30, concat(der(0x02, new byte[] {1}), issuerAndSerial, sha1, rsa,
                    der(0x04, signature)));
            // SignedData: version 1, a set holding the digest algorithm, the content info carrying
            // the digest as an octet string, the certificate under an explicit [0] tag, and a set
            // holding the one signer.
            byte[] signedData = der(0x30, concat(
                    der(0x02, new byte[] {1}),
                    der(0x31, sha1),
                    content,
                    der(0xA0, certificate.getEncoded()),
                    der(0x31, signerInfo)));
            return der(0x30, concat(der(0x06, OID_SIGNED_DATA), der(0xA0, signedData)));
        } catch (GeneralSecurityException e) {
            throw new InvalidOperationException("The certificate cannot be encoded.", e);
        }
    }

    /**
     * A DER tag, length and value.
     */
    private static byte[] der(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            // Long form, where the count of length bytes follows 0x80: a length of 300 (0x012C) is
            // written as 0x82, 0x01, 0x2C.
            int bytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static String toHex(byte[] data) {
        StringBuilder b = new StringBuilder(data.length * 2);
        for (byte value : data) {
            // Each byte gives two lowercase digits, so -1 gives 'f' and 'f'; the whole string is
            // uppercased at the end.
            b.append(Character.forDigit((value >> 4) & 0xF, 16)).append(Character.forDigit(value & 0xF, 16));
        }
        return b.toString().toUpperCase();
    }
}
