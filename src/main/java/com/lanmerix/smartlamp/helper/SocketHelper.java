/*
 * Keeps one TCP link to the lamp at the address saved under "remoteIp". Bytes move through a
 * connect thread, a read thread and a write thread, and connects, failures, frames, writes and
 * disconnects are reported to a SocketResult on the main thread. init must run first: it builds
 * the socket and the MainIOHandler that the threads post to. connect starts ConnectThread, which
 * on success starts ReadThread and WriteThread; sendMsg queues bytes for the writer, and the
 * reader splits input into 7-byte frames. stopIt tears everything down and nulls the socket, so a
 * later connect needs init or reconnect to build a new one first.
 */
package com.lanmerix.smartlamp.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.Const;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketHelper {
    private final int PORT = 22;
    /**
     * Read timeout: a read that waits 60 s without data throws; the read thread reads on.
     */
    private final int TIME_OUT = 1000 * 60;


    private Socket socket;
    private ConnectThread connectThread;
    private ReadThread readThread;
    private WriteThread writeThread;

    /**
     * The remote host, read from shared preferences in initSocket. An empty value makes connect do
     * nothing.
     */
    private String ADDRESS = "";

    private Handler mainHandler;
    private SocketResult onSocketResult;
    /**
     * Wall-clock time in milliseconds of the last full 7-byte frame. The read thread sets it and
     * stopIt resets it to 0.
     */
    private long receiveTime = 0;
    private String TAG = "SocketHelper";

    private SocketHelper() {
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    private boolean isSendImgFlag;

    public boolean isSendImgFlag() {
        return isSendImgFlag;
    }

    public void setSendImgFlag(boolean sendImgFlag) {
        isSendImgFlag = sendImgFlag;
    }

    public synchronized void updateSendImgStatus(boolean sendImgFlag) {
        isSendImgFlag = sendImgFlag;
    }

    private static SocketHelper instance;

    /**
     * Created lazily on first call. MainIOHandler also reaches the helper through here to call
     * stopIt.
     */
    public static SocketHelper getInstance() {
        if (instance == null) {
            instance = new SocketHelper();
        }
        return instance;
    }


    /**
     * 初始化Socket对象
     */
    private void initSocket() {
        // Options are set here, before ConnectThread connects this same object. The read timeout
        // is what wakes ReadThread every 60 s.
        socket = new Socket();
        try {
            socket.setKeepAlive(true);
            socket.setSoTimeout(TIME_OUT);
            ADDRESS = SpHelper.getInstance(APP.getInstance()).getString(Const.SP_NAME, "remoteIp", "");
        } catch (SocketException e) {
            e.printStackTrace();
        }

    }

    private boolean isInit = false;

    /**
     * Must come before connect: it creates the socket, loads ADDRESS and builds the handler that
     * every worker thread posts to.
     */
    public void init(SocketResult result) {
        initSocket();
        this.onSocketResult = result;
        mainHandler = new MainIOHandler(onSocketResult);
        isInit = true;
    }

    public void connect() {

        // This only drops the reference; an earlier ConnectThread keeps running, and only stopIt
        // marks it finished.
        if (connectThread != null) {
            connectThread = null;
        }
        // With no saved address, nothing starts and no callback fires.
        if (TextUtils.isEmpty(ADDRESS)) {
            return;
        }
        connectThread = new ConnectThread(socket);
        connectThread.start();
    }


    public void stopIt() {
        Log.d(TAG, "stopIt: ");
        // receiveTime returns to 0, so getReceiveTime no longer reports a frame from this link.
        updateReceiveTime(0);
        isInit = false;
        // setFinish keeps a pending connect failure from being reported and makes isConnected
        // false at once, so sendMsg drops new data.
        if (connectThread != null) {
            connectThread.setFinish(true);
            connectThread = null;
        }
        // Each worker closes its own stream, which unblocks a waiting read. The worker's cleared
        // flag keeps the reader from reporting that close as a disconnect.
        if (readThread != null) {
            readThread.stopSelf();
            readThread = null;
        }
        if (writeThread != null) {
            writeThread.stopSelf();
            writeThread = null;
        }
        // Closing the socket also aborts a connect still in progress. The socket is then nulled,
        // so init or reconnect is needed before connect.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }


    /**
     * 校验后发送
     *
     * @param data
     */
    public void sendMsg(byte[] data) {
        // Data is dropped silently when there is no connected ConnectThread or the writer has not
        // started. Otherwise it is queued and sent in call order.
        if (!isConnected()) return;
        if (writeThread != null) {
            Log.d(TAG, "sendMsg: ");
            writeThread.add(data);
        }
    }

    /**
     * 连接异常，再次开启连接
     */
    public void reconnect() {

        // Reuses the handler built by init, so init must have run once.
        stopIt();
        if (socket != null) {
            try {
                if (socket.isConnected()) {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                }
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
        // A fresh socket is needed because a closed Socket cannot connect again. initSocket also
        // rereads the saved address.
        initSocket();
        connect();
    }

    /**
     * Returns true when sending one urgent byte throws. It waits for no reply from the lamp.
     */
    public boolean isServerClose(Socket socket) {
        try {
            socket.sendUrgentData(0xFF);//发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信
            return false;
        } catch (Exception se) {
            return true;
        }
    }

    /**
     * Called by the read thread for every full frame. It is synchronized like the overload below
     * that stopIt uses.
     */
    public synchronized void updateReceiveTime() {
        receiveTime = System.currentTimeMillis();
        Log.d("SocketHelper", "updateReceiveTime: 更新时间");
    }

    /**
     * Connects once. On success it starts the read and write threads, so they exist only after a
     * successful connect.
     */
    public class ConnectThread extends Thread {

        /**
         * isFinish is set by stopIt; isConnect is the value that isConnected and isConnect report.
         */
        private boolean isFinish = false;
        private boolean isConnect = false;
        private Socket socket;

        public ConnectThread(Socket socket) {
            this.socket = socket;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
            isConnect = false;
        }

        public boolean isConnect() {
            return isConnect;
        }

        @Override
        public void run() {
            super.run();
            try {
                // No connect timeout is given, so this blocks until the system gives up.
                socket.connect(new InetSocketAddress(ADDRESS, PORT));
                readThread = new ReadThread(socket);
                readThread.start();
                writeThread = new WriteThread(socket);
                writeThread.start();
                //连接状态
                isConnect = true;
                // success is posted once connected, so a sendMsg from onConnectSuccess is sent
                mainHandler.sendEmptyMessage(MainIOHandler.MSG_CONNECT_SUCCESS);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "connect error: " + e.getMessage() + " Address: " + ADDRESS + " port: " + PORT);
                // A failure after stopIt is expected, because closing the socket aborts the
                // connect, so only unrequested failures reach onConnectFail.
                if (!isFinish) {
                    mainHandler.sendEmptyMessage(MainIOHandler.MSG_CONNECT_FAIL);
                }
            }

        }
    }

    /**
     * Reads fixed 7-byte frames until stopped or until the stream fails. Each frame is logged,
     * updates receiveTime and is posted to onReadResult.
     */
    public class ReadThread extends Thread {
        private Socket socket;
        private boolean flag = true;
        private InputStream in;

        public ReadThread(Socket socket) {
            this.socket = socket;
        }

        /**
         * Gathers exactly size bytes over as many reads as needed, since one read may return only
         * part of a frame; at end of stream it returns what it has. Example: the lamp sends 3
         * bytes and closes, so a 3-byte array comes back and run reports a disconnect.
         */
        private byte[] readBytes(InputStream in, long size) throws IOException {
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            long count = 0;
            byte[] buffer = new byte[1024];
            int n = 0;
            while (count < size) {
                n = in.read(buffer, 0, (int) Math.min(1024, size - count));
                if (n < 0) {
                    break;
                }
                count += n;
                bops.write(buffer, 0, n);
            }
            return bops.toByteArray();
        }

        @Override
        public void run() {
            super.run();
            try {
                in = socket.getInputStream();
                while (flag) {
                    // Frames are fixed at 7 bytes. A shorter result means the lamp ended the
                    // stream: that is reported as a disconnect and the loop ends.
                    byte[] buffer;
                    try {
                        // A timeout throws out of readBytes; skipping it keeps waiting on the same
                        // stream.
                        buffer = readBytes(in, 7);
                    } catch (SocketTimeoutException e) {
                        // 60 s without data: the link is idle, not lost
                        continue;
                    }
                    if (buffer.length < 7) {
                        mainHandler.sendEmptyMessage(MainIOHandler.MSG_DISCONNECT);
                        break;
                    }
                    if (buffer.length == 7) {
                        Log.d("SocketResult", "receive data : " + HexHelper.byteToHex(buffer));
                        //接收到MCU数据
                        updateReceiveTime();

                        //接收特殊包：0xd9 0xd9 + 版本号，以0x0d 0x0a结尾
                        if (buffer[5] == 0x0D && buffer[6] == 0x0A) {
                            // Masking with 0xff turns the signed bytes into 0..255 so they can be
                            // compared with 0xd9.
                            int b1 = buffer[0] & 0xff;
                            int b2 = buffer[1] & 0xff;
                            if (b1 == 0xd9 && b2 == 0xd9) {
                                // Byte 2 of this packet picks the image format stored on APP: 0x01
                                // means BMP and any other value means JPG. Bytes 3 and 4 are not
                                // checked.
                                if (buffer[2] == 0x01) {
                                    //bmp
                                    APP.getInstance().setDeviceVersion(APP.DEVICE_TYPE_BMP);
                                } else {
                                    //jpg
                                    APP.getInstance().setDeviceVersion(APP.DEVICE_TYPE_JPG);
                                }
                            }
                        }
                        // Every full frame, including a version packet, is passed to onReadResult
                        // on the main thread.
                        mainHandler.obtainMessage(MainIOHandler.MSG_CONNECT_READ_RESULT, buffer).sendToTarget();
                    }
                }
            } catch (IOException e) {
                // A read error ends the thread; unless stopSelf caused it, it is a lost link.
                e.printStackTrace();
                Log.d("SocketResult", "receive data error : " + e.getMessage());
                // flag is false only after stopSelf, whose close causes this exception, so a
                // deliberate stop is not reported as a disconnect.
                if (flag) {
                    mainHandler.sendEmptyMessage(MainIOHandler.MSG_DISCONNECT);
                }
            }
        }

        /**
         * Closing the socket's input stream also closes the socket, which is what unblocks a read
         * in progress.
         */
        public void stopSelf() {
            flag = false;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Sends queued byte arrays in the order added. ConcurrentLinkedQueue lets sendMsg add from any
     * thread while this thread polls.
     */
    public class WriteThread extends Thread {

        private Socket socket;
        private boolean flag = true;
        private OutputStream out;
        private ConcurrentLinkedQueue<byte[]> bytes = new ConcurrentLinkedQueue<>();

        public WriteThread(Socket socket) {
            this.socket = socket;
        }

        public void stopSelf() {
            flag = false;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void add(byte[] ps) {
            bytes.add(ps);
        }

        @Override
        public void run() {
            super.run();
            try {
                out = socket.getOutputStream();
                // The loop polls without waiting and checks flag on each pass, so stopSelf ends it
                // at the next check.
                while (flag) {
                    byte[] data = bytes.poll();
                    if (data != null) {
                        out.write(data);
                        out.flush();
                        // One true result is posted for each array written, after flush.
                        mainHandler.obtainMessage(MainIOHandler.MSG_CONNECT_WRITE_RESULT, true).sendToTarget();
                        Log.d(TAG, "write data : " + HexHelper.byteToHex(data));
                        Log.d("SocketResult", "write data : " + HexHelper.byteToHex(data));
                    }
                }
                Log.d(TAG, "write data: close");
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "write data error: " + e.getMessage());
                // Any write error ends the thread after posting one false result. There is no
                // retry, and queued data stays unsent.
                mainHandler.obtainMessage(MainIOHandler.MSG_CONNECT_WRITE_RESULT, false).sendToTarget();
            }
        }
    }

    /**
     * Static and bound to the main Looper, so every SocketResult callback runs on the main thread,
     * whichever worker posted it.
     */
    public static class MainIOHandler extends Handler {

        public static final int MSG_CONNECT_FAIL = 1;
        public static final int MSG_CONNECT_SUCCESS = 2;
        public static final int MSG_CONNECT_WRITE_RESULT = 3;
        public static final int MSG_CONNECT_READ_RESULT = 4;
        public static final int MSG_DISCONNECT = 5;
        private SocketResult socketResult;

        public MainIOHandler(SocketResult socketResult) {
            super(Looper.getMainLooper());
            this.socketResult = socketResult;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int status = msg.what;
            switch (status) {
                case MSG_CONNECT_READ_RESULT:
                    // msg.obj is the 7-byte frame for read results and a Boolean for write
                    // results, matching what the threads post.
                    socketResult.onReadResult((byte[]) msg.obj);
                    break;
                case MSG_CONNECT_WRITE_RESULT:
                    socketResult.onWriteResult((boolean) msg.obj);
                    break;
                case MSG_CONNECT_SUCCESS:
                    socketResult.onConnectSuccess();
                    break;
                case MSG_CONNECT_FAIL:
                    socketResult.onConnectFail();
                    break;
                case MSG_DISCONNECT:
                    socketResult.onDisConnect();
                    // onDisConnect runs before teardown, so isConnected can still return true
                    // during that callback; stopIt then clears the threads and socket.
                    getInstance().stopIt();
                    break;
            }
        }
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * True only after a connect succeeds, until stopIt or a newer connect replaces the thread. It
     * does not probe the socket.
     */
    public boolean isConnected() {
        if (connectThread == null) {
            return false;
        }
        return connectThread.isConnect();
    }

    public synchronized void updateReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Gives the same result as isConnected, reading the field directly.
     */
    public boolean isConnect() {
        if (connectThread == null) {
            return false;
        }
        return connectThread.isConnect;
    }

    /**
     * MainIOHandler delivers these callbacks on the main thread. onReadResult gets one 7-byte
     * frame per call.
     */
    public interface SocketResult {

        void onConnectSuccess();

        void onConnectFail();

        void onReadResult(byte[] result);

        void onWriteResult(boolean result);

        void onDisConnect();
    }
}
