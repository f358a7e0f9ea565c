package com.belvovio.watermark.internal.c.a.s.internal.x500;

import com.belvovio.watermark.internal.c.a.s.internal.asn1.EncodedName;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The text of an X.500 name as .NET's X500DistinguishedName.Format gives it: the relative
 * distinguished names in order or reversed, joined by the separator, each as KEY=value with the
 * attributes of a multi-valued one joined by " + ". The keys are the short names of the attribute
 * types (CN, O, OU, C, L, S, E...); another type is written as OID.n.n. A string value that holds
 * one of , + = " \n &lt; &gt; # ; or starts or ends with a space is quoted when quoting is on, its
 * quotes doubled; a value that is no string is written as # and the hexadecimal of its encoding
 * (RFC 4514 2.4).
 */
public final class DistinguishedNameFormatter {
    private static final Map<String, String> KEYS = new HashMap<String, String>();

    static {
        KEYS.put("2.5.4.3", "CN");
        KEYS.put("2.5.4.4", "SN");
        KEYS.put("2.5.4.5", "SERIALNUMBER");
        KEYS.put("2.5.4.6", "C");
        KEYS.put("2.5.4.7", "L");
        KEYS.put("2.5.4.8", "S");
        KEYS.put("2.5.4.9", "STREET");
        KEYS.put("2.5.4.10", "O");
        KEYS.put("2.5.4.11", "OU");
        KEYS.put("2.5.4.12", "T");
        KEYS.put("2.5.4.17", "PostalCode");
        KEYS.put("2.5.4.42", "G");
        KEYS.put("2.5.4.43", "I");
        KEYS.put("1.2.840.113549.1.9.1", "E");
        KEYS.put("0.9.2342.19200300.100.1.25", "DC");
    }

    private DistinguishedNameFormatter() {
    }

    public static String format(EncodedName name, boolean reverse, String separator, boolean quote) {
        StringBuilder text = new StringBuilder();
        int count = name.getCount();
        for (int n = 0; n < count; n++) {
            int index = reverse ? count - 1 - n : n;
            if (n > 0) {
                text.append(separator);
            }
            List<String> types = name.getTypes(index);
            List<byte[]> values = name.getValues(index);
            for (int i = 0; i < types.size(); i++) {
                if (i > 0) {
                    text.append(" + ");
                }
                String key = KEYS.get(types.get(i));
                text.append(key != null ? key : "OID." + types.get(i)).append('=');
                text.append(formatValue(values.get(i), quote));
            }
        }
        return text.toString();
    }

    private static String formatValue(byte[] encoded, boolean quote) {
        String value = decodeString(encoded);
        if (value == null) {
            StringBuilder hex = new StringBuilder("#");
            for (byte b : encoded) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            return hex.toString();
        }
        if (quote && needsQuotes(value)) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    private static boolean needsQuotes(String value) {
        if (value.length() == 0) {
            return false;
        }
        if (value.charAt(0) == ' ' || value.charAt(value.length() - 1) == ' ') {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (",+=\"\n<>#;".indexOf(value.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The text of a DER string value (X.690 8.23), or null for another type. */
    private static String decodeString(byte[] encoded) {
        int tag = encoded[0] & 0xFF;
        int offset = 2;
        int length = encoded[1] & 0xFF;
        if (length > 0x80) {
            int count = length & 0x7F;
            offset += count;
        }
        int size = encoded.length - offset;
        switch (tag) {
            case 0x0C: // UTF8String
                return new String(encoded, offset, size, Charset.forName("UTF-8"));
            case 0x12: // NumericString
            case 0x13: // PrintableString
            case 0x16: // IA5String
            case 0x1A: // VisibleString
                return new String(encoded, offset, size, Charset.forName("US-ASCII"));
            case 0x14: // TeletexString
                return new String(encoded, offset, size, Charset.forName("ISO-8859-1"));
            case 0x1E: // BMPString
                return new String(encoded, offset, size, Charset.forName("UTF-16BE"));
            case 0x1C: // UniversalString
                return new String(encoded, offset, size, Charset.forName("UTF-32BE"));
            default:
                return null;
        }
    }
}
