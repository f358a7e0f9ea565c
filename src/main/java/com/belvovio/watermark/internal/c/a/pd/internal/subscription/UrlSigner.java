/*
 * Signs a URL by first appending the public key as clientkey, then computing a keyed digest of
 * that longer URL with the private key and appending it as signature. The digest text is made
 * URL-safe by swapping characters and trimming padding.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.subscription;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Security.Cryptography.C;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.p810.p;
import com.belvovio.watermark.internal.c.a.pd.internal.p953.g;

public class UrlSigner {
    public static String computeSignature(String urlToSign, String privateApiKey) {
        String result;

        p enc = new p();
        byte[] k = enc.m3(privateApiKey);
        // The URL passes through B.m7 before encoding, so the digest covers that transformed text
        // rather than the raw URL.
        byte[] v = enc.m3(B.m7(urlToSign));

        C sha1 = new C(k);

        // The finally block disposes the keyed hash object even if hashing or encoding throws.
        try {
            result = ah.m1(sha1.computeHash(v));

            // URL-safe Base64 alphabet.
            result = B.m1(result, "+", "-");
            result = B.m1(result, "/", "_");

            // Remove trailing '=' padding.
            result = B.m5(result, new char[]{'='});
        } finally {
            if (sha1 != null)
                sha1.dispose();
        }

        return result;
    }

    public static String signUrl(String url, String publicApiKey, String privateApiKey) {
        // Holds a char code in an int, which is cast back to char when formatted.
        int sign;

        if (B.m4(url, '?') == -1) {
            sign = '?';
        } else {
            sign = '&';
        }

        // The URL is reassigned before signing, so the signature covers the clientkey parameter
        // too.
        url = B.m1(url, B
                .m1("{0}{1}={2}", new Object[]{g.m1(Character.valueOf((char) sign)),
                                                        "clientkey",
                                                        publicApiKey}));

        return B.m1(new String[]{
                url, B.m1("&{0}={1}",
                                                 new Object[]{"signature",
                                                              UrlSigner.computeSignature(url, privateApiKey)})});

    }
}
