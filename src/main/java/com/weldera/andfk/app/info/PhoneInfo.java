package com.weldera.andfk.app.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresPermission;

import com.weldera.andfk.app.util.SystemServiceUtils;
import com.weldera.andfk.core.crypto.digest.MD5;
import com.weldera.andfk.core.util.LogUtils;

/**
 * 简介：用户设备信息
 */
public class PhoneInfo {

    /** IMEI码*/
    public String imei;
    /** IMSI码*/
    public String imsi;
    /** 手机号码*/
    public String phoneNumber;
    /** SIM卡序列号*/
    public String simSerialNumber;
    /** ANDROID_ID*/
    public String androidId;
    /** 设备序列号*/
    public String serialNumber;
    /** 生产厂家*/
    public String manufacturer;
    /** 型号*/
    public String model;
    /** 品牌*/
    public String brand;
    /** 安卓版本信息*/
    public String androidVersion;
    /** 内部版本号*/
    public String innerVersion;

    /**
     * 将null转换为空字符串
     * @param value 需要处理的值
     * @return 处理后的值
     */
    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 用户设备信息的单例对象
     */
    public static PhoneInfo instance;

    /**
     * 获取用户设备信息单例
     * @return 用户设备信息实例
     */
    public static PhoneInfo getInstance() {
        synchronized (PhoneInfo.class) {
            if (instance == null) {
                instance = new PhoneInfo();
            }
        }

        return instance;
    }

    /**
     * 获取硬件 ID
     * @return 硬件 ID
     */
    public String getAndroidId() {
        return androidId;
    }

    /**
     * 获取安卓版本号
     * @return 安卓版本号
     */
    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * 获取品牌
     * @return 品牌
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取 IMEI
     * @return IMEI
     */
    public String getIMEI() {
        return imei;
    }

    /**
     * 获取 IMSI
     * @return IMSI
     */
    public String getIMSI() {
        return imsi;
    }

    /**
     * 获取构建版本名称
     * @return 构建版本名称
     */
    public String getInnerVersion() {
        return innerVersion;
    }

    /**
     * 获取生产厂商
     * @return 生产厂商
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * 获取型号
     * @return 型号
     */
    public String getModel() {
        return model;
    }

    /**
     * 获取手机号码
     * @return 手机号码
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 获取手机 SN 码
     * @return SN 码
     */
    public String getSN() {
        return serialNumber;
    }

    /**
     * 获取SIM卡SN码
     * @return SIM Card SN 码
     */
    public String getSimSN() {
        return simSerialNumber;
    }

    /**
     * 初始化手机信息
     * @param context 上下文对象
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public void init(Context context) {
        TelephonyManager manager = SystemServiceUtils.getTelephonyManager(context);
        // Without a TelephonyManager, the four SIM and phone fields stay unset.
        // From Android 10 on, IMEI, IMSI, the SIM serial and the device serial need a permission
        // that only system apps get (asking throws SecurityException), so they are not asked.
        boolean restricted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (manager != null) {
            // From O on, getImei is used. Older systems fall back to getDeviceId.
            this.imei = restricted ? null : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? manager.getImei() : manager.getDeviceId();
            this.imsi = restricted ? null : manager.getSubscriberId();
            this.phoneNumber = manager.getLine1Number();
            this.simSerialNumber = restricted ? null : manager.getSimSerialNumber();
        }

        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // From O on, the serial comes from Build.getSerial. Older systems, and Android 10 on, use
        // the Build.SERIAL field ("unknown" there).
        this.serialNumber = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !restricted) ? Build.getSerial() : Build.SERIAL;

        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.brand = Build.BRAND;

        this.androidVersion = Build.VERSION.RELEASE;
        this.innerVersion = Build.DISPLAY;
    }

    /**
     * 创建用户新设备码
     * @return 设备令牌
     */
    public String newDeviceToken() {
        //获取硬件 ID
        String androidId = nullToEmpty(this.androidId);
        //获取设备序列号
        String snCode = this.serialNumber;

        // If hashing throws, an empty string is returned.
        String token = "";
        //使用 MD5 算法生成设备令牌
        try {
            token = MD5.digest((androidId + snCode).getBytes());
        }
        catch (Exception e) {
            LogUtils.e(e);
        }

        return token;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("imei=").append(this.imei)
                .append("\nimsi=").append(this.imsi)
                .append("\nphoneNumber=").append(this.phoneNumber)
                .append("\nsimSN=").append(this.simSerialNumber)
                .append("\nandroidId=").append(this.androidId)
                .append("\nsn=").append(this.serialNumber)
                .append("\nmanufacturer=").append(this.manufacturer)
                .append("\nmodel=").append(this.model)
                .append("\nbrand=").append(this.brand)
                .append("\nandroidVersion=").append(this.androidVersion)
                .append("\ninnerVersion=").append(this.innerVersion);
        return sb.toString();
    }
}
