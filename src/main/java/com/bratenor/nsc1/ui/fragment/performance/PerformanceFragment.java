/*
 * To-do summary page: each time the fragment resumes it recounts from the local store and writes
 * one text block. Testing lab users (CONSTRACT_08) see the samples they checked; every other role
 * sees its inspection items counted by current state, which InspectionVettingActivity updates on
 * save.
 */
package com.bratenor.nsc1.ui.fragment.performance;

import android.os.Bundle;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.db.model.InspectUserItem;
import com.bratenor.nsc1.db.model.SampleProcess;
import com.bratenor.nsc1.http.AuthUtil;
import com.bratenor.nsc1.ui.base.BaseFragment;

import java.util.List;

/**
 * 待办 page of the inspection roles ("1", "2") and the testing lab (CONSTRACT_08): the user's own
 * work as the local store holds it, the inspection items by state, or the samples checked.
 */
public class PerformanceFragment extends BaseFragment {
    /**
     * Labels of the inspection item states "1" to "5".
     */
    private static final String[] ITEM_STATES = {"待巡检", "待汇总", "待整改", "待审阅", "已完成"};

    private TextView performanceTv;

    @Override
    public int getContentView() {
        return R.layout.fragment_performance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        performanceTv = (TextView) rootView.findViewById(R.id.performance_tv);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounting on resume picks up items saved on other screens when the user comes back.
        showPerformance();
    }

    private void showPerformance() {
        StringBuilder sb = new StringBuilder();
        if ("CONSTRACT_08".equals(AuthUtil.ROLETYPE)) {
            // A sample checked passes ("2") or fails ("3") its anti-counterfeit check.
            int passed = 0;
            int failed = 0;
            List<SampleProcess> samples = dbStoreHelper.getSampleProcessAll();
            if (samples != null) {
                for (SampleProcess sample : samples) {
                    // Only samples checked by the current user count; states other than "2" and
                    // "3" fall in neither count nor the total.
                    if (AuthUtil.USERID.equals(sample.getSampleCheckUser())) {
                        if ("2".equals(sample.getSampleProcessState())) {
                            passed++;
                        } else if ("3".equals(sample.getSampleProcessState())) {
                            failed++;
                        }
                    }
                }
            }
            sb.append("检测样品：").append(passed + failed).append("\n防伪通过：").append(passed).append("\n防伪不通过：").append(failed);
        } else {
            // counts[i] holds the items whose state string is i + 1; a state outside "1" to "5",
            // or null, matches no label but still counts in the total.
            int[] counts = new int[ITEM_STATES.length];
            List<InspectUserItem> items = dbStoreHelper.getInspectUserItemList(AuthUtil.USERID);
            if (items != null) {
                for (InspectUserItem item : items) {
                    for (int i = 0; i < ITEM_STATES.length; i++) {
                        if (String.valueOf(i + 1).equals(item.getInspectCurrentState())) {
                            counts[i]++;
                        }
                    }
                }
            }
            // Example: states "2", "2" and "5" give 检查项 3, 待汇总 2, 已完成 1 and zero for the other
            // labels.
            sb.append("检查项：").append(items == null ? 0 : items.size());
            for (int i = 0; i < ITEM_STATES.length; i++) {
                sb.append("\n").append(ITEM_STATES[i]).append("：").append(counts[i]);
            }
        }
        performanceTv.setText(sb);
    }
}
