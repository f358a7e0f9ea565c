package com.belvovio.watermark.internal.rtf.writer;

/**
 * The properties a callback reader collects for a node before it writes it (the run properties of
 * a math control, for one).
 */
interface PropertySet {
}
