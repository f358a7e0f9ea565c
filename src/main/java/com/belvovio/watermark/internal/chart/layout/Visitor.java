package com.belvovio.watermark.internal.chart.layout;

/**
 * A hyperlink of a run or a shape (ECMA-376 a:hlinkClick, a:hlinkMouseOver, CT_Hyperlink): the
 * kind of action it starts and, for a link to a file or a web page, its address.
 */
public interface Visitor {
    /**
     * The action: 0 none, 1 hyperlink, 2 first slide, 3 previous slide, 4 next slide, 5 last
     * slide, 6 end show, 7 last slide viewed, 8 a given slide, 9 custom show, 10 open a file,
     * 11 open a presentation, 12 start or stop media, 13 run a macro, 14 run a program.
     */
    int getActionType();

    /** The address of a link to a web page or a file, or null. */
    String getExternalUrl();
}
