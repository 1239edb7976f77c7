/*
 * Holds messaging settings read from device-management configuration. Two static checks compare
 * values fetched through SysApi.getDMConfig against fixed strings, and private constants build
 * preview image paths under the default file storage location along with several date formats. SMS
 * over IP counts as enabled only when its indication value is "1" and the mode type is not "9".
 * Non-RCS IM counts as enabled only when its flag is "1".
 */
package com.huawei.rcs.modules.messaging.common;

import com.huawei.rcs.system.SysApi;

import java.io.File;
import java.text.SimpleDateFormat;

public class MessageSettings {

    private static final String imagePreviewPath = SysApi.DEFAULT_FILE_STORED_LOCATION+File.separator+"preview"+File.separator+"image_preview.png";
    private static final String videoPreviewPath = SysApi.DEFAULT_FILE_STORED_LOCATION+File.separator+"preview"+File.separator+"video_preview.png";
    private static final String otherPreviewPath = SysApi.DEFAULT_FILE_STORED_LOCATION+File.separator+"preview"+File.separator+"other_preview.png";
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private static SimpleDateFormat timeWithLeadingSpaceFormat = new SimpleDateFormat(" HH:mm");

    /**
     * 是否启用SmsOverIp
     * @return SmsOverIp是否启用
     */
    public static boolean isSmsOverIpEnabled()
    {
        // Putting the literal first means a null config value does not throw and simply reads as
        // not set.
        return "1".equals(SysApi.getDMConfig("./3GPP_IMS/RCS/SMS_Over_IP_Networks_Indication"))
                && (!"9".equals(SysApi.getDMConfig("./HuaweiExt/SMS/ModeType")));
    }

    /**
     * 是否启用非RCS的IM能力
     * @return true-启用；
     *          false-不启用
     */
    public static boolean isImCapNonRcsEnabled()
    {
    	return "1".equals(SysApi.getDMConfig("./APPLICATION/IM/imCapNonRCS"));
    }
    
	
}
