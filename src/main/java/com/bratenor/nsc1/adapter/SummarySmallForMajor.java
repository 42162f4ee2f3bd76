/*
 * Binds a list of process records as read-only rows for a major-level review; each bind reads the
 * record's history through DBStoreHelper, and the first history record supplies the frame colour,
 * the badges and the fallback title. The name comes from the row record's user id. Tapping enter
 * reads the history again and opens MajorExaminePollingActivity, with an EDIT_TYPE worked out from
 * the first record's item state and local modify state, and with info, before-attachment and
 * item-name extras taken from the second-to-last record. The mapping from states to EDIT_TYPE here
 * differs from the one SummaryForHead uses for InspectionHeadAuditActivity.
 */
package com.bratenor.nsc1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.InspectItem;
import com.bratenor.nsc1.db.model.InspectProcessRecord;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.User;
import com.bratenor.nsc1.ui.activity.engineering_inspection.MajorExaminePollingActivity;
import com.bratenor.nsc1.views.ListViewForScrollView;

import java.util.List;

public class SummarySmallForMajor extends BaseAdapter {
    private String title;
    private Context context;
    /**
     * Indexed directly by row position; its ids key the history query for each row.
     */
    private List<InspectProcessRecord> list;
    private ListViewForScrollView summaryLayout;

    public SummarySmallForMajor(List<InspectProcessRecord> list, Context context, ListViewForScrollView summaryLayout, String itemTitle) {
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

        final ViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_major_summary_look, null);

            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.hege = (ImageView) view.findViewById(R.id.hege);
            holder.title_item_et = (TextView) view.findViewById(R.id.title_item_tv);
            holder.enter_iv = (ImageView) view.findViewById(R.id.enter_iv);
            holder.zhengGai_iv = (ImageView)view.findViewById(R.id.zhenggai);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final InspectProcessRecord detailsBean = list.get(position);
        //标准项ID
        final String itemId = detailsBean.getInspectItemId();
        //用户标准项ID
        final String userId_dump = detailsBean.getInspectUserItemId();
        //人员ID
        final String userId_dump2 = detailsBean.getInspectUserId();


        // The query is keyed by the row record's process, item, user item and user ids; the
        // captured ids are used again by the tap handler.
        final List<InspectProcessRecord> inspectProcesRecordDescForDaiBan = DBStoreHelper.getInstance(context).getInspectProcesRecordDescForDaiBan(detailsBean.getInspectProcessId(), itemId, userId_dump, userId_dump2);

