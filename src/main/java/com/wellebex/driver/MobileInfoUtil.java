/*
 * Reads the device ID and SIM subscriber ID from TelephonyManager, substituting the value from
 * UniqueIDUtils whenever either is empty or cannot be read. It also maps the SIM operator code to
 * a carrier label.
 */
package com.wellebex.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 类描述：手机信息工具类
 */
public class MobileInfoUtil {
    /**
     * 获取手机IMEI
     */
    @SuppressLint("MissingPermission")
    public static final String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission, or on newer Android versions, this call throws
            // SecurityException. The catch below then gives the same UniqueIDUtils fallback as an
            // empty ID does, so callers get a value instead of an exception.
            imei = tm.getDeviceId();
            if (imei == null || imei.equals("")) {
                imei = UniqueIDUtils.getUniqueID(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = UniqueIDUtils.getUniqueID(context);
        }
        return imei;
    }

    /**
     * 获取IMSI码，即获取手机SIM卡的一个特有订阅者身份识别码
     */
    @SuppressLint("MissingPermission")
    public static String getIMSI(Context context) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
            if (imsi == null || imsi.equals("")) {
                imsi = UniqueIDUtils.getUniqueID(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imsi = UniqueIDUtils.getUniqueID(context);
        }
        return imsi;
    }

    /**
     * 获取运营商
     */
    public static String operatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // getSimOperator returns the MCC followed by the MNC, so every matched code starts
            // with 460, China's country code. A missing SIM gives an empty string, which matches
            // no case and ends at the last label.
            String iNumeric = manager.getSimOperator();
            if (iNumeric != null) {
                if ("46000".equals(iNumeric) || "46002".equals(iNumeric) || "46004".equals(iNumeric) || "46007".equals(iNumeric)) {
                    return "中国移动";
                } else if ("46001".equals(iNumeric) || "46006".equals(iNumeric) || "46009".equals(iNumeric)) {
                    return "中国联通";
                } else if ("46003".equals(iNumeric) || "46005".equals(iNumeric) || "46011".equals(iNumeric)) {
                    return "中国电信";
                } else if ("46020".equals(iNumeric)) {
                    return "中国铁通";
                }
            }
        }
        return "其他";
    }
}
