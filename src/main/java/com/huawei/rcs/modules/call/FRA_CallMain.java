/*
 * Runs the dial-pad screen, where a number display, a call-log list, a contact search list and an
 * empty-search hint share one area. Typing into the display drives the search, which matches
 * contact aliases and switches which of the three views is visible; placing a call goes through
 * startCall, which needs a network check to pass first. Listener objects are built as final fields
 * holding this fragment and call back into its package-level methods and static helpers. Views
 * must be bound in initView, and the parent tab frame set in initListeners, before initData or
 * showDialKeyboard touch them; the local broadcast receivers registered during setup are
 * unregistered in onDestroy.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSPDiaLogPopupWindow;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.call.adapter.XSPPhoneSearchListAdapter;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.biz.MwiHelper;
import com.huawei.rcs.modules.call.widget.PeerNumberCallback;
import com.huawei.rcs.modules.call.widget.XSPCallLogList;
import com.huawei.rcs.modules.call.widget.XSPCallModeOptionWindow;
import com.huawei.rcs.modules.main.FRA_MainCustomTabFrame;
import com.huawei.rcs.modules.main.TabItemSelectListener;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.call.XSWDialKeyboard;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FRA_CallMain extends XSFragment implements PeerNumberCallback
{

    final String logTag = getClass().getName();

    /**
     * Handler that holds this fragment; onDestroy drops its pending messages with what code 3
     * before the executor shuts down.
     */
    final CallMainHandler dialCallback = new CallMainHandler(this);

    float downX = 0.0f;

    float downY = 0.0f;

    RelativeLayout.LayoutParams layoutParams = null;

    XSPTitlebarView titleBar;

    /**
     * Parent fragment, cast in initListeners; showDialKeyboard, showCallLogs and onDestroyView use
     * it to swap the keypad tab icon between pressed and up states.
     */
    FRA_MainCustomTabFrame mainTabFrame;

    private XSWTipsBarView tipsBarView;

    /**
     * Wraps tipsBarView; startCall asks it whether a call may go ahead, and checkConnectionState
     * asks it to show the error or connecting bar.
     */
    XSWTipsBarController tipsBarController;

    XSPCallLogList callLogList;

    private CallLogChangedReceiver callLogReceiver;

    XSWLeftSlidingActionListView callLogListView;

    /**
     * Its visibility decides which no-call-log layout shows: the bottom one while the keypad is
     * hidden and the top one while the keypad is open.
     */
    LinearLayout callLogEmptyLayout;

    private RelativeLayout noCallLogLayout;

    private RelativeLayout noCallLogTopLayout;

    private ListView searchListView;

    XSPPhoneSearchListAdapter searchAdapter;

    XSWDialKeyboard dialKeyboard;

    TextView enteredNumberView;

    /**
     * Legacy android.text clipboard; whether hasText is true decides which buttons the copy/paste
     * popup offers.
     */
    ClipboardManager clipboard;

    XSPDiaLogPopupWindow popupWindow;

    TextView mwiCountView;

    private ImageView mwiDetailIcon;

    private RelativeLayout mwiLayout;

    private View callHintView;

    private TextView blankOperateView;

    private View addNewContactView;

    private View addToExistContactView;

    /**
     * Keyword replayed by onActivityResult for request code 0, so results are rebuilt after
     * returning from another screen.
     */
    String searchText;

    /**
     * Single worker thread, so at most one submitted load runs at a time; onDestroy shuts it down
     * with shutdownNow, which interrupts a running task.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Handle to the most recently submitted searchRunnable, kept so cancelLoad can interrupt it
     * before a new one is submitted.
     */
    private Future loadTask;

    /**
     * Starts as an empty list for the adapter; showSearchResults replaces it and can set it to
     * null when the contact cache holds no aliases.
     */
    List searchResults = new ArrayList();

    /**
     * Gate between loadCallLogs and refreshSearchList: true lets loadCallLogs submit once and
     * clear it, and refreshSearchList acts only after that has happened.
     */
    boolean loadPending = true;

    XSPDownUpPopupWindow deleteConfirmPopup = null;

    /**
     * Dismissed before a peer call starts; both peer callbacks null-check it because it may never
     * have been created.
     */
    XSPCallModeOptionWindow callModeOptionWindow;

    // Horizontal position of the copy/paste popup, derived from the length of the entered number.
    private int getCursorOffset(int length)
    {
        // An empty display places the popup at 280. From 1 to 3 digits it sits at 12, and from 20
        // digits on it is capped at 228.
        int ret = 280;
        if (length != 0)
        {
            if (length < 20)
            {
                if (length < 4)
                {
                    ret = 12;
                }
                else if (length < 10)
                {
                    // Integer division: 5 digits give (5 - 3) * 228 / 20 = 456 / 20 = 22, and 9
                    // digits give 68.
                    ret = (length - 3) * 228 / 20;
                }
                else
                {
                    // The subtraction is dropped here, so the offset jumps from 68 at 9 digits to
                    // 10 * 228 / 20 = 114 at 10, and reaches 216 at 19.
                    ret = length * 228 / 20;
                }
            }
            else
            {
                ret = 228;
            }
        }
        return ret;
    }

    // Entry points for the listener classes of this package.
    static void doAdjustDigitsTextSize(FRA_CallMain fragment, int length)
    {
        fragment.adjustDigitsTextSize(length);
    }

    static void doStartCall(FRA_CallMain fragment, String number, boolean enabled)
    {
        fragment.startCall(number, enabled);
    }

    static void doUpdateClearIcon(FRA_CallMain fragment, boolean refresh)
    {
        fragment.updateClearIcon(refresh);
    }

    /**
     * Does nothing unless the network check returns true and the number is non-empty. The check
     * runs first, so it is still made when the number is empty. The flag is stored on the
     * CallEntity unchanged: onPeerSelected passes false and onPeerRemoved passes true.
     */
    void startCall(String number, boolean enabled)
    {
        if (tipsBarController.checkAndShowNetworkTips(mActivity) && !TextUtils.isEmpty(number))
        {
            // The keypad input is cleared before the call screen opens, so the display is empty
            // when the user comes back.
            this.dialKeyboard.clearInput();
            CallEntity callEntity = new CallEntity(number, 102);
            callEntity.setEnabled(enabled);
            CallLauncher.startCallActivity(getActivity(), callEntity);
        }
    }

    /**
     * A false argument leaves the icon alone. Otherwise the selector icon is used when the call
     * log has entries, and the pressed-look icon is used when it is empty.
     */
    private void updateClearIcon(boolean refresh)
    {
        if (refresh)
        {
            if (this.callLogList.getListCount() > 0)
                this.titleBar.setLeftIcon(R.drawable.common_list_delete_selector);
            else
                this.titleBar.setLeftIcon(R.drawable.common_list_delete_icon_press);
        }
    }

    /**
     * Sizes are set in sp (unit 2). One device model shrinks the text from 23 digits on, and other
     * devices from 19. Anything shorter gets 27sp; for example, 20 digits on another device give
     * 24sp.
     */
    private void adjustDigitsTextSize(int length)
    {
        float size;
        if (Build.MODEL.equalsIgnoreCase("HUAWEI MT1-U06"))
        {
            if (length == 23)
            {
                size = 25.8F;
                enteredNumberView.setTextSize(2, size);
            }
            else if (length == 24)
            {
                size = 24.5f;
                enteredNumberView.setTextSize(2, size);
            }
            else if (length >= 25)
            {
                size = 23.5f;
                enteredNumberView.setTextSize(2, size);
            }
            else
                {
                    size = 27.0f;
                    enteredNumberView.setTextSize(2, size);
                }
        }
        else
        {
            if (length == 19)
            {
                size = 25.2F;
                enteredNumberView.setTextSize(2, size);
            }else if (length == 20)
            {
                size = 24.0f;
                enteredNumberView.setTextSize(2, size);
            }else if (length >= 21)
            {
                size = 22.2f;
                enteredNumberView.setTextSize(2, size);
            }
            else
            {
                size = 27.0f;
                enteredNumberView.setTextSize(2, size);
            }
        }
    }

    /**
     * Returns null when the alias cache is empty. Otherwise it returns a list, which may itself be
     * empty when nothing matches. Contacts with a null or empty alias map are skipped, and only
     * the first entry produced by iterating each contact's alias map is tested.
     */
    final List searchContacts(String keyword)
    {
        Map map = ContactsCache.getInstance().getAllAliases();
        if (map.size() != 0)
        {
            List resultList = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
            {
                HashMap aliases = (HashMap) entry.getValue();
                if ((aliases == null) || (aliases.size() == 0))
                    continue;
                Map.Entry alias = (Map.Entry) aliases.entrySet().iterator().next();
                String number = (String) alias.getKey();
                String name = (String) alias.getValue();
                ContactsItemInfo info = new ContactsItemInfo();
                info.setPhones(number);
                info.setDisplayName(name);
                // The number match ignores case, and it lowercases with Locale.US so that the
                // device language cannot change how letters fold.
                int numberIndex = number.toLowerCase(Locale.US).indexOf(keyword.toLowerCase(Locale.US));
                // The name match is case-sensitive, unlike the number match above.
                int nameIndex = name.indexOf(keyword);
                if ((numberIndex <= -1) && (nameIndex <= -1))
                    continue;
                // A number match wins over a name match. The range ends at start plus keyword
                // length, so "138" found at the start of "13800" marks 0 to 3. The search list
                // reads a name match as a starred entry and the range from type and status.
                if (numberIndex > -1)
                {
                    info.setStarred(false);
                    info.setType(numberIndex);
                    info.setStatus(numberIndex + keyword.length());
                }
                else
                {
                    info.setStarred(true);
                    info.setType(nameIndex);
                    info.setStatus(nameIndex + keyword.length());
                }
                resultList.add(info);
            }
            return resultList;
        }
        return null;
    }

    /**
     * There are three outcomes. Matches show the search list. An empty result invalidates the
     * adapter and shows the hint. A null result shows the hint only if the display has text, and
     * otherwise leaves the visible view as it is. The adapter receives the result even when it is
     * null.
     */
    private void showSearchResults(String keyword)
    {
        searchResults = searchContacts(keyword);
        searchAdapter.setItems(searchResults);
        if (searchResults != null)
        {
            if (searchResults.size() != 0)
            {
                searchAdapter.notifyDataSetChanged();
                showSearchListView();
            }
            else
                {
                    searchAdapter.notifyDataSetInvalidated();
                    showEmptyHint();
                }
        }
        else if (enteredNumberView.getText().length() > 0)
        {
            showEmptyHint();
        }
    }

    /**
     * Network availability is tested before the IMS connection. Either failure appends the
     * disconnected status to the keypad title and shows its own tips bar, and the method returns
     * true only when both are up. A passing check does not restore the plain title here.
     */
    final boolean checkConnectionState()
    {
        boolean result = false;
        if (!SysApi.NetUtils.isNetworkAvailable(getActivity()))
        {
            titleBar.setTitle(new StringBuilder(String.valueOf(getResources().getString(R.string.str_keypad_title))).append("(").append(getResources().getString(R.string.common_status_disconnected)).append(")").toString());
            tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
        }
        else if (!LoginApi.isImsConnected())
        {
            titleBar.setTitle(new StringBuilder(String.valueOf(getResources().getString(R.string.str_keypad_title))).append("(").append(getResources().getString(R.string.common_status_disconnected)).append(")").toString());
            tipsBarController.showTipsProgress(R.string.login_connecting_to_server);
        }
        else
            {
                result = true;
            }
        return result;
    }

    /**
     * Does nothing when the call log is empty. Gravity 81 is BOTTOM (80) with CENTER_HORIZONTAL
     * (1), so the confirm/cancel sheet appears at the bottom centre, anchored to the search list's
     * window.
     */
    final void showDeleteAllConfirm()
    {
        if (callLogListView.getCount() > 0)
        {
            deleteConfirmPopup = new XSPDownUpPopupWindow(getActivity(), 0, new int[]{R.string.str_confirm_delete_allcalllog, R.string.str_cancel_delete_allcalllog}, new int[]{R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector}, new int[]{R.color.common_button_warning_selector, R.color.rcs_white }, new View.OnClickListener[]{confirmDeleteClickListener, cancelDeleteClickListener}, null);
            deleteConfirmPopup.showAtLocation((View) getActivity().findViewById(R.id.dialContactSearchListView1), 81, 0, 0);
        }
    }

    /**
     * Submits at most one load per time the flag is set. Any earlier task is interrupted first, so
     * a stale search cannot finish after a newer one starts.
     */
    final void loadCallLogs()
    {
        if (loadPending)
        {
            loadPending = false;
            cancelLoad();
            loadTask = executor.submit(searchRunnable);
        }
    }

    /**
     * Hides the keypad. When the log is empty, the bottom placeholder replaces the top one so it
     * is not left under a gap.
     */
    final void showCallLogs()
    {
        if (this.callLogEmptyLayout.getVisibility() == 0)
        {
            this.noCallLogLayout.setVisibility(View.VISIBLE);
            this.noCallLogTopLayout.setVisibility(View.GONE);
        }
        this.dialKeyboard.setVisibility(View.GONE);
        this.mainTabFrame.showKeypadUpPressed();
    }

    /**
     * Visibility 0 is View.VISIBLE.
     */
    final boolean isKeyboardVisible()
    {
        return dialKeyboard.getVisibility() == 0;
    }

    private void bindMwiListeners()
    {
        mwiLayout.setOnClickListener(new MwiOpenClickListener(this));
        mwiDetailIcon.setOnClickListener(new NumberOptionClickListener(this));
    }

    /**
     * A zero count hides the badge as INVISIBLE, so it keeps its space; a non-zero count is
     * written into it as text. The MWI row is hidden only when the customization property equals
     * "0"; any other value, including null, shows it.
     */
    private void updateMwiState()
    {
        int count = MwiHelper.getNewMsgCount();
        if (count == 0){
            mwiCountView.setVisibility(View.INVISIBLE);
        }else{
            mwiCountView.setText("" + count);
        }
        if ("0".equals(UTIL_Customize.getProperty("is_open_MWI"))) {
            LogApi.d(this.logTag, "MWI is close!");
            mwiLayout.setVisibility(View.GONE);
        } else {
            LogApi.d(this.logTag, "MWI is open!");
            mwiLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The future reference is kept after cancelling, so a later call cancels the same
     * already-finished task again with no effect.
     */
    private void cancelLoad()
    {
        if (loadTask != null)
        {
            loadTask.cancel(true);
        }
    }

    /**
     * Shows only the call log. Together with showSearchListView and showEmptyHint, this keeps one
     * of the three shared views visible.
     */
    final void showCallLogList()
    {
        this.searchListView.setVisibility(View.GONE);
        this.callHintView.setVisibility(View.GONE);
        this.callLogList.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showCallLogs: with an empty log, the top placeholder is shown so it stays above the
     * open keypad.
     */
    final void showDialKeyboard()
    {
        dialKeyboard.setVisibility(View.VISIBLE);
        if (callLogEmptyLayout.getVisibility() == 0)
        {
            noCallLogLayout.setVisibility(View.GONE);
            noCallLogTopLayout.setVisibility(View.VISIBLE);
        }

        mainTabFrame.showKeypadPressed();
    }

    final void showEmptyHint()
    {
        callLogList.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        callHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the buttons from two facts, whether the display has text and whether the clipboard
     * has text. With both, it offers copy and paste, styled differently below 10 digits. With only
     * the clipboard it offers paste, with only the display it offers copy, and with neither it
     * shows nothing. Only the two-button case sets length, so single-button popups sit at
     * getCursorOffset(0), which is 280. For example, "12345" with clipboard text places the popup
     * at 22.
     */
    final void showPopupMenu()
    {
        String str = enteredNumberView.getText().toString();
        int length = 0;
        popupWindow = null;
        if ((!TextUtils.isEmpty(str)) && (clipboard.hasText()))
        {
            length = str.length();
            if (length < 10)
                popupWindow = new XSPDiaLogPopupWindow(mActivity, 0, new int[] { R.string.str_dial_copy, R.string.str_dial_paste }, new int[] { R.drawable.common_press_select_left_selector, R.drawable.common_press_select_no_arrow_right_selector }, new View.OnClickListener[] { copyClickListener, pasteClickListener }, null, null);
            else
                popupWindow = new XSPDiaLogPopupWindow(mActivity, 0, new int[] { R.string.str_dial_copy, R.string.str_dial_paste }, new int[] { R.drawable.common_press_select_single_left_selector, R.drawable.common_press_select_single_right_selector }, new View.OnClickListener[] { copyClickListener, pasteClickListener }, null, null);
        }
        else
        {
            if (TextUtils.isEmpty(str))
            {
                if (clipboard.hasText())
                {
                    popupWindow = new XSPDiaLogPopupWindow(mActivity, 0, new int[] { R.string.str_dial_paste }, new int[] { R.drawable.common_press_select_single_selector }, new View.OnClickListener[] { pasteClickListener }, null, null);
                }
            }
            else
            {
                if (!clipboard.hasText())
                {
                    popupWindow = new XSPDiaLogPopupWindow(mActivity, 0, new int[] { R.string.str_dial_copy }, new int[] { R.drawable.common_press_select_single_selector }, new View.OnClickListener[] { copyClickListener }, null, null);
                }
            }
        }
        if (popupWindow != null)
        {
            // Gravity 0 with x from getCursorOffset and y -200 positions the popup relative to the
            // display's parent layout.
            popupWindow.showAtLocation((View)enteredNumberView.getParent(), 0, getCursorOffset(length), -200);
        }
    }

    final void showSearchListView()
    {
        this.callLogList.setVisibility(View.GONE);
        this.callHintView.setVisibility(View.GONE);
        this.searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only after loadCallLogs has cleared loadPending; it invalidates the current list and
     * interrupts the running load.
     */
    final void refreshSearchList()
    {
        if (!loadPending)
        {
            searchAdapter.notifyDataSetInvalidated();
            cancelLoad();
        }
    }

    /**
     * Closes the call-mode window before placing the call, with the enabled flag false.
     */
    @Override
    public void onPeerSelected(String number)
    {
        if (this.callModeOptionWindow != null)
            this.callModeOptionWindow.dismiss();
        startCall(number, false);
    }

    /**
     * Same as onPeerSelected, but the enabled flag passed to startCall is true.
     */
    @Override
    public void onPeerRemoved(String number)
    {
        if (this.callModeOptionWindow != null)
            this.callModeOptionWindow.dismiss();
        startCall(number, true);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.main_fragment_005_call;
    }


    /**
     * Registers three local receivers. The call-log receiver is kept in a field so onDestroy can
     * null-check it before unregistering. The search adapter starts bound to the same list object
     * that searchResults holds.
     */
    @Override
    protected void initData()
    {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginStatusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contactsQueryReceiver, new IntentFilter("intent.action.QUERY_CONTACTS"));
        callLogReceiver = new CallLogChangedReceiver(this);
        IntentFilter filter = new IntentFilter("intent.action.CALLLOG_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(callLogReceiver, filter);


        this.bindMwiListeners();
        this.callLogList.setEventNty(this.frameEventListener);
        this.callLogListView.setOnTouchListener(listTouchListener);

        searchAdapter = new XSPPhoneSearchListAdapter(getActivity(), searchResults);
        searchAdapter.setFrameListener(adapterListener);
        searchListView.setOnTouchListener(listTouchListener);
        searchListView.setOnItemClickListener(searchItemClickListener);
        searchListView.setAdapter(searchAdapter);
        blankOperateView.setOnTouchListener(blankTouchListener);
        enteredNumberView.addTextChangedListener(searchTextWatcher);
        ((LinearLayout)enteredNumberView.getParent()).setOnLongClickListener(inputLongClickListener);
        addNewContactView.setOnTouchListener(listTouchListener);
        addNewContactView.setOnClickListener(addContactClickListener);
        // The add-to-existing-contact entry is hidden but still gets the shared touch listener.
        addToExistContactView.setVisibility(View.GONE);
        addToExistContactView.setOnTouchListener(listTouchListener);
        titleBar.setOnTitleBarClickEvent(new CallMainTitleBarListener(this));
        dialKeyboard.getInflatedView().setOnTouchListener(keypadTouchListener);
        // mainTabFrame must already be set by initListeners, or this call fails with a null
        // reference.
        mainTabFrame.setTabClickListener(tabChangeListener);
    }

    /**
     * Binds every view field. Because titleBar is assigned here, initListeners, which sets its
     * right icon, must run after this method.
     */
    @Override
    protected void initView(View view, Bundle bundle)
    {
        LogApi.d(this.logTag, "initViews()");

        titleBar = (XSPTitlebarView)view.findViewById(R.id.dail_keyboard_bar);
        titleBar.setTitle(getResources().getString(R.string.str_keypad_title));


        tipsBarView = (XSWTipsBarView)view.findViewById(R.id.mutil_call_tips);
        tipsBarController = new XSWTipsBarController(tipsBarView);


        callLogList = (XSPCallLogList)view.findViewById(R.id.xSPCallLogList1);
        callLogListView = ((XSWLeftSlidingActionListView)callLogList.findViewById(R.id.calllog_record_list));
        callLogListView.setQuickActionItemId(R.id.calllog_layout);
        callLogEmptyLayout = ((LinearLayout)callLogList.findViewById(R.id.calllog_empty_layout));
        noCallLogLayout = ((RelativeLayout)callLogList.findViewById(R.id.no_calllog_show));
        noCallLogTopLayout = ((RelativeLayout)callLogList.findViewById(R.id.no_calllog_top_show));

        searchListView = ((ListView)view.findViewById(R.id.dialContactSearchListView1));

        View keyboardLayout = view.findViewById(R.id.dial_keyboard_layout);
        this.dialKeyboard = new XSWDialKeyboard(this.mActivity, R.layout.call_xsp_004_dial_keyboard, (ViewGroup)keyboardLayout);

        enteredNumberView = ((TextView)this.dialKeyboard.findDisplayView(R.id.dial_keyboard_entered));
        dialKeyboard.findBackspaceButton("dial_backspace_button");
        // Tags are indexed by key value: 0 to 9 are the digits, 10 is star and 11 is sharp.
        String[] keyTags = new String[12];
        keyTags[0] = "dial_button_zero";
        keyTags[1] = "dial_button_one";
        keyTags[2] = "dial_button_two";
        keyTags[3] = "dial_button_three";
        keyTags[4] = "dial_button_four";
        keyTags[5] = "dial_button_five";
        keyTags[6] = "dial_button_six";
        keyTags[7] = "dial_button_seven";
        keyTags[8] = "dial_button_eight";
        keyTags[9] = "dial_button_nine";
        keyTags[10] = "dial_button_star";
        keyTags[11] = "dial_button_sharp";
        dialKeyboard.setKeyTags(keyTags);

        int[] callButtonIds = new int[2];
        callButtonIds[0] = R.id.dial_button_video_call;
        callButtonIds[1] = R.id.dial_button_volte_call;
        View.OnClickListener[] callButtonListeners = new View.OnClickListener[2];
        callButtonListeners[0] = this.videoCallClickListener;
        callButtonListeners[1] = this.volteCallClickListener;
        // Ids and listeners pair by index: the first id gets the first listener.
        dialKeyboard.setCallBtnIds(callButtonIds, callButtonListeners);
        // The second call button is made visible only when the stored custom config value is "1";
        // a missing key reads as "0" and leaves its layout visibility unchanged.
        if ("1".equals(mActivity.getSharedPreferences("CustomConfigPreferences", 0).getString("allow_app_call_cs", "0"))) {
            dialKeyboard.getCallButton(Integer.valueOf(R.id.dial_button_volte_call)).setVisibility(View.VISIBLE);
        }

        callHintView = view.findViewById(R.id.dial_call_hint_msg);
        blankOperateView = ((TextView)view.findViewById(R.id.operate_blank));
        addNewContactView = view.findViewById(R.id.dial_call_add_new_contact);
        addToExistContactView = view.findViewById(R.id.dial_call_add_to_exist_contact);
        mwiDetailIcon = ((ImageView)view.findViewById(R.id.mwi_detail));
        mwiCountView = ((TextView)view.findViewById(R.id.new_msg_total_count));
        mwiLayout = ((RelativeLayout)view.findViewById(R.id.dial_mwi));
        updateMwiState();
    }


    /**
     * The MWI receiver is registered only when the property is not "0". onDestroy repeats the same
     * test, so registration and unregistration stay matched as long as the property does not
     * change in between.
     */
    @Override
    protected void initListeners()
    {
        clipboard = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        mainTabFrame = (FRA_MainCustomTabFrame)getParentFragment();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mainTabReceiver,new IntentFilter("com.huawei.rcs.modules.main.ACTION_MAIN_TAB_CHANGED"));
        if ("0".equals(UTIL_Customize.getProperty("is_open_MWI"))) {
            LogApi.d(this.logTag, "MWI is close!");
        } else {
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(this.mwiReceiver, new IntentFilter("event_sys_mwi_recv_msg"));
        }
        if (AppPreferences.getPreferences(mActivity, "com.huawei.rcs.common.APP_RCS").getBoolean("LoginSharedPreferenceKey.IS_SHOW_NEW_FEATURE", false)){
            titleBar.setRightIcon(R.drawable.call_title_bar_add_btn_selector);
        }
    }

    /**
     * Only request code 0 is handled; it rebuilds the search results for the last keyword. Other
     * request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        switch (requestCode){
            case 0:
                showSearchResults(searchText);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view  = super.onCreateView(inflater,container,savedInstanceState);
        // -2 is WRAP_CONTENT for both width and height.
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);

        // Every new view opens with the keypad shown and a fresh connection check, which may
        // change the title and tips bar.
        showDialKeyboard();
        checkConnectionState();
        return view;
    }

    @Override
    public void onDestroy(){
        // Pending handler messages are removed and the worker is interrupted before any receiver
        // is released, so no queued work runs against a torn-down fragment.
        dialCallback.removeMessages(3);
        executor.shutdownNow();
        // Receiver and observer cleanup runs only while mActivity is set, because every unregister
        // call needs it for its context.
        if (this.mActivity != null)
        {
            if (this.mwiObserver != null)
            {
                ContentResolver resolver = mActivity.getContentResolver();
                ContentObserver observer = this.mwiObserver;
                resolver.unregisterContentObserver(observer);
            }
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.loginStatusReceiver);
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.contactsQueryReceiver);
            if (this.callLogReceiver != null)
            {
                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.callLogReceiver);
            }
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.mainTabReceiver);
            if ("0".equals(UTIL_Customize.getProperty("is_open_MWI"))) {
                LogApi.d(this.logTag, "MWI is close!");
            } else {
                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this.mwiReceiver);
            }
            super.onDestroy();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Resets to the keypad-hidden state and restores the tab icon so the tab frame does not
        // keep a pressed keypad when this view is gone.
        this.showCallLogs();
        this.mainTabFrame.resetKeypadIcon();
    }

    @Override
    public void onResume(){
        super.onResume();
        // If a number is still typed, the search is rerun on resume so the results reflect contact
        // changes made while the screen was away.
        if (enteredNumberView.getText().length() > 0) {
            CharSequence text = enteredNumberView.getText();
            if (text != null) {
                showSearchResults(text.toString());
            }
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Refreshes the title bar's delete icon each time the fragment becomes visible, since the
        // call log may have changed meanwhile.
        updateClearIcon(true);
    }


    /**
     * The listener fields are built at construction, before any lifecycle method runs, and each
     * holds this fragment so it can call back into it.
     */
    private final IntentHandler frameEventListener = new FrameEventListener(this);

    private final IntentHandler adapterListener = new ItemButtonClickHandler(this);


    private final AdapterView.OnItemClickListener searchItemClickListener = new SearchListItemClickListener(this);

    private final View.OnClickListener addContactClickListener = new ContactEditClickListener(this);

    private final View.OnClickListener confirmDeleteClickListener = new DismissMenuClickListener(this);

    private final View.OnClickListener cancelDeleteClickListener = new MenuDismissClickListener(this);

    private final TextWatcher searchTextWatcher = new InputTextWatcher(this);

    private final Runnable searchRunnable = new SearchRunnable(this);

    private final BroadcastReceiver contactsQueryReceiver = new ContactsRefreshReceiver(this);

    private final BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

    private final View.OnLongClickListener inputLongClickListener = new DragTopMarginListener(this);

    private final View.OnClickListener copyClickListener = new InputConfirmClickListener(this);

    private final View.OnClickListener pasteClickListener = new InputApplyClickListener(this);

    private final BroadcastReceiver mainTabReceiver = new KeypadTabChangedReceiver(this);

    private final View.OnTouchListener blankTouchListener = new TouchHideKeypadListener(this);

    private final BroadcastReceiver mwiReceiver = new CallMainMwiReceiver(this);

    /**
     * new Handler() binds to the looper of the thread constructing the fragment, so the observer's
     * callbacks are delivered there.
     */
    private final ContentObserver mwiObserver = new CallLogObserver(this, new Handler());

    private final View.OnTouchListener keypadTouchListener = new TouchActionDownListener(this);

    private final View.OnTouchListener listTouchListener = new ListTouchListener(this);

    private final TabItemSelectListener tabChangeListener = new KeypadTabSelectListener(this);

    private final View.OnClickListener videoCallClickListener = new CallButtonClickListener(this);

    /**
     * Attached to the second call button id in initView; the field names follow that pairing, not
     * the listener class names.
     */
    private final View.OnClickListener volteCallClickListener =  new VideoCallButtonClickListener(this);
}
