/*
 * Starts an activity by its class, with or without a bundle of extras, and shows short toasts.
 */
package com.lanmerix.baselib.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class CommonHelper {

    public static void ToActivity(Context context, Class<?> clz) {
        // Passes a null bundle, so the intent carries no extras.
        ToActivity(context, clz, null);
    }

    public static void ToActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started without FLAG_ACTIVITY_NEW_TASK, so pass an Activity as the context.
        context.startActivity(intent);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
