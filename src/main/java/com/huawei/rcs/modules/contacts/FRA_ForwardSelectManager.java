package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.message.Conversation;
import com.lorvetix.vtalk.R;

import java.util.List;

public class FRA_ForwardSelectManager extends FRA_SelectManagerBase
{
    private List<Conversation> selectedGroups;
    private int selectedGroupCount;

    @Override
    protected void updateDivider(int pos)
    {
        // The group label replaces the letter that the base update sets. Only the first
        // selectedGroupCount rows, which hold the carried groups, get it; with 4 carried groups,
        // that is positions 0 to 3.
        super.updateDivider(pos);
        if (pos >= 0 && pos < selectedGroupCount)
        {
            dividerLetter.setText(getString(R.string.str_group));
        }
    }

    @Override
    protected void readArguments(Bundle arguments)
    {
        super.readArguments(arguments);
        selectedGroups = (List<Conversation>) arguments
                .getSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS");
        // Counted once when the arguments are read. Later checks and unchecks do not change it.
        selectedGroupCount = (countSelectedGroups());
    }

    @Override
    protected void onConversationChecked(Conversation conversation, boolean checked)
    {
        // selectedCount changes only when the list really changes, so repeating a check or uncheck
        // is not counted twice.
        boolean contained = selectedGroups.contains(conversation);
        if ((checked) && (!contained))
        {
            selectedGroups.add(conversation);
            selectedCount += 1;
        }
        if ((!checked) && (contained))
        {
            selectedGroups.remove(conversation);
            selectedCount -= 1;
        }
    }

    @Override
    protected List getDataByType()
    {
        List<Conversation> conversationList = super.getDataByType();
        if (selectedGroups != null)
        {
            // Carried-over groups are inserted ahead of the base data, so they take the first
            // rows. This changes the list returned by super.
            conversationList.addAll(0, selectedGroups);
        }
        return conversationList;
    }

    /**
     * The carried-over groups as they stand after the checks and unchecks made here.
     */
    public List<Conversation> getManagedGroups()
    {
        return selectedGroups;
    }

    protected int countSelectedGroups()

    {
        return selectedGroups == null ? 0 : selectedGroups.size();
    }

    @Override
    public void onRightClick(View view)
    {
        notifyCallback("com.huawei.rcs.modules.contacts.SELECT_COMPLETED");
    }

}
