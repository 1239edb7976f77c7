/*
 * Adapter for one grid page of the face input. Each cell shows the drawable at its position. The
 * cell whose drawable is the face util's delete icon gets a FaceDeleteTouchListener, and every
 * other cell has its touch listener cleared.
 */
package com.huawei.xs.component.base.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;

import java.util.List;

/**
 * One page of faces. A null entry is an empty cell; the delete icon deletes while it is held.
 */
class FaceGridAdapter extends BaseAdapter
{
    final XSPFaceInput faceInput;
    private final Context context;
    private final List<Drawable> faces;

    FaceGridAdapter(XSPFaceInput faceInput, Context context, List<Drawable> faces)
    {
        this.faceInput = faceInput;
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount()
    {
        return faces.size();
    }

    @Override
    public Object getItem(int position)
    {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // Inflating with the parent and false uses the grid's layout params without adding the
            // view to it.
            view = LayoutInflater.from(context).inflate(Layout.messaging_xsp_002_face_item, parent, false);
        }

        Drawable face = faces.get(position);
        ImageView image = (ImageView) view.findViewById(ResourceIds.face_Text);
        image.setImageDrawable(face);

        // Identity, not equals, decides the delete cell, so only the exact drawable the face util
        // returns as its delete icon matches. Null cells never match.
        boolean isDelete = face != null && face == faceInput.faceUtil.getDeleteIcon();
        // The listener is set or cleared on every bind because a recycled view may have been the
        // delete cell before.
        view.setOnTouchListener(isDelete ? new FaceDeleteTouchListener(faceInput) : null);
        return view;
    }
}
