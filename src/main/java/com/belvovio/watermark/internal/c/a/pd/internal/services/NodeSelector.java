package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Selects the elements below an element that a selector matches (DOM Standard, 4.2.6
 * querySelectorAll and querySelector).
 */
public interface NodeSelector extends IService {
    ChildElementList selectAll(String selector, Element2 scope);

    Element2 selectFirst(String selector, Element2 scope);
}
