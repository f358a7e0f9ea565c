package com.belvovio.watermark.internal.rtf.writer;

/**
 * Work the HTML export queues until the document part being written is closed (such as the
 * markup that closes what a part left open); an action that stands for one already queued is
 * dropped.
 */
interface DeferredAction
{
	/** Whether this action does what the other, already queued, does. */
	boolean supersedes(DeferredAction other);

	void run() throws Exception;
}
