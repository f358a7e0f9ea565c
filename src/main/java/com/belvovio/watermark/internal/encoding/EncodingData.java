package com.belvovio.watermark.internal.encoding;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * What is known of a code page: its number, its names and the JDK charset that serves it. Nothing
 * beyond the tree's alias list of the code page (in Encoding) and the JDK is used: the names are the
 * first alias listed, the JDK charset the first listed alias that names the code page number and the
 * JDK knows, else the first listed alias the JDK knows (null when it knows none,
 * so the encoding reports "Encoding missed in java CodePage" when used). The display flags are not
 * known and read false; the data is not read-only, so an encoding built on it may take another
 * fallback.
 */
public final class EncodingData {
    private static final HashMap<Integer, EncodingData> BY_CODE_PAGE = new HashMap<Integer, EncodingData>();

    private final int codePage;
    private final String name;
    private final String javaName;

    private EncodingData(int codePage, String[] aliases) {
        this.codePage = codePage;
        this.name = aliases[0].trim();
        // An alias that names the code page number (cp936, windows-1252, ibm437) is taken first,
        // since it means exactly this code page; otherwise the first listed alias the JDK knows.
        String found = firstSupported(aliases, String.valueOf(codePage));
        this.javaName = found != null ? found : firstSupported(aliases, "");
    }

    private static String firstSupported(String[] aliases, String suffix) {
        for (String alias : aliases) {
            String candidate = alias.trim();
            try {
                if (candidate.length() > 0 && candidate.endsWith(suffix) && Charset.isSupported(candidate)) {
                    return candidate;
                }
            } catch (IllegalArgumentException e) {
                // Not a name the JDK can take (spaces, '$' and the like): try the next one.
            }
        }
        return null;
    }

    /** The data of the code page, or null when the code page has no alias list. */
    public static synchronized EncodingData forCodePage(int codePage) {
        EncodingData data = BY_CODE_PAGE.get(codePage);
        if (data == null) {
            String[] aliases = Encoding.aliasNames(codePage);
            if (aliases.length == 0) {
                return null;
            }
            data = new EncodingData(codePage, aliases);
            BY_CODE_PAGE.put(codePage, data);
        }
        return data;
    }

    /** The data made so far (by forCodePage). */
    public static synchronized Collection<EncodingData> all() {
        return new ArrayList<EncodingData>(BY_CODE_PAGE.values());
    }

    public int codePage() {
        return codePage;
    }

    /** The JDK charset name, or null. */
    public String javaName() {
        return javaName;
    }

    public String webName() {
        return name;
    }

    public String bodyName() {
        return name;
    }

    public String headerName() {
        return name;
    }

    public String displayName() {
        return name;
    }

    public int fallbackCodePage() {
        return 0;
    }

    public boolean isMailNewsDisplay() {
        return false;
    }

    public boolean isBrowserSave() {
        return false;
    }

    public boolean isBrowserDisplay() {
        return false;
    }

    /** One byte a character, as the JDK charset encodes. */
    public boolean isSingleByte() {
        if (javaName == null) {
            return false;
        }
        try {
            return Charset.forName(javaName).newEncoder().maxBytesPerChar() == 1f;
        } catch (UnsupportedOperationException e) {
            return false;
        }
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof EncodingData && ((EncodingData) value).codePage == codePage;
    }

    @Override
    public int hashCode() {
        return codePage;
    }
}
