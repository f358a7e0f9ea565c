package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * The name table of a document, which interns its node names.
 */
public class NameTableImpl extends NameTable {
}
