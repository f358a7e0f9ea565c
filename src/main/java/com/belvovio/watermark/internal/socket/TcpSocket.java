/*
 * Adapts a NIO socket channel, opened in the constructor, to the handle contract, turning Java
 * exceptions into numeric codes in error[0]. Most methods use the server socket and channel when
 * those are set and otherwise the client socket; close() nulls the fields they check. A
 * non-blocking connect is left pending and later completed through finishConnect by poll, receive2
 * or send. Each poll builds its own selector through registerKey and passes it to
 * SocketFactory.closeSelectors afterwards.
 */
package com.belvovio.watermark.internal.socket;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.common.api.system.internal.interop.LingerOption;
import com.belvovio.watermark.internal.c.a.s.internal.interop.NetSocket;
import com.belvovio.watermark.internal.common.api.system.internal.converters.ByteArrayConverter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.common.api.system.internal.net.EndPoint;
import com.belvovio.watermark.internal.common.api.system.internal.net.IpEndPoint;
import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.Channels;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

class TcpSocket implements SocketHandle 
{
  private ServerSocket serverSocket;
  private ServerSocketChannel serverChannel;
  private Socket socket;
  private SocketChannel channel;
  /**
   * Address the socket was bound to by bind(), with a requested port of 0 already replaced by a
   * concrete port.
   */
  private InetSocketAddress localAddress;

