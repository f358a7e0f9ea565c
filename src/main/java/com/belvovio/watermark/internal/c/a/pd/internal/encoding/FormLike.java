package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

/**
 * What a form element is to the document's encoding and submission steps: the form itself.
 */
public interface FormLike {
}
