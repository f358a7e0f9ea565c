/*
 * Abstract Component base with no members, extended by small value holders such as Dimensions,
 * Insets and Padding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public abstract class ParameterBase extends Component {
}
