package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of the cache of what a load reads from the package's parts ({@link ResourceCache3}),
 * which names it only as its base.
 */
abstract class ResourceCacheBase {
}
