/*
 * Maps a list of GroupBeen to an ExpandableListView, showing each group's name as a header row and
 * each ChildBeen's name beneath it. Counts and items are read from the list on every call, and
 * every group's child list must be non-null. Both row kinds go through textRow.
 */
package com.dortatra.app.modular.configurator.roles.ble5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dortatra.app.modular.configurator.roles.ble5.entity.ChildBeen;
import com.dortatra.app.modular.configurator.roles.ble5.entity.GroupBeen;

import java.util.List;

/**
 * Expandable list adapter over the configurator's menu groups: one row per group title, one row
 * per entry under it.
 */
public class ExLisViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupBeen> groupList;

    public ExLisViewAdapter(Context context, List<GroupBeen> groupList) {
        this.context = context;
        // Stored as given, so changes to the list appear on the next count or row request.
        this.groupList = groupList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getChildList().size();
    }

    @Override
    public GroupBeen getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public ChildBeen getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so child ids repeat across groups; hasStableIds returning false keeps
        // the list from relying on them.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups use the platform expandable item layout and children the plain one-line item;
        // both carry an android.R.id.text1 TextView.
        return textRow(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getName(), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getName(), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets child clicks reach the list's child-click listener.
        return true;
    }

    private View textRow(int layout, String text, View convertView, ViewGroup parent) {
        // Reuses convertView when given, otherwise inflates the layout without attaching it to
        // parent.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
