package com.belvovio.watermark.internal.rtf.writer;

import java.util.IdentityHashMap;

/**
 * The answers given to the prompts of a document's fields, by field start, so that a field asked
 * once (one with the \o switch) is not asked again while the cache is enabled.
 */
final class PromptCache {
    private final IdentityHashMap<FieldStart, String> values = new IdentityHashMap<FieldStart, String>();
    private boolean enabled;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
        if (!value) {
            values.clear();
        }
    }

    /**
     * Gives the cached answer (null among them) in result[0]; false where the field was not asked.
     */
    boolean tryGetValue(FieldStart start, Object[] result) {
        if (!values.containsKey(start)) {
            return false;
        }
        result[0] = values.get(start);
        return true;
    }

    void setValue(FieldStart start, String value) {
        values.put(start, value);
    }
}
