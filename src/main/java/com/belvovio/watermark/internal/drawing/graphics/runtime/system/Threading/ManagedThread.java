package com.belvovio.watermark.internal.drawing.graphics.runtime.system.Threading;

import com.belvovio.watermark.internal.exceptions.ThreadInterruptedException;
import com.belvovio.watermark.internal.exceptions.ThreadStateException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.SecurityViolationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ObjectBase;
import com.belvovio.watermark.internal.drawing.graphics.runtime.lang.globalization.InvariantCulture;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.drawing.graphics.runtime.system.StartTarget;

import java.util.Locale;

/**
 * Represents a thread of execution in the runtime. This class cannot be inherited.
 */
public final class ManagedThread extends ObjectBase {
    private Thread thread;
    private InvariantCulture currentCulture;
    private InvariantCulture neutralCulture;
    private int state = 2;
    private boolean cancelled = false;
    private String threadName;
    // state bit flags; 4 marks a background thread, 0x20 a sleeping one
    private int stateFlags = 8;
    private Object nameLock = new Object();
    private Object userState = null;
    private boolean aborted = false;
    private static int threadCounter = 0;
    /**
     * Each Java thread sees its own entry, which current() fills on first use. The public
     * constructor never stores into it.
     */
    private static volatile ThreadLocal<ManagedThread> currentThread = new ThreadLocal<ManagedThread>();
    private static volatile ThreadLocal<Object> currentState = new ThreadLocal<Object>();
    private StartTarget startTarget;

    /**
     * Initializes a new instance of the ManagedThread class.
     */
    private ManagedThread(Thread thread) {
        // Wraps a thread that already exists. startTarget stays null and the name is taken from
        // that thread.
        this.thread = thread;
        this.threadName = thread.getName();
    }

    /**
     * Initializes a new instance of the ManagedThread class, specifying a ThreadStart delegate that represents the method to be executed by the thread.
     */
    public ManagedThread(ThreadStart threadStart) {
        if (threadStart == null) {
            throw new ArgumentNullException("Null ThreadStart");
        }

        ThreadStart wrapper = new ThreadStart() {
            @Override
            public void invoke() {
                threadStart.invoke();
            }
        };
        this.startTarget = wrapper;
        this.thread = createThread(wrapper);
    }

    private Thread createThread(final ThreadStart threadStart) {
        // The new thread joins the group of the thread that constructs this object and gets a
        // generated name.
        return new Thread(getThreadGroup2(), new Runnable() {
            @Override
            public void run() {
                threadStart.invoke();
            }
        }, nextThreadName());
    }

    /**
     * Gets the currently running thread.
     *
     * @return Returns the ManagedThread that represents the currently running thread.
     */
    public static ManagedThread current() {
        ManagedThread currentManaged = currentThread.get();
        // The first call on a thread creates and caches a wrapper, so later calls on that thread
        // return the same instance. Code running inside a thread started through the public
        // constructor therefore gets a different wrapper from the one that started it.
        if (currentManaged == null) {
            currentManaged = new ManagedThread(Thread.currentThread());
            currentThread.set(currentManaged);
        }
        return currentManaged;
    }

    private ThreadGroup getThreadGroup2() {
        return Thread.currentThread().getThreadGroup();
    }

