package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * Finds the encoding of an HTML byte stream (HTML, 13.2.3 "The input byte stream"): a byte
 * order mark first, then the charset of a meta element in the first 1024 bytes (the prescan of
 * 13.2.3.2, as far as the charset attribute and the content attribute's charset parameter); null
 * when neither names a known encoding.
 */
public class EncodingDetector {
    private static final java.util.regex.Pattern META_CHARSET = java.util.regex.Pattern.compile(
            "<meta[^>]*?charset\\s*=\\s*[\"']?\\s*([A-Za-z0-9_:.()+-]+)", java.util.regex.Pattern.CASE_INSENSITIVE);

    private final StreamSource source;
    private final ElementContext context;

    public EncodingDetector(StreamSource source, ElementContext context) {
        this.source = source;
        this.context = context;
    }

    public Encoding detect() {
        byte[] prefix = source.readPrefix(1024);
        if (prefix.length >= 3 && (prefix[0] & 0xFF) == 0xEF && (prefix[1] & 0xFF) == 0xBB && (prefix[2] & 0xFF) == 0xBF) {
            return EncodingTable.utf8;
        }
        if (prefix.length >= 2 && (prefix[0] & 0xFF) == 0xFE && (prefix[1] & 0xFF) == 0xFF) {
            return EncodingTable.utf16Be;
        }
        if (prefix.length >= 2 && (prefix[0] & 0xFF) == 0xFF && (prefix[1] & 0xFF) == 0xFE) {
            return EncodingTable.utf16Le;
        }
        String head = new String(prefix, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher matcher = META_CHARSET.matcher(head);
        if (matcher.find()) {
            String label = matcher.group(1).trim().toLowerCase(java.util.Locale.ROOT);
            if (EncodingTable.isKnownEncoding(label)) {
                Encoding encoding = EncodingTable.getEncoding(label);
                // A meta charset naming UTF-16 means UTF-8 (13.2.3.2, step 2.7 of the prescan).
                if (encoding == EncodingTable.utf16Be || encoding == EncodingTable.utf16Le) {
                    return EncodingTable.utf8;
                }
                return encoding;
            }
        }
        return null;
    }
}
