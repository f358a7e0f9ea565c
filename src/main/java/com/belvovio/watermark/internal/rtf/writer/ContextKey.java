package com.belvovio.watermark.internal.rtf.writer;

/**
 * The key a document's cache keeps what it works out for a character context under: keys of the
 * same context are equal.
 */
public class ContextKey {
    private final CharacterContext characterContext;

    public ContextKey(CharacterContext characterContext) {
        this.characterContext = characterContext;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContextKey && ((ContextKey) other).characterContext == characterContext;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(characterContext);
    }
}
