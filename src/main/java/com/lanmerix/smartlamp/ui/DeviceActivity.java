/*
 * Lists the clock devices saved in the local LitePal database and lets the user add, connect,
 * disconnect or delete them. onResume reloads the saved rows into the shared devices list each
 * time the screen comes back, and the adapter binds one row per device. While binding a row, the
 * adapter sets that device's connection status by comparing its IP with the address SocketHelper
 * is connected to. The two dialogs read that status to choose between connecting, disconnecting,
 * or tearing the connection down before a delete. The IP the socket service should use is kept in
 * SpHelper under "exam"/"remoteIp".
 */
package com.lanmerix.smartlamp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.Const;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.ClockDevice;
import com.lanmerix.smartlamp.service.SocketService;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DeviceActivity extends BaseActivity {
    private RecyclerView rvDevices;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always holds the same instance.
     */
    private List<ClockDevice> devices;

    @Override
    protected void initView() {
        devices = new ArrayList<>();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The icon and the text both open the same setup screen; a device added there shows up
        // through the reload in onResume on return.
        findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SetBluetoothWifiActivity.class);
            }
        });
        findViewById(R.id.tvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SetBluetoothWifiActivity.class);
            }
        });
        rvDevices=findViewById(R.id.rvDevices);
        rvDevices.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvDevices.setAdapter(new CommonAdapter<ClockDevice>(devices,this,R.layout.item_device) {
            @Override
            public void setListener(BaseViewHolder holder, int viewType, int pos) {
                holder.findView(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog picks its action from the status set during the last bind of
                        // this row.
                        showDeviceClockDialog(devices.get(pos));
                    }
                });
                holder.findView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDeviceClockDialog(devices.get(pos));
                    }
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, ClockDevice device, int pos) {
                TextView tvName=holder.findView(R.id.tvName);
                TextView tvIpAddress=holder.findView(R.id.tvIpAddress);
                TextView tvMacAddress=holder.findView(R.id.tvMacAddress);
                tvIpAddress.setText("IP: "+device.getIp());
                tvMacAddress.setText("MAC: "+device.getWifiMac());
                tvName.setText(device.getName());
                // Status is worked out again on every bind and only set on the in-memory object;
                // nothing in this class saves it. A row counts as connected ("已连接") only when the
                // socket is up and the row's IP equals the socket's address; every other row shows
                // not connected ("未连接").
                if(SocketHelper.getInstance().isConnected()){
                    if(device.getIp().equals(SocketHelper.getInstance().getADDRESS())){
                        tvIpAddress.append(" 状态:已连接");
                        device.setStatus(Const.STATUS_DEVICE_CONNECTED);
                    }else{
                        tvIpAddress.append(" 状态:未连接");
                        device.setStatus(Const.STATUS_DEVICE_DISCONNECTED);
                    }
                }else{
                    device.setStatus(Const.STATUS_DEVICE_DISCONNECTED);
                    tvIpAddress.append(" 状态:未连接");
                }
            }
        });

    }

    private void showDeleteDeviceClockDialog(ClockDevice device) {
        AlertDialog dialog=new AlertDialog.Builder(this).setIcon(R.mipmap.novellife).setTitle("提示").setMessage("是否删除当前设备？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                //判断该设备是否处于连接状态
                if(device.getStatus()==Const.STATUS_DEVICE_CONNECTED){
                    SocketHelper.getInstance().stopIt();
                    stopService(new Intent(mActivity,SocketService.class));
                    SpHelper.getInstance(mActivity).setString("exam","remoteIp","");
                }
                // The database row is deleted first, then the object is removed from the list by
                // identity and the rows are rebound.
                device.delete();
                devices.remove(device);
                rvDevices.getAdapter().notifyDataSetChanged();
                // Once the last device is gone the stored remote IP is cleared, even when that
                // device was not the connected one.
                if(devices.isEmpty()) {
                    SpHelper.getInstance(mActivity).setString("exam", "remoteIp", "");
                }
            }
        }).setNegativeButton("取消",null).create();
        dialog.show();}

    private void showDeviceClockDialog(ClockDevice device) {
        if(device.getStatus()==Const.STATUS_DEVICE_CONNECTED){
            AlertDialog dialog=new AlertDialog.Builder(this).setIcon(R.mipmap.novellife).setTitle("提示").setMessage("是否断开当前设备的连接？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    SocketHelper.getInstance().stopIt();
                    stopService(new Intent(mActivity,SocketService.class));
                    // Rebinding recomputes every row's status from SocketHelper, so the
                    // connect/disconnect choice follows the new socket state.
                    rvDevices.getAdapter().notifyDataSetChanged();
                }
            }).setNegativeButton("取消",null).create();
            dialog.show();
        }else{
            AlertDialog dialog=new AlertDialog.Builder(this).setIcon(R.mipmap.novellife).setTitle("提示").setMessage("是否连接当前设备？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Any running connection and service are stopped before the new IP is stored,
                    // so the service started with ACTION 1 begins fresh with the chosen device's
                    // address.
                    SocketHelper.getInstance().stopIt();
                    stopService(new Intent(mActivity,SocketService.class));
                    SpHelper.getInstance(mActivity).setString("exam","remoteIp",device.getIp());

                    Intent i=new Intent(mActivity, SocketService.class);
                    i.putExtra("ACTION",1);
                    startService(i);
                }
            }).setNegativeButton("取消",null).create();
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before adding keeps repeated resumes from duplicating rows.
        devices.clear();
        List<ClockDevice> allFromDb = LitePal.findAll(ClockDevice.class);
        devices.addAll(allFromDb);
        Log.d("TAG", "initData: "+devices.size());
        rvDevices.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }
}
