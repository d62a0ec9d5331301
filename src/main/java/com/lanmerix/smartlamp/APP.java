package com.lanmerix.smartlamp;

import android.app.Application;

import com.lanmerix.baselib.net.RetrofitClient;
import com.lanmerix.smartlamp.model.UserModel;
import com.squareup.picasso.Picasso;

import org.litepal.LitePal;

import retrofit2.converter.gson.GsonConverterFactory;

public class APP extends Application {

    /**
     * The lamp's image type, told by its D9 packet on connect: BMP (RGB565) or JPG.
     */
    public static final int DEVICE_TYPE_BMP = 1;
    public static final int DEVICE_TYPE_JPG = 2;

    private static APP instance;

    private int deviceVersion = DEVICE_TYPE_BMP;
    private UserModel userModel;
    private boolean sendTalk;

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // The common service answers strings; ApiInterface's answers are parsed by Gson.
        new RetrofitClient.Builder()
                .setBaseUrl(Const.BASE_URL)
                .setUseCommonService(true)
                .addConverters(GsonConverterFactory.create())
                .create();
        // Picasso's own ContentProvider is not merged into this manifest, so it gets its instance here.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // already set in this process
        }
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public void setSendTalk(boolean sendTalk) {
        this.sendTalk = sendTalk;
    }
}
