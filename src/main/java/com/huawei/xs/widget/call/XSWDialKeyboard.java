package com.huawei.xs.widget.call;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.XSWDynamicAddLayout;
import com.huawei.xs.widget.base.util.DtmfToneUtil;
import com.huawei.xs.widget.base.util.TextFilter;

import java.util.HashMap;

/**
 * The dial pad widget.
 * This widget will implement all logic of a dial key board.
 * Digit inputs will be stored automatically.
 */
public class XSWDialKeyboard extends XSWDynamicAddLayout {
    
    private final String logTag = "XSPDialKeyboard";
    
    // the 12 keys of the dial pad
    private ImageButton keyButton0;
    private ImageButton keyButton1;
    private ImageButton keyButton2;
    private ImageButton keyButton3;
    private ImageButton keyButton4;
    private ImageButton keyButton5;
    private ImageButton keyButton6;
    private ImageButton keyButton7;
    private ImageButton keyButton8;
    private ImageButton keyButton9;
    private ImageButton keyButton10;
    private ImageButton keyButton11;
    
    private TextView displayTextView;
    
    private TextInputCallback inputTextListener;
    
    /**
     * A raw map from the Integer-boxed view id to the call button View. It is null until the first
     * valid setCallBtnIds call.
     */
    private HashMap callButtonMap;

    private ImageButton backspaceButton;
    
    /**
     * Null until the first setKeyboardInputText call. getInputNumber and the TextUtils.isEmpty
     * checks treat null as empty input.
     */
    StringBuffer inputBuffer;
    
    private CallSession callSession;
    
    public XSWDialKeyboard(Context context) {
        super(context);
        // The tone is released in onDetachedFromWindow.
        DtmfToneUtil.initTone(context);
    }

    public XSWDialKeyboard(Context context, int resource, ViewGroup parent) {
        super(context, resource, parent);
        DtmfToneUtil.initTone(context);
    }

    // lets the key listeners send a key through the given keyboard
    static void sendKey(XSWDialKeyboard keyboard, String key) {
        keyboard.sendKeyInput(key);
    }

    void sendKeyInput(String key) {
        // The foreground session is looked up again for every key, so keys follow the active call.
        callSession = CallApi.getForegroudCallSession();
        if (null != callSession) {
            callSession.sendDtmf(key);
        }
        // The key is added to the input even when no session exists to receive the DTMF.
        setKeyboardInputText(key);
    }

    private final View.OnClickListener keyButton0ClickListener = new Dial0ClickListener(this);

    private final View.OnLongClickListener keyButton0LongClickListener = new DialPlusLongClickListener(this);
    
    private final View.OnClickListener keyButton1ClickListener = new Dial1ClickListener(this);

    private final View.OnClickListener keyButton2ClickListener = new Dial2ClickListener(this);

    private final View.OnClickListener keyButton3ClickListener = new Dial3ClickListener(this);

    private final View.OnClickListener keyButton4ClickListener = new Dial4ClickListener(this);

    private final View.OnClickListener keyButton5ClickListener = new Dial5ClickListener(this);

    private final View.OnClickListener keyButton6ClickListener = new Dial6ClickListener(this);

    private final View.OnClickListener keyButton7ClickListener = new Dial7ClickListener(this);

    private final View.OnClickListener keyButton8ClickListener = new Dial8ClickListener(this);

    private final View.OnClickListener keyButton9ClickListener = new Dial9ClickListener(this);
    
    private final View.OnClickListener keyButton10ClickListener = new DialStarClickListener(this);
    
    private final View.OnClickListener keyButton11ClickListener = new DialHashClickListener(this);

    private void bindKeysByIds(int[] keyIds) {
        // Index 0 to 9 bind keyButton0 to keyButton9, index 10 gets DialStarClickListener and
        // index 11 gets DialHashClickListener. bindKeyListeners does not check for null, so every
        // id must exist in inflatedView.
        keyButton0 = (ImageButton) inflatedView.findViewById(keyIds[0]);
        keyButton1 = (ImageButton) inflatedView.findViewById(keyIds[1]);
        keyButton2 = (ImageButton) inflatedView.findViewById(keyIds[2]);
        keyButton3 = (ImageButton) inflatedView.findViewById(keyIds[3]);
        keyButton4 = (ImageButton) inflatedView.findViewById(keyIds[4]);
        keyButton5 = (ImageButton) inflatedView.findViewById(keyIds[5]);
        keyButton6 = (ImageButton) inflatedView.findViewById(keyIds[6]);
        keyButton7 = (ImageButton) inflatedView.findViewById(keyIds[7]);
        keyButton8 = (ImageButton) inflatedView.findViewById(keyIds[8]);
        keyButton9 = (ImageButton) inflatedView.findViewById(keyIds[9]);
        keyButton10 = (ImageButton) inflatedView.findViewById(keyIds[10]);
        keyButton11 = (ImageButton) inflatedView.findViewById(keyIds[11]);
    }

