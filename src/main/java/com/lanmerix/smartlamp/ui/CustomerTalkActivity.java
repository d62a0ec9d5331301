/*
 * Lets the user fill six picture slots with 9:16 crops, saves the chosen uris in shared
 * preferences, and sends the pictures to the lamp one by one. initView builds the slots, restores
 * the saved "Conf"/"talk" entry, and wires the grid and the send button. The send button requires
 * every slot to be filled and then starts sendMsg for slot 0. sendMsg encodes the picture on a
 * background thread and posts a type 1 EventBus frame. onEventBus moves to the next slot when the
 * lamp answers, while the loading dialog and SocketHelper's send-image status stay on.
 */
package com.lanmerix.smartlamp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanmerix.baselib.helper.SpHelper;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.BmpHelper;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.model.ItemModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerTalkActivity extends BaseActivity {

    /**
     * One model per slot, index 0 to 5. A model's position in this list is the slot number used in
     * the saved config, in the frame header and in the reply check.
     */
    private List<ItemModel> itemModels = new ArrayList<>();
    private RecyclerView rvItems;
    /**
     * Created in initView and shared by every slot's click listener. It gets activity results and
     * permission answers only through the two forwards at the end of the class.
     */
    private ImagePicker imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_talk;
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
        // Sending is a chain. A success reply for slot n starts sendMsg for slot n+1, and the 0xD5
        // (213) reply ends it and clears the send-image status. A failure reply or a disconnect
        // stops the chain and clears it too.
        if (eventMessage.getType() == 2) {

            byte[] message = (byte[]) eventMessage.getMessage();

            String successStr = getResources().getString(R.string.imgsetsuccess);

            // Replies are 7 bytes whose first two bytes repeat the header of the slot they answer:
            // 208 to 213 are 0xD0 to 0xD5, which are slots 0 to 5. Byte 2 equal to 1 means
            // success. For example, 209, 209, 1 answers slot 1, shows the success text with 2 and
            // sends slot 2.
            if (message.length == 7) {
                int m1 = message[0] & 0xff;
                int m2 = message[1] & 0xff;
                if (m1 == 208 && m2 == 208) {
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 1));
                        // The size check keeps get(1) from throwing when no next slot exists.
                        if (itemModels.size() <= 1) {
                            hideLoadingDialog();
                            return;
                        }
                        sendMsg(1, itemModels.get(1));
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (m1 == 209 && m2 == 209) {
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 2));
                        if (itemModels.size() <= 2) {
                            hideLoadingDialog();
                            return;
                        }
                        sendMsg(2, itemModels.get(2));
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (m1 == 210 && m2 == 210) {
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 3));
                        if (itemModels.size() <= 3) {
                            hideLoadingDialog();
                            return;
                        }
                        sendMsg(3, itemModels.get(3));
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (m1 == 211 && m2 == 211) {
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 4));
                        if (itemModels.size() <= 4) {
                            hideLoadingDialog();
                            return;
                        }
                        sendMsg(4, itemModels.get(4));
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (m1 == 212 && m2 == 212) {
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 5));
                        if (itemModels.size() <= 5) {
                            hideLoadingDialog();
                            return;
                        }
                        sendMsg(5, itemModels.get(5));
                    } else {
                        SocketHelper.getInstance().updateSendImgStatus(false);
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                    }
                } else if (m1 == 213 && m2 == 213) {
                    SocketHelper.getInstance().updateSendImgStatus(false);
                    hideLoadingDialog();
                    if (message[2] == 1) {
                        showToast(String.format(successStr, 6));
                    } else {
                        showToast(getString(R.string.setfailer));
                    }
                }
            }
        } else if (eventMessage.getType() == 5) {
            SocketHelper.getInstance().updateSendImgStatus(false);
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
        // With cropping on, the slot picture is delivered by onCropImage rather than onPickImage.
        imagePicker = new ImagePicker();
        imagePicker.setCropImage(true);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String indexTitle = getResources().getString(R.string.lightindex);
        // Six slots are always created here. They are titled 1 to 6 from the lightindex format,
        // while their indexes run 0 to 5.
        itemModels.add(new ItemModel(String.format(indexTitle, 1), ""));
        itemModels.add(new ItemModel(String.format(indexTitle, 2), ""));
        itemModels.add(new ItemModel(String.format(indexTitle, 3), ""));
        itemModels.add(new ItemModel(String.format(indexTitle, 4), ""));
        itemModels.add(new ItemModel(String.format(indexTitle, 5), ""));
        itemModels.add(new ItemModel(String.format(indexTitle, 6), ""));

        // Reads what the send button last saved. That entry is written only once all six slots
        // hold a uri.
        String talkStr = SpHelper.getInstance(mActivity).getString("Conf", "talk", "");

        if (!TextUtils.isEmpty(talkStr)) {
            // The saved form is "index-uri&" per slot, such as "0-<uri>&3-<uri>&", and split drops
            // the trailing empty entry. Only the first '-' splits, so a uri may contain '-'. The
            // index must be 0 to 5 or get throws.
            String[] talkItems = talkStr.split("&");

            for (int i = 0; i < talkItems.length; i++) {
                String item = talkItems[i];
                String[] config = item.split("-", 2);
                if (config.length == 2) {

                    int position = Integer.parseInt(config[0]);
                    itemModels.get(position).setValueUri(Uri.parse(config[1]));
                }
            }
        }

        rvItems = findViewById(R.id.rvItems);
        // Three columns, so the six slots show as two rows.
        rvItems.setLayoutManager(new GridLayoutManager(this, 3));
        rvItems.setItemAnimator(new DefaultItemAnimator());
        rvItems.setAdapter(new CommonAdapter<ItemModel>(itemModels, this, R.layout.item_biaobai) {
            @Override
            protected void convert(BaseViewHolder holder, ItemModel itemModel, int pos) {

                TextView tvTitle = holder.findView(R.id.tvTitle);
                ImageView ivImg = holder.findView(R.id.ivImg);
                tvTitle.setText(itemModel.getTitle());

                // A uri that no longer loads shows the add icon through error() but stays set. The
                // send button still accepts that slot, and sendMsg fails on it later.
                if (itemModel.getValueUri() != null)
                    Picasso.get().load(itemModel.getValueUri()).error(R.mipmap.add).placeholder(R.mipmap.add).into(ivImg);
                else
                    ivImg.setImageResource(R.mipmap.add);
            }

            @Override
            public void setListener(BaseViewHolder holder, int i, int pos) {
                // pos is captured when the listener is bound. The crop callback writes that slot's
                // uri and redraws only that cell.
                holder.findView(R.id.sl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imagePicker.startChooser(mActivity, new ImagePicker.Callback() {

                            @Override
                            public void onPickImage(Uri imageUri) {
                            }

                            @Override
                            public void onCropImage(Uri imageUri) {
                                itemModels.get(pos).setValueUri(imageUri);
                                notifyItemChanged(pos);
                            }

                            @Override
                            public void cropConfig(CropImage.ActivityBuilder builder) {
                                super.cropConfig(builder);
                                // The crop is fixed at 9:16 and resized exactly to 135 × 240,
                                // which is also 9:16, so every slot picture has the same size.
                                builder
                                        .setMultiTouchEnabled(false)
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

                // The slot is cleared only after OK, and cancel does nothing. Returning true
                // consumes the long press, so the click listener does not also open the chooser.
                holder.findView(R.id.sl).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new AlertDialog.Builder(mActivity)
                                .setTitle(R.string.tip)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        itemModels.get(pos).setValueUri(null);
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
            public void onClick(View view) {

                StringBuilder config = new StringBuilder();

                int count = 0;
                // Builds the config in slot order as "i-uri&", for example
                // "0-<uri>&1-<uri>&…5-<uri>&", and counts the filled slots.
                for (int i = 0; i < itemModels.size(); i++) {
                    ItemModel model = itemModels.get(i);
                    if (model.getValueUri() != null) {
                        config.append(i + "-" + model.getValueUri().toString());
                        config.append("&");
                        count += 1;
                    }
                }

                // Any empty slot blocks the send before anything is saved or posted.
                if (count < itemModels.size()) {
                    showToast(getResources().getString(R.string.talktip));
                    return;
                }

                // Saved before sending starts, so the selection is kept even if the send later
                // fails.
                SpHelper.getInstance(mActivity).setString("Conf", "talk", config.toString());

                showLoadingDialog(getString(R.string.sending));
                // Only slot 0 is started here. Later slots are started by onEventBus replies, or
                // by sendMsg when it skips an empty slot. The two flags are set after the first
                // send thread has already been started.
                sendMsg(0, itemModels.get(0));
                APP.getInstance().setSendTalk(true);
                SocketHelper.getInstance().updateSendImgStatus(true);
            }
        });

    }

    /**
     * Each call starts a new thread, so decoding and encoding a picture stay off the UI thread.
     * pos selects the header pair 0xD0 + pos. APP's device version selects which of two frame
     * formats is built.
     */
    private void sendMsg(final int pos, final ItemModel itemModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (itemModel.getValueUri() != null) {
                    Bitmap bitmap = null;
                    try {
                        InputStream in = mActivity.getContentResolver().openInputStream(itemModel.getValueUri());
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();

                        //讲图片解析出数组
                        Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                        byte[] imgByte = null;


                        if (APP.getInstance().getDeviceVersion() == APP.DEVICE_TYPE_JPG) {
                            imgByte = BmpHelper.getBitmapBytes(bmp);

                            Log.d("RGB", "run: " + imgByte.length);
                            // Frame layout is the header pair, two length bytes from revert, the
                            // image bytes, then CR LF, with no CRC. For a 1000-byte image the
                            // array is 1006 long: the image sits at 4 to 1003, CR at 1004 and LF
                            // at 1005. Only the first two bytes returned by revert are copied.
                            byte[] sendData = new byte[6 + imgByte.length];
                            switch (pos) {
                                case 0:
                                    sendData[0] = (byte) 0xD0;
                                    sendData[1] = (byte) 0xD0;
                                    break;
                                case 1:
                                    sendData[0] = (byte) 0xD1;
                                    sendData[1] = (byte) 0xD1;
                                    break;
                                case 2:
                                    sendData[0] = (byte) 0xD2;
                                    sendData[1] = (byte) 0xD2;
                                    break;
                                case 3:
                                    sendData[0] = (byte) 0xD3;
                                    sendData[1] = (byte) 0xD3;
                                    break;
                                case 4:
                                    sendData[0] = (byte) 0xD4;
                                    sendData[1] = (byte) 0xD4;
                                    break;
                                case 5:
                                    sendData[0] = (byte) 0xD5;
                                    sendData[1] = (byte) 0xD5;
                                    break;
                            }

                            byte[] imgLen = CRCHelper.revert(imgByte.length);
                            sendData[2] = imgLen[0];
                            sendData[3] = imgLen[1];

                            for (int i = 0; i < imgByte.length; i++) {
                                sendData[4 + i] = imgByte[i];
                            }
                            sendData[sendData.length - 2] = (byte) 0x0D;
                            sendData[sendData.length - 1] = (byte) 0x0A;
                            EventMessage eventMessage = new EventMessage(1, sendData);
                            EventBus.getDefault().post(eventMessage);
                        } else {
                            imgByte = BmpHelper.getBmpRGGBytes(bmp);
                            // Fixed frame of 64806 bytes: header pair at 0 and 1, image from 2,
                            // CRC at 64802 and 64803, CR LF at 64804 and 64805. A shorter image
                            // leaves zeros before the CRC. An image longer than 64804 bytes
                            // overruns the array and throws into the catch below.
                            byte[] sendData = new byte[64806];
                            switch (pos) {
                                case 0:
                                    sendData[0] = (byte) 0xD0;
                                    sendData[1] = (byte) 0xD0;
                                    break;
                                case 1:
                                    sendData[0] = (byte) 0xD1;
                                    sendData[1] = (byte) 0xD1;
                                    break;
                                case 2:
                                    sendData[0] = (byte) 0xD2;
                                    sendData[1] = (byte) 0xD2;
                                    break;
                                case 3:
                                    sendData[0] = (byte) 0xD3;
                                    sendData[1] = (byte) 0xD3;
                                    break;
                                case 4:
                                    sendData[0] = (byte) 0xD4;
                                    sendData[1] = (byte) 0xD4;
                                    break;
                                case 5:
                                    sendData[0] = (byte) 0xD5;
                                    sendData[1] = (byte) 0xD5;
                                    break;
                            }


                            for (int i = 0; i < imgByte.length; i++) {
                                sendData[i + 2] = imgByte[i];
                            }

                            // crc16 covers the header, the image and the four tail bytes, which
                            // are still zero at this point.
                            byte[] crcCode = CRCHelper.crc16(sendData);
                            sendData[sendData.length - 4] = crcCode[0];
                            sendData[sendData.length - 3] = crcCode[1];

                            sendData[sendData.length - 2] = (byte) 0x0D;
                            sendData[sendData.length - 1] = (byte) 0x0A;
                            EventMessage eventMessage = new EventMessage(1, sendData);
                            EventBus.getDefault().post(eventMessage);
                        }

                    } catch (Exception e) {
                        // A photo that is gone or no longer decodes (null bitmap) ends the send.
                        e.printStackTrace();
                        // Failure is reported on the UI thread because the dialog and the toast
                        // touch views. The chain stops here.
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

                    // An empty slot is skipped without waiting for a reply. The next slot is sent
                    // at once on a further thread. Past slot 5, the chain ends with no toast.
                    if (pos + 1 >= itemModels.size()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                SocketHelper.getInstance().updateSendImgStatus(false);
                            }
                        });
                    } else {
                        sendMsg(pos + 1, itemModels.get(pos + 1));
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the chooser and crop started from a slot click can reach the
        // picker's callbacks.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission answers to the picker, which asked for them when the chooser was
        // started.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
