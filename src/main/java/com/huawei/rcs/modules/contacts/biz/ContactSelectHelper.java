/*
 * Launches contact pickers and the multi-call member screen by filling a Bundle with selection
 * extras and handing it to ActivityLauncher. Most launchers pass their data type through
 * resolveDataType, so a DM config switch can force type 1. Members that are already chosen are
 * first converted by toContactUris.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.rcs.modules.contacts.ActivityLauncher;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ContactSelectHelper
 * @Description: Handles select and group-call contact operations.
 */
public class ContactSelectHelper {

    // When IM capability for non-RCS users is enabled, data type 1 is always used
    public static int resolveDataType(int dataType) {
        if ("1".equals(SysApi.getDMConfig("./APPLICATION/IM/imCapNonRCS"))) {
            return 1;
        } else {
            return dataType;
        }
    }

    /**
     * Converts each entry to the form the picker matches: a normalized number when the contact
     * service is enabled, otherwise the URI from SysApi.PhoneUtils.getOnlyUri. A null or empty
     * input yields an empty list.
     */
    static ArrayList toContactUris(List datas) {
        ArrayList arrayList = new ArrayList();

        if (datas != null && datas.size() > 0) {

            for (String data : (List<String>) datas) {
                arrayList.add(
                    ContactServiceFacade.getInstance().isEnabled() ?
                        ContactUtils.normalizeNumber(data) : SysApi.PhoneUtils.getOnlyUri(data));
            }
        }

        return arrayList;
    }

    /**
     * Opens the multi-member picker with no preselected members and a limit of five selections.
     */
    public static void startSelect(Activity activity, int requestCode) {
        Bundle extra = new Bundle();
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE",
            resolveDataType(-602));
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", 5);
        ActivityLauncher.startAddCallMemberMulti(activity, extra, requestCode);
    }

    /**
     * Like startSelect, but passes the caller's limit and the current members so they show as
     * already chosen.
     */
    public static void startSelectWithMembers(Activity activity, int requestCode,
            int selectNum, List datas) {
        Bundle extra = new Bundle();
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE",
            resolveDataType(-602));
        extra.putSerializable("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS", toContactUris(datas));
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", selectNum);
        ActivityLauncher.startAddCallMemberMulti(activity, extra, requestCode);
    }

    /**
     * Starts from data type 1 rather than -602, and also passes the caller's title and fromWhere
     * value to the multi-select screen.
     */
    public static void startSelectWithTitle(Activity activity, int requestCode,
            int selectNum, List datas, String title, int fromWhere) {
        Bundle extra = new Bundle();
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE",
            resolveDataType(1));
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", selectNum);
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE", fromWhere);
        extra.putSerializable("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS", toContactUris(datas));
        extra.putString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME", title);
        ActivityLauncher.startVcardMultiSelect(activity, extra, requestCode);
    }

    public static void startMultiCall(Activity activity, int requestCode, ArrayList numbers) {
        Bundle extra = new Bundle();
        // Unlike the other launchers, this value is passed as is, so the DM switch in
        // resolveDataType has no effect here.
        extra.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", -602);
        extra.putStringArrayList("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS", numbers);
        ActivityLauncher.startAddCallMemberSingle(activity, extra, requestCode);
    }
}
