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
 * Screen that fills image views from itemModels. Each setImage... method takes an item's own URI
 * when it has one and a bundled drawable otherwise. The methods differ only in which set of ten
 * drawables they fall back to.
 */
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {
    /**
     * Indexed by the same position the setImage... methods receive, so its order must follow the
     * drawable numbering: position 0 pairs with the "_1" drawable and position 9 with "_10". It
     * starts empty, so a setImage... call made before it is filled throws
     * IndexOutOfBoundsException.
     */
    private List<ItemModel> itemModels = new ArrayList<>();

    
    /**
     * Shows the image for one position: the item's URI if set, else icon_fifteen_N with N =
     * position + 1 (position 3 shows icon_fifteen_4).
     */
    private void setImageFiteenNumber(ImageView imageView, int position) {
        // Throws IndexOutOfBoundsException when position is negative or not below
        // itemModels.size(). This happens before either branch runs.
        ItemModel itemModel = itemModels.get(position);
        // A non-null URI always takes precedence over the bundled drawable, even for positions
        // past 9.
        if (null != itemModel.getValueUri()) {
            // Picasso loads asynchronously, so the image can appear after this method returns.
            // into() must be called on the main thread, or Picasso throws IllegalStateException.
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Only positions 0 to 9 have a drawable. For any other position with no URI nothing is
            // set, and the view keeps whatever it showed before.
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
     * Same rule as setImageFiteenNumber, falling back to icon_sixteen_1..10; position 0 maps to
     * icon_sixteen_1.
     */
    private void setImageSixteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // There is no default case, so a position above 9 without a URI leaves the view
            // unchanged.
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

    /**
     * Same rule, falling back to icon_seventeen_1..10. The URI check comes first, so the fallback
     * is used only when getValueUri() returns null.
     */
    private void setImageSeventeenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Drawable suffix is position + 1, e.g. position 9 gives icon_seventeen_10.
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

    /**
     * Same rule, falling back to icon_eighteen_1..10; an out-of-range position fails at
     * itemModels.get before the switch is reached.
     */
    private void setImageEighteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Positions 0 to 9 only; any other position with no URI sets nothing.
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

    /**
     * Same rule, falling back to icon_nineteen_1..10.
     */
    private void setImageNineteenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Position 5 maps to icon_nineteen_6; the offset of one holds for every case.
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
     * Same rule, falling back to icon_twenty_1..10.
     */
    private void setImageTweentyNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Positions outside 0 to 9 without a URI leave the current image in place.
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
     * Same rule, falling back to icon_twenty_one_1..10.
     */
    private void setImageTweentyOneNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Drawable suffix is position + 1, e.g. position 0 gives icon_twenty_one_1.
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

    /**
     * Same rule, falling back to icon_twenty_two_1..10.
     */
    private void setImageTweentyTwoNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {

            // Positions 0 to 9 only. With no URI, any other position sets nothing.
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

    /**
     * Same rule, falling back to icon_twenty_three_1..10.
     */
    private void setImageTweentyThreeNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {

            // Position 7 maps to icon_twenty_three_8, following the same offset of one.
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

    /**
     * Same rule, falling back to icon_twenty_four_1..10.
     */
    private void setImageTweentyFourNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Positions outside 0 to 9 without a URI leave the view unchanged.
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

    /**
     * Same rule, falling back to icon_twenty_five_1..10.
     */
    private void setImageTweentyFiveNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Drawable suffix is position + 1, e.g. position 4 gives icon_twenty_five_5.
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
     * Same rule, but the fallback set is icon_default_two_1..10 rather than one named after the
     * method.
     */
    private void setImageTweentySixNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Position 2 maps to icon_default_two_3. A position above 9 with no URI sets nothing.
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
     * Same rule, with the fallback set icon_default_three_1..10.
     */
    private void setImageTweentySevenNumber(ImageView imageView, int position) {
        ItemModel itemModel = itemModels.get(position);
        if (null != itemModel.getValueUri()) {
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
        } else {
            // Position 9 maps to icon_default_three_10. Any position past 9 with no URI leaves the
            // view as it was.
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

}
