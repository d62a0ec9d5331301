package com.lanmerix.smartlamp.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.squareup.picasso.Picasso;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.DialogHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for ten image slots (0-9) that are sent to the device one at a time. Each slot after the
 * first is sent only when the device acknowledges the slot before it.
 */
public class CustomerClockActivity extends BaseActivity implements DialogHelper.OnSelectItem {

    private ImagePicker imagePicker;
    private List<ItemModel> itemModels = new ArrayList<>();
    private RecyclerView rvItems;
    private ImageView ivHourOne;
    private ImageView ivHourTwo;
    private ImageView ivMinOne;
    private ImageView ivMinTwo;
    private ImageView ivSecondOne;
    private ImageView ivSecondTwo;
    private TextView tvClockStyle;
    /**
     * Starting style, applied to the slots at the end of initView.
     */
    private int clockStyle = 1;
    /**
     * Set once any crop finishes; the code shown never sets it back to false.
     */
    private boolean isSelectFromPhoto = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A null token removes every pending callback and message, so no queued work runs against
        // the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissed here so the loading dialog does not outlive its window when the screen closes
        // mid-send.
        hideLoadingDialog();
    }

    /**
     * Delivered on the main thread, so the toasts, dialog and list updates below are made from the
     * UI thread even when the socket posts from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage eventMessage) {

        // Type 2 carries a raw device reply; type 5 is treated as a lost connection.
        if (eventMessage.getType() == 2) {

            // Assumes every type 2 message holds a byte array; any other payload throws
            // ClassCastException.
            byte[] message = (byte[]) eventMessage.getMessage();
            String imgsetsuccess = getResources().getString(R.string.imgsetsuccess);

            // Replies 0xE0..0xE9 acknowledge image slots 0..9; on success the next slot is sent
            if (message.length == 7) {
                // Masking turns the signed byte into 0..255. Without it a reply byte of 0xE0 reads
                // as -32 and never matches.
                int first = message[0] & 0xFF;
                int second = message[1] & 0xFF;
                if (first == 0xE0 && second == 0xE0) {
                    // Only a third byte of exactly 1 counts as success. Any other value stops the
                    // chain and closes the dialog.
                    if (message[2] == 1) {
                        // The toast numbers slots from 1, so that number is also the index of the
                        // next slot to send. For example, the ack for slot 0 (0xE0) shows "1" and
                        // then sends itemModels.get(1).
                        showToast(String.format(imgsetsuccess, 1));

                        // The list is filled with ten entries in initView, so this check only ends
                        // the chain early if the list is ever shorter.
                        if (itemModels.size() > 1) {
                            sendMsg(itemModels.get(1), 1);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
                        showToast(getString(R.string.setfailer));
                        hideLoadingDialog();
                    }
                } else if (first == 0xE1 && second == 0xE1) {
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 2));
                        if (itemModels.size() > 2) {
                            sendMsg(itemModels.get(2), 2);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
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
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE4 && second == 0xE4) {

                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 5));
                        if (itemModels.size() > 5) {
                            sendMsg(itemModels.get(5), 5);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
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
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (first == 0xE7 && second == 0xE7) {
                    if (message[2] == 1) {
                        showToast(String.format(imgsetsuccess, 8));
                        if (itemModels.size() > 8) {
                            sendMsg(itemModels.get(8), 8);
                        } else {
                            hideLoadingDialog();
                        }
                    } else {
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
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }

                } else if (first == 0xE9 && second == 0xE9) {
                    // The last slot ends the sequence, so the sending flag set on the send button
                    // is cleared here whatever the result.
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

            // A disconnect ends any send in progress, so the dialog is closed instead of waiting
            // for an ack that will not come.
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
        }
    }

    @Override
    protected void initView() {
        // Keeps the display awake while this screen is open, including during a multi-slot send.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ivHourOne = findViewById(R.id.ivHourOne);
        ivHourTwo = findViewById(R.id.ivHourTwo);
        tvClockStyle = findViewById(R.id.tvClockStyle);
        ivMinOne = findViewById(R.id.ivMinOne);
        ivMinTwo = findViewById(R.id.ivMinTwo);
        ivSecondOne = findViewById(R.id.ivSecondOne);
        ivSecondTwo = findViewById(R.id.ivSecondTwo);


        // Cropping is on because the chosen image is only stored from onCropImage; onPickImage
        // does nothing.
        imagePicker = new ImagePicker();
        imagePicker.setCropImage(true);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list positions 0-9 match the ack codes 0xE0-0xE9 and the index passed to sendMsg, so
        // the order of these entries matters.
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
        // Five columns lay the ten slots out as two rows of five.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvItems.setLayoutManager(gridLayoutManager);
        rvItems.setItemAnimator(new DefaultItemAnimator());

        rvItems.setAdapter(new CommonAdapter<ItemModel>(itemModels, this, R.layout.item) {


            @Override
            protected void convert(final BaseViewHolder holder, ItemModel itemModel, int position) {


                TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
                ImageView ivImg = (ImageView) holder.findView(R.id.ivImg);
                tvTitle.setText(itemModel.getTitle());

                // A picked image takes priority, then a resource image, then the "add"
                // placeholder.
                if (itemModel.getValueUri() != null) {
                    Picasso.get().load(itemModel.getValueUri()).into(ivImg);
                } else if (itemModel.getResId() != 0) {
                    ivImg.setImageResource(itemModel.getResId());
                } else {
                    ivImg.setImageResource(R.mipmap.add);
                }

            }

            @Override
            public void setListener(final BaseViewHolder holder, int viewType, final int pos) {

                holder.findView(R.id.sl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        imagePicker.startChooser(mActivity, new ImagePicker.Callback() {

                            @Override
                            public void onPickImage(Uri imageUri) {

                            }

                            @Override
                            public void onCropImage(Uri imageUri) {

                                // Stores the crop at the position bound to this click listener and
                                // redraws only that cell.
                                itemModels.get(pos).setValueUri(imageUri);
                                notifyItemChanged(pos);
                                isSelectFromPhoto = true;
                            }

                            @Override
                            public void cropConfig(CropImage.ActivityBuilder builder) {
                                super.cropConfig(builder);
                                // The crop box is locked to 9:16 and the output is resized exactly
                                // to 135x240. 135/240 equals 9/16, so the resize does not distort
                                // the image.
                                builder.setMultiTouchEnabled(false)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                                        .setRequestedSize(135, 240, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                                        .setAutoZoomEnabled(false)
                                        .setAspectRatio(9, 16);
                            }

                            @Override
                            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

                            }
                        });
                    }
                });


                // A long press asks for confirmation before emptying the slot.
                holder.findView(R.id.sl).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(mActivity).setTitle(R.string.tip)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both fields are cleared so convert falls through to the
                                        // placeholder. Clearing only the Uri would show the
                                        // resource image again.
                                        itemModels.get(pos).setValueUri(null);
                                        itemModels.get(pos).setResId(0);
                                        rvItems.getAdapter().notifyItemChanged(pos);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).create().show();
                        // Returning true consumes the long press, so the click handler does not
                        // also open the picker.
                        return true;
                    }
                });
            }
        });

        findViewById(R.id.slSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays up across the whole chain. It is closed by the final ack, a
                // failed ack, a disconnect or onDestroy.
                showLoadingDialog(getString(R.string.sending));
                // Only slot 0 is sent here; every later slot is sent from onEventBus when the
                // previous one is acknowledged.
                sendMsg(itemModels.get(0), 0);
                SocketHelper.getInstance().updateSendImgStatus(true);
            }
        });
        tvClockStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers styles 1-40 and marks the current label. The choice comes back through
                // this activity's OnSelectItem callback.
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
        mHandler.sendEmptyMessage(1);
        updateItemImage(clockStyle);
    }

}
