/*
 * Gives subclass fragments an inflate-then-initialise lifecycle, plus navigation, toast and
 * loading-dialog helpers that do nothing while no activity is attached. onCreateView inflates the
 * layout from getLayoutId without attaching it to the container, keeps it as the root that
 * findView searches, then calls initView. initData runs in onStart, so it runs again each time the
 * fragment starts.
 */
package com.lanmerix.baselib.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmerix.baselib.R;
import com.lanmerix.baselib.helper.CommonHelper;

public abstract class BaseFragment extends Fragment {
    /**
     * Root view kept from onCreateView, so findView works from initView onward.
     */
    private View mRootView;
    private Dialog mProgressDialog;
    private TextView tvMsg;
    private ImageView ivAnim;
    private Animation anim;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 先绑定布局
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // 再初始化视图
        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        // Runs on every start, not once, so initData must tolerate repeated calls.
        super.onStart();
        // 最后初始化数据
        initData();
    }

    /**
     * 获取布局ID（必须）
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图（必须）
     */
    protected abstract void initView();

    /**
     * 初始化数据（必须）
     */
    protected abstract void initData();

    /**
     * 跳转Activity
     */
    public void toActivity(Class<?> clz) {
        // Returns quietly when the fragment is detached, since there is no activity to start from.
        if (getActivity() == null) {
            return;
        }
        CommonHelper.ToActivity(getActivity(), clz);
    }

    /**
     * 跳转Activity
     */
    public void toActivity(Class<?> clz, Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        CommonHelper.ToActivity(getActivity(), clz, bundle);
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg) {
        if (getActivity() == null) {
            return;
        }
        CommonHelper.showToast(getActivity(), msg);
    }

    /**
     * 判断是否为空
     */
    public boolean isStrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 作用等同于findViewById<>();
     */
    public <T extends View> T findView(int id) {
        // The generic return lets callers assign the view without a cast.
        return mRootView.findViewById(id);
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String msg) {
        // Skipped while detached, because the dialog is built on the fragment's context.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(getContext(), R.style.style_dialog);
            // Unlike the activity version, the back key can cancel this dialog; a touch outside
            // still cannot.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);

            mProgressDialog.setContentView(R.layout.dialog_progress);
            tvMsg = mProgressDialog.findViewById(R.id.tvMsg);
            ivAnim = mProgressDialog.findViewById(R.id.ivAnim);
        }

        if (!isStrEmpty(msg) && tvMsg != null) {
            tvMsg.setText(msg);
        } else if (tvMsg != null) {
            // A null or empty msg falls back to "loading".
            tvMsg.setText("loading");
        }

        if (ivAnim != null) {
            createAnim();
            ivAnim.startAnimation(anim);
        }

        mProgressDialog.show();
    }

    /**
     * Same rotation as the activity's: 0 to 360 degrees about the centre every 1200 ms, repeating
     * forever.
     */
    private void createAnim() {
        anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(1200);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never shown or is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            ivAnim.clearAnimation();
        }
    }
}
