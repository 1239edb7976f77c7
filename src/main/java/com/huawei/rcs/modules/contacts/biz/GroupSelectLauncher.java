package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.huawei.rcs.modules.contacts.ACT_AddFavouriteSelect;
import com.huawei.rcs.modules.contacts.ACT_AddGroupMemberSelect;

import java.util.List;

/**
 * Opens the multi-select that adds members to a group chat or contacts to the favourites. The
 * current members can't be picked again, and at most limit more can be.
 */
public class GroupSelectLauncher {

    private static Bundle buildArguments(int limit, List members) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", ContactSelectHelper.resolveDataType(1));
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", limit);
        bundle.putStringArrayList("com.huawei.rcs.modules.contacts.ORIGINAL_MEMBERS",
                ContactSelectHelper.toContactUris(members));
        return bundle;
    }

    /**
     * Group members; the chosen numbers come back under SELECTED_ACCOUNTS. fromWhere tells the
     * entrance.
     */
    public static void launch(Activity activity, int requestCode, int fromWhere, int limit, List members) {
        Bundle bundle = buildArguments(limit, members);
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE", fromWhere);
        Intent intent = new Intent(activity, ACT_AddGroupMemberSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_GROUP_MEMBER", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Favourites, chosen among the contacts that are none yet.
     */
    public static void launch(Fragment fragment, int requestCode, int limit, List members) {
        Intent intent = new Intent(fragment.getActivity(), ACT_AddFavouriteSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_ADD_FAVOURITE", buildArguments(limit, members));
        fragment.startActivityForResult(intent, requestCode);
    }
}
