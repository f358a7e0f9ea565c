/*
 * Declares the operations shared by the TCP and UDP socket classes. Each one writes a numeric
 * status into error[0] instead of throwing, so callers must pass an array of at least one element
 * and check it after every call.
 */
package com.belvovio.watermark.internal.socket;

import com.belvovio.watermark.internal.c.a.s.internal.interop.NetSocket;
import com.belvovio.watermark.internal.common.api.system.internal.net.EndPoint;
import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;

// Each method reports a Winsock-style error code (0 on success) through error[0].
public interface SocketHandle 
{
  public void setBlocking(boolean blocking, int[] error);
  public void bind(EndPoint endPoint, int[] error);
  public void close(int[] error);
  public void connect(EndPoint endPoint, int[] error);
  /**
   * Waits up to the given time in the given mode. The implementations treat mode 0 as read and 2
   * as error, and attach netSocket to the selection key.
   */
  public boolean poll(int mode, int microSeconds, NetSocket netSocket, int[] error);
  public int receive2(byte[] buffer, int offset, int size, int socketFlags, int[] error);
  public int receiveBuffers(byte[] buffer, int offset, int size, int socketFlags, LengthPrefixedBuffer[] buffers, int[] error);
  public int send(byte[] buffer, int offset, int size, int socketFlags, int[] error);
  public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint endPoint, int[] error);
  public void setOption(int level, int name, Object value, byte[] data, int length, int[] error);
}
