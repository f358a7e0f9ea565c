/*
 * Maps a file name to a media type string. getContentType takes the text after the last dot,
 * lowercases it, and looks up its position in a fixed table of 17 extensions; the position picks a
 * constant from one of the three nested classes. Several positions share a result (2–3, 11–12 and
 * 13–15). An empty name, or any extension whose position has no case, gives
 * ApplicationTypes.DEFAULT_TYPE.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Provide some helper MimeTypes
 */
public class MimeTypes {
    /**
     * Only the position of each entry matters, because the switch in getContentType keys on it;
     * reordering or inserting entries changes which type every later extension gets.
     */
    private static final NameTable extensionMap =
            new NameTable(
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {}),
                    StringDecoder.decode(new byte[] {})
                    );

    /**
     * Gets the content type by file name.
     *
     * @param name
     *            The name.
     * @return string.
     */
    public static String getContentType(String name) {
        // Null and empty names return the default before any splitting.
        if (Strings.isNullOrEmpty(name)) {
            return ApplicationTypes.DEFAULT_TYPE;
        }
        // The name is trimmed before splitting and only the last piece is used: " Report.Final.PDF
        // " gives "PDF", and a name with no dot uses the whole trimmed name as its extension.
        String[] parts = Strings.split(Strings.trim(name), '.');
        String extension = parts[parts.length - 1];
        // toLowerInvariant makes the match case-insensitive without depending on the default
        // locale, so "PDF" and "pdf" find the same entry.
        switch (extensionMap.indexOf(Strings.toLowerInvariant(extension))) {
            case 0:
                return DocumentTypes.FOR_EXTENSION_0;
            case 1:
                return DocumentTypes.FOR_EXTENSION_1;
            case 2:
            case 3:
                return DocumentTypes.FOR_EXTENSIONS_2_3;
            case 4:
                return DocumentTypes.FOR_EXTENSION_4;
            case 5:
                return DocumentTypes.FOR_EXTENSION_5;
            case 6:
                return DocumentTypes.FOR_EXTENSION_6;
            case 7:
                return ApplicationTypes.PDF;
            case 8:
                return ApplicationTypes.FOR_EXTENSION_8;
            case 9:
                return ApplicationTypes.FOR_EXTENSION_9;
            case 10:
                return ApplicationTypes.FOR_EXTENSION_10;
            case 11:
            case 12:
                return MarkupTypes.HTML;
            case 13:
            case 14:
            case 15:
                return MarkupTypes.FOR_EXTENSIONS_13_15;
            case 16:
                return MarkupTypes.XML;
            default:
                return ApplicationTypes.DEFAULT_TYPE;
        }
    }

    /**
     * Holds the results for table positions 11 to 16.
     */
    public final static class MarkupTypes {
        public static final String HTML = StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSIONS_13_15 = StringDecoder.decode(new byte[] {});
        public static final String EXTRA_TYPE = StringDecoder.decode(new byte[] {});
        public static final String XML = StringDecoder.decode(new byte[] {});
        /** The media type of text that declares none (RFC 2045 5.2). */
        public static final String DEFAULT = "text/plain";
    }

    /**
     * Holds the results for table positions 0 to 6.
     */
    public final static class DocumentTypes {

        public static final String FOR_EXTENSION_0 =
                StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSIONS_2_3 =
                StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSION_5 =
                StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSION_4 =
                StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSION_1 = StringDecoder.decode(new byte[] {});
        public static final String FOR_EXTENSION_6 =
                StringDecoder.decode(new byte[] {});

    }

    /**
     * Holds the default result and the results for table positions 7 to 10.
     */
    public final static class ApplicationTypes {
        /**
         * Returned when the name is empty or its extension is not mapped.
         */
        public static final String DEFAULT_TYPE =
                StringDecoder.decode(new byte[] {});

        public static final String PDF =
                StringDecoder.decode(new byte[] {});

        public static final String FOR_EXTENSION_8 =
                StringDecoder.decode(new byte[] {});

        public static final String FOR_EXTENSION_9 =
                StringDecoder.decode(new byte[] {});

        public static final String FOR_EXTENSION_10 =
                StringDecoder.decode(new byte[] {});
    }
}