        // The history is queried on every bind. With two or fewer records the row is cleared and
        // has no click handler.
        if (inspectProcesRecordDescForDaiBan != null && inspectProcesRecordDescForDaiBan.size() > 2) {

            // The first history entry, not the row record, drives the frame colour, badges and
            // fallback title below.
            final InspectProcessRecord record = inspectProcesRecordDescForDaiBan.get(0);


            // Looked up by the row record's user id; a missing user clears the name.
            final User user = DBStoreHelper.getInstance(context).getUser(userId_dump2);
            if (user != null) {
                holder.name_tv.setText(user.getRealName());
            } else {
                holder.name_tv.setText("");
            }

            //标准项内容
            final InspectItem inspectItem = DBStoreHelper.getInstance(context).getInspectItem(itemId);
            // Falls back to the user item's additional name. If that is also missing, the text is
            // cleared.
            if (inspectItem != null) {
                String inspectName = inspectItem.getInspectName();
                holder.title_item_et.setText(inspectName);
            } else {
                InspectUserItem inspectUserItem = DBStoreHelper.getInstance(null).getInspectUserItem(record.getInspectUserItemId());
                if (inspectUserItem != null) {
                    holder.title_item_et.setText(inspectUserItem.getInspectAddtionalName());
                } else {
                    holder.title_item_et.setText("");
                }
            }
            // Result "1" gives the blue frame and any other value the red one.
            String isQualifiedColor = record.getInspectResult();//合格合

            String state = record.getInspectItemState();
            // "4" shows zhenggai and hides the badge. "5" shows hege. "3" with fewer than four
            // records keeps buhege invisible. Anything else, including "3" with four or more,
            // shows buhege. zhengGai_iv shows only for "4".
            if (state.equals("4")) {
                holder.zhengGai_iv.setVisibility(View.VISIBLE);
                holder.hege.setVisibility(View.GONE);
            } else if (state.equals("5")) {
                holder.zhengGai_iv.setVisibility(View.GONE);

                holder.hege.setVisibility(View.VISIBLE);
                holder.hege.setImageResource(R.drawable.hege);
            } else if (state.equals("3") && inspectProcesRecordDescForDaiBan.size() < 4) {
                holder.zhengGai_iv.setVisibility(View.GONE);
                holder.hege.setVisibility(View.INVISIBLE);
                holder.hege.setImageResource(R.drawable.buhege);
            } else {
                holder.zhengGai_iv.setVisibility(View.GONE);
                holder.hege.setVisibility(View.VISIBLE);
                holder.hege.setImageResource(R.drawable.buhege);
            }

            if (isQualifiedColor.equals("1")) {
                holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_blue);
            } else {
                holder.title_item_et.setBackgroundResource(R.drawable.bg_edit_text_shape_red);
            }
            // Disabled so the row only shows the title.
            holder.title_item_et.setEnabled(false);
            holder.enter_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is launched if the first history entry was null.
                    if (record == null) {
                        return;
                    }
                    Intent intent = new Intent(context, MajorExaminePollingActivity.class);
                    // Read again at tap time with the first record's process id and the bind-time
                    // ids; if this query returns two or fewer records, the activity still starts,
                    // but with none of the extras below.
                    List<InspectProcessRecord> inspectProcesRecordDescForDaiBan1 = DBStoreHelper.getInstance(context).getInspectProcesRecordDescForDaiBan(record.getInspectProcessId(), itemId, userId_dump, userId_dump2);
                    if (inspectProcesRecordDescForDaiBan1 != null && inspectProcesRecordDescForDaiBan1.size() > 2) {
                        InspectProcessRecord recordFirst = inspectProcesRecordDescForDaiBan1.get(0);
                        // Second-to-last entry; with three records that is index 1, with five it
                        // is index 3.
                        InspectProcessRecord recordBefore = inspectProcesRecordDescForDaiBan1.get(inspectProcesRecordDescForDaiBan1.size() - 2);

                        String localModifyState = recordFirst.getInspectItemState();
                        String modifyRecord = recordFirst.getLocalModifyState();
                        boolean isMap;
                        // isMap is true only when the first record's local modify state is "ADD"
                        // or "MOD".
                        if (modifyRecord.equals("ADD") || modifyRecord.equals("MOD")) {
                            isMap = true;
                        } else {
                            isMap = false;
                        }
                        // State "5" gives 101, "4" gives 103 with isMap and 101 without, and any
                        // other state gives 102; for example state "3" with local state "ADD"
                        // gives 102.
                        if (localModifyState.equals("5")) {

                            intent.putExtra("EDIT_TYPE", 101);
                        } else if (localModifyState.equals("4")) {
                            if (isMap) {
                                intent.putExtra("EDIT_TYPE", 103);
                            } else {
                                intent.putExtra("EDIT_TYPE", 101);
                            }
                        } else {
                            intent.putExtra("EDIT_TYPE", 102);
                        }

                        intent.putExtra("inspectProcessRecord", recordFirst);

                        if (user != null) {
                            intent.putExtra("user_name", user.getRealName());
                        } else {
                            intent.putExtra("user_name", "");
                        }
                        intent.putExtra("ExamineItem", title);

                        // Looked up by the second-to-last record's item id; when it is missing,
                        // neither the info extra nor the item name is sent.
                        InspectItem inspectItem1 = DBStoreHelper.getInstance(context).getInspectItem(recordBefore.getInspectItemId());
                        if (inspectItem1 != null) {
                            String itemName = recordBefore.getInspectInfo();
                            // The second-to-last record's info is sent when it differs from the
                            // item name; when it equals the name, the first record's info is sent
                            // instead.
                            if (!inspectItem1.getInspectName().equals(itemName)) {
                                intent.putExtra("info", itemName);
                            } else {

                                intent.putExtra("info", recordFirst.getInspectInfo());
                            }
                        }

                        // The id of the second-to-last record, taken from the tap-time query.
                        intent.putExtra("beforeAttachmentId", recordBefore.getId());

                        // Uses the tap-time item lookup; otherwise falls back to the first
                        // record's user item additional name, and leaves the extra out if that is
                        // missing too.
                        if (inspectItem1 != null) {
                            String itemName = inspectItem1.getInspectName();
                            intent.putExtra("polling_task_item", itemName);
                        } else {
                            InspectUserItem userItem = DBStoreHelper.getInstance(null).getInspectUserItem(recordFirst.getInspectUserItemId());
                            if (userItem != null) {
                                String inspectAddtionalName = userItem.getInspectAddtionalName();
                                intent.putExtra("polling_task_item", inspectAddtionalName);
                            }
                        }
                    }
                    context.startActivity(intent);

                }
            });

        } else {
            // Clears both texts and both badges and drops the handler, so a recycled row shows
            // nothing from an earlier bind.
            holder.name_tv.setText("");
            holder.title_item_et.setText("");
            holder.hege.setVisibility(View.GONE);
            holder.zhengGai_iv.setVisibility(View.GONE);
            holder.enter_iv.setOnClickListener(null);
        }
        return view;
    }


    /**
     * title_item_et is a TextView here, bound to R.id.title_item_tv; zhengGai_iv is shown only for
     * state "4".
     */
    class ViewHolder {

        TextView name_tv;
        TextView title_item_et;
        ImageView enter_iv;

        ImageView hege;
        ImageView zhengGai_iv;
    }
}
