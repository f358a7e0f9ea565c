package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

import com.belvovio.watermark.internal.drawing.graphics.runtime.system.StartTarget;

/** .NET ThreadStart: the method a thread runs. */
public interface ThreadStart extends StartTarget {
}