  /**
   * A constructor has no error array, so a failure to open is rethrown unchecked. socket is the
   * channel's own peer socket, so options set on it act on the channel.
   */
  public TcpSocket() 
  {
    try {
      channel = SocketChannel.open();
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    
    socket = channel.socket();
  }

  @Override
  public int hashCode()
  {
    // Returns -1 once close() has nulled the sockets. Otherwise it hashes the toString text, which
    // for a java.net.Socket includes its addresses, so the value can change after connecting.
    if((socket == null) && (serverSocket == null)) return -1;
    
    if(serverSocket != null) return serverSocket.toString().hashCode();
    
    return socket.toString().hashCode();
  }

  @Override
  public void setBlocking(boolean blocking, int[] error) 
  {
    error[0] = 0;
    
    if((socket == null) && (serverSocket == null)) 
    {
      error[0] = 10022;
      return;
    }
    
    try {
      // A failure here gives 10022, for example switching to blocking while the channel is still
      // registered with a selector.
      if(serverSocket != null) serverChannel.configureBlocking(blocking);
      else channel.configureBlocking(blocking);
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
    
    // Binding is allowed only once and before any connect attempt; a second bind, or a bind after
    // connecting, gives 10022.
    if((socket == null) || (socket.isBound()) ||
       (socket.isConnected()) || (channel.isConnectionPending()))
    {
      error[0] = 10022;
      return;
    }
    
    try {
      // resolve the concrete local address with a throwaway socket, then bind to it
      Socket socket = new Socket();
      
      SocketAddress sa = new InetSocketAddress(
        InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort());
      
      socket.bind(sa);
      // Example: an endpoint with port 0 makes the throwaway socket take an ephemeral port such as
      // 54321. That address is stored here and bound on the real socket after the throwaway one is
      // closed.
      localAddress = (InetSocketAddress)socket.getLocalSocketAddress();
      socket.close();
      
      this.socket.bind(localAddress);
    }
    catch (Exception e) {
      // Any failure, including a host name that does not resolve, is reported as 10048.
      error[0] = 10048;
      return;
    }  
  }
  
  @Override
  public void close(int[] error) 
  {
    error[0] = 0;
    
    // Both the socket and its channel are closed even if the first close throws. The fields are
    // nulled either way, so a second close() does nothing and leaves error 0.
    if(serverSocket != null) 
    {
      try {
        serverSocket.close();
      }
      catch (Exception e) {
        error[0] = 10022;
      }

      try {
        serverChannel.close();
      }
      catch (Exception e) {
        error[0] = 10022;
      }
      
      serverSocket = null;
      serverChannel = null;
    }
    else if(socket != null) 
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
    
    if (socket.isConnected() || channel.isConnectionPending()) {
      error[0] = 10056;
      return;
    }
    
    try {
      // A non-blocking channel returns false while the handshake is still under way, which is
      // reported as 10035; a blocking channel either connects or throws.
      if(!channel.connect(new InetSocketAddress(
          InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort()))) 
        error[0] = 10035;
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
      // Other failures land here as 10061, such as a refused connection or an UnknownHostException
      // from getByName.
      error[0] = 10061;
    }
  }

  @Override
  public boolean poll(int mode, int microseconds, NetSocket netSocket, int[] error) 
  {
    // Error mode only has meaning while a connect is pending, so without one the method returns
    // false at once, before opening a selector.
    error[0] = 0;
    
    // mode 0: read, 2: error
    if((mode == 2) && (!channel.isConnectionPending()))
      return false;

    Selector selector = null;
    try {
      selector = Selector.open(); 
    }
    catch(IOException e) {
      error[0] = 0;
    }
    
    // Mode 0 registers read interest (accept on a server socket). Any other mode is passed as 1,
    // which registers connect interest while a connect is pending and write interest otherwise.
    registerKey(selector, (mode == 0) ? 0 : 1, netSocket, error);
    
    // If registration fails, the error is cleared and only error mode reports true.
    if(error[0] != 0) 
    {
      error[0] = 0;
      
      SocketFactory.closeSelectors(selector);
      
      return (mode == 2);
    }

    boolean result = false;
    int ready = 0;
    
    // Microseconds are turned into whole milliseconds before TypeUtils.toTicks. For example, 2500
    // gives toTicks(2, 9), anything from 0 to 999 gives toTicks(1, 9), and a negative value gives
    // toTicks(0, 9).
    long timeout = TypeUtils.toTicks(1, 9);
    if(microseconds < 0) timeout = TypeUtils.toTicks(0, 9);
    else if(microseconds > 999) timeout = TypeUtils.toTicks(microseconds / 1000, 9);

    try {
      ready = selector.select(timeout);
    }
    catch(Exception e) {
      // A failed select leaves ready at 0, so the method returns false with error 10022.
      error[0] = 10022;
    }

    if(ready > 0) 
    {
      // With a connect pending, readiness alone does not decide the result. If finishConnect
      // succeeds, non-error modes return true and error mode false; if it fails or throws, only
      // error mode is true. Example: a refused connect polled in mode 2 throws, leaves cf false,
      // and the method returns true.
      if((socket != null) && (channel.isConnectionPending()))
      {
        boolean cf = false;
        try { 
          cf = channel.finishConnect();
        }
        catch(Exception e) {}

        if(cf) result = (mode != 2);
        else result = (mode == 2);
      }
      else result = true;
    }
    
    // Each poll opens its own selector; this call cancels its key and closes it.
    SocketFactory.closeSelectors(selector);
    
    return result;
  }
  
  /**
   * Attaches netSocket to the key so SocketFactory.closeSelectors can read it back. A server
   * socket registers accept interest only for mode 0; for other modes it registers nothing and
   * leaves error 0, so the caller's select finds no ready key.
   */
  public void registerKey(Selector selector, int mode, NetSocket netSocket, int[] error)
  {
    error[0] = 0;
    
    if(serverSocket != null) 
    {
      if(mode != 0) return;
      
      try {
        if(serverChannel.isBlocking()) serverChannel.configureBlocking(false);
        serverChannel.register(selector, SelectionKey.OP_ACCEPT, netSocket);
      }
      catch (Exception e) {
        error[0] = 10022;
      }
    }
    else 
    { 
      try {
        int op = SelectionKey.OP_READ;
        if(mode > 0) 
        {
          if(channel.isConnectionPending()) op = SelectionKey.OP_CONNECT;
          else op = SelectionKey.OP_WRITE;
        }
        
        // NIO throws IllegalBlockingModeException when a blocking channel is registered, so the
        // channel is made non-blocking first.
        if(channel.isBlocking()) channel.configureBlocking(false);
        channel.register(selector, op, netSocket);
      }
      catch (Exception e) {
        error[0] = 10022;
      }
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
      // A pending connect must finish before data can move. If finishConnect is not yet done, the
      // call gives 10022 and 0; a socket that is not connected gives 10057.
      if(channel.isConnectionPending()) {
        if(!channel.finishConnect()) {
          error[0] = 10022;
          return 0;
        }
      }
      else if(!channel.isConnected()) {
        error[0] = 10057;
        return c;
      }
      
      // Reads at most size bytes into the buffer starting at offset, through a channel wrapped
      // around the socket's input stream.
      ByteBuffer output = ByteBuffer.wrap(ByteArrayConverter.toByteArray(buffer), offset, size);
    
      c = Channels.newChannel(channel.socket().getInputStream()).read(output);

      // End of stream makes read return -1, which is clamped to 0.
      if(c < 0) c = 0;
    }
    catch(Exception e) {
      error[0] = 10054;
      c = 0;
    }
    
    // A zero count on a non-blocking channel, whether from end of stream or from a failed read, is
    // reported as 10035.
    if((c == 0) && (!channel.isBlocking())) error[0] = 10035;
    
    return c;
  }
  
  @Override
  public int receiveBuffers(byte[] buffer, int offset, int size, int socketFlags, LengthPrefixedBuffer[] buffers, int[] error) 
  {
    // The length-prefixed buffers are ignored; data goes only into buffer, as in receive2.
    return this.receive2(buffer, offset, size, socketFlags, error);
  }
  
  @Override
  public int send(byte[] buffer, int offset, int size, int socketFlags, int[] error) 
  {
    error[0] = 0;
    
    int c = 0;
    if (socket == null) {
      error[0] = 10057;
      return c;
    }
    
    try {
      if(channel.isConnectionPending()) {
        if(!channel.finishConnect()) {
          error[0] = 10022;
          return 0;
        }
      }
      else if(!channel.isConnected()) {
        error[0] = 10057;
        return c;
      }

      // Writes up to size bytes starting at offset. A non-blocking channel may write fewer, and
      // the returned count is what was actually written.
      ByteBuffer output = ByteBuffer.wrap(ByteArrayConverter.toByteArray(buffer), offset, size);
      c = channel.write(output);
      if(c < 0) c = 0;
    }
    catch(Exception e) {
      error[0] = 10054;
      c = 0;
    }
    
    // Zero bytes written on a non-blocking channel, including a failed write, is reported as
    // 10035.
    if((c == 0) && (!channel.isBlocking())) error[0] = 10035;
    
    return c;
  }

  @Override
  public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint remoteEP, int[] error)
  {
    // The endpoint is ignored; data goes to the peer that is already connected.
    return this.send(buffer, offset, size, socketFlags, error);
  }
  
  @Override
  public void setOption(int optionLevel, int optionName, Object optionValue, byte[] optionValueBytes, int optionLength, int[] error) 
  {
    error[0] = 0;
    
    // A raw option byte array is not supported: error becomes -1 and NotImplementedException is
    // thrown rather than returned as a code.
    if ((optionValueBytes != null)) 
    {
      error[0] = -1;
      throw new NotImplementedException();
    }
    
    if ((socket == null) && (serverSocket == null)) 
    {
      error[0] = 10022;
      return;
    }
    
    // Levels 0 and 6 pass only with option name 1. Levels 17 and 41 always return here, and any
    // other level goes on to the name switch unchanged.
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
        if (optionName == 1)
          error[0] = 10042;
        else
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
        // Boolean options read optionValue as an integer when one is given, otherwise a nonzero
        // optionLength counts as true. Example: a null value with length 4 turns TCP_NODELAY on.
        case 1:
          b = true;
          if(optionValue != null) b =(TypeUtils.toInteger(optionValue, int.class) != 0);
          else b = (optionLength != 0);
          socket.setTcpNoDelay(b);
          break;
          
        case 4:
          b = true;
          if(optionValue != null) b =(TypeUtils.toInteger(optionValue, int.class) != 0);
          else b = (optionLength != 0);
          if(serverSocket != null) serverSocket.setReuseAddress(b);
          else socket.setReuseAddress(b);
          break;
          
        // Integer options take optionValue when given, otherwise optionLength itself. Example: a
        // value of 5000 calls setSoTimeout(5000).
        case 4102:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          if(serverSocket != null) serverSocket.setSoTimeout(i);
          else socket.setSoTimeout(i);
          break;
          
        case 4097:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          socket.setSendBufferSize(i);
          break;
          
        case 4098:
          i = optionLength;
          if(optionValue != null) i = TypeUtils.toInteger(optionValue, int.class);
          if(serverSocket != null) serverSocket.setReceiveBufferSize(i);
          else socket.setReceiveBufferSize(i);
          break;
          
        case 8:
          b = true;
          if(optionValue != null) b =(TypeUtils.toInteger(optionValue, int.class) != 0);
          else b = (optionLength != 0);
          socket.setKeepAlive(b);
          break;
          
        // Turns lingering off whatever value is passed.
        case -129:
          socket.setSoLinger(false, 0);
          break;
          
        case 128:
           // Needs a value that TypeUtils.cast turns into a LingerOption; anything else leaves the
           // socket unchanged and gives 10022.
           LingerOption lingerOption = TypeUtils.cast(optionValue, LingerOption.class);
           if(lingerOption != null)
           { 
             socket.setSoLinger(lingerOption.getEnabled(), lingerOption.getSeconds());
             break;
           }
          error[0] = 10022;
          break;
          
        case 256:
          b = true;
          if(optionValue != null) b =(TypeUtils.toInteger(optionValue, int.class) != 0);
          else b = (optionLength != 0);
          socket.setOOBInline(b);
          break;
          
        // Unknown names give 10022, as does any exception thrown by a socket setter in the cases
        // above.
        default:
          error[0] = 10022;
          break;
      }
    }
    catch(Exception e) { error[0] = 10022; }
  }
}
