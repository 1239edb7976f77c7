/*
 * Builds a settings-style row from its XML attributes: the constructor picks one of three layouts,
 * binds its text views, and decides once whether the content lives in a plain label or an edit
 * field. Later calls to the content getter and setter go through getContentTxtView, so they reach
 * whichever view edit mode made visible. The row gets a click listener only once
 * setOnInfoItemClickEvent is called.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;

/**
 * 信息条目：左边内容和备注（或单个标签），右边箭头。
 * Set from the "infoItem" attributes. In edit mode the content is an edit field; in jump mode a
 * click on the item goes to the OnInfoItemClickEvent.
 */
public class XSPInfoItemView extends RelativeLayout {

    public interface OnInfoItemClickEvent {
        void onRightClick(View view);
    }

    private TextView contentText;
    private TextView contentEdit;
    private TextView noteText;
    private TextView leftSingleText;
    private boolean editMode;
    /**
     * Package-private so InfoItemClickListener can read it at click time; while it is null, a
     * click does nothing.
     */
    OnInfoItemClickEvent infoItemClickEvent;

    public XSPInfoItemView(Context context) {
        this(context, null);
    }

    public XSPInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.infoItem);
        int leftImg = a.getResourceId(Styleable.infoItem_leftImg, 0);
        int layout = Layout.base_xsp_view_002_info_item;
        // The transverse flag wins over a left image: with both set, the transverse layout is
        // used, and the left-image layout is used only when transverse is false and leftImg is not
        // 0.
        if (a.getBoolean(Styleable.infoItem_transverseDisplay, false)) {
            layout = Layout.base_xsp_view_002_info_item_transverse;
        } else if (leftImg != 0) {
            layout = Layout.base_xsp_view_002_info_item_leftimg;
        }
        LayoutInflater.from(context).inflate(layout, this, true);
        contentText = (TextView) findViewById(ResourceIds.txt_content);
        contentEdit = (TextView) findViewById(ResourceIds.edt_content);
        noteText = (TextView) findViewById(ResourceIds.txt_note);
        leftSingleText = (TextView) findViewById(ResourceIds.left_single_text);

        // 0 is the attribute's default for no image, so the image view keeps the layout's own
        // state in that case.
        if (leftImg != 0) {
            ((ImageView) findViewById(ResourceIds.left_showimg)).setImageResource(leftImg);
        }
        // editMode must be read before setContentTxt below, because that call writes into
        // whichever view getContentTxtView picks.
        editMode = a.getBoolean(Styleable.infoItem_editMode, false);
        contentText.setVisibility(editMode ? View.GONE : View.VISIBLE);
        contentEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        setContentTxt(a.getString(Styleable.infoItem_contentLabel));
        setNoteTxt(a.getString(Styleable.infoItem_noteLabel));
        leftSingleText.setText(a.getString(Styleable.infoItem_leftSingleLable));
        // Single mode shows one left label and hides the group that holds the content and the
        // note; otherwise it is the reverse.
        boolean single = a.getBoolean(Styleable.infoItem_showSingleLeft, false);
        leftSingleText.setVisibility(single ? View.VISIBLE : View.GONE);
        findViewById(ResourceIds.left_two_lable_view).setVisibility(single ? View.GONE : View.VISIBLE);
        int rightImg = a.getResourceId(Styleable.infoItem_rightImg, 0);
        ImageView arrow = (ImageView) findViewById(ResourceIds.img_edit);
        if (rightImg != 0) {
            arrow.setImageResource(rightImg);
        }
        // jumpMode defaults to true, so the arrow shows unless the attribute turns it off.
        arrow.setVisibility(a.getBoolean(Styleable.infoItem_jumpMode, true) ? View.VISIBLE : View.GONE);
        // The TypedArray is returned for reuse here, so no attribute can be read after this line.
        a.recycle();
    }

    /**
     * The item's click goes to the listener, which also replaces a click listener set before.
     */
    public void setOnInfoItemClickEvent(OnInfoItemClickEvent event) {
        this.infoItemClickEvent = event;
        // A new InfoItemClickListener is made on each call; it reads infoItemClickEvent only when
        // clicked, so a later call with another event takes effect.
        setOnClickListener(new InfoItemClickListener(this));
    }

    /**
     * The edit field in edit mode, else the content text.
     */
    public TextView getContentTxtView() {
        return editMode ? contentEdit : contentText;
    }

    public String getContentTxt() {
        return getContentTxtView().getText().toString();
    }

    public void setContentTxt(String text) {
        getContentTxtView().setText(text);
    }

    /**
     * An empty note is not shown.
     */
    public void setNoteTxt(String text) {
        noteText.setText(text);
        noteText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the arrow's space in the row, unlike the GONE that jumpMode uses.
     */
    public void setRightImgBtnInvisible() {
        findViewById(ResourceIds.img_edit).setVisibility(View.INVISIBLE);
    }

    /**
     * Undoes single mode: the two-label group comes back and the single label goes.
     */
    public void setLefTextGone() {
        leftSingleText.setVisibility(View.GONE);
        findViewById(ResourceIds.left_two_lable_view).setVisibility(View.VISIBLE);
    }
}
