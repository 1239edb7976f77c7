/*
 * Draws a group chat avatar from member portraits. setBitmapList first hides every slot, then
 * picks one layout by the number of bitmaps: a single portrait, two on the diagonal slots, three,
 * four, or three plus a member count. Each layout method only shows and fills its own slots, so
 * the hide step is what clears the previous layout when the view is reused. initViews finds the
 * child views once, after the layout is inflated.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 * 群聊成员头像部件。
 */
public class XSWGroupContactPortraitImageView extends RelativeLayout
{

    private ImageView singleView;

    private ImageView portrait00View;
    private ImageView portrait00DiagonalView;
    private ImageView portrait01View;
    private ImageView portrait02View;
    private ImageView portrait10View;
    private ImageView portrait11View;
    private ImageView portrait11DiagonalView;

    private TextView  memberCountView;

    /**
     * 构造函数。
     * @param context
     */
    public XSWGroupContactPortraitImageView(Context context)
    {
        this(context, null);
    }

    /**
     * 构造函数。
     * @param context
     * @param attrs
     */
    public XSWGroupContactPortraitImageView(Context context, AttributeSet attrs)
    {
        // Every constructor inflates the layout and looks up the child
        // views.
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true puts the layout's children directly in this view, so initViews can
        // find them with findViewById.
        inflater.inflate(R.layout.base_xsw_group_contact_portrait_image, this,
            true);

        // This must follow the inflate, because the ids do not exist before it and every field
        // would be null.
        this.initViews();
    }

    /**
     * 构造函数。
     * @param context
     * @param attrs
     * @param defStyle
     */
    public XSWGroupContactPortraitImageView(Context context,
        AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.base_xsw_group_contact_portrait_image, this,
            true);

