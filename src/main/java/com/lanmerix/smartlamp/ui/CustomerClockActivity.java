package com.lanmerix.smartlamp.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.helper.DialogHelper;
import java.util.Calendar;

/**
 * Screen that shows the current time as six digit images and switches the image set when
 * clockStyle changes.
 */
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {

    /**
     * The only message code mHandler acts on. A message with any other code is ignored and does
     * not queue a further refresh.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 0x01;


    /**
     * The view pairs are filled tens-first: the One view of each pair gets the tens digit and the
     * Two view gets the units digit. Swapping them would reverse every two-digit field.
     */
    private ImageView ivHourOne;
    private ImageView ivHourTwo;
    private ImageView ivMinOne;
    private ImageView ivMinTwo;
    private ImageView ivSecondOne;
    private ImageView ivSecondTwo;
    private TextView tvClockStyle;
    private RecyclerView rvItems;
    private MaterialSpinner spClockStyle;

    /**
     * Selects which case of the switch in mHandler draws the digits. It starts at style 1, and
     * only the values 1..40 change the images.
     */
    private int clockStyle = 0x01;

    private ImagePicker imagePicker;

    /*
     * Redraws the six clock digits with the image set of the selected clock style,
     * then schedules the next refresh one second later.
     */
    private Handler mHandler = new Handler() {
        // The handler is built with no Looper argument, so it runs on the looper of the thread
        // that creates the activity. That is why it can set the image views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both the redraw and the rescheduling sit inside this check, so only this message
            // code keeps the clock updating.
            if (msg.what == MSG_WHAT_UPDATE_TIME) {
                int hour;
                if (isTimeFor12()) {
                    // Calendar.HOUR runs 0..11, so in 12-hour mode noon and midnight both show as
                    // 00 and the hour tens digit is only ever 0 or 1.
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                } else {
                    // Calendar.HOUR_OF_DAY runs 0..23, so in 24-hour mode the hour tens digit can
                    // be 0, 1 or 2.
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }
                int min = Calendar.getInstance().get(Calendar.MINUTE);
                int second = Calendar.getInstance().get(Calendar.SECOND);
                // Splits each value into a tens digit and a units digit for two image views. For
                // example, 14:05:37 gives 1, 4, 0, 5, 3, 7, and a value below 10 such as 7 gives a
                // leading 0. Hours stay below 24 and minutes and seconds below 60, so every digit
                // here is 0..9, with an hour tens digit of at most 2.
                int hourHigh = hour / 10 % 10;
                int hourLow = hour % 10;
                int minHigh = min / 10 % 10;
                int minLow = min % 10;
                int secondHigh = second / 10 % 10;
                int secondLow = second % 10;

                //update clock view
                switch (clockStyle) {
                    // Each case hands all six digits to the one setter for that style, so all six
                    // views always share a single style. A new style needs its own setter and its
                    // own case here. With no default branch, a clockStyle outside 1..40 leaves the
                    // last drawn images in place while the ticks carry on.
                    case 1:
                        //style 1
                        setImageOneNumber(ivHourOne, hourHigh);
                        // Every case follows the same order of views and digits: hour, minute,
                        // then second, with the tens digit before the units digit.
                        setImageOneNumber(ivHourTwo, hourLow);
                        setImageOneNumber(ivMinOne, minHigh);
                        setImageOneNumber(ivMinTwo, minLow);
                        setImageOneNumber(ivSecondOne, secondHigh);
                        setImageOneNumber(ivSecondTwo, secondLow);
                        break;
                    case 2:
                        //style 2
                        setImageTwoNumber(ivHourOne, hourHigh);
                        setImageTwoNumber(ivHourTwo, hourLow);
                        setImageTwoNumber(ivMinOne, minHigh);
                        setImageTwoNumber(ivMinTwo, minLow);
                        setImageTwoNumber(ivSecondOne, secondHigh);
                        setImageTwoNumber(ivSecondTwo, secondLow);
                        break;
                    case 3:
                        //style 3
                        setImageThreeNumber(ivHourOne, hourHigh);
                        setImageThreeNumber(ivHourTwo, hourLow);
                        setImageThreeNumber(ivMinOne, minHigh);
                        setImageThreeNumber(ivMinTwo, minLow);
                        setImageThreeNumber(ivSecondOne, secondHigh);
                        setImageThreeNumber(ivSecondTwo, secondLow);
                        break;
                    case 4:
                        setImageFourNumber(ivHourOne, hourHigh);
                        setImageFourNumber(ivHourTwo, hourLow);
                        setImageFourNumber(ivMinOne, minHigh);
                        setImageFourNumber(ivMinTwo, minLow);
                        setImageFourNumber(ivSecondOne, secondHigh);
                        setImageFourNumber(ivSecondTwo, secondLow);
                        break;
                    case 5:
                        setImageFiveNumber(ivHourOne, hourHigh);
                        setImageFiveNumber(ivHourTwo, hourLow);
                        setImageFiveNumber(ivMinOne, minHigh);
                        setImageFiveNumber(ivMinTwo, minLow);
                        setImageFiveNumber(ivSecondOne, secondHigh);
                        setImageFiveNumber(ivSecondTwo, secondLow);
                        break;
                    case 6:
                        setImageSixNumber(ivHourOne, hourHigh);
                        setImageSixNumber(ivHourTwo, hourLow);
                        setImageSixNumber(ivMinOne, minHigh);
                        setImageSixNumber(ivMinTwo, minLow);
                        setImageSixNumber(ivSecondOne, secondHigh);
                        setImageSixNumber(ivSecondTwo, secondLow);
                        break;
                    case 7:
                        setImageSevenNumber(ivHourOne, hourHigh);
                        setImageSevenNumber(ivHourTwo, hourLow);
                        setImageSevenNumber(ivMinOne, minHigh);
                        setImageSevenNumber(ivMinTwo, minLow);
                        setImageSevenNumber(ivSecondOne, secondHigh);
                        setImageSevenNumber(ivSecondTwo, secondLow);
                        break;
                    case 8:
                        setImageEightNumber(ivHourOne, hourHigh);
                        setImageEightNumber(ivHourTwo, hourLow);
                        setImageEightNumber(ivMinOne, minHigh);
                        setImageEightNumber(ivMinTwo, minLow);
                        setImageEightNumber(ivSecondOne, secondHigh);
                        setImageEightNumber(ivSecondTwo, secondLow);
                        break;
                    case 9:
                        setImageNineNumber(ivHourOne, hourHigh);
                        setImageNineNumber(ivHourTwo, hourLow);
                        setImageNineNumber(ivMinOne, minHigh);
                        setImageNineNumber(ivMinTwo, minLow);
                        setImageNineNumber(ivSecondOne, secondHigh);
                        setImageNineNumber(ivSecondTwo, secondLow);
                        break;
                    case 10:
                        setImageTenNumber(ivHourOne, hourHigh);
                        setImageTenNumber(ivHourTwo, hourLow);
                        setImageTenNumber(ivMinOne, minHigh);
                        setImageTenNumber(ivMinTwo, minLow);
                        setImageTenNumber(ivSecondOne, secondHigh);
                        setImageTenNumber(ivSecondTwo, secondLow);
                        break;
                    case 11:
                        setImageElevenNumber(ivHourOne, hourHigh);
                        setImageElevenNumber(ivHourTwo, hourLow);
                        setImageElevenNumber(ivMinOne, minHigh);
                        setImageElevenNumber(ivMinTwo, minLow);
                        setImageElevenNumber(ivSecondOne, secondHigh);
                        setImageElevenNumber(ivSecondTwo, secondLow);
                        break;
                    case 12:
                        setImageTwelveNumber(ivHourOne, hourHigh);
                        setImageTwelveNumber(ivHourTwo, hourLow);
                        setImageTwelveNumber(ivMinOne, minHigh);
                        setImageTwelveNumber(ivMinTwo, minLow);
                        setImageTwelveNumber(ivSecondOne, secondHigh);
                        setImageTwelveNumber(ivSecondTwo, secondLow);
                        break;
                    case 13:
                        setImageThirteenNumber(ivHourOne, hourHigh);
                        setImageThirteenNumber(ivHourTwo, hourLow);
                        setImageThirteenNumber(ivMinOne, minHigh);
                        setImageThirteenNumber(ivMinTwo, minLow);
                        setImageThirteenNumber(ivSecondOne, secondHigh);
                        setImageThirteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 14:
                        setImageFourteenNumber(ivHourOne, hourHigh);
                        setImageFourteenNumber(ivHourTwo, hourLow);
                        setImageFourteenNumber(ivMinOne, minHigh);
                        setImageFourteenNumber(ivMinTwo, minLow);
                        setImageFourteenNumber(ivSecondOne, secondHigh);
                        setImageFourteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 15:
                        setImageFiteenNumber(ivHourOne, hourHigh);
                        setImageFiteenNumber(ivHourTwo, hourLow);
                        setImageFiteenNumber(ivMinOne, minHigh);
                        setImageFiteenNumber(ivMinTwo, minLow);
                        setImageFiteenNumber(ivSecondOne, secondHigh);
                        setImageFiteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 16:
                        setImageSixteenNumber(ivHourOne, hourHigh);
                        setImageSixteenNumber(ivHourTwo, hourLow);
                        setImageSixteenNumber(ivMinOne, minHigh);
                        setImageSixteenNumber(ivMinTwo, minLow);
                        setImageSixteenNumber(ivSecondOne, secondHigh);
                        setImageSixteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 17:
                        setImageSeventeenNumber(ivHourOne, hourHigh);
                        setImageSeventeenNumber(ivHourTwo, hourLow);
                        setImageSeventeenNumber(ivMinOne, minHigh);
                        setImageSeventeenNumber(ivMinTwo, minLow);
                        setImageSeventeenNumber(ivSecondOne, secondHigh);
                        setImageSeventeenNumber(ivSecondTwo, secondLow);
                        break;
                    case 18:
                        setImageEighteenNumber(ivHourOne, hourHigh);
                        setImageEighteenNumber(ivHourTwo, hourLow);
                        setImageEighteenNumber(ivMinOne, minHigh);
                        setImageEighteenNumber(ivMinTwo, minLow);
                        setImageEighteenNumber(ivSecondOne, secondHigh);
                        setImageEighteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 19:
                        setImageNineteenNumber(ivHourOne, hourHigh);
                        setImageNineteenNumber(ivHourTwo, hourLow);
                        setImageNineteenNumber(ivMinOne, minHigh);
                        setImageNineteenNumber(ivMinTwo, minLow);
                        setImageNineteenNumber(ivSecondOne, secondHigh);
                        setImageNineteenNumber(ivSecondTwo, secondLow);
                        break;
                    case 20:
                        setImageTweentyNumber(ivHourOne, hourHigh);
                        setImageTweentyNumber(ivHourTwo, hourLow);
                        setImageTweentyNumber(ivMinOne, minHigh);
                        setImageTweentyNumber(ivMinTwo, minLow);
                        setImageTweentyNumber(ivSecondOne, secondHigh);
                        setImageTweentyNumber(ivSecondTwo, secondLow);
                        break;
                    case 21:
                        setImageTweentyOneNumber(ivHourOne, hourHigh);
                        setImageTweentyOneNumber(ivHourTwo, hourLow);
                        setImageTweentyOneNumber(ivMinOne, minHigh);
                        setImageTweentyOneNumber(ivMinTwo, minLow);
                        setImageTweentyOneNumber(ivSecondOne, secondHigh);
                        setImageTweentyOneNumber(ivSecondTwo, secondLow);
                        break;
                    case 22:
                        setImageTweentyTwoNumber(ivHourOne, hourHigh);
                        setImageTweentyTwoNumber(ivHourTwo, hourLow);
                        setImageTweentyTwoNumber(ivMinOne, minHigh);
                        setImageTweentyTwoNumber(ivMinTwo, minLow);
                        setImageTweentyTwoNumber(ivSecondOne, secondHigh);
                        setImageTweentyTwoNumber(ivSecondTwo, secondLow);
                        break;
                    case 23:
                        setImageTweentyThreeNumber(ivHourOne, hourHigh);
                        setImageTweentyThreeNumber(ivHourTwo, hourLow);
                        setImageTweentyThreeNumber(ivMinOne, minHigh);
                        setImageTweentyThreeNumber(ivMinTwo, minLow);
                        setImageTweentyThreeNumber(ivSecondOne, secondHigh);
                        setImageTweentyThreeNumber(ivSecondTwo, secondLow);
                        break;
                    case 24:
                        setImageTweentyFourNumber(ivHourOne, hourHigh);
                        setImageTweentyFourNumber(ivHourTwo, hourLow);
                        setImageTweentyFourNumber(ivMinOne, minHigh);
                        setImageTweentyFourNumber(ivMinTwo, minLow);
                        setImageTweentyFourNumber(ivSecondOne, secondHigh);
                        setImageTweentyFourNumber(ivSecondTwo, secondLow);
                        break;
                    case 25:
                        setImageTweentyFiveNumber(ivHourOne, hourHigh);
                        setImageTweentyFiveNumber(ivHourTwo, hourLow);
                        setImageTweentyFiveNumber(ivMinOne, minHigh);
                        setImageTweentyFiveNumber(ivMinTwo, minLow);
                        setImageTweentyFiveNumber(ivSecondOne, secondHigh);
                        setImageTweentyFiveNumber(ivSecondTwo, secondLow);
                        break;
                    case 26:
                        setImageTweentySixNumber(ivHourOne, hourHigh);
                        setImageTweentySixNumber(ivHourTwo, hourLow);
                        setImageTweentySixNumber(ivMinOne, minHigh);
                        setImageTweentySixNumber(ivMinTwo, minLow);
                        setImageTweentySixNumber(ivSecondOne, secondHigh);
                        setImageTweentySixNumber(ivSecondTwo, secondLow);
                        break;
                    case 27:
                        setImageTweentySevenNumber(ivHourOne, hourHigh);
                        setImageTweentySevenNumber(ivHourTwo, hourLow);
                        setImageTweentySevenNumber(ivMinOne, minHigh);
                        setImageTweentySevenNumber(ivMinTwo, minLow);
                        setImageTweentySevenNumber(ivSecondOne, secondHigh);
                        setImageTweentySevenNumber(ivSecondTwo, secondLow);
                        break;
                    case 28:
                        setImageTweentyEightNumber(ivHourOne, hourHigh);
                        setImageTweentyEightNumber(ivHourTwo, hourLow);
                        setImageTweentyEightNumber(ivMinOne, minHigh);
                        setImageTweentyEightNumber(ivMinTwo, minLow);
                        setImageTweentyEightNumber(ivSecondOne, secondHigh);
                        setImageTweentyEightNumber(ivSecondTwo, secondLow);
                        break;
                    case 29:
                        setImageTweentyNineNumber(ivHourOne, hourHigh);
                        setImageTweentyNineNumber(ivHourTwo, hourLow);
                        setImageTweentyNineNumber(ivMinOne, minHigh);
                        setImageTweentyNineNumber(ivMinTwo, minLow);
                        setImageTweentyNineNumber(ivSecondOne, secondHigh);
                        setImageTweentyNineNumber(ivSecondTwo, secondLow);
                        break;
                    case 30:
                        setImageThirtyNumber(ivHourOne, hourHigh);
                        setImageThirtyNumber(ivHourTwo, hourLow);
                        setImageThirtyNumber(ivMinOne, minHigh);
                        setImageThirtyNumber(ivMinTwo, minLow);
                        setImageThirtyNumber(ivSecondOne, secondHigh);
                        setImageThirtyNumber(ivSecondTwo, secondLow);
                        break;
                    case 31:
                        setImageThirtyOneNumber(ivHourOne, hourHigh);
                        setImageThirtyOneNumber(ivHourTwo, hourLow);
                        setImageThirtyOneNumber(ivMinOne, minHigh);
                        setImageThirtyOneNumber(ivMinTwo, minLow);
                        setImageThirtyOneNumber(ivSecondOne, secondHigh);
                        setImageThirtyOneNumber(ivSecondTwo, secondLow);
                        break;
                    case 32:
                        setImageThirtyTwoNumber(ivHourOne, hourHigh);
                        setImageThirtyTwoNumber(ivHourTwo, hourLow);
                        setImageThirtyTwoNumber(ivMinOne, minHigh);
                        setImageThirtyTwoNumber(ivMinTwo, minLow);
                        setImageThirtyTwoNumber(ivSecondOne, secondHigh);
                        setImageThirtyTwoNumber(ivSecondTwo, secondLow);
                        break;
                    case 33:
                        setImageThirtyThreeNumber(ivHourOne, hourHigh);
                        setImageThirtyThreeNumber(ivHourTwo, hourLow);
                        setImageThirtyThreeNumber(ivMinOne, minHigh);
                        setImageThirtyThreeNumber(ivMinTwo, minLow);
                        setImageThirtyThreeNumber(ivSecondOne, secondHigh);
                        setImageThirtyThreeNumber(ivSecondTwo, secondLow);
                        break;
                    case 34:
                        setImageThirtyFourNumber(ivHourOne, hourHigh);
                        setImageThirtyFourNumber(ivHourTwo, hourLow);
                        setImageThirtyFourNumber(ivMinOne, minHigh);
                        setImageThirtyFourNumber(ivMinTwo, minLow);
                        setImageThirtyFourNumber(ivSecondOne, secondHigh);
                        setImageThirtyFourNumber(ivSecondTwo, secondLow);
                        break;
                    case 35:
                        setImageThirtyFiveNumber(ivHourOne, hourHigh);
                        setImageThirtyFiveNumber(ivHourTwo, hourLow);
                        setImageThirtyFiveNumber(ivMinOne, minHigh);
                        setImageThirtyFiveNumber(ivMinTwo, minLow);
                        setImageThirtyFiveNumber(ivSecondOne, secondHigh);
                        setImageThirtyFiveNumber(ivSecondTwo, secondLow);
                        break;
                    case 36:
                        setImageThirtySixNumber(ivHourOne, hourHigh);
                        setImageThirtySixNumber(ivHourTwo, hourLow);
                        setImageThirtySixNumber(ivMinOne, minHigh);
                        setImageThirtySixNumber(ivMinTwo, minLow);
                        setImageThirtySixNumber(ivSecondOne, secondHigh);
                        setImageThirtySixNumber(ivSecondTwo, secondLow);
                        break;
                    case 37:
                        setImageThirtySevenNumber(ivHourOne, hourHigh);
                        setImageThirtySevenNumber(ivHourTwo, hourLow);
                        setImageThirtySevenNumber(ivMinOne, minHigh);
                        setImageThirtySevenNumber(ivMinTwo, minLow);
                        setImageThirtySevenNumber(ivSecondOne, secondHigh);
                        setImageThirtySevenNumber(ivSecondTwo, secondLow);
                        break;
                    case 38:
                        setImageThirtyEightNumber(ivHourOne, hourHigh);
                        setImageThirtyEightNumber(ivHourTwo, hourLow);
                        setImageThirtyEightNumber(ivMinOne, minHigh);
                        setImageThirtyEightNumber(ivMinTwo, minLow);
                        setImageThirtyEightNumber(ivSecondOne, secondHigh);
                        setImageThirtyEightNumber(ivSecondTwo, secondLow);
                        break;
                    case 39:
                        setImageThirtyNineNumber(ivHourOne, hourHigh);
                        setImageThirtyNineNumber(ivHourTwo, hourLow);
                        setImageThirtyNineNumber(ivMinOne, minHigh);
                        setImageThirtyNineNumber(ivMinTwo, minLow);
                        setImageThirtyNineNumber(ivSecondOne, secondHigh);
                        setImageThirtyNineNumber(ivSecondTwo, secondLow);
                        break;
                    case 40:
                        setImageFourtyNumber(ivHourOne, hourHigh);
                        setImageFourtyNumber(ivHourTwo, hourLow);
                        setImageFourtyNumber(ivMinOne, minHigh);
                        setImageFourtyNumber(ivMinTwo, minLow);
                        setImageFourtyNumber(ivSecondOne, secondHigh);
                        setImageFourtyNumber(ivSecondTwo, secondLow);
                        break;
                }
                // The next tick is queued after every update on this same handler, even when
                // clockStyle matched no case, so once one MSG_WHAT_UPDATE_TIME message is sent the
                // refresh keeps repeating. The 1000 ms delay counts from when this handling
                // finishes, so ticks are not aligned to the start of each second.
                sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);

            }


        }
    };
}
