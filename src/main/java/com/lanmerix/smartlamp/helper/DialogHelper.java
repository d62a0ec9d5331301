/*
 * Shows a bottom-sheet wheel picker and, when asked, a live digital clock above it whose digit
 * images follow the picked style. showBottomSelectDialog builds the dialog, stores the six digit
 * ImageViews in static fields and starts the main-thread handler. Every second the handler reads
 * the time, splits hours, minutes and seconds into tens and ones digits, and sets each view
 * through one of the per-style digit helpers. The wheel listener rewrites the static clockStyle
 * and otherStyle that choose the helper, so the next tick redraws in the new style. Cancel or
 * dismiss removes all pending handler messages and clears the views, while OK hands the chosen
 * position and text to the OnSelectItem callback.
 */
package com.lanmerix.smartlamp.helper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.R;
import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All state here is static, so one set of six views and one pair of style numbers serves every
 * dialog. A second call to showBottomSelectDialog replaces the views the clock draws into and the
 * showTime flag the wheel listener reads, even while an earlier dialog is still open.
 */
public class DialogHelper {

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where the ImageView
     * setters are called. It is public and static, so removeCallbacksAndMessages(null) in the
     * dialog listeners clears every message and callback posted to it, whoever posted them.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what == 1 draws and reschedules. Any other message is passed to the superclass
            // and ends there. Precondition: the six ImageView fields must be non-null when this
            // runs, and showBottomSelectDialog assigns them before it sends the first message.
            if (msg.what == 1) {
                // In 12-hour mode this holds 1 to 12, and in 24-hour mode it holds 0 to 23. Either
                // way it has at most two decimal digits, which is what the split below expects.
                int hour;
                // Calendar.HOUR runs 0 to 11, so in 12-hour mode its 0 (noon and midnight) shows
                // as 12. HOUR_OF_DAY runs 0 to 23.
                if (isTimeFor12()) {
                    hour = Calendar.getInstance().get(Calendar.HOUR);
                    if (hour == 0) hour = 12;
                } else {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                }
                // MINUTE is 0 to 59 and SECOND is 0 to 59 in Calendar, so both split into a tens
                // digit of 0 to 5 and a ones digit of 0 to 9.
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                int second = Calendar.getInstance().get(Calendar.SECOND);

                // The split works by integer division and remainder. At 17:05:42 in 24-hour mode,
                // hour 17 gives 17 / 10 % 10 = 1 and 17 % 10 = 7, minute 5 gives 0 and 5, and
                // second 42 gives 4 and 2. In 12-hour mode the same moment has hour 5 and shows 0
                // and 5. Because every value is non-negative and below 100, every digit lands in 0
                // to 9, the only range the helpers handle.
                int hourOneNum = hour / 10 % 10;
                int hourTwoNum = hour % 10;
                int minOneNum = minute / 10 % 10;
                int minTwoNum = minute % 10;
                int secOneNum = second / 10 % 10;
                int secTwoNum = second % 10;



                // clockStyle picks the digit set. Values 1 to 3 use the default helpers directly,
                // and 4 defers to otherStyle. Any other value, including the initial 0 and the 5
                // or more the listener can produce, matches no case, so nothing is redrawn, but
                // the tick below is still scheduled.
                switch (clockStyle){
                    // Reached when the wheel listener sees showTime 1 and position 0, which gives
                    // clockStyle 0 + 1 = 1.
                    case 1:
                        setImageDefaultOneNumber(ivHourOne, hourOneNum);
                        setImageDefaultOneNumber(ivHourTwo, hourTwoNum);
                        setImageDefaultOneNumber(ivMinOne, minOneNum);
                        setImageDefaultOneNumber(ivMinTwo, minTwoNum);
                        setImageDefaultOneNumber(ivSecondOne, secOneNum);
                        setImageDefaultOneNumber(ivSecondTwo, secTwoNum);
                        break;
                    // Draws from the icon_default_two_ set. setImageTweentySixNumber sets the same
                    // ten drawables, so this style and otherStyle 26 look alike.
                    case 2:
                        setImageDefaultTwoNumber(ivHourOne, hourOneNum);
                        setImageDefaultTwoNumber(ivHourTwo, hourTwoNum);
                        setImageDefaultTwoNumber(ivMinOne, minOneNum);
                        setImageDefaultTwoNumber(ivMinTwo, minTwoNum);
                        setImageDefaultTwoNumber(ivSecondOne, secOneNum);
                        setImageDefaultTwoNumber(ivSecondTwo, secTwoNum);
                        break;
                    // Reached when showTime is 1 and the wheel sits at position 2, which gives 2 +
                    // 1 = 3.
                    case 3:
                        setImageDefaultThreeNumber(ivHourOne, hourOneNum);
                        setImageDefaultThreeNumber(ivHourTwo, hourTwoNum);
                        setImageDefaultThreeNumber(ivMinOne, minOneNum);
                        setImageDefaultThreeNumber(ivMinTwo, minTwoNum);
                        setImageDefaultThreeNumber(ivSecondOne, secOneNum);
                        setImageDefaultThreeNumber(ivSecondTwo, secTwoNum);
                        break;
                    // Reached with showTime 1 at wheel positions 1 and 3, where otherStyle comes
                    // from the stored ClockMode. It is also reached at any position when showTime
                    // is not 1, where otherStyle is the wheel position plus one.
                    case 4:
                        // otherStyle 1 to 40 each has a helper here. After cancel or dismiss it is
                        // -1, and -1 is also the fallback passed to SpHelper, and neither matches
                        // a case. In that state the digits keep their last images until a valid
                        // style arrives.
                        switch (otherStyle){
                            // When showTime is not 1 this is wheel position 0, since otherStyle =
                            // 0 + 1.
                            case 1:
                                setImageOneNumber(ivHourOne, hourOneNum);
                                setImageOneNumber(ivHourTwo, hourTwoNum);
                                setImageOneNumber(ivMinOne, minOneNum);
                                setImageOneNumber(ivMinTwo, minTwoNum);
                                setImageOneNumber(ivSecondOne, secOneNum);
                                setImageOneNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 2:
                                setImageTwoNumber(ivHourOne, hourOneNum);
                                setImageTwoNumber(ivHourTwo, hourTwoNum);
                                setImageTwoNumber(ivMinOne, minOneNum);
                                setImageTwoNumber(ivMinTwo, minTwoNum);
                                setImageTwoNumber(ivSecondOne, secOneNum);
                                setImageTwoNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 3:
                                setImageThreeNumber(ivHourOne, hourOneNum);
                                setImageThreeNumber(ivHourTwo, hourTwoNum);
                                setImageThreeNumber(ivMinOne, minOneNum);
                                setImageThreeNumber(ivMinTwo, minTwoNum);
                                setImageThreeNumber(ivSecondOne, secOneNum);
                                setImageThreeNumber(ivSecondTwo, secTwoNum);
                                break;
                            // The digit-set numbers line up with the wheel: position 3 gives
                            // otherStyle 4, and this case draws from icon_four_.
                            case 4:
                                setImageFourNumber(ivHourOne, hourOneNum);
                                setImageFourNumber(ivHourTwo, hourTwoNum);
                                setImageFourNumber(ivMinOne, minOneNum);
                                setImageFourNumber(ivMinTwo, minTwoNum);
                                setImageFourNumber(ivSecondOne, secOneNum);
                                setImageFourNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 5:
                                setImageFiveNumber(ivHourOne, hourOneNum);
                                setImageFiveNumber(ivHourTwo, hourTwoNum);
                                setImageFiveNumber(ivMinOne, minOneNum);
                                setImageFiveNumber(ivMinTwo, minTwoNum);
                                setImageFiveNumber(ivSecondOne, secOneNum);
                                setImageFiveNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 6:
                                setImageSixNumber(ivHourOne, hourOneNum);
                                setImageSixNumber(ivHourTwo, hourTwoNum);
                                setImageSixNumber(ivMinOne, minOneNum);
                                setImageSixNumber(ivMinTwo, minTwoNum);
                                setImageSixNumber(ivSecondOne, secOneNum);
                                setImageSixNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 7:
                                setImageSevenNumber(ivHourOne, hourOneNum);
                                setImageSevenNumber(ivHourTwo, hourTwoNum);
                                setImageSevenNumber(ivMinOne, minOneNum);
                                setImageSevenNumber(ivMinTwo, minTwoNum);
                                setImageSevenNumber(ivSecondOne, secOneNum);
                                setImageSevenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 8:
                                setImageEightNumber(ivHourOne, hourOneNum);
                                setImageEightNumber(ivHourTwo, hourTwoNum);
                                setImageEightNumber(ivMinOne, minOneNum);
                                setImageEightNumber(ivMinTwo, minTwoNum);
                                setImageEightNumber(ivSecondOne, secOneNum);
                                setImageEightNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 9:
                                setImageNineNumber(ivHourOne, hourOneNum);
                                setImageNineNumber(ivHourTwo, hourTwoNum);
                                setImageNineNumber(ivMinOne, minOneNum);
                                setImageNineNumber(ivMinTwo, minTwoNum);
                                setImageNineNumber(ivSecondOne, secOneNum);
                                setImageNineNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 10:
                                setImageTenNumber(ivHourOne, hourOneNum);
                                setImageTenNumber(ivHourTwo, hourTwoNum);
                                setImageTenNumber(ivMinOne, minOneNum);
                                setImageTenNumber(ivMinTwo, minTwoNum);
                                setImageTenNumber(ivSecondOne, secOneNum);
                                setImageTenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 11:
                                setImageElevenNumber(ivHourOne, hourOneNum);
                                setImageElevenNumber(ivHourTwo, hourTwoNum);
                                setImageElevenNumber(ivMinOne, minOneNum);
                                setImageElevenNumber(ivMinTwo, minTwoNum);
                                setImageElevenNumber(ivSecondOne, secOneNum);
                                setImageElevenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 12:
                                setImageTwelveNumber(ivHourOne, hourOneNum);
                                setImageTwelveNumber(ivHourTwo, hourTwoNum);
                                setImageTwelveNumber(ivMinOne, minOneNum);
                                setImageTwelveNumber(ivMinTwo, minTwoNum);
                                setImageTwelveNumber(ivSecondOne, secOneNum);
                                setImageTwelveNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 13:
                                setImageThirteenNumber(ivHourOne, hourOneNum);
                                setImageThirteenNumber(ivHourTwo, hourTwoNum);
                                setImageThirteenNumber(ivMinOne, minOneNum);
                                setImageThirteenNumber(ivMinTwo, minTwoNum);
                                setImageThirteenNumber(ivSecondOne, secOneNum);
                                setImageThirteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 14:
                                setImageFourteenNumber(ivHourOne, hourOneNum);
                                setImageFourteenNumber(ivHourTwo, hourTwoNum);
                                setImageFourteenNumber(ivMinOne, minOneNum);
                                setImageFourteenNumber(ivMinTwo, minTwoNum);
                                setImageFourteenNumber(ivSecondOne, secOneNum);
                                setImageFourteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 15:
                                setImageFiteenNumber(ivHourOne, hourOneNum);
                                setImageFiteenNumber(ivHourTwo, hourTwoNum);
                                setImageFiteenNumber(ivMinOne, minOneNum);
                                setImageFiteenNumber(ivMinTwo, minTwoNum);
                                setImageFiteenNumber(ivSecondOne, secOneNum);
                                setImageFiteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 16:
                                setImageSixteenNumber(ivHourOne, hourOneNum);
                                setImageSixteenNumber(ivHourTwo, hourTwoNum);
                                setImageSixteenNumber(ivMinOne, minOneNum);
                                setImageSixteenNumber(ivMinTwo, minTwoNum);
                                setImageSixteenNumber(ivSecondOne, secOneNum);
                                setImageSixteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 17:
                                setImageSeventeenNumber(ivHourOne, hourOneNum);
                                setImageSeventeenNumber(ivHourTwo, hourTwoNum);
                                setImageSeventeenNumber(ivMinOne, minOneNum);
                                setImageSeventeenNumber(ivMinTwo, minTwoNum);
                                setImageSeventeenNumber(ivSecondOne, secOneNum);
                                setImageSeventeenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 18:
                                setImageEighteenNumber(ivHourOne, hourOneNum);
                                setImageEighteenNumber(ivHourTwo, hourTwoNum);
                                setImageEighteenNumber(ivMinOne, minOneNum);
                                setImageEighteenNumber(ivMinTwo, minTwoNum);
                                setImageEighteenNumber(ivSecondOne, secOneNum);
                                setImageEighteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 19:
                                setImageNineteenNumber(ivHourOne, hourOneNum);
                                setImageNineteenNumber(ivHourTwo, hourTwoNum);
                                setImageNineteenNumber(ivMinOne, minOneNum);
                                setImageNineteenNumber(ivMinTwo, minTwoNum);
                                setImageNineteenNumber(ivSecondOne, secOneNum);
                                setImageNineteenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 20:
                                setImageTweentyNumber(ivHourOne, hourOneNum);
                                setImageTweentyNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyNumber(ivMinOne, minOneNum);
                                setImageTweentyNumber(ivMinTwo, minTwoNum);
                                setImageTweentyNumber(ivSecondOne, secOneNum);
                                setImageTweentyNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 21:
                                setImageTweentyOneNumber(ivHourOne, hourOneNum);
                                setImageTweentyOneNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyOneNumber(ivMinOne, minOneNum);
                                setImageTweentyOneNumber(ivMinTwo, minTwoNum);
                                setImageTweentyOneNumber(ivSecondOne, secOneNum);
                                setImageTweentyOneNumber(ivSecondTwo, secTwoNum);
                                break;
                            // Uses setImageTweentySixNumber, which draws from the
                            // icon_default_two_ drawables rather than a set of its own.
                            case 22:
                                setImageTweentyTwoNumber(ivHourOne, hourOneNum);
                                setImageTweentyTwoNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyTwoNumber(ivMinOne, minOneNum);
                                setImageTweentyTwoNumber(ivMinTwo, minTwoNum);
                                setImageTweentyTwoNumber(ivSecondOne, secOneNum);
                                setImageTweentyTwoNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 23:
                                setImageTweentyThreeNumber(ivHourOne, hourOneNum);
                                setImageTweentyThreeNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyThreeNumber(ivMinOne, minOneNum);
                                setImageTweentyThreeNumber(ivMinTwo, minTwoNum);
                                setImageTweentyThreeNumber(ivSecondOne, secOneNum);
                                setImageTweentyThreeNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 24:
                                setImageTweentyFourNumber(ivHourOne, hourOneNum);
                                setImageTweentyFourNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyFourNumber(ivMinOne, minOneNum);
                                setImageTweentyFourNumber(ivMinTwo, minTwoNum);
                                setImageTweentyFourNumber(ivSecondOne, secOneNum);
                                setImageTweentyFourNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 25:
                                setImageTweentyFiveNumber(ivHourOne, hourOneNum);
                                setImageTweentyFiveNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyFiveNumber(ivMinOne, minOneNum);
                                setImageTweentyFiveNumber(ivMinTwo, minTwoNum);
                                setImageTweentyFiveNumber(ivSecondOne, secOneNum);
                                setImageTweentyFiveNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 26:
                                setImageTweentySixNumber(ivHourOne, hourOneNum);
                                setImageTweentySixNumber(ivHourTwo, hourTwoNum);
                                setImageTweentySixNumber(ivMinOne, minOneNum);
                                setImageTweentySixNumber(ivMinTwo, minTwoNum);
                                setImageTweentySixNumber(ivSecondOne, secOneNum);
                                setImageTweentySixNumber(ivSecondTwo, secTwoNum);
                                break;
                            // Uses setImageTweentySevenNumber, which draws from the
                            // icon_default_three_ drawables, the same as clockStyle 3.
                            case 27:
                                setImageTweentySevenNumber(ivHourOne, hourOneNum);
                                setImageTweentySevenNumber(ivHourTwo, hourTwoNum);
                                setImageTweentySevenNumber(ivMinOne, minOneNum);
                                setImageTweentySevenNumber(ivMinTwo, minTwoNum);
                                setImageTweentySevenNumber(ivSecondOne, secOneNum);
                                setImageTweentySevenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 28:
                                setImageTweentyEightNumber(ivHourOne, hourOneNum);
                                setImageTweentyEightNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyEightNumber(ivMinOne, minOneNum);
                                setImageTweentyEightNumber(ivMinTwo, minTwoNum);
                                setImageTweentyEightNumber(ivSecondOne, secOneNum);
                                setImageTweentyEightNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 29:
                                setImageTweentyNineNumber(ivHourOne, hourOneNum);
                                setImageTweentyNineNumber(ivHourTwo, hourTwoNum);
                                setImageTweentyNineNumber(ivMinOne, minOneNum);
                                setImageTweentyNineNumber(ivMinTwo, minTwoNum);
                                setImageTweentyNineNumber(ivSecondOne, secOneNum);
                                setImageTweentyNineNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 30:
                                setImageThirtyNumber(ivHourOne, hourOneNum);
                                setImageThirtyNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyNumber(ivMinOne, minOneNum);
                                setImageThirtyNumber(ivMinTwo, minTwoNum);
                                setImageThirtyNumber(ivSecondOne, secOneNum);
                                setImageThirtyNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 31:
                                setImageThirtyOneNumber(ivHourOne, hourOneNum);
                                setImageThirtyOneNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyOneNumber(ivMinOne, minOneNum);
                                setImageThirtyOneNumber(ivMinTwo, minTwoNum);
                                setImageThirtyOneNumber(ivSecondOne, secOneNum);
                                setImageThirtyOneNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 32:
                                setImageThirtyTwoNumber(ivHourOne, hourOneNum);
                                setImageThirtyTwoNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyTwoNumber(ivMinOne, minOneNum);
                                setImageThirtyTwoNumber(ivMinTwo, minTwoNum);
                                setImageThirtyTwoNumber(ivSecondOne, secOneNum);
                                setImageThirtyTwoNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 33:
                                setImageThirtyThreeNumber(ivHourOne, hourOneNum);
                                setImageThirtyThreeNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyThreeNumber(ivMinOne, minOneNum);
                                setImageThirtyThreeNumber(ivMinTwo, minTwoNum);
                                setImageThirtyThreeNumber(ivSecondOne, secOneNum);
                                setImageThirtyThreeNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 34:
                                setImageThirtyFourNumber(ivHourOne, hourOneNum);
                                setImageThirtyFourNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyFourNumber(ivMinOne, minOneNum);
                                setImageThirtyFourNumber(ivMinTwo, minTwoNum);
                                setImageThirtyFourNumber(ivSecondOne, secOneNum);
                                setImageThirtyFourNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 35:
                                setImageThirtyFiveNumber(ivHourOne, hourOneNum);
                                setImageThirtyFiveNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyFiveNumber(ivMinOne, minOneNum);
                                setImageThirtyFiveNumber(ivMinTwo, minTwoNum);
                                setImageThirtyFiveNumber(ivSecondOne, secOneNum);
                                setImageThirtyFiveNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 36:
                                setImageThirtySixNumber(ivHourOne, hourOneNum);
                                setImageThirtySixNumber(ivHourTwo, hourTwoNum);
                                setImageThirtySixNumber(ivMinOne, minOneNum);
                                setImageThirtySixNumber(ivMinTwo, minTwoNum);
                                setImageThirtySixNumber(ivSecondOne, secOneNum);
                                setImageThirtySixNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 37:
                                setImageThirtySevenNumber(ivHourOne, hourOneNum);
                                setImageThirtySevenNumber(ivHourTwo, hourTwoNum);
                                setImageThirtySevenNumber(ivMinOne, minOneNum);
                                setImageThirtySevenNumber(ivMinTwo, minTwoNum);
                                setImageThirtySevenNumber(ivSecondOne, secOneNum);
                                setImageThirtySevenNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 38:
                                setImageThirtyEightNumber(ivHourOne, hourOneNum);
                                setImageThirtyEightNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyEightNumber(ivMinOne, minOneNum);
                                setImageThirtyEightNumber(ivMinTwo, minTwoNum);
                                setImageThirtyEightNumber(ivSecondOne, secOneNum);
                                setImageThirtyEightNumber(ivSecondTwo, secTwoNum);
                                break;
                            case 39:
                                setImageThirtyNineNumber(ivHourOne, hourOneNum);
                                setImageThirtyNineNumber(ivHourTwo, hourTwoNum);
                                setImageThirtyNineNumber(ivMinOne, minOneNum);
                                setImageThirtyNineNumber(ivMinTwo, minTwoNum);
                                setImageThirtyNineNumber(ivSecondOne, secOneNum);
                                setImageThirtyNineNumber(ivSecondTwo, secTwoNum);
                                break;
                            // This is the highest style. Reaching it from the wheel needs at least
                            // 40 items, with position 39 selected and showTime not equal to 1. A
                            // position of 40 or more gives an otherStyle with no case, so nothing
                            // is redrawn.
                            case 40:
                                setImageFourtyNumber(ivHourOne, hourOneNum);
                                setImageFourtyNumber(ivHourTwo, hourTwoNum);
                                setImageFourtyNumber(ivMinOne, minOneNum);
                                setImageFourtyNumber(ivMinTwo, minTwoNum);
                                setImageFourtyNumber(ivSecondOne, secOneNum);
                                setImageFourtyNumber(ivSecondTwo, secTwoNum);
                                break;
                        }
                        break;

                }

                // Schedules the next tick 1000 ms after this one finishes drawing, so the clock
                // keeps going with no timer of its own. The chain only stops when
                // removeCallbacksAndMessages runs on cancel or dismiss. Without that call, ticks
                // would keep arriving after the dialog closes, when the view fields have been set
                // back to null.
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * True unless the system time format is 24-hour; an unset setting follows the locale.
     */
    private static boolean isTimeFor12() {
        return !DateFormat.is24HourFormat(APP.getInstance());
    }

    /**
     * These are the six digit slots: hours, minutes and seconds, each as a tens view ("One") and a
     * ones view ("Two"). showBottomSelectDialog fills them from the dialog layout, and the cancel
     * and dismiss listeners null them again, so they only refer to the views of the most recently
     * shown dialog.
     */
    private static ImageView ivHourOne, ivHourTwo, ivMinOne, ivMinTwo, ivSecondOne, ivSecondTwo;

    //默认1号样式
    private static void setImageDefaultOneNumber(ImageView imageView, int num) {
        // Digit d selects icon_default_one_(d+1), so the drawables are numbered 1 to 10 rather
        // than 0 to 9. A minute of 38 gives 3, which is icon_default_one_4, and 8, which is
        // icon_default_one_9. There is no default branch, so a value outside 0 to 9 leaves the
        // view showing its previous image.
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_default_one_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_default_one_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_default_one_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_default_one_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_default_one_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_default_one_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_default_one_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_default_one_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_default_one_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_default_one_10);
                break;
        }
    }
    //默认2号样式
    private static void setImageDefaultTwoNumber(ImageView imageView, int num) {
        // The numbering follows the same digit-plus-one rule with the icon_default_two_ drawables,
        // so a ones digit of 0 shows icon_default_two_1. Called for all six slots when clockStyle
        // is 2.
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_default_two_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_default_two_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_default_two_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_default_two_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_default_two_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_default_two_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_default_two_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_default_two_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_default_two_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_default_two_10);
                break;
        }
    }

    /**
     * Used when clockStyle is 3. Digit 5 shows icon_default_three_6, and digit 9 shows
     * icon_default_three_10. setImageTweentySevenNumber sets these same drawables for otherStyle
     * 27.
     */
    private static void setImageDefaultThreeNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_default_three_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_default_three_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_default_three_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_default_three_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_default_three_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_default_three_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_default_three_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_default_three_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_default_three_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_default_three_10);
                break;
        }
    }

    /**
     * Used for clockStyle 4 with otherStyle 1, the style reached at wheel position 0 when showTime
     * is not 1. Digit d maps to icon_one_(d+1), so a seconds value of 42 shows icon_one_5 then
     * icon_one_3.
     */
    private static void setImageOneNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_one_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_one_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_one_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_one_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_one_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_one_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_one_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_one_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_one_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_one_10);
                break;
        }
    }

    /**
     * Used for otherStyle 2. Digit 0 maps to icon_two_1 and digit 9 to icon_two_10. An
     * out-of-range value matches no case and changes nothing.
     */
    private static void setImageTwoNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_two_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_two_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_two_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_two_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_two_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_two_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_two_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_two_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_two_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_two_10);
                break;
        }
    }
    /**
     * Used for otherStyle 3, with digit d shown as icon_three_(d+1). An hour of 12 in 12-hour mode
     * shows icon_three_2 then icon_three_3.
     */
    private static void setImageThreeNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_three_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_three_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_three_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_three_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_three_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_three_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_three_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_three_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_three_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_three_10);
                break;
        }
    }
    /**
     * Used for otherStyle 4. The tens digit of minutes or seconds never exceeds 5, so in those
     * slots only icon_four_1 through icon_four_6 appear.
     */
    private static void setImageFourNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_four_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_four_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_four_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_four_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_four_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_four_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_four_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_four_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_four_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_four_10);
                break;
        }
    }

    /**
     * Used for otherStyle 5, with digit d shown as icon_five_(d+1). 24-hour hour 23 gives digits 2
     * and 3, shown as icon_five_3 and icon_five_4.
     */
    private static void setImageFiveNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_five_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_five_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_five_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_five_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_five_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_five_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_five_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_five_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_five_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_five_10);
                break;
        }
    }

    /**
     * Used for otherStyle 6. Digit 7 shows icon_six_8, following the same digit-plus-one rule as
     * the other helpers.
     */
    private static void setImageSixNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_six_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_six_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_six_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_six_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_six_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_six_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_six_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_six_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_six_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_six_10);
                break;
        }
    }


    /**
     * Used for otherStyle 7. In 12-hour mode the hour tens slot only ever gets 0 or 1, so it shows
     * icon_seven_1 or icon_seven_2.
     */
    private static void setImageSevenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_seven_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_seven_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_seven_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_seven_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_seven_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_seven_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_seven_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_seven_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_seven_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_seven_10);
                break;
        }
    }


    /**
     * Used for otherStyle 8, with digit d shown as icon_eight_(d+1). A seconds ones digit of 4
     * shows icon_eight_5.
     */
    private static void setImageEightNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_eight_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_eight_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_eight_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_eight_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_eight_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_eight_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_eight_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_eight_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_eight_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_eight_10);
                break;
        }
    }


    /**
     * Used for otherStyle 9, which comes from wheel position 8 when showTime is not 1. Digit 6
     * shows icon_nine_7.
     */
    private static void setImageNineNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_nine_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_nine_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_nine_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_nine_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_nine_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_nine_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_nine_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_nine_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_nine_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_nine_10);
                break;
        }
    }

    /**
     * Used for otherStyle 10. Midnight in 24-hour mode gives hour digits 0 and 0, both shown as
     * icon_ten_1.
     */
    private static void setImageTenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_ten_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_ten_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_ten_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_ten_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_ten_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_ten_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_ten_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_ten_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_ten_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_ten_10);
                break;
        }
    }

    /**
     * Used for otherStyle 11, with digit d shown as icon_eleven_(d+1). Minute 59 shows
     * icon_eleven_6 then icon_eleven_10.
     */
    private static void setImageElevenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_eleven_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_eleven_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_eleven_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_eleven_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_eleven_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_eleven_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_eleven_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_eleven_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_eleven_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_eleven_10);
                break;
        }
    }

    /**
     * Used for otherStyle 12. Noon or midnight in 12-hour mode has hour 12 after the 0-to-12
     * adjustment, so the hour slots show icon_twelve_2 and icon_twelve_3.
     */
    private static void setImageTwelveNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twelve_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twelve_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twelve_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twelve_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twelve_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twelve_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twelve_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twelve_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twelve_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twelve_10);
                break;
        }
    }


    /**
     * Used for otherStyle 13, with digit d shown as icon_thirteen_(d+1). Digit 8 shows
     * icon_thirteen_9.
     */
    private static void setImageThirteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirteen_10);
                break;
        }
    }


    /**
     * Used for otherStyle 14. Digit 3 shows icon_fourteen_4, and a value outside 0 to 9 leaves the
     * image unchanged.
     */
    private static void setImageFourteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_fourteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_fourteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_fourteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_fourteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_fourteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_fourteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_fourteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_fourteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_fourteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_fourteen_10);
                break;
        }
    }

    /**
     * The method is reached for otherStyle 15 and sets the icon_fifteen_ drawables by the
     * digit-plus-one rule, so digit 1 shows icon_fifteen_2.
     */
    private static void setImageFiteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_fifteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_fifteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_fifteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_fifteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_fifteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_fifteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_fifteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_fifteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_fifteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_fifteen_10);
                break;
        }
    }

    /**
     * Used for otherStyle 16, with digit d shown as icon_sixteen_(d+1). A minute of 30 shows
     * icon_sixteen_4 then icon_sixteen_1.
     */
    private static void setImageSixteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_sixteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_sixteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_sixteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_sixteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_sixteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_sixteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_sixteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_sixteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_sixteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_sixteen_10);
                break;
        }
    }

    /**
     * Used for otherStyle 17. Digit 2 shows icon_seventeen_3, and digit 9 shows icon_seventeen_10.
     */
    private static void setImageSeventeenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_seventeen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_seventeen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_seventeen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_seventeen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_seventeen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_seventeen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_seventeen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_seventeen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_seventeen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_seventeen_10);
                break;
        }
    }


    /**
     * Used for otherStyle 18, with digit d shown as icon_eighteen_(d+1). Hour 9 in either mode
     * gives digits 0 and 9, shown as icon_eighteen_1 and icon_eighteen_10.
     */
    private static void setImageEighteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_eighteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_eighteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_eighteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_eighteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_eighteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_eighteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_eighteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_eighteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_eighteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_eighteen_10);
                break;
        }
    }

    /**
     * Used for otherStyle 19, reached at wheel position 18 when showTime is not 1. Digit 4 shows
     * icon_nineteen_5.
     */
    private static void setImageNineteenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_nineteen_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_nineteen_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_nineteen_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_nineteen_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_nineteen_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_nineteen_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_nineteen_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_nineteen_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_nineteen_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_nineteen_10);
                break;
        }
    }

    /**
     * Used for otherStyle 20, with digit d shown as icon_twenty_(d+1). Second 10 shows
     * icon_twenty_2 then icon_twenty_1.
     */
    private static void setImageTweentyNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_10);
                break;
        }
    }

    /**
     * Used for otherStyle 21, with digit d shown as icon_twenty_one_(d+1). Digit 5 shows
     * icon_twenty_one_6.
     */
    private static void setImageTweentyOneNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_one_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_one_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_one_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_one_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_one_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_one_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_one_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_one_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_one_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_one_10);
                break;
        }
    }


    /**
     * Used for otherStyle 22. Digit 0 shows icon_twenty_two_1, and a value outside 0 to 9 matches
     * no case.
     */
    private static void setImageTweentyTwoNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_two_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_two_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_two_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_two_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_two_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_two_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_two_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_two_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_two_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_two_10);
                break;
        }
    }


    /**
     * Used for otherStyle 23, with digit d shown as icon_twenty_three_(d+1). Minute 47 shows
     * icon_twenty_three_5 then icon_twenty_three_8.
     */
    private static void setImageTweentyThreeNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_three_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_three_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_three_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_three_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_three_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_three_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_three_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_three_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_three_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_three_10);
                break;
        }
    }



    /**
     * Used for otherStyle 24. Digit 6 shows icon_twenty_four_7, following the same digit-plus-one
     * rule.
     */
    private static void setImageTweentyFourNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_four_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_four_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_four_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_four_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_four_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_four_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_four_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_four_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_four_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_four_10);
                break;
        }
    }


    /**
     * Used for otherStyle 25, with digit d shown as icon_twenty_five_(d+1). Hour 20 in 24-hour
     * mode shows icon_twenty_five_3 then icon_twenty_five_1.
     */
    private static void setImageTweentyFiveNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_five_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_five_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_five_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_five_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_five_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_five_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_five_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_five_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_five_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_five_10);
                break;
        }
    }



    /**
     * Used for otherStyle 26, but it sets the icon_default_two_ drawables, the same ten that
     * setImageDefaultTwoNumber sets. Changing those drawables therefore changes both styles. Digit
     * d still maps to suffix d+1, so digit 4 shows icon_default_two_5.
     */
    private static void setImageTweentySixNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_default_two_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_default_two_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_default_two_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_default_two_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_default_two_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_default_two_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_default_two_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_default_two_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_default_two_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_default_two_10);
                break;
        }
    }

    /**
     * Used for otherStyle 27, but it sets the icon_default_three_ drawables shared with
     * setImageDefaultThreeNumber, so this style matches clockStyle 3. Digit 9 shows
     * icon_default_three_10.
     */
    private static void setImageTweentySevenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_default_three_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_default_three_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_default_three_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_default_three_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_default_three_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_default_three_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_default_three_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_default_three_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_default_three_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_default_three_10);
                break;
        }
    }


    /**
     * Used for otherStyle 28, with digit d shown as icon_twenty_eight_(d+1). Digit 1 shows
     * icon_twenty_eight_2.
     */
    private static void setImageTweentyEightNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_eight_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_eight_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_eight_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_eight_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_eight_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_eight_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_eight_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_eight_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_eight_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_eight_10);
                break;
        }
    }


    /**
     * Used for otherStyle 29. Second 58 shows icon_twenty_nine_6 then icon_twenty_nine_9.
     */
    private static void setImageTweentyNineNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_twenty_nine_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_twenty_nine_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_twenty_nine_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_twenty_nine_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_twenty_nine_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_twenty_nine_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_twenty_nine_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_twenty_nine_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_twenty_nine_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_twenty_nine_10);
                break;
        }
    }


    /**
     * Used for otherStyle 30, with digit d shown as icon_thirty_(d+1). Digit 7 shows
     * icon_thirty_8.
     */
    private static void setImageThirtyNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_10);
                break;
        }
    }




    /**
     * Used for otherStyle 31. Digit 0 shows icon_thirty_one_1, and digit 9 shows
     * icon_thirty_one_10.
     */
    private static void setImageThirtyOneNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_one_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_one_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_one_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_one_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_one_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_one_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_one_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_one_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_one_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_one_10);
                break;
        }
    }

    /**
     * Used for otherStyle 32, with digit d shown as icon_thirty_two_(d+1). Hour 11 shows
     * icon_thirty_two_2 in both slots.
     */
    private static void setImageThirtyTwoNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_two_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_two_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_two_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_two_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_two_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_two_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_two_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_two_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_two_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_two_10);
                break;
        }
    }


    /**
     * Used for otherStyle 33. Digit 3 shows icon_thirty_three_4, and a value outside 0 to 9 leaves
     * the view as it was.
     */
    private static void setImageThirtyThreeNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_three_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_three_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_three_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_three_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_three_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_three_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_three_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_three_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_three_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_three_10);
                break;
        }
    }


    /**
     * Used for otherStyle 34, with digit d shown as icon_thirty_four_(d+1). Minute 15 shows
     * icon_thirty_four_2 then icon_thirty_four_6.
     */
    private static void setImageThirtyFourNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_four_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_four_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_four_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_four_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_four_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_four_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_four_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_four_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_four_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_four_10);
                break;
        }
    }



    /**
     * Used for otherStyle 35. Digit 8 shows icon_thirty_five_9.
     */
    private static void setImageThirtyFiveNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_five_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_five_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_five_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_five_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_five_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_five_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_five_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_five_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_five_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_five_10);
                break;
        }
    }


    /**
     * Used for otherStyle 36, with digit d shown as icon_thirty_six_(d+1). Digit 2 shows
     * icon_thirty_six_3.
     */
    private static void setImageThirtySixNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_six_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_six_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_six_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_six_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_six_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_six_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_six_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_six_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_six_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_six_10);
                break;
        }
    }

    /**
     * Used for otherStyle 37. Second 07 shows icon_thirty_seven_1 then icon_thirty_seven_8.
     */
    private static void setImageThirtySevenNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_seven_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_seven_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_seven_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_seven_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_seven_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_seven_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_seven_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_seven_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_seven_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_seven_10);
                break;
        }
    }

    /**
     * Used for otherStyle 38. The drawables are named icon_thirty_eigth_, and digit d shows suffix
     * d+1, so digit 5 shows icon_thirty_eigth_6.
     */
    private static void setImageThirtyEightNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_eigth_10);
                break;
        }
    }



    /**
     * Used for otherStyle 39, with digit d shown as icon_thirty_nine_(d+1). Digit 4 shows
     * icon_thirty_nine_5.
     */
    private static void setImageThirtyNineNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_thirty_nine_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_thirty_nine_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_thirty_nine_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_thirty_nine_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_thirty_nine_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_thirty_nine_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_thirty_nine_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_thirty_nine_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_thirty_nine_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_thirty_nine_10);
                break;
        }
    }

    /**
     * Used for otherStyle 40, the highest case in the handler, which the wheel reaches at position
     * 39 when showTime is not 1. Digit 6 shows icon_fourty_7.
     */
    private static void setImageFourtyNumber(ImageView imageView, int num) {
        switch (num) {
            case 0:
                imageView.setImageResource(R.drawable.icon_fourty_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.icon_fourty_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_fourty_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_fourty_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_fourty_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_fourty_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_fourty_7);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_fourty_8);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_fourty_9);
                break;
            case 9:
                imageView.setImageResource(R.drawable.icon_fourty_10);
                break;
        }
    }

    /**
     * Builds and shows the picker. isVisibility 0 hides the clock row, and any other value shows
     * it and starts the ticking handler. It is also stored as showTime, which decides how wheel
     * moves map to clock styles. selectedItem preselects a matching entry. OK reports the position
     * and text through onSelectItem, while close, cancel or dismiss stops the clock and clears the
     * shared views. items must contain no null elements, because each one has equals called on it.
     */
    @SuppressLint("MissingInflatedId")
    public static void showBottomSelectDialog(Context context, String title, String selectedItem, OnSelectItem onSelectItem, int isVisibility, String... items) {
        // Declared final so the listeners below can capture it and close it.
        final Dialog dialog = new BottomSheetDialog(context,R.style.style_dialog);
        dialog.setContentView(R.layout.dialog_bottomselect);
        // The close icon cancels rather than dismisses, so the cancel listener runs first and then
        // the dismiss listener, and both stop the clock.
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // showTime is stored before the wheel listener is attached, because that listener reads it
        // on every selection. A later call with a different flag changes how an earlier,
        // still-open dialog maps positions.
        showTime = isVisibility;
        // Anchors the sheet window to the bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        LinearLayout llClockStyle = dialog.findViewById(R.id.llClockStyle);
        // The views must be assigned before the first tick is sent at the end of the else branch
        // below, because the handler calls setImageResource on all six.
        ivHourOne = dialog.findViewById(R.id.ivHourOne);
        ivHourTwo = dialog.findViewById(R.id.ivHourTwo);
        ivMinOne = dialog.findViewById(R.id.ivMinOne);
        ivMinTwo = dialog.findViewById(R.id.ivMinTwo);
        ivSecondOne = dialog.findViewById(R.id.ivSecondOne);
        ivSecondTwo = dialog.findViewById(R.id.ivSecondTwo);

        // With 0 the clock row is removed from layout and no tick is sent, so the handler stays
        // idle. Any nonzero value shows the row and sends a tick. Each such call adds one more
        // message chain, and chains stop only when removeCallbacksAndMessages runs.
        if (isVisibility == 0) {
            llClockStyle.setVisibility(View.GONE);
        } else {
            llClockStyle.setVisibility(View.VISIBLE);
            // The first tick runs with the current static styles. otherStyle was reset to -1 by
            // the previous close, but clockStyle keeps its last value, so until the wheel listener
            // fires the digits may use an earlier dialog's clockStyle or, on the first use, draw
            // nothing for clockStyle 0.
            mHandler.sendEmptyMessage(1);
        }
        tvTitle.setText(title);
        final WheelView wvItems = dialog.findViewById(R.id.wvItems);
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<>();
        // itemList is both the adapter data and the list the OK handler reads, so a wheel position
        // indexes the same entry in both.
        final List<String> itemList = new ArrayList<>();
        // -1 marks that no item equals selectedItem, and the code then falls back to position 0
        // below.
        int index = -1;
        int position = 0;
        // Copies the varargs into itemList and records the position of a match. A later equal item
        // overwrites index, so duplicates select the last one: with items A, B, B and selectedItem
        // B, index ends at 2. A null selectedItem never matches, because item.equals(null) is
        // false.
        for (String item : items) {
            itemList.add(item);
            if (item.equals(selectedItem)) {
                index = position;
            }
            position++;
        }
        // The list is given to the adapter before the adapter is given to the wheel, so the wheel
        // has its rows as soon as it is attached.
        wheelAdapter.setData(itemList);
        wvItems.setAdapter(wheelAdapter);
        wvItems.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, ArrayWheelAdapter<?> adapter, int i) {
                // With showTime 1 the position picks clockStyle directly: 0 gives 1, 2 gives 3,
                // and both 1 and 3 end as 4 because a computed 2 is replaced by 4. Position 4 or
                // higher gives 5 or more, which the handler ignores. In the other branch any
                // showTime other than 1 is treated as a setting-screen pick.
                if (showTime == 1) {//展示首页钟表
                    clockStyle = i + 1;
                    if (clockStyle==2){
                        clockStyle=4;
                    }
                    // In this branch otherStyle is read from storage on each selection, using the
                    // ClockMode key in the Conf store with -1 as the fallback. A stored value
                    // outside 1 to 40 makes clockStyle 4 draw nothing.
                    otherStyle = SpHelper.getInstance(APP.getInstance()).getInt("Conf", "ClockMode", -1);
                } else {
                    // Here the clock always uses the clockStyle 4 family, and the position chooses
                    // the digit set: position 0 gives otherStyle 1 and position 39 gives 40.
                    clockStyle = 4;//选择设置中的钟表
                    otherStyle = i + 1;
                }
            }
        });
        // Preselects the matching item, or the first row when nothing matched. With an empty items
        // array there is no row to select.
        if (index == -1) {
            wvItems.setSelectedPosition(0);
        } else {
            wvItems.setSelectedPosition(index);
        }
        // Stops the tick chain first, so no pending message reaches the handler after the views
        // are nulled. It then drops the view references and resets otherStyle to -1. clockStyle
        // and showTime are left as they are.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.removeCallbacksAndMessages(null);
                ivMinOne=null;
                ivHourOne=null;
                ivHourTwo=null;
                ivMinTwo=null;
                ivSecondOne=null;
                ivSecondTwo=null;
                otherStyle=-1;
            }
        });
        // Performs the same cleanup for closes that are not cancels, such as a direct dismiss. A
        // cancel reaches both listeners, and running the cleanup twice does no harm because each
        // step just sets the same end state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacksAndMessages(null);
                ivMinOne=null;
                ivHourOne=null;
                ivHourTwo=null;
                ivMinTwo=null;
                ivSecondOne=null;
                ivSecondTwo=null;
                otherStyle=-1;
            }
        });
        // OK closes the dialog and reports the wheel's current position and the itemList entry at
        // that position.
        dialog.findViewById(R.id.slOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, OK returns early, so the dialog stays open and the clock keeps
                // ticking. Only close, back or an outside tap will close it then.
                if (onSelectItem == null) {
                    return;
                }
                // Cancelling first stops the clock and clears the views before the callback runs.
                // The wheel itself is still readable, so the position below is taken after the
                // close has started.
                dialog.cancel();
                // The position is read twice from the wheel, and itemList.get needs it to lie within
                // itemList. So items must not be empty if OK is to hand back an item.
                onSelectItem.onSelectItem(wvItems.getSelectedPosition(), itemList.get(wvItems.getSelectedPosition()));
            }
        });
        // Shows the sheet after every listener is set, so no user action can arrive before its
        // handler exists.
        dialog.show();
    }
    /**
     * Picks the digit family the handler draws: 1 to 3 select the default sets, 4 defers to
     * otherStyle, and anything else draws nothing. It is only written by the wheel listener and is
     * never reset on close.
     */
    private static int clockStyle = 0;
    /**
     * The digit set used when clockStyle is 4, valid from 1 to 40. It is set to -1 on every cancel
     * or dismiss, and -1 draws nothing.
     */
    private static int otherStyle=-1;
    /**
     * Copy of the last isVisibility passed to showBottomSelectDialog. Only the value 1 makes the
     * wheel choose clockStyle, and any other value makes it choose otherStyle.
     */
    private static int showTime = 0;

    /**
     * Called once per OK press that has a non-null callback. position is the wheel index, and item
     * is the entry at that index in the list built from the items argument.
     */
    public interface OnSelectItem {
        void onSelectItem(int position, String item);
    }
}
