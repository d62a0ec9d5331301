/*
 * Drives a lamp countdown screen with two panels chosen by a radio group: a timer whose seconds
 * tick down locally, and a second panel with start/stop and reset buttons. Each button builds a
 * byte frame and posts it on EventBus as an EventMessage of type 1. The frame holds a command byte
 * twice, a payload, two CRC bytes from CRCHelper.crc16, then CR LF. onEventBus receives type 2
 * replies carrying the same command bytes, and only then moves the timer state or the second
 * panel's isStart flag. The timer keeps its state in status (0 idle, 1 running, 2 paused), TIME
 * and SELECT_TIME, which the click listeners, the wheel, the reply handler and mHandler all share;
 * mHandler's message 1 ticks once a second.
 */
package com.lanmerix.smartlamp.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.model.ItemModel;
import com.lanmerix.smartlamp.view.CountDownProgressBar;
import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 定制倒计时
 */
public class CustomerTimeActivity extends BaseActivity {

    private CountDownProgressBar cvCountDown;
    private RecyclerView rvItems;
    private WheelView wvItems;

    private ConstraintLayout clSecond;
    private ConstraintLayout clTime;

    private RadioGroup rgMode;

    private TextView tvStart, tvReset;
    private TextView tvStartSecond, tvResetSecond;
    private TextView tvOne, tvTwo, tvThree, tvFour;

    /**
     * Seconds left on the timer; 1500 gives the 25:00 shown until the wheel sets a value. It is
     * sent to the device as two bytes, so only values below 65536 fit.
     */
    private long TIME = 1500L;// 1500
    /**
     * Duration picked on the wheel, in seconds; TIME goes back to it on reset and when the
     * countdown reaches zero.
     */
    private long SELECT_TIME = 1500L;
    private boolean isFinish = false;

    /**
     * Running state of the second panel; it flips only when the device confirms an F5, F6 or F7
     * command, not on the click itself.
     */
    private boolean isStart;

    /**
     * Set by the reset button so that the next DB reply ends in idle with a pause frame instead of
     * resuming the countdown.
     */
    private boolean isRestFanQie = false;

