package com.belvovio.watermark.internal.diagram.connector;

/**
 * The base of the diagram's part loaders.
 */
abstract class LoaderBase
{
}
