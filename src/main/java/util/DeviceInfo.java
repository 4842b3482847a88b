package util;

import java.lang.reflect.Method;

/**
 * Device details for the feedback mail.
 */
public class DeviceInfo {
    public static String versionName;
    public static String info;

    /**
     * "" when the property is unset.
     */
    public static String getEmuiVersion() {
        return getSystemProperty("ro.build.version.emui");
    }

    public static String getMiuiVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * android.os.SystemProperties is hidden from apps, so it is reached by reflection; "" when the
     * property is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            // get is static, so the receiver is null; the key is its only argument.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
