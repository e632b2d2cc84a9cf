/*
 * Parses a JSON array of provinces into three parallel static lists: index i in each list is the
 * same province, and index j inside options2Items.get(i) and options3Items.get(i) is the same
 * city.
 */
package com.zs.xgq.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级数据（assets/citylist.json），供地址选择器使用
 */
public class CityData2 {

    public static ArrayList<Province> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Rebuilds all three lists on every call, so the last parse wins.
     */
    public static void parseJSON(Context context, String json) {
        List<Province> provinces = new Gson().fromJson(json, new TypeToken<List<Province>>() {
        }.getType());
        // Clearing before the null check means input that Gson turns into null leaves the lists
        // empty rather than holding an earlier parse.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        if (provinces == null) {
            return;
        }
        for (Province province : provinces) {
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            // Each city's name goes to the second level and its area list, as parsed, to the
            // third, keeping city order aligned.
            for (City city : province.city) {
                cities.add(city.name);
                areas.add(city.area);
            }
            // The Province object itself is stored, so the picker shows it through toString, which
            // returns name.
            options1Items.add(province);
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }

    public static class Province {
        private String name;
        private List<City> city;

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Fields are filled by Gson reflection and read only inside parseJSON.
     */
    private static class City {
        private String name;
        private ArrayList<String> area;
    }
}
