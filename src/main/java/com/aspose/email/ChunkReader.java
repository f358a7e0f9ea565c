/*
 * Contract for setting a limit and decoding chunks through array arguments.
 */
package com.aspose.email;

interface ChunkReader
{
    void setLimit(int limit);

    boolean decodeChunk(byte[][] data, int[] index, int[] count);
}
