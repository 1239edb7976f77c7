/*
 * Builds the face picker panel and links it to an EditText. The layout is inflated once. For the
 * selected set (normal, programmer or seals), the panel builds one GridView per page, hands the
 * grids to a ViewPager, and shows page dots only for the normal set, whose pages keep their last
 * cell for a delete icon. The tab listeners call setFaceView, which sets the grid shape before
 * rebuilding. The listener, adapter and handler classes read the package-visible fields.
 * setInputEditText must be called before anything reads inputEditText, such as
 * DeleteRepeatHandler.
 */
package com.huawei.xs.component.base.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;

import java.util.ArrayList;

/**
 * 表情输入组件
 */
public class XSPFaceInput extends LinearLayout
{
    FaceUtil faceUtil;
    /**
     * Grid shape for the current set; the defaults match the normal set, and applyFaceType resets
     * them on each switch.
     */
    int columns = 6;
    GridView[] gridViews = null;
    ImageView[] pageDots;
    String faceType = "expression_normal";
    final Handler deleteHandler;
    ImageView normalTab, programmerTab, sealsTab;
    /**
     * Set by setInputEditText; it is -1 when the one-argument form is used.
     */
    int maxLength = -1;
    int rows = 3;
    ExpressionClickListener expressionClickListener;
    private final Context context;
    private LinearLayout pageNumLayout;
    private RelativeLayout selectLayout;
    EditText inputEditText;
    private final TextWatcher textWatcher;

    public XSPFaceInput(Context context)
    {
        this(context, null);
    }

    public XSPFaceInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        deleteHandler = new DeleteRepeatHandler(this);
        textWatcher = new FaceTextWatcher(this);
        this.context = context;
        init();
    }

    /**
     * Rounds up: with 40 faces and 17 per page, 40 / 17 is 2 with 6 left over, giving 3 pages.
     */
    private int getPageCount(String type)
    {
        int totalNum = faceUtil.getPageSize(type);
        int pageSize = getPageSize(type);
        int pageNum = 0;

        if (totalNum % pageSize > 0)
        {
            pageNum = (totalNum / pageSize) + 1;
        }
        else
        {
            pageNum = (totalNum / pageSize);
        }

        return pageNum;
    }

    private void init()
    {
        // Starts on the normal set, which matches the tab that bindPageTabs marks as selected.
        faceUtil = FaceUtil.getInstance(context);
        showFaces("expression_normal");
        bindPageTabs();
    }

    private void setupPager(View contentView)
    {
        ViewPager mPager = (ViewPager) contentView.findViewById(ResourceIds.addFaceView);

        mPager.setAdapter(new FacePagerAdapter(XSPFaceInput.this));
        mPager.setCurrentItem(0);
        // The pager starts at page 0, so the first dot's drawable level is set to 2 here.
        pageDots[0].getDrawable().setLevel(2);

        mPager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    private void buildGrids(String type, View contentView)
    {
        int pageSize = getPageSize(type);
        int pageCount = getPageCount(type);
        gridViews = new GridView[pageCount];
        pageDots = new ImageView[pageCount];
        Drawable deleteIcon = faceUtil.getDeleteIcon();
        int dotCount = pageNumLayout.getChildCount();

        // The page count is capped by the number of dot views in the layout; grid slots beyond
        // that count stay null.
        for (int i = 0; i < pageCount && i < dotCount; i++)
        {
            gridViews[i] = (GridView) LayoutInflater.from(context).inflate(Layout.messaging_xsp_002_face_gridview, null);

            gridViews[i].setNumColumns(columns);

            int start = i * pageSize;
            int end = start + pageSize;
            ArrayList<Drawable> datas = faceUtil.getFaceDrawables(type, start, end);
            int count = datas.size();

            // Pads a short last page with null cells so every page has pageSize entries. The
            // normal set then adds the delete icon as the final cell, so 17 faces plus the icon
            // fill a 3 by 6 grid.
            for (int j = count; j < pageSize; j++)
            {
                datas.add(null);
            }

            if ("expression_normal".equals(type))
            {
                datas.add(deleteIcon);
            }

            FaceGridAdapter adapter = new FaceGridAdapter(this, context, datas);
            gridViews[i].setAdapter(adapter);
            gridViews[i].setOnItemClickListener(new FaceItemClickListener(this, i));
            pageDots[i] = (ImageView) pageNumLayout.getChildAt(i);
            pageDots[i].setVisibility("expression_normal".equals(type) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 普通表情每页留一格给删除按钮
     */
    private int getPageSize(String type)
    {
        if ("expression_normal".equals(type))
        {
            return rows * columns - 1;
        }

        return rows * columns;
    }

    private void bindPageTabs()
    {
        normalTab = (ImageView) findViewById(ResourceIds.face_page_1);
        normalTab.setSelected(true);
        normalTab.setOnClickListener(new FaceNormalClickListener(this));

        programmerTab = (ImageView) findViewById(ResourceIds.face_page_2);
        programmerTab.setOnClickListener(new FaceProgrammerClickListener(this));

        sealsTab = (ImageView) findViewById(ResourceIds.face_page_3);
        sealsTab.setOnClickListener(new FaceSealsClickListener(this));
    }

    private View inflateLayout(String type)
    {
        // Inflates only when the panel has no children, so later set switches reuse the same views
        // and rebuild only the grids and pager.
        View content = getChildCount() == 0 ? LayoutInflater.from(context).inflate(Layout.messaging_xsp_002_face_input, this, true) : this;

        selectLayout = (RelativeLayout) content.findViewById(ResourceIds.face_select_layout);

        pageNumLayout = (LinearLayout) content.findViewById(ResourceIds.face_page_num_layout);
        return content;
    }

    private void applyFaceType(String type)
    {
        if ("expression_normal".equals(type))
        {
            rows = 3;
            columns = 6;
        }
        else
        {
            rows = 2;
            columns = 4;
        }
    }

    private void showFaces(String type)
    {
        View content = inflateLayout(type);
        buildGrids(type, content);
        setupPager(content);
    }

    /**
     * applyFaceType must run before showFaces, because page size and page count read rows and
     * columns.
     */
    final void setFaceView(String type)
    {
        faceType = type;
        applyFaceType(type);
        showFaces(faceType);
    }

    public void setExpressionTypeSelectSectionVisibility(int visibility)
    {
        selectLayout.setVisibility(visibility);
    }

    public void setInputEditText(EditText editText)
    {

        setInputEditText(editText, -1);
    }

    public void setInputEditText(EditText editText, int maxLength)
    {
        this.inputEditText = editText;
        // Registers textWatcher on the given EditText, the same field that DeleteRepeatHandler
        // edits through deleteBefore.
        inputEditText.addTextChangedListener(textWatcher);
        this.maxLength = maxLength;
    }

    public void setOnFaceExpressionClickListner(ExpressionClickListener expressionClickListener)
    {
        this.expressionClickListener = expressionClickListener;
    }
}
