package com.belvovio.watermark.internal.c.a.s.internal.interop;

import com.belvovio.watermark.internal.lookup.Collections.Queue;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.async.AsyncInvocation;
import com.belvovio.watermark.internal.c.a.s.internal.delegates.AsyncInvoker;
import com.belvovio.watermark.internal.common.api.system.internal.net.EndPoint;
import com.belvovio.watermark.internal.net.ntlm.IPAddress;
import com.belvovio.watermark.internal.common.api.system.internal.net.IpEndPoint;
import com.belvovio.watermark.internal.c.a.s.internal.net.ProtocolSupportConfig;
import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;
import com.belvovio.watermark.internal.socket.SocketHandle;
import com.belvovio.watermark.internal.socket.SocketFactory;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.AsyncCallback;
import com.belvovio.watermark.internal.c.a.s.internal.system.AsyncResult;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.threading.ManualResetEvent;
import com.belvovio.watermark.internal.c.a.s.internal.threading.ThreadPool;
import com.belvovio.watermark.internal.c.a.s.internal.threading.WaitCallback;
import com.belvovio.watermark.internal.c.a.s.internal.threading.WaitHandle;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Represents a socket.
 */
public class NetSocket implements Disposable {
    private SocketHandle handle;
    private int addressFamily;
    private int socketType;
    private int protocolType;
    boolean blocking = true;
    /**
     * The head of each queue is the operation in progress. A new request starts a worker only when
     * it becomes the sole entry. Later entries wait until processQueue removes the head and starts
     * the next one.
     */
    private Queue sendQueue = new Queue(2);
    private Queue receiveQueue = new Queue(2);
    /**
     * Probe results are cached for the whole process: -1 means not yet probed, 0 means
     * unsupported, 1 means supported.
     */
    private static int ipv4Supported = -1;
    private static int ipv6Supported = -1;
    private boolean connected = false;
    private boolean closing;
    boolean disposed;

    private SocketHandle createHandle(int domain, int socktype, int protocol, int[] error) {
        return SocketFactory.createSocket(domain, socktype, protocol, error);
    }

