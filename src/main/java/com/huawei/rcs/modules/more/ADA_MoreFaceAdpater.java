/*
 * Supplies a fixed table of 28 emoticon drawables to an AdapterView as plain image cells. getCount
 * is the table size, and getView builds a padded ImageView for the drawable at that index.
 * getItemId returns the drawable resource id, so a click handler can get the chosen face from the
 * id alone.
 */
package com.huawei.rcs.modules.more;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvetix.vtalk.R;

public class ADA_MoreFaceAdpater extends BaseAdapter
{

    private static final int[] faceIcons = {
        R.drawable.im_face_ax, R.drawable.im_face_bhys, R.drawable.im_face_bs, R.drawable.im_face_bz, R.drawable.im_face_danxin, R.drawable.im_face_dx, R.drawable.im_face_em, R.drawable.im_face_fn, R.drawable.im_face_gb, R.drawable.im_face_id, R.drawable.im_face_jy, R.drawable.im_face_kf, R.drawable.im_face_kl, R.drawable.im_face_ku, R.drawable.im_face_kun, R.drawable.im_face_lzx, R.drawable.im_face_qw, R.drawable.im_face_sb, R.drawable.im_face_sdz, R.drawable.im_face_sk, R.drawable.im_face_sw, R.drawable.im_face_sx, R.drawable.im_face_ts, R.drawable.im_face_tst, R.drawable.im_face_wp, R.drawable.im_face_yh, R.drawable.im_face_yqmm, R.drawable.im_face_zy,
    };

    private ImageView imageView;

    private Activity activity;

    @Override
    public int getCount()
    {
        return faceIcons.length;
    }

    @Override
    public Object getItem(int index)
    {
        // The item is just its position; the drawable comes from getItemId.
        return index;

    }

    @Override
    public long getItemId(int id)
    {
        return faceIcons[id];

    }

    @Override
    public View getView(int index, View view, ViewGroup parent)
    {
        // A new view is made on each call; the passed-in view is not reused.
        imageView = new ImageView(parent.getContext());
        imageView.setImageResource(faceIcons[index]);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

}
