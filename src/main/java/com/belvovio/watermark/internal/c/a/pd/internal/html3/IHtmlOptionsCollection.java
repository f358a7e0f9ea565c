package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * The options of a select element as scripts see them (DOM Level 2 HTML, HTMLOptionsCollection):
 * their number, the option at an index and the option of a name or id.
 */
public interface IHtmlOptionsCollection {
    int getLength();

    Node2 item(int index);

    Node2 namedItem(String name);
}
