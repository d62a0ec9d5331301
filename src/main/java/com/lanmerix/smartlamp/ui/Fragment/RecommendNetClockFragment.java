/*
 * Shows a paged, pull-to-refresh list of clock entries fetched from the server, each row with a
 * horizontal strip of its images, and sends a chosen entry's images to a device one frame at a
 * time. getData loads a page into mClocks; the refresh and load-more listeners set the page
 * counter before calling it. Tapping a row's use button downloads that row's images off the main
 * thread, stores them in bitmaps and calls sendMsg(0). Each frame is posted on EventBus as a type
 * 1 message, and onEventBus answers each device acknowledgement by sending the next index until
 * the tenth is confirmed or one fails.
 */
package com.lanmerix.smartlamp.ui.Fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanmerix.baselib.async.IOExecutor;
import com.lanmerix.baselib.async.MainExecutor;
import com.lanmerix.baselib.base.BaseFragment;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.baselib.diaplayimage.DisplayImageManager;
import com.lanmerix.baselib.helper.SystemHelper;
import com.lanmerix.baselib.net.Callback2;
import com.lanmerix.baselib.net.NetException;
import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.Const;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.helper.BmpHelper;
import com.lanmerix.smartlamp.helper.CRCHelper;
import com.lanmerix.smartlamp.helper.SocketHelper;
import com.lanmerix.smartlamp.model.ClockModel;
import com.lanmerix.smartlamp.model.Clocks;
import com.lanmerix.smartlamp.model.EventMessage;
import com.lanmerix.smartlamp.net.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendNetClockFragment extends BaseFragment {
    private RecyclerView rvItems;
    private SmartRefreshLayout srRefresh;
    /**
     * Backing list shared with the outer adapter; getData fills it and the use-button handler
     * reads from it by adapter position, so it must exist before any of them run (initView creates
     * it).
     */
    private List<ClockModel> mClocks;
    /**
     * One-based page number sent to the server; load-more raises it before the request and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Images queued for sending, where list index i is sent with header byte 0xE0 + i; replaced in
     * full on the main thread just before sendMsg(0).
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    public static RecommendNetClockFragment newInstance() {
        return new RecommendNetClockFragment();
    }
    /**
     * Runs on the main thread because it shows toasts and hides the loading dialog; only delivered
     * between onResume and onPause, while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage message) {
        if (message.getType() == 2) {
            // A type 2 message carries the device's reply as a byte array.
            byte[] values = (byte[]) message.getMessage();
            // 收到 返回值 判断   然后 发送下一个
            String imgSetSuccess = getResources().getString(R.string.imgsetsuccess);
            // Only 7-byte replies are checked; any other length is ignored and the dialog stays
            // visible until another reply or a type 5 message.
            if (values.length == 7) {
                // Masking with 0xff turns the signed bytes into 0 to 255 so they can be compared
                // with the hex header values.
                int b1 = values[0]&0xff;
                int b2 = values[1]&0xff;
                // Each branch matches the two header bytes that sendMsg wrote for one index and
                // treats values[2] == 1 as success; the success toast shows index + 1, so header
                // 0xE0 reports image 1.
                if (b1 == 0xE0 && b2 == 0xE0 ) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 1));
                    } else {
                        showToast(getString(R.string.setfailer));
                        hideLoadingDialog();
                        return;
                    }
                    // The next image is sent only if the list holds more than the one just
                    // confirmed; for example, with ten bitmaps, success for 0xE0 gives 10 > 1 and
                    // calls sendMsg(1).
                    if (bitmaps.size() <= 1) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(1);
                    }
                } else if (b1 == 0xe1 && b2 == 0xe1) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 2));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 2) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(2);
                    }
                } else if (b1 == 0xe2 && b2 == 0xe2) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 3));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 3) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(3);
                    }
                } else if (b1 == 0xe3 && b2 == 0xe3) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 4));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 4) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(4);
                    }
                } else if (b1 == 0xe4 && b2 == 0xe4) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 5));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 5) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(5);
                    }
                } else if (b1 == 0xe5 && b2 == 0xe5) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 6));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 6) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(6);
                    }
                } else if (b1 == 0xe6 && b2 == 0xe6) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 7));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 7) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(7);
                    }
                } else if (b1 == 0xe7 && b2 == 0xe7) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 8));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 8) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(8);
                    }
                } else if (b1 == 0xe8 && b2 == 0xe8) {
                    if (values[2] == 1) {
                        showToast(String.format(imgSetSuccess, 9));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                    if (bitmaps.size() <= 9) {
                        hideLoadingDialog();
                    } else {
                        sendMsg(9);
                    }
                } else if (b1 == 0xe9 && b2 == 0xe9) {
                    // The last header clears the socket helper's sending flag before the result is
                    // checked, so it is cleared whether image 10 succeeded or failed.
                    SocketHelper.getInstance().updateSendImgStatus(false);
                    if (values[2] == 1) {
                        hideLoadingDialog();
                        showToast(String.format(imgSetSuccess, 10));
                    } else {
                        hideLoadingDialog();
                        showToast(getString(R.string.setfailer));
                        return;
                    }
                }
            }
        } else if (message.getType() == 5) {
            // A type 5 message stops the send in progress from the user's side by hiding the
            // dialog and showing the disconnect text.
            hideLoadingDialog();
            showToast(getString(R.string.disconnect));
        }
    }

    @Override
    protected void initData() {
        // Loads the current page, which starts at 1, so the first load takes the refresh branch of
        // getData.
        getData();
    }

    @Override
    protected void initView() {
        // Created before the adapter so the adapter and getData work on the same list instance.
        mClocks = new ArrayList<>();
        rvItems = findView(R.id.rvItems);
        srRefresh = findView(R.id.srRefresh);
        rvItems.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rvItems.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(new CommonAdapter<ClockModel>(mClocks, requireContext(), R.layout.item_recommend) {
            @Override
            protected void convert(BaseViewHolder holder, ClockModel clock, int pos) {
                TextView tvName = holder.findView(R.id.tvName);

                    // The row title comes straight from the model; any null handling is left to
                    // TextView.setText.
                    tvName.setText(clock.getTitle());

                RecyclerView rvImages = holder.findView(R.id.rvImages);
                rvImages.setHasFixedSize(true);
                rvImages.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                // A null path array becomes an empty list, and the result is copied into a new
                // ArrayList so the inner adapter holds its own list instead of the fixed-size
                // Arrays.asList view.
                List<String> paths = clock.getPaths() == null ? new ArrayList<String>() : Arrays.asList(clock.getPaths());
                List<String> temps =new ArrayList<>();
                temps.addAll(paths);

                // A new inner adapter is built on each bind, so a recycled row never shows images
                // from the entry it was last bound to.
                rvImages.setAdapter(new CommonAdapter<String >(temps, requireContext(), R.layout.item_child_image) {
                    @Override
                    protected void convert(BaseViewHolder holder, String path, int pos) {
                        ImageView imageView = holder.findView(R.id.ivImg);

                        // Paths from the server are relative and are joined onto the base image
                        // URL.
                        String url = Const.BASE_IMAGE_URL + path;
                        Log.d("Image", "convert: "+url);
                        // The last argument is the corner radius: 2 dp converted to pixels for the
                        // current screen density.
                        DisplayImageManager.displayRoundImageView(requireContext(), url, imageView, SystemHelper.turnDipToPx(2, requireContext()));
                    }

                    @Override
                    public void setListener(BaseViewHolder holder, int itemType, int pos) {

                    }
                });
            }

            @Override
            public void setListener(BaseViewHolder holder, int itemType, int pos) {
                TextView tvUse = holder.findView(R.id.tvUse);
                tvUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                            // The dialog is shown at once and is hidden by the
                                            // failure runnable, by a failed acknowledgement, by
                                            // the final acknowledgement or by a disconnect
                                            // message.
                                            showLoadingDialog(getString(R.string.sending));
                        // The paths are read by adapter position when the button is tapped, not
                        // when the row is bound, and on this thread, which alone changes the list.
                        final String[] paths = mClocks.get(pos).getPaths();
                        // Reused by both failure paths below, and always posted to the main
                        // thread, since it touches the dialog and shows a toast.
                        final Runnable failed = new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                showToast(v.getContext().getString(R.string.setfailer));
                            }
                        };

                        // 下载图片
                        IOExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Built on the IO thread and only handed to the main thread after
                                // the loop, so the shared bitmaps list is never filled from a
                                // background thread here.
                                final List<Bitmap> tempsbitmaps = new ArrayList<>();
                                if (paths != null) {
                                    final int len = paths.length;
                                    for (int i = 0; i < len; i++) {
                                        String url = Const.BASE_IMAGE_URL + paths[i];
                                        Log.d("Image", "bitmap url: "+url);
                                        // A download that returns null is logged and skipped, so
                                        // the list can end up shorter than paths.
                                        Bitmap bitmap = DisplayImageManager.getBitmapFromUrl(url);
                                        if (bitmap != null) {
                                            Log.d("Image", "bitmap  w: "+bitmap.getWidth() +" h: "+ bitmap.getHeight());
                                            tempsbitmaps.add(bitmap);
                                        } else {
                                            Log.d("Image", "bitmap get error");
                                        }
                                    }
                                    // Exactly ten decoded images are required, one per header 0xE0
                                    // to 0xE9; an entry with nine paths, or ten paths where one
                                    // download failed, goes to the failure runnable and nothing is
                                    // sent.
                                    if (tempsbitmaps.size() != 10) {
                                        MainExecutor.getInstance().execute(failed);
                                        return;
                                    }
                                    MainExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clearing first drops any images left over from an
                                            // earlier send, so indexes again line up with header
                                            // bytes.
                                            bitmaps.clear();
                                            bitmaps.addAll(tempsbitmaps);

                                            Log.d("Image", "start send bitmap");
                                            // Marks a send as running in the socket helper; the
                                            // 0xE9 acknowledgement clears it.
                                            SocketHelper.getInstance().updateSendImgStatus(true);
                                            // Only the first image is sent here; each later one is
                                            // sent by onEventBus after the previous one is
                                            // acknowledged.
                                            sendMsg(0);
                                        }
                                    });
                                } else {
                                    MainExecutor.getInstance().execute(failed);
                                }
                            }
                        });
                    }
                });
            }
        });
        // 加载更多
        srRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so getData asks for the next page; onError lowers it
                // again if the request fails.
                page++;
                getData();
            }
        });
        // 下拉刷新
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes getData replace the list instead of appending to it.
                page = 1;
                getData();
            }
        });
    }

    /**
     * Builds one frame for bitmaps[index] on a new thread and posts it on EventBus as a type 1
     * message. Frame layout: two header bytes, two length bytes, the image bytes, then 0x0D 0x0A;
     * for a 100-byte image the frame is 106 bytes, with data at 4 to 103, 0x0D at 104 and 0x0A at
     * 105.
     */
    private void sendMsg(int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An index past the list or a null bitmap posts nothing, which also ends the
                // chain, since no reply will come back.
                if (index >= bitmaps.size()) {
                    return;
                }
                Bitmap bitmap = bitmaps.get(index);
                if (bitmap == null) {
                    return;
                }
                byte[] bytes = BmpHelper.getBitmapBytes(bitmap);
                int len = bytes.length;
                // Six extra bytes: two for the header, two for the length and two for the end
                // marker.
                byte[] sends = new byte[len +6];
                // 起始码
                switch (index) {
                    case 0:
                        sends[0] = (byte) 0xE0;
                        sends[1] = (byte) 0xE0;
                        break;
                    case 1:
                        sends[0] = (byte) 0xE1;
                        sends[1] = (byte) 0xE1;
                        break;
                    case 2:
                        sends[0] = (byte) 0xE2;
                        sends[1] = (byte) 0xE2;
                        break;
                    case 3:
                        sends[0] = (byte) 0xE3;
                        sends[1] = (byte) 0xE3;
                        break;
                    case 4:
                        sends[0] = (byte) 0xE4;
                        sends[1] = (byte) 0xE4;
                        break;
                    case 5:
                        sends[0] = (byte) 0xE5;
                        sends[1] = (byte) 0xE5;
                        break;
                    case 6:
                        sends[0] = (byte) 0xE6;
                        sends[1] = (byte) 0xE6;
                        break;
                    case 7:
                        sends[0] = (byte) 0xE7;
                        sends[1] = (byte) 0xE7;
                        break;
                    case 8:
                        sends[0] = (byte) 0xE8;
                        sends[1] = (byte) 0xE8;
                        break;
                    case 9:
                        sends[0] = (byte) 0xE9;
                        sends[1] = (byte) 0xE9;
                        break;
                    // Indexes above 9 leave both header bytes as 0, which matches no
                    // acknowledgement branch in onEventBus.
                    default:
                        break;
                }
                // 长度
                byte[] lenByte = CRCHelper.revert(len);
                sends[2] = lenByte[0];
                sends[3] = lenByte[1];
                // 数据
                for (int i = 0; i < len;i++) {
                    sends[i+4] = bytes[i];
                }
                // 结束标志
                sends[sends.length - 2] = 0x0D;
                sends[sends.length - 1] = 0x0A;
                EventMessage eventMessage = new EventMessage(1, sends);
                EventBus.getDefault().post(eventMessage);
            }
        }).start();
    }

    private void getData() {
        Map<String, String > params = new HashMap<>();
        // The page is sent as a string field in the JSON body.
        params.put("page", page+"");
        RequestBody body = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class).findRecommendByPhone(body).enqueue(new Callback2<Clocks>() {
            @Override
            public void onError(NetException e) {
                // Closes whichever gesture started the request: refresh for page 1, load-more for
                // later pages.
                if (page == 1) {
                    srRefresh.finishRefresh(false);
                } else {
                    srRefresh.finishLoadMore(false);
                }
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; for example, a failed page 3 sets page back to 2. The clamp keeps a
                // failed first page at 1.
                page--;
                if (page <= 0) {
                    page = 1;
                }
                Log.d("TAG", "onError: ");
            }

            @Override
            public void onSuccess(Clocks clocks) {
                if (page == 1) {
                    // Page 1 replaces the whole list, so a pull-to-refresh drops entries from
                    // pages loaded before.
                    mClocks.clear();
                    mClocks.addAll(clocks.getData());
                    srRefresh.finishRefresh(true);
                } else {
                    mClocks.addAll(clocks.getData());
                    // Once the list holds as many entries as the server's total count, load-more
                    // is finished with a 1500 ms delay and its third flag set to true, which marks
                    // that no more data remains.
                    if (mClocks.size() == clocks.getCount()) {
                        srRefresh.finishLoadMore(1500, true, true);
                    } else {
                        srRefresh.finishLoadMore(true);
                    }
                }
                // A full rebind for both replace and append; each outer row rebuilds its inner
                // image adapter as a result.
                rvItems.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus refuses a second registration of the same subscriber, so the check lets
        // onResume run again without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.d("Clock", "onResume: register");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Clock", "onResume: unregister");
        // Unregistering here means device replies that arrive while the fragment is paused are not
        // handled by it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_net_clock;
    }
}
