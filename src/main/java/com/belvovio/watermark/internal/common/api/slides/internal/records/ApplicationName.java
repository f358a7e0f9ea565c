package com.belvovio.watermark.internal.common.api.slides.internal.records;

/**
 * The name of an application that wrote a binary presentation, as the saver registers itself with
 * the document's storage; the last one registered is the user the Current User stream names
 * (MS-PPT, CurrentUserAtom).
 */
public class ApplicationName {
    private String name = "";

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value == null ? "" : value;
    }
}
