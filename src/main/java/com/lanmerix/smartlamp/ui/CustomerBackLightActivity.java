/*
 * Lets the user pick a color and sends it to the lamp as a nine-byte frame posted on EventBus,
 * then reports the lamp's answer. The picker listener stores the chosen red, green and blue in r,
 * g and b. The send button reads those values, shows a loading dialog and posts a type 1 message.
 * onEventBus is registered in initView and unregistered in onDestroy. It closes that dialog when a
 * matching type 2 reply, a type 6 failure or a type 5 disconnect arrives.
 */
package com.lanmerix.smartlamp.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerBackLightActivity extends BaseActivity {
    private ColorPickerView colorPickerView;
    private TextView tvRgb;
    /**
     * Last chosen channels, each 0 to 255. They stay 0 until the picker reports a choice, so
     * pressing send first sends 0, 0, 0.
     */
    private int r, g, b;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_back_light;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {
        // A type 2 reply counts only if it is 7 bytes, ends in 13, 10 (CR LF) and starts with 214,
        // 214, the same 0xD6 pair the send frame starts with. Byte 2 equal to 1 means success. Any
        // other type 2 message is ignored and leaves the dialog open.
        if (eventMessage.getType() == 2) {
            byte[] message = (byte[]) eventMessage.getMessage();
            if (message.length == 7) {
                if (message[5] == 13 && message[6] == 10) {
                    int m1 = message[0] & 0xff;
                    int m2 = message[1] & 0xff;
                    if (m1 == 214 && m2 == 214) {
                        if (message[2] == 1) {
                            showToast(getString(R.string.setsuccess));
                            hideLoadingDialog();
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    }
                }
            }
        } else if (eventMessage.getType() == 6) {
            // Type 6 carries a Boolean, and only false is acted on; true leaves the dialog waiting
            // for the reply handled above.
            Boolean success = (Boolean) eventMessage.getMessage();
            if (!success) {
                hideLoadingDialog();
                showToast(getString(R.string.setfailer));
            }
        } else if (eventMessage.getType() == 5) {
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
        }
    }

    @Override
    protected void initView() {
        //强行保持常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        colorPickerView = findViewById(R.id.colorPickerView);
        tvRgb = findViewById(R.id.tvHexColor);
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean flag) {
                // Only selections reported with flag true are kept. getArgb returns alpha, red,
                // green and blue in that order, so index 0 is skipped.
                if (flag) {
                    tvRgb.setText("RGB(" + envelope.getArgb()[1] + "," + envelope.getArgb()[2] + "," +
                            envelope.getArgb()[3] + ")");
                    tvRgb.setTextColor(envelope.getColor());
                    r = envelope.getArgb()[1];
                    g = envelope.getArgb()[2];
                    b = envelope.getArgb()[3];
                }
            }
        });
        findViewById(R.id.slSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog(getString(R.string.sending));
                // Frame layout is 0xD6 0xD6, r, g, b, two CRC bytes, then CR LF. The (byte) casts
                // keep the low eight bits, so a red of 200 is stored as 0xC8.
                byte[] sendData = new byte[9];
                sendData[0] = (byte) 0xD6;
                sendData[1] = (byte) 0xD6;
                sendData[2] = (byte) r;
                sendData[3] = (byte) g;
                sendData[4] = (byte) b;

                // crc16 runs on the whole 9-byte array while bytes 5 to 8 are still zero. The CRC
                // therefore depends on writing the header and color first and the CRC and CR LF
                // after.
                byte[] crcCode = CRCHelper.crc16(sendData);
                sendData[5] = crcCode[0];
                sendData[6] = crcCode[1];
                sendData[7] = (byte) 0x0D;
                sendData[8] = (byte) 0x0A;
                EventMessage eventMessage = new EventMessage(1, sendData);
                EventBus.getDefault().post(eventMessage);
            }
        });
    }
}
