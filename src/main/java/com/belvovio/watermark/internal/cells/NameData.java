package com.belvovio.watermark.internal.cells;

/**
 * What a defined-name record writes: the name, the 14 header bytes before its character count,
 * and the 2 flag bytes after it.
 */
final class NameData {
   String name;
   byte[] headerBytes;
   short flags;
}
