/*
 * Adapts a NIO datagram channel, opened in the constructor, to the handle contract, reporting
 * failures as numeric codes in error[0]. Data moves only over a connected channel: connect fixes
 * the peer, and sendTo connects to its endpoint on first use. poll registers read or write
 * interest on a fresh selector, but returns true only when registration fails in error mode.
 */
package com.belvovio.watermark.internal.socket;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.interop.NetSocket;
import com.belvovio.watermark.internal.common.api.system.internal.converters.ByteArrayConverter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.common.api.system.internal.net.EndPoint;
import com.belvovio.watermark.internal.common.api.system.internal.net.IpEndPoint;
import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

class UdpSocket implements SocketHandle 
{
  private DatagramSocket socket;
  private InetSocketAddress localAddress;  
  private DatagramChannel channel;

  /**
   * A failure to open is rethrown unchecked. socket is the channel's peer, so options set on it
   * act on the channel.
   */
  public UdpSocket() 
  {
    try {
      channel = DatagramChannel.open();
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    socket = channel.socket();
  }
  
  @Override
  public int hashCode()
  {
    // Returns -1 after close() has nulled the socket.
    if(socket == null) return -1;
    
    return socket.toString().hashCode();
  }
  
  @Override
  public void setBlocking(boolean blocking, int[] error) 
  {
    error[0] = 0;
    
    if(socket == null) 
    {
      error[0] = 10022;
      return;
    }
    
    try {
      channel.configureBlocking(blocking);
    }
    catch (Exception e) {
      error[0] = 10022;
      return;
    }
  }
  
  @Override
  public void bind(EndPoint localEP, int[] error) 
  {
    error[0] = 0;
    
    IpEndPoint endPoint = TypeUtils.cast(localEP, IpEndPoint.class);
    
    if (endPoint == null) 
    {
      error[0] = 10044;
      return;
    }
    
    // Binding needs an open socket that is neither bound nor connected; otherwise the call gives
    // 10022.
    if((socket == null) || (socket.isBound()) || (socket.isConnected()))
    {
      error[0] = 10022;
      return;
    }
    
    try {
      // resolve the concrete local address with a throwaway socket, then bind to it
      Socket socket = new Socket();
      
      // The port is chosen with a throwaway TCP socket and then bound on the datagram socket. For
      // example, port 0 becomes an ephemeral port such as 50000, and the UDP socket binds 50000
      // after the TCP socket is closed.
      SocketAddress sa = new InetSocketAddress(
        InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort());
      
      socket.bind(sa);
      localAddress = (InetSocketAddress)socket.getLocalSocketAddress();
      socket.close();
      
      this.socket.bind(localAddress);
    }
    catch (Exception e) {
      // Failures are printed and reported as 10048.
      e.printStackTrace();
      error[0] = 10048;
      return;
    }  
  }
  
  @Override
  public void close(int[] error) 
  {
    error[0] = 0;
    
    // Closes the socket and the channel even if one close throws, then nulls both, so later calls
    // report codes and a second close() does nothing.
    if(socket != null) 
    {
      try {
        socket.close();
      }
      catch (Exception e) {
        error[0] = 10022;
      }

      try {
        channel.close();
      }
      catch (Exception e) {
        error[0] = 10022;
      }
      
      socket = null;
      channel = null;
    }
    
  }

  @Override
  public void connect(EndPoint remoteEP, int[] error) 
  {
    error[0] = 0;
    
    IpEndPoint endPoint = TypeUtils.cast(remoteEP, IpEndPoint.class);
    
    if (endPoint == null) 
    {
      error[0] = 10044;
      return;
    }
    
    if(socket == null)
    {
      error[0] = 10022;
      return;
    }
    
    if (socket.isConnected() || channel.isConnected()) {
      error[0] = 10056;
      return;
    }
    
    // A datagram connect only fixes the peer address, so nothing is left pending. Exceptions map
    // to the same codes as in the TCP class, and an unresolvable host lands in 10061.
    try {
      channel.connect(new InetSocketAddress(
           InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort()));     
    }
    catch(AlreadyConnectedException e) {
      error[0] = 10056;
    }
    catch(ConnectionPendingException e) {
      error[0] = 10036;
    }
    catch(UnresolvedAddressException e) {
      error[0] = 10039;
    }
    catch(UnsupportedAddressTypeException e) {
      error[0] = 10041;
    }
    catch(AsynchronousCloseException e) {
      error[0] = 10004;
    }
    catch(Exception e) {
      error[0] = 10061;
    }
  }

  @Override
  public boolean poll(int mode, int microseconds, NetSocket netSocket, int[] error) 
  {
    error[0] = 0;
    
    Selector selector = null;
    try {
      selector = Selector.open();
    }
    catch(IOException e) {
      error[0] = 0;
    }
    
    // mode 0: read, 2: error
    registerKey(selector, (mode == 0) ? 0 : 1, netSocket, error);
    
    // If registration fails, the error is cleared and the method returns true only for mode 2.
    if(error[0] != 0) 
    {
      error[0] = 0;
      
      SocketFactory.closeSelectors(selector);
      
      return (mode == 2);
    }

    boolean result = false;
    
    // The timeout is derived as in the TCP class: whole milliseconds from microseconds, 1 passed
    // to TypeUtils.toTicks for 0 to 999 microseconds, and 0 for negative values.
    long timeout = TypeUtils.toTicks(1, 9);
    if(microseconds < 0) timeout = TypeUtils.toTicks(0, 9);
    else if(microseconds > 999) timeout = TypeUtils.toTicks(microseconds / 1000, 9);
    
    try {
      // select only waits up to the timeout. Its count is not read and result stays false, so this
      // path returns false.
      selector.select(timeout);
    }
    catch(Exception e) {
      error[0] = 10022;
    }

    SocketFactory.closeSelectors(selector);
    
    return result;
  }
  
  /**
   * Mode 0 registers read interest and any higher mode write interest, after making the channel
   * non-blocking as NIO requires for registration. netSocket is attached to the key for
   * closeSelectors.
   */
  public void registerKey(Selector selector, int mode, NetSocket netSocket, int[] error)
  {
    error[0] = 0;
    
    try {
      int op = SelectionKey.OP_READ;
      if(mode > 0) op = SelectionKey.OP_WRITE;
      
      if(channel.isBlocking()) channel.configureBlocking(false);
      channel.register(selector, op, netSocket);
    }
    catch (Exception e) {
      error[0] = 10022;
    }
  }

  @Override
  public int receive2(byte[] buffer, int offset, int size, int socketFlags, int[] error) 
  {
    error[0] = 0;
    
    int c = 0;
    if (socket == null) {
      error[0] = 10057;
      return c;
    }
    
    try {
      // Only a connected channel receives here; otherwise the call gives 10057 and 0.
      if(!channel.isConnected()) {
        error[0] = 10057;
        return c;
      }

      // Receives into the whole buffer from index 0, ignoring offset and size. The count is the
      // datagram length, and DatagramPacket drops any bytes beyond the buffer length.
      DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
      channel.socket().receive(packet);
      
      c = packet.getLength();
      if(c < 0) c = 0;
    }
    catch(Exception e) {
      error[0] = 10054;
      c = 0;
    }
    
    // Zero bytes on a non-blocking channel, including a failed receive, is reported as 10035.
    if((c == 0) && (!channel.isBlocking())) error[0] = 10035;

    return c;
  }
  
  @Override
  public int receiveBuffers(byte[] buffer, int offset, int size, int socketFlags, LengthPrefixedBuffer[] buffers, int[] error) 
  {
    // The length-prefixed buffers are ignored, as in the TCP class.
    return this.receive2(buffer, offset, size, socketFlags, error);
  }
  
  @Override
  public int send(byte[] buffer, int offset, int size, int socketFlags, int[] error) 
  {
    error[0] = 0;
    
    int c = 0;
    if(socket == null) {
      error[0] = 10057;
      return c;
    }
    
    try {
      // A channel that is not connected gives 10057. Otherwise write sends one datagram of up to
      // size bytes, starting at offset, to the connected peer.
      if(!channel.isConnected()) {
        error[0] = 10057;
        return c;
      }

      ByteBuffer output = ByteBuffer.wrap(ByteArrayConverter.toByteArray(buffer), offset, size);
      c = channel.write(output);
      if(c < 0) c = 0;
    }
    catch(Exception e) {
      error[0] = 10054;
      c = 0;
    }
    
    if((c == 0) && (!channel.isBlocking())) error[0] = 10035;

    return c;
  }

  @Override
  public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint remoteEP, int[] error)
  {
    // Connects to remoteEP only if not yet connected, so later calls with a different endpoint
    // still send to the first peer. If the connect fails, the channel stays unconnected and send
    // then reports 10057, replacing the connect code.
    if(!channel.isConnected()) connect(remoteEP, error);
    
    return this.send(buffer, offset, size, socketFlags, error);
  }
  
