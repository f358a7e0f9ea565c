/*
 * Converts an IP address and port to and from a socket address buffer. getBuffer picks the layout
 * from the address family. Family 23 gives the 28-byte form, with sixteen address bytes at offset
 * 8 and the scope id at 24. Any other family gives the 16-byte form, with four address bytes at 4.
 * withBuffer reads the same offsets back into a new end point. Instances never change after the
 * constructor, which rejects a null address and ports outside 0 to 65535.
 */
package com.belvovio.watermark.internal.common.api.system.internal.net;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.net.ntlm.IPAddress;
import com.belvovio.watermark.internal.net.ntlm.LengthPrefixedBuffer;

import java.net.Inet6Address;
import java.net.UnknownHostException;

/**
 * An IP address and a port (.NET System.Net.IPEndPoint). Its socket address buffer has the
 * sockaddr_in layout (16 bytes: family, port in network order, the four address bytes) or the
 * sockaddr_in6 layout (28 bytes: family, port, flow information, the sixteen address bytes, the
 * scope id).
 */
public class IpEndPoint extends EndPoint {
    private static final int IPV4_SIZE = 16;
    private static final int IPV6_SIZE = 28;

    private final IPAddress address;
    private final int port;

    public IpEndPoint(IPAddress address, int port) {
        if (address == null) {
            throw new ArgumentNullException("address");
        }
        if (port < 0 || port > 0xFFFF) {
            throw new ArgumentOutOfRangeException("port");
        }
        this.address = address;
        this.port = port;
    }

    public IPAddress getAddress() {
        return address;
    }

    /**
     * The address, whose text names the host to connect to or bind.
     */
    public IPAddress getHost() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @Override
    public LengthPrefixedBuffer getBuffer() {
        int family = address.getAddressFamily();
        byte[] bytes = address.getAddressBytes();
        LengthPrefixedBuffer buffer = new LengthPrefixedBuffer(family, family == 23 ? IPV6_SIZE : IPV4_SIZE);
        // Port in network order: 8080 (0x1F90) puts 0x1F at offset 2 and 0x90 at offset 3.
        buffer.setByte(2, (byte) (port >> 8));
        buffer.setByte(3, (byte) port);
        if (family == 23) {
            for (int i = 0; i < 16; i++) {
                buffer.setByte(8 + i, bytes[i]);
            }
            long scopeId = address.getScopeId();
            // Scope id is stored least significant byte first in offsets 24 to 27; offsets 4 to 7
            // are not written.
            for (int i = 0; i < 4; i++) {
                buffer.setByte(24 + i, (byte) (scopeId >> (8 * i)));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                buffer.setByte(4 + i, bytes[i]);
            }
        }
        return buffer;
    }

    @Override
    public EndPoint withBuffer(LengthPrefixedBuffer buffer) {
        // Only a buffer whose length value equals this address's family is accepted, so the layout
        // read matches this end point's kind.
        if (buffer.getLength() != address.getAddressFamily()) {
            throw new ArgumentException("socketAddress");
        }
        int newPort = ((buffer.getByte(2) & 0xFF) << 8) | (buffer.getByte(3) & 0xFF);
        if (buffer.getLength() == 23) {
            // The capacity check keeps the reads at offsets 8 to 27 inside the buffer.
            if (buffer.getCapacity() < IPV6_SIZE) {
                throw new ArgumentException("socketAddress");
            }
            byte[] bytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                bytes[i] = buffer.getByte(8 + i);
            }
            int scopeId = 0;
            for (int i = 0; i < 4; i++) {
                scopeId |= (buffer.getByte(24 + i) & 0xFF) << (8 * i);
            }
            try {
                // Inet6Address turns the sixteen bytes and scope id into text for IPAddress.parse;
                // the fixed 16-byte array keeps getByAddress from failing on length.
                return new IpEndPoint(IPAddress.parse(Inet6Address.getByAddress(null, bytes, scopeId).getHostAddress()), newPort);
            } catch (UnknownHostException e) {
                throw new ArgumentException("socketAddress");
            }
        }
        if (buffer.getCapacity() < IPV4_SIZE) {
            throw new ArgumentException("socketAddress");
        }
        long value = (buffer.getByte(4) & 0xFFL) | (buffer.getByte(5) & 0xFFL) << 8
            | (buffer.getByte(6) & 0xFFL) << 16 | (buffer.getByte(7) & 0xFFL) << 24;
        return new IpEndPoint(new IPAddress(value), newPort);
    }
}
