package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.util.IntMap;

/**
 * What the RTF list table handlers share while the header is read: the list styles by the list
 * id that \listid gives, filled by the list table and read by the list overrides.
 */
public class ListTableState extends IntMap {
}
