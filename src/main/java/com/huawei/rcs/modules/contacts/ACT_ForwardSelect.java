/*
 * Runs a multi-step picker for forwarding. A recent-targets fragment starts the flow, and fragment
 * actions switch to a contacts picker, a group picker or a select-manager fragment, each found by
 * its string tag. selectedContacts, selectedGroups and selectedAmount form a shared snapshot. It
 * is reloaded from whichever fragment the caller names, then pushed into the next fragment as
 * arguments or refresh calls. On SELECT_COMPLETED the snapshot goes into an Intent handed to
 * deliverResult, which by default returns it as RESULT_OK and finishes.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.frame.XSFragment;
import com.lorvetix.vtalk.R;

import java.io.Serializable;
import java.util.List;

public class ACT_ForwardSelect
  extends ACT_ContactsMultiSelect
{
  /**
   * Read from the launch bundle in getFragmentArguments and copied into each fragment's arguments
   * built by buildFragmentArgs.
   */
  protected int selectDatasType;
  protected int selectLimitedNum;
  /**
   * Snapshot of the current selection; either list may be null until a load runs, and
   * updateSelectedAmount counts null as empty.
   */
  private List selectedContacts;
  private List selectedGroups;
  private int selectedAmount;
  
  /**
   * The EXTRA_FORWARD bundle must be present, since its ints are read without a null check. The
   * title is written into that same bundle before it is returned.
   */
  protected Bundle getFragmentArguments()
  {
    Bundle localBundle = getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_FORWARD");
    this.selectDatasType = localBundle.getInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE");
    this.selectLimitedNum = localBundle.getInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM");
    localBundle.putString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME", getTitleText());
    return localBundle;
  }
  
  protected void deliverResult(Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK, so the caller of startActivityForResult receives the intent as a
    // success.
    setResult(-1, paramIntent);
    finish();
  }
  
  protected void onDataChanged(Object paramObject) {}
  
  /**
   * Snapshots the selection from the fragment tagged paramString before the base class opens the
   * manager, so the fields hold current data at that point.
   */
  protected void startSelectManager(String paramString)
  {
    String str = paramString;
    loadFragmentSelection(str);
    super.startSelectManager(str);
  }
  
  /**
   * paramString1 is the tag of the fragment that raised the action and paramString2 is the action.
   * SELECT_CONTACTS takes the snapshot from the recent fragment whatever the sender. SELECT_GROUP
   * reads the sender and calls updateSelectedAmount itself, because loadFragmentSelection does not
   * recount. The count must be current before showGroupFragment packs it into arguments.
   */
  public void onFragmentAction(String paramString1, String paramString2)
  {
    super.onFragmentAction(paramString1, paramString2);
    if ("com.huawei.rcs.modules.contacts.SELECT_CONTACTS".equals(paramString2))
    {
      loadRecentSelection();
      showContactsFragment();
    }
    else if ("com.huawei.rcs.modules.contacts.SELECT_GROUP".equals(paramString2))
    {
      loadFragmentSelection(paramString1);
      updateSelectedAmount();
      showGroupFragment();
    }
    else if ("com.huawei.rcs.modules.contacts.SELECT_COMPLETED".equals(paramString2))
    {
      finishWithSelection(paramString1);
    }
  }
  
  protected XSFragment createFragment()
  {
    return new FRA_ForwardRecentSelect();
  }
  
  /**
   * After the base commit, a contacts-picker result is read back and copied into the recent
   * fragment. A group-picker result rereads both lists, so the count covers groups and contacts,
   * before the contacts fragment is told the new total.
   */
  protected void commitSelectResult(String paramString)
  {
    super.commitSelectResult(paramString);
    if ("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS".equals(paramString))
    {
      loadContactsSelection();
      pushSelectionToRecent();
    }
    else if ("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT".equals(paramString))
    {
      loadGroupSelection();
      passAmountToContacts();
    }
  }
  
  /**
   * paramString2 names the fragment to read from and paramString1 the fragment to refresh. For
   * example, reading from CONTACTS_SELECT_MANAGER and refreshing FORWARD_CONTACTS loads both lists
   * from the manager, recounts, then hands the contacts and the total to the contacts fragment. A
   * FORWARD_RECENT target just receives the lists.
   */
  protected void applySelectResult(String paramString1, String paramString2)
  {
    loadFragmentSelection(paramString2);
    if ("com.huawei.rcs.modules.contacts.FORWARD_RECENT".equals(paramString1))
    {
      pushSelectionToRecent();
    }
    else
    {
      Object localObject;
      if ("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS".equals(paramString1))
      {
        localObject = (FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS");
        updateSelectedAmount();
        ((FRA_ForwardContactsSelect)localObject).refreshSelection(this.selectedContacts, this.selectedAmount);
      }
      else if ("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT".equals(paramString1))
      {
        localObject = (FRA_GroupMultiSelect)findFragment("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT");
        updateSelectedAmount();
        ((FRA_GroupMultiSelect)localObject).refreshGroupSelection(this.selectedGroups, this.selectedAmount);
      }
    }
  }
  
  protected String getFragmentTag()
  {
    return "com.huawei.rcs.modules.contacts.FORWARD_RECENT";
  }
  
  /**
   * Uses the same two keys as finishWithSelection, so readers of either find the lists under
   * identical names.
   */
  protected Bundle buildResultBundle()
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", (Serializable)this.selectedContacts);
    localBundle.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS", (Serializable)this.selectedGroups);
    return localBundle;
  }
  
  protected FRA_SelectManagerBase createSelectManager()
  {
    return new FRA_ForwardSelectManager();
  }
  
  /**
   * Reloads from the sender's fragment first, so the result reflects what was on screen when
   * completion was chosen.
   */
  private void finishWithSelection(String paramString)
  {
    loadFragmentSelection(paramString);
    Intent localIntent = new Intent();
    localIntent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", (Serializable)this.selectedContacts);
    localIntent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS", (Serializable)this.selectedGroups);
    deliverResult(localIntent);
  }
  
  protected String getTitleText()
  {
    return getString(R.string.str_contact_page_title_transmit_to);
  }
  
  /**
   * Each branch casts findFragment's result to the type added under that tag; an unknown tag
   * leaves every field unchanged. FORWARD_CONTACTS replaces only the contacts and keeps the
   * earlier groups. GROUP_MULTI_SELECT also needs the contacts fragment to be added already.
   */
  private void loadFragmentSelection(String paramString)
  {
    XSFragment localXSFragment = findFragment(paramString);
    if ("com.huawei.rcs.modules.contacts.FORWARD_RECENT".equals(paramString))
    {
      this.selectedContacts = ((FRA_ForwardRecentSelect)localXSFragment).getRecentContacts();
      this.selectedGroups = ((FRA_ForwardRecentSelect)localXSFragment).getRecentGroups();
    }
    else if ("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS".equals(paramString))
    {
      this.selectedContacts = ((FRA_ForwardContactsSelect)localXSFragment).getCheckedContacts();
    }
    else if ("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT".equals(paramString))
    {
      this.selectedContacts = ((FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS")).getCheckedContacts();
      this.selectedGroups = ((FRA_GroupMultiSelect)localXSFragment).getCheckedGroups();
    }
    else if ("com.huawei.rcs.modules.contacts.CONTACTS_SELECT_MANAGER".equals(paramString))
    {
      FRA_ForwardSelectManager localFRA_ForwardSelectManager = (FRA_ForwardSelectManager)localXSFragment;
      this.selectedContacts = localFRA_ForwardSelectManager.getSelectedItems();
      this.selectedGroups = localFRA_ForwardSelectManager.getManagedGroups();
    }
  }
  
  private void updateSelectedAmount()
  {
    // Counts groups plus contacts, with null as zero: 2 groups and 3 contacts give 5.
    this.selectedAmount = (this.selectedGroups == null ? 0 : this.selectedGroups.size());
    this.selectedAmount += (this.selectedContacts == null ? 0 : this.selectedContacts.size());
  }
  
  private void showContactsFragment()
  {
    // An existing contacts fragment is reused rather than recreated; either way it receives the
    // current contacts, the count and the title.
    FRA_ForwardContactsSelect localFRA_ForwardContactsSelect = (FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS");
    if (localFRA_ForwardContactsSelect == null) {
      localFRA_ForwardContactsSelect = new FRA_ForwardContactsSelect();
    }
    Bundle localBundle = buildFragmentArgs();
    localBundle.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", (Serializable)this.selectedContacts);
    localBundle.putString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME", getTitleText());
    addFragment(localFRA_ForwardContactsSelect, "com.huawei.rcs.modules.contacts.FORWARD_CONTACTS", localBundle);
  }
  
  private void showGroupFragment()
  {
    FRA_GroupMultiSelect localFRA_GroupMultiSelect = (FRA_GroupMultiSelect)findFragment("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT");
    if (localFRA_GroupMultiSelect == null) {
      localFRA_GroupMultiSelect = new FRA_GroupMultiSelect();
    }
    Bundle localBundle = buildFragmentArgs();
    localBundle.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_GROUPS", (Serializable)this.selectedGroups);
    addFragment(localFRA_GroupMultiSelect, "com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT", localBundle);

  }
  
  /**
   * Reads selectedAmount at call time, so callers must update it first.
   */
  private Bundle buildFragmentArgs()
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", this.selectDatasType);
    localBundle.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", this.selectLimitedNum);
    localBundle.putInt("com.huawei.rcs.modules.contacts.HAD_SELECTED_AMOUNT", this.selectedAmount);
    return localBundle;
  }
  
  private void passAmountToContacts()
  {
    // Expects the contacts fragment to be added already, since findFragment's result is used
    // without a null check.
    FRA_ForwardContactsSelect localFRA_ForwardContactsSelect = (FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS");
    localFRA_ForwardContactsSelect.setSelectedAmount(this.selectedAmount);
  }
  
  private void loadContactsSelection()
  {
    this.selectedContacts = ((FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS")).getCheckedContacts();
    updateSelectedAmount();
  }
  
  private void loadGroupSelection()
  {
    this.selectedGroups = ((FRA_GroupMultiSelect)findFragment("com.huawei.rcs.modules.contacts.GROUP_MULTI_SELECT")).getCheckedGroups();
    this.selectedContacts = ((FRA_ForwardContactsSelect)findFragment("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS")).getCheckedContacts();
    updateSelectedAmount();
  }
  
  private void loadRecentSelection()
  {
    FRA_ForwardRecentSelect localFRA_ForwardRecentSelect = (FRA_ForwardRecentSelect)findFragment(getFragmentTag());
    this.selectedGroups = localFRA_ForwardRecentSelect.getRecentGroups();
    this.selectedContacts = localFRA_ForwardRecentSelect.getRecentContacts();
    updateSelectedAmount();
  }
  
  /**
   * Argument order is groups first, then contacts.
   */
  private void pushSelectionToRecent()
  {
    ((FRA_ForwardRecentSelect)findFragment(getFragmentTag())).restoreSelection(this.selectedGroups, this.selectedContacts);
  }
}
