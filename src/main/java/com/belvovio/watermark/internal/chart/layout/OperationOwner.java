package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The operations that a combined operation runs, in the order they were added.
 */
class OperationOwner {
    final List<Operation> operations = new ArrayList<Operation>();
}
