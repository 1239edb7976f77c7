/*
 * Shows the XSDragGridView's items list in a grid. The count and the items are read straight from
 * grid.items. Each cell's photo, name, delete listener and delete visibility come from the grid's
 * imageSetter, deleteClickListener and deleting flag. The adapter keeps no copy, so the cells
 * change only when notifyDataSetChanged is called after the grid's state changes.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

/**
 * The favourites of the grid, each a number shown with its portrait and name, and, in delete mode,
 * a delete button tagged with the number.
 */
public class AvatarAdapter extends BaseAdapter {
    private final XSDragGridView grid;
    private final LayoutInflater inflater;

    public AvatarAdapter(XSDragGridView grid, Context context) {
        this.grid = grid;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null items list counts as an empty grid. getItem and getView read grid.items without a
        // null check.
        return grid.items == null ? 0 : grid.items.size();
    }

    @Override
    public Object getItem(int position) {
        return grid.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.contact_favourite_item, parent, false);
        String number = (String) grid.items.get(position);
        grid.imageSetter.setContactPhoto((ImageView) view.findViewById(R.id.item_image), number);
        grid.imageSetter.setContactNameAsync((TextView) view.findViewById(R.id.item_text), number);
        View delete = view.findViewById(R.id.delete_button);
        // The tag tells the one shared delete listener which number the tapped button belongs to.
        delete.setTag(number);
        delete.setOnClickListener(grid.deleteClickListener);
        // INVISIBLE rather than GONE keeps the button's space in the cell, so the layout does not
        // shift when delete mode is toggled.
        delete.setVisibility(grid.deleting ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
