/*
 * Static helpers shared by the ad code: a permission check that picks its method from the running
 * platform and the app's target SDK, clocks in seconds and as yyyyMMdd, and logging gated by
 * debugEnabled under one tag.
 */
package com.zenbevio.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdUtils {
    public static boolean debugEnabled = true;
    public static String tag = "SMGAdUtils";
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int checkSelfPermission(Context context,String permission){
        // Stays 0 if the package lookup fails, which sends the M-and-above branch to
        // PermissionChecker.
        int targetSdkVersion=0;
        try{
            final android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // Below Android M, permissions are granted at install, so the result stays GRANTED without
        // any check.
        boolean grant=true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M or later, apps targeting below 23 use PermissionChecker instead of
            // Context.checkSelfPermission; for example, target 22 on API 30 takes this branch.
            if(targetSdkVersion<23){

                grant=PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }else{
                grant=context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        AdUtils.log("CheckSelfPermission:"+permission +" grant="+grant+ " SDK_INIT="+Build.VERSION.SDK_INT+" targetSdkVersion"+targetSdkVersion);
        if(grant)return PackageManager.PERMISSION_GRANTED;
        else return PackageManager.PERMISSION_DENIED;
    }
    public static long currentTimeSeconds(){
        return System.currentTimeMillis()/1000;
    }
    public static String todayDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }
    public static void log(String log){
        if(debugEnabled){
            Log.i(tag,log);
        }
    }
}
