package com.belvovio.watermark.internal.diagram.connector;

/**
 * The object a shape context is read for.
 */
class mo {
}
