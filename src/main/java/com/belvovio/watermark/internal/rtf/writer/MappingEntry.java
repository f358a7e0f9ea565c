package com.belvovio.watermark.internal.rtf.writer;

/**
 * A name the OpenDocument reader maps to another: a style's name to the name it shows
 * (style:display-name).
 */
final class MappingEntry {
    String key;
    String value;

    MappingEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
