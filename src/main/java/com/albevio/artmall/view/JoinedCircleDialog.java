/*
 * Lets the user pick one circle from a supplied list and then one of that circle's nav entries,
 * using the same two-column layout as the city picker. The left column shows circle names and the
 * right column shows the typeText of each nav entry of the selected circle. Changing the circle
 * rebuilds the right column, and any change updates selectCircle and the title as
 * "circle-typeText". The getters read the current column values and index into circleList and
 * getNav(), so they return the selection on screen.
 */
package com.albevio.artmall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.albevio.artmall.R;
import com.albevio.artmall.entities.cyp.CircleDetails;

import java.util.List;

public class JoinedCircleDialog extends AlertDialog {

    private List<CircleDetails> circleList;

    private NumberPicker provPicker;
    private NumberPicker cityPicker;

    private Context mContext;

    private String selectCircle;

    /**
     * The field holds the caller's list itself, and every getter and update reads it, so its
     * contents need to stay as they are while the dialog is open.
     */
    public JoinedCircleDialog(Context context,List<CircleDetails> circleList, final OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.circleList = circleList;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog = inflater.inflate(R.layout.dialog_city, null);
        setView(dialog);

        provPicker = (NumberPicker) dialog.findViewById(R.id.np_province);
        cityPicker = (NumberPicker) dialog.findViewById(R.id.np_city);

        String[] provinces = new String[circleList.size()];
        for (int i = 0; i < circleList.size(); i++) {
            provinces[i] = circleList.get(i).getName();
        }

        provPicker.setDisplayedValues(provinces);
        provPicker.setMinValue(0);
        // Example: three circles give a range of 0..2, and the value is an index into circleList.
        provPicker.setMaxValue(provinces.length - 1);
        provPicker.setOnValueChangedListener(mOnProvinceChangedListener);
        provPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        cityPicker.setMinValue(0);
        cityPicker.setOnValueChangedListener(mOnCityChangedListener);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setButton(AlertDialog.BUTTON_POSITIVE, "确定", onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        // Builds the right column for the first circle and sets the initial title.
        updateCityPicker(0);
    }

    public int getCircleIndex(){
        return provPicker.getValue();
    }

    public String getCircleId(){
        return circleList.get(provPicker.getValue()).getId();
    }

    public String getCircleNavId(){
        // The right column's value indexes the selected circle's nav list. It matches because
        // updateCityPicker rebuilds that column whenever the left column changes.
        return circleList.get(provPicker.getValue()).getNav().get(cityPicker.getValue()).getId();
    }

    public String getCircleNavTypeText(){
        return circleList.get(provPicker.getValue()).getNav().get(cityPicker.getValue()).getTypeText();
    }

    public int getNavIndex(){
        return cityPicker.getValue();
    }


    public String getSelectCircle() {
        return selectCircle;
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
        // Example: circle "Ink" with its second nav entry typed "News" gives "Ink-News".
        selectCircle = circleList.get(provPicker.getValue()).getName() + "-" + circleList.get(provPicker.getValue()).getNav().get(cityPicker.getValue()).getTypeText();
        setTitle(selectCircle);
    }

    private void updateCityPicker(int provPickerValue) {
        // The array length equals the nav count, so the right column's range becomes 0 to count
        // minus 1 below.
        String[] navs = new String[circleList.get(provPickerValue).getNav().size()];
        for (int i = 0; i < circleList.get(provPickerValue).getNav().size(); i++) {
            navs[i] = circleList.get(provPickerValue).getNav().get(i).getTypeText();
        }

        // The old labels are cleared first so the new range is not paired with the previous
        // circle's label array, which may be shorter.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMaxValue(navs.length - 1);
        cityPicker.setDisplayedValues(navs);
        cityPicker.setWrapSelectorWheel(false);
        updateTitle();
    }

}
