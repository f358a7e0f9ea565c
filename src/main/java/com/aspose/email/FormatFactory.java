/*
 * Abstract factory that turns a format name, context and value into a FormatResult.
 */
package com.aspose.email;

abstract class FormatFactory {

	public abstract FormatResult create(String name, FormatContext context, String value);

}
