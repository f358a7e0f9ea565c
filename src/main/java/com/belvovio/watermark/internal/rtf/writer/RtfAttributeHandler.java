package com.belvovio.watermark.internal.rtf.writer;

/**
 * Two-stage token handling: applyAttribute first, then applyFallback if it declines.
 */
abstract class RtfAttributeHandler {
    /// <summary>
    /// Initializes a new handler
    /// </summary>
    RtfAttributeHandler(RangeContext context) {
        this.context = context;
        // Inherited from the parent context's handler, so a whole subtree shares the setting. The
        // root stays false.
        if (context.getParent() != null)
            autoFallback = context.getParent().isAutoFallback();
    }

    /// <summary>
    /// Handles a content token and returns <c>true</c> if the handling is performed
    /// </summary>
    final boolean handleToken(RtfControlWord token) throws Exception {
        // When autoFallback is set, a declined token returns false without trying applyFallback.
        if (applyAttribute(token))
            return true;
        else if (autoFallback)
            return false;
        else
            return applyFallback(token);
    }

    /// <summary>
    /// Disables fallback handler calling
    /// </summary>
    private boolean autoFallback = false;
    final boolean isAutoFallback() { return autoFallback; }

    private RangeContext context;
    protected abstract boolean applyAttribute(RtfControlWord token) throws Exception;
    protected abstract boolean applyFallback(RtfControlWord token) throws Exception;
    protected final RangeContext getContext() { return this.context; }
}