    /**
     * Creates a Socket instance.
     *
     * @param addressFamily  a {@link AddressFamily}
     * @param socketType     the socket type
     * @param protocolType   the protocol type
     */
    public NetSocket(int addressFamily, int socketType, int protocolType) {
        // The fields are set before the handle is created, so they hold the requested values even
        // when creation throws.
        this.addressFamily = addressFamily;
        this.socketType = socketType;
        this.protocolType = protocolType;
        // Handle calls report failure through this one-element array. Any nonzero code becomes an
        // HResultException.
        int[] error = { 0 };
        handle = createHandle(addressFamily, socketType, protocolType, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
    }

    private void setHandleBlocking(SocketHandle handle, boolean value, int[] error) {
        handle.setBlocking(value, error);
    }

    /**
     * Gets a value that specifies whether the Socket is in blocking mode.
     *
     * @return true if the NetSocket is in blocking mode. The default is true.
     */
    public boolean getBlocking() {
        return blocking;
    }

    /**
     * Sets a value that specifies whether the Socket is in blocking mode.
     *
     * @param value true if the NetSocket is in blocking mode. The default is true.
     */
    public void setBlocking(boolean value) {
        checkDisposed();
        int[] error = { 0 };
        setHandleBlocking(handle, value, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
        // The flag changes only after the handle accepts the new mode, so a failed call leaves the
        // previous value.
        blocking = value;
    }

    /**
     * Gets a value that indicates whether a NetSocket is connected to a remote host as of the last send or receive operation.
     *
     * @return true if the socket was connected to a remote resource as of the most recent operation; otherwise, false.
     */
    public boolean getConnected() {
        return connected;
    }

    /**
     * Gets the type of the NetSocket.
     *
     * @return the socket type passed to the constructor.
     */
    public int getSocketType() {
        return socketType;
    }

    /**
     * Indicates whether IP4 is supported on the current host.
     *
     * @return true if supported, otherwise false.
     */
    public static boolean isIPv4Supported() {
        detectProtocolSupport();
        return ipv4Supported == 1;
    }

    /**
     * Indicates whether IP6 is supported on the current host.
     *
     * @return true if supported, otherwise false.
     */
    public static boolean isIPv6Supported() {
        detectProtocolSupport();
        return ipv6Supported == 1;
    }

    /**
     * Detects protocol support.
     */
    public static void detectProtocolSupport() {
        // The first call probes by opening and closing a socket. Any RuntimeException caches 0, so
        // IPv4 is never probed again.
        if (ipv4Supported == -1) {
            try {
                // Address family 2 is InterNetwork.
                NetSocket s = new NetSocket(2, 1, 6);
                s.close();
                ipv4Supported = 1;
            } catch (RuntimeException ex) {
                ipv4Supported = 0;
            }
        }
        if (ipv6Supported == -1) {
            ProtocolSupportConfig config = null;
            if (config != null) {
                ipv6Supported = config.supported
                    ? -1 : 0;
            }
            if (ipv6Supported != 0) {
                // A failed IPv6 probe leaves the value at -1, so every later call probes again.
                try {
                    // Address family 23 is InterNetworkV6.
                    NetSocket s = new NetSocket(23, 1, 6);
                    s.close();
                    ipv6Supported = 1;
                } catch (RuntimeException ex) {
                }
            }
        }
    }

    /**
     * Begins to asynchronously send data to a connected Socket.
     *
     * @param buffer     An array of type Byte that
     * contains the data to send.
     * @param offset     The zero-based position in buffer
     * at which to begin sending data.
     * @param size       The number of bytes to send.
     * @param flags      A bitwise combination of message flags.
     * @param callback   The AsyncCallback delegate.
     * @param state      An object containing state information for this request.
     * @return An IAsyncResult that references the asynchronous send.
     */
    public AsyncResult beginSend(final byte[] buffer, int offset, int size,
        final int flags, final AsyncCallback callback, final Object state) {
        checkDisposed();
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        // An offset equal to the buffer length is accepted, which gives an empty range at the end.
        if (offset < 0 || offset > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (size < 0 || offset + size > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("size");
        }
        final SocketAsyncResult r;
        // Creating, enqueueing and deciding whether to start all happen under the queue lock. A
        // request enqueued while another is running therefore never gets a second worker.
        synchronized (sendQueue) {
            r = new SocketAsyncResult(this, state, callback,
                SocketOperation.Send);
            r.buffer = buffer;
            r.offset = offset;
            r.size = size;
            r.flags = flags;
            sendQueue.enqueue(r);
            // With two quick beginSend calls, only the first starts here. The second starts when
            // the first finishes and its processQueue dequeues it.
            if (sendQueue.size() == 1) {
                final OperationStep step = new OperationStep(r);
                new AsyncAction() {
                    @Override
                    public void execute() {
                        step.executeSend();
                    }
                }.beginExecute(null, r);
            }
        }
        return r;
    }

    /**
     * Begins to asynchronously receive data from a connected Socket.
     *
     * @param buffer     An array of type Byte that
     * is the storage location for the received data.
     * @param offset     The zero-based position in buffer
     * at which to store the received data.
     * @param size       The number of bytes to receive.
     * @param flags      A bitwise combination of message flags.
     * @param callback   The AsyncCallback delegate.
     * @param state      An object that contains state information for this request.
     * @return An IAsyncResult that references the asynchronous read.
     */
    public AsyncResult beginReceive(final byte[] buffer, int offset, int size,
        final int flags, final AsyncCallback callback, final Object state) {
        checkDisposed();
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset must be >= 0");
        }
        if (size < 0) {
            throw new ArgumentOutOfRangeException("size must be >= 0");
        }
        // An offset past the end also fails here, because size is already known to be
        // non-negative.
        if (offset + size > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException(
                "offset + size exceeds the buffer length");
        }
        final SocketAsyncResult r;
        synchronized (receiveQueue) {
            r = new SocketAsyncResult(this, state, callback,
                SocketOperation.Receive);
            r.buffer = buffer;
            r.offset = offset;
            r.size = size;
            r.flags = flags;
            receiveQueue.enqueue(r);
            if (receiveQueue.size() == 1) {
                final OperationStep step = new OperationStep(r);
                new AsyncAction() {
                    @Override
                    public void execute() {
                        step.executeReceive();
                    }
                }.beginExecute(null, r);
            }
        }
        return r;
    }

    private void bindHandle(SocketHandle handle, EndPoint localEndPoint,
        int[] error) {
        handle.bind(localEndPoint, error);
    }

    /**
     * Associates a NetSocket with a local endpoint.
     *
     * @param localEndPoint  The {@link EndPoint} that represents the local endpoint to associate with the socket.
     */
    public void bind(EndPoint localEndPoint) {
        checkDisposed();
        if (localEndPoint == null) {
            // The argument name is reported exactly as written, not as the parameter's name.
            throw new ArgumentNullException("local_end");
        }
        int[] error = { 0 };
        bindHandle(handle, localEndPoint, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
    }

    private void closeHandle(SocketHandle handle, int[] error) {
        handle.close(error);
    }

    /**
     * Closes the NetSocket connection and releases all associated resources.
     */
    public void close() {
        dispose();
    }

    private void connectHandle(SocketHandle handle, EndPoint remoteEndPoint,
        int[] error) {
        handle.connect(remoteEndPoint, error);
    }

    /**
     * Establishes a connection to a remote host.
     *
     * @param remoteEndPoint  An {@link EndPoint} that represents the remote host.
     */
    public void connect(EndPoint remoteEndPoint) {
        checkDisposed();
        if (remoteEndPoint == null) {
            throw new ArgumentNullException("remoteEP");
        }
        // Connecting to the any-address of either family is rejected with code 10049 before the
        // handle is used.
        if (TypeUtils.isInstanceOf(remoteEndPoint, IpEndPoint.class)) {
            IpEndPoint ipEndpoint = (IpEndPoint) remoteEndPoint;
            if (ipEndpoint.getAddress().equals(IPAddress.IPV4_ANY)
                || ipEndpoint.getAddress().equals(IPAddress.IPV6_ANY)) {
                throw new HResultException(10049);
            }
        }
        int[] error = { 0 };
        connectHandle(handle, remoteEndPoint, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
        // Set only after the handle reports no error.
        connected = true;
    }

    /**
     * Ends a pending asynchronous send.
     *
     * @param result  An IAsyncResult that stores state information and any user defined data for the received asynchronous call.
     * @return The number of bytes sent to the Socket.
     */
    public int endSend(AsyncResult result) {
        checkDisposed();
        if (result == null) {
            throw new ArgumentNullException("result");
        }
        SocketAsyncResult sar = TypeUtils.cast(result, SocketAsyncResult.class);
        if (sar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        // The synchronous flag becomes true only in processQueue, once the operation has finished.
        // Until then this waits on the handle that setSynchronous signals.
        if (!result.isCompletedSynchronously())
        {
            result.getAsyncWaitHandle().waitOne();
        }
        // Errors from the worker surface here, on the caller's thread, not in the worker.
        sar.throwIfError();
        return sar.getBytesTransferred();
    }

    /**
     * Ends a pending asynchronous receive.
     *
     * @param result  An IAsyncResult that stores state information for this asynchronous operation.
     * @return The number of bytes received.
     */
    public int endReceive(AsyncResult result) {
        checkDisposed();
        if (result == null) {
            throw new ArgumentNullException("result");
        }
        SocketAsyncResult sar = TypeUtils.cast(result, SocketAsyncResult.class);
        if (sar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        if (!result.isCompletedSynchronously())
        {
            result.getAsyncWaitHandle().waitOne();
        }
        sar.throwIfError();
        return sar.getBytesTransferred();
    }

    /**
     * Sets low-level operating modes for the NetSocket using numerical control codes.
     *
     * @param ioControlCode  An Int32 value specifying the control code of the operation to perform.
     * @param optionInValue  A Byte array that contains the input data required to perform the operation.
     * @param optionOutValue  A Byte array that contains the output data returned by the operation.
     * @return A Int32 containing the number of bytes in the optionOutValue parameter.
     */
    public int ioControl(long ioControlCode, byte[] optionInValue,
        byte[] optionOutValue) {
        throw new NotImplementedException();
    }

    private boolean pollHandle(SocketHandle handle, int mode,
        int microSeconds, int[] error) {
        return handle.poll(mode, microSeconds, this, error);
    }

    /**
     * Determines the status of the NetSocket.
     *
     * @param microSeconds  The time to wait for a response, in microseconds.
     * @param mode          The select mode: 0, 1 or 2.
     * @return true if the Socket status matches the mode; otherwise, false.
     */
    public boolean poll(int microSeconds, int mode) {
        checkDisposed();
        // Only modes 0, 1 and 2 reach the handle. Any other value throws before any system call.
        if (mode != 0
            && mode != 1 && mode != 2) {
            throw new NotSupportedException(
                "\'mode\' parameter is not valid.");
        }
        int[] error = { 0 };
        boolean ret = pollHandle(handle, mode, microSeconds, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
        // A true result marks the socket connected. A false result leaves the flag as it was.
        if (ret) {
            connected = true;
        }
        return ret;
    }

    private int sendHandle(SocketHandle handle, byte[] buffer, int offset,
        int size, int flags, int[] error) {
        return handle.receive2(buffer, offset, size, flags, error);
    }

    /**
     * Sends data to a connected NetSocket.
     *
     * @param buffer     An array of type Byte that
     * contains the data to be sent.
     * @param offset     The zero-based position in buffer
     * at which to begin sending data.
     * @param size       The number of bytes to send.
     * @param flags      A bitwise combination of message flags.
     * @return Returns the number of bytes sent.
     */
    public int send(byte[] buffer, int offset, int size, int flags) {
        checkDisposed();
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0 || offset > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (size < 0 || offset + size > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("size");
        }
        return sendInternal(buffer, offset, size, flags);
    }

    /*
   * Internal version.
   */
    private int sendInternal(byte[] buffer, int offset, int size, int flags) {
        int[] error = { 0 };
        int ret = sendHandle(handle, buffer, offset, size, flags,
            error);
        int rawError = error[0];
        if (rawError != 0) {
            // Codes 10035 and 10036 leave the connected flag unchanged, while any other code
            // clears it. Every nonzero code is still thrown.
            if (rawError != 10035
                && rawError != 10036) {
                connected = false;
            }
            throw new HResultException(rawError);
        }
        connected = true;
        return ret;
    }

    private int sendBuffersHandle(SocketHandle handle, byte[] buffers,
        int count, int totalLength, int flags, LengthPrefixedBuffer[] endpoint, int[] error) {
        return handle.receiveBuffers(buffers, count, totalLength, flags,
            endpoint, error);
    }

    private int sendWithRemote(byte[] buffer, int offset, int size, int flags,
        EndPoint[] remoteEndPoint) {
        checkDisposed();
        // The endpoint is passed in a one-element array so the handle can hand back an address.
        // The caller's endpoint is rebuilt only when that address is not null.
        LengthPrefixedBuffer endpoint = remoteEndPoint[0].getBuffer();
        LengthPrefixedBuffer[] endpointPtr = new LengthPrefixedBuffer[] { endpoint };
        int[] error = new int[] { 0 };
        int ret = sendBuffersHandle(handle, buffer, offset, size, flags,
            endpointPtr, error);
        LengthPrefixedBuffer rclient = endpointPtr[0];
        int rawError = error[0];
        if (rawError != 0) {
            if (rawError != 10035
                && rawError != 10036) {
                connected = false;
            }
            throw new HResultException(rawError);
        }
        connected = true;
        if (rclient != null) {
            remoteEndPoint[0] = remoteEndPoint[0].withBuffer(rclient);
        }
        return ret;
    }

    private int receiveHandle(SocketHandle handle, byte[] buffer, int offset,
        int size, int flags, int[] error) {
        return handle.send(buffer, offset, size, flags, error);
    }

    /**
     * Receives data from a connected NetSocket.
     *
     * @param buffer     An array of type Byte that
     * is the storage location for the received data.
     * @param offset     The zero-based position in buffer
     * at which to store the data.
     * @param size       The number of bytes to receive.
     * @param flags      A bitwise combination of message flags.
     * @return The number of bytes received.
     */
    public int receive(byte[] buffer, int offset, int size, int flags) {
        checkDisposed();
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0 || offset > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("offset");
        }
        if (size < 0 || offset + size > ArrayUtil.wrap(buffer).length()) {
            throw new ArgumentOutOfRangeException("size");
        }
        return receiveInternal(buffer, offset, size, flags);
    }

    /*
   * Internal version.
   */
    private int receiveInternal(byte[] buffer, int offset, int size, int flags) {
        // A zero-length request returns 0 without calling the handle and without touching the
        // connected flag.
        if (size == 0) {
            return 0;
        }
        int[] error = { 0 };
        int ret = receiveHandle(handle, buffer, offset, size, flags,
            error);
        int rawError = error[0];
        if (rawError != 0) {
            if (rawError != 10035
                && rawError != 10036) {
                connected = false;
            }
            throw new HResultException(rawError);
        }
        connected = true;
        return ret;
    }

    private int sendToHandle(SocketHandle handle, byte[] buffer, int offset,
        int size, int flags, EndPoint remoteEndPoint, int[] error) {
        return handle.sendTo(buffer, offset, size, flags, remoteEndPoint,
            error);
    }

    /*
   * Internal SendTo.
   */
    private int sendToInternal(byte[] buffer, int offset, int size,
        int flags, EndPoint ep) {
        int[] error = { 0 };
        int ret = sendToHandle(handle, buffer, offset, size, flags, ep,
            error);
        int rawError = error[0];
        if (rawError != 0) {
            if (rawError != 10035
                && rawError != 10036) {
                connected = false;
            }
            throw new HResultException(rawError);
        }
        connected = true;
        return ret;
    }

    /**
     * Sets the specified Socket option to the specified integer value.
     *
     * @param optionLevel  The option level.
     * @param optionName   The option name.
     * @param optionValue  A value for the option.
     */
    public void setSocketOption(int optionLevel, int optionName,
        int optionValue) {
        checkDisposed();
        int[] error = { 0 };
        setSocketOptionHandle(handle, optionLevel, optionName, null, null,
            optionValue, error);
        int rawError = error[0];
        if (rawError != 0) {
            throw new HResultException(rawError);
        }
    }

    private void setSocketOptionHandle(SocketHandle handle, int optionLevel,
        int optionName, Object optionValue, byte[] byteValue, int intValue,
        int[] error) {
        handle.setOption(optionLevel, optionName, optionValue, byteValue,
            intValue, error);
    }

    /**
     * Gets the hash code for this instance.
     *
     * @return the hash code of the underlying handle, or -1 if there is no handle.
     */
    @Override
    public int hashCode() {
        // Returns -1 once disposal has cleared the handle.
        if (handle == null) {
            return -1;
        }
        return handle.hashCode();
    }

    /**
    * Verifies if the current instance is disposed.
    */
    private void checkDisposed() {
        // Throws only when both flags are set. The closing flag is set in disposeInternal only if
        // a handle was present.
        if (disposed
            && closing) {
            throw new ObjectDisposedException(
                ObjectExtensions.typeOf(this).getName());
        }
    }

    /**
     * Performs an actual disposing of the object.
     *
     * @param disposing  True if resource are disposing.
     */
    protected void disposeInternal(boolean disposing) {
        // A repeated call returns at once. Both flags are set before the close, so even a failed
        // close is never retried.
        if (disposed) {
            return;
        }
        disposed = true;
        connected = false;
        if (handle != null) {
            int[] error = { 0 };
            closing = true;
            // The field is cleared before closing, so no later call reaches the closed handle,
            // even if the close throws.
            SocketHandle h = this.handle;
            this.handle = null;
            closeHandle(h, error);
            int rawError = error[0];
            if (rawError != 0) {
                throw new HResultException(rawError);
            }
        }
    }

    /**
     * Sets the no-delay option of the NetSocket.
     * 
     * @param value the new value of the option.
     */
    public void setNoDelay(boolean value) {
        setSocketOption(6, 1, value ? 1 : 0);
    }

    /**
     * Gets the amount of data that has been received from the network and is available to be read.
     * 
     * @return The number of bytes of data that has been received from the network and available to be read.
     */
    public int getAvailable() {
        throw new NotImplementedException();
    }

    /**
     * Gets a value that specifies the Time To Live (TTL) value of Internet Protocol (IP) packets sent by the NetSocket instance.
     * 
     * @return The number of routers that the packet will travel through before the packet is discarded.
     */
    public int getTtl() {
        throw new NotImplementedException();
    }

    /**
     * Releases all resources used by the NetSocket.
     */
    @Override
    public void dispose() {
        disposeInternal(true);
        GarbageCollector.suppressFinalize(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs the same cleanup when dispose was never called. After dispose it does nothing,
        // because the disposed flag is already set.
        disposeInternal(false);
        super.finalize();
    }

    /**
     * Runs execute through AsyncInvoker with the given callback and state attached.
     */
    static abstract class AsyncAction extends Delegate {
        public abstract void execute();

        public final AsyncResult beginExecute(AsyncCallback callback, Object state) {
            return AsyncInvoker.invoke(new AsyncInvocation(this, callback, state) {
                    @Override
                    public void beginInvoke() { // Invoke method.
                        AsyncAction.this.execute();
                    }
                });
        }
    }

    /**
     * Drives one queued SocketAsyncResult. totalTransferred accumulates the bytes across repeated
     * receive steps of the same request.
     */
    static final class OperationStep {
        SocketAsyncResult asyncResult;
        private int totalTransferred;

        public OperationStep(SocketAsyncResult result) {
            this.asyncResult = result;
        }

        /* Step for SendAsync*/
        public void executeSend() {
            // A send makes a single handle call. Both fail and complete go through processQueue,
            // which releases waiters and starts the next queued request.
            int ret = 0;
            try {
                ret = asyncResult.socket.sendInternal(asyncResult.buffer,
                    asyncResult.offset, asyncResult.size, asyncResult.flags);
            } catch (RuntimeException ex) {
                asyncResult.fail(ex);
                return;
            }
            asyncResult.complete(ret);
        }

        /* Step for SendAsync to remote*/
        public void executeSendWithRemote() {
            int ret = 0;
            try {
                EndPoint[] endpointArr = new EndPoint[] { asyncResult.remoteEndPoint };
                ret = asyncResult.socket.sendWithRemote(asyncResult.buffer,
                    asyncResult.offset, asyncResult.size, asyncResult.flags,
                    endpointArr);
                // Written back so the result holds the address returned by the handle.
                asyncResult.remoteEndPoint = endpointArr[0];
            } catch (RuntimeException ex) {
                asyncResult.fail(ex);
                return;
            }
            asyncResult.complete(ret);
        }

        // Accounts for the bytes moved by one step, unless an error code is set.
        private void advance(int packetSize) {
            if (asyncResult.errorCode == 0) {
                // For a 1000-byte request at offset 0, a step that moves 300 bytes leaves offset
                // 300, size 700 and total 300.
                totalTransferred += packetSize;
                asyncResult.offset += packetSize;
                asyncResult.size -= packetSize;
            }
        }

        /* Step for ReceiveAsync */
        public void executeReceive() {
            final int packetSize = 0;
            try {
                advance(asyncResult.socket.receiveInternal(asyncResult.buffer,
                    asyncResult.offset, asyncResult.size, asyncResult.flags));
                // While bytes remain, another step is scheduled and this one returns without
                // processQueue. The request therefore stays at the queue head until its last step.
                if (asyncResult.size > 0) {
                    // Loop this step.
                    new AsyncAction() {
                        @Override
                        public void execute() {
                            OperationStep.this.executeReceiveFrom();
                        }
                    }.beginExecute(null, asyncResult);
                    return;
                }
                // The accumulated total is recorded before processQueue so that endReceive returns
                // the sum of all steps.
                asyncResult.setBytesTransferred(totalTransferred);
            } catch (RuntimeException ex) {
                asyncResult.fail(ex);
                return;
            }
            asyncResult.processQueue();
        }

        /* Step for next queued ReceiveAsync */
        public void executeReceiveFrom() {
            int packetSize = 0;
            try {
                advance(asyncResult.socket.sendToInternal(asyncResult.buffer,
                    asyncResult.offset, asyncResult.size, asyncResult.flags,
                    asyncResult.remoteEndPoint));
                if (asyncResult.size > 0) {
                    // Loop this step.
                    new AsyncAction() {
                        @Override
                        public void execute() {
                            OperationStep.this.executeReceiveFrom();
                        }
                    }.beginExecute(null, asyncResult);
                    return;
                }
                asyncResult.setBytesTransferred(totalTransferred);
            } catch (RuntimeException ex) {
                asyncResult.fail(ex);
                return;
            }
            asyncResult.processQueue();
        }
    }

    /**
    * socket related operations.
    */
    static final class SocketOperation {
        private SocketOperation() {
        }

        /**
         * processQueue maps 2 and 3 to the send queue and 4 and 5 to the receive queue. Any other
         * value has no queue.
         */
        public static final int Send = 2;
        public static final int SendWithRemote = 3;
        public static final int Receive = 4;
        public static final int ReceiveFrom = 5;
    }

    /**
    * ISocket asynchronous result.
    */
    static final class SocketAsyncResult implements AsyncResult {
        SocketAsyncResult() {
        }

        public NetSocket socket;
        public SocketHandle handle;
        private Object state;
        private AsyncCallback callback;
        private WaitHandle waitHandle;
        private RuntimeException exception;
        public EndPoint remoteEndPoint;
        public byte[] buffer;
        public int offset;
        public int size;
        public int flags;
        private int bytesTransferred;
        private boolean synchronous;
        public boolean completedSynchronously;
        int errorCode;
        private int operationType;

        public SocketAsyncResult(NetSocket socket, Object state,
            AsyncCallback callback, int operation) {
            this.socket = socket;
            // Copies the blocking mode at creation. This is separate from the synchronous flag
            // that isCompletedSynchronously reports.
            this.completedSynchronously = socket.blocking;
            // The handle is captured at creation, so it keeps the value the socket held when the
            // request was made.
            this.handle = socket.handle;
            this.state = state;
            this.callback = callback;
            this.operationType = operation;
            this.flags = 0;
        }

        /**
         * A stored exception takes precedence over errorCode.
         */
        public void throwIfError() {
            if (exception != null) {
                throw exception;
            } else if (this.errorCode != 0) {
                throw new HResultException(this.errorCode);
            }
        }

        private void completePending(Queue queue) {
            // The queue is copied and cleared while the caller holds its lock. Each pending result
            // then finishes on a thread-pool thread through its own processQueue.
            Object[] arr = queue.toArray(new Object[0]);
            queue.clear();
            for (int i = 0; i < ArrayUtil.wrap(arr).length(); i++) {
                final SocketAsyncResult pending = (SocketAsyncResult) arr[i];
                ThreadPool.queue(new WaitCallback() {
                        @Override
                        public void run(Object stateInfo) {
                            pending.onComplete(stateInfo);
                        }
                    }, null);
            }
        }

        private void onComplete(Object state) {
            processQueue();
        }

        /**
         * The order is: record disposal for non-send operations, signal waiters, dequeue this
         * entry, start or flush the rest, then run the callback.
         */
        public void processQueue() {
            if (operationType != SocketOperation.Send
                && socket.disposed) {
                exception = new ObjectDisposedException(
                    TypeUtils.typeName(socket.getClass())
                        .toString());
            }
            // Signalled before the callback, so an endSend or endReceive made inside the callback
            // does not block.
            setSynchronous(true);
            Queue queue = null;
            if (operationType == SocketOperation.Send
                || operationType == SocketOperation.SendWithRemote) {
                queue = socket.sendQueue;
            } else if (operationType == SocketOperation.Receive
                || operationType == SocketOperation.ReceiveFrom) {
                queue = socket.receiveQueue;
            }
            if (queue != null) {
                AsyncAction loop = null;
                SocketAsyncResult ar = null;
                synchronized (queue) {
                    // This removes the entry for this result, which holds because only the head of
                    // a queue is ever started.
                    queue.dequeue();
                    if (queue.size() > 0) {
                        ar = (SocketAsyncResult) queue.peek();
                        if (!socket.disposed) {
                            final OperationStep step = new OperationStep(ar);
                            loop = createOperation(step, ar.operationType);
                        } else {
                            // Once the socket is disposed, nothing more is started, and every
                            // waiting request is completed instead.
                            completePending(queue);
                        }
                    }
                }
                // Dispatched after the lock is released, so the queue is not held while the next
                // operation is handed off.
                if (loop != null) {
                    loop.beginExecute(null, ar);
                }
            }
            // The callback runs last, after waiters are released and the next operation has been
            // dispatched.
            if (callback != null) {
                callback.run(this);
            }
        }

        private AsyncAction createOperation(final OperationStep step,
            int operationType) {
            // Unknown operation types yield null, so nothing is started for them.
            switch (operationType) {
            case SocketOperation.Send:
                return new AsyncAction() {
                        @Override
                        public void execute() {
                            step.executeSend();
                        }
                    };
            case SocketOperation.SendWithRemote:
                return new AsyncAction() {
                        @Override
                        public void execute() {
                            step.executeSendWithRemote();
                        }
                    };
            case SocketOperation.Receive:
                return new AsyncAction() {
                        @Override
                        public void execute() {
                            step.executeReceive();
                        }
                    };
            case SocketOperation.ReceiveFrom:
                return new AsyncAction() {
                        @Override
                        public void execute() {
                            step.executeReceiveFrom();
                        }
                    };
            default:
                return null;
            }
        }

        public void complete(int bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
            processQueue();
        }

        public void fail(RuntimeException ex) {
            this.exception = ex;
            processQueue();
        }

        @Override
        public Object getState() {
            return state;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            // Created lazily. Its initial state copies the synchronous flag, so a handle first
            // requested after completion is already signalled.
            synchronized (this) {
                if (waitHandle == null) {
                    waitHandle = new ManualResetEvent(this.synchronous);
                }
            }
            return waitHandle;
        }

        @Override
        public boolean isCompletedSynchronously() {
            return synchronous;
        }

        public void setSynchronous(boolean value) {
            this.synchronous = value;
            // An existing handle is set only when the value becomes true. A false value never
            // resets it.
            synchronized (this) {
                if (waitHandle != null && value) {
                    ((ManualResetEvent) this.waitHandle).set();
                }
            }
        }

        public int getBytesTransferred() {
            return bytesTransferred;
        }

        public void setBytesTransferred(int value) {
            this.bytesTransferred = value;
        }
    }
}
