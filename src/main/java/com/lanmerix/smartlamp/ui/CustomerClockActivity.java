/*
 * Previews a six-digit clock for hours, minutes and seconds built from digit images, and uploads
 * ten such images, one per digit, as framed byte arrays posted on EventBus. A main-thread Handler
 * redraws the clock every second from itemModels, the ten-slot list that also backs the grid. Each
 * slot holds either a cropped photo URI or a built-in drawable from the chosen style. Tapping send
 * starts slot 0 in sendMsg, which encodes the image on a worker thread and posts the frame. Each
 * reply that onEventBus handles starts the next slot. initView must fill itemModels and set the
 * adapter before the redraw, updateItemImage or a send uses them.
 */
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
import java.io.InputStream;
import com.squareup.picasso.Picasso;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.model.ItemModel;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Log;
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.helper.BmpHelper;
import com.lanmerix.smartlamp.helper.CRCHelper;

/**
 * The activity is its own DialogHelper.OnSelectItem, so the bottom style dialog opened from
 * tvClockStyle reports the chosen entry back through onSelectItem. The layout comes from
 * getLayoutId, and the views, listeners, slot list and first clock tick are all set up in
 * initView, both overridden from BaseActivity. initData is left empty. Work started in initView is
 * undone in onDestroy: the EventBus registration is removed there and the Handler's pending tick
 * is dropped, which ends the once-a-second redraw.
 */
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {

    /**
     * Message code for the clock redraw. It is the only what value the Handler acts on.
     * handleMessage re-posts it with a 1000 ms delay after each redraw, so one message keeps the
     * loop alive. onDestroy removes it with removeCallbacksAndMessages(null), and that is what
     * stops the loop. initView sends the first one without delay.
     */
    private static final int MSG_WHAT_UPDATE_TIME = 0x01;


    /**
     * The six digit views come in pairs, tens then units, for hours, minutes and seconds. The
     * redraw writes hourHigh into ivHourOne, hourLow into ivHourTwo, and the same for minutes and
     * seconds. For example, at 09:41:07 the six views show the images for digits 0, 9, 4, 1, 0 and
     * 7 from left field to right field. These fields are used with no null check, so initView
     * assigns them before the first tick is queued.
     */
    private ImageView ivHourOne;
    private ImageView ivHourTwo;
    private ImageView ivMinOne;
    private ImageView ivMinTwo;
    /**
     * The seconds pair changes on every tick, so these two views are the ones redrawn most
     * visibly. They are updated through the same style helper as the other four, so a picked photo
     * for a digit appears here as soon as the seconds reach that digit.
     */
    private ImageView ivSecondOne;
    private ImageView ivSecondTwo;
    /**
     * Shows the label of the chosen style. Its text is passed into the selection dialog as the
     * current value, and onSelectItem replaces it with the tapped entry's text, such as "3-"
     * followed by the style string. Tapping this view is the only way the shown code opens the
     * style dialog.
     */
    private TextView tvClockStyle;
    /**
     * Grid of the ten digit slots, bound to itemModels by the adapter set in initView.
     * updateItemImage and the long-press handler reach that adapter through getAdapter(). Both
     * therefore depend on initView having called setAdapter first, and initView orders its own
     * updateItemImage call after setAdapter for that reason.
     */
    private RecyclerView rvItems;
    private MaterialSpinner spClockStyle;

    /**
     * Current style number, from 1 to 40 when set through the dialog. It chooses the case in the
     * Handler's redraw switch and, through updateItemImage, the built-in drawables written into
     * the slots. A value outside 1 to 40 matches no case in either switch. The digit views then
     * keep their last images and the slots keep their entries, although the grid is still told to
     * refresh. It starts at 1, and initView applies that value to the slots.
     */
    private int clockStyle = 0x01;

    /**
     * One picker is shared by all ten slots. Its activity and permission results reach it through
     * onActivityResult and onRequestPermissionsResult, which forward to it. The callback created
     * at each tap then receives the cropped image and writes it into the slot that was tapped.
     * Cropping is switched on in initView right after the picker is created.
     */
    private ImagePicker imagePicker;

    /*
     * Redraws the six clock digits with the image set of the selected clock style,
     * then schedules the next refresh one second later.
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper the no-argument Handler constructor bound, which is the
        // thread that created the activity instance. Each handled tick posts exactly one delayed
        // successor. So the number of running redraw loops equals the number of first messages
        // sent, and initView sends one. Messages with any other what value do nothing and are not
        // rescheduled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_UPDATE_TIME) {
                // One reading of the time, so all six digits come from the same moment.
                Calendar calendar = Calendar.getInstance();
                // Both hour digits come from this one value. In 24-hour mode, 23 gives digits 2
                // and 3. In 12-hour mode, 11 PM reads as 11 and gives 1 and 1, and midnight reads
                // as 12 and gives 1 and 2.
                int hour;
                // isTimeFor12 is asked on every tick, so a change to the system's 12/24-hour
                // setting shows in the preview within about a second, without reopening the
                // screen.
                if (isTimeFor12()) {
                    // Calendar.HOUR runs 0..11, so in 12-hour mode its 0 (noon and midnight) shows
                    // as 12 and the hour tens digit is only ever 0 or 1.
                    hour = calendar.get(Calendar.HOUR);
                    if (hour == 0) hour = 12;
                } else {
                    // HOUR_OF_DAY runs from 0 to 23. Midnight therefore shows as 00, and the hour
                    // tens digit can reach 2, which setImageXNumber maps to the third slot of the
                    // set.
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                }
                // Minutes and seconds both run from 0 to 59 here, so their tens digit stays in 0
                // to 5 and their units digit in 0 to 9. Slots 6 to 9 appear in the preview only as
                // units digits or, in 24-hour mode, never as an hour tens digit.
                int min = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // Each high digit is value / 10 % 10 and each low digit is value % 10, so every
                // digit is in 0 to 9 and is a valid index into the ten-entry itemModels list. For
                // example, 47 minutes gives 47 / 10 = 4, then 4 % 10 = 4, and 47 % 10 = 7. The
                // extra % 10 changes nothing for values under 100, which covers every field read
                // here.
                int hourHigh = hour / 10 % 10;
                int hourLow = hour % 10;
                int minHigh = min / 10 % 10;
                int minLow = min % 10;
                int secondHigh = second / 10 % 10;
                int secondLow = second % 10;

                //update clock view
                switch (clockStyle) {
                    // Case n calls the style-n helper for all six views in the same order. The
                    // helpers and updateItemImage must agree on which drawable set belongs to each
                    // style number, because the grid shows the set from updateItemImage and the
                    // clock shows the set from these helpers. If one side is changed without the
                    // other, the preview and the slots no longer match.
                    case 1:
                        //style 1
                        setImageOneNumber(ivHourOne, hourHigh);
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
                        // From style 4 on, the cases carry no style comment but follow the same
                        // pattern: six calls to one helper, tens digit before units digit, hours,
                        // then minutes, then seconds.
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
                        // The helper called for style 15 is setImageFiteenNumber, which draws from
                        // the icon_fifteen set. updateItemImage case 15 writes the same set into
                        // the slots.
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
                    // Style 26 draws from the icon_default_two set instead of a set named for its
                    // number, and style 27 below draws from icon_default_three. updateItemImage
                    // makes the same two choices, so renaming either drawable set means changing
                    // both switches.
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
                    // Cases 28 and 29 call helpers that are declared after the style 40 helper,
                    // out of numeric order. The mapping is unaffected: they use the
                    // icon_twenty_eight and icon_twenty_nine sets, as updateItemImage does.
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
                    // Style 38 uses drawables spelled icon_thirty_eigth, and updateItemImage case
                    // 38 uses the same names, so the two stay consistent.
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
                    // Style 40 is the last entry the selection dialog offers. It is position 39 in
                    // that list, and onSelectItem adds 1 to reach this case.
                    case 40:
                        setImageFourtyNumber(ivHourOne, hourHigh);
                        setImageFourtyNumber(ivHourTwo, hourLow);
                        setImageFourtyNumber(ivMinOne, minHigh);
                        setImageFourtyNumber(ivMinTwo, minLow);
                        setImageFourtyNumber(ivSecondOne, secondHigh);
                        setImageFourtyNumber(ivSecondTwo, secondLow);
                        break;
                }
                // Rescheduled after the switch whatever clockStyle is, so an unmatched style still
                // keeps the loop running. The delay counts from this call, after the six views
                // have been updated, so the time between redraws is 1000 ms plus the time the
                // redraw itself took. Every redraw reads the clock afresh, so the displayed time
                // does not carry errors forward from one tick to the next.
                sendEmptyMessageDelayed(MSG_WHAT_UPDATE_TIME, 1000);

            }


        }
    };

    /**
     * Ten slots, one per digit from 0 to 9, filled in initView with titles "0" to "9". The clock
     * helpers, the grid adapter, updateItemImage, the picker callback and the send chain all index
     * this list by digit, so position and digit must stay equal. Its size bounds the send chain:
     * onEventBus and the empty-slot branch of sendMsg both check it before starting the next
     * index.
     */
    private List<ItemModel> itemModels = new ArrayList<>();
    private boolean isSelectFromPhoto = false;

    // Each setImageXNumber helper loads the item's picture URI when present,
    // otherwise it picks the matching built-in drawable by index.
    private void setImageOneNumber(ImageView iv, int im) {
        // im is the digit, and it is also the slot index, so a photo picked for a slot is what the
        // clock shows for that digit. For example, a photo in slot 7 appears in ivMinTwo whenever
        // the minute ends in 7. Only the URI is checked here. A slot cleared by long press has a
        // null URI and falls back to this style's built-in drawable, while the grid shows the add
        // icon for it.
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            // Picasso loads into the view itself and may finish after this method returns, so the
            // photo can appear slightly after the built-in digits are set. The load is requested
            // again on every tick for as long as this digit is on screen.
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        // The drawable suffix is the digit plus one: digit 0 uses icon_one_1 and digit 9 uses
        // icon_one_10. The same plus-one offset holds in every helper and in updateItemImage. A
        // digit outside 0 to 9 cannot reach this switch, because itemModels.get throws first for
        // an index beyond the ten slots.
        switch (im) {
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

    private void setImageTwoNumber(ImageView iv, int im) {
        // Same lookup as the style 1 helper, using the icon_two set. itemModels.get runs before
        // the switch, so the list needs an entry at index im even when only a built-in drawable
        // will be shown.
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageThreeNumber(ImageView iv, int im) {
        // Style 3 helper. Digit d shows icon_three_(d+1) unless slot d holds a photo. Example: at
        // 13:30 the hour tens view gets icon_three_2 and the hour units view gets icon_three_4.
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageFourNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageFiveNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageSixNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageSevenNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageEightNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageNineNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageTenNumber(ImageView iv, int im) {
        // Style 10 helper with the icon_ten set. The blank line inside its digit 8 case does not
        // change the mapping: digit 8 still shows icon_ten_9.
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageElevenNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageTwelveNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageThirteenNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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

    private void setImageFourteenNumber(ImageView iv, int im) {
        ItemModel itemModel = itemModels.get(im);
        if (itemModel.getValueUri() != null) {
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            return;
        }
        switch (im) {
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
     * Style 15 helper. It uses if and else instead of an early return but behaves the same way: a
     * slot URI wins, otherwise digit d shows icon_fifteen_(d+1). The parameter position is the
     * digit, not a grid position, even though the two are numerically equal here.
     */
    private void setImageFiteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    /**
     * Style 16 helper with the icon_sixteen set. The helpers from style 15 to style 27 share this
     * if/else form. For any digit, the result is the same as in the early-return helpers.
     */
    private void setImageSixteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    private void setImageSeventeenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    private void setImageEighteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    private void setImageNineteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    /**
     * Style 20 helper, drawing from the icon_twenty set. updateItemImage case 20 writes the same
     * ten drawables, so the grid and the clock agree for this style.
     */
    private void setImageTweentyNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    /**
     * Style 21 helper with the icon_twenty_one set. A photo in the slot still overrides the
     * built-in drawable, exactly as for the lower styles.
     */
    private void setImageTweentyOneNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    private void setImageTweentyTwoNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {

            switch (position) {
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
    }

    private void setImageTweentyThreeNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {

            switch (position) {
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
    }

    private void setImageTweentyFourNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    private void setImageTweentyFiveNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    /**
     * Style 26 helper. It draws from icon_default_two rather than a set named for 26.
     * updateItemImage pairs style 26 with the same set, so the clock preview and the grid show
     * matching images.
     */
    private void setImageTweentySixNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }

    /**
     * Style 27 helper, drawing from icon_default_three. It is the second style whose set is not
     * named after its number. updateItemImage case 27 uses the same set.
     */
    private void setImageTweentySevenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            switch (position) {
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
    }


    /**
     * Style 30 helper. From here on, the helpers return right after starting the Picasso load
     * instead of using else. As before, a non-null URI skips the built-in drawable entirely.
     */
    private void setImageThirtyNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyOneNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyTwoNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyThreeNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyFourNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyFiveNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtySixNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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


    private void setImageThirtySevenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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
     * Style 38 helper, backed by the icon_thirty_eigth drawables. updateItemImage case 38 refers
     * to the same names, so both must be kept in step if those resources are renamed.
     */
    private void setImageThirtyEightNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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

    private void setImageThirtyNineNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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
     * Style 40 helper with the icon_fourty set. Forty is the highest style the dialog offers, so
     * no helper is reached for larger numbers.
     */
    private void setImageFourtyNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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
     * Style 28 helper, declared after the style 40 one. Declaration order does not matter: redraw
     * case 28 calls it, and updateItemImage case 28 writes the same icon_twenty_eight set.
     */
    private void setImageTweentyEightNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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
     * Style 29 helper with the icon_twenty_nine set, called from redraw case 29. It follows the
     * same early-return form as the helpers for styles 30 to 40.
     */
    private void setImageTweentyNineNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if(itemModel.getValueUri() != null){
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            return;
        }
        switch (position) {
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





    // Switches the ten item icons to the chosen built-in image set, drops any custom image and redraws the list.
    private void updateItemImage(int style) {
        // Every case writes indices 0 to 9 through get(), so itemModels must already hold at least
        // ten entries. With fewer, the first get past the end throws IndexOutOfBoundsException
        // after the earlier items have already been changed, and the redraw below never runs.
        // Entries from index 10 on are never touched. Index i gets the drawable ending in i + 1;
        // for example, style 3 puts icon_three_5 on index 4.
        switch (style) {
            // Each case works in pairs of calls per slot: set the style's drawable, then clear the
            // URI. The clear is what makes the new style visible, because convert and the clock
            // helpers both prefer a non-null URI. Without it, a photo left in a slot would keep
            // hiding the built-in image.
            case 1:
                itemModels.get(0).setResId(R.drawable.icon_one_1);
                // Clearing the URI means that applying any style discards every photo the user
                // picked. For example, a photo in slot 3 is gone once style 5 is chosen, and slot
                // 3 shows icon_five_4 from then on.
                itemModels.get(0).setValueUri(null);
                // The resId written here is also what sendMsg reads for a slot without a photo, so
                // the style applied last decides which built-in images a send uploads. A slot
                // cleared by long press gets a drawable again the next time a style is applied.
                itemModels.get(1).setResId(R.drawable.icon_one_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_one_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_one_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_one_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_one_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_one_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_one_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_one_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_one_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 2:
                itemModels.get(0).setResId(R.drawable.icon_two_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_two_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_two_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_two_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_two_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_two_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_two_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_two_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_two_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_two_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 3:
                itemModels.get(0).setResId(R.drawable.icon_three_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_three_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_three_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_three_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_three_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_three_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_three_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_three_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_three_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_three_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 4:
                itemModels.get(0).setResId(R.drawable.icon_four_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_four_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_four_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_four_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_four_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_four_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_four_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_four_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_four_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_four_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 5:
                itemModels.get(0).setResId(R.drawable.icon_five_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_five_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_five_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_five_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_five_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_five_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_five_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_five_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_five_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_five_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 6:
                itemModels.get(0).setResId(R.drawable.icon_six_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_six_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_six_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_six_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_six_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_six_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_six_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_six_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_six_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_six_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 7:
                itemModels.get(0).setResId(R.drawable.icon_seven_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_seven_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_seven_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_seven_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_seven_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_seven_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_seven_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_seven_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_seven_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_seven_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 8:
                itemModels.get(0).setResId(R.drawable.icon_eight_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_eight_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_eight_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_eight_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_eight_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_eight_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_eight_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_eight_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_eight_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_eight_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 9:
                itemModels.get(0).setResId(R.drawable.icon_nine_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_nine_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_nine_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_nine_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_nine_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_nine_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_nine_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_nine_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_nine_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_nine_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 10:
                itemModels.get(0).setResId(R.drawable.icon_ten_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_ten_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_ten_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_ten_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_ten_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_ten_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_ten_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_ten_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_ten_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_ten_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 11:
                itemModels.get(0).setResId(R.drawable.icon_eleven_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_eleven_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_eleven_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_eleven_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_eleven_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_eleven_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_eleven_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_eleven_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_eleven_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_eleven_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 12:
                itemModels.get(0).setResId(R.drawable.icon_twelve_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twelve_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twelve_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twelve_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twelve_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twelve_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twelve_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twelve_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twelve_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twelve_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 13:
                itemModels.get(0).setResId(R.drawable.icon_thirteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 14:
                itemModels.get(0).setResId(R.drawable.icon_fourteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_fourteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_fourteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_fourteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_fourteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_fourteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_fourteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_fourteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_fourteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_fourteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 15:
                itemModels.get(0).setResId(R.drawable.icon_fifteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_fifteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_fifteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_fifteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_fifteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_fifteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_fifteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_fifteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_fifteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_fifteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 16:
                itemModels.get(0).setResId(R.drawable.icon_sixteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_sixteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_sixteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_sixteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_sixteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_sixteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_sixteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_sixteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_sixteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_sixteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 17:
                itemModels.get(0).setResId(R.drawable.icon_seventeen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_seventeen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_seventeen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_seventeen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_seventeen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_seventeen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_seventeen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_seventeen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_seventeen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_seventeen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 18:
                itemModels.get(0).setResId(R.drawable.icon_eighteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_eighteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_eighteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_eighteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_eighteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_eighteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_eighteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_eighteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_eighteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_eighteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 19:
                itemModels.get(0).setResId(R.drawable.icon_nineteen_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_nineteen_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_nineteen_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_nineteen_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_nineteen_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_nineteen_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_nineteen_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_nineteen_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_nineteen_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_nineteen_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 20:
                itemModels.get(0).setResId(R.drawable.icon_twenty_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 21:
                itemModels.get(0).setResId(R.drawable.icon_twenty_one_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_one_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_one_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_one_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_one_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_one_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_one_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_one_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_one_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_one_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 22:
                itemModels.get(0).setResId(R.drawable.icon_twenty_two_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_two_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_two_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_two_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_two_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_two_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_two_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_two_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_two_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_two_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 23:
                itemModels.get(0).setResId(R.drawable.icon_twenty_three_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_three_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_three_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_three_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_three_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_three_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_three_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_three_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_three_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_three_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 24:
                itemModels.get(0).setResId(R.drawable.icon_twenty_four_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_four_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_four_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_four_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_four_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_four_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_four_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_four_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_four_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_four_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 25:
                itemModels.get(0).setResId(R.drawable.icon_twenty_five_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_five_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_five_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_five_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_five_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_five_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_five_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_five_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_five_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_five_10);
                itemModels.get(9).setValueUri(null);
                break;
            // Style 26 assigns the icon_default_two set, and case 27 below assigns
            // icon_default_three, matching the clock helpers for those two styles.
            case 26:
                itemModels.get(0).setResId(R.drawable.icon_default_two_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_default_two_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_default_two_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_default_two_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_default_two_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_default_two_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_default_two_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_default_two_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_default_two_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_default_two_10);
                itemModels.get(9).setValueUri(null);
                break;
            // Style 27 writes icon_default_three into all ten slots. Index 0 gets
            // icon_default_three_1 and index 9 gets icon_default_three_10.
            case 27:
                itemModels.get(0).setResId(R.drawable.icon_default_three_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_default_three_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_default_three_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_default_three_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_default_three_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_default_three_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_default_three_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_default_three_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_default_three_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_default_three_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 28:
                itemModels.get(0).setResId(R.drawable.icon_twenty_eight_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_eight_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_eight_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_eight_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_eight_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_eight_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_eight_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_eight_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_eight_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_eight_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 29:
                itemModels.get(0).setResId(R.drawable.icon_twenty_nine_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_twenty_nine_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_twenty_nine_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_twenty_nine_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_twenty_nine_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_twenty_nine_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_twenty_nine_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_twenty_nine_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_twenty_nine_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_twenty_nine_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 30:
                itemModels.get(0).setResId(R.drawable.icon_thirty_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 31:
                itemModels.get(0).setResId(R.drawable.icon_thirty_one_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_one_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_one_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_one_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_one_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_one_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_one_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_one_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_one_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_one_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 32:
                itemModels.get(0).setResId(R.drawable.icon_thirty_two_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_two_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_two_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_two_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_two_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_two_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_two_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_two_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_two_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_two_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 33:
                itemModels.get(0).setResId(R.drawable.icon_thirty_three_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_three_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_three_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_three_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_three_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_three_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_three_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_three_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_three_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_three_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 34:
                itemModels.get(0).setResId(R.drawable.icon_thirty_four_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_four_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_four_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_four_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_four_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_four_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_four_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_four_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_four_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_four_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 35:
                itemModels.get(0).setResId(R.drawable.icon_thirty_five_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_five_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_five_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_five_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_five_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_five_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_five_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_five_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_five_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_five_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 36:
                itemModels.get(0).setResId(R.drawable.icon_thirty_six_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_six_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_six_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_six_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_six_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_six_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_six_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_six_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_six_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_six_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 37:
                itemModels.get(0).setResId(R.drawable.icon_thirty_seven_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_seven_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_seven_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_seven_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_seven_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_seven_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_seven_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_seven_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_seven_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_seven_10);
                itemModels.get(9).setValueUri(null);
                break;
            // Style 38 uses the icon_thirty_eigth drawables, spelled the same as in its clock
            // helper.
            case 38:
                itemModels.get(0).setResId(R.drawable.icon_thirty_eigth_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_eigth_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_eigth_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_eigth_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_eigth_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_eigth_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_eigth_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_eigth_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_eigth_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_eigth_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 39:
                itemModels.get(0).setResId(R.drawable.icon_thirty_nine_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_thirty_nine_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_thirty_nine_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_thirty_nine_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_thirty_nine_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_thirty_nine_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_thirty_nine_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_thirty_nine_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_thirty_nine_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_thirty_nine_10);
                itemModels.get(9).setValueUri(null);
                break;
            case 40:
                itemModels.get(0).setResId(R.drawable.icon_fourty_1);
                itemModels.get(0).setValueUri(null);
                itemModels.get(1).setResId(R.drawable.icon_fourty_2);
                itemModels.get(1).setValueUri(null);
                itemModels.get(2).setResId(R.drawable.icon_fourty_3);
                itemModels.get(2).setValueUri(null);
                itemModels.get(3).setResId(R.drawable.icon_fourty_4);
                itemModels.get(3).setValueUri(null);
                itemModels.get(4).setResId(R.drawable.icon_fourty_5);
                itemModels.get(4).setValueUri(null);
                itemModels.get(5).setResId(R.drawable.icon_fourty_6);
                itemModels.get(5).setValueUri(null);
                itemModels.get(6).setResId(R.drawable.icon_fourty_7);
                itemModels.get(6).setValueUri(null);
                itemModels.get(7).setResId(R.drawable.icon_fourty_8);
                itemModels.get(7).setValueUri(null);
                itemModels.get(8).setResId(R.drawable.icon_fourty_9);
                itemModels.get(8).setValueUri(null);
                itemModels.get(9).setResId(R.drawable.icon_fourty_10);
                itemModels.get(9).setValueUri(null);
                break;
            // Any style outside 1 to 40 lands here and leaves every slot as it was, photos
            // included. The grid is still refreshed by the call after the switch.
            default:
                break;
        }
        // notifyDataSetChanged rebinds every visible slot, so convert runs again and shows the new
        // resId now that the URI is null. getAdapter() returns null until initView has set the
        // adapter, which is why initView calls this method only after setAdapter.
        rvItems.getAdapter().notifyDataSetChanged();
    }


    /**
     * super.onDestroy runs first, followed by three cleanups. Unregistering stops onEventBus from
     * being called on a finished activity. Removing the Handler's messages ends the redraw loop
     * and drops the queued tick that refers to the Handler and, through it, the activity. Hiding
     * the loading dialog closes a send dialog that may still be on screen. Threads already started
     * by sendMsg are separate and are not touched here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded the same way as the registration in initView, so unregister is only called for a
        // subscriber that EventBus reports as registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Passing null removes every pending callback and message of this Handler, not only
        // MSG_WHAT_UPDATE_TIME, so no further redraw runs after this point.
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
    }

    /**
     * Delivered on the main thread, so the toasts, the dialog and the next sendMsg call need no
     * runOnUiThread here. Type 2 carries a byte[] reply and type 5 means the connection dropped.
     * Other types are ignored, including the type 1 frames that sendMsg posts, which reach this
     * subscriber as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {

        // Only replies are parsed. Each reply either advances the send chain by one slot or ends
        // it.
        if (eventMessage.getType() == 2) {

            // The cast assumes every type 2 message carries a byte[]. Any other payload would
            // throw ClassCastException here on the main thread.
            byte[] message = (byte[]) eventMessage.getMessage();
            // imgsetsuccess is a format string. The number filled in is the 1-based slot number,
            // so the ack for slot 0 shows 1 and the ack for the last slot shows 10.
            String imgsetsuccess = getResources().getString(R.string.imgsetsuccess);

            // Replies 0xE0..0xE9 acknowledge image slots 0..9; on success the next slot is sent
            if (message.length == 7) {
                // Masking with 0xFF turns each signed byte into 0 to 255 so it can be compared
                // with 0xE0 to 0xE9. Without the mask, 0xE0 would read as -32 and no branch would
                // match.
                int first = message[0] & 0xFF;
                int second = message[1] & 0xFF;
                // Both header bytes must carry the same slot code. A reply whose two bytes differ,
                // such as 0xE0 followed by 0xE1, matches no branch and is dropped, and the chain
                // then waits for another reply or a disconnect.
                if (first == 0xE0 && second == 0xE0) {
                    // Only a third byte of exactly 1 counts as success. Any other value stops the
                    // chain, clears the sending flag and closes the dialog.
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 1));

                        // The size check bounds the chain by the list. With the ten entries from
                        // initView it always passes, and sendMsg(itemModels.get(1), 1) starts
                        // another worker thread. The next reply arrives as a separate event, so
                        // the chain moves forward one acknowledgement at a time instead of
                        // looping.
                        if (itemModels.size() > 1) {
                            sendMsg(itemModels.get(1), 1);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        // Resets the flag that the send button set to true. Together with the
                        // toast and hiding the dialog, it ends the chain at the first failed slot,
                        // and later slots are not attempted.
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        showToast(getString(R.string.setfailer));
                        hideLoadingDialog();
                    }
                } else if (first == 0xE1 && second == 0xE1) {
                    // Same success and failure handling as for slot 0, one position later. Success
                    // reports slot 2 and starts index 2, and failure stops the chain.
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 2));
                        if (itemModels.size() > 2) {
                            sendMsg(itemModels.get(2), 2);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));

                    }
                } else if (first == 0xE2 && second == 0xE2) {
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 3));
                        if (itemModels.size() > 3) {
                            sendMsg(itemModels.get(3), 3);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE3 && second == 0xE3) {

                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 4));
                        if (itemModels.size() > 4) {
                            sendMsg(itemModels.get(4), 4);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE4 && second == 0xE4) {

                    // The pattern repeats for each reply code. For header byte 0xE0 + k, a success
                    // toast shows k + 1 and the next send uses index k + 1. So 0xE4 reports 5 and
                    // starts itemModels.get(5).
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 5));
                        if (itemModels.size() > 5) {
                            sendMsg(itemModels.get(5), 5);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }

                } else if (first == 0xE5 && second == 0xE5) {

                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 6));
                        if (itemModels.size() > 6) {
                            sendMsg(itemModels.get(6), 6);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE6 && second == 0xE6) {

                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 7));
                        if (itemModels.size() > 7) {
                            sendMsg(itemModels.get(7), 7);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE7 && second == 0xE7) {
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 8));
                        // 0xE7 is the ack for index 7. On success it starts index 8, the
                        // second-to-last slot, and leaves index 9 to be started by the 0xE8 ack.
                        if (itemModels.size() > 8) {
                            sendMsg(itemModels.get(8), 8);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE8 && second == 0xE8) {
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 9));
                        if (itemModels.size() > 9) {
                            sendMsg(itemModels.get(9), 9);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }

                } else if (first == 0xE9 && second == 0xE9) {
                    // Index 9 is the last slot, so the sending flag is reset before the result is
                    // even checked. Success and failure both end the chain here, and no further
                    // sendMsg is started.
                    SocketHelper.getInstance().updateSendImgStatus(false);
                    if (message[2] == 1) {
                        hideLoadingDialog();
                        showToast(String.format(imgsetsuccess, 10));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                }
            }

        } else if (eventMessage.getType() == 5) {

            // A disconnect ends any send in progress, so the dialog is closed and the sending flag
            // cleared instead of waiting for an ack that will not come.
            SocketHelper.getInstance().updateSendImgStatus(false);
            // Closing the dialog here matters because no acknowledgement will follow a disconnect.
            // Without it, the dialog would stay up until onDestroy.
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
        }
    }

    /**
     * Builds the whole screen. It keeps the display on, registers for events, binds the clock
     * views, fills the ten slots, sets up the grid and its listeners, wires the send and style
     * buttons, starts the clock tick and applies the starting style. The order of the last steps
     * matters: the slots and the adapter must exist before updateItemImage or the first tick uses
     * them.
     */
    @Override
    protected void initView() {
        // FLAG_KEEP_SCREEN_ON holds the display awake while this window is visible, so the seconds
        // preview and a long send stay on screen without the display timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering before any send can start ensures that the replies and disconnect events
        // driving the chain reach onEventBus. The isRegistered guard stops a second registration
        // if this method ever runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Views are looked up before the first tick is queued at the end of this method. The
        // redraw writes into these fields without null checks.
        ivHourOne = findViewById(R.id.ivHourOne);
        ivHourTwo = findViewById(R.id.ivHourTwo);
        tvClockStyle = findViewById(R.id.tvClockStyle);
        ivMinOne = findViewById(R.id.ivMinOne);
        ivMinTwo = findViewById(R.id.ivMinTwo);
        ivSecondOne = findViewById(R.id.ivSecondOne);
        ivSecondTwo = findViewById(R.id.ivSecondTwo);


        // Cropping is on, so after a pick the library runs the crop step set up in cropConfig and
        // reports the result through onCropImage. onPickImage is left empty, so an uncropped pick
        // never changes a slot.
        imagePicker = new ImagePicker();
        imagePicker.setCropImage(true);
        // finish ends the activity, which leads to onDestroy and its cleanup of the tick, the
        // EventBus registration and the dialog.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Ten slots titled "0" to "9" in digit order. Every other part of the class treats
        // position as digit, so this order and count must not change: the redraw and
        // updateItemImage both index up to 9. No slot has an image yet; updateItemImage at the end
        // of this method assigns the built-in drawables.
        itemModels.add(new ItemModel("0", ""));
        itemModels.add(new ItemModel("1", ""));
        itemModels.add(new ItemModel("2", ""));
        itemModels.add(new ItemModel("3", ""));
        itemModels.add(new ItemModel("4", ""));
        itemModels.add(new ItemModel("5", ""));
        itemModels.add(new ItemModel("6", ""));
        itemModels.add(new ItemModel("7", ""));
        itemModels.add(new ItemModel("8", ""));
        itemModels.add(new ItemModel("9", ""));
        rvItems = findViewById(R.id.rvItems);
        // Five columns, so the ten slots form two rows, digits 0 to 4 on top and 5 to 9 below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvItems.setLayoutManager(gridLayoutManager);
        rvItems.setItemAnimator(new DefaultItemAnimator());

        rvItems.setAdapter(new CommonAdapter<ItemModel>(itemModels, this, R.layout.item) {


            // Chooses one image per slot in priority order: a picked photo URI, then a built-in
            // resId, then the add icon when the slot has neither. A slot cleared by long press
            // therefore shows the add icon until a style is applied again.
            @Override
            protected void convert(final BaseViewHolder holder, ItemModel itemModel, int position) {


                TextView tvTitle = holder.findView(R.id.tvTitle);
                ImageView ivImg = holder.findView(R.id.ivImg);
                tvTitle.setText(itemModel.getTitle());

                // The same URI-first rule as the clock helpers, so a picked photo shows in both
                // the grid and the preview clock.
                if (itemModel.getValueUri() != null) {
                    Picasso.get().load(itemModel.getValueUri()).into(ivImg);
                } else if (itemModel.getResId() != 0) {
                    ivImg.setImageResource(itemModel.getResId());
                } else {
                    // resId 0 means the slot has no image at all. sendMsg treats the same state as
                    // a slot to skip.
                    ivImg.setImageResource(R.mipmap.add);
                }

            }

            // pos is captured by both listeners and used directly as the itemModels index. The tap
            // listener picks an image for that slot, and the long-press listener clears it.
            @Override
            public void setListener(final BaseViewHolder holder, int viewType, final int pos) {

                holder.findView(R.id.sl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new callback is created on each tap, so onCropImage writes into the
                        // slot whose view was tapped, even if another slot was tapped earlier.
                        imagePicker.startChooser(mActivity, new ImagePicker.Callback() {

                            // Nothing happens on the raw pick. With cropping on, only the cropped
                            // result in onCropImage changes a slot.
                            @Override
                            public void onPickImage(Uri imageUri) {

                            }

                            @Override
                            public void onCropImage(Uri imageUri) {

                                // Stores the cropped image's URI. From now on convert, the clock
                                // helper for this digit and sendMsg all use the photo instead of
                                // the built-in drawable. notifyItemChanged redraws just this slot.
                                // The clock picks up the photo on its next tick.
                                itemModels.get(pos).setValueUri(imageUri);
                                notifyItemChanged(pos);
                                isSelectFromPhoto = true;
                            }

                            @Override
                            public void cropConfig(CropImage.ActivityBuilder builder) {
                                super.cropConfig(builder);
                                // The crop box is locked to 9:16, and the result is resized to
                                // exactly 135 by 240 pixels. Since 135 / 240 = 0.5625 = 9 / 16,
                                // the box and the output size agree and the exact resize does not
                                // change the proportions. Guidelines are shown, and multi-touch
                                // and auto zoom are off.
                                builder.setMultiTouchEnabled(false)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                                        .setRequestedSize(135, 240, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                                        .setAutoZoomEnabled(false)
                                        .setAspectRatio(9, 16);
                            }

                            // Left empty: on a refused permission, no slot changes and no message
                            // is shown.
                            @Override
                            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

                            }
                        });
                    }
                });


                // After confirmation, the slot loses both its URI and its resId. convert then
                // shows the add icon and sendMsg skips the slot without sending. The clock preview
                // for that digit falls back to the style's built-in drawable, because the helpers
                // check only the URI. Returning true consumes the long press, so the tap listener
                // does not also open the picker.
                holder.findView(R.id.sl).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle(R.string.tip)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both fields are cleared. Clearing only the URI would
                                        // leave the style drawable in place, and the slot would
                                        // still be sent.
                                        itemModels.get(pos).setValueUri(null);
                                        itemModels.get(pos).setResId(0);
                                        rvItems.getAdapter().notifyItemChanged(pos);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).create().show();
                        return true;
                    }
                });
            }
        });

        findViewById(R.id.slSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays up across the whole chain. It is closed by the final ack, a
                // failed ack, a photo that cannot be read, a disconnect or onDestroy.
                showLoadingDialog(getString(R.string.sending));
                // Only slot 0 is started here. Each later slot is started either by onEventBus
                // when the previous slot's ack arrives, or directly by sendMsg when a slot has
                // nothing to send.
                sendMsg(itemModels.get(0), 0);
                // The flag is set after sendMsg has started its thread. Every reset from that
                // thread goes through runOnUiThread, though, which queues behind this click
                // handler on the main thread. So the flag is true before any reset can run.
                SocketHelper.getInstance().updateSendImgStatus(true);
            }
        });
        tvClockStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers forty entries labelled "1-" to "40-" followed by the style string. The
                // zero-based position of the tapped entry comes back through onSelectItem, which
                // adds 1 to get the style number. The current label is passed in as the selected
                // value.
                DialogHelper.showBottomSelectDialog(mActivity, getString(R.string.select_clock_mode), tvClockStyle.getText().toString(), CustomerClockActivity.this, 2, "1-" + getString(R.string.style)
                        , "2-" + getString(R.string.style)
                        , "3-" + getString(R.string.style)
                        , "4-" + getString(R.string.style)
                        , "5-" + getString(R.string.style)
                        , "6-" + getString(R.string.style)
                        , "7-" + getString(R.string.style)
                        , "8-" + getString(R.string.style)
                        , "9-" + getString(R.string.style)
                        , "10-" + getString(R.string.style)
                        , "11-" + getString(R.string.style)
                        , "12-" + getString(R.string.style)
                        , "13-" + getString(R.string.style)
                        , "14-" + getString(R.string.style)
                        , "15-" + getString(R.string.style)
                        , "16-" + getString(R.string.style)
                        , "17-" + getString(R.string.style)
                        , "18-" + getString(R.string.style)
                        , "19-" + getString(R.string.style)
                        , "20-" + getString(R.string.style)
                        , "21-" + getString(R.string.style)
                        , "22-" + getString(R.string.style)
                        , "23-" + getString(R.string.style)
                        , "24-" + getString(R.string.style)
                        , "25-" + getString(R.string.style)
                        , "26-" + getString(R.string.style)
                        , "27-" + getString(R.string.style)
                        , "28-" + getString(R.string.style)
                        , "29-" + getString(R.string.style)
                        , "30-" + getString(R.string.style)
                        , "31-" + getString(R.string.style)
                        , "32-" + getString(R.string.style)
                        , "33-" + getString(R.string.style)
                        , "34-" + getString(R.string.style)
                        , "35-" + getString(R.string.style)
                        , "36-" + getString(R.string.style)
                        , "37-" + getString(R.string.style)
                        , "38-" + getString(R.string.style)
                        , "39-" + getString(R.string.style)
                        , "40-" + getString(R.string.style));
            }
        });
        // The message goes through the Handler's queue, so the first redraw runs after this method
        // finishes. By then itemModels holds its ten entries and the digit views are bound.
        mHandler.sendEmptyMessage(MSG_WHAT_UPDATE_TIME);
        // Applies the starting style to the slots so each one has a built-in drawable before the
        // first send. It must come after setAdapter, because updateItemImage ends with
        // getAdapter().notifyDataSetChanged().
        updateItemImage(clockStyle);
    }




    /**
     * Encodes one slot and posts it as a type 1 EventMessage from a new background thread, keeping
     * bitmap decoding and copying off the main thread. Nothing here waits for the transfer. The
     * reply arrives in onEventBus, which calls this method for the next index. index must be 0 to
     * 9 for the header switch to set the two leading bytes; any other value leaves them 0.
     */
    private void sendMsg(final ItemModel itemModel, final int index) {
        // Each call starts a new thread, including the call made for an empty slot. A run of empty
        // slots therefore produces a series of short-lived threads rather than a loop inside one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null slot ends this thread without posting a frame, touching the dialog or
                // resetting the sending flag.
                if (itemModel == null)
                    return;
                // Three cases in the same priority as convert: a picked photo, then a built-in
                // drawable, then an empty slot that is skipped.
                if (itemModel.getValueUri() != null) {
                    try {
                        // The URI comes from the picker's crop result and is opened through the
                        // ContentResolver. A source that cannot be opened throws here and is
                        // handled by the catch below.
                        InputStream in = mActivity.getContentResolver().openInputStream(itemModel.getValueUri());
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // Converts to a mutable RGB_565 copy before the byte conversion. If
                        // decodeStream returns null, this throws, and the catch below ends the
                        // send as failed.
                        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                        // The device version chooses between two frame formats.
                        // APP.DEVICE_TYPE_JPG gets a length-prefixed frame of variable size. Every
                        // other version gets a fixed-size frame ending in a CRC.
                        if (APP.getInstance().getDeviceVersion() == APP.DEVICE_TYPE_JPG) {
                            byte[] bytes = BmpHelper.getBitmapBytes(bitmap);
                            Log.d("RGB", "run: "+bytes.length);
                            // The frame is 6 bytes longer than the image data: two header bytes
                            // for the slot, two length bytes, the image data from offset 4, then
                            // CR LF. For example, 5000 image bytes give a 5006-byte frame, with
                            // data at 4 to 5003, 0x0D at 5004 and 0x0A at 5005.
                            byte[] b = new byte[bytes.length+6];
                            // Both header bytes hold 0xE0 + index, and onEventBus matches replies
                            // on that same pair. For example, index 4 writes 0xE4, 0xE4, and a
                            // reply starting 0xE4, 0xE4 leads to the send for index 5.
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
                            // Only the first two bytes returned by CRCHelper.revert for the data
                            // length are copied, into offsets 2 and 3.
                            byte[] tem = CRCHelper.revert(bytes.length);//长度
                            b[2] = tem[0];
                            b[3] = tem[1];
                            for (int j = 0; j < bytes.length; j++) {
                                b[j+4] = bytes[j];
                            }
                            // CR LF goes into the last two positions, whatever the data length.
                            b[b.length-2] = 0x0D;
                            b[b.length-1] = 0x0A;
                            // The post hands the frame to whichever subscriber handles type 1;
                            // this activity's own onEventBus ignores that type. No reply is
                            // awaited here, because the next step comes from the reply event.
                            EventMessage message = new EventMessage(1, b);
                            EventBus.getDefault().post(message);
                        } else {
                            // Used for every device version other than APP.DEVICE_TYPE_JPG. Unlike
                            // the other format, no length field is written, since the frame size
                            // is fixed.
                            byte[] data = BmpHelper.getBmpRGGBytes(bitmap);
                            // Fixed 64806-byte frame: 2 header bytes, 64800 data bytes at
                            // 2..64801, 2 CRC bytes, then CR LF. Shorter data leaves zeros before
                            // the CRC. Longer data throws ArrayIndexOutOfBoundsException, which
                            // the catch below reports as a failed send.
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
                            // The data is copied from offset 2, directly after the two header
                            // bytes.
                            for (int i = 0; i < data.length; i++) {
                                b[i + 2] = data[i];
                            }
                            // crc16 receives the whole array while bytes 64802 to 64805 are still
                            // zero. Its first two result bytes then go into 64802 and 64803, and
                            // CR LF follows in the last two bytes.
                            byte[] crcByte = CRCHelper.crc16(b);
                            b[64802] = crcByte[0];//校验码
                            b[64803] = crcByte[1];//校验码
                            b[64804] = 0x0D;
                            b[64805] = 0x0A;
                            EventMessage message = new EventMessage(1, b);
                            EventBus.getDefault().post(message);
                        }
                    } catch (Exception e) {
                        // Any failure while reading, decoding, converting or framing the photo
                        // ends the chain. The dialog closes, the sending flag is reset and a
                        // failure toast appears. These calls are moved to the main thread through
                        // runOnUiThread, because this code runs on the worker.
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
                }else if (itemModel.getResId() != 0){
                    // Built-in slot: the drawable at the stored resId is decoded through
                    // decodeResource. It then goes through the same RGB_565 copy and the same two
                    // frame formats as a photo.
                    Bitmap bitmap = decodeResource(getResources(), itemModel.getResId());
                    // The RGB_565 copy happens before either encoder for photo and built-in slots
                    // alike, so getBitmapBytes and getBmpRGGBytes always receive a mutable RGB_565
                    // bitmap.
                    bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    // The device check is repeated here, so photo and built-in slots in one send
                    // use the same frame format as long as the device version does not change
                    // during the send.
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
                        // Same fixed 64806-byte layout as the photo branch: header at 0 and 1,
                        // data from 2, CRC bytes at 64802 and 64803, and CR LF at the end.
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
                        // As in the photo branch, the checksum is taken while its own two
                        // positions and the CR LF positions are still zero.
                        byte[] crcByte = CRCHelper.crc16(b);
                        b[64802] = crcByte[0];//校验码
                        b[64803] = crcByte[1];//校验码
                        b[64804] = 0x0D;
                        b[64805] = 0x0A;
                        EventMessage message = new EventMessage(1, b);
                        EventBus.getDefault().post(message);
                    }

                } else {
                    // Empty slot, with no photo and resId 0, as left by a long-press clear.
                    // Nothing is sent and no reply is expected. If this is the last slot, the
                    // chain ends here without a success toast. Otherwise the next slot starts at
                    // once. For example, with slots 3 and 4 cleared, the ack for slot 2 starts
                    // index 3, which starts index 4, which starts index 5, which then waits for
                    // its ack.
                    if (index + 1 >= itemModels.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SocketHelper.getInstance().updateSendImgStatus(false);
                            }
                        });
                    } else {
                        // Called from the worker thread, this starts a separate worker rather than
                        // going deeper on the current stack. The list's size is read again each
                        // time.
                        sendMsg(itemModels.get(index + 1), index + 1);
                    }
                }
            }
        }).start();
    }


    /**
     * Passes every result on to the picker after super has run. That way the chooser and crop
     * screens can deliver their output to the pending callback, which ends in onCropImage for the
     * tapped slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Forwards permission results to the picker after super, so a request made by startChooser can
     * continue, or end in onPermissionDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * BaseActivity uses this layout for the screen. It must contain every view id looked up in
     * initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_clock;
    }

    /**
     * Thin wrapper over BitmapFactory.decodeResource, used by sendMsg for built-in slots on the
     * worker thread. The decoder may scale the bitmap to the screen density, so its pixel size can
     * differ from that of the drawable file.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    //默认12/24hr
    private boolean isTimeFor12() {
        // A missing setting follows the locale's default format.
        return !DateFormat.is24HourFormat(this);
    }

    /**
     * Called by the style dialog with the zero-based position of the chosen entry and its label.
     * Position 0, the "1-" entry, gives style 1, and position 39 gives style 40. The new style
     * rewrites all ten slots through updateItemImage, dropping any picked photos, and the next
     * tick redraws the clock in it.
     */
    @Override
    public void onSelectItem(int index, String content) {
        // Adding 1 turns the zero-based list position into the 1-based style number used by both
        // switches.
        clockStyle = 1 + index;
        isSelectFromPhoto = false;
        // Runs before the label changes, so the slots and grid are already in the new style when
        // the label shows it.
        updateItemImage(clockStyle);
        tvClockStyle.setText(content);
        // The style number is saved under the key ClockMode in the Conf group through SpHelper.
        SpHelper.getInstance(mActivity).setInt("Conf", "ClockMode", clockStyle);
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }
}
