package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands that a combined command runs, in the order they were added.
 */
class ChildrenHolder {
    final List<Command> commands = new ArrayList<Command>();
}
