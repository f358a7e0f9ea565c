package com.belvovio.watermark.internal.pdf.internal.runtime;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The engine's state of the running thread: the lock its content parsers hold while they read a
 * document's objects.
 */
public final class RuntimeContext {
    private static final ThreadLocal<RuntimeContext> CURRENT = new ThreadLocal<RuntimeContext>() {
        @Override
        protected RuntimeContext initialValue() {
            return new RuntimeContext();
        }
    };
    private static final ReentrantLock LOCK = new ReentrantLock();

    private final Lock lock = new Lock();

    private RuntimeContext() {
    }

    /** The context of the running thread. */
    public static RuntimeContext current() {
        return CURRENT.get();
    }

    public Lock getLock() {
        return lock;
    }

    /**
     * The parse lock as the running thread holds it.
     */
    public static final class Lock {
        private Lock() {
        }

        public void acquire() {
            LOCK.lock();
        }

        /** Releases the lock once if the running thread holds it; else does nothing. */
        public void release() {
            if (LOCK.isHeldByCurrentThread()) {
                LOCK.unlock();
            }
        }
    }
}