    private List<ItemModel> itemModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_time;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so no reply reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any pending tick so mHandler does not touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {
        // Type 2 carries a reply frame from the device; type 5 reports a lost connection.
        if (eventMessage.getType() == 2) {
            hideLoadingDialog();
            byte[] msg = (byte[]) eventMessage.getMessage();
            // Replies are read as 7 bytes: command, command, result, two CRC bytes, CR, LF; the
            // CRC bytes are not checked here.
            if (msg.length == 7) {
                int command1 = msg[0] & 0xFF;
                int command2 = msg[1] & 0xFF;
                if (msg[5] == 13 && msg[6] == 10) {
                    // 216/216 (0xD8) confirms the start frame from sendMsg: the first tick is
                    // scheduled a second later and the button offers pause.
                    if (command1 == 216 && command2 == 216) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        tvStart.setText(R.string.pause);
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_pause);
                        tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        status = 1;
                    } else if (command1 == 218 && command2 == 218) {
                        // 218 (0xDA) confirms a pause; the delayed tick posted here is cleared
                        // again by removeCallbacksAndMessages below, so after this reply no tick
                        // is pending.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        // After a reset (status 0) the button stays at start.
                        if (status != 0) {
                            tvStart.setText(R.string.jixu);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                            tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            status = 2;
                        }
                        mHandler.removeCallbacksAndMessages(null);
                    } else if (command1 == 219 && command2 == 219) {
                        // 219 (0xDB) answers sendContinueMsg, sent by both the continue click and
                        // reset. In the reset case the device got the full SELECT_TIME, so the
                        // screen goes idle and sendPauseMsg follows, leaving the device paused at
                        // that time; its DA reply then keeps the start label because status is 0.
                        if (isRestFanQie) {
                            isRestFanQie = false;

                            tvStart.setText(R.string.start);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                            tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            status = 0;
                            mHandler.removeCallbacksAndMessages(null);
                            sendPauseMsg();
                        } else {
                            // Plain continue: ticking resumes from the current TIME.
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                            tvStart.setText(R.string.pause);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_pause);
                            tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                            status = 1;
                        }

                    } else if (command1 == 245 && command2 == 245) {
                        // 245 (0xF5) answers the second panel's start; byte 2 equal to 1 means
                        // success, and any other value leaves isStart and the label unchanged.
                        if (msg[2] == 0x01) {
                            showToast(getString(R.string.setsuccess));
                            isStart = true;
                            tvStartSecond.setText(R.string.pause);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_pause);
                            tvStartSecond.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 246 && command2 == 246) {
                        if (msg[2] == 0x01) {
                            showToast(getString(R.string.setsuccess));
                            isStart = false;
                            tvStartSecond.setText(R.string.start);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                            tvStartSecond.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 247 && command2 == 247) {
                        if (msg[2] == 0x01) {
                            showToast(getString(R.string.setsuccess));
                            isStart = false;
                            tvStartSecond.setText(R.string.start);
                            Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                            tvStartSecond.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    }
                }
            }
        } else if (eventMessage.getType() == 5) {
            // A disconnect closes any waiting dialog opened by a send.
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
        }
    }

    @Override
    protected void initView() {
        // Keeps the display awake while the countdown screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clSecond = findViewById(R.id.clSecond);
        clTime = findViewById(R.id.clFanqie);
        rgMode = findViewById(R.id.rgMode);
        clTime.setVisibility(View.GONE);
        clSecond.setVisibility(View.VISIBLE);
        // The two visibility calls above are overwritten here according to the radio button
        // checked in the layout.
        if (rgMode.getCheckedRadioButtonId() == R.id.rbTimeMode) {
            clTime.setVisibility(View.VISIBLE);
            clSecond.setVisibility(View.GONE);
        } else {
            clTime.setVisibility(View.GONE);
            clSecond.setVisibility(View.VISIBLE);
        }
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbTimeDateMode shows the second panel and rbTimeMode the timer; any other id
                // changes nothing.
                switch (checkedId) {
                    case R.id.rbTimeDateMode:
                        clTime.setVisibility(View.GONE);
                        clSecond.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbTimeMode:
                        clTime.setVisibility(View.VISIBLE);
                        clSecond.setVisibility(View.GONE);
                        break;
                }
            }
        });

        tvReset = findViewById(R.id.tvReset);
        tvStart = findViewById(R.id.tvStart);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvThree = findViewById(R.id.tvThree);
        tvFour = findViewById(R.id.tvFour);
        //初始化时间
        int minutes = (int) (TIME / 60);
        // Splits TIME into four digits mm:ss: for 1500, minutes = 25 and seconds = 0, so the views
        // read 2, 5, 0, 0. Only two minute digits are shown, which the wheel's 60-minute limit
        // fits.
        int seconds = (int) (TIME % 60);
        int one = minutes % 10;
        int two = minutes / 10 % 10;
        tvOne.setText(two + "");
        tvTwo.setText(one + "");
        int three = seconds % 10;
        int four = seconds / 10 % 10;
        tvThree.setText(four + "");
        tvFour.setText(three + "");

        wvItems = findViewById(R.id.wvItems);

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status decides the click: idle sends the start frame and waits for its reply
                // before showing pause, while running and paused switch the label at once and then
                // send.
                if (status == 0) {
                    sendMsg();
                } else if (1 == status) {
                    status = 2;
                    tvStart.setText(R.string.jixu);
                    Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                    tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    sendPauseMsg();
                } else if (2 == status) {
                    tvStart.setText(R.string.pause);
                    status = 1;
                    sendContinueMsg();

                    Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_pause);
                    tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the chosen duration on screen, stops ticking and sends it in a
                // continue frame; isRestFanQie makes the DB reply turn that into a pause.
                isRestFanQie = true;
                TIME = SELECT_TIME;
                int minutes = (int) (TIME / 60);
                int seconds = (int) (TIME % 60);
                int one = minutes % 10;
                int two = minutes / 10 % 10;
                tvOne.setText(two + "");
                tvTwo.setText(one + "");
                int three = seconds % 10;
                int four = seconds / 10 % 10;
                tvThree.setText(four + "");
                tvFour.setText(three + "");
                status = 0;
                mHandler.removeCallbacksAndMessages(null);

                sendContinueMsg();
            }
        });

        List<String> list = new ArrayList<>();
        // Sixty entries, 1:00 to 60:00; position p stands for p + 1 minutes.
        for (int i = 1; i <= 60; i++) {
            list.add(i + ":00");
        }
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter();
        arrayWheelAdapter.setData(list);
        wvItems.setAdapter(arrayWheelAdapter);
        wvItems.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, ArrayWheelAdapter<?> adapter, int position) {
                // Position 24, for example, gives 25:00, so SELECT_TIME = 1500.
                SELECT_TIME = (position + 1) * 60;
                // A running or paused countdown keeps its time; the choice is shown and sent from
                // idle, and restored on reset or at the end.
                if (status == 0) {
                    TIME = SELECT_TIME;
                    int minutes = (int) (TIME / 60);
                    int seconds = (int) (TIME % 60);
                    int one = minutes % 10;
                    int two = minutes / 10 % 10;
                    tvOne.setText(two + "");
                    tvTwo.setText(one + "");
                    int three = seconds % 10;
                    int four = seconds / 10 % 10;
                    tvThree.setText(four + "");
                    tvFour.setText(three + "");
                }
            }
        });
        // Starts the wheel on its last entry, 60:00, which the listener above maps to 3600
        // seconds.
        wvItems.setSelectedPosition(list.size() - 1);


        tvResetSecond = findViewById(R.id.tvResetSecond);
        tvStartSecond = findViewById(R.id.tvStartSecond);


        tvResetSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on the second panel sends F7 F7 03; the F7 reply in onEventBus sets the
                // panel to stopped.
                showLoadingDialog(getString(R.string.sending));
                byte[] tempBytes = new byte[7];
                tempBytes[0] = (byte) 0xf7;
                tempBytes[1] = (byte) 0xf7;
                tempBytes[2] = (byte) 0x03;
                // crc16 is given the full 7-byte array while slots 3 to 6 still hold zero.
                byte[] crcBytes = CRCHelper.crc16(tempBytes);
                tempBytes[3] = crcBytes[0];
                tempBytes[4] = crcBytes[1];
                tempBytes[5] = 0x0D;// 回车
                tempBytes[6] = 0x0A;// 换行
                EventMessage eventMessage = new EventMessage(1, tempBytes);
                EventBus.getDefault().post(eventMessage);
            }
        });
        tvStartSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(getString(R.string.sending));

                // isStart picks between the start frame (F5 F5 01) and the stop frame (F6 F6 02);
                // because only the reply changes it, a second click before the reply repeats the
                // same frame.
                if (!isStart) {
                    byte[] tempBytes = new byte[7];
                    tempBytes[0] = (byte) 0xf5;// 协议
                    tempBytes[1] = (byte) 0xf5;// 协议
                    tempBytes[2] = (byte) 0x01;// 开始
                    byte[] crcBytes = CRCHelper.crc16(tempBytes);// CRC校验码
                    tempBytes[3] = crcBytes[0];// CRC第一个字节
                    tempBytes[4] = crcBytes[1];// CRC第二个字节
                    tempBytes[5] = 0x0D;// 回车
                    tempBytes[6] = 0x0A;// 换行
                    EventMessage eventMessage = new EventMessage(1, tempBytes);
                    EventBus.getDefault().post(eventMessage);
                } else {
                    byte[] tempBytes = new byte[7];
                    tempBytes[0] = (byte) 0xf6;// 协议
                    tempBytes[1] = (byte) 0xf6;// 协议
                    tempBytes[2] = (byte) 0x02;// 倒计时 暂停
                    byte[] crcBytes = CRCHelper.crc16(tempBytes);// CRC校验码
                    tempBytes[3] = crcBytes[0];// CRC第一个字节
                    tempBytes[4] = crcBytes[1];// CRC第二个字节
                    tempBytes[5] = 0x0D;// 回车
                    tempBytes[6] = 0x0A;// 换行
                    EventMessage eventMessage = new EventMessage(1, tempBytes);
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });
    }

    // 倒计时
    private Handler mHandler = new Handler() {
        // Message 1 is one tick: it lowers TIME by one second and reposts itself a second later
        // until TIME reaches zero.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    TIME--;
                    // At zero the chosen duration comes back, the button returns to start and
                    // status to idle; no new tick is posted and nothing is sent to the device.
                    if (TIME <= 0) {
                        showToast(getString(R.string.timeend));
                        mHandler.removeCallbacksAndMessages(null);
                        TIME = SELECT_TIME;
                        tvStart.setText(R.string.start);
                        Drawable drawable = ContextCompat.getDrawable(mActivity, R.mipmap.icon_start);
                        tvStart.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        int minutes = (int) (TIME / 60);
                        int seconds = (int) (TIME % 60);
                        int one = minutes % 10;
                        int two = minutes / 10 % 10;
                        tvOne.setText(two + "");
                        tvTwo.setText(one + "");
                        int three = seconds % 10;
                        int four = seconds / 10 % 10;
                        tvThree.setText(four + "");
                        tvFour.setText(three + "");
                        status = 0;
                    } else {
                        int minutes = (int) (TIME / 60);
                        int seconds = (int) (TIME % 60);
                        int one = minutes % 10;
                        int two = minutes / 10 % 10;
                        tvOne.setText(two + "");
                        tvTwo.setText(one + "");
                        int three = seconds % 10;
                        int four = seconds / 10 % 10;
                        tvThree.setText(four + "");
                        tvFour.setText(three + "");
                        // Each tick schedules the next, so removeCallbacksAndMessages(null)
                        // anywhere stops the chain.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                    break;
            }
        }
    };

    /**
     * Stops ticking, shows the frozen TIME, reveals the reset button and sends DA DA 00 00; the
     * two time bytes are zero, so the device is told only to pause.
     */
    private void sendPauseMsg() {
        mHandler.removeCallbacksAndMessages(null);
        int minutes = (int) (TIME / 60);
        int seconds = (int) (TIME % 60);
        int one = minutes % 10;
        int two = minutes / 10 % 10;
        tvOne.setText(two + "");
        tvTwo.setText(one + "");
        int three = seconds % 10;
        int four = seconds / 10 % 10;
        tvThree.setText(four + "");
        tvFour.setText(three + "");
        tvReset.setVisibility(View.VISIBLE);
        showLoadingDialog(getString(R.string.sending));
        // 8 bytes: command twice, two time bytes, CRC, CR LF; crc16 sees the array while slots 4
        // to 7 are still zero.
        byte[] tempBytes = new byte[8];
        tempBytes[0] = (byte) 0xda;// 协议
        tempBytes[1] = (byte) 0xda;// 协议
        tempBytes[2] = (byte) 0x00;// 暂停
        tempBytes[3] = (byte) 0x00;//时间
        byte[] crcBytes = CRCHelper.crc16(tempBytes);// CRC校验码
        tempBytes[4] = crcBytes[0];// CRC第一个字节
        tempBytes[5] = crcBytes[1];// CRC第二个字节
        tempBytes[6] = 0x0D;// 回车
        tempBytes[7] = 0x0A;// 换行
        EventMessage eventMessage = new EventMessage(1, tempBytes);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Start frame D8 D8 with TIME high byte first: for 1500 (0x05DC), bytes 2 and 3 are 0x05 and
     * 0xDC. Nothing else changes on screen until the D8 reply arrives.
     */
    private void sendMsg() {
        showLoadingDialog(getString(R.string.sending));
        byte[] tempBytes = new byte[8];
        tempBytes[0] = (byte) 0xd8;// 协议
        tempBytes[1] = (byte) 0xd8;// 协议
        tempBytes[2] = (byte) (TIME >> 8 & 0xFF);// 倒计时
        tempBytes[3] = (byte) (TIME & 0xFF);//时间
        byte[] crcBytes = CRCHelper.crc16(tempBytes);// CRC校验码
        tempBytes[4] = crcBytes[0];// CRC第一个字节
        tempBytes[5] = crcBytes[1];// CRC第二个字节
        tempBytes[6] = 0x0D;// 回车
        tempBytes[7] = 0x0A;// 换行
        EventMessage eventMessage = new EventMessage(1, tempBytes);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Same layout as sendMsg under DB DB, carrying the current TIME so the device resumes from
     * what the screen shows, or from SELECT_TIME after a reset.
     */
    private void sendContinueMsg() {
        showLoadingDialog(getString(R.string.sending));
        byte[] tempBytes = new byte[8];
        tempBytes[0] = (byte) 0xdb;// 协议
        tempBytes[1] = (byte) 0xdb;// 协议
        tempBytes[2] = (byte) (TIME >> 8 & 0xFF);// 倒计时
        tempBytes[3] = (byte) (TIME & 0xFF);//时间
        byte[] crcBytes = CRCHelper.crc16(tempBytes);// CRC校验码
        tempBytes[4] = crcBytes[0];// CRC第一个字节
        tempBytes[5] = crcBytes[1];// CRC第二个字节
        tempBytes[6] = 0x0D;// 回车
        tempBytes[7] = 0x0A;// 换行
        EventMessage eventMessage = new EventMessage(1, tempBytes);
        EventBus.getDefault().post(eventMessage);
    }

    private void showListDialog(int listItem) {
    }

    /**
     * Timer state: 0 idle, 1 running, 2 paused; read and written by the start and reset listeners,
     * the wheel, the tick and onEventBus.
     */
    private int status = 0;

    final String[] items = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    NumberPicker minute = null;
    NumberPicker second = null;
}
