package com.app.ixmezo.widget.alert;

import android.content.Context;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.app.ixmezo.db.position.CityListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that binds two NumberPickers into a province-and-city chooser using lists from
 * CityListHelper. bind fills both pickers, preselects the user's values and swaps the city list
 * whenever the province changes. getPosition later reads both pickers back as names, so it needs
 * bind to have run first.
 */
public enum PositionPickerHelper {
    INSTANCE;

    final List<String[]> lists = new ArrayList<>();
    NumberPicker pProvince;
    NumberPicker pCity;
    String[] provinceArr;

    /**
     * City arrays are appended to lists in province order, so the province index selects the
     * matching city array.
     */
    public void bind(Context context, final NumberPicker mProvince, final NumberPicker mCity, String userProvince, String userCity) {

        this.pProvince = mProvince;
        this.pCity = mCity;
        provinceArr = CityListHelper.INSTANCE.getProvince(context);
        for (int i = 0; i < provinceArr.length; i++) {
            lists.add(CityListHelper.INSTANCE.getCity(context, provinceArr[i]));
        }
        int proPos = 0;
        if (!TextUtils.isEmpty(userProvince)) {
            // When a province is given but not found, the last province is preselected. A missing
            // city falls back to index 0, as does an empty name.
            proPos = provinceArr.length - 1;
            for (int i = 0; i < provinceArr.length; i++) {
                if (userProvince.equals(provinceArr[i])) {
                    proPos = i;
                    // Setting i to the length ends the loop at the first match.
                    i = provinceArr.length;
                }

            }
        }
        int cityPos = 0;
        if (!TextUtils.isEmpty(userCity)) {
            String[] city = lists.get(proPos);
            for (int i=0;i<city.length;i++) {
                if (userCity.equals(city[i])) {
                    cityPos = i;
                    i = city.length;
                }

            }
        }
        mProvince.setDisplayedValues(provinceArr);
        mProvince.setMinValue(0);
        mProvince.setMaxValue(provinceArr.length - 1);
        mProvince.setValue(proPos);
        mProvince.setWrapSelectorWheel(false);

        mCity.setDisplayedValues(lists.get(proPos));
        mCity.setMinValue(0);
        mCity.setMaxValue(lists.get(proPos).length - 1);
        mCity.setValue(cityPos);
        mCity.setWrapSelectorWheel(false);

        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Clearing the displayed values first keeps the old, possibly shorter array from
                // being paired with a larger range, which NumberPicker rejects; the new array is
                // set only after the new maximum.
                mCity.setDisplayedValues(null);
                mCity.setMaxValue(lists.get(newVal).length - 1);
                mCity.setDisplayedValues(lists.get(newVal));
                mCity.setValue(0);
            }
        });
    }

    /**
     * Maps the two picker indexes back to names, so province 2 and city 0 return provinceArr[2]
     * and the first city of that province.
     */
    public String[] getPosition(){
        int provinceIndex = pProvince.getValue();
        int cityIndex = pCity.getValue();
        String province = provinceArr[provinceIndex];
        String city = lists.get(provinceIndex)[cityIndex];
        return new String[]{province,city};
    }
}
