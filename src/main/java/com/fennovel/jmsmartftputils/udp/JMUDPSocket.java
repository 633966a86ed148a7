/*
 * One DatagramSocket field is shared by three calls. configUDPSocket closes any earlier socket,
 * opens a new one on a system-chosen local port and starts a daemon thread that reads from it.
 * send writes through whichever socket is current. closeSocket clears the field and closes the
 * socket, which ends that reader's loop. Each reader holds its own reference, so reconfiguring
 * stops the old thread and starts a new one.
 */
package com.fennovel.jmsmartftputils.udp;

import com.fennovel.jmsmartftputils.listener.JMBaseListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * A UDP socket (broadcast allowed) that sends text to the configured host and port, and hands each
 * datagram it receives to the listener's realTimeMessage, from its receiving thread.
 */
public class JMUDPSocket {
    private volatile DatagramSocket socket;
    private InetAddress address;
    private int port;

    /**
     * timeout: ms without a message before the listener's onFail("timeout", ...); listening goes on.
     */
    public void configUDPSocket(String host, int port, final int timeout, final JMBaseListener listener) {
        // Closing the earlier socket makes its blocked receive throw, so the old reader thread
        // breaks out of its loop.
        closeSocket(null);
        this.port = port;
        final DatagramSocket s;
        try {
            address = InetAddress.getByName(host);
            s = new DatagramSocket();
            s.setBroadcast(true);
            // A timeout of 0 blocks without limit, so the "timeout" failure then never fires.
            s.setSoTimeout(timeout);
        } catch (IOException e) {
            if (listener != null) {
                listener.onFail("config", e.getMessage());
            }
            return;
        }
        // Set only after setup succeeds; on failure the field stays null from closeSocket, and
        // send reports "Socket not configured".
        socket = s;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer is reused; the string is built before the next receive, so reuse is
                // fine, but datagrams over 4096 bytes are truncated.
                byte[] buffer = new byte[4096];
                while (!s.isClosed()) {
                    // A new packet each pass, because receive shrinks a packet's length to the
                    // size of the datagram just read.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(packet);
                    } catch (SocketTimeoutException e) {
                        if (listener != null) {
                            listener.onFail("timeout", "No message in " + timeout + " ms");
                        }
                        continue;
                    } catch (IOException e) {
                        break;  // closed
                    }
                    if (listener != null) {
                        listener.realTimeMessage(packet.getAddress().getHostAddress() + ":" + packet.getPort(),
                                new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8));
                    }
                }
            }
        }, "JMUDPSocket");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * port: 0 for the configured one. Sends on the calling thread.
     */
    public void send(String msg, int port, JMBaseListener listener) {
        // A local copy, so a concurrent closeSocket cannot null the field between the check and
        // the send.
        DatagramSocket s = socket;
        try {
            if (s == null) {
                throw new IOException("Socket not configured");
            }
            byte[] data = msg.getBytes(StandardCharsets.UTF_8);
            // Port 0 picks the configured port, e.g. configured 8000 and send(msg, 0) goes to
            // 8000.
            s.send(new DatagramPacket(data, data.length, address, port == 0 ? this.port : port));
            if (listener != null) {
                listener.onSuccess(msg);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFail("send", e.getMessage());
            }
        }
    }

    public void closeSocket(JMBaseListener listener) {
        DatagramSocket s = socket;
        socket = null;
        if (s != null) {
            s.close();
        }
        if (listener != null) {
            // Reported even when no socket was open.
            listener.onSuccess(null);
        }
    }
}
