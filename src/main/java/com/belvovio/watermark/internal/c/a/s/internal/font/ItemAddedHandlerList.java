package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;

/**
 * The handlers a {@link FontValueList} tells when it is added, in the order they were added.
 */
class ItemAddedHandlerList extends ArrayList<ItemAddedHandler> {
}
