package com.belvovio.watermark.internal.chart.layout;

/**
 * An effective value that tracks its own changes, which a trackable box therefore refuses to wrap;
 * it is only tested by type.
 */
interface Trackable {
}
