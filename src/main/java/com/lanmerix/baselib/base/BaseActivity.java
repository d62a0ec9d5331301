/*
 * Gives subclass activities a fixed startup order and shared helpers for navigation, toasts and a
 * loading dialog. onCreate sets the layout from getLayoutId, then calls initView and initData, so
 * views exist before data is loaded. The loading dialog is built on the first show and reused
 * after that. Each show sets its text and restarts a spinning icon, and hideLoadingDialog
 * dismisses the dialog and stops the spin.
 */
package com.lanmerix.baselib.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.baselib.R;
import com.lanmerix.baselib.helper.CommonHelper;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null before super.onCreate returns.
     */
    protected AppCompatActivity mActivity;
    private Dialog mProgressDialog;
    private TextView tvMsg;
    private ImageView ivAnim;
    private Animation anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先绑定布局
        setContentView(getLayoutId());
        mActivity = this;
        // 初始化View
        initView();
        // 再初始化数据
        initData();
    }

    /**
     * 跳转Activity
     */
    public Activity toActivity(Class<?> clz) {
        // Returns this activity so calls can be chained.
        CommonHelper.ToActivity(this, clz);
        return this;
    }

    /**
     * 跳转Activity
     */
    public Activity toActivity(Class<?> clz, Bundle bundle) {
        CommonHelper.ToActivity(this, clz, bundle);
        return this;
    }

    /**
     * 显示Toast
     */
    public void showToast(String msg) {
        CommonHelper.showToast(this, msg);
    }

    /**
     * 判断是否为空
     */
    public boolean isStrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 初始化布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Builds a new endless rotation about the view's centre, one full turn every 1200 ms, speeding
     * up within each turn; it is rebuilt on every show.
     */
    private void createAnim() {
        anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(1200);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String msg) {

        // The dialog and its views are made only on the first call. Neither back nor a touch
        // outside closes it, so it stays up until hideLoadingDialog.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.style_dialog);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);

            mProgressDialog.setContentView(R.layout.dialog_progress);
            tvMsg = mProgressDialog.findViewById(R.id.tvMsg);
            ivAnim = mProgressDialog.findViewById(R.id.ivAnim);
        }

        // A null or empty msg falls back to the default text.
        if (!isStrEmpty(msg) && tvMsg != null) {
            tvMsg.setText(msg);
        } else if (tvMsg != null) {
            tvMsg.setText("loding");
        }

        if (ivAnim != null) {
            createAnim();
            ivAnim.startAnimation(anim);
        }

        mProgressDialog.show();

    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Stops the rotation started in showLoadingDialog.
            ivAnim.clearAnimation();
        }
    }
}
