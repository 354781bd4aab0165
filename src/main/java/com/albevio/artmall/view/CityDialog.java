/*
 * Shows a two-column province and city picker whose entries come from the chinacity.db database
 * through SQLiteManager. The constructor loads every province into the left column and fills the
 * right column for the first province. Each province change reloads cityList and relabels the
 * right column, and a change in either column rebuilds selectCity and the dialog title as
 * "province-city". For the province ids in ZHIXIASHI, the right column lists the zones of that
 * province's first city instead of its cities. Callers read getSelectCity or getSelectCode from
 * the positive button's listener.
 */
package com.albevio.artmall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.CityVo;
import com.albevio.artmall.util.SQLiteManager;

import java.util.List;

public class CityDialog extends AlertDialog {
    /**
     * Province ids whose right column is filled from manager.getZone rather than manager.getCity;
     * updateCityPicker matches them by string equality.
     */
    private final String[] ZHIXIASHI = {"1", "2", "9", "22"};

    /**
     * Provinces in picker order; the left column's value is an index into this list.
     */
    private List<CityVo> prosList;
    private List<CityVo> cityList;//临时存储城市

    private NumberPicker provPicker;
    private NumberPicker cityPicker;

    private SQLiteManager manager;
    private Context mContext;

    private String selectCity;

    public CityDialog(Context context, final OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog = inflater.inflate(R.layout.dialog_city, null);
        setView(dialog);

        provPicker = (NumberPicker) dialog.findViewById(R.id.np_province);
        cityPicker = (NumberPicker) dialog.findViewById(R.id.np_city);

        manager = new SQLiteManager(context, "chinacity.db");
        prosList = manager.getProvince();

        String[] provinces = new String[prosList.size()];
        for (int i = 0; i < prosList.size(); i++) {
            provinces[i] = prosList.get(i).getName();
        }

        provPicker.setDisplayedValues(provinces);
        provPicker.setMinValue(0);
        // The range is 0 to size minus 1, so with 5 provinces the values run 0..4 and each maps to
        // provinces[i].
        provPicker.setMaxValue(provinces.length - 1);
        provPicker.setOnValueChangedListener(mOnProvinceChangedListener);
        provPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        cityPicker.setMinValue(0);
        cityPicker.setOnValueChangedListener(mOnCityChangedListener);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setButton(AlertDialog.BUTTON_POSITIVE, "确定", onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        // Fills the right column for index 0, the province shown first, which also sets the
        // initial title and selectCity.
        updateCityPicker(0);
    }

    public String getSelectCity() {
        return selectCity;
    }

    /**
     * The id of the city (or district) chosen in the right column.
     */
    public String getSelectCode() {
        // The index matches because updateCityPicker, the only writer of cityList, replaces the
        // list and the right column's labels together.
        return cityList.get(cityPicker.getValue()).getId();
    }


    public void setSelectCity(String selectCity) {
        this.selectCity = selectCity;
    }

    @Deprecated
    private NumberPicker.OnScrollListener mOnScrollListener = new NumberPicker.OnScrollListener() {

        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                updateCityPicker(view.getValue());
            }
        }
    };

    private NumberPicker.OnValueChangeListener mOnProvinceChangedListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            updateCityPicker(newVal);
        }
    };

    private NumberPicker.OnValueChangeListener mOnCityChangedListener = new NumberPicker.OnValueChangeListener() {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            updateTitle();
        }
    };


    private void updateTitle() {
        // Example: province "A" at left index 2 and city "B" at right index 0 give "A-B".
        selectCity = prosList.get(provPicker.getValue()).getName() + "-" + cityList.get(cityPicker.getValue()).getName();
        setTitle(selectCity);
    }

    private void updateCityPicker(int provPickerValue) {
        String provId = prosList.get(provPickerValue).getId();
        cityList = manager.getCity(provId);
        // Scans ZHIXIASHI in order. On a match the list is replaced by the zones of
        // cityList.get(0), so that first city's own entry is not shown.
        for (int i = 0; i < ZHIXIASHI.length; i++) {
            if (provId.equals(ZHIXIASHI[i])) {//直辖市的时候
                String cityId = cityList.get(0).getId();
                cityList = manager.getZone(cityId);
                break;
            }
        }

        String[] citys = new String[cityList.size()];
        for (int i = 0; i < cityList.size(); i++) {
            citys[i] = cityList.get(i).getName();
        }

        // The old labels are cleared before setMaxValue so the picker does not pair the new range
        // with the previous array, which may be shorter. The new labels are set once the range
        // matches their length.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMaxValue(citys.length - 1);
        cityPicker.setDisplayedValues(citys);
        cityPicker.setWrapSelectorWheel(false);
        // The title is recomputed here because the right column's value may now point to a
        // different city even if its index did not change.
        updateTitle();
    }

}
