/*
 * Picks a socket implementation from the address family, socket type and protocol numbers,
 * reporting the outcome in error[0]. It also tears down the per-poll selectors that the TCP and
 * UDP classes open, cancelling each key before closing.
 */
package com.belvovio.watermark.internal.socket;

import com.belvovio.watermark.internal.c.a.s.internal.interop.NetSocket;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public class SocketFactory 
{
  public static SocketHandle createSocket(int addressFamily, int socketType, int protocolType, int[] error)
  {
    // IPv4 stream socket over TCP (or unspecified type / protocol)
    if ((addressFamily == 2) &&
        ((socketType == 1) || (socketType == -1)) &&
        ((protocolType == 6) || (protocolType == -1) || 
        (protocolType == 0)))
    {
      error[0] = 0;
      return new TcpSocket();
    }
    
    // IPv4 datagram socket over UDP
    if ((addressFamily == 2) &&
        (socketType == 2) &&
        (protocolType == 17))
    {
      error[0] = 0;
      return new UdpSocket();
    }
    
    // Any other combination falls through to null with code 10044, for example a datagram type
    // with protocol 0, or a type of -1 with protocol 17.
    error[0] = 10044;
    return null;
  }

  static void closeSelectors(Selector selector)
  {
    // The key iterator is taken first because keys() throws on a closed selector. Closing before
    // the loop deregisters the channels, so each one can be switched back to blocking mode
    // afterwards.
    @SuppressWarnings("rawtypes")
    Iterator iter = selector.keys().iterator();
    
    try {
      selector.close();
    }
    catch(Exception e) {};
    
    while(iter.hasNext())
    {
      SelectionKey key = (SelectionKey)iter.next();
      NetSocket ns = (NetSocket)key.attachment();
      key.cancel();
      try{
        if(ns.getBlocking()) ns.setBlocking(true);
      }
      catch(RuntimeException e) {};
    }

    try {
      selector.close();
    }
    catch(Exception e) {};
  }
}
