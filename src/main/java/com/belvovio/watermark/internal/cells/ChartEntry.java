package com.belvovio.watermark.internal.cells;

import java.time.LocalDateTime;

/**
 * An entry of the workbook's list of users or views: its id, its GUID, the time it was last
 * changed and its name.
 */
class ChartEntry
{
    int id;
    byte[] uid;
    LocalDateTime date;
    String name;
}
