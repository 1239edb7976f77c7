/*
 * Fills a grid with one cell per member number, showing the contact's portrait and name. Each call
 * reads grid.memberList afresh rather than keeping its own copy. A changed list therefore shows
 * once the grid asks the adapter again. The name is filled in asynchronously, so a cell may appear
 * before its name does.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

/**
 * The members of the grid, each with portrait and name.
 */
public class AvatarAdapter extends BaseAdapter {
    private final XSWGridViewNoScroll grid;
    private final LayoutInflater inflater;

    public AvatarAdapter(XSWGridViewNoScroll grid, Context context) {
        this.grid = grid;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null member list counts as zero cells, so the grid stays empty instead of failing.
        return grid.memberList == null ? 0 : grid.memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return grid.memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and both its portrait and its name are overwritten below, so
        // nothing from its previous member remains.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.messaging_xsw_avatar_item, parent, false);
        // Entries of memberList must be Strings holding phone numbers, or this cast fails.
        String number = (String) grid.memberList.get(position);
        grid.nameAndHeadImageSetter.setContactPhoto((ImageView) view.findViewById(R.id.avatar_portrait), number);
        grid.nameAndHeadImageSetter.setContactNameAsync((TextView) view.findViewById(R.id.avatar_name), number);
        return view;
    }
}