    private void bindKeysByTags(Object[] keyTags) {
        // Same index order as bindKeysByIds. Every tag must match a view, or bindKeyListeners
        // dereferences null.
        keyButton0 = (ImageButton) inflatedView.findViewWithTag(keyTags[0]);
        keyButton1 = (ImageButton) inflatedView.findViewWithTag(keyTags[1]);
        keyButton2 = (ImageButton) inflatedView.findViewWithTag(keyTags[2]);
        keyButton3 = (ImageButton) inflatedView.findViewWithTag(keyTags[3]);
        keyButton4 = (ImageButton) inflatedView.findViewWithTag(keyTags[4]);
        keyButton5 = (ImageButton) inflatedView.findViewWithTag(keyTags[5]);
        keyButton6 = (ImageButton) inflatedView.findViewWithTag(keyTags[6]);
        keyButton7 = (ImageButton) inflatedView.findViewWithTag(keyTags[7]);
        keyButton8 = (ImageButton) inflatedView.findViewWithTag(keyTags[8]);
        keyButton9 = (ImageButton) inflatedView.findViewWithTag(keyTags[9]);
        keyButton10 = (ImageButton) inflatedView.findViewWithTag(keyTags[10]);
        keyButton11 = (ImageButton) inflatedView.findViewWithTag(keyTags[11]);
    }
    
    final Handler handler = new Handler();
    
    /**
     * Only 50, 100 and 150 are handled; any other value schedules nothing. The value is both the
     * case and the delay in ms. 150 posts the slow runnable instead of the repeat one.
     */
    final void scheduleKeyRepeat(int what) {
        switch (what) {
        case 50:
            handler.postDelayed(repeatDeleteRunnable, 50);
            break;
        case 100:
            handler.postDelayed(repeatDeleteRunnable, 100);
            break;
        case 150:
            handler.postDelayed(repeatDeleteSlowRunnable, 150);
            break;
        }
        
    }
    
    final Runnable repeatDeleteRunnable = new DialBackspaceRunnable(this);
    
    final Runnable repeatDeleteSlowRunnable = new DialClearRunnable(this);
    
    final void installTouchListener() {
        // backspaceButton must already be set, through findBackspaceButton or
        // setBackspaceImageButton.
        backspaceButton.setOnTouchListener(new DialRepeatTouchListener(this));
    }
    
    private void bindBackspaceListeners() {
        // findViewWithTag may return null. In that case no backspace listeners are bound.
        if (null != backspaceButton) {
            backspaceButton.setOnClickListener(backspaceClickListener);
            backspaceButton.setOnLongClickListener(backspaceLongClickListener);
        }
    }

    private final View.OnClickListener backspaceClickListener = new DialBackspaceClickListener(this);
    
    private final View.OnLongClickListener backspaceLongClickListener = new DialClearLongClickListener(this);

    private void refreshInputDisplay() {
        // The input callback fires only when a display view is set. Without one, inputTextListener
        // is never notified.
        if (null != displayTextView) {
            displayTextView.setText(inputBuffer.toString());
            if (null != inputTextListener) {
                inputTextListener.onTextInput(inputBuffer.toString());
            } 
        }
    }

    private void bindKeyListeners() {
        keyButton0.setOnClickListener(keyButton0ClickListener);
        keyButton0.setOnLongClickListener(keyButton0LongClickListener);
        keyButton1.setOnClickListener(keyButton1ClickListener);
        keyButton2.setOnClickListener(keyButton2ClickListener);
        keyButton3.setOnClickListener(keyButton3ClickListener);
        keyButton4.setOnClickListener(keyButton4ClickListener);
        keyButton5.setOnClickListener(keyButton5ClickListener);
        keyButton6.setOnClickListener(keyButton6ClickListener);
        keyButton7.setOnClickListener(keyButton7ClickListener);
        keyButton8.setOnClickListener(keyButton8ClickListener);
        keyButton9.setOnClickListener(keyButton9ClickListener);
        keyButton10.setOnClickListener(keyButton10ClickListener);
        keyButton11.setOnClickListener(keyButton11ClickListener);
    }

    /**
     * Find the input display screen. See 'setDisplayKeyboardInputTextView' for more.
     * @param viewId The view id that displays the digits that are already input.
     * @return The View on screen
     */
    public View findDisplayView(int viewId) {
        // Choosing a display view discards earlier input, but the new view is not refreshed here.
        if (!TextUtils.isEmpty(inputBuffer)) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        displayTextView = (TextView) inflatedView.findViewById(viewId);
        return displayTextView;
    }
    
