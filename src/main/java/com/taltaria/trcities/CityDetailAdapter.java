/*
 * Feeds an ExpandableListView from two parallel lists: groups holds each group's caption and
 * details holds the rows under the group at the same index. Both lists are indexed by the same
 * group position, so they must have the same length. Group rows use the platform's one-line
 * expandable item layout, and child rows its two-line layout with the caption above the value.
 */
package com.taltaria.trcities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Expandable list of the detail screens: group i is groups.get(i), its children are the caption
 * and value rows in details.get(i).
 */
public class CityDetailAdapter extends BaseExpandableListAdapter {
	private final Activity context;
	private final ArrayList<String> groups;
	private final ArrayList<ArrayList<DetailItem>> details;

	public CityDetailAdapter(Activity context, ArrayList<String> groups, ArrayList<ArrayList<DetailItem>> details) {
		this.context = context;
		this.groups = groups;
		this.details = details;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return details.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return details.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds returns false, so an id names a row only until
		// the lists change.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is, which needs it to come from the same layout with
		// a text1 view; otherwise a new row is inflated without attaching it to parent.
		View view = convertView != null ? convertView
				: context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(groups.get(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		DetailItem item = details.get(groupPosition).get(childPosition);
		((TextView) view.findViewById(android.R.id.text1)).setText(item.Caption);
		((TextView) view.findViewById(android.R.id.text2)).setText(item.Value);
		return view;
	}
}
