package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * Base of the records that create a graphics object (MS-WMF: the brush, pen, font,
 * pattern, palette and region records); played, each adds its object to the device's object
 * table.
 */
abstract class EmfRecordBase extends MetafileRecord {
}
