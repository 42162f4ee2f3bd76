/*
 * Binds a map of process records to display strings as list rows, each showing the person's real
 * name, the mapped text in a disabled edit field, a status badge, a frame colour and a tap target.
 * On every bind the map's keys are copied into a list and the key at the row position is chosen;
 * DBStoreHelper then supplies the user, the inspect item and that record's history. The row is
 * filled, and the tap target wired, only when the history holds more than two records. The
 * constructor's flag decides at tap time whether InspectInfoToModifyActivity or
 * InspectionHeadAuditActivity is opened and which extras it gets.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.ui.activity.engineering_inspection.InspectionHeadAuditActivity;
import com.bratenor.nsc1.ui.activity.inspect.InspectInfoToModifyActivity;
import com.bratenor.nsc1.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummaryForHead extends BaseAdapter {
    /**
     * Fixed at construction: true sends taps to InspectInfoToModifyActivity with EDIT_TYPE 101,
     * false sends them to InspectionHeadAuditActivity with an EDIT_TYPE worked out from the
     * history.
     */
    private boolean flag;
    private String title;
    private Context context;
    /**
     * Keys are the rows and values are the text put in the edit field; getCount is the map size,
     * so keys the map treats as equal make a single row.
     */
    private HashMap<InspectProcessRecord, String> list;
    private ListViewForScrollView summaryLayout;

    public SummaryForHead(HashMap<InspectProcessRecord, String> list, Context context, ListViewForScrollView summaryLayout, String itemTitle, boolean flag) {
        this.list = list;
        this.context = context;
        this.summaryLayout = summaryLayout;
        this.title = itemTitle;
        this.flag = flag;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position and getItemId returns 0, so rows are reached only
        // through getView.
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
            view = View.inflate(context, R.layout.item_summary_look, null);

            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.hege =(ImageView)view.findViewById(R.id.hege);
            holder.title_item_et = (EditText) view.findViewById(R.id.title_item_et);
            holder.enter_iv = (ImageView) view.findViewById(R.id.enter_iv);
            // Taken once per inflated view, so that the short-history branch can put back the
            // layout's own frame after a recycled row was tinted blue or red.
            holder.defaultBg = holder.title_item_et.getBackground();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The key list is rebuilt on every bind and indexed by position, so row order follows the
        // HashMap's iteration order; position stays below the map size that getCount reports.
        List<InspectProcessRecord> recordList = new ArrayList<>();

        for (InspectProcessRecord key : list.keySet()) {
            recordList.add(key);
        }
        final InspectProcessRecord detailsBean = recordList.get(position);
        String userId = detailsBean.getInspectUserId();//人员ID
        final User user = DBStoreHelper.getInstance(context).getUser(userId);
        // An unknown user clears the name, so a recycled row never keeps the previous person's
        // name.
        if (user != null) {
            holder.name_tv.setText(user.getRealName());
        }else {
            holder.name_tv.setText("");
        }

        //标准项内容
        holder.title_item_et.setText(list.get(detailsBean));
        final String itemId = detailsBean.getInspectItemId();
        final InspectItem inspectItem = DBStoreHelper.getInstance(context).getInspectItem(itemId);
        String isQualifiedColor = detailsBean.getInspectResult();//合格合

        String userItemState = detailsBean.getInspectItemState();//状态
        String userId_dump = detailsBean.getInspectUserItemId();//用户标准项ID

        final String userId_dump2 = detailsBean.getInspectUserId();//人员ID
        // Queried with the row record's process, item, user item and user ids; the result is
        // captured by the tap handler below, which reads its first and second-to-last entries.
        final List<InspectProcessRecord> inspectProcesRecordDescForDaiBan = DBStoreHelper.getInstance(context).getInspectProcesRecordDescForDaiBan(detailsBean.getInspectProcessId(), itemId, userId_dump, userId_dump2);
        // Badge, background and click handler are set only when the history query returns more
        // than two records. Otherwise the badge is hidden, the frame restored and the handler
        // cleared.
        if (inspectProcesRecordDescForDaiBan != null && inspectProcesRecordDescForDaiBan.size() > 2) {
           // Only the first history record's state picks the badge. Example: five records with
           // state "3" show buhege, while three records with state "3" fail the size-above-four
           // test and hide the badge.
           InspectProcessRecord bean = inspectProcesRecordDescForDaiBan.get(0);
            String state = bean.getInspectItemState();
            if (state.equals("5")) {
                holder.hege.setVisibility(View.VISIBLE);
                holder.hege.setImageResource(R.drawable.hege);
            } else if (state.equals("3")&&inspectProcesRecordDescForDaiBan.size()>4) {
                holder.hege.setVisibility(View.VISIBLE);
                holder.hege.setImageResource(R.drawable.buhege);

            }else if (state.equals("4")){
                holder.hege.setVisibility(View.VISIBLE);
                holder.hege.setImageResource(R.drawable.zhenggai);
            } else {
                holder.hege.setVisibility(View.INVISIBLE);
            }

            // The frame colour comes from the row's own record, not from the history: result "1"
            // is blue and any other value red.
            if (isQualifiedColor.equals("1")) {
                holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_blue);
            } else {
                holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_red);
            }


            holder.title_item_et.setEnabled(false);
            holder.enter_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (flag) {
                        intent = new Intent(context, InspectInfoToModifyActivity.class);
                        intent.putExtra("EDIT_TYPE", 101);
                        // Second-to-last history entry; with three records that is index 1.
                        InspectProcessRecord recordBeTo = inspectProcesRecordDescForDaiBan.get(inspectProcesRecordDescForDaiBan.size() - 2);
                        String id = recordBeTo.getId();
                        intent.putExtra("ATTACHMENT_ID_NO", id);
                    } else {
                        intent = new Intent(context, InspectionHeadAuditActivity.class);

                        // The history is queried again at tap time using the first record's ids,
                        // so the extras reflect the database as it is when tapped; if that query
                        // now returns two or fewer records, no EDIT_TYPE or attachment extras are
                        // added.
                        InspectProcessRecord record1 = inspectProcesRecordDescForDaiBan.get(0);
                        String userId_dump = record1.getInspectUserItemId();//用户标准项ID
                        String userId_dump2 = record1.getInspectUserId();//人员ID
                        String itemId = record1.getInspectItemId();//标准项ID
                        // EDIT_TYPE 101, 102, 103
                        List<InspectProcessRecord> inspectProcesRecordDescForDaiBan1 = DBStoreHelper.getInstance(context).getInspectProcesRecordDescForDaiBan(record1.getInspectProcessId(), itemId, userId_dump, userId_dump2);
                        if (inspectProcesRecordDescForDaiBan1 != null && inspectProcesRecordDescForDaiBan1.size() > 2) {

                            intent.putExtra("ATTACHMENT_ID_NO", inspectProcesRecordDescForDaiBan1.get(inspectProcesRecordDescForDaiBan1.size() - 2).getId());

                            InspectProcessRecord recordFirst = inspectProcesRecordDescForDaiBan1.get(0);
                            String localModifyState = recordFirst.getInspectItemState();
                            String modifyRecord = recordFirst.getLocalModifyState();
                            boolean isMap;
                            // isMap is true only when the first record's local modify state is
                            // "ADD" or "MOD".
                            if (modifyRecord.equals("ADD") || modifyRecord.equals("MOD")) {
                                isMap = true;
                            } else {
                                isMap = false;
                            }
                            // States "3" and "5" give EDIT_TYPE 103 with isMap and 101 without,
                            // "4" gives 102 and any other state 101. Example: four records, first
                            // state "5", local state "MOD" give EDIT_TYPE 103, ATTACHMENT_ID_NO
                            // from index 2 and ATTACHMENT_ID_YES from index 1.
                            if (localModifyState.equals("3")) {
                                if (isMap) {
                                    intent.putExtra("EDIT_TYPE", 103);
                                } else {
                                    intent.putExtra("EDIT_TYPE", 101);
                                }
                                // With exactly three records no ATTACHMENT_ID_YES is added for
                                // this state.
                                if (inspectProcesRecordDescForDaiBan1.size() > 3) {

                                    intent.putExtra("ATTACHMENT_ID_YES", inspectProcesRecordDescForDaiBan1.get(1).getId());
                                }

                            } else if (localModifyState.equals("4")) {
                                intent.putExtra("EDIT_TYPE", 102);
                                //已做整改后附件ID
                                intent.putExtra("ATTACHMENT_ID_YES", recordFirst.getId());
                            } else if (localModifyState.equals("5")) {
                                if (isMap) {
                                    intent.putExtra("EDIT_TYPE", 103);
                                } else {
                                    intent.putExtra("EDIT_TYPE", 101);
                                }
                                if (inspectProcesRecordDescForDaiBan1.size() > 3) {

                                    intent.putExtra("ATTACHMENT_ID_YES", inspectProcesRecordDescForDaiBan1.get(1).getId());
                                }

                            } else {
                                intent.putExtra("EDIT_TYPE", 101);
                            }
                        }
                    }
                    // The user fetched at bind time is reused; a missing user sends an empty name.
                    if (user != null) {
                        intent.putExtra("user_name", user.getRealName());
                    }else {
                        intent.putExtra("user_name", "");
                    }

                    intent.putExtra("ExamineItem", title);

                    // The item name wins; otherwise the user item's additional name, looked up by
                    // the row record's user item id, is sent, and if neither exists the extra is
                    // left out.
                    if (inspectItem != null) {
                        String itemName = inspectItem.getInspectName();
                        intent.putExtra("polling_task_item", itemName);
                    } else {
                        String userId_dump = detailsBean.getInspectUserItemId();//用户标准项ID
                        InspectUserItem userItem = DBStoreHelper.getInstance(null).getInspectUserItem(userId_dump);
                        if (userItem != null) {
                            String inspectAddtionalName = userItem.getInspectAddtionalName();
                            intent.putExtra("polling_task_item", inspectAddtionalName);
                        }
                    }
                    // Carries the first record of the bind-time history, not of the tap-time
                    // query.
                    intent.putExtra("ProcessRecord", inspectProcesRecordDescForDaiBan.get(0));
                    context.startActivity(intent);
                }
            });
        } else {
            // Resets what a recycled row may carry from an earlier bind: the badge is hidden, the
            // layout's own frame restored and the tap handler removed.
            holder.hege.setVisibility(View.INVISIBLE);
            holder.title_item_et.setBackgroundDrawable(holder.defaultBg);
            holder.enter_iv.setOnClickListener(null);
        }
        return view;
    }


    /**
     * Cached on each inflated view through setTag, so findViewById runs only when a new row is
     * inflated.
     */
    private class ViewHolder {

        TextView name_tv;
        EditText title_item_et;
        ImageView enter_iv;

        ImageView hege;
        Drawable defaultBg;
    }
}
