package com.lanmerix.smartlamp.ui;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.DialogHelper;
import com.lanmerix.smartlamp.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

// Image-setting helpers that pick a number picture for each list slot,
// either from the item's URI or from a bundled drawable.
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem{
    /**
     * Indexed by slot position. Every setImage*Number helper reads the entry at the position it is
     * given, so the list must hold at least position + 1 items before any of them runs.
     */
    private List<ItemModel> itemModels = new ArrayList<>();

    /**
     * Shows the picture for one slot. The item's own URI wins; otherwise the slot gets its bundled
     * icon_thirty_* drawable. The other setImage*Number methods keep the same rules with their own
     * drawable sets.
     */
    private void setImageThirtyNumber(ImageView imageView, int position) {
        // This runs before the URI check and the switch, so position must lie within itemModels. A
        // negative position, or one of size() or more, throws IndexOutOfBoundsException even when
        // a drawable exists for that slot.
        ItemModel itemModel = itemModels.get(position);
        // A non-null URI always takes precedence, and the bundled drawable is never set in that
        // case.
        if(itemModel.getValueUri() != null){
            // Picasso loads asynchronously, so the picture can appear after this method has
            // returned.
            Picasso.get().load(itemModel.getValueUri()).into(imageView);
            // Returning here keeps the switch below from overwriting the view with the default
            // drawable.
            return;
        }
        // Drawable suffixes are one-based while positions are zero-based: position 0 shows
        // icon_thirty_1 and position 9 shows icon_thirty_10. There is no default branch, so a
        // position of 10 or more that is still inside the list leaves the view with whatever image
        // it already had.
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_one_*. Position must index
     * itemModels, and a URI wins over the drawable. Positions 0–9 map to suffixes 1–10, so
     * position 4 shows icon_thirty_one_5.
     */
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_two_*. An out-of-range position
     * throws before the switch, and position 3 shows icon_thirty_two_4.
     */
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_three_*. A non-null URI skips the
     * drawable entirely, and position 7 shows icon_thirty_three_8.
     */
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_four_*. Position 2 shows
     * icon_thirty_four_3; positions above 9 leave the view unchanged.
     */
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_five_*. Position 5 shows
     * icon_thirty_five_6, and a URI on the item replaces the drawable.
     */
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_six_*. Position 8 shows
     * icon_thirty_six_9; the list lookup must succeed first.
     */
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


    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_seven_*. Position 1 shows
     * icon_thirty_seven_2, and a URI on the item wins.
     */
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
     * Same rules as setImageThirtyNumber, drawn from the icon_thirty_eigth_* drawables exactly as
     * named. Position 6 shows icon_thirty_eigth_7.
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

    /**
     * Same rules as setImageThirtyNumber, drawn from icon_thirty_nine_*. Position 0 shows
     * icon_thirty_nine_1, and position 9 shows icon_thirty_nine_10.
     */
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
     * Same rules as setImageThirtyNumber, drawn from icon_fourty_*. Position 4 shows
     * icon_fourty_5; an out-of-range position throws before the switch.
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
     * Same rules as setImageThirtyNumber, drawn from icon_twenty_eight_*. Position 3 shows
     * icon_twenty_eight_4, and a URI on the item skips the drawable.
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
     * Same rules as setImageThirtyNumber, drawn from icon_twenty_nine_*. Position 9 shows
     * icon_twenty_nine_10; positions above 9 leave the view unchanged.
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


}
