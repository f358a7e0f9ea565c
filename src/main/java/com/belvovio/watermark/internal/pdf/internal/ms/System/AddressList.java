package com.belvovio.watermark.internal.pdf.internal.ms.System;

import com.belvovio.watermark.internal.system.EventArgs;

/**
 * The arguments of the notice that the fonts a provider offers have changed.
 */
public class AddressList extends EventArgs {
}
