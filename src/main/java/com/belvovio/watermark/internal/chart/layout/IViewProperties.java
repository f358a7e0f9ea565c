package com.belvovio.watermark.internal.chart.layout;

/**
 * The view properties of a presentation (p:viewPr, ECMA-376 Part 1, 19.2.2.18), as ViewProperties
 * implements it.
 */
public interface IViewProperties {
    int getLastView();

    void setLastView(int lastView);

    byte getShowComments();

    void setShowComments(byte showComments);
}
