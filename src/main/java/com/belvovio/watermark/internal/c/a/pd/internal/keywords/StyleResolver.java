package com.belvovio.watermark.internal.c.a.pd.internal.keywords;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The service of a document's view that computes styles (CSSOM, getComputedStyle(elt,
 * pseudoElt)): the computed values of an element, or of its pseudo-element where pseudoElement
 * names one. The cascade that implements it is a service of the document's context.
 */
public interface StyleResolver extends IService {
    StyleValues resolveStyle(DocumentInfo element, String pseudoElement);
}
