/*
 * Base list adapter that shows a mix of group, contact and stranger rows from one item list. The
 * subclass's kindOf picks each row's kind, and the matching abstract hook fills the row. getView
 * reuses a recycled view when its tagged holder fits the row kind. Otherwise it inflates the
 * layout for that kind and tags it with a freshly built holder. Either way bindHolder then passes
 * the holder, item, position and the subclass's last-divider answer to bindContactHolder,
 * bindGroupHolder or bindStrangerHolder.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.contacts.biz.GroupContactsPortraitSetter;
import com.huawei.rcs.modules.contacts.widget.XSWGroupContactPortraitImageView;
import com.lorvetix.vtalk.R;

import java.util.List;

public abstract class ADA_VariousDataBase extends BaseAdapter {
	/**
	 * Kind of the most recently inflated row. It is shared by the whole adapter, not kept per
	 * view. Only rows of no known kind compare against it; the others reuse a recycled view only
	 * when its tag holds their holder type.
	 */
	private ItemKind currentKind = ItemKind.OTHER;
	protected Context context;
	/**
	 * Rows in display order, assigned by subclasses; a null list reads as empty in getCount and
	 * getItem.
	 */
	protected List items;

	/**
	 * 头像设置
	 */
	protected GroupContactsPortraitSetter portraitSetter;

	/**
	 * Keeps the context for inflating layouts and reading resources, and builds one portrait
	 * setter for all rows to share.
	 */
	public ADA_VariousDataBase(Context context) {
		this.context = context;
		this.portraitSetter = new GroupContactsPortraitSetter(context);
	}

	/**
	 * Inflates the layout for a row kind without a parent view. Groups get the group row layout,
	 * while contacts and strangers share the selectable contact layout. Any other kind inflates
	 * nothing and yields null, yet currentKind is still set to it.
	 */
	private View inflateItemView(ItemKind kind) {
		View view = null;

		switch (kind) {
		case GROUP:
			view = LayoutInflater.from(context).inflate(R.layout.contact_group_with_divider_letter_listview_item, null);
			break;
		case CONTACT:
		case STRANGER:
			view = LayoutInflater.from(context).inflate(R.layout.contact_select_manager_listview_item, null);
			break;
		default:
			break;
		}

		currentKind = kind;
		return view;
	}

	/**
	 * Builds the holder for the kind from the freshly inflated view and stores it as the view's
	 * tag, which needsRebind checks later to decide reuse. Contacts and strangers get the same
	 * holder type, so either can reuse the other's views. Other kinds get no holder and no tag.
	 */
	private VariousHolder attachHolder(View view, ItemKind kind) {
		VariousHolder holder = null;

		switch (kind) {
		case GROUP:
			holder = initGroupHolder(view);
			view.setTag(holder);
			break;
		case CONTACT:
		case STRANGER:
			holder = initContactHolder(view);
			view.setTag(holder);
			break;
		default:
			break;
		}

		return holder;
	}

	/**
	 * Routes to the subclass hook for the kind. The instanceof checks skip binding when the holder
	 * is null or of the other type, so an OTHER row is never bound.
	 */
	private void bindHolder(VariousHolder holder, Object item, ItemKind kind, int position, boolean isLast) {
		switch (kind) {
		case CONTACT:
			if (holder instanceof VariousContactHolder) {
				bindContactHolder((VariousContactHolder) holder, item, position, isLast);
			}
			break;
		case GROUP:
			if (holder instanceof VariousGroupHolder) {
				bindGroupHolder((VariousGroupHolder) holder, item, position, isLast);
			}
			break;
		case STRANGER:
			if (holder instanceof VariousContactHolder) {
				bindStrangerHolder((VariousContactHolder) holder, item, position, isLast);
			}
			break;
		default:
			break;
		}
	}

	protected abstract void bindContactHolder(VariousContactHolder holder, Object item, int position, boolean isLast);

	protected abstract void bindGroupHolder(VariousGroupHolder holder, Object item, int position, boolean isLast);

	protected abstract void bindStrangerHolder(VariousContactHolder holder, Object item, int position, boolean isLast);

	/**
	 * Looks up the group row's widgets, forces the check mark visible and sizes the group portrait
	 * through ContactViewUtils. The view must come from the group row layout, because checkView is
	 * used right after its lookup.
	 */
	private VariousGroupHolder initGroupHolder(View convertView) {
		VariousGroupHolder holder = new VariousGroupHolder(this);
		holder.letterView = (TextView) convertView.findViewById(R.id.group_divider_letter);
		holder.shortDividerView = (ImageView) convertView.findViewById(R.id.group_short_divider);
		holder.lastDividerView = (ImageView) convertView.findViewById(R.id.group_last_divider_line);
		holder.checkView = (CheckedTextView) convertView.findViewById(R.id.group_checked_mark);
		holder.checkView.setVisibility(View.VISIBLE);
		holder.nameView = (TextView) convertView.findViewById(R.id.topic_group);
		holder.groupPortraitView = (XSWGroupContactPortraitImageView) convertView.findViewById(R.id.portrait_group);
		ContactViewUtils.setGroupPortraitLayout(context, holder.groupPortraitView);
		return holder;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside 0..size-1 give null rather than throwing, so kindOf must accept a null
		// item.
		return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		ItemKind kind = kindOf(item);
		VariousHolder holder;
		boolean rebinding = needsRebind(convertView, kind);

		if (rebinding) {
			convertView = inflateItemView(kind);
			holder = attachHolder(convertView, kind);
		} else {
			holder = (VariousHolder) convertView.getTag();
		}

		// isLastDivider is evaluated for every position, whether the view is new or reused, and
		// reaches the bind hook as isLast.
		bindHolder(holder, item, kind, position, isLastDivider(parent, position));
		return convertView;
	}

	protected abstract boolean isLastDivider(ViewGroup parent, int position);

	/**
	 * convertView is replaced when it is absent or when its tag cannot serve the row's kind. For
	 * example, a group row offered a view tagged with a VariousContactHolder gets a newly inflated
	 * view.
	 */
	private boolean needsRebind(View convertView, ItemKind kind) {
		if (convertView == null) {
			return true;
		}
		Object tag = convertView.getTag();
		switch (kind) {
		case GROUP:
			return !(tag instanceof VariousGroupHolder);
		case CONTACT:
		case STRANGER:
			return !(tag instanceof VariousContactHolder);
		default:
			return kind != currentKind;
		}
	}

	protected abstract ItemKind kindOf(Object item);

	/**
	 * Looks up the contact row's widgets, puts the selector drawable on the check mark and shows
	 * it, then sizes the portrait. Being protected, it may be overridden, and attachHolder uses
	 * whatever it returns for both contact and stranger rows.
	 */
	protected VariousContactHolder initContactHolder(View convertView) {
		VariousContactHolder holder = new VariousContactHolder(this);
		holder.letterView = (TextView) convertView.findViewById(R.id.txt_divider_letter);
		holder.shortDividerView = (ImageView) convertView.findViewById(R.id.contact_short_divider);
		holder.lastDividerView = (ImageView) convertView.findViewById(R.id.select_last_divider_line);
		holder.checkView = (CheckedTextView) convertView.findViewById(R.id.ctv_contact_item);
		holder.checkView.setCheckMarkDrawable(R.drawable.common_contact_selector);
		holder.checkView.setVisibility(View.VISIBLE);

		holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
		holder.infoView = (TextView) convertView.findViewById(R.id.txt_info);
		holder.portraitView = (ImageView) convertView.findViewById(R.id.portrait);
		ContactViewUtils.setPortraitLayout(context, holder.portraitView);
		return holder;
	}
}
