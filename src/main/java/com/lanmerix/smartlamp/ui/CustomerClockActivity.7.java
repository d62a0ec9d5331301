package com.lanmerix.smartlamp.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.BmpHelper;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.DialogHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {

    private ImagePicker imagePicker;
    private TextView tvClockStyle;
    /**
     * Defaults to style 1, matching the first list entry.
     */
    private int clockStyle = 1;
    private boolean isSelectFromPhoto = false;
    private List<ItemModel> itemModels = new ArrayList<>();


    /**
     * Builds and posts one frame per item on a new thread, as an EventMessage of type 1. Moving on
     * to the next item happens only in the branch where the item has neither a URI nor a resource
     * id. A null item ends the chain with no UI update.
     */
    private void sendMsg(final ItemModel itemModel, final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (itemModel == null)
                    return;
                if (itemModel.getValueUri() != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(itemModel.getValueUri()));
                        // Converts to a mutable RGB_565 copy before the byte conversion. If
                        // decodeStream returns null, this throws, and the catch below ends this
                        // item.
                        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                        if (APP.getInstance().getDeviceVersion() == APP.DEVICE_TYPE_JPG) {
                            byte[] bytes = BmpHelper.getBitmapBytes(bitmap);
                            Log.d("RGB", "run: "+bytes.length);
                            // Frame size is payload plus 6: 2 header bytes, 2 length bytes,
                            // payload, CR LF. For a 1000-byte payload the frame is 1006 bytes,
                            // with the payload at 4..1003 and CR LF at 1004..1005. This variant
                            // carries no CRC.
                            byte[] b = new byte[bytes.length+6];
                            // The header repeats 0xE0 plus the slot index twice. An index outside
                            // 0..9 leaves both header bytes at 0.
                            switch (index){
                                case 0:b[0] = (byte) 0xE0;b[1] = (byte) 0xE0;break;
                                case 1:b[0] = (byte) 0xE1;b[1] = (byte) 0xE1;break;
                                case 2:b[0] = (byte) 0xE2;b[1] = (byte) 0xE2;break;
                                case 3:b[0] = (byte) 0xE3;b[1] = (byte) 0xE3;break;
                                case 4:b[0] = (byte) 0xE4;b[1] = (byte) 0xE4;break;
                                case 5:b[0] = (byte) 0xE5;b[1] = (byte) 0xE5;break;
                                case 6:b[0] = (byte) 0xE6;b[1] = (byte) 0xE6;break;
                                case 7:b[0] = (byte) 0xE7;b[1] = (byte) 0xE7;break;
                                case 8:b[0] = (byte) 0xE8;b[1] = (byte) 0xE8;break;
                                case 9:b[0] = (byte) 0xE9;b[1] = (byte) 0xE9;break;
                            }
                            // Only two length bytes fit, so a payload longer than two bytes can
                            // express cannot be described here.
                            byte[] tem = CRCHelper.revert(bytes.length);//长度
                            b[2] = tem[0];
                            b[3] = tem[1];
                            for (int j = 0; j < bytes.length; j++) {
                                b[j+4] = bytes[j];
                            }
                            b[b.length-2] = 0x0D;
                            b[b.length-1] = 0x0A;
                            EventMessage message = new EventMessage(1, b);
                            EventBus.getDefault().post(message);
                        } else {
                            byte[] data = BmpHelper.getBmpRGGBytes(bitmap);
                            // Fixed 64806-byte frame: 2 header bytes, 64800 data bytes at
                            // 2..64801, 2 CRC bytes, then CR LF. Shorter data leaves zeros before
                            // the CRC. Longer data throws ArrayIndexOutOfBoundsException, which
                            // the catch below swallows.
                            byte[] b = new byte[64806];
                            switch (index){
                                case 0:b[0] = (byte) 0xE0;b[1] = (byte) 0xE0;break;
                                case 1:b[0] = (byte) 0xE1;b[1] = (byte) 0xE1;break;
                                case 2:b[0] = (byte) 0xE2;b[1] = (byte) 0xE2;break;
                                case 3:b[0] = (byte) 0xE3;b[1] = (byte) 0xE3;break;
                                case 4:b[0] = (byte) 0xE4;b[1] = (byte) 0xE4;break;
                                case 5:b[0] = (byte) 0xE5;b[1] = (byte) 0xE5;break;
                                case 6:b[0] = (byte) 0xE6;b[1] = (byte) 0xE6;break;
                                case 7:b[0] = (byte) 0xE7;b[1] = (byte) 0xE7;break;
                                case 8:b[0] = (byte) 0xE8;b[1] = (byte) 0xE8;break;
                                case 9:b[0] = (byte) 0xE9;b[1] = (byte) 0xE9;break;
                            }
                            for (int i = 0; i < data.length; i++) {
                                b[i + 2] = data[i];
                            }
                            // The CRC covers the whole buffer while the last four bytes are still
                            // zero, so it must run before the CRC and CR LF bytes are written.
                            byte[] crcByte = CRCHelper.crc16(b);
                            b[64802] = crcByte[0];//校验码
                            b[64803] = crcByte[1];//校验码
                            b[64804] = 0x0D;
                            b[64805] = 0x0A;
                            EventMessage message = new EventMessage(1, b);
                            EventBus.getDefault().post(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (itemModel.getResId() != 0){
                    Bitmap bitmap = decodeResource(getResources(), itemModel.getResId());
                    // No try/catch here, so a failed decode or an oversized buffer throws out of
                    // the thread and the send stops.
                    bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    if (APP.getInstance().getDeviceVersion() == APP.DEVICE_TYPE_JPG){
                        byte[] bytes = BmpHelper.getBitmapBytes(bitmap);
                        Log.d("RGB", "run: "+bytes.length);
                        byte[] b = new byte[bytes.length+6];
                        switch (index){
                            case 0:b[0] = (byte) 0xE0;b[1] = (byte) 0xE0;break;
                            case 1:b[0] = (byte) 0xE1;b[1] = (byte) 0xE1;break;
                            case 2:b[0] = (byte) 0xE2;b[1] = (byte) 0xE2;break;
                            case 3:b[0] = (byte) 0xE3;b[1] = (byte) 0xE3;break;
                            case 4:b[0] = (byte) 0xE4;b[1] = (byte) 0xE4;break;
                            case 5:b[0] = (byte) 0xE5;b[1] = (byte) 0xE5;break;
                            case 6:b[0] = (byte) 0xE6;b[1] = (byte) 0xE6;break;
                            case 7:b[0] = (byte) 0xE7;b[1] = (byte) 0xE7;break;
                            case 8:b[0] = (byte) 0xE8;b[1] = (byte) 0xE8;break;
                            case 9:b[0] = (byte) 0xE9;b[1] = (byte) 0xE9;break;
                        }
                        byte[] tem = CRCHelper.revert(bytes.length);//长度
                        b[2] = tem[0];
                        b[3] = tem[1];
                        for (int j = 0; j < bytes.length; j++) {
                            b[j+4] = bytes[j];
                        }
                        b[b.length-2] = 0x0D;
                        b[b.length-1] = 0x0A;
                        EventMessage message = new EventMessage(1, b);
                        EventBus.getDefault().post(message);
                    }else{
                        byte[] data = BmpHelper.getBmpRGGBytes(bitmap);
                        byte[] b = new byte[64806];
                        switch (index){
                            case 0:b[0] = (byte) 0xE0;b[1] = (byte) 0xE0;break;
                            case 1:b[0] = (byte) 0xE1;b[1] = (byte) 0xE1;break;
                            case 2:b[0] = (byte) 0xE2;b[1] = (byte) 0xE2;break;
                            case 3:b[0] = (byte) 0xE3;b[1] = (byte) 0xE3;break;
                            case 4:b[0] = (byte) 0xE4;b[1] = (byte) 0xE4;break;
                            case 5:b[0] = (byte) 0xE5;b[1] = (byte) 0xE5;break;
                            case 6:b[0] = (byte) 0xE6;b[1] = (byte) 0xE6;break;
                            case 7:b[0] = (byte) 0xE7;b[1] = (byte) 0xE7;break;
                            case 8:b[0] = (byte) 0xE8;b[1] = (byte) 0xE8;break;
                            case 9:b[0] = (byte) 0xE9;b[1] = (byte) 0xE9;break;
                        }
                        for (int i = 0; i < data.length; i++) {
                            b[i + 2] = data[i];
                        }
                        byte[] crcByte = CRCHelper.crc16(b);
                        b[64802] = crcByte[0];//校验码
                        b[64803] = crcByte[1];//校验码
                        b[64804] = 0x0D;
                        b[64805] = 0x0A;
                        EventMessage message = new EventMessage(1, b);
                        EventBus.getDefault().post(message);
                    }

                } else {
                    // At the last index, hides the dialog and clears the send-image flag on the UI
                    // thread, because this code runs on a worker thread.
                    if (index + 1 >= itemModels.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SocketHelper.getInstance().updateSendImgStatus(false);
                            }
                        });
                    } else {
                        // Each step starts another thread, so items go out one after another, each
                        // on a new thread.
                        sendMsg(itemModels.get(index + 1), index + 1);
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards to the picker so its own request codes get handled. imagePicker must already be
        // set.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_clock;
    }

    private Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    //默认12/24hr
    private boolean isTimeFor12() {
        String strTimeFormat = android.provider.Settings.System.getString(this.getContentResolver(),
                Settings.System.TIME_12_24);
        // A missing setting or any value other than "24" counts as 12-hour.
        return strTimeFormat == null || !strTimeFormat.equals("24");
    }

    @Override
    public void onSelectItem(int index, String content) {
        // clockStyle is 1-based: list index 0 stores style 1.
        clockStyle = 1 + index;
        isSelectFromPhoto = false;
        updateItemImage(clockStyle);
        tvClockStyle.setText(content);
        // Persisted under "Conf"/"ClockMode" with the same 1-based value.
        SpHelper.getInstance(mActivity).setInt("Conf", "ClockMode", clockStyle);
    }

    @Override
    protected void initData() {

    }
}