  @Override
  public void setOption(int optionLevel, int optionName, Object optionValue, byte[] optionValueBytes, int optionLength, int[] error) 
  {
    error[0] = 0;
    
    // Raw option bytes set error to -1 and throw NotImplementedException.
    if ((optionValueBytes != null)) 
    {
      error[0] = -1;
      throw new NotImplementedException();
    }
    
    if (socket == null) 
    {
      error[0] = 10022;
      return;
    }
    
    // Levels 0 and 6 pass only with name 1. Level 17 always returns, with 10022 unless the name is
    // 1; level 41 gives 10042; other levels reach the name switch.
    switch (optionLevel) 
    {
      default:
        break;
      case 0:
        if (optionName != 1) 
        {
          error[0] = 10042;
          return;
        }
        break;
      case 6:
        if (optionName != 1) 
        {
          error[0] = 10022;
          return;
        }
        break;
      case 17:
        if (optionName != 1)
          error[0] = 10022;
        return;
      case 41:
        error[0] = 10042;
        return;
    }

    
    try {
      int i = 0;
      boolean b = true;
      
      switch (optionName) 
      {
        // Only reuse-address, timeout and buffer sizes are handled. Boolean options read
        // optionValue as an integer, or else treat a nonzero optionLength as true; integer options
        // take optionValue, or else optionLength.
        case 4:
          b = true;
          if(optionValue != null) b =(TypeUtils.toInteger(optionValue, int.class) != 0);
          else b = (optionLength != 0);
          socket.setReuseAddress(b);
          break;
          
        case 4102:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          socket.setSoTimeout(i);
          break;
          
        case 4097:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          socket.setSendBufferSize(i);
          break;
          
        case 4098:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          socket.setReceiveBufferSize(i);
          break;
          
        // Other names, and any exception thrown by a setter, give 10022.
        default:
          error[0] = 10022;
          break;
      }
    }
    catch(Exception e) { error[0] = 10022; }
  }
}
