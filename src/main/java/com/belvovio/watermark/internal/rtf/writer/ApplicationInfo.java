package com.belvovio.watermark.internal.rtf.writer;

/**
 * The application that last saved a document, as the document tells it (ECMA-376 part 1, Application
 * and AppVersion of the extended properties; the WordprocessingML 2003
 * o:DocumentProperties): its name and its version, the major version in the upper 16 bits and the
 * minor in the lower ("12.0000" is 0x000C0000); 0 where the document does not tell it.
 */
final class ApplicationInfo {
    private String name = "";
    private int version;

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value == null ? "" : value;
    }

    int getVersion() {
        return version;
    }

    void setVersion(int value) {
        version = value;
    }
}