        this.initViews();
    }

    /**
     * 初始化群头像中的4个，5个人头像，以及群成员个数的显示的View。
     */
    private void initViews()
    {
        // singleView serves both the one-bitmap case and the empty case; the two diagonal views
        // are used only for two members.
        this.singleView = (ImageView)findViewById(R.id.group_contact_portrait_single_member);

        this.portrait00View = (ImageView)findViewById(R.id.group_contact_portrait_00);
        this.portrait00DiagonalView = (ImageView)findViewById(R.id.group_contact_portrait_00_diagonal);
        this.portrait01View = (ImageView)findViewById(R.id.group_contact_portrait_01);
        this.portrait02View = (ImageView)findViewById(R.id.group_contact_portrait_02);
        this.portrait10View = (ImageView)findViewById(R.id.group_contact_portrait_10);
        this.portrait11View = (ImageView)findViewById(R.id.group_contact_portrait_11);
        this.portrait11DiagonalView = (ImageView)findViewById(R.id.group_contact_portrait_11_diagonal);
        
        this.memberCountView = (TextView)findViewById(R.id.group_contact_portrait_member_count);
    }

    /**
     * 设置4人成员头像
     */
    private void setPortraitFourMember(List<Bitmap> bitmapList)
    {
        // Reads only indexes 0 to 3, so the list must hold at least four bitmaps.
        this.portrait00View.setVisibility(View.VISIBLE);
        this.portrait00View.setImageBitmap(bitmapList.get(0));
        this.portrait02View.setVisibility(View.VISIBLE);
        this.portrait02View.setImageBitmap(bitmapList.get(1));
        this.portrait10View.setVisibility(View.VISIBLE);
        this.portrait10View.setImageBitmap(bitmapList.get(2));
        this.portrait11View.setVisibility(View.VISIBLE);
        this.portrait11View.setImageBitmap(bitmapList.get(3));
    }

    /**
     * 设置单人头像。
     */
    private void setPortraitSingleMember(Bitmap bitmap)
    {
        this.singleView.setImageBitmap(bitmap);
        this.singleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置3人头像。
     */
    private void setPortraitThreeMember(List<Bitmap> bitmapList)
    {
        // For exactly three bitmaps with memberCount at most 4, uses slot 01 together with 10 and
        // 11, a different top slot from the four-member layout.
        this.portrait01View.setVisibility(View.VISIBLE);
        this.portrait01View.setImageBitmap(bitmapList.get(0));
        this.portrait10View.setVisibility(View.VISIBLE);
        this.portrait10View.setImageBitmap(bitmapList.get(1));
        this.portrait11View.setVisibility(View.VISIBLE);
        this.portrait11View.setImageBitmap(bitmapList.get(2));
    }

    /**
     * 设置两个人头像。
     */
    private void setPortraitTwoMember(List<Bitmap> bitmapList)
    {
        // Two members use their own diagonal slots instead of the grid slots.
        this.portrait00DiagonalView.setVisibility(View.VISIBLE);
        this.portrait00DiagonalView.setImageBitmap(bitmapList.get(0));
        this.portrait11DiagonalView.setVisibility(View.VISIBLE);
        this.portrait11DiagonalView.setImageBitmap(bitmapList.get(1));
    }

    /**
     * 设置前三个成员头像，并显示成员总数。
     */
    private void setPortraitWithCount(List<Bitmap> bitmapList, int memberCount)
    {

        // Slot 11 stays hidden and memberCountView is shown instead; it displays memberCount, not
        // the list size.
        this.portrait00View.setVisibility(View.VISIBLE);
        this.portrait00View.setImageBitmap(bitmapList.get(0));
        this.portrait02View.setVisibility(View.VISIBLE);
        this.portrait02View.setImageBitmap(bitmapList.get(1));
        this.portrait10View.setVisibility(View.VISIBLE);
        this.portrait10View.setImageBitmap(bitmapList.get(2));
        this.memberCountView.setVisibility(View.VISIBLE);
        this.memberCountView.setText(Integer.toString(memberCount));
    }

    /**
     * 隐藏所有成员的图像部件。
     */
    private void hideAllPortraits()
    {
        // Every slot and the count are hidden, including those the next layout will show again, so
        // nothing from an earlier call stays visible.
        this.singleView.setVisibility(View.GONE);

        this.portrait00View.setVisibility(View.GONE);
        this.portrait00DiagonalView.setVisibility(View.GONE);
        this.portrait01View.setVisibility(View.GONE);
        this.portrait02View.setVisibility(View.GONE);
        this.portrait10View.setVisibility(View.GONE);
        this.portrait11View.setVisibility(View.GONE);
        this.portrait11DiagonalView.setVisibility(View.GONE);

        this.memberCountView.setVisibility(View.GONE);
    }

    /**
     * 设置群聊所有成员的头像。
     */
    public void setBitmapList(List<Bitmap> bitmapList, int memberCount)
    {
        // 隐藏所有成员的图片和人数总数
        this.hideAllPortraits();
        // 设置所有成员头像的图片和人数总数
        if (bitmapList == null || bitmapList.isEmpty())
        {
            // 传递过来的bitmapList为空，或具有空集合个数,不做处理，默认只会显示一个缺省头像
            LogApi
                .d(
                    "IM_XSWGroupContactPortraitImageView",
                    "setBitmapList bitmapList is null or empty list");

            // With no bitmaps, the default portrait from DefaultPortraitUtil fills the single slot
            // so the view is not left blank.
            Bitmap bitmap = DefaultPortraitUtil
                .getDefaultBitmap();
            this.setPortraitSingleMember(bitmap);
        }
        else
        {
            // Example: 3 bitmaps with memberCount 7 take the count layout, 3 bitmaps with
            // memberCount 3 or 4 take the three-portrait layout, and 6 bitmaps with memberCount 20
            // show the first three bitmaps and "20".
            switch (bitmapList.size())
            {
                // 根据图片显示数量不同，显示不同想要的现在块的图片
                case 1:
                    this.setPortraitSingleMember(bitmapList.get(0));
                    break;
                case 2:
                    this.setPortraitTwoMember(bitmapList);
                    break;
                case 3:
                    // 只有人数总数自己显示下
                    if (memberCount > 4)
                    {
                        this.setPortraitWithCount(bitmapList, memberCount);
                    }
                    else
                    {
                        this.setPortraitThreeMember(bitmapList);
                    }
                    break;
                case 4:
                    // Four bitmaps use the four-slot layout even when memberCount is larger, so no
                    // count is shown then.
                    this.setPortraitFourMember(bitmapList);
                    break;
                default:
                    // Five or more bitmaps always use the count layout, whatever memberCount is,
                    // and only the first three are drawn.
                    this.setPortraitWithCount(bitmapList, memberCount);
                    break;
            }
        }
    }

}
