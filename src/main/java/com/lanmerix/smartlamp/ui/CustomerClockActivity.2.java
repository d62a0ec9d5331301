package com.lanmerix.smartlamp.ui;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.DialogHelper;
import com.lanmerix.smartlamp.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fourteen per-position image helpers that share one item list. Each helper differs only in
 * which built-in drawable family it falls back to.
 */
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {

    /**
     * The list starts empty, so every helper throws IndexOutOfBoundsException until at least im +
     * 1 items exist. Entry i serves index i in all fourteen helpers, so one custom URI replaces
     * that index in every family at once.
     */
    private List<ItemModel> itemModels = new ArrayList<>();
    private boolean isSelectFromPhoto = false;

    // Each setImageXNumber helper loads the item's picture URI when present,
    // otherwise it picks the matching built-in drawable by index.
    private void setImageOneNumber(ImageView iv, int im) {
        // im is both the list index and the drawable index. It must lie within 0 to
        // itemModels.size() - 1, or get() throws before any image is set.
        ItemModel itemModel = itemModels.get(im);
        // A non-null URI always wins over the built-in drawable, even for indexes 0 to 9.
        if (itemModel.getValueUri() != null) {
            // Picasso sets the bitmap later, after loading off the main thread, so the view keeps
            // its previous image until the load completes. Returning here stops the switch from
            // also setting a resource on the same view.
            Picasso.get().load(itemModel.getValueUri()).into(iv);
            // This return is the only way an index above 9 ever gets an image.
            return;
        }
        // Only indexes 0 to 9 have built-in drawables, and there is no default branch. A list
        // entry at index 10 or higher with no URI leaves the view showing whatever it had before.
        switch (im) {
            case 0:
                // Drawable suffixes are one-based while im is zero-based: im 0 gives icon_one_1
                // and im 9 gives icon_one_10.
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
        // Same rules as setImageOneNumber, falling back to the icon_two_ family. For example, im 4
        // with no URI shows icon_two_5.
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
        // Same rules, icon_three_ family. im 2 with no URI shows icon_three_3, and im 12 with no
        // URI changes nothing.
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
        // Same rules, icon_four_ family. The URI check reads the shared list, so a URI set for
        // index 1 also shows here in place of icon_four_2.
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
        // Same rules, icon_five_ family. im 7 with no URI shows icon_five_8.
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
        // Same rules, icon_six_ family. A negative im throws in get() before the switch is
        // reached.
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
        // Same rules, icon_seven_ family. im 0 with no URI shows icon_seven_1.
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
        // Same rules, icon_eight_ family. im 5 with no URI shows icon_eight_6.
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
        // Same rules, icon_nine_ family. im 9 with no URI shows icon_nine_10, the last built-in
        // image of the set.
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
        // Same rules, icon_ten_ family. im 3 with no URI shows icon_ten_4.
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
        // Same rules, icon_eleven_ family. im 6 with no URI shows icon_eleven_7.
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
        // Same rules, icon_twelve_ family. im 8 with no URI shows icon_twelve_9.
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
        // Same rules, icon_thirteen_ family. im 1 with no URI shows icon_thirteen_2.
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
        // Same rules, icon_fourteen_ family. Adding an eleventh built-in image to any family needs
        // a new case 10 in that helper, since the drawable is picked by index alone.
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
}
