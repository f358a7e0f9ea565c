/*
 * Holds a flag, the FontSource settings and an optional delegate ParseOptions. getOutput forwards
 * to the delegate's warning sink, or falls back to Defaults.defaultWarnings when the delegate is
 * null, as with the one-argument constructor.
 */
package com.belvovio.watermark.internal.util;

// State of the parse pass

final class ParseState implements ParseOptions {
    private boolean flagged;

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFlagged(final boolean flagged) {
        this.flagged = flagged;
    }

    private FontSource settings;

    public final FontSource getSettings() {
        return this.settings;
    }

    private ParseOptions delegate;

    public ParseState(final FontSource settings) {
        this(settings, null);
    }

    public ParseState(final FontSource settings, final ParseOptions delegate) {
        this.settings = settings;
        this.delegate = delegate;
    }

    @Override
    public final WarningSink getOutput() {
        if (delegate == null) {
            return Defaults.defaultWarnings;
        }
        return delegate.getOutput();
    }
}
