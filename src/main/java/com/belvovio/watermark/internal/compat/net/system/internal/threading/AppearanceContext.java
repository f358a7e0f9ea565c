package com.belvovio.watermark.internal.compat.net.system.internal.threading;

import com.belvovio.watermark.internal.compat.net.system.internal.support.CancelListener;

/**
 * What a cancellable operation is started with: the listener told of a cancel, the caller's state
 * object and its context.
 */
public interface AppearanceContext {
    CancelListener getListener();

    Object getState();

    Object getContext();
}
