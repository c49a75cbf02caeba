/*
 * Shows a bottom-anchored, full-width dialog listing after-sale reasons from the caller's DBData
 * list, with one checkbox per row and at most one ticked at a time. The pick is written into the
 * isIscheck flags of the list objects themselves, so the caller sees it through the same list.
 * Both the finish and confirm buttons send HANDLE_REFRESH to the caller's Handler and then close
 * the dialog.
 */
package com.elvatro.partner.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidquery.AQuery;
import com.lvr.library.adapter.CommonAdapter;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.model.DBData;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.List;

public class AfterSaleReasonsDialog extends Dialog {
    private Context context;
    private List<DBData> list;
    private int resId;
    private Handler handlers;
    private boolean isCheck = false;
    private AQuery aq;
    public interface OnCustomDialogListener{
        void onClick(String name);
    }

    private OnCustomDialogListener customDialogListener;
    public OnCustomDialogListener getCustomDialogListener() {
        return customDialogListener;
    }

    public void setCustomDialogListener(OnCustomDialogListener customDialogListener) {
        this.customDialogListener = customDialogListener;
    }


    /**
     * The list is kept by reference, so checkbox changes made in the rows update the caller's
     * objects in place.
     */
    public AfterSaleReasonsDialog(final Context context, int themeResId, int recourse_id, List<DBData> list, Handler handler) {
        super(context, themeResId);
        this.context = context;
        this.resId = recourse_id;
        this.list = list;
        this.handlers=handler;
        // Window layout is set here, before the dialog is shown: no decor padding, full screen
        // width, and anchored to the bottom edge.
        Window dialogWindow = this.getWindow();

        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lpm = dialogWindow.getAttributes();
        lpm.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpm.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lpm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resId is the layout passed in by the caller, and it must contain id_finish, confirm and
        // recyclerview, which are looked up below.
        setContentView(resId);
        final AQuery aq = new AQuery(context);

        aq.id(findViewById(R.id.id_finish)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is expected to read the reason flags from the shared list when it
                // receives HANDLE_REFRESH.
                handlers.sendEmptyMessage(SHOPSetting.HANDLE_REFRESH);
                AfterSaleReasonsDialog.this.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        aq.id(findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlers.sendEmptyMessage(SHOPSetting.HANDLE_REFRESH);
                AfterSaleReasonsDialog.this.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });
        HRecyclerView  rv= (HRecyclerView) findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter adapter = new CommonAdapter<DBData>(context, R.layout.item_reasondialog, list) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                // Each row shows the item's getValue text, and its checkbox state is restored from
                // the item's flag, so recycled rows show the right state.
                aq.id(holder.itemView.findViewById(R.id.aftersale_reasons)).text(list.get(position).getValue());
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.choice);
                checkBox.setChecked(list.get(position).isIscheck());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing every flag first makes the choice single-select, like a
                            // radio group. Example: if row 0 is ticked and row 2 is tapped, row 0
                            // is cleared and row 2 is set.
                            for (DBData item : list) {
                                item.setIscheck(false);
                            }
                            // The rebind happens on a later layout pass, after the clicked item's
                            // flag is set below, so the other rows then show as unchecked.
                            notifyDataSetChanged();
                            // The CheckBox has already toggled itself before this listener runs.
                            // Tapping a ticked box therefore leaves no reason selected.
                            if (checkBox.isChecked()) {//选中
                                checkBox.setChecked(true);
                                list.get(position).setIscheck(true);
                            } else {//未选中
                                checkBox.setChecked(false);
                                list.get(position).setIscheck(false);
                            }
                            ClickTracker.trackViewOnClick(v);
                        }
                    });
            }
        };
        rv.setAdapter(adapter);
     
    }
}
