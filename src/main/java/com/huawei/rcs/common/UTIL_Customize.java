package com.huawei.rcs.common;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.lorvetix.vtalk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Static access to properties loaded from the XML resource R.raw.ui_setting. The String constants
 * are property keys; COMMON_SWITCHER_ON and COMMON_SWITCHER_OFF are the values "1" and "0".
 */
public class UTIL_Customize
{
    private static final String TAG = "UTIL_Customize";
    
    /**
     * Null until init; every reader dereferences it and throws NullPointerException before init.
     * After a failed load it is a non-null empty Properties, so every key reads as null.
     */
    private static Properties mProps = null;

    public static final String COMMON_SWITCHER_ON = "1";
    
    public static final String COMMON_SWITCHER_OFF = "0";
    
    public static final String DATA_BACKUP_CYCLE_DAYS = "data_backup_cycle_days";
    
    public static final String SYSTEM_DM_SWITCHER = "system_dm_switcher";

    public static final String ONE_TOUCH_CARE_SWITCHER = "one_touch_care_switcher";
    
    public static final String QUERY_DURATIONS_SWITCHER = "query_durations_switcher";
    
    public static final String POPULAR_APPLICATION_SWITCHER = "popular_application_switcher";

    public static final String PWD_MIN_LEN = "pwd_min_len";

    public static final String PWD_MAX_LEN = "pwd_max_len";

    public static final String PWD_REGULAR_TYPE = "pwd_regular_type";

    public static final String MAIN_DM_IP = "main_dm_ip";
    
    public static final String MAIN_DM_PORT = "main_dm_port";
    
    public static final String SPARE_DM_SWITCHER = "spare_dm_switcher";
    
    public static final String SPARE_DM_IP = "spare_dm_ip";
    
    public static final String SPARE_DM_PORT = "spare_dm_port";

    public static final String MAX_URI_LENGTH_FOR_COMPARE = "max_uri_length_for_compare";
    
    public static final String ANIMATION_DURATION = "animation_duration";
    
    public static final String OMP_SERVER_IP = "omp_server_ip";
    
    public static final String OMP_SERVER_HTTPS_PORT = "omp_server_https_port";
    
    public static final String IS_AUTO_UPGRADE_SUPPORTED = "is_auto_upgrade_supported";

    
    public static final String IS_OPEN_MWI = "is_open_MWI";
    
    public static final String IS_COMMERCIAL_VERSION = "is_commercial_version";
    
    public static final String IS_USING_DM_UPGRADE = "is_using_dm_upgrade";
    
    public static final String IS_H264_PROFILE_BASELINE = "is_h264_profile_baseline";
    
    public static final String IS_MATCH_ALL = "is_match_All";
    
    public static final String IS_NORMALIZATION_VERSION = "set_normalization_mode";
    
    public static final String IS_SHOW_PRIVACY = "is_show_privacy_policy";
    
    public static final String SPARE_OMP_IP_1 = "spare_omp_ip1";
    
    public static final String SPARE_OMP_IP_2 = "spare_omp_ip2";

    public static final String SPARE_OMP_IP_3 = "spare_omp_ip3";
    
    public static final String SPARE_OMP_PORT_1 = "spare_omp_port1";
    
    public static final String SPARE_OMP_PORT_2 = "spare_omp_port2";
    
    public static final String SPARE_OMP_PORT_3 = "spare_omp_port3";

    public static final String IS_3PTY_VERSION = "is_3PTY_version";
    
    public static final String SET_DM_MODE = "set_dm_mode";

    public static final String USE_H264_PROFILE_BASELINE = "1";

    public static final String OPEN_FOR_3PTY = "1";
    
    /**
     * Returns null for a missing key.
     */
    public static String getProperty(String key)
    {
        return mProps.getProperty(key);
    }
    
    /**
     * Returns the stored key_tms_omp value unless it is unset (-1) or is_commercial_version is
     * "1". Otherwise it returns set_dm_mode and stores it, and parseInt throws if that is missing
     * or non-numeric. Example: stored 2 on a non-commercial build gives "2"; a commercial build
     * overwrites it with the property.
     */
    public static String getTmsOrOmp(Context app)
    {
        int restoreTmsOrOmpValue = AppPreferences.getPreferences(app, "key_tms_omp").getInt("key_tms_omp", -1);
        String dmOrOmp = null;
        if (restoreTmsOrOmpValue != -1 && !COMMON_SWITCHER_ON.equals(getProperty(IS_COMMERCIAL_VERSION)))
        {
            dmOrOmp = String.valueOf(restoreTmsOrOmpValue);
        }
        else
        {
            dmOrOmp = getProperty(SET_DM_MODE);
            AppPreferences.getPreferences(app, "key_tms_omp").putInt("key_tms_omp", Integer.parseInt(dmOrOmp));
        }
        return dmOrOmp;
    }

    /**
     * The lock plus the null check load the file once per process.
     */
    public static synchronized void init(Context context)
    {
        if (null != mProps)
        {
            return;
        }
        // Assigned before loading, so a failed load is not retried.
        mProps = new Properties();
        InputStream in = null;
        try
        {
            in = context.getResources().openRawResource(R.raw.ui_setting);
            mProps.loadFromXML(in);
        }
        catch (Resources.NotFoundException e)
        {
            LogApi.e(TAG, "init NotFoundException -> " + e.getMessage());
        }
        catch (InvalidPropertiesFormatException e)
        {
            LogApi.e(TAG, "init InvalidPropertiesFormatException-> " + e.getMessage());
        }
        catch (IOException e)
        {
            LogApi.e(TAG, "init IOException-> " + e.getMessage());
        }
        finally
        {
            // Runs on every path; in is still null if openRawResource threw.
            CursorUtils.close(in);
        }
    }
    
    /**
     * True when is_3PTY_version is "1" or AppInitializer reports third-party enabled.
     */
    public static boolean is3PTYOpen()
    {
        return OPEN_FOR_3PTY.equals(mProps.getProperty(IS_3PTY_VERSION))
            || AppInitializer.isThreePartyCallVersion();
    }
    
    public static boolean isUseH264ProfileBaseLine()
    {
        return USE_H264_PROFILE_BASELINE.equals(mProps.getProperty(IS_H264_PROFILE_BASELINE));
    }
    
}
