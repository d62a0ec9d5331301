/*
 * The devices list backs the row adapter, so filling it and calling notifyDataSetChanged updates
 * the rows. initData fills in the current network name, then lists the paired devices at once or
 * after BLUETOOTH_CONNECT is granted. A tap on a row builds the frame on the main thread. A worker
 * thread connects and writes it, then goes back to the main thread to report the result.
 */
package com.lanmerix.smartlamp.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.WifiHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Gives a new lamp the router's Wi-Fi over Bluetooth: the user enters the network name and
 * password and picks the lamp among the paired devices, which gets one frame over an RFCOMM
 * serial-port socket:
 * C1 C1, SSID length, SSID (UTF-8), password length, password (UTF-8), two CRC bytes, 0D 0A.
 * The CRC (CRCHelper.crc16) is computed over the whole frame while its last four bytes are zero.
 */
public class SetBluetoothWifiActivity extends BaseActivity {
    /**
     * The standard serial-port profile, which the lamp's Bluetooth module offers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * onRequestPermissionsResult matches this code to its own request.
     */
    private static final int REQUEST_BLUETOOTH = 1;

    private EditText etSsid;
    private EditText etPassword;
    private RecyclerView rvBluetooth;
    /**
     * The same list object is given to the adapter, so it must be changed in place, never
     * replaced.
     */
    private List<BluetoothDevice> devices;

    @Override
    protected void initView() {
        devices = new ArrayList<>();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSsid = findViewById(R.id.etSsid);
        etPassword = findViewById(R.id.etPassword);
        rvBluetooth = findViewById(R.id.rvBluetooth);
        rvBluetooth.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBluetooth.setAdapter(new CommonAdapter<BluetoothDevice>(devices, this, R.layout.item_bluetooth) {
            @Override
            public void setListener(BaseViewHolder holder, int viewType, int pos) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap sends the frame to the device at that row's position in the
                        // list.
                        sendWifi(devices.get(pos));
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, BluetoothDevice device, int pos) {
                TextView tvName = holder.findView(R.id.tvName);
                TextView tvMacAddress = holder.findView(R.id.tvMacAddress);
                tvName.setText(device.getName());
                tvMacAddress.setText("MAC: " + device.getAddress());
            }
        });
    }

    @Override
    protected void initData() {
        // The network name is filled in from the current Wi-Fi. It is "" when the system does not
        // give it, so the user has to type it.
        etSsid.setText(WifiHelper.getInstance().getSsid(mActivity));
        // From Android 12 the paired devices and their sockets need BLUETOOTH_CONNECT, asked at run time.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // The list is filled only once the permission is granted; if it is denied, the list
            // stays empty.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH);
        } else {
            showPairedDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is cancelled, so the length is checked first.
        if (requestCode == REQUEST_BLUETOOTH && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPairedDevices();
        }
    }

    private void showPairedDevices() {
        // A null adapter means the phone has no Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showToast(getString(R.string.bt_wifi_no_bluetooth));
            return;
        }
        // Clearing first means a second call does not add the same devices twice.
        devices.clear();
        // Only paired devices are listed and there is no scan, so the lamp must be paired in the
        // system settings first.
        devices.addAll(adapter.getBondedDevices());
        rvBluetooth.getAdapter().notifyDataSetChanged();
    }

    private void sendWifi(BluetoothDevice device) {
        String ssid = etSsid.getText().toString();
        // An empty network name stops here, before anything is sent. The password may be empty,
        // which gives a length byte of 0.
        if (isStrEmpty(ssid)) {
            showToast(getString(R.string.bt_wifi_ssid_empty));
            return;
        }
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] passwordBytes = etPassword.getText().toString().getBytes(StandardCharsets.UTF_8);
        // The 2 header bytes, 2 length bytes and 4 trailing bytes are fixed. With SSID "ab" and
        // password "1234", the frame is 2+1+2+1+4+4 = 14 bytes. Bytes 0-1 are the header, byte 2
        // is 2, bytes 3-4 are the SSID, byte 5 is 4, bytes 6-9 are the password, bytes 10-11 are
        // the CRC and bytes 12-13 are 0D 0A.
        byte[] sendData = new byte[2 + 1 + ssidBytes.length + 1 + passwordBytes.length + 4];
        sendData[0] = (byte) 0xC1;
        sendData[1] = (byte) 0xC1;
        // Lengths count UTF-8 bytes, not characters, so a CJK character counts as 3.
        sendData[2] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, sendData, 3, ssidBytes.length);
        // p is the index of the password's length byte; with a 2-byte SSID it is 5.
        int p = 3 + ssidBytes.length;
        sendData[p] = (byte) passwordBytes.length;
        System.arraycopy(passwordBytes, 0, sendData, p + 1, passwordBytes.length);
        // The last four bytes are still zero here, as the CRC expects.
        byte[] crcCode = CRCHelper.crc16(sendData);
        int n = sendData.length;
        // The two CRC bytes go in the order crc16 returns them.
        sendData[n - 4] = crcCode[0];
        sendData[n - 3] = crcCode[1];
        sendData[n - 2] = (byte) 0x0D;
        sendData[n - 1] = (byte) 0x0A;

        // The dialog is shown here on the main thread and closed by the Runnable posted back to
        // it.
        showLoadingDialog(getString(R.string.bt_wifi_sending));
        // Connecting blocks, so the socket work runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                BluetoothSocket socket = null;
                try {
                    // This asks the lamp for its serial-port service by the UUID.
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // connect blocks until the link is made; if it fails it throws IOException,
                    // which counts as not sent.
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    out.write(sendData);
                    out.flush();
                    // Sent only means the frame was written and flushed; no reply from the lamp is
                    // read.
                    sent = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    sent = false;
                } finally {
                    // The socket is null when creating it threw. Closing runs on both paths, and a
                    // failure to close is only logged and does not change the result.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The inner Runnable needs a final copy of the result.
                final boolean result = sent;
                // The dialog and the toast must be handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showToast(getString(result ? R.string.bt_wifi_sent : R.string.bt_wifi_send_failed));
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_bluetooth_wifi;
    }
}
