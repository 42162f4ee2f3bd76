/*
 * Fills a spinner with place labels taken from WeatherBean entries, with no prompt row; when the
 * list is empty a single "无" row stands in. A label is the bean's city, or when that is empty, the
 * engineer address of the first ProEngineerSurvey of project AuthUtil.PROID whose city code equals
 * the bean's city code, or "无" if none matches. getView builds the label for display and
 * getSelectedContent repeats the same lookup to return the chosen text, so both must stay in step.
 */
package com.bratenor.nsc1.adapter.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;
import com.bratenor.nsc1.http.AuthUtil;

import java.util.List;

/**
 *
 * 气候适配器
 *
 */
public class WeatherAdapter extends BaseAdapter {

    private Context mContext;

    private List<WeatherBean> mList;

    private LayoutInflater layoutInflater;

    /**
     * Held as a field and overwritten on every getView call, so it only refers to the row being
     * bound during that call.
     */
    private ViewHolder viewHolder;

    public WeatherAdapter(Context pContext, List<WeatherBean> pList) {

        this.mContext = pContext;

        this.mList = pList;

        layoutInflater = LayoutInflater.from(pContext);
    }


    /**
     * An empty list still reports one row so the spinner can show "无": 0 beans give 1 row, 3 beans
     * give 3.
     */
    @Override
    public int getCount() {

        if(mList.size() < 1) {

            return 1;
        }

        return mList.size();

    }

    /**
     * With an empty list, a new WeatherBean is returned for the single "无" row instead of indexing
     * the list.
     */
    @Override
    public WeatherBean getItem(int position) {

        if(mList.size() < 1) {

            return new WeatherBean();
        }

        return mList.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {

        // A fresh holder is created on every call but is replaced by the tagged holder when the
        // view is recycled.
        viewHolder = new ViewHolder();

        if (convertView == null) {

            // Passing false keeps the inflated row detached; the spinner adds it itself.
            convertView = layoutInflater.inflate(R.layout.item_spinner_title, null, false);

            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(mList.size() > 0) {

            WeatherBean bean = mList.get(pos);

            if (bean != null) {

                String city = bean.city;

                String cityCode = bean.cityCode;

                // A non-empty city is shown directly and skips the database lookup.
                if (!TextUtils.isEmpty(city)) {

                    viewHolder.titleTv.setText(city);

                } else {

                    // Set first so the label stays "无" when no survey matches the city code.
                    viewHolder.titleTv.setText("无");

                    // 没有城市名时，按城市编码取工程地址
                    List<ProEngineerSurvey> proEngineerSurveyList = DBStoreHelper.getInstance(mContext).getProEngineerSurveyList(AuthUtil.PROID);

                    // Surveys are scanned in order and the first one with a matching city code
                    // wins because of the break.
                    if(proEngineerSurveyList != null && proEngineerSurveyList.size() > 0) {

                        for (ProEngineerSurvey proEngineerSurvey : proEngineerSurveyList) {

                            if (proEngineerSurvey.getCityCode().equals(cityCode)) {

                                city = proEngineerSurvey.getEngineerAddress();

                                viewHolder.titleTv.setText(city);

                                break;
                            }
                        }
                    }
                }

                viewHolder.titleTv.setVisibility(View.VISIBLE);

            } else {

                // A null bean hides the label rather than showing text from a recycled row.
                viewHolder.titleTv.setVisibility(View.GONE);
            }
        }else{

            // This is the single row that getCount reports for an empty list.
            viewHolder.titleTv.setText("无");
        }
        return convertView;

    }


    /**
     * Returns the same text that getView shows for this position: "无" for an empty list, otherwise
     * the city, the matching engineer address, or "无" when no survey matches. For example, a bean
     * with an empty city whose city code matches a survey returns that survey's engineer address.
     */
    public String getSelectedContent(int position) {

        String content = "无";

        if (mList.size() < 1) {

            return content;
        }

        WeatherBean bean = mList.get(position);

        if (bean != null) {

            String city = bean.city;

            String cityCode = bean.cityCode;

            if (!TextUtils.isEmpty(city)) {

                content = city;

            } else {

                // Queries the database on each call; nothing from getView is reused.
                List<ProEngineerSurvey> proEngineerSurveyList = DBStoreHelper.getInstance(mContext).getProEngineerSurveyList(AuthUtil.PROID);

                if(proEngineerSurveyList != null && proEngineerSurveyList.size() > 0) {

                    for (ProEngineerSurvey proEngineerSurvey : proEngineerSurveyList) {

                        // Same first-match rule as in getView, so the returned text agrees with
                        // what the row displays.
                        if (proEngineerSurvey.getCityCode().equals(cityCode)) {

                            city = proEngineerSurvey.getEngineerAddress();

                            content = city;

                            break;
                        }
                    }
                }

            }

        }

        return content;

    }

    class ViewHolder {

        TextView titleTv;
    }

}
