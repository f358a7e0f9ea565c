package com.belvovio.watermark.internal.chart.layout;

/**
 * What holds a slide, a layout or a master (the presentation's slides, its masters, a layout's
 * master): it gives the presentation they belong to.
 */
interface ContainerHolder {
    Presentation getPresentation();
}
