package com.belvovio.watermark.internal.rtf.writer;

/**
 * The colour mapping a chart overrides (ECMA-376 part 1, 21.2.2.26 clrMapOvr; the attributes of
 * 20.1.6.2 clrMap): the theme colour each of the mapped names stands for; null for a name it
 * does not map.
 */
final class ChartColorMapping {
    String background1;
    String text1;
    String background2;
    String text2;
    String accent1;
    String accent2;
    String accent3;
    String accent4;
    String accent5;
    String accent6;
    String hyperlink;
    String followedHyperlink;
}
