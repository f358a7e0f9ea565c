package com.belvovio.watermark.internal.pdf.internal.retry;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * How often an operation on a document's objects (an image's decoding and encoding) is tried
 * again after it fails. nextAttempt answers 0 while another attempt is left, 1 once they are
 * used up; an attempt that succeeds is state 2, which the caller sets.
 */
public final class RetryPolicy {
    /** The attempts an operation gets in all: the first and two more. */
    private static final int MAX_ATTEMPTS = 3;

    /** Another attempt is to be made. */
    public static final int RETRY = 0;

    /** The attempts are used up: the failure stands. */
    public static final int GIVE_UP = 1;

    private final PdfStructure document;
    private int attempts;
    private boolean active;

    private RetryPolicy(PdfStructure document) {
        this.document = document;
    }

    /** The policy for an operation on the objects of document (which may be null). */
    public static RetryPolicy of(PdfStructure document) {
        return new RetryPolicy(document);
    }

    /** Starts counting the attempts of one operation. */
    public void begin() {
        attempts = 1;
        active = true;
    }

    /** Counts a failed attempt: RETRY while attempts are left, else GIVE_UP. */
    public int nextAttempt() {
        if (!active || attempts >= MAX_ATTEMPTS) {
            return GIVE_UP;
        }
        attempts++;
        return RETRY;
    }

    /** Ends the operation; attempts after it give up at once. */
    public void end() {
        active = false;
    }

    /**
     * Whether a failure may go away when the operation is tried again: the rendering and argument
     * failures that an image's data can give on a first read; other failures are faults.
     */
    public static boolean isRetryable(RuntimeException e) {
        return e instanceof RenderException || e instanceof ArgumentException;
    }
}
