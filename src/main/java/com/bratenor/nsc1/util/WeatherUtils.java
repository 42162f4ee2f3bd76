/*
 * Reads a JSON file of weather records from local storage and turns it into WeatherBean items for
 * the cities linked to project survey records in the local database. readWeatherData returns the
 * file as a UTF-8 string, or an empty string when the file is absent or the read fails early.
 * getWeatherList parses that string as a list of WeatherModel. For each survey record it then
 * finds models with the same project id, and inside them the weather entries with the same city
 * code, copying each match into a new WeatherBean. getWeatherList never returns null: a failure or
 * a lack of data yields an empty list.
 */
package com.bratenor.nsc1.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratenor.nsc1.NSCApp;
import com.bratenor.nsc1.api.bean.WeatherBean;
import com.bratenor.nsc1.api.model.WeatherModel;
import com.bratenor.nsc1.db.DBStoreHelper;
import com.bratenor.nsc1.db.model.ProEngineerSurvey;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WeatherUtils {
    /**
     * Sizes the buffer from available(), reads once and decodes it as UTF-8. An exception thrown
     * before decoding is printed and leaves the result as "".
     */
    private static String readWeatherData(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return "";
        }
        String Result = "";
        try {
            InputStream inputStream = new FileInputStream(fileName);
            long length = inputStream.available();
            byte[] buffer = new byte[(int) length];
            inputStream.read(buffer);
            Result = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Parses one WeatherModel object, not a list, from the given file. Returns null when the
     * content is empty. A Gson syntax error on malformed JSON is not caught here and reaches the
     * caller.
     */
    private static WeatherModel parseJsonToWeather(String fileName) {
        String data = readWeatherData(fileName);
        if (!TextUtils.isEmpty(data)) {
            Gson g = new Gson();
            WeatherModel weatherModel = g.fromJson(data, WeatherModel.class);
            return weatherModel;
        }

        return null;
    }

    /**
     * Example: a survey record with project P1 and city 101, and a model for P1 whose weather_list
     * holds cities 101 and 102, give one bean for 101. Two survey records with the same project
     * and city add the same entry twice.
     */
    public static List<WeatherBean> getWeatherList() {
        try {
            String data = readWeatherData(FileUtil.WEATHER_PATH);
            Gson g = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<WeatherModel>, so Gson
            // builds WeatherModel elements instead of generic maps.
            Type type = new TypeToken<List<WeatherModel>>() {
            }.getType();
            // Gson returns null for the empty string that a missing file produces, so that case
            // falls through to the final empty list.
            List<WeatherModel> weatherModels = g.fromJson(data, type);
            if (weatherModels != null && weatherModels.size() > 0) {
                List<WeatherBean> weatherBeans = new ArrayList<>();
                List<ProEngineerSurvey> proEngineerSurveyList = DBStoreHelper.getInstance(NSCApp.getAppContext()).getProEngineerSurveyByProid();
                // Without survey records nothing can match, so the result is empty even when
                // weather data exists.
                if (proEngineerSurveyList == null || proEngineerSurveyList.size() == 0) {
                    return new ArrayList<>();
                }
                for (ProEngineerSurvey proEngineerSurvey : proEngineerSurveyList) {
                    String cityCode = proEngineerSurvey.getCityCode();
                    String projectId = proEngineerSurvey.getProId();
                    for (WeatherModel weatherModel : weatherModels) {
                        // A model with a null project id throws here; the outer catch then
                        // discards every bean built so far and returns an empty list.
                        if (weatherModel.getProId().equals(projectId)) {
                            List<WeatherModel.WeatherListBean> weatherListBeans = weatherModel.getWeather_list();
                            for (WeatherModel.WeatherListBean weatherListBean : weatherListBeans) {
                                // The comparison starts from the survey's city code, so survey
                                // records with an empty code never match and entries with a null
                                // code simply fail to match.
                                if (!TextUtils.isEmpty(cityCode) && cityCode.equals(weatherListBean.getCityCode())) {
                                    WeatherBean weatherBean = new WeatherBean();
                                    weatherBean.cityCode = weatherListBean.getCityCode();
                                    weatherBean.city = weatherListBean.getCity();
                                    weatherBean.temp = weatherListBean.getTemp();
                                    weatherBean.weather = weatherListBean.getWeather();
                                    weatherBean.WD = weatherListBean.getWD();
                                    weatherBean.WS = weatherListBean.getWS();
                                    weatherBean.temp1 = weatherListBean.getTemp1();
                                    weatherBean.temp2 = weatherListBean.getTemp2();
                                    weatherBeans.add(weatherBean);
                                }
                            }
                        }
                    }
                }
                return weatherBeans;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }
}
