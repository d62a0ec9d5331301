/*
 * Drives the main control screen of a networked clock. A Handler ticks once a second and paints
 * the phone's current time as six digit images, and user actions become short binary frames posted
 * on the EventBus as type-1 EventMessages. Each short frame has the same layout: a command byte
 * written twice, one value byte, two checksum bytes from CRCHelper.crc16, then 0x0D 0x0A. Replies
 * come back through onEventBus, which updates the connection switch, shows result toasts and moves
 * an image upload on one slot per acknowledgement. A receiver registered in initData watches
 * discovery broadcasts, and the preference values read through SpHelper (remoteIp, isRouterWifi,
 * ClockMode) are the state shared with other screens.
 */
package com.lanmerix.smartlamp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lanmerix.baselib.async.MainExecutor;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.Const;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.BmpHelper;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.DialogHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.helper.StatusBarHelper;
import com.lanmerix.smartlamp.helper.WifiHelper;
import com.lanmerix.smartlamp.model.ClockDevice;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.model.ItemModel;
import com.lanmerix.smartlamp.service.SocketService;
import com.lanmerix.smartlamp.service.UdpService;
import com.lanmerix.smartlamp.view.MySwitch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MainActivity extends BaseActivity {

    /**
     * clockStyle picks the digit set that each tick paints. Values 1, 2 and 3 use built-in default
     * sets, and 4 hands the choice to the ClockMode preference. The style dialog sets it to
     * position + 1 and then turns 2 into 4, so with its two options it yields 1 or 4.
     * backLightSytle holds the index last picked in the backlight dialog, which the dialog
     * overwrites before it is read.
     */
    private int clockStyle = 1, backLightSytle = 1;
    /**
     * isShow is true between onResume and onPause. Image-upload replies that arrive while it is
     * false are dropped, which also stops the slot chain, because no next slot is sent.
     */
    private boolean isShow = false;
    /**
     * isStart chooses whether the start button sends the F5 start frame or the F6 stop frame. It
     * flips on every press, whether or not the device answers.
     */
    private boolean isStart = false;
    private MySwitch scBackLightSend, scWifi;
    private RadioGroup rgMode;
    private ImageView ivHourOne, ivHourTwo, ivMinOne, ivMinTwo, ivSecondOne, ivSecondTwo;
    private TextView tvClockStyle, tvBackLight, tvWifiStatus, tvStart;

    /**
     * SendCloseLightStatus records which backlight switch state sent the last F3 frame: 1 after
     * switching on, 0 after switching off, and -1 when no follow-up is pending. A successful F3
     * reply reads it to choose the F4 brightness frame and then resets it to -1.
     */
    private int SendCloseLightStatus = -1;

    /**
     * sbLight sends its value as an F4 brightness frame only when the user lifts a finger, while
     * tvLightValue shows the progress as it moves.
     */
    private SeekBar sbLight;
    private TextView tvLightValue;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so both
     * messages run on the main thread and may touch views. Message 1 repaints the clock and posts
     * itself again, so at most one message 1 may be queued, or several chains would repaint at
     * once. Message 2 is a one-shot timeout that closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int hour;
                // Calendar.HOUR runs from 0 to 11, so in 12-hour mode its 0 (midday and midnight)
                // shows as 12.
                if(isTimeFor12()){
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour == 0) hour = 12;
                }else {
                    // In 24-hour mode HOUR_OF_DAY runs from 0 to 23, so midnight shows as 00.
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }
                int min =  Calendar.getInstance().get(Calendar.MINUTE);
                int second =  Calendar.getInstance().get(Calendar.SECOND);

                // Each field is split into two digits by division. Hour 21 gives hourOne = 21 / 10
                // % 10 = 2 and hourTwo = 21 % 10 = 1, and minute 7 gives 0 and 7. Every digit
                // stays within 0 to 9, the only range the digit setters paint.
                int hourOne = hour / 10 % 10;
                int hourTwo = hour % 10;
                int minOne = min / 10 % 10;
                int minTwo = min % 10;
                int secondOne = second / 10 % 10;
                int secondTwo = second % 10;

                // Styles 1 to 3 pick one of three built-in digit sets, and 4 reads the custom set.
                // Any other clockStyle matches no case, so the six images keep what they last
                // showed, but the tick still re-arms below.
                switch (clockStyle) {
                    case 1:
                        setImageDefaultOneNumber(ivHourOne, hourOne);
                        setImageDefaultOneNumber(ivHourTwo, hourTwo);
                        setImageDefaultOneNumber(ivMinOne, minOne);
                        setImageDefaultOneNumber(ivMinTwo, minTwo);
                        setImageDefaultOneNumber(ivSecondOne, secondOne);
                        setImageDefaultOneNumber(ivSecondTwo, secondTwo);
                        break;
                    case 2:
                        setImageDefaultTwoNumber(ivHourOne, hourOne);
                        setImageDefaultTwoNumber(ivHourTwo, hourTwo);
                        setImageDefaultTwoNumber(ivMinOne, minOne);
                        setImageDefaultTwoNumber(ivMinTwo, minTwo);
                        setImageDefaultTwoNumber(ivSecondOne, secondOne);
                        setImageDefaultTwoNumber(ivSecondTwo, secondTwo);
                        break;
                    case 3:
                        setImageDefaultThreeNumber(ivHourOne, hourOne);
                        setImageDefaultThreeNumber(ivHourTwo, hourTwo);
                        setImageDefaultThreeNumber(ivMinOne, minOne);
                        setImageDefaultThreeNumber(ivMinTwo, minTwo);
                        setImageDefaultThreeNumber(ivSecondOne, secondOne);
                        setImageDefaultThreeNumber(ivSecondTwo, secondTwo);
                        break;
                    case 4:
                        // custom clock: digit style chosen elsewhere and stored in preferences
                        int mode = SpHelper.getInstance(mActivity).getInt("Conf", "ClockMode", -1);
                        // -1 is the default when no custom mode has been stored. In that case the
                        // digits keep their previous images until a mode is saved.
                        if (mode == -1) {
                            break;
                        }
                        // Modes 1 to 40 each map to the setter with the matching name, and every
                        // case paints all six digits from the same set. A stored mode outside that
                        // range leaves the images untouched. The preference is read again on every
                        // tick, so a mode saved on another screen appears within a second of
                        // returning here.
                        switch (mode) {
                            case 1:
                                setImageOneNumber(ivHourOne, hourOne);
                                setImageOneNumber(ivHourTwo, hourTwo);
                                setImageOneNumber(ivMinOne, minOne);
                                setImageOneNumber(ivMinTwo, minTwo);
                                setImageOneNumber(ivSecondOne, secondOne);
                                setImageOneNumber(ivSecondTwo, secondTwo);
                                break;
                            case 2:
                                setImageTwoNumber(ivHourOne, hourOne);
                                setImageTwoNumber(ivHourTwo, hourTwo);
                                setImageTwoNumber(ivMinOne, minOne);
                                setImageTwoNumber(ivMinTwo, minTwo);
                                setImageTwoNumber(ivSecondOne, secondOne);
                                setImageTwoNumber(ivSecondTwo, secondTwo);
                                break;
                            case 3:
                                setImageThreeNumber(ivHourOne, hourOne);
                                setImageThreeNumber(ivHourTwo, hourTwo);
                                setImageThreeNumber(ivMinOne, minOne);
                                setImageThreeNumber(ivMinTwo, minTwo);
                                setImageThreeNumber(ivSecondOne, secondOne);
                                setImageThreeNumber(ivSecondTwo, secondTwo);
                                break;
                            case 4:
                                setImageFourNumber(ivHourOne, hourOne);
                                setImageFourNumber(ivHourTwo, hourTwo);
                                setImageFourNumber(ivMinOne, minOne);
                                setImageFourNumber(ivMinTwo, minTwo);
                                setImageFourNumber(ivSecondOne, secondOne);
                                setImageFourNumber(ivSecondTwo, secondTwo);
                                break;
                            case 5:
                                setImageFiveNumber(ivHourOne, hourOne);
                                setImageFiveNumber(ivHourTwo, hourTwo);
                                setImageFiveNumber(ivMinOne, minOne);
                                setImageFiveNumber(ivMinTwo, minTwo);
                                setImageFiveNumber(ivSecondOne, secondOne);
                                setImageFiveNumber(ivSecondTwo, secondTwo);
                                break;
                            case 6:
                                setImageSixNumber(ivHourOne, hourOne);
                                setImageSixNumber(ivHourTwo, hourTwo);
                                setImageSixNumber(ivMinOne, minOne);
                                setImageSixNumber(ivMinTwo, minTwo);
                                setImageSixNumber(ivSecondOne, secondOne);
                                setImageSixNumber(ivSecondTwo, secondTwo);
                                break;
                            case 7:
                                setImageSevenNumber(ivHourOne, hourOne);
                                setImageSevenNumber(ivHourTwo, hourTwo);
                                setImageSevenNumber(ivMinOne, minOne);
                                setImageSevenNumber(ivMinTwo, minTwo);
                                setImageSevenNumber(ivSecondOne, secondOne);
                                setImageSevenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 8:
                                setImageEightNumber(ivHourOne, hourOne);
                                setImageEightNumber(ivHourTwo, hourTwo);
                                setImageEightNumber(ivMinOne, minOne);
                                setImageEightNumber(ivMinTwo, minTwo);
                                setImageEightNumber(ivSecondOne, secondOne);
                                setImageEightNumber(ivSecondTwo, secondTwo);
                                break;
                            case 9:
                                setImageNineNumber(ivHourOne, hourOne);
                                setImageNineNumber(ivHourTwo, hourTwo);
                                setImageNineNumber(ivMinOne, minOne);
                                setImageNineNumber(ivMinTwo, minTwo);
                                setImageNineNumber(ivSecondOne, secondOne);
                                setImageNineNumber(ivSecondTwo, secondTwo);
                                break;
                            case 10:
                                setImageTenNumber(ivHourOne, hourOne);
                                setImageTenNumber(ivHourTwo, hourTwo);
                                setImageTenNumber(ivMinOne, minOne);
                                setImageTenNumber(ivMinTwo, minTwo);
                                setImageTenNumber(ivSecondOne, secondOne);
                                setImageTenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 11:
                                setImageElevenNumber(ivHourOne, hourOne);
                                setImageElevenNumber(ivHourTwo, hourTwo);
                                setImageElevenNumber(ivMinOne, minOne);
                                setImageElevenNumber(ivMinTwo, minTwo);
                                setImageElevenNumber(ivSecondOne, secondOne);
                                setImageElevenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 12:
                                setImageTwelveNumber(ivHourOne, hourOne);
                                setImageTwelveNumber(ivHourTwo, hourTwo);
                                setImageTwelveNumber(ivMinOne, minOne);
                                setImageTwelveNumber(ivMinTwo, minTwo);
                                setImageTwelveNumber(ivSecondOne, secondOne);
                                setImageTwelveNumber(ivSecondTwo, secondTwo);
                                break;
                            case 13:
                                setImageThirteenNumber(ivHourOne, hourOne);
                                setImageThirteenNumber(ivHourTwo, hourTwo);
                                setImageThirteenNumber(ivMinOne, minOne);
                                setImageThirteenNumber(ivMinTwo, minTwo);
                                setImageThirteenNumber(ivSecondOne, secondOne);
                                setImageThirteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 14:
                                setImageFourteenNumber(ivHourOne, hourOne);
                                setImageFourteenNumber(ivHourTwo, hourTwo);
                                setImageFourteenNumber(ivMinOne, minOne);
                                setImageFourteenNumber(ivMinTwo, minTwo);
                                setImageFourteenNumber(ivSecondOne, secondOne);
                                setImageFourteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 15:
                                setImageFiteenNumber(ivHourOne, hourOne);
                                setImageFiteenNumber(ivHourTwo, hourTwo);
                                setImageFiteenNumber(ivMinOne, minOne);
                                setImageFiteenNumber(ivMinTwo, minTwo);
                                setImageFiteenNumber(ivSecondOne, secondOne);
                                setImageFiteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 16:
                                setImageSixteenNumber(ivHourOne, hourOne);
                                setImageSixteenNumber(ivHourTwo, hourTwo);
                                setImageSixteenNumber(ivMinOne, minOne);
                                setImageSixteenNumber(ivMinTwo, minTwo);
                                setImageSixteenNumber(ivSecondOne, secondOne);
                                setImageSixteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 17:
                                setImageSeventeenNumber(ivHourOne, hourOne);
                                setImageSeventeenNumber(ivHourTwo, hourTwo);
                                setImageSeventeenNumber(ivMinOne, minOne);
                                setImageSeventeenNumber(ivMinTwo, minTwo);
                                setImageSeventeenNumber(ivSecondOne, secondOne);
                                setImageSeventeenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 18:
                                setImageEighteenNumber(ivHourOne, hourOne);
                                setImageEighteenNumber(ivHourTwo, hourTwo);
                                setImageEighteenNumber(ivMinOne, minOne);
                                setImageEighteenNumber(ivMinTwo, minTwo);
                                setImageEighteenNumber(ivSecondOne, secondOne);
                                setImageEighteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 19:
                                setImageNineteenNumber(ivHourOne, hourOne);
                                setImageNineteenNumber(ivHourTwo, hourTwo);
                                setImageNineteenNumber(ivMinOne, minOne);
                                setImageNineteenNumber(ivMinTwo, minTwo);
                                setImageNineteenNumber(ivSecondOne, secondOne);
                                setImageNineteenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 20:
                                setImageTweentyNumber(ivHourOne, hourOne);
                                setImageTweentyNumber(ivHourTwo, hourTwo);
                                setImageTweentyNumber(ivMinOne, minOne);
                                setImageTweentyNumber(ivMinTwo, minTwo);
                                setImageTweentyNumber(ivSecondOne, secondOne);
                                setImageTweentyNumber(ivSecondTwo, secondTwo);
                                break;
                            case 21:
                                setImageTweentyOneNumber(ivHourOne, hourOne);
                                setImageTweentyOneNumber(ivHourTwo, hourTwo);
                                setImageTweentyOneNumber(ivMinOne, minOne);
                                setImageTweentyOneNumber(ivMinTwo, minTwo);
                                setImageTweentyOneNumber(ivSecondOne, secondOne);
                                setImageTweentyOneNumber(ivSecondTwo, secondTwo);
                                break;
                            case 22:
                                setImageTweentyTwoNumber(ivHourOne, hourOne);
                                setImageTweentyTwoNumber(ivHourTwo, hourTwo);
                                setImageTweentyTwoNumber(ivMinOne, minOne);
                                setImageTweentyTwoNumber(ivMinTwo, minTwo);
                                setImageTweentyTwoNumber(ivSecondOne, secondOne);
                                setImageTweentyTwoNumber(ivSecondTwo, secondTwo);
                                break;
                            case 23:
                                setImageTweentyThreeNumber(ivHourOne, hourOne);
                                setImageTweentyThreeNumber(ivHourTwo, hourTwo);
                                setImageTweentyThreeNumber(ivMinOne, minOne);
                                setImageTweentyThreeNumber(ivMinTwo, minTwo);
                                setImageTweentyThreeNumber(ivSecondOne, secondOne);
                                setImageTweentyThreeNumber(ivSecondTwo, secondTwo);
                                break;
                            case 24:
                                setImageTweentyFourNumber(ivHourOne, hourOne);
                                setImageTweentyFourNumber(ivHourTwo, hourTwo);
                                setImageTweentyFourNumber(ivMinOne, minOne);
                                setImageTweentyFourNumber(ivMinTwo, minTwo);
                                setImageTweentyFourNumber(ivSecondOne, secondOne);
                                setImageTweentyFourNumber(ivSecondTwo, secondTwo);
                                break;
                            case 25:
                                setImageTweentyFiveNumber(ivHourOne, hourOne);
                                setImageTweentyFiveNumber(ivHourTwo, hourTwo);
                                setImageTweentyFiveNumber(ivMinOne, minOne);
                                setImageTweentyFiveNumber(ivMinTwo, minTwo);
                                setImageTweentyFiveNumber(ivSecondOne, secondOne);
                                setImageTweentyFiveNumber(ivSecondTwo, secondTwo);
                                break;
                            case 26:
                                setImageTweentySixNumber(ivHourOne, hourOne);
                                setImageTweentySixNumber(ivHourTwo, hourTwo);
                                setImageTweentySixNumber(ivMinOne, minOne);
                                setImageTweentySixNumber(ivMinTwo, minTwo);
                                setImageTweentySixNumber(ivSecondOne, secondOne);
                                setImageTweentySixNumber(ivSecondTwo, secondTwo);
                                break;
                            case 27:
                                setImageTweentySevenNumber(ivHourOne, hourOne);
                                setImageTweentySevenNumber(ivHourTwo, hourTwo);
                                setImageTweentySevenNumber(ivMinOne, minOne);
                                setImageTweentySevenNumber(ivMinTwo, minTwo);
                                setImageTweentySevenNumber(ivSecondOne, secondOne);
                                setImageTweentySevenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 28:
                                setImageTweentyEightNumber(ivHourOne, hourOne);
                                setImageTweentyEightNumber(ivHourTwo, hourTwo);
                                setImageTweentyEightNumber(ivMinOne, minOne);
                                setImageTweentyEightNumber(ivMinTwo, minTwo);
                                setImageTweentyEightNumber(ivSecondOne, secondOne);
                                setImageTweentyEightNumber(ivSecondTwo, secondTwo);
                                break;
                            case 29:
                                setImageTweentyNineNumber(ivHourOne, hourOne);
                                setImageTweentyNineNumber(ivHourTwo, hourTwo);
                                setImageTweentyNineNumber(ivMinOne, minOne);
                                setImageTweentyNineNumber(ivMinTwo, minTwo);
                                setImageTweentyNineNumber(ivSecondOne, secondOne);
                                setImageTweentyNineNumber(ivSecondTwo, secondTwo);
                                break;
                            case 30:
                                setImageThirtyNumber(ivHourOne, hourOne);
                                setImageThirtyNumber(ivHourTwo, hourTwo);
                                setImageThirtyNumber(ivMinOne, minOne);
                                setImageThirtyNumber(ivMinTwo, minTwo);
                                setImageThirtyNumber(ivSecondOne, secondOne);
                                setImageThirtyNumber(ivSecondTwo, secondTwo);
                                break;
                            case 31:
                                setImageThirtyOneNumber(ivHourOne, hourOne);
                                setImageThirtyOneNumber(ivHourTwo, hourTwo);
                                setImageThirtyOneNumber(ivMinOne, minOne);
                                setImageThirtyOneNumber(ivMinTwo, minTwo);
                                setImageThirtyOneNumber(ivSecondOne, secondOne);
                                setImageThirtyOneNumber(ivSecondTwo, secondTwo);
                                break;
                            case 32:
                                setImageThirtyTwoNumber(ivHourOne, hourOne);
                                setImageThirtyTwoNumber(ivHourTwo, hourTwo);
                                setImageThirtyTwoNumber(ivMinOne, minOne);
                                setImageThirtyTwoNumber(ivMinTwo, minTwo);
                                setImageThirtyTwoNumber(ivSecondOne, secondOne);
                                setImageThirtyTwoNumber(ivSecondTwo, secondTwo);
                                break;
                            case 33:
                                setImageThirtyThreeNumber(ivHourOne, hourOne);
                                setImageThirtyThreeNumber(ivHourTwo, hourTwo);
                                setImageThirtyThreeNumber(ivMinOne, minOne);
                                setImageThirtyThreeNumber(ivMinTwo, minTwo);
                                setImageThirtyThreeNumber(ivSecondOne, secondOne);
                                setImageThirtyThreeNumber(ivSecondTwo, secondTwo);
                                break;
                            case 34:
                                setImageThirtyFourNumber(ivHourOne, hourOne);
                                setImageThirtyFourNumber(ivHourTwo, hourTwo);
                                setImageThirtyFourNumber(ivMinOne, minOne);
                                setImageThirtyFourNumber(ivMinTwo, minTwo);
                                setImageThirtyFourNumber(ivSecondOne, secondOne);
                                setImageThirtyFourNumber(ivSecondTwo, secondTwo);
                                break;
                            case 35:
                                setImageThirtyFiveNumber(ivHourOne, hourOne);
                                setImageThirtyFiveNumber(ivHourTwo, hourTwo);
                                setImageThirtyFiveNumber(ivMinOne, minOne);
                                setImageThirtyFiveNumber(ivMinTwo, minTwo);
                                setImageThirtyFiveNumber(ivSecondOne, secondOne);
                                setImageThirtyFiveNumber(ivSecondTwo, secondTwo);
                                break;
                            case 36:
                                setImageThirtySixNumber(ivHourOne, hourOne);
                                setImageThirtySixNumber(ivHourTwo, hourTwo);
                                setImageThirtySixNumber(ivMinOne, minOne);
                                setImageThirtySixNumber(ivMinTwo, minTwo);
                                setImageThirtySixNumber(ivSecondOne, secondOne);
                                setImageThirtySixNumber(ivSecondTwo, secondTwo);
                                break;
                            case 37:
                                setImageThirtySevenNumber(ivHourOne, hourOne);
                                setImageThirtySevenNumber(ivHourTwo, hourTwo);
                                setImageThirtySevenNumber(ivMinOne, minOne);
                                setImageThirtySevenNumber(ivMinTwo, minTwo);
                                setImageThirtySevenNumber(ivSecondOne, secondOne);
                                setImageThirtySevenNumber(ivSecondTwo, secondTwo);
                                break;
                            case 38:
                                setImageThirtyEightNumber(ivHourOne, hourOne);
                                setImageThirtyEightNumber(ivHourTwo, hourTwo);
                                setImageThirtyEightNumber(ivMinOne, minOne);
                                setImageThirtyEightNumber(ivMinTwo, minTwo);
                                setImageThirtyEightNumber(ivSecondOne, secondOne);
                                setImageThirtyEightNumber(ivSecondTwo, secondTwo);
                                break;
                            case 39:
                                setImageThirtyNineNumber(ivHourOne, hourOne);
                                setImageThirtyNineNumber(ivHourTwo, hourTwo);
                                setImageThirtyNineNumber(ivMinOne, minOne);
                                setImageThirtyNineNumber(ivMinTwo, minTwo);
                                setImageThirtyNineNumber(ivSecondOne, secondOne);
                                setImageThirtyNineNumber(ivSecondTwo, secondTwo);
                                break;
                            case 40:
                                setImageFourtyNumber(ivHourOne, hourOne);
                                setImageFourtyNumber(ivHourTwo, hourTwo);
                                setImageFourtyNumber(ivMinOne, minOne);
                                setImageFourtyNumber(ivMinTwo, minTwo);
                                setImageFourtyNumber(ivSecondOne, secondOne);
                                setImageFourtyNumber(ivSecondTwo, secondTwo);
                                break;
                        }
                        break;

                }
               
                // Posting again from inside the handler keeps the clock ticking once a second
                // until onPause or onDestroy clears the queue. The one-second delay is counted
                // from the end of this repaint, not from the previous tick.
                this.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                // Message 2 is posted once, by initView. It only fires if nothing removed it
                // first: the connected event cancels it, and onPause clears it along with the
                // tick.
                hideLoadingDialog();
            }
        }
    };

    /**
     * Handles Const.UDP_RECEIVE_ACTION broadcasts, which carry the device's IP and Wi-Fi MAC as
     * extras. It acts only while no socket is connected, and only when the announced address
     * differs from the stored remoteIp, so repeated announcements of the same address do nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Const.UDP_RECEIVE_ACTION.equals(intent.getAction())) {
                // An open connection is never disturbed, even when a broadcast reports a different
                // address.
                if (SocketHelper.getInstance().isConnected()) {
                    return;
                }
                // The IP extra must be present, because equals is called on it directly.
                String newIp = intent.getStringExtra("IP");
                String wifiMac = intent.getStringExtra("WIFIMAC");
                // Comparing against the stored value means SocketService is restarted only when
                // the address actually changes, not for every repeated broadcast.
                if (!newIp.equals(SpHelper.getInstance(mActivity).getString("exam", "remoteIp", ""))) {
                    // The address is stored before the restart, so anything that reads remoteIp
                    // after the service starts sees the new value.
                    SpHelper.getInstance(mActivity).setString("exam", "remoteIp", newIp);
                    // The socket and the service are both stopped before the service is started
                    // again with ACTION 1, which is the value every connect path in this class
                    // passes.
                    SocketHelper.getInstance().stopIt();
                    Intent intent1 = new Intent(mActivity, SocketService.class);
                    stopService(intent1);

                    Intent serviceIntent = new Intent(mActivity, SocketService.class);
                    serviceIntent.putExtra("ACTION", 1);
                    startService(serviceIntent);

                    // The device record is keyed by the MAC, so a known device reappearing at a
                    // new address updates its existing row instead of adding one.
                    updateDeviceDb(newIp, wifiMac);
                    Log.d("MainActivity", "onReceive: save");
                }
            }
        }
    };

    /**
     * BaseActivity inflates this layout, and every id that initView looks up must exist in it or
     * findViewById returns null.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Paints one digit from the first default set, used when clockStyle is 1. The drawables are
     * numbered from 1, so digit 0 shows icon_default_one_1 and digit 9 shows icon_default_one_10.
     * A number outside 0 to 9 matches no case and leaves the image as it was.
     */
    private void setImageDefaultOneNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_default_one_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_default_one_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_default_one_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_default_one_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_default_one_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_default_one_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_default_one_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_default_one_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_default_one_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_default_one_10);
                break;
        }
    }

    /**
     * Paints one digit from the second default set, used when clockStyle is 2. Digit n shows
     * icon_default_two_(n + 1), so a minute ending in 4 shows icon_default_two_5. Values outside 0
     * to 9 change nothing.
     */
    private void setImageDefaultTwoNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_default_two_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_default_two_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_default_two_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_default_two_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_default_two_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_default_two_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_default_two_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_default_two_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_default_two_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_default_two_10);
                break;
        }
    }

    /**
     * Paints one digit from the third default set, used when clockStyle is 3. The offset is again
     * one: digit 5 shows icon_default_three_6, and digit 0 shows icon_default_three_1.
     */
    private void setImageDefaultThreeNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_default_three_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_default_three_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_default_three_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_default_three_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_default_three_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_default_three_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_default_three_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_default_three_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_default_three_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_default_three_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 1. Digit n maps to icon_one_(n + 1), so the tens digit
     * of 37 seconds, which is 3, shows icon_one_4.
     */
    private void setImageOneNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_one_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_one_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_one_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_one_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_one_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_one_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_one_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_one_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_one_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_one_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 2, using icon_two_1 through icon_two_10 for digits 0
     * through 9. For example, hour 8 gives the digits 0 and 8, which show icon_two_1 and
     * icon_two_9.
     */
    private void setImageTwoNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_two_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_two_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_two_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_two_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_two_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_two_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_two_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_two_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_two_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_two_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 3. Digit 6 shows icon_three_7, and any number outside
     * 0 to 9 leaves the current image.
     */
    private void setImageThreeNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_three_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_three_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_three_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_three_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_three_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_three_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_three_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_three_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_three_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_three_10);
                break;
        }
    }


    /**
     * Paints one digit for custom ClockMode 4, from the icon_four drawables with the usual
     * one-step offset: digit 2 shows icon_four_3.
     */
    private void setImageFourNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_four_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_four_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_four_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_four_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_four_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_four_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_four_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_four_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_four_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_four_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 5. Minute 59 gives the digits 5 and 9, which show
     * icon_five_6 and icon_five_10.
     */
    private void setImageFiveNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_five_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_five_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_five_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_five_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_five_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_five_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_five_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_five_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_five_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_five_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 6. Digit 1 shows icon_six_2, and digit 0, which
     * appears whenever a field is below ten, shows icon_six_1.
     */
    private void setImageSixNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_six_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_six_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_six_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_six_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_six_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_six_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_six_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_six_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_six_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_six_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 7. Digit n shows icon_seven_(n + 1), so 7 shows
     * icon_seven_8.
     */
    private void setImageSevenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_seven_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_seven_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_seven_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_seven_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_seven_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_seven_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_seven_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_seven_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_seven_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_seven_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 8, using the icon_eight set. Hour 12 in 12-hour mode
     * gives the digits 1 and 2, which show icon_eight_2 and icon_eight_3.
     */
    private void setImageEightNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_eight_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_eight_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_eight_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_eight_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_eight_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_eight_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_eight_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_eight_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_eight_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_eight_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 9. Digit 9 is the last case and shows icon_nine_10; a
     * larger number would match nothing.
     */
    private void setImageNineNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_nine_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_nine_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_nine_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_nine_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_nine_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_nine_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_nine_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_nine_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_nine_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_nine_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 10. Digit 3 shows icon_ten_4, following the same
     * one-step offset as every other setter.
     */
    private void setImageTenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_ten_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_ten_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_ten_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_ten_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_ten_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_ten_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_ten_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_ten_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_ten_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_ten_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 11. Seconds 40 give the digits 4 and 0, which show
     * icon_eleven_5 and icon_eleven_1.
     */
    private void setImageElevenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_eleven_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_eleven_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_eleven_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_eleven_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_eleven_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_eleven_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_eleven_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_eleven_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_eleven_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_eleven_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 12, using the icon_twelve drawables. Digit 8 shows
     * icon_twelve_9.
     */
    private void setImageTwelveNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twelve_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twelve_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twelve_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twelve_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twelve_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twelve_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twelve_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twelve_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twelve_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twelve_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 13. Digit n maps to icon_thirteen_(n + 1), so 0 shows
     * icon_thirteen_1.
     */
    private void setImageThirteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 14. Hour 23 gives the digits 2 and 3, which show
     * icon_fourteen_3 and icon_fourteen_4.
     */
    private void setImageFourteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_fourteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_fourteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_fourteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_fourteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_fourteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_fourteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_fourteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_fourteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_fourteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_fourteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 15 from the icon_fifteen drawables. Digit 6 shows
     * icon_fifteen_7.
     */
    private void setImageFiteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_fifteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_fifteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_fifteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_fifteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_fifteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_fifteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_fifteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_fifteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_fifteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_fifteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 16. Digit 4 shows icon_sixteen_5, and values outside 0
     * to 9 are ignored.
     */
    private void setImageSixteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_sixteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_sixteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_sixteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_sixteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_sixteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_sixteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_sixteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_sixteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_sixteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_sixteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 17. Minute 10 gives the digits 1 and 0, which show
     * icon_seventeen_2 and icon_seventeen_1.
     */
    private void setImageSeventeenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_seventeen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_seventeen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_seventeen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_seventeen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_seventeen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_seventeen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_seventeen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_seventeen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_seventeen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_seventeen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 18. Digit 9 shows icon_eighteen_10, the highest
     * drawable in the set.
     */
    private void setImageEighteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_eighteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_eighteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_eighteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_eighteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_eighteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_eighteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_eighteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_eighteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_eighteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_eighteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 19. Digit 5 shows icon_nineteen_6.
     */
    private void setImageNineteenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_nineteen_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_nineteen_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_nineteen_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_nineteen_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_nineteen_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_nineteen_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_nineteen_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_nineteen_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_nineteen_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_nineteen_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 20 from the icon_twenty drawables. Digit 2 shows
     * icon_twenty_3.
     */
    private void setImageTweentyNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 21. Seconds 15 give the digits 1 and 5, which show
     * icon_twenty_one_2 and icon_twenty_one_6.
     */
    private void setImageTweentyOneNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_one_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_one_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_one_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_one_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_one_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_one_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_one_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_one_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_one_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_one_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 22. Digit 7 shows icon_twenty_two_8.
     */
    private void setImageTweentyTwoNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_two_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_two_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_two_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_two_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_two_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_two_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_two_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_two_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_two_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_two_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 23. Digit 0 shows icon_twenty_three_1.
     */
    private void setImageTweentyThreeNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_three_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_three_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_three_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_three_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_three_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_three_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_three_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_three_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_three_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_three_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 24. Hour 19 gives the digits 1 and 9, which show
     * icon_twenty_four_2 and icon_twenty_four_10.
     */
    private void setImageTweentyFourNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_four_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_four_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_four_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_four_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_four_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_four_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_four_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_four_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_four_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_four_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 25. Digit 3 shows icon_twenty_five_4.
     */
    private void setImageTweentyFiveNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_five_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_five_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_five_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_five_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_five_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_five_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_five_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_five_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_five_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_five_10);
                break;
        }
    }


    /**
     * Paints one digit for custom ClockMode 26. It draws from the icon_default_two drawables, so
     * this mode shows the same images as clockStyle 2: digit 4 shows icon_default_two_5.
     */
    private void setImageTweentySixNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_default_two_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_default_two_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_default_two_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_default_two_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_default_two_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_default_two_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_default_two_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_default_two_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_default_two_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_default_two_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 27. It draws from the icon_default_three drawables,
     * the same images as clockStyle 3, so digit 8 shows icon_default_three_9.
     */
    private void setImageTweentySevenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_default_three_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_default_three_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_default_three_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_default_three_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_default_three_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_default_three_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_default_three_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_default_three_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_default_three_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_default_three_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 28. Digit 1 shows icon_twenty_eight_2.
     */
    private void setImageTweentyEightNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_eight_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_eight_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_eight_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_eight_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_eight_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_eight_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_eight_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_eight_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_eight_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_eight_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 29. Minute 46 gives the digits 4 and 6, which show
     * icon_twenty_nine_5 and icon_twenty_nine_7.
     */
    private void setImageTweentyNineNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_twenty_nine_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_twenty_nine_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_twenty_nine_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_twenty_nine_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_twenty_nine_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_twenty_nine_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_twenty_nine_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_twenty_nine_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_twenty_nine_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_twenty_nine_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 30 from the icon_thirty drawables. Digit 9 shows
     * icon_thirty_10.
     */
    private void setImageThirtyNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 31. Digit 2 shows icon_thirty_one_3.
     */
    private void setImageThirtyOneNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_one_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_one_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_one_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_one_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_one_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_one_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_one_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_one_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_one_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_one_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 32. Digit 0 shows icon_thirty_two_1.
     */
    private void setImageThirtyTwoNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_two_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_two_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_two_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_two_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_two_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_two_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_two_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_two_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_two_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_two_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 33. Hour 7 gives the digits 0 and 7, which show
     * icon_thirty_three_1 and icon_thirty_three_8.
     */
    private void setImageThirtyThreeNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_three_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_three_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_three_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_three_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_three_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_three_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_three_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_three_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_three_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_three_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 34. Digit 5 shows icon_thirty_four_6.
     */
    private void setImageThirtyFourNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_four_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_four_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_four_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_four_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_four_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_four_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_four_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_four_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_four_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_four_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 35. Digit 6 shows icon_thirty_five_7.
     */
    private void setImageThirtyFiveNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_five_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_five_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_five_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_five_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_five_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_five_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_five_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_five_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_five_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_five_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 36. Seconds 58 give the digits 5 and 8, which show
     * icon_thirty_six_6 and icon_thirty_six_9.
     */
    private void setImageThirtySixNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_six_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_six_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_six_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_six_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_six_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_six_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_six_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_six_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_six_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_six_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 37. Digit 3 shows icon_thirty_seven_4.
     */
    private void setImageThirtySevenNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_seven_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_seven_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_seven_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_seven_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_seven_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_seven_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_seven_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_seven_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_seven_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_seven_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 38, using the drawables named icon_thirty_eigth_1
     * through icon_thirty_eigth_10. Digit 7 shows icon_thirty_eigth_8.
     */
    private void setImageThirtyEightNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_eigth_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_eigth_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_eigth_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_eigth_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_eigth_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_eigth_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_eigth_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_eigth_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_eigth_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_eigth_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 39. Digit 1 shows icon_thirty_nine_2.
     */
    private void setImageThirtyNineNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_thirty_nine_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_thirty_nine_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_thirty_nine_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_thirty_nine_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_thirty_nine_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_thirty_nine_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_thirty_nine_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_thirty_nine_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_thirty_nine_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_thirty_nine_10);
                break;
        }
    }

    /**
     * Paints one digit for custom ClockMode 40, the highest mode the tick handles. Digit n shows
     * icon_fourty_(n + 1), so 9 shows icon_fourty_10.
     */
    private void setImageFourtyNumber(ImageView iv, int number) {
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.icon_fourty_1);
                break;
            case 1:
                iv.setImageResource(R.drawable.icon_fourty_2);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_fourty_3);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_fourty_4);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_fourty_5);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_fourty_6);
                break;
            case 6:
                iv.setImageResource(R.drawable.icon_fourty_7);
                break;
            case 7:
                iv.setImageResource(R.drawable.icon_fourty_8);
                break;
            case 8:
                iv.setImageResource(R.drawable.icon_fourty_9);
                break;
            case 9:
                iv.setImageResource(R.drawable.icon_fourty_10);
                break;
        }
    }

    /**
     * Clearing every message stops the one-second tick. It also drops a pending message 2, so a
     * loading dialog opened before the pause is no longer closed by the timeout.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Image-upload replies test this flag and are ignored while the screen is not in front.
        isShow = false;
        Log.d("TAG", "onPause: " + isShow);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts the tick. After a 1500 delay passed to MainExecutor, it also checks the socket: an
     * open connection turns the Wi-Fi switch on; otherwise SocketService is stopped and started
     * with ACTION 1, and the switch stays off until a connected event arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // isRouterWifi defaults to true, and confirming the Wi-Fi dialog sets it to false for a
        // direct connection. The two branches differ only in the default for remoteIp and in
        // whether a loading dialog appears.
        boolean isNetMode = SpHelper.getInstance(mActivity).getBoolean("exam", "isRouterWifi", true);
        if (isNetMode) {
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // In router mode the default is an empty string, so until discovery stores an
                    // address the reconnect is skipped.
                    String remoteIp = SpHelper.getInstance(mActivity).getString("exam", "remoteIp", "");
                    if (!TextUtils.isEmpty(remoteIp)) {
                        if (SocketHelper.getInstance().isConnected()) {
                            scWifi.setChecked(true);
                        } else {
                            // This dialog is closed by the connected, connect-failed or
                            // disconnected event, whichever comes first.
                            showLoadingDialog(getString(R.string.connecting));
                            MainActivity.this.stopService(new Intent(mActivity, SocketService.class));
                            startSocketService(1);
                            scWifi.setChecked(false);
                        }
                    }
                }
            }, 1500);
        } else {
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Direct mode falls back to Const.DIRECT_IP, so it tries to connect even
                    // before any address has been stored.
                    String remoteIp = SpHelper.getInstance(mActivity).getString("exam", "remoteIp", Const.DIRECT_IP);
                    if (!TextUtils.isEmpty(remoteIp)) {
                        if (SocketHelper.getInstance().isConnected()) {
                            scWifi.setChecked(true);
                        } else {
                            MainActivity.this.stopService(new Intent(mActivity, SocketService.class));
                            startSocketService(1);
                            scWifi.setChecked(false);
                        }
                    }
                }
            }, 1500);
        }
        // Removing message 1 first keeps a single tick chain; without it, the chain started in
        // initView and this one would both run.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Shared by onResume and the Wi-Fi switch. The status goes into the ACTION extra: 1 on the
     * connect paths and 3 when the user switches off.
     */
    private void startSocketService(int status) {
        Intent serviceIntent = new Intent(MainActivity.this, SocketService.class);
        serviceIntent.putExtra("ACTION", status);
        startService(serviceIntent);
    }

    /**
     * Undoes the setup: leaves the EventBus, unregisters the receiver from initData, stops
     * UdpService, clears the handler queue and closes any dialog. Because onBackPressed only goes
     * to the home screen, this runs when the system ends the activity, not on Back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterReceiver(receiver);
        stopService(new Intent(this, UdpService.class));
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
        WifiHelper.getInstance().unregister(this);
    }

    /**
     * Receives every EventMessage on the main thread, including the type-1 frames this class posts
     * itself, which match no branch. Type 3 reports a connection and starts a clock sync, 4 a
     * failed connect, 5 a disconnect, 6 a boolean send result, and 2 a reply frame from the
     * device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {
        if (eventMessage.getType() == 3) {
            tvWifiStatus.setText(R.string.connected);
            scWifi.setChecked(true);
            showToast(getString(R.string.connected));
            // on connect, sync the device clock with the phone's date and time
            byte[] startBytes = new byte[13];
            // Sync frame layout: D7 D7, year, month, day, hour, minute, second, format flag, two
            // checksum bytes, then 0x0D 0x0A, 13 bytes in all.
            startBytes[0] = (byte) 0xD7;
            startBytes[1] = (byte) 0xD7;
            // The year's decimal string loses its first two characters, so a four-digit year
            // leaves only its last two digits, a number from 0 to 99.
            int year = Integer.parseInt((Calendar.getInstance().get(Calendar.YEAR) + "").substring(2));
            // Calendar.MONTH counts from 0, so March reads as 2 and is sent as 3.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);


            // The hour is always sent in 24-hour form, 0 to 23. Byte 8 tells the device how to
            // show it: 1 for 12-hour, 2 for 24-hour.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            int second = Calendar.getInstance().get(Calendar.SECOND);

            startBytes[2] = (byte) year;
            startBytes[3] = (byte) month;
            startBytes[4] = (byte) day;
            startBytes[5] = (byte) hour;
            startBytes[6] = (byte) minute;
            startBytes[7] = (byte) second;

            if(isTimeFor12()){
                startBytes[8] = (byte) 1;
            }else {
                startBytes[8] = (byte) 2;
            }

            // The checksum is computed over all 13 bytes while bytes 9 to 12 are still zero, so
            // the trailer has to be written after this call, as it is below.
            byte[] crcByte = CRCHelper.crc16(startBytes);
            startBytes[9] = crcByte[0];
            startBytes[10] = crcByte[1];
            startBytes[11] = (byte) 0x0D;
            startBytes[12] = (byte) 0x0A;
            EventMessage eventMessage1 = new EventMessage(1, startBytes);
            EventBus.getDefault().post(eventMessage1);

            // The device is reachable, so the pending 15-second timeout is cancelled and the
            // dialog closes now.
            mHandler.removeMessages(2);
            hideLoadingDialog();
        } else if (eventMessage.getType() == 4) {
            // A failed connect shows the disconnected state and closes the dialog opened by
            // onResume or by the Wi-Fi dialog.
            tvWifiStatus.setText(R.string.disconnect);
            scWifi.setChecked(false);
            showToast(getString(R.string.disconnect));
            hideLoadingDialog();
            Log.d("SocketResult", "onEventBus: EVENT_TYPE_CONNECT_FAIL");
        } else if (eventMessage.getType() == 5) {
            // A dropped connection is shown the same way as a failed connect. onResume tries again
            // the next time this screen returns, if an address is stored.
            tvWifiStatus.setText(R.string.disconnect);
            scWifi.setChecked(false);
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
            Log.d("SocketResult", "onEventBus: EVENT_TYPE_DISCONNECT");
        } else if (eventMessage.getType() == 6) {
            // The payload must be a Boolean for this cast to succeed. A true result changes
            // nothing here and leaves the dialog waiting for the reply frame, while false ends the
            // wait at once with a failure toast.
            boolean status = (boolean) eventMessage.getMessage();
            Log.d("TAG", "onEventBus: " + status);
            if (!status) {
                hideLoadingDialog();
                showToast(getString(R.string.setfailer));
            }
        } else if (eventMessage.getType() == 2) {
            // Every type-2 event closes the loading dialog before the frame is checked, so
            // controls whose replies match no command below still end their wait.
            hideLoadingDialog();
            // imgsetsuccess is formatted with the slot number counted from 1, so the D0 reply
            // reports 1 and the D5 reply reports 6.
            String msg = getResources().getString(R.string.imgsetsuccess);
            byte[] resultByte = (byte[]) eventMessage.getMessage();
            // Only a 7-byte frame ending in 0x0D 0x0A is read further, and any other frame is
            // ignored once the dialog has closed. Bytes 3 and 4 are not checked here.
            if (resultByte.length == 7) {
                if (resultByte[5] == 0x0D && resultByte[6] == 0x0A) {
                    // Java bytes are signed, so 0xF1 arrives as -15. Masking with 0xff gives 241,
                    // which equals the int literal 0xF1; without the mask no comparison below
                    // could match.
                    int command1 = resultByte[0] & 0xff;
                    int command2 = resultByte[1] & 0xff;
                    if (command1 == 0xF1 && command2 == 0xF1) {
                        // In every reply, byte 2 equal to 1 means success, and any other value is
                        // reported as failure.
                        if (resultByte[2] == 1) {
                            showToast(getString(R.string.setsuccess));
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xF2 && command2 == 0xF2) {
                        if (resultByte[2] == 1) {
                            showToast(getString(R.string.setsuccess));
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xF3 && command2 == 0xF3) {
                        // Success is when the follow-up runs. A failed F3 reply sends no F4 frame
                        // and leaves the pending state in place.
                        if (resultByte[2] == 1) {
                            // after the backlight switch was acknowledged, follow up with the brightness
                            if (SendCloseLightStatus == 1) {
                                // Switching on follows with brightness 10 and switching off with
                                // 0. Each is a 7-byte F4 frame whose checksum is taken while bytes
                                // 3 to 6 are zero, like every short frame here.
                                byte[] startBytes = new byte[7];
                                startBytes[0] = (byte) 0xF4;
                                startBytes[1] = (byte) 0xF4;
                                startBytes[2] = (byte) 10;
                                byte[] crcByte = CRCHelper.crc16(startBytes);
                                startBytes[3] = crcByte[0];
                                startBytes[4] = crcByte[1];
                                startBytes[5] = (byte) 0x0D;
                                startBytes[6] = (byte) 0x0A;
                                EventMessage eventMessage1 = new EventMessage(1, startBytes);
                                EventBus.getDefault().post(eventMessage1);
                            } else if (SendCloseLightStatus == 0) {
                                byte[] startBytes = new byte[7];
                                startBytes[0] = (byte) 0xF4;
                                startBytes[1] = (byte) 0xF4;
                                startBytes[2] = (byte) 0;
                                byte[] crcByte = CRCHelper.crc16(startBytes);
                                startBytes[3] = crcByte[0];
                                startBytes[4] = crcByte[1];
                                startBytes[5] = (byte) 0x0D;
                                startBytes[6] = (byte) 0x0A;
                                EventMessage eventMessage1 = new EventMessage(1, startBytes);
                                EventBus.getDefault().post(eventMessage1);
                            } else {
                                // With no switch change pending, for example after a style picked
                                // in the backlight dialog, the reply only reports success.
                                showToast(getString(R.string.setsuccess));
                            }
                            // The flag is reset only here, after a successful reply, so a failed
                            // reply leaves it set for the next F3 acknowledgement.
                            SendCloseLightStatus = -1;
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xF4 && command2 == 0xF4) {
                        // F4 replies answer both the slider and the brightness follow-up sent
                        // above.
                        if (resultByte[2] == 1) {
                            showToast(getString(R.string.setsuccess));
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD0 && command2 == 0xD0) {
                        // D0 to D4 acknowledge image slots 0 to 4, and on success the next slot is
                        // sent, so uploads go out strictly one at a time. A reply that arrives
                        // while paused returns here, so later slots are never sent.
                        if (!isShow) {
                            return;
                        }
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 1));
                            // initData creates six slots, so the size checks succeed up to slot 5,
                            // and the D5 branch ends the chain.
                            if (itemModels.size() > 1) {
                                sendMsg(1, itemModels.get(1));
                            } else {
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD1 && command2 == 0xD1) {
                        // Slot 1 step: success reports 2 and sends slot 2 if it exists.
                        if (!isShow) {
                            return;
                        }
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 2));
                            if (itemModels.size() > 2) {
                                sendMsg(2, itemModels.get(2));
                            } else {
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD2 && command2 == 0xD2) {
                        // Slot 2 step: success reports 3 and moves on to slot 3.
                        if (!isShow) {
                            return;
                        }
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 3));
                            if (itemModels.size() > 3) {
                                sendMsg(3, itemModels.get(3));
                            } else {
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD3 && command2 == 0xD3) {
                        // Slot 3 step: success reports 4 and moves on to slot 4.
                        if (!isShow) {
                            return;
                        }
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 4));
                            if (itemModels.size() > 4) {
                                sendMsg(4, itemModels.get(4));
                            } else {
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD4 && command2 == 0xD4) {
                        // Slot 4 step: success reports 5 and moves on to slot 5, the last one.
                        if (!isShow) {
                            return;
                        }
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 5));
                            if (itemModels.size() > 5) {
                                sendMsg(5, itemModels.get(5));
                            } else {
                                hideLoadingDialog();
                            }
                        } else {
                            hideLoadingDialog();
                            showToast(getString(R.string.setfailer));
                        }
                    } else if (command1 == 0xD5 && command2 == 0xD5) {
                        // D5 is the last slot. The SocketHelper upload flag is cleared whatever
                        // the result, and sendBiaoBaiTag then sends again the display mode checked
                        // in rgMode.
                        if (!isShow) {
                            return;
                        }
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        if (resultByte[2] == 1) {
                            showToast(String.format(msg, 6));
                        } else {
                            showToast(getString(R.string.setfailer));
                        }
                        sendBiaoBaiTag();
                    }
                }
            }
        }
    }

    /**
     * Encodes one slot's image and posts it as a type-1 frame on a new thread, so decoding never
     * blocks the main thread. A slot without an image is skipped by calling sendMsg for the next
     * position, while a slot with an image waits for its D reply in onEventBus before the chain
     * continues. UI changes go back through runOnUiThread.
     */
    private void sendMsg(int position, ItemModel itemModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null URI marks a slot with no image.
                if (itemModel.getValueUri() != null) {
                    try {
                        // The decoded bitmap is copied into a mutable RGB_565 bitmap before
                        // conversion. A file that can't be read or decoded ends the send: no frame
                        // is posted and no later slot is tried.
                        InputStream in = mActivity.getContentResolver().openInputStream(itemModel.getValueUri());
                        Bitmap decoded = BitmapFactory.decodeStream(in);
                        in.close();
                        // decodeStream returns null for data it cannot decode. Throwing here sends
                        // that case into the same failure handling as an unreadable file.
                        if (decoded == null) {
                            throw new IOException("not an image: " + itemModel.getValueUri());
                        }
                        Bitmap bitmap = decoded.copy(Bitmap.Config.RGB_565, true);
                        // The device type chooses the frame format: JPG devices get a frame with a
                        // length prefix and no checksum, and other devices get a fixed 64806-byte
                        // frame with a checksum.
                        if (APP.getInstance().getDeviceVersion() == APP.DEVICE_TYPE_JPG) {
                            byte[] rgb = BmpHelper.getBitmapBytes(bitmap);
                            Log.d("RGB", "run: " + rgb.length);
                            // Header 2 bytes, length 2, payload, terminator 2. A 1000-byte payload
                            // gives 1006 bytes, with the payload at indexes 4 to 1003, 0x0D at
                            // 1004 and 0x0A at 1005.
                            byte[] sendData = new byte[6 + rgb.length];
                            // Position n gets the header byte 0xE0 + n, written twice, for n from
                            // 0 to 9. Any other position matches no case and leaves both header
                            // bytes zero.
                            switch (position) {
                                case 0:
                                    sendData[0] = (byte) 0xE0;
                                    sendData[1] = (byte) 0xE0;
                                    break;
                                case 1:
                                    sendData[0] = (byte) 0xE1;
                                    sendData[1] = (byte) 0xE1;
                                    break;
                                case 2:
                                    sendData[0] = (byte) 0xE2;
                                    sendData[1] = (byte) 0xE2;
                                    break;
                                case 3:
                                    sendData[0] = (byte) 0xE3;
                                    sendData[1] = (byte) 0xE3;
                                    break;
                                case 4:
                                    sendData[0] = (byte) 0xE4;
                                    sendData[1] = (byte) 0xE4;
                                    break;
                                case 5:
                                    sendData[0] = (byte) 0xE5;
                                    sendData[1] = (byte) 0xE5;
                                    break;
                                case 6:
                                    sendData[0] = (byte) 0xE6;
                                    sendData[1] = (byte) 0xE6;
                                    break;
                                case 7:
                                    sendData[0] = (byte) 0xE7;
                                    sendData[1] = (byte) 0xE7;
                                    break;
                                case 8:
                                    sendData[0] = (byte) 0xE8;
                                    sendData[1] = (byte) 0xE8;
                                    break;
                                case 9:
                                    sendData[0] = (byte) 0xE9;
                                    sendData[1] = (byte) 0xE9;
                                    break;
                            }

                            // two-byte payload length follows the header
                            byte[] rgbByte = CRCHelper.revert(rgb.length);
                            sendData[2] = rgbByte[0];
                            sendData[3] = rgbByte[1];


                            // The copy starts after the two header bytes and the two length bytes,
                            // and ends just before the terminator.
                            for (int j = 0; j < rgb.length; j++) {
                                sendData[4 + j] = rgb[j];
                            }

                            sendData[sendData.length - 2] = (byte) (0x0D);
                            sendData[sendData.length - 1] = (byte) (0x0A);

                            EventMessage eventMessage = new EventMessage(1, sendData);
                            EventBus.getDefault().post(eventMessage);
                        } else {
                            byte[] rgb = BmpHelper.getBmpRGGBytes(bitmap);
                            // The size is fixed at 64806 bytes whatever the bitmap: 2 header
                            // bytes, up to 64800 data bytes, 2 checksum bytes and 2 terminator
                            // bytes. A longer data array would run past index 64801 and throw an
                            // out-of-bounds exception, which the IOException catch does not cover.
                            byte[] sendData = new byte[64806];
                            switch (position) {
                                case 0:
                                    sendData[0] = (byte) 0xE0;
                                    sendData[1] = (byte) 0xE0;
                                    break;
                                case 1:
                                    sendData[0] = (byte) 0xE1;
                                    sendData[1] = (byte) 0xE1;
                                    break;
                                case 2:
                                    sendData[0] = (byte) 0xE2;
                                    sendData[1] = (byte) 0xE2;
                                    break;
                                case 3:
                                    sendData[0] = (byte) 0xE3;
                                    sendData[1] = (byte) 0xE3;
                                    break;
                                case 4:
                                    sendData[0] = (byte) 0xE4;
                                    sendData[1] = (byte) 0xE4;
                                    break;
                                case 5:
                                    sendData[0] = (byte) 0xE5;
                                    sendData[1] = (byte) 0xE5;
                                    break;
                                case 6:
                                    sendData[0] = (byte) 0xE6;
                                    sendData[1] = (byte) 0xE6;
                                    break;
                                case 7:
                                    sendData[0] = (byte) 0xE7;
                                    sendData[1] = (byte) 0xE7;
                                    break;
                                case 8:
                                    sendData[0] = (byte) 0xE8;
                                    sendData[1] = (byte) 0xE8;
                                    break;
                                case 9:
                                    sendData[0] = (byte) 0xE9;
                                    sendData[1] = (byte) 0xE9;
                                    break;
                            }

                            // Data shorter than 64800 bytes leaves zeros between its end and the
                            // checksum slots.
                            for (int j = 0; j < rgb.length; j++) {
                                sendData[2 + j] = rgb[j];
                            }
                            // The checksum covers the whole array, including any zero tail and the
                            // still-empty checksum and terminator slots, so those four bytes must
                            // be written after this call.
                            byte[] crcByte = CRCHelper.crc16(sendData);
                            sendData[sendData.length - 4] = crcByte[0];
                            sendData[sendData.length - 3] = crcByte[1];


                            sendData[sendData.length - 2] = (byte) (0x0D);
                            sendData[sendData.length - 1] = (byte) (0x0A);

                            EventMessage eventMessage = new EventMessage(1, sendData);
                            EventBus.getDefault().post(eventMessage);
                        }

                    } catch (IOException e) {
                        // A failure ends the chain: no later slot is tried, the dialog closes and
                        // the upload flag is cleared.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SocketHelper.getInstance().updateSendImgStatus(false);
                                showToast(getString(R.string.setfailer));
                            }
                        });
                    }
                } else {
                    // no image for this slot: skip to the next one, or finish
                    if (position + 1 >= itemModels.size()) {
                        // When the last slot has no image, the upload flag is still cleared and
                        // the dialog closed on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SocketHelper.getInstance().updateSendImgStatus(false);

                            }
                        });
                    } else {
                        // Each skipped slot starts another thread, so with six slots a run of
                        // empty ones starts at most six in a row.
                        sendMsg(position + 1, itemModels.get(position + 1));
                    }
                }
            }
        }).start();
    }


    /**
     * Builds the screen: keeps the display awake, joins the EventBus, looks up views and wires
     * each control to a frame sender. Most senders show a loading dialog that the next reply in
     * onEventBus closes. Message 2 is posted only once, here, so later sends rely on a reply or a
     * failure event to close their dialog.
     */
    @Override
    protected void initView() {
        // The screen stays on while this window is visible, so the ticking clock never blanks.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // hide the loading dialog after 15 seconds at most
        mHandler.sendEmptyMessageDelayed(2, 15 * 1000);

        StatusBarHelper.setTranslucentForImageView(this, null);
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Opens the privacy page in WebYXActivity, titled with the privacy_name string.
        findViewById(R.id.tvXieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebYXActivity.startActivity(mActivity, getString(R.string.privacy_name), "http://www.clockmaker.example/xieyi");

            }
        });

        findViewById(R.id.clSetEsp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(DeviceActivity.class);
            }
        });


        // The switch starts off and turns on only after a connected event, or when onResume finds
        // an open socket.
        scWifi = findViewById(R.id.scWifi);
        scBackLightSend = findViewById(R.id.scBackLightSend);
        scBackLightSend.updateText(getString(R.string.open), getString(R.string.close));
        scBackLightSend.updateBg(R.drawable.switch_bg_new);
        scWifi.setChecked(false);


        rgMode = findViewById(R.id.rgMode);
        ivHourOne = findViewById(R.id.ivHourOne);
        ivHourTwo = findViewById(R.id.ivHourTwo);
        ivMinOne = findViewById(R.id.ivMinOne);
        ivMinTwo = findViewById(R.id.ivMinTwo);
        ivSecondOne = findViewById(R.id.ivSecondOne);
        ivSecondTwo = findViewById(R.id.ivSecondTwo);

        // The first tick is requested only after the six digit views are found, because the
        // handler writes to them directly.
        mHandler.sendEmptyMessage(1);
        tvClockStyle = findViewById(R.id.tvClockStyle);
        tvBackLight = findViewById(R.id.tvBackLight);
        tvWifiStatus = findViewById(R.id.tvWifiStatus);
        tvStart = findViewById(R.id.tvStart);


        sbLight = findViewById(R.id.sbLight);
        tvLightValue = findViewById(R.id.tvLightValue);


        // The status reads connecting until an event from the socket side changes it.
        tvWifiStatus.setText(R.string.connecting);
        scBackLightSend.setChecked(false);

        // Each mode button sends an F1 frame: time and date 2, time only 1, photo 4.
        // sendBiaoBaiTag uses the same mapping to send the mode again after an image upload.
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showLoadingDialog(getString(R.string.sending));
                switch (checkedId) {
                    case R.id.rbTimeDateMode:
                        byte[] timeDateMode = new byte[7];
                        timeDateMode[0] = (byte) 0xF1;
                        timeDateMode[1] = (byte) 0xF1;
                        timeDateMode[2] = (byte) 2;
                        // The checksum is taken before bytes 3 to 6 are filled, while they are
                        // still zero, and every short frame in this class follows that order.
                        byte[] timeDateBytes = CRCHelper.crc16(timeDateMode);
                        timeDateMode[3] = timeDateBytes[0];
                        timeDateMode[4] = timeDateBytes[1];
                        timeDateMode[5] = (byte) 0x0D;
                        timeDateMode[6] = (byte) 0x0A;
                        EventMessage timeDatemessage = new EventMessage(1, timeDateMode);
                        EventBus.getDefault().post(timeDatemessage);
                        break;
                    case R.id.rbTimeMode:
                        byte[] timeMode = new byte[7];
                        timeMode[0] = (byte) 0xF1;
                        timeMode[1] = (byte) 0xF1;
                        timeMode[2] = (byte) 1;
                        byte[] timeBytes = CRCHelper.crc16(timeMode);
                        timeMode[3] = timeBytes[0];
                        timeMode[4] = timeBytes[1];
                        timeMode[5] = (byte) 0x0D;
                        timeMode[6] = (byte) 0x0A;
                        EventMessage timemessage = new EventMessage(1, timeMode);
                        EventBus.getDefault().post(timemessage);
                        break;
                    case R.id.rbPhototMode:
                        byte[] photo = new byte[7];
                        photo[0] = (byte) 0xF1;
                        photo[1] = (byte) 0xF1;
                        photo[2] = (byte) 4;
                        byte[] photoBytes = CRCHelper.crc16(photo);
                        photo[3] = photoBytes[0];
                        photo[4] = photoBytes[1];
                        photo[5] = (byte) 0x0D;
                        photo[6] = (byte) 0x0A;
                        EventMessage photomessage = new EventMessage(1, photo);
                        EventBus.getDefault().post(photomessage);
                        break;
                }
            }
        });

        // Both switch states send the same F3 frame with value 3. What differs is
        // SendCloseLightStatus, which decides whether the F4 follow-up sent on the device's reply
        // carries 10 or 0. Unlike most controls, this one shows no loading dialog.
        scBackLightSend.setOnCheckListener(new MySwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    byte[] bytes = new byte[7];
                    bytes[0] = (byte) 0xF3;
                    bytes[1] = (byte) 0xF3;
                    bytes[2] = (byte) 3;
                    byte[] crcByte = CRCHelper.crc16(bytes);
                    bytes[3] = crcByte[0];
                    bytes[4] = crcByte[1];
                    bytes[5] = (byte) 0x0D;
                    bytes[6] = (byte) 0x0A;
                    EventMessage message = new EventMessage(1, bytes);
                    EventBus.getDefault().post(message);
                    SendCloseLightStatus = 1;

                } else {
                    byte[] bytes = new byte[7];
                    bytes[0] = (byte) 0xF3;
                    bytes[1] = (byte) 0xF3;
                    bytes[2] = (byte) 3;
                    byte[] crcByte = CRCHelper.crc16(bytes);
                    bytes[3] = crcByte[0];
                    bytes[4] = crcByte[1];
                    bytes[5] = (byte) 0x0D;
                    bytes[6] = (byte) 0x0A;
                    EventMessage message = new EventMessage(1, bytes);
                    EventBus.getDefault().post(message);
                    SendCloseLightStatus = 0;
                }
            }
        });

        // Turning the switch on only opens the direct-connection dialog. Turning it off sends
        // ACTION 3 to SocketService and closes the socket straight away.
        scWifi.setOnCheckListener(new MySwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    showWifiTipDialog();
                } else {
                    tvWifiStatus.setText(R.string.disconnect);
                    startSocketService(3);
                    SocketHelper.getInstance().stopIt();
                    showToast(getString(R.string.disconnect));
                }

            }
        });


        // Opens the custom clock screen, where the custom digit set is chosen.
        findViewById(R.id.shClockStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CustomerClockActivity.class);
            }
        });

        // Opens the custom backlight screen.
        findViewById(R.id.slLightMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CustomerBackLightActivity.class);
            }
        });


        // Opens CustomerTimeActivity.
        findViewById(R.id.clSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CustomerTimeActivity.class);
            }
        });
        // Opens CustomerTalkActivity.
        findViewById(R.id.shCustomPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CustomerTalkActivity.class);
            }
        });


        // In direct mode, when the stored address is Const.DIRECT_IP, a fixed toast refuses the
        // network clock screen. In router mode, or with any other address, NetClockActivity opens.
        findViewById(R.id.clNetMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetWorkMode = SpHelper.getInstance(mActivity).getBoolean("exam", "isRouterWifi", true);
                String remoteIp = SpHelper.getInstance(mActivity).getString("exam", "remoteIp", "");

                if (!isNetWorkMode && TextUtils.equals(remoteIp, Const.DIRECT_IP)) {
                    showToast("WIFI \u76f4\u8fde\u4e0d\u652f\u6301\u7f51\u7edc\u6a21\u5f0f");
                } else {
                    toActivity(NetClockActivity.class);
                }

            }
        });


        // The dialog preselects the current label, and the chosen index sets clockStyle, which the
        // next tick paints.
        tvClockStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showBottomSelectDialog(mActivity, getString(R.string.select_clock_mode), tvClockStyle.getText().toString(), new DialogHelper.OnSelectItem() {
                    @Override
                    public void onSelectItem(int position, String name) {
                        // Position 0 gives style 1. Position 1 gives 2, which the next line turns
                        // into 4, the custom style read from ClockMode.
                        clockStyle = position + 1;
                        if (clockStyle == 2) {
                            clockStyle = 4;
                        }
                        tvClockStyle.setText(name);
                    }
                }, 1, getString(R.string.gudingstyle), getString(R.string.customer));
            }
        });

        // The device learns only fixed or custom: clockStyle 1 sends 1, and any other style sends
        // 2, so style 4 goes out as 2.
        findViewById(R.id.slClockStyleSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(getString(R.string.sending));
                byte[] bytes = new byte[7];
                bytes[0] = (byte) 0xF2;
                bytes[1] = (byte) 0xF2;
                if (clockStyle == 1) {
                    bytes[2] = (byte) clockStyle;
                } else {
                    bytes[2] = (byte) 2;
                }
                byte[] crcByte = CRCHelper.crc16(bytes);
                bytes[3] = crcByte[0];
                bytes[4] = crcByte[1];
                bytes[5] = (byte) 0x0D;
                bytes[6] = (byte) 0x0A;
                EventMessage message = new EventMessage(1, bytes);
                EventBus.getDefault().post(message);
            }
        });

        // Picks one of four backlight effects and sends it at once as F3 with value position + 1:
        // flow 1, breath 2, monochrome 3, theater 4. A position outside 0 to 3 would leave byte 2
        // at zero. SendCloseLightStatus is not touched here.
        tvBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showBottomSelectDialog(mActivity, getString(R.string.select_backlight_style), tvBackLight.getText().toString(), new DialogHelper.OnSelectItem() {
                    @Override
                    public void onSelectItem(int position, String name) {
                        backLightSytle = position;
                        tvBackLight.setText(name);

                        showLoadingDialog(getString(R.string.sending));
                        byte[] bytes = new byte[7];
                        bytes[0] = (byte) 0xF3;
                        bytes[1] = (byte) 0xF3;
                        switch (backLightSytle) {
                            case 0:
                                bytes[2] = (byte) 1;
                                break;
                            case 1:
                                bytes[2] = (byte) 2;
                                break;
                            case 2:
                                bytes[2] = (byte) 3;
                                break;
                            case 3:
                                bytes[2] = (byte) 4;
                                break;
                        }
                        byte[] crcByte = CRCHelper.crc16(bytes);
                        bytes[3] = crcByte[0];
                        bytes[4] = crcByte[1];
                        bytes[5] = (byte) 0x0D;
                        bytes[6] = (byte) 0x0A;
                        EventMessage message = new EventMessage(1, bytes);
                        EventBus.getDefault().post(message);
                    }
                }, 0, getString(R.string.flow), getString(R.string.breath), getString(R.string.monochrome), getString(R.string.theater));
            }
        });


        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; nothing is sent until the touch ends.
                tvLightValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showLoadingDialog(getString(R.string.sending));
                byte[] bytes = new byte[7];
                int progress = sbLight.getProgress();
                bytes[0] = (byte) 0xF4;
                bytes[1] = (byte) 0xF4;
                // The cast keeps the low eight bits, so progress 200 goes out as 0xC8, which Java
                // reads as -56 but is the same bits on the wire. A value above 255 would lose its
                // high bits.
                bytes[2] = (byte) progress;
                byte[] crcByte = CRCHelper.crc16(bytes);
                bytes[3] = crcByte[0];
                bytes[4] = crcByte[1];
                bytes[5] = (byte) 0x0D;
                bytes[6] = (byte) 0x0A;
                EventMessage message = new EventMessage(1, bytes);
                EventBus.getDefault().post(message);
            }
        });

        findViewById(R.id.slStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies to F5 and F6 match no command branch in onEventBus, so the dialog closes
                // on any type-2 event without a toast.
                showLoadingDialog(getString(R.string.sending));
                // isStart picks between the F5 start frame with value 1 and the F6 stop frame with
                // value 2; each press switches it.
                if (!isStart) {//start

                    byte[] bytes = new byte[7];
                    bytes[0] = (byte) 0xF5;
                    bytes[1] = (byte) 0xF5;
                    bytes[2] = (byte) 1;
                    byte[] crcByte = CRCHelper.crc16(bytes);
                    bytes[3] = crcByte[0];
                    bytes[4] = crcByte[1];
                    bytes[5] = (byte) 0x0D;
                    bytes[6] = (byte) 0x0A;
                    EventMessage message = new EventMessage(1, bytes);
                    EventBus.getDefault().post(message);
                } else {//stop

                    byte[] bytes = new byte[7];
                    bytes[0] = (byte) 0xF6;
                    bytes[1] = (byte) 0xF6;
                    bytes[2] = (byte) 2;
                    byte[] crcByte = CRCHelper.crc16(bytes);
                    bytes[3] = crcByte[0];
                    bytes[4] = crcByte[1];
                    bytes[5] = (byte) 0x0D;
                    bytes[6] = (byte) 0x0A;
                    EventMessage message = new EventMessage(1, bytes);
                    EventBus.getDefault().post(message);
                }
                // isStart starts false, so the first press sends F5 and the next one F6.
                isStart = !isStart;
            }
        });


        findViewById(R.id.slReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset sends F7 with value 3. Its reply matches no command branch, so only the
                // dialog closing marks that an answer arrived.
                showLoadingDialog(getString(R.string.sending));
                byte[] bytes = new byte[7];
                bytes[0] = (byte) 0xF7;
                bytes[1] = (byte) 0xF7;
                bytes[2] = (byte) 3;
                byte[] crcByte = CRCHelper.crc16(bytes);
                bytes[3] = crcByte[0];
                bytes[4] = crcByte[1];
                bytes[5] = (byte) 0x0D;
                bytes[6] = (byte) 0x0A;
                EventMessage message = new EventMessage(1, bytes);
                EventBus.getDefault().post(message);
            }
        });

        // These two rows get their listeners above but are hidden here, so those listeners run
        // only if the rows are shown again.
        findViewById(R.id.clNetMode).setVisibility(View.GONE);
        findViewById(R.id.clSetEsp).setVisibility(View.GONE);
    }

    /**
     * Asks the user to confirm a direct connection. Confirming sets isRouterWifi to false,
     * replaces remoteIp with Const.DIRECT_IP and restarts SocketService with ACTION 1. There is
     * only a positive button, so dismissing the dialog changes no setting.
     */
    private void showWifiTipDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle(R.string.main_tip);
        normalDialog.setMessage(R.string.dialog_tip_connect);
        normalDialog.setPositiveButton(R.string.okmenu,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SpHelper.getInstance(mActivity).setBoolean("exam", "isRouterWifi", false);

                        // The default is DIRECT_IP, so the empty branch runs only if an empty
                        // address was stored explicitly.
                        String remoteIp = SpHelper.getInstance(mActivity).getString("exam", "remoteIp", Const.DIRECT_IP);
                        if (TextUtils.isEmpty(remoteIp)) {
                            showToast(getString(R.string.dialog_tip_connect));
                        } else {
                            // direct connection: the device's own access point address
                            SpHelper.getInstance(mActivity).setString("exam", "remoteIp", Const.DIRECT_IP);
                            tvWifiStatus.setText(R.string.connecting);
                            Intent intent = new Intent(mActivity, SocketService.class);
                            stopService(intent);

                            Intent serviceIntent = new Intent(mActivity, SocketService.class);
                            serviceIntent.putExtra("ACTION", 1);
                            startService(serviceIntent);
                            showToast(getString(R.string.connecting));
                        }

                    }
                });
        normalDialog.show();
    }

    /**
     * Sends the display mode checked in rgMode again as an F1 frame after the last image slot,
     * using the same values as the mode buttons. With no button checked, byte 2 stays 0.
     */
    private void sendBiaoBaiTag() {
        byte[] timeDateMode = new byte[7];
        timeDateMode[0] = (byte) 0xF1;
        timeDateMode[1] = (byte) 0xF1;
        switch (rgMode.getCheckedRadioButtonId()) {
            case R.id.rbTimeDateMode:
                timeDateMode[2] = (byte) 2;
                break;
            case R.id.rbTimeMode:
                timeDateMode[2] = (byte) 1;
                break;
            case R.id.rbPhototMode:
                timeDateMode[2] = (byte) 4;
                break;
        }
        byte[] timeDateBytes = CRCHelper.crc16(timeDateMode);
        timeDateMode[3] = timeDateBytes[0];
        timeDateMode[4] = timeDateBytes[1];
        timeDateMode[5] = (byte) 0x0D;
        timeDateMode[6] = (byte) 0x0A;
        EventMessage timeDatemessage = new EventMessage(1, timeDateMode);
        EventBus.getDefault().post(timeDatemessage);
    }

    /**
     * Stores the device's IP, updating an existing entry with the same Wi-Fi MAC.
     */
    private void updateDeviceDb(String ip, String wifiMac) {
        // Matches devices by Wi-Fi MAC. A null or empty result stores a new row. Otherwise every
        // row with the same MAC takes the new IP, and a new row is added only when none matched,
        // so existing duplicates of a MAC remain.
        List<ClockDevice> deviceList = LitePal.findAll(ClockDevice.class);
        if (deviceList != null) {
            if (deviceList.isEmpty()) {
                ClockDevice clockDeviceNew = new ClockDevice(ip, wifiMac);
                clockDeviceNew.save();
            } else {
                boolean isSame = false;
                for (int i = 0; i < deviceList.size(); i++) {
                    ClockDevice clockDevice = deviceList.get(i);
                    String oldWifiMac = clockDevice.getWifiMac();
                    // Every stored row must have a MAC, because equals is called on the stored
                    // value.
                    if (oldWifiMac.equals(wifiMac)) {
                        isSame = true;
                        // The IP is set before delete and save, so the saved copy carries the new
                        // address.
                        clockDevice.setIp(ip);
                        clockDevice.delete();
                        clockDevice.save();
                    }
                }
                if (!isSame) {
                    ClockDevice clockDeviceNew = new ClockDevice(ip, wifiMac);
                    clockDeviceNew.save();
                }
            }
        } else {
            ClockDevice clockDeviceNew = new ClockDevice(ip, wifiMac);
            clockDeviceNew.save();
        }
    }

    /**
     * Registers the discovery receiver as not exported, so broadcasts from other apps are not
     * delivered to it. Then it starts UdpService and creates the image slots that sendMsg and the
     * D-reply chain read by position.
     */
    @Override
    protected void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.UDP_RECEIVE_ACTION);
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        startService(new Intent(this, UdpService.class));
        // Six slots, positions 0 to 5, matching the D0 to D5 replies in onEventBus.
        itemModels.add(new ItemModel("\u7b2c1\u4e2a\u706f", ""));
        itemModels.add(new ItemModel("\u7b2c2\u4e2a\u706f", ""));
        itemModels.add(new ItemModel("\u7b2c3\u4e2a\u706f", ""));
        itemModels.add(new ItemModel("\u7b2c4\u4e2a\u706f", ""));
        itemModels.add(new ItemModel("\u7b2c5\u4e2a\u706f", ""));
        itemModels.add(new ItemModel("\u7b2c6\u4e2a\u706f", ""));
    }

    /**
     * Back sends the user to the home screen instead of finishing. super is not called, so the
     * activity, its receiver and its handler stay alive.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * Created at construction, so the list exists before initData fills it and before any reply
     * reads it. sendMsg reads it on a background thread and onEventBus on the main thread, and
     * initData is the only place here that adds to it.
     */
    private List<ItemModel> itemModels = new ArrayList<>();

    /**
     * True unless the system time format is set to 24 hours.
     */
    private boolean isTimeFor12(){
        // An unset value follows the locale's default format.
        return !DateFormat.is24HourFormat(this);
    }

}
