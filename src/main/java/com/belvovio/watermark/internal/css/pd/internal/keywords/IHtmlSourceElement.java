package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * An element that brings a style sheet into its document (CSSOM, LinkStyle): a link or a style
 * element. Each reads its sheet under its own name.
 */
public interface IHtmlSourceElement {
}
