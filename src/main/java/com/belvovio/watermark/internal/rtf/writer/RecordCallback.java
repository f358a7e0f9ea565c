package com.belvovio.watermark.internal.rtf.writer;

/**
 * Takes the character properties of each run of a CHPX page (see RecordWriter): the file
 * position of the run's text, its length in bytes and its Chpx.
 */
interface RecordCallback
{
    void onBlock(int propertyFlags, int length, CharacterPropertyBlock properties) throws Exception;
}
