package com.belvovio.watermark.internal.common.formats.pd.internal.builder;

import com.belvovio.watermark.internal.common.formats.pd.internal.tree.Attribute;

/**
 * An attribute of a formatting object: its name, value and namespace qualifier.
 */
public class FoAttribute extends Attribute {
}
