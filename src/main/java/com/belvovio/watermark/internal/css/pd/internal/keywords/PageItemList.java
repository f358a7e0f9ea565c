package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * A CSS style sheet (CSSOM, 6.1.2 interface CSSStyleSheet) of a document.
 */
public class PageItemList {
}
