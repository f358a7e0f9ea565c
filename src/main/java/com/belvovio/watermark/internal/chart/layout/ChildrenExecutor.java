/*
 * Runs every command in the owning holder's commands list, in list order.
 */
package com.belvovio.watermark.internal.chart.layout;

class ChildrenExecutor extends Command {
	final ChildrenHolder owner;

	ChildrenExecutor(ChildrenHolder holder) {
		owner = holder;
	}

	@Override
	public void execute() {
		for (Command command : owner.commands)
			command.execute();
	}

}
