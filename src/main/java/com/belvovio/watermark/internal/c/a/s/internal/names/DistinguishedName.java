package com.belvovio.watermark.internal.c.a.s.internal.names;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.asn1.EncodedName;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.BulletFormat;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.Pen;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.x500.DistinguishedNameFormatter;

/**
 * The {@link DistinguishedName} class provides methods to parse and retrieve general information from a distinguished name.
 */
public final class DistinguishedName extends Pen {

    /**
     * Initializes a new instance of the {@link DistinguishedName} class with the specified DER-encoded distinguished name.
     *
     * @param encodedDistinguishedName A DER-encoded name.
     */
    public DistinguishedName(byte[] encodedDistinguishedName) {
        // A null encoding throws; an empty one is accepted and gives empty text.
        if (encodedDistinguishedName == null) {
            throw new ArgumentNullException("encodedDistinguishedName");
        }

        setFormat(new BulletFormat());

        parse(encodedDistinguishedName);
        // Only a non-empty encoding is formatted for text.
        if (encodedDistinguishedName.length > 0) {
            computeText();
        } else {
            text = StringHelper.empty;
        }
    }

    /**
     * Retrieves a string representation of the distinguished name.
     *
     * @param flags Formatting flags.
     * @return A string representation of the distinguished name.
     */
    public String format(int flags) {
        // Zero is allowed; any other flags must include at least one bit of 0x71f1, so 0x2 alone
        // is rejected.
        if (flags != 0 && (flags & 0x71f1) == 0) {
            throw new ArgumentException("flag");
        }

        if (getEncoded().length == 0) {
            return StringHelper.empty;
        }

        // Bit 0x1 reverses the order of the names; bit 0x40 turns quoting off.
        boolean reverse = (flags & 1) != 0;
        boolean quote = (flags & 0x40) == 0;
        String separator = separatorFor(flags);

        return DistinguishedNameFormatter.format(new EncodedName(getEncoded()), reverse, separator, quote);
    }

    /**
     * Retrieves a string representation of a distinguished name by using a string separatior.
     *
     * @param multiLine Separate the distinguished name with a carriage return/line feed sequence.
     */
    @Override
    public String formatString(boolean multiLine) {
        if (multiLine) {
            // 256 is 0x100, which picks the platform separator; a non-empty result gets that
            // string appended.
            String name = format(256);
            if (name.length() > 0) {
                return StringHelper.concatAll(name, PlatformInfo.getEmptyString());
            }
            return name;
        } else {
            // 128 is 0x80, which picks the ", " separator.
            return format(128);
        }
    }

    private static String separatorFor(int flags) {
        // When several separator bits are set, 0x10 wins over 0x80, which wins over 0x100; with
        // none set, ", " is used.
        if ((flags & 0x10) != 0) {
            return "; ";
        } else if ((flags & 0x80) != 0) {
            return ", ";
        } else if ((flags & 0x100) != 0) {
            return PlatformInfo.getEmptyString();
        }

        return ", ";
    }

    private void computeText() {
        // Encodings shorter than 3 bytes give empty text rather than being formatted.
        if (getEncoded() == null || getEncoded().length < 3) {
            text = StringHelper.empty;
            return;
        }

        // The cached text is always reversed, comma-separated and quoted, whatever flags format is
        // later given.
        text = DistinguishedNameFormatter.format(new EncodedName(getEncoded()), true, ", ", true);
    }

    /**
     * Converts relative distinguished names to lowercase and trims trailing white spaces.
     */
    private static String normalizeValue(String rdn) {
        // Without an '=', start becomes 0, so the prefix is empty and the whole string is treated
        // as the value. The prefix keeps its case: "CN= Foo  Bar " becomes "CN=foo bar".
        int start = StringHelper.indexOfChar(rdn, '=') + 1;
        TextBuilder sb = new TextBuilder(StringHelper.substringLength(rdn, 0, start));

        while (start < rdn.length() && CharUnicodeInfo.isWhiteSpace(rdn, start)) ++start; // Skip leading white spaces.

        String trimedRdn = StringHelper.trimEnd(rdn);

        boolean previousSpace = false;
        for (int i = start; i < trimedRdn.length(); i++) {
            // The assignment inside the condition drops every whitespace after the first in a run
            // and resets once a non-whitespace character follows.
            if (previousSpace && (previousSpace = CharUnicodeInfo.isWhiteSpace(trimedRdn, i)))
                continue;
            if (CharUnicodeInfo.isWhiteSpace(trimedRdn, i))
                previousSpace = true;

            sb.append(CharUnicodeInfo.toLower(trimedRdn.charAt(i)));
        }

        return sb.toString();
    }

    /**
     * Compares two {@link DistinguishedName} objects.
     *
     * @param name1 The first distinguished name to compare.
     * @param name2 The second distinguished name to compare.
     * @return True, if name1 and name2 are equal; otherwise, false;
     */
    public static boolean equal(DistinguishedName name1, DistinguishedName name2) {
        // Two null names are equal; a null and a non-null name are not.
        if (name1 == null) {
            return name2 == null;
        }

        if (name2 == null) {
            return false;
        }

        // 320 is 0x140: the platform separator with quoting off. Both names are formatted the same
        // way so their terms line up.
        String[] terms1 = StringHelper.splitByLimit(name1.format(320),
                new String[]{PlatformInfo.getEmptyString()}, 1);
        String[] terms2 = StringHelper.splitByLimit(name2.format(320),
                new String[]{PlatformInfo.getEmptyString()}, 1);

        if (terms1.length != terms2.length) {
            return false;
        }

        // Terms are compared in order after normalization, so case and extra whitespace in values
        // are ignored but order is not.
        for (int x = 0; x < terms1.length; x++) {
            if (!StringHelper.equals(normalizeValue(terms1[x]), normalizeValue(terms2[x]))) {
                return false;
            }
        }

        return true;
    }

    private String text;
}
