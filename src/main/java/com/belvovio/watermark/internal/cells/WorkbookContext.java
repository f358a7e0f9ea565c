package com.belvovio.watermark.internal.cells;

/**
 * The workbook that formula values are evaluated against; the array values take it along to the
 * values they hold.
 */
class WorkbookContext {
}
