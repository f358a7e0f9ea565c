/*
 * Mutable record of one parsed dictionary entry, holding a key string, a value of any type and an
 * integer type code. PostScriptParser.accept fills all three in as tokens arrive.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class PsEntry {
    private String key;
    private Object value;
    private int type;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String value) {
        this.key = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }
}
