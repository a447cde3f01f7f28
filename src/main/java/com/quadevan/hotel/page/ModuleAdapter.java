/*
 * Feeds a list view from a list of TagList entries, one row per entry, showing the entry's name
 * and its icon loaded through ImageLoadUtils with a stub drawable as placeholder. getView reuses
 * recycled rows and stores the two child views in a holder set as the row's tag, so later binds
 * skip the view lookups. getItem and getItemId return fixed values, so entries can be reached only
 * through the list passed in.
 */
package com.quadevan.hotel.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.shop88.R;

import java.util.List;

public class ModuleAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<TagList> tags;
	/**
	 * Shared by all getView calls and reassigned from the row's tag on each one, so it holds a
	 * valid holder only during a single call.
	 */
	ViewHorder viewHolder=null;
	public ModuleAdapter(Context context,List<TagList> tags) {
		this.tags=tags;
		this.context=context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHorder();
			// Inflated without a parent, so the root's layout size attributes are not applied
			// here.
			convertView = inflater.inflate(R.layout.item_clsaaify_module, null);

			viewHolder.tv_module_content=(TextView) convertView.findViewById(R.id.tv_module_content);
			viewHolder.iv_module_icon = (ImageView) convertView.findViewById(R.id.iv_module_icon);
			convertView.setTag(viewHolder);
		}
		// Read back even on a fresh row, so both paths bind through the same holder.
		viewHolder = (ViewHorder) convertView.getTag();
		ImageLoadUtils.showImageView(context,R.drawable.ic_stub,tags.get(position).getIcon(),viewHolder.iv_module_icon);
		viewHolder.tv_module_content.setText(tags.get(position).getName());
		return convertView;
	}

	private class ViewHorder{
		TextView tv_module_content;
		ImageView iv_module_icon;
	}

}
