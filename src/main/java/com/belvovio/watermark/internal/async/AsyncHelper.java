package com.belvovio.watermark.internal.async;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.IAsyncResult;

/**
 * Begins and ends asynchronous calls of delegates. The call runs at once, on the calling thread,
 * and its callback is called when it is done; the end call hands back a failure of the call.
 */
public final class AsyncHelper {
    private AsyncHelper() {
    }

    public static IAsyncResult start(AsyncInvocation invocation) {
        if (invocation == null) {
            throw new ArgumentNullException("invocation");
        }
        invocation.run();
        return invocation;
    }

    /** Ends a call begun on that delegate; rethrows what the call threw. */
    public static void end(Delegate target, IAsyncResult result) {
        if (result == null) {
            throw new ArgumentNullException("asyncResult");
        }
        if (!(result instanceof AsyncInvocation) || ((AsyncInvocation) result).getTarget() != target) {
            throw new ArgumentException("The IAsyncResult object did not come from the corresponding async method on this type.");
        }
        RuntimeException failure = ((AsyncInvocation) result).getFailure();
        if (failure != null) {
            throw failure;
        }
    }
}
