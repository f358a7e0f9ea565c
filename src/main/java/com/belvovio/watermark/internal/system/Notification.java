/*
 * Abstract delegate type that adds nothing to Delegate's members.
 */
package com.belvovio.watermark.internal.system;

public abstract class Notification extends Delegate {
}