    /**
     * Gets a call button registered by setCallBtnIds.
     * @param viewId The view id of the call button.
     */
    public View getCallButton(Integer viewId) {
        // callButtonMap is created only by setCallBtnIds, so that call must come first. Ids that
        // were not found there return null.
        return (View) callButtonMap.get(viewId);
    }

    /**
     * Find the backspace/clear key
     * @param keyTag the predefined tag which is used to identify this key
     * @return the view found with the given tag
     */
    public ImageButton findBackspaceButton(Object keyTag) {
        backspaceButton = (ImageButton) inflatedView.findViewWithTag(keyTag);
        bindBackspaceListeners();
        return backspaceButton;
    }
    
    /**
     * Clear the previous input
     */
    public void clearInput() {
        // Null input means nothing has been entered, so there is nothing to clear.
        if (null == inputBuffer) {
            return;
        }
        inputBuffer = inputBuffer.delete(0, inputBuffer.length());
        refreshInputDisplay();
    }
    
    /**
     * Delete the last digit of previous input
     */
    public void deleteLastDigit() {
        if (!TextUtils.isEmpty(inputBuffer)) {
            int len = inputBuffer.length();
            // Removes only the last character, for example "123" becomes "12". Empty or null input
            // is left as is.
            inputBuffer.delete(len - 1, len);
            refreshInputDisplay();
        }
    }

    /**
     * Peek the current input digit string
     * @return the digit string
     */
    public String getInputNumber() {
        return (null == inputBuffer) ? "" : inputBuffer.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        DtmfToneUtil.releaseTone();
        super.onDetachedFromWindow();
    }
    
    /**
     * If the back space image button is dropped out of this layout, use this
     * API explicitly set the back space element.
     * @param backspaceButton the back space image button element
     */
    public void setBackspaceImageButton(ImageButton backspaceButton) {
        // Unlike findBackspaceButton, this binds no click or long-click listeners.
        this.backspaceButton = backspaceButton;
    }

    /**
     * Set call buttons, and associate listener with each button 
     * @param viewIds view ids
     * @param listeners listeners associated with the viewIds
     */
    public void setCallBtnIds(int[] viewIds,
                    View.OnClickListener[] listeners) {
        // Invalid arguments leave any previous button map untouched.
        if (null == viewIds || null == listeners 
            || viewIds.length != listeners.length) {
            LogApi.e(logTag,
                "setCallBtnIds, params invalid");
            return;
        }
        if (null == callButtonMap) {
            callButtonMap = new HashMap();
        } else {
            // Clearing the map does not remove listeners from buttons registered by an earlier
            // call.
            callButtonMap.clear();
        }
        int len = viewIds.length;
        View result = null;
        for (int index = 0; index < len; index++) {
            result = inflatedView.findViewById(viewIds[index]);
            // Ids not found in inflatedView are skipped and left out of the map.
            if (null != result) {
                result.setOnClickListener(listeners[index]);
                callButtonMap.put(viewIds[index], result);
            }
        }
    }
    
    /**
     * Set the view which displays the input digits. All digit inputs by user will
     * be automatically displayed on 'textView'.
     * @param textView The view that displays those digits which are input by user
     * before user presses icon 'call'.
     */
    public void setDisplayKeyboardInputTextView(TextView textView) {
        if (!TextUtils.isEmpty(inputBuffer)) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        displayTextView = textView;
    }
    
    /**
     * Sets the key ids of the digit key combo.
     * @param keyIds the ids of the 12 digit keys
     */
    public void setKeyIds(int[] keyIds) {
        // Exactly 12 ids are required, one per key of the pad.
        if (null == keyIds || keyIds.length != 12) {
            LogApi.d(logTag, "setKeyIds invalid keyIds");
        } else {
            bindKeysByIds(keyIds);
            bindKeyListeners();
        }
    }

    /**
     * Sets the key tags of the digit key combo.
     * @param keyTags the tags of the 12 digit keys
     */
    public void setKeyTags(Object[] keyTags) {
        if (null == keyTags || keyTags.length != 12) {
            LogApi.d(logTag, "setKeyTags invalid keyTags");
        } else {
            bindKeysByTags(keyTags);
            bindKeyListeners();
        }
    }

    /**
     * Appends the filtered text to the input digits, and the
     * digits will be displayed on the textView of the dial pad
     * @param text The text to append
     */
    public void setKeyboardInputText(CharSequence text) {
        // Only the filtered text is appended, so a key the filter drops adds nothing to the input.
        CharSequence t = TextFilter.filterDialNumber(text);
        if (null == inputBuffer) {
            inputBuffer = new StringBuffer(t);
        } else {
            inputBuffer.append(t);
        }
        refreshInputDisplay();
    }
    
    /**
     * This listener will be called when the digits displayed on the dial pad
     * display screen change.
     * 
     * @param l the input callback
     */
    public void setOnInputTextChangedListener(TextInputCallback l) {
        inputTextListener = l;
    }
}
