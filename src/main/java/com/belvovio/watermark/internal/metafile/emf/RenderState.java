package com.belvovio.watermark.internal.metafile.emf;

/**
 * The state that the records of one playback pass on to each other.
 */
final class RenderState 
{
}
