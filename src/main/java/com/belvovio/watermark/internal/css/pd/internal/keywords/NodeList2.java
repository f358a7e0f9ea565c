package com.belvovio.watermark.internal.css.pd.internal.keywords;

/**
 * A comma-separated list of the parts of a rule, such as the selectors of a selector list
 * (Selectors 4, 5.1) or the queries of a media query list.
 */
public class NodeList2 {
}
