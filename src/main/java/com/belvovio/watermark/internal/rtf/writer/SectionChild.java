package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node that belongs to a section (a story of it: its body, a header or footer): the readers
 * find the section from it.
 */
interface SectionChild {
    /** The section the node belongs to, or null where it is in none. */
    Section getParentSection();
}
