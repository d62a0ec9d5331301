/*
 * Shows the logged-in user's favourite clock dials in a two-column grid, all fetched in one
 * request, with pull-to-refresh and load-more turned off. Each refresh replaces the whole of
 * mClocks with the server's list. Tapping a heart on a dial flagged as collected sends an
 * uncollect request and, on success, drops that dial from the grid. getData and the click handler
 * use srRefresh, rvItems and mClocks, which are only set in initView.
 */
package com.lanmerix.smartlamp.ui.Fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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
import com.lanmerix.smartlamp.net.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyCollectNetClockFragment extends BaseFragment
{
    public static MyCollectNetClockFragment newInstance(){
        return new MyCollectNetClockFragment();
    }
    private SmartRefreshLayout srRefresh;
    private RecyclerView rvItems;
    /**
     * Backing list handed to the adapter. getData replaces its contents and deleteMyCollect
     * removes entries from it, each followed by notifyDataSetChanged.
     */
    private List<ClockModel> mClocks;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_net_clock;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * No paging: the user id is the only parameter, and the response is taken as the full list of
     * collected dials.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", APP.getInstance().getUserModel().getId()+"");
        RequestBody body = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class)
                .getCollectByUserId(body)
                .enqueue(new Callback2<List<ClockModel>>() {
                    @Override
                    public void onError(NetException e) {
                        srRefresh.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(List<ClockModel> list) {
                        // Replaces rather than appends, since each response is the whole list.
                        mClocks.clear();
                        mClocks.addAll(list);
                        srRefresh.finishRefresh(true);
                        rvItems.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initView() {
        mClocks = new ArrayList<>();
        srRefresh = findView(R.id.srRefresh);
        rvItems = findView(R.id.rvItems);
        // Load-more is off because getData has no page parameter; only pull-to-refresh reloads the
        // list.
        srRefresh.setEnableLoadMore(false);
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        rvItems.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(new CommonAdapter<ClockModel>(mClocks, requireContext(), R.layout.item_allnetclock) {
            @Override
            protected void convert(BaseViewHolder holder, ClockModel clockModel, int i) {
                TextView tvName = holder.findView(R.id.tvName);
                ImageView ivImg = holder.findView(R.id.ivImg);
                ImageView ivHeart = holder.findView(R.id.ivHeart);
                tvName.setText("名称:"+clockModel.getTitle());
                // Loads the first path as a rounded thumbnail with a 6 dp corner whenever a path
                // array is present. Without one, no image load is started for this holder.
                if (clockModel.getPaths() != null) {
                    String url = Const.BASE_IMAGE_URL + clockModel.getPaths()[0];
                    DisplayImageManager.displayRoundImageView(requireContext(), url,ivImg, SystemHelper.turnDipToPx(6,requireContext()));
                }
                // The tint follows the collect flag: red when collected, gray otherwise. Both
                // branches set it, so a reused holder does not keep the previous item's colour.
                if (clockModel.isIscollect()) {
                    DrawableCompat.setTint(ivHeart.getDrawable(), Color.RED);
                }else {
                    DrawableCompat.setTint(ivHeart.getDrawable(), Color.GRAY);
                }
            }

            @Override
            public void setListener(BaseViewHolder holder,int viewType, int pos) {
                ImageView ivHeart = holder.findView(R.id.ivHeart);
                ivHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a model flagged as collected sends a request; tapping one whose
                        // flag is false does nothing. The model is looked up by pos in mClocks at
                        // click time.
                        if (mClocks.get(pos).isIscollect() ) {
                            deleteMyCollect(mClocks.get(pos).getId(),pos,mClocks.get(pos));
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消收藏
     */
    private void deleteMyCollect(int dialid, int pos, ClockModel clockModel) {
        // Sends the dial id and user id as a JSON body to deleteUserCollect. On failure only a
        // toast is shown, and the list and the red heart stay as they were.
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
                        // Removes the first element of mClocks equal to the model
                        // (List.remove(Object)), so the dial leaves the grid on the redraw that
                        // follows.
                        mClocks.remove(clockModel);
                        rvItems.getAdapter().notifyDataSetChanged();
                        showToast("取消收藏成功");
                    }

                    @Override
                    public void onError(NetException e) {
                        showToast("取消收藏失败");
                    }
                });
    }
}
