/*
 * Binds a list of process records as editable summary rows, each showing the person's name, the
 * item name, a red or blue frame and two tap targets. The delete target removes the record from
 * the list object handed to the constructor, so the caller's list changes too, then refreshes this
 * adapter, and once the list is empty it also refreshes the adapter of summaryLayout, which it
 * casts to SummaryActivity.MyBigListView. The enter target reads the record's history through
 * DBStoreHelper at tap time and opens InspectInfoToModifyActivity with EDIT_TYPE 101.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.ui.activity.engineering_inspection.SummaryActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoToModifyActivity;
import com.bratenor.nsc1.views.ListViewForScrollView;

import java.util.List;

public class SummaryHeadsmallHeadAdapter extends BaseAdapter {
    private String title;
    private Context context;
    /**
     * Row order is this list's order; the delete handler removes entries from this same object.
     */
    private List<InspectProcessRecord> list;
    /**
     * Its adapter must be a SummaryActivity.MyBigListView, because the delete handler casts it
     * when the last row goes.
     */
    private ListViewForScrollView summaryLayout;

    public SummaryHeadsmallHeadAdapter(List<InspectProcessRecord> list, Context context, ListViewForScrollView summaryLayout, String itemTitle) {
        this.list = list;
        this.context = context;
        this.summaryLayout = summaryLayout;
        this.title = itemTitle;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_summary, null);
            holder.delete_item_iv = (LinearLayout) view.findViewById(R.id.delete_item_iv);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.hege =(ImageView)view.findViewById(R.id.hege);
            holder.title_item_et = (EditText) view.findViewById(R.id.title_item_et);
            holder.enter_iv = (ImageView) view.findViewById(R.id.enter_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final InspectProcessRecord detailsBean = list.get(position);
        String userId = detailsBean.getInspectUserId();//人员ID
        final User user = DBStoreHelper.getInstance(context).getUser(userId);
        if (user != null) {
            holder.name_tv.setText(user.getRealName());
        }else {
            holder.name_tv.setText("");
        }

        //标准项内容
        final String itemId = detailsBean.getInspectItemId();
        final InspectItem inspectItem = DBStoreHelper.getInstance(context).getInspectItem(itemId);
        // The item name is used when the inspect item exists, else the user item's additional
        // name, else an empty string, so a recycled row never keeps old text.
        if (inspectItem != null) {
            String inspectName = inspectItem.getInspectName();
            holder.title_item_et.setText(inspectName);
        } else {
            InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(detailsBean.getInspectUserItemId());
            if (inspectUserItem != null) {
                holder.title_item_et.setText(inspectUserItem.getInspectAddtionalName());
            }else {
                holder.title_item_et.setText("");
            }
        }
        String isQualifiedColor = detailsBean.getInspectResult();//合格合


        // The badge is hidden on every bind, whatever the record's state.
        holder.hege.setVisibility(View.INVISIBLE);

        // Result "1" gives the blue frame and any other value the red one.
        if (isQualifiedColor.equals("1")) {
            holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_blue);
        } else {
            holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_red);
        }

        // A fresh listener is installed on every bind and captures that bind's position; after a
        // removal notifyDataSetChanged rebinds the rows, so removing row 0 of three leaves two
        // rows bound at positions 0 and 1.
        holder.delete_item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                SummaryHeadsmallHeadAdapter.this.notifyDataSetChanged();
                // The outer adapter is told to redraw only when the last row of this list has been
                // removed.
                if (list.size() < 1) {
                    SummaryActivity.MyBigListView bigListView = (SummaryActivity.MyBigListView) summaryLayout.getAdapter();
                    bigListView.notifyDataSetChanged();
                }

            }
        });

        holder.enter_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InspectInfoToModifyActivity.class);
                intent.putExtra("EDIT_TYPE", 101);
                String userId_dump_ = detailsBean.getInspectItemId();//标准项ID
                String userId_dump = detailsBean.getInspectUserItemId();//用户标准项ID
                String userId_dump2 = detailsBean.getInspectUserId();//人员ID

                // Read at tap time with the row record's process, item, user item and user ids.
                List<InspectProcessRecord> inspectProcesRecordDescForDaiBan = DBStoreHelper.getInstance(context).getInspectProcesRecordDescForDaiBan(detailsBean.getInspectProcessId(), userId_dump_, userId_dump, userId_dump2);

                // Exactly three records send the id at index 1; any other count sends index 0, so
                // five records send the first entry's id.
                if (inspectProcesRecordDescForDaiBan.size() == 3) {
                    intent.putExtra("ATTACHMENT_ID_NO", inspectProcesRecordDescForDaiBan.get(1).getId());
                } else {
                    intent.putExtra("ATTACHMENT_ID_NO", inspectProcesRecordDescForDaiBan.get(0).getId());
                }
                if (user != null) {
                    intent.putExtra("user_name", user.getRealName());
                }else {
                    intent.putExtra("user_name", "");
                }
                intent.putExtra("ExamineItem", title);

                // Falls back to the user item's additional name; if neither lookup finds anything,
                // the extra is left out.
                if (inspectItem != null) {
                    String itemName = inspectItem.getInspectName();
                    intent.putExtra("polling_task_item", itemName);
                } else {
                    InspectUserItem userItem = DBStoreHelper.getInstance(null).getInspectUserItem(detailsBean.getInspectUserItemId());
                    if (userItem != null) {
                        String inspectAddtionalName = userItem.getInspectAddtionalName();
                        intent.putExtra("polling_task_item", inspectAddtionalName);
                    }
                }
                // The row's own record is passed on, not an entry from the history.
                intent.putExtra("ProcessRecord", detailsBean);
                context.startActivity(intent);

            }
        });


        return view;
    }


    /**
     * Cached on each inflated view through setTag, so findViewById runs only for newly inflated
     * rows.
     */
    static class ViewHolder {
        LinearLayout delete_item_iv;
        TextView name_tv;
        EditText title_item_et;
        ImageView enter_iv;

        ImageView hege;
    }
}
