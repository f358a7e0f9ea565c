package com.belvovio.watermark.internal.rtf.writer;

/**
 * A container of the page itself (container type 2, a text column of a page): the part of the
 * page it lays out, which holds the page's floating objects.
 */
interface PageContainer {
    LayoutItem getContainer();
}
