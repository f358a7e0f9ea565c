package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * A font's family name paired with one of its full names (OpenType name IDs 1 and 4).
 */
class FontNameEntry {

    private final String familyName;
    private final String fullName;

    FontNameEntry(String familyName, String fullName) {
        this.familyName = familyName;
        this.fullName = fullName;
    }
}
