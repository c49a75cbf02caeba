/*
 * Gives a fragment the same bottom group-picker dialog, built from the fragment's context.
 * beforeGroupList is the breadcrumb path starting at a fixed root entry, and currentGroupList is
 * the level shown below it; SelectGroupPresenter loads levels and getNextGroupList swaps them in
 * and advances groupPosition. Taps either go down a level, cut the path back, or report the path's
 * last entry to the listener and close. initGroupSelectDialog must run before showGroupDialog or
 * getNextGroupList, and again after the view is rebuilt, since it creates the dialog.
 */
package com.elvatro.partner.base;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.model.GroupReport;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInitFragment extends BaseMvpFragment<BasePresenter> implements SelectGroupView {
    private ArrayList<GroupReport> beforeGroupList = new ArrayList<>();
    private ArrayList<GroupReport> currentGroupList = new ArrayList<>();
    private AlertDialog groupsAlert;

    @PresenterVariable
    protected SelectGroupPresenter mGroupPresenter;
    private View groupsView;
    private RecyclerView beforeGroupRecyclerView;
    private RecyclerView groupRecyclerView;

    /**
     * When true, a tapped group with children opens its next level instead of ending the pick.
     */
    protected boolean isNeed = false;
    /**
     * groupPosition - 1 is the path index the next tap in the lower list fills; each loaded level
     * adds one.
     */
    protected int groupPosition = 0;

    protected void showGroupDialog(boolean isNeed) {
        this.isNeed = isNeed;
        groupsAlert.show();
    }

    protected void initGroupSelectDialog(SelectGroupResultListener selectGroupResultListener) {
        initGroupSelectDialog(selectGroupResultListener,"");
    }

    /**
     * departmentId seeds the first load; the one-argument overload sends an empty string.
     */
    protected void initGroupSelectDialog(SelectGroupResultListener selectGroupResultListener, String departmentId) {
        groupsView = LayoutInflater.from(requireContext()).inflate(R.layout.group_dialog_bottom_can_select_before_group, null);
        groupsAlert = new AlertDialog.Builder(requireContext(), R.style.dialogStyleTransParentBg).setView(groupsView).create();
        Window groupsAlertWindow = groupsAlert.getWindow();
        if (groupsAlertWindow != null) {
            groupsAlertWindow.setGravity(Gravity.BOTTOM);
            groupsAlertWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupsAlertWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        GroupReport myGroupReport = new GroupReport();
        myGroupReport.setGroupId("");
        myGroupReport.setGroupName("我的部门");
        myGroupReport.setHasChildren(true);
        // Clearing and setting groupPosition to 1 lets repeated calls start from a one-entry path
        // instead of stacking root entries.
        beforeGroupList.clear();
        beforeGroupList.add(myGroupReport);
        groupPosition = 1;

        TextView confirmTV = groupsView.findViewById(R.id.confirm);
        confirmTV.setOnClickListener(view -> {
            groupsAlert.dismiss();
            // Reports the deepest path entry, or the root entry when nothing was picked.
            if (!beforeGroupList.isEmpty()) {
                GroupReport model = beforeGroupList.get(beforeGroupList.size() - 1);
                selectGroupResultListener.getCurrentGroup(model);
            }
            ClickTracker.trackViewOnClick(view);
        });

        beforeGroupRecyclerView = groupsView.findViewById(R.id.beforeGroupRecyclerView);
        LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        beforeGroupRecyclerView.setLayoutManager(linearLayoutManagerHorizontal);
        beforeGroupRecyclerView.setAdapter(new CommonAdapter<GroupReport>(requireContext(), R.layout.select_group_item, beforeGroupList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                aq.id(holder.getView(R.id.groupName)).text(beforeGroupList.get(position).getGroupName());
                // The arrow is hidden on the last breadcrumb only, so the whole list is rebound
                // after each path change.
                if (beforeGroupList.size() - 1 == position) {
                    aq.id(holder.getView(R.id.rightIcon)).gone();
                } else {
                    aq.id(holder.getView(R.id.rightIcon)).visible();
                }
                holder.itemView.setOnClickListener(view -> {
                    GroupReport model = beforeGroupList.get(position);
                    if (model.getGroupId() != null) {
                        // Cut the path back to the tapped level and reload its children
                        List<GroupReport> tempList = beforeGroupList.subList(position + 1, beforeGroupList.size());
                        beforeGroupList.removeAll(tempList);
                        // Example: path [root, A, B], tap A: B is dropped, groupPosition becomes
                        // 2, and loading A's children makes it 3, so the next pick is added at
                        // index 2. Tapping root (id "", not null) reloads the top level.
                        groupPosition = beforeGroupList.size();
                        mGroupPresenter.getNextGroup(model.getGroupId());
                    }
                    notifyDataSetChanged();
                    ClickTracker.trackViewOnClick(view);
                });
            }
        });
        groupRecyclerView = groupsView.findViewById(R.id.groupRecyclerView);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(requireContext());
        groupRecyclerView.setLayoutManager(linearLayoutManagerVertical);
        groupRecyclerView.setAdapter(new CommonAdapter<GroupReport>(requireContext(), R.layout.textview_item, currentGroupList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                GroupReport data = currentGroupList.get(position);
                aq.id(holder.getView(R.id.item_text)).text(currentGroupList.get(position).getGroupName());
                holder.itemView.setOnClickListener(view -> {
                    // Adds a new level when the path is not yet that deep, else replaces the entry
                    // at that level. Example: path [root, A], groupPosition 2; tapping C sets
                    // index 1, giving [root, C].
                    if (beforeGroupList.size() <= groupPosition - 1) {
                        beforeGroupList.add(data);
                    } else {
                        beforeGroupList.set(groupPosition - 1, data);
                    }
                    beforeGroupRecyclerView.getAdapter().notifyDataSetChanged();
                    beforeGroupRecyclerView.scrollToPosition(beforeGroupList.size() - 1);
                    // A tap opens a level only for a non-empty id with children and isNeed true;
                    // otherwise the pick ends here.
                    if (!TextUtils.isEmpty(data.getGroupId()) && data.isHasChildren()) {
                        if (!isNeed) {
                            GroupReport model = beforeGroupList.get(beforeGroupList.size() - 1);
                            selectGroupResultListener.getCurrentGroup(model);
                            groupsAlert.dismiss();
                        } else {
                            mGroupPresenter.getNextGroup(data.getGroupId());
                        }
                    } else {
                        GroupReport model = beforeGroupList.get(beforeGroupList.size() - 1);
                        selectGroupResultListener.getCurrentGroup(model);
                        groupsAlert.dismiss();
                    }
                    ClickTracker.trackViewOnClick(view);
                });
            }
        });

        mGroupPresenter = new SelectGroupPresenter();
        // The context and this fragment are attached before the first load so the result comes
        // back to getNextGroupList.
        mGroupPresenter.attachView(requireContext(), this);
        mGroupPresenter.getNextGroup(departmentId);
    }

    /**
     * Dismissed with the view so the dialog window does not stay after the fragment's view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        if (groupsAlert != null) {
            groupsAlert.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void getNextGroupList(ArrayList<GroupReport> nextGroupList) {
        currentGroupList.clear();
        if (nextGroupList != null) {
            currentGroupList.addAll(nextGroupList);
        }
        if (groupRecyclerView.getAdapter() != null) {
            groupRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // Marks one more loaded level; breadcrumb taps reset groupPosition before reloading so
        // this stays aligned with the path.
        groupPosition +=1;
    }
}
