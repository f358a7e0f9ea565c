package com.belvovio.watermark.internal.c.a.pd.internal.p34;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A source of content-stream commands: hands the commands it holds that were not handed on
 * before to the list given.
 */
public interface CommandProvider {
    void collect(GenericList<Command> commands);
}
