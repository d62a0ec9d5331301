/*
 * LampStandIn: a plain stand-in for the Wi-Fi desk clock lamp (a device), for runs and tests.
 * It is not the device's firmware. It speaks the app's frame protocol over TCP as the app builds it,
 * checks each frame, answers with the 7-byte reply, prints what it got and keeps it for tests, and
 * announces "<ip>,<mac>" over UDP. JDK only; run with
 *   java [-Dlamp.host=127.0.0.2] [-Dlamp.type=bmp|jpg] [-Dlamp.announceMs=3000]
 *        [-Dlamp.announceHost=127.0.0.1] [-Dlamp.announcePort=8266] [-Dlamp.mac=AA:BB:CC:00:00:01]
 *        stubs/hosts/com/lanmerix/standin/LampStandIn.java
 * (port 22 as the app uses; -Dlamp.port changes it for trials without root).
 *
 * Frames (first two bytes equal, the header): F1..F7 7 bytes; D6 9; D7 13; D8, DA, DB 8; all with
 * the CRC in the two bytes before 0D 0A. Images D0..D5 and E0..E9: BMP lamp 64806 bytes
 * (header, 64800 RGB565 bytes, CRC, 0D 0A); JPG lamp header, 2-byte length high byte first, JPEG,
 * 0D 0A, no CRC. A gap of more than FRAME_GAP_MS inside a frame ends it as incomplete (status 0).
 */
