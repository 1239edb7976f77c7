/*
 * Edits the user's signature text (the topic), which arrives and is returned under the
 * USERS_SIGNATURE extra. initDatas loads the passed text, truncates it to 60 units as counted by
 * TopicLengthUtil, and shows how many units remain. A length filter on the field and a face-input
 * panel limited to 60 act on later edits. The face button switches between the soft keyboard and
 * the face panel, tracked by faceInputHidden, which onResume resets to true.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.biz.TopicLengthUtil;
import com.huawei.xs.component.base.face.XSPFaceInput;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.lorvetix.vtalk.R;

public class ACT_MoreModifyTopic extends ACT_Base {

    private final String logTag = getClass().getName();

    private XSPTitlebarView titleBar;
    EditText topicEdit;
    TextView remainCount;
    private ImageView faceButton;
    private String topic;

    XSPFaceInput faceInput;
    LinearLayout faceInputLayout;
    /**
     * True while the face panel is hidden; toggleFaceInput flips it together with the panel and
     * keyboard.
     */
    boolean faceInputHidden;

    private final InputFilter lengthFilter = new TopicLengthFilter(this);

    private final View.OnClickListener editClickListener = new TopicEditClickListener(
            this);

    private final View.OnClickListener faceButtonListener = new TopicFaceButtonListener(
            this);

    /**
     * -1 is Activity.RESULT_OK; the text goes back under the same extra key the topic arrived
     * with.
     */
    final void saveTopicAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("com.huawei.rcs.modules.more.USERS_SIGNATURE", topicEdit.getText()
                .toString());
        setResult(-1, intent);
        finish();
    }

    /**
     * A missing or empty topic shows 60 remaining. Otherwise the count is 60 minus the length
     * measured after any truncation, e.g. a topic of length 45 shows 15. The cursor is placed at
     * the end of the text.
     */
    private void initTopicContent() {

        if (TextUtils.isEmpty(topic)) {
            remainCount.setText(String.valueOf(60));
        } else {
            int length = TopicLengthUtil.countLength(topic);
            if (length > 60) {
                topic = TopicLengthUtil.truncate(topic);
                length = TopicLengthUtil.countLength(topic);
            }
            topicEdit.setText(topic);
            topicEdit.setSelection(topic.length());
            remainCount.setText(String.valueOf(60 - length));
        }
    }

    /**
     * From hidden, the keyboard is hidden and the panel shown; otherwise the keyboard is shown and
     * the panel made INVISIBLE, which keeps its space in the layout.
     */
    final void toggleFaceInput() {
        if (faceInputHidden) {
            KeyboardUtil.hideSoftInput(topicEdit);
            faceInputLayout.setVisibility(View.VISIBLE);
            faceInput.setVisibility(View.VISIBLE);
            faceInputHidden = false;
        } else {
            KeyboardUtil.showSoftInput(topicEdit);
            faceInputLayout.setVisibility(View.INVISIBLE);
            faceInput.setVisibility(View.INVISIBLE);
            faceInputHidden = true;
        }
    }

    /**
     * Empty text is only logged and nothing is sent, so an empty topic never reaches
     * ContactApi.updateItem; non-empty text is sent with item id 0.
     */
    final void updateTopic() {
        if (TextUtils.isEmpty(this.topicEdit.getText())) {
            LogApi.d(this.logTag, "strTopic is null!");
        } else {
            String strTopic = this.topicEdit.getText().toString();

            if (strTopic.length() == 0) {
                LogApi.d(this.logTag, "strTopic length is zero!");
            }
            LogApi.d(this.logTag, "updateTopic---strTopic = " + strTopic);

            ContactApi.getMyInfo().updateItem(this, 0L, strTopic);
        }
    }

    @Override
    protected void bindEvents() {
        this.titleBar
                .setOnTitleBarClickEvent(new TopicTitleBarListener(this));
        // setFilters replaces any filters the field already had, so lengthFilter is its only input
        // filter.
        this.topicEdit.setFilters(new InputFilter[] { this.lengthFilter });

        this.faceButton.setOnClickListener(this.faceButtonListener);
        this.topicEdit.setOnClickListener(this.editClickListener);
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_my_information_008_modify_topic));

        this.topic = getIntent().getStringExtra("com.huawei.rcs.modules.more.USERS_SIGNATURE");

        initTopicContent();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_002_my_info_003_modify_topic);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.more_topic_titleLayout));

        this.topicEdit = ((EditText) findViewById(R.id.more_topic_content));
        this.remainCount = ((TextView) findViewById(R.id.more_topic_remain));
        this.faceButton = ((ImageView) findViewById(R.id.more_face_button));

        this.faceInput = ((XSPFaceInput) findViewById(R.id.more_face_input));
        // The face panel writes into topicEdit with the same limit of 60 used for the remaining
        // count.
        this.faceInput.setInputEditText(this.topicEdit, 60);
        this.faceInput.setExpressionTypeSelectSectionVisibility(View.GONE);
        this.faceInputLayout = ((LinearLayout) findViewById(R.id.more_face_input_layout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.faceInputHidden = true;
    }
}
