package com.belvovio.watermark.internal.rtf.writer;

/**
 * What answers the prompts of ASK and FILLIN fields when they are updated: the answer to the
 * prompt, or null to leave the field as it is.
 */
public interface FieldResponder {
    String respond(String promptText, String defaultResponse);
}
