/*
 * A document-wide selector lookup: findAll returns the matching elements as a ChildElementList and
 * findFirst a single Element2, each given the selector text and the document to search.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Finds the elements of a document that a selector matches.
 */
public interface TagLookupService extends IService {
    ChildElementList findAll(String selector, HtmlDocument2 document);

    Element2 findFirst(String selector, HtmlDocument2 document);
}
