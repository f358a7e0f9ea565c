/*
 * A FormatResult built with RESULT_TYPE that stores a name, set through setName by the
 * two-argument constructor, and an enabled flag that starts true.
 */
package com.aspose.email;

class NamedFormatResult extends FormatResult implements Toggleable {
	private String name;
	private boolean enabled = true;

	public NamedFormatResult() {
		super(RESULT_TYPE);
	}

	public NamedFormatResult(FormatContext context, String name) {
		super(RESULT_TYPE, context);
		setName(name);
	}

	@Override
	protected void setName(String value) {
		name = value;
	}

	@Override
	protected String getName() {
		return name;
	}

	@Override
	public void setEnabled(boolean value) {
		enabled = value;
	}
}
