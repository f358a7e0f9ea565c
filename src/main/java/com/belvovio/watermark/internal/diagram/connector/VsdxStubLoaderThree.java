/*
 * Declares an empty loader type with nothing beyond LoaderBase.
 */
package com.belvovio.watermark.internal.diagram.connector;

class VsdxStubLoaderThree extends LoaderBase
{
}
