/*
 * Shows the current user's collected clock faces in a two-column grid and returns the chosen image
 * to the activity that started it. getData loads the collection from the server and rebuilds
 * mClocks with a placeholder of id -1000 at position 0, which binds as a "select file" tile.
 * Tapping a collected item returns its first image path. Tapping the placeholder opens the image
 * picker, crops to 9:16, compresses the image with Luban and returns the local file. Each return
 * sends the launching intent back with result code 200 and the extras ImageUrl, SelectIndex and
 * IsFromLocal, then finishes.
 */
package com.lanmerix.smartlamp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanmerix.baselib.base.BaseActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的收藏的网络表盘
 */
public class MyCollectNetClockActivity extends BaseActivity {
    private SmartRefreshLayout srRefresh;
    private RecyclerView rvItems;
    /**
     * Placeholder for the local-image tile. Its id of -1000 is the marker that convert and the
     * click handler test, so any item with that id binds and acts as the tile.
     */
    private ClockModel firstClock;
    private List<ClockModel> mClocks;
    private ImagePicker picker;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the picker can finish its chooser and crop steps, which is
        // what leads to the callback's onCropImage.
        picker.onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    protected void initView() {
        picker = new ImagePicker();
        // With cropping on, the picked image reaches this screen through onCropImage; onPickImage
        // is left empty.
        picker.setCropImage(true);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstClock = new ClockModel();
        firstClock.setId(-1000);
        mClocks = new ArrayList<>();
        srRefresh = findViewById(R.id.srRefresh);
        rvItems=findViewById(R.id.rvItems);
        // Only pull-to-refresh is enabled, because the whole collection arrives in one request.
        srRefresh.setEnableLoadMore(false);
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        rvItems.setLayoutManager(new GridLayoutManager(mActivity,2));
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(new CommonAdapter<ClockModel>(mClocks,mActivity,R.layout.item_allnetclock) {
            @Override
            protected void convert(BaseViewHolder holder, ClockModel t, int pos) {
                TextView tvName=holder.findView(R.id.tvName);
                ImageView ivImage=holder.findView(R.id.ivImg);
                ImageView ivHeart=holder.findView(R.id.ivHeart);
                // Real items show their name, image and heart; the placeholder hides both and
                // shows the file icon centred.
                if(t.getId() != -1000){
                    ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    tvName.setText("名称:"+t.getTitle());
                    if(t.getPaths()!=null){
                        // Only the first path is shown, prefixed with BASE_IMAGE_URL, and the 6 dp
                        // corner radius is converted to pixels for the screen density.
                        String  iconURL=Const.BASE_IMAGE_URL + t.getPaths()[0];
                        DisplayImageManager.displayRoundImageView(mActivity,iconURL,ivImage, SystemHelper.turnDipToPx(6,mActivity));
                    }
                    // The heart is tinted red for collected items and gray otherwise.
                    if(t.isIscollect()){
                        DrawableCompat.setTint(ivHeart.getDrawable(), Color.RED);
                    }else{
                        DrawableCompat.setTint(ivHeart.getDrawable(), Color.GRAY);
                    }
                    ivHeart.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.VISIBLE);
                }else{
                    ivImage.setScaleType(ImageView.ScaleType.CENTER);
                    ivHeart.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                    ivImage.setImageResource(R.drawable.icon_select_file);
                }
            }

            @Override
            public void setListener(BaseViewHolder holder, int viewType, int pos) {
                ImageView ivHeart=holder.findView(R.id.ivHeart);
                ivHeart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only collected items respond, so tapping a gray heart does nothing.
                        if(mClocks.get(pos).isIscollect()){
                            deleteMyCollect(mClocks.get(pos).getId(),pos,mClocks.get(pos));
                        }
                    }
                });
                ImageView ivImage=holder.findView(R.id.ivImg);
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mClocks.get(pos).getId()==-1000){
                            //选择本地图片
                            picker.startChooser(mActivity, new ImagePicker.Callback() {
                                @Override
                                public void onPickImage(Uri imageUri) {
                                }

                                @Override
                                public void onCropImage(Uri imageUri) {
                                    // The URI's path is used as a file path and handed to Luban.
                                    String pathFromUri = imageUri.getPath();
                                    zipImage(pathFromUri);
                                }
                                @Override
                                public void cropConfig(CropImage.ActivityBuilder builder) {
                                    super.cropConfig(builder);
                                    // The crop frame is locked to 9:16 and the output is resized
                                    // exactly to 135×240 pixels, which is also 9:16; multi-touch
                                    // and auto zoom are off.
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
                        }else if(mClocks.get(pos).getPaths()!=null){
                            //用户选择了我的收藏的哪一个
                            Intent intent=getIntent();
                            intent.putExtra("ImageUrl",mClocks.get(pos).getPaths()[0]);
                            intent.putExtra("SelectIndex",getIntent().getIntExtra("SelectIndex",-1));
                            intent.putExtra("IsFromLocal",false);
                            setResult(200,intent);
                            finish();
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取文件保存目录
     */
    private String getPath() {
        // Compressed files go to Luban/image/ under external storage. mkdirs returns false both
        // when the folder already exists and when it can't be made, and the path is returned in
        // either case.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * Luban压缩图片
     */
    private void zipImage(final String path) {
        // Luban runs asynchronously and reports through the listener below; launch() starts it.
        Luban.with(this)
                .load(path)                                   //传人要压缩的图片
                .ignoreBy(1000)                                  //1000k 以内无需压缩
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false leaves GIFs and empty paths out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // On success the compressed file's path is returned, marked as local.
                        Intent intent=getIntent();
                        intent.putExtra("ImageUrl",file.getPath());
                        intent.putExtra("SelectIndex",getIntent().getIntExtra("SelectIndex",-1));
                        intent.putExtra("IsFromLocal",true);
                        setResult(200,intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the uncompressed cropped file's path is returned
                        // instead, so the caller still receives an image.
                        e.printStackTrace();
                        Intent intent=getIntent();
                        intent.putExtra("ImageUrl",path);
                        intent.putExtra("SelectIndex",getIntent().getIntExtra("SelectIndex",-1));
                        intent.putExtra("IsFromLocal",true);
                        setResult(200,intent);
                        finish();
                    }
                }).launch();
    }

    private void getData() {
        Map<String,String> params=new HashMap<>();
        // The user id comes from the model APP holds after login and is sent as a string.
        params.put("userid",APP.getInstance().getUserModel().getId()+"");//用户id
        RequestBody requestParams = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class).getCollectByUserId(requestParams).enqueue(new Callback2<List<ClockModel>>() {
            @Override
            public void onError(NetException exception) {
                // On failure the list keeps its previous contents and the refresh header reports
                // the failure.
                srRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(List<ClockModel> clocks) {
                // The list is rebuilt with the placeholder first and the server's items after it
                // in order; for example, 3 collected clocks give 4 cells with the tile at position
                // 0.
                mClocks.clear();
                mClocks.add(firstClock);
                for(int i=0;i<clocks.size();i++){
                    mClocks.add(clocks.get(i));
                }
                srRefresh.finishRefresh(true);
                rvItems.getAdapter().notifyDataSetChanged();
            }
        });
    }
    private void deleteMyCollect(int dialid,int pos,ClockModel model) {
        Map<String,String> params=new HashMap<>();
        params.put("dialid",dialid+"");//表盘id
        params.put("userid",APP.getInstance().getUserModel().getId()+"");//用户id
        RequestBody requestParams = RetrofitClient.getInstance().createJsonBody(params);
        RetrofitClient.getInstance().getApiService(ApiInterface.class).deleteUserCollect(requestParams).enqueue(new Callback2<String>() {
            @Override
            public void onSuccess(String s) {
                // The item is cleared and removed by object rather than by the position captured
                // in the listener.
                model.setIscollect(false);
                mClocks.remove(model);
                // A full notify rebinds the rows below, whose listeners hold their positions.
                rvItems.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(NetException exception) {
                // On failure nothing changes locally, so the item stays in the grid with its red
                // heart.
                showToast("取消收藏失败");
            }
        });
    }
    @Override
    protected void initData() {
        // The first load happens on open; later loads come only from pull-to-refresh.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect_net_clock;
    }
}
