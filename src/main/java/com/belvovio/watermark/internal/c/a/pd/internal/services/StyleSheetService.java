package com.belvovio.watermark.internal.c.a.pd.internal.services;

/**
 * The style sheet service of a document. Its callers only name it as a base type.
 */
public interface StyleSheetService {
}
