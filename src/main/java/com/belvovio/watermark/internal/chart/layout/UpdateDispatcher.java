/*
 * Runs each operation in its owner's operations collection, in iteration order, as a single
 * Operation.
 */
package com.belvovio.watermark.internal.chart.layout;

class UpdateDispatcher extends Operation {
    final OperationOwner owner;

    UpdateDispatcher(OperationOwner owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        for (Operation operation : owner.operations)
            operation.execute();
    }
}