    private String nextThreadName() {
        synchronized (nameLock) {
            threadCounter++;
        }
        // The name is the group's string form, an underscore and the counter. For example, the
        // third thread named gets "<group>_3".
        return ErrorCodes.format("{0}_{1}", new Object[]{getThreadGroup2(), Integer.valueOf(threadCounter)});
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Interrupts the underlying thread.
     *
     * @exception SecurityViolationException The current thread is not allowed to modify this thread.
     */
    public void interrupt() {
        try {
            // Assignment replaces every flag, including the background bit 4.
            stateFlags = 16;
            thread.interrupt();
        } catch (SecurityException ex) {
            throw new SecurityViolationException(ex.getMessage());
        }
    }

    /**
     * Causes the current thread to be suspended for a specified amount of time.
     *
     * @param timeout The time in milliseconds, or -1 to sleep indefinitely.
     */
    public static void sleep(int timeout) {
        // Only -1 has a special meaning; any other negative value is rejected.
        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            // The sleeping bit goes on the calling thread's wrapper, since sleep always affects
            // the caller.
            current().stateFlags |= 0x20;
            if (timeout == -1) {
                // A timeout of -1 sleeps for Long.MAX_VALUE milliseconds, which does not end in
                // practice.
                Thread.sleep(Long.MAX_VALUE);
            } else {
                Thread.sleep(timeout);
            }
            // This is reached only when the sleep completes; an interrupt leaves bit 0x20 set. XOR
            // clears the bit because it was just set.
            current().stateFlags ^= 0x20;
        } catch (SecurityException ex) {
            throw new SecurityViolationException(ex.getMessage());
        } catch (InterruptedException ex) {
            throw new ThreadInterruptedException(ex.getMessage());
        }
    }

    /**
     * Starts the underlying thread.
     *
     * @exception ThreadStateException The thread was aborted or is already running.
     */
    public void start() {
        try {
            // A thread that has finished is not alive, so it passes these checks. Thread.start
            // then throws IllegalThreadStateException, which is reported as ThreadStateException
            // below.
            if (aborted) {
                throw new ThreadStateException("Thread was aborted");
            } else if (thread.isAlive()) {
                throw new ThreadStateException();
            }
            // A SecurityException from checkAccess is not caught and reaches the caller unchanged.
            thread.checkAccess();
            thread.start();
            // Starting clears all flags, so a background bit set earlier is dropped here although
            // the thread stays a daemon.
            stateFlags = 0;
        } catch (IllegalThreadStateException ex) {
            throw new ThreadStateException(ex.getMessage());
        }
    }

    /**
     * Sets the culture for this thread and makes its locale the default locale.
     *
     */
    public void setCurrentCulture(InvariantCulture value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (value.isNeutral()) {
            throw new NotSupportedException("Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture");
        }

        this.currentCulture = value;
        // Locale.setDefault is JVM-wide, so this changes formatting and parsing defaults for every
        // thread, not only this one.
        Locale.setDefault(InvariantCulture.toLocale(value));
    }

    public InvariantCulture getCurrentCulture() {
        // The cached culture is replaced whenever the default locale no longer matches it, for
        // instance after another thread called setCurrentCulture.
        if (this.currentCulture == null || !ObjectUtil.areEqual(InvariantCulture.toLocale(this.currentCulture), Locale.getDefault())) {
            currentCulture = InvariantCulture.fromLocale(Locale.getDefault());
        }
        return this.currentCulture;
    }

    /**
     * Gets the culture returned by InvariantCulture.neutral(), created on first use.
     */
    public InvariantCulture getNeutralCulture() {
        if (this.neutralCulture == null) {
            this.neutralCulture = InvariantCulture.neutral();
        }
        return this.neutralCulture;
    }

    /**
     * Sets a value indicating whether or not a thread is a background thread.
     *
     * @exception ThreadStateException
     */
    public void set_IsBackground(boolean value) {
        try {
            // setDaemon fails once the thread is alive, so this works only before start. The flags
            // change only after it succeeds.
            thread.setDaemon(value);
            if (value) {
                stateFlags |= 4;
            } else if ((stateFlags & 4) == 4) {
                stateFlags ^= 4;
            }
        } catch (SecurityException ex) {
            throw new SecurityViolationException(ex.getMessage());
        } catch (IllegalThreadStateException ex) {
            throw new ThreadStateException(ex.getMessage());
        }
    }

    /**
     * Sets a value indicating the scheduling priority of a thread.
     *
     * @exception ArgumentException The value is not between 0 and 4.
     */
    public void set_Priority(int value) {
        if (value < 0 || value > 4) {
            throw new ArgumentException("value");
        }
        // Maps 0..4 to Java priorities 2, 4, 6, 8 and 10; for example, 2 becomes 6.
        thread.setPriority(2 * value + 2);
    }
}
