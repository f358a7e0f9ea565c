package com.belvovio.watermark.internal.c.a.pd.internal.styling;

/**
 * The owner of the style sheets a style service is made for (CSSOM, a style sheet's owner). Its
 * callers only hold it and hand it on.
 */
public interface StyleSheetOwner {
}
