/*
 * Shows the server's clock dials to the logged-in user in a two-column grid, fetched page by page,
 * and lets each dial be marked or unmarked as a favourite with its heart icon. Pull-to-refresh
 * sets page to 1 and load-more raises it, and both then call getData. When the response arrives,
 * getData reads page again to decide whether to replace mClocks, the list the adapter draws, or
 * append to it. Favourite requests flip the flag on the tapped model and redraw the grid. getData
 * and the request methods use srRefresh, rvItems and mClocks, which are only set in initView.
 */
package com.lanmerix.smartlamp.ui.Fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanmerix.baselib.base.BaseFragment;
import com.lanmerix.baselib.base.adapter.BaseViewHolder;
import com.lanmerix.baselib.base.adapter.CommonAdapter;
import com.lanmerix.baselib.diaplayimage.DisplayImageManager;
import com.lanmerix.baselib.helper.SystemHelper;
import com.lanmerix.baselib.net.Callback2;
import com.lanmerix.baselib.net.NetException;
import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.APP;
import com.lanmerix.smartlamp.Const;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.model.ClockModel;
import com.lanmerix.smartlamp.model.Clocks;
import com.lanmerix.smartlamp.net.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AllNetClockFragment extends BaseFragment {
    public static AllNetClockFragment newInstance(){
        return new AllNetClockFragment();
    }
    private RecyclerView rvItems;
    private SmartRefreshLayout srRefresh;
    /**
     * Backing list for the grid, created and handed to the adapter in initView; every network
     * callback changes it in place and then calls notifyDataSetChanged.
     */
    private List<ClockModel> mClocks;
    /**
     * Page of the request in flight or last loaded. Page 1 means the response replaces the list
     * and the refresh header is finished. Any higher page means the response is appended and the
     * load-more footer is finished.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_net_clock;
    }

    @Override
    protected void initData() {
        // Loads the first page, since page starts at 1 and the list starts empty.
        getData();
    }

    /**
     * Posts page and user id as a JSON body to findClock. The callbacks read page when the
     * response arrives, not when the request was sent, to pick between the refresh header and the
     * load-more footer.
     */
    private void getData() {
        // With no logged-in user nothing is requested; a refresh or load-more started by the
        // layout is finished as failed, and load-more's page increment is undone.
        if (APP.getInstance().getUserModel() == null) {
            if (page == 1) {
                srRefresh.finishRefresh(false);
            } else {
                srRefresh.finishLoadMore(false);
                page--;
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("userid", APP.getInstance().getUserModel().getId()+"");
        RequestBody body = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class)
                .findClock(body)
                .enqueue(new Callback2<Clocks>() {
                    @Override
                    public void onSuccess(Clocks clocks) {
                        // A first page replaces everything, dropping the items shown before the
                        // refresh.
                        if (page == 1) {
                            mClocks.clear();
                            mClocks.addAll(clocks.getData());
                            srRefresh.finishRefresh(true);
                        }else {
                            mClocks.addAll(clocks.getData());
                            // Compares the number of items now held with the count the server
                            // reports. For example, with a count of 25 and 25 entries held after
                            // appending, the footer finishes after 1500 ms with no-more-data set,
                            // so it stops offering further pages.
                            if (mClocks.size() == clocks.getCount()) {
                                srRefresh.finishLoadMore(1500, true, true);
                            }else {
                                srRefresh.finishLoadMore(true);
                            }

                        }
                        // Redraws the whole grid after either branch.
                        rvItems.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(NetException e) {
                        if (page == 1) {
                            srRefresh.finishRefresh(false);
                        }else {
                            srRefresh.finishLoadMore(false);
                        }
                        // Steps page back so the next load-more asks for the same page again. A
                        // failed load of page 3 leaves page at 2. A failed first page drops to 0
                        // and is clamped back to 1.
                        page--;
                        if (page <=0) {
                            page = 1;
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // Created before the adapter below, which is given this list.
        mClocks = new ArrayList<>();
        rvItems = findView(R.id.rvItems);
        srRefresh = findView(R.id.srRefresh);
        // Two columns. setHasFixedSize tells RecyclerView that adapter changes will not alter its
        // own size. The cast on the next line holds because the default animator is a
        // DefaultItemAnimator, a SimpleItemAnimator subclass; the call turns off its change
        // animations for updated items.
        rvItems.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvItems.setHasFixedSize(true);
        ((SimpleItemAnimator) rvItems.getItemAnimator()).setSupportsChangeAnimations(false);
        rvItems.setAdapter(new CommonAdapter<ClockModel>(mClocks, requireContext(), R.layout.item_allnetclock) {
            @Override
            protected void convert(BaseViewHolder holder, ClockModel clockModel, int i) {
                TextView tvName = holder.findView(R.id.tvName);
                ImageView ivImg = holder.findView(R.id.ivImg);
                ImageView ivHeart = holder.findView(R.id.ivHeart);
                tvName.setText("名称:"+clockModel.getTitle());
                if (clockModel.getPaths() != null && clockModel.getPaths().length > 0) {
                    // Only the first path is used as the thumbnail. Without paths no image load
                    // is started and a reused holder's old image is cleared.
                    String url = Const.BASE_IMAGE_URL + clockModel.getPaths()[0];
                    DisplayImageManager.displayRoundImageView(requireContext(), url,ivImg, SystemHelper.turnDipToPx(6,requireContext()));
                } else {
                    ivImg.setImageDrawable(null);
                }
                // The heart tint mirrors the model's collect flag: red when collected, gray
                // otherwise. Both branches set it, so a reused holder never keeps the previous
                // item's tint.
                if (clockModel.isIscollect()) {
                    DrawableCompat.setTint(ivHeart.getDrawable(), Color.RED);
                }else {
                    DrawableCompat.setTint(ivHeart.getDrawable(), Color.GRAY);
                }
            }

            @Override
            public void setListener(BaseViewHolder holder,int viewType, int pos) {
                ImageView ivHeart = holder.findView(R.id.ivHeart);
                // The listener keeps pos and reads mClocks at click time. The request acts on
                // whatever model sits at that index then, and chooses add or delete from that
                // model's current flag.
                ivHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mClocks.get(pos).isIscollect()) {
                            addMyCollect(mClocks.get(pos).getId(),pos,mClocks.get(pos));
                        }else {
                            deleteMyCollect(mClocks.get(pos).getId(),pos,mClocks.get(pos));
                        }
                    }
                });
            }
        });

        // Load-more asks for the next page and refresh goes back to page 1. Both reuse getData,
        // whose failure path steps page back again.
        srRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void deleteMyCollect(int dialid, int pos, ClockModel clockModel) {
        // Sends the dial id and user id as a JSON body to deleteUserCollect. Only on success is
        // the flag cleared on that same model object and the grid redrawn; a failure only shows a
        // toast, so the heart stays red.
        Map<String, String> params = new HashMap<>();
        params.put("dialid",dialid+"");
        params.put("userid", APP.getInstance().getUserModel().getId()+"");
        RequestBody body = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class)
                .deleteUserCollect(body)
                .enqueue(new Callback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        clockModel.setIscollect(false);
                        rvItems.getAdapter().notifyDataSetChanged();
                        showToast("取消收藏成功");
                    }

                    @Override
                    public void onError(NetException e) {
                        showToast("取消收藏失败");
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addMyCollect(int dialid, int pos, ClockModel clockModel) {
        // Works like deleteMyCollect but calls addUserCollect. On success the flag is set and the
        // heart turns red on redraw; on failure only a toast is shown and the heart stays gray.
        Map<String, String> params = new HashMap<>();
        params.put("dialid",dialid+"");
        params.put("userid", APP.getInstance().getUserModel().getId()+"");
        RequestBody body = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class)
                .addUserCollect(body)
                .enqueue(new Callback2<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showToast("收藏成功");
                        clockModel.setIscollect(true);
                        rvItems.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(NetException e) {
                        showToast("收藏失败");
                    }
                });
    }
}