package com.lanmerix.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LampStandIn {
    public static final int BMP_FRAME = 64806;
    public static final String DEFAULT_MAC = "AA:BB:CC:00:00:01";
    private static final int FRAME_GAP_MS = 3000;

    /** One received frame (or skipped byte) and the status the stand-in answered. */
    public static class Frame {
        public final byte[] bytes;
        public final int status;

        Frame(byte[] bytes, int status) {
            this.bytes = bytes;
            this.status = status;
        }

        public int header() {
            return bytes.length == 0 ? -1 : bytes[0] & 0xFF;
        }
    }

    private final String host;
    private final int port;
    private final boolean bmp;
    private final List<Frame> frames = new ArrayList<Frame>();
    private volatile ServerSocket server;
    private volatile Socket client;
    private volatile Thread announcer;
    private volatile DatagramSocket udp;

    public LampStandIn(String host, boolean bmp) {
        this(host, 22, bmp);
    }

    public LampStandIn(String host, int port, boolean bmp) {
        this.host = host;
        this.port = port;
        this.bmp = bmp;
    }

    /** Binds host:port now (so the lamp is reachable when this returns), then accepts on a thread. */
    public void start() throws IOException {
        final ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(host, port));
        server = ss;
        log("listening on " + host + ":" + port + " as a " + (bmp ? "BMP" : "JPG") + " lamp");
        daemon("lamp-accept", new Runnable() {
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        final Socket s = ss.accept();
                        closeClient(); // one client at a time: the newest connection wins
                        client = s;
                        daemon("lamp-client", new Runnable() {
                            public void run() {
                                serve(s);
                            }
                        });
                    } catch (IOException e) {
                        // server socket closed by stop()
                    }
                }
            }
        });
    }

    /** Closes the server socket, the client and the announcer; the threads then end. */
    public void stop() {
        stopAnnouncing();
        ServerSocket ss = server;
        server = null;
        closeQuietly(ss);
        closeClient();
    }

    /** Closes the current client connection, as a lamp that drops the link would. */
    public void closeClient() {
        Socket s = client;
        client = null;
        closeQuietly(s);
    }

    public void startAnnouncing(String targetHost, int targetPort, long everyMs) {
        startAnnouncing(targetHost, targetPort, everyMs, System.getProperty("lamp.mac", DEFAULT_MAC));
    }

    /** Sends "<lampIp>,<mac>" to targetHost:targetPort now and then every everyMs, from the lamp's address. */
    public synchronized void startAnnouncing(final String targetHost, final int targetPort,
                                             final long everyMs, String mac) {
        stopAnnouncing();
        final byte[] payload = (host + "," + mac).getBytes(StandardCharsets.US_ASCII);
        try {
            udp = new DatagramSocket(new InetSocketAddress(host, 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot open UDP socket on " + host, e);
        }
        final DatagramSocket ds = udp;
        announcer = daemon("lamp-announce", new Runnable() {
            public void run() {
                try {
                    InetAddress target = InetAddress.getByName(targetHost);
                    while (!ds.isClosed()) {
                        ds.send(new DatagramPacket(payload, payload.length, target, targetPort));
                        Thread.sleep(everyMs);
                    }
                } catch (Exception e) {
                    // stopped (socket closed or thread interrupted)
                }
            }
        });
        log("announcing " + new String(payload, StandardCharsets.US_ASCII) + " to " + targetHost + ":" + targetPort);
    }

    public synchronized void stopAnnouncing() {
        closeQuietly(udp);
        udp = null;
        if (announcer != null) announcer.interrupt();
        announcer = null;
    }

    /** A copy of the frames received so far, oldest first. */
    public List<Frame> frames() {
        synchronized (frames) {
            return new ArrayList<Frame>(frames);
        }
    }

    public void clearFrames() {
        synchronized (frames) {
            frames.clear();
        }
    }

    /** The oldest kept frame with this header, waiting up to timeoutMs for one; null on timeout. */
    public Frame awaitFrame(int header, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (frames) {
            while (true) {
                for (Frame f : frames) {
                    if (f.header() == (header & 0xFF)) return f;
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) return null;
                frames.wait(left);
            }
        }
    }

    private void serve(Socket s) {
        log("client connected from " + s.getRemoteSocketAddress());
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            out.write(new byte[]{(byte) 0xD9, (byte) 0xD9, (byte) (bmp ? 1 : 2), 0, 0, 0x0D, 0x0A});
            out.flush();
            int pending = -1;        // a byte read ahead while resynchronising
            boolean skipping = false; // inside a run of unknown bytes (answered once)
            while (true) {
                s.setSoTimeout(0);
                int b0 = pending >= 0 ? pending : in.read();
                pending = -1;
                if (b0 < 0) break;
                s.setSoTimeout(FRAME_GAP_MS);
                byte[] one = new byte[1];
                int b1 = readUpTo(in, one, 0, 1) == 1 ? one[0] & 0xFF : -1;
                int size = b1 == b0 ? sizeOf(b0) : -1;
                if (b1 >= 0 && size < 0) { // unknown header: skip one byte, answer once per run
                    log(String.format("unknown header %02X (next %02X), skipped", b0, b1));
                    if (!skipping) reply(out, b0, 0);
                    skipping = true;
                    pending = b1;
                    continue;
                }
                skipping = false;
                byte[] buf = new byte[size > 0 ? size : 6];
                buf[0] = (byte) b0;
                int got = 1;
                if (b1 >= 0) {
                    buf[got++] = (byte) b1;
                    if (size == 0) { // JPG image: length high byte first, then JPEG bytes, 0D 0A
                        got += readUpTo(in, buf, got, 2);
                        if (got == 4) buf = Arrays.copyOf(buf, (((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF)) + 6);
                    }
                    if (size > 0 || got == 4) got += readUpTo(in, buf, got, buf.length - got);
                }
                boolean whole = got == buf.length;
                if (!whole) buf = Arrays.copyOf(buf, got);
                int status = whole && buf[buf.length - 2] == 0x0D && buf[buf.length - 1] == 0x0A
                        && (size == 0 || crcOk(buf)) ? 1 : 0;
                record(new Frame(buf, status), whole ? "" : " (incomplete)");
                reply(out, b0, status);
            }
        } catch (IOException e) {
            // connection closed or reset
        } finally {
            closeQuietly(s);
            if (client == s) client = null;
            log("client closed");
        }
    }

    /** Frame size for a header; 0 for a length-prefixed JPG image frame; -1 if unknown. */
    private int sizeOf(int h) {
        if (h >= 0xF1 && h <= 0xF7) return 7;
        if (h == 0xD6) return 9;
        if (h == 0xD7) return 13;
        if (h == 0xD8 || h == 0xDA || h == 0xDB) return 8;
        if ((h >= 0xD0 && h <= 0xD5) || (h >= 0xE0 && h <= 0xE9)) return bmp ? BMP_FRAME : 0;
        return -1;
    }

    /** Reads up to n bytes; stops early at end of stream or after a FRAME_GAP_MS pause. */
    private static int readUpTo(InputStream in, byte[] buf, int off, int n) throws IOException {
        int done = 0;
        try {
            while (done < n) {
                int r = in.read(buf, off + done, n - done);
                if (r < 0) break;
                done += r;
            }
        } catch (SocketTimeoutException e) {
            // incomplete frame
        }
        return done;
    }

    private void reply(OutputStream out, int header, int status) throws IOException {
        byte[] r = new byte[]{(byte) header, (byte) header, (byte) status, 0, 0, 0x0D, 0x0A};
        byte[] c = crc16(r);
        r[3] = c[0];
        r[4] = c[1];
        out.write(r);
        out.flush();
    }

    private void record(Frame f, String note) {
        synchronized (frames) {
            frames.add(f);
            frames.notifyAll();
        }
        String line = String.format("frame %02X len=%d status=%d%s", f.header(), f.bytes.length, f.status, note);
        log(f.bytes.length <= 16 ? line + " bytes=" + hex(f.bytes) : line);
    }

    private static boolean crcOk(byte[] f) {
        byte[] c = crc16(f);
        return f.length >= 4 && f[f.length - 4] == c[0] && f[f.length - 3] == c[1];
    }

    /** CRC-16 reflected, poly 0xA001, init 0xFFFF, over all bytes but the last four; high byte first. */
    public static byte[] crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (int i = 0; i < bytes.length - 4; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    private static void log(String s) {
        System.out.println("[lamp] " + s);
    }

    private static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("lamp.host", "127.0.0.2");
        boolean bmp = !"jpg".equalsIgnoreCase(System.getProperty("lamp.type", "bmp"));
        LampStandIn lamp = new LampStandIn(host, Integer.getInteger("lamp.port", 22), bmp);
        lamp.start();
        long every = Long.getLong("lamp.announceMs", 3000L);
        if (every > 0) {
            lamp.startAnnouncing(System.getProperty("lamp.announceHost", "127.0.0.1"),
                    Integer.getInteger("lamp.announcePort", 8266), every);
        }
        Thread.currentThread().join(); // run until killed
    }
}
