/*
 * Wraps an already inflated filter drawer: the constructor looks up the sex, age, region and mz
 * controls under rootView and wires their listeners, and the host then reads the current choices
 * through the getters. Age options sit in three radio groups that the click listeners keep
 * exclusive of each other by clearing the other two groups. The chosen region is held in
 * selectedProvince, set through setSelectedProvince and dropped by the clear button, which also
 * empties every group and the mz text.
 */
package com.briveto.paigong.modules.independent;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.preference.AppPreferences;

public class DrawerSortPanel {

    public View rootView;
    public View headspaceView;
    public RadioGroup sexGroup;
    public RadioButton sexAnyRadio, sexMaleRadio, sexFemaleRadio;
    public RadioButton ageNoneRadio, age20Radio, age30Radio, age40Radio;
    public RadioGroup ageGroupZero;// 单选group
    public RadioGroup ageGroupOne;// 单选group
    public RadioButton ageRange40Radio, ageRange50Radio, ageRange60Radio;
    public RadioGroup ageGroupTwo;// 单选group
    public TextView regionText;
    public TextView clearButton, okButton;
    public LinearLayout drawerLayout;
    public LinearLayout mzLayout;
    public TextView mzText;
    /**
     * Null until setSelectedProvince is called and again after the clear button; getCityId and
     * getProvinceId return "" while it is null, and getSelectedProvince returns null.
     */
    ProvinceResultEntity selectedProvince;//对象
    /**
     * rootView must contain every id looked up here. bindListeners runs last because it calls
     * setOnClickListener on the fields assigned above, which would still be null earlier.
     */
    public DrawerSortPanel(View rootView) {
        this.rootView = rootView;
        headspaceView = rootView.findViewById(R.id.layout_drawer_sort_headspace);
        sexGroup = (RadioGroup) rootView.findViewById(R.id.layout_drawer_sort_xb);
        sexAnyRadio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_xb_never);
        sexMaleRadio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_xb_nan);
        sexFemaleRadio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_xb_nv);
        ageNoneRadio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_1_none);
        age20Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_1_20);
        age30Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_1_30);
        age40Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_1_40);
        ageGroupZero = (RadioGroup) rootView.findViewById(R.id.layout_drawer_sort_nl_0);
        ageGroupOne = (RadioGroup) rootView.findViewById(R.id.layout_drawer_sort_nl_1);
        ageRange40Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_2_40);
        ageRange50Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_2_50);
        ageRange60Radio = (RadioButton) rootView.findViewById(R.id.layout_drawer_sort_nl_2_60);
        ageGroupTwo = (RadioGroup) rootView.findViewById(R.id.layout_drawer_sort_nl_2);
        regionText = (TextView) rootView.findViewById(R.id.layout_drawer_sort_jg);
        clearButton = (TextView) rootView.findViewById(R.id.layout_drawer_sort_clear);
        okButton = (TextView) rootView.findViewById(R.id.layout_drawer_sort_ok);
        drawerLayout = (LinearLayout) rootView.findViewById(R.id.drawer_right_layout);
        mzLayout = (LinearLayout) rootView.findViewById(R.id.layout_drawer_sort_mz_parent);

        mzText = (TextView) rootView.findViewById(R.id.layout_drawer_sort_mz);
        bindListeners();
    }

    /**
     * province must not be null, since its fields are read directly; the region text is the
     * province name followed by the city name with no separator.
     */
    public void setSelectedProvince(ProvinceResultEntity province) {
        selectedProvince = province;

        Log.e("",province.str_provicne+":"+province.id_provicne +""+province.str_city+":"+province.id_city);

        regionText.setText(province.str_provicne + province.str_city);
    }
    //格式化不同的名族。多了显示
    public void setMzSummary(String mzjv) {
        // Null or empty input just clears the displayed text.
        if (TextUtils.isEmpty(mzjv)) {
            mzText.setText("");
            return;
        }
        // With more than two comma separated entries, only the first two are shown, followed by
        // the total count, so "a,b,c,d" is shown as "a,b4"; one or two entries are shown
        // unchanged.
        String[] mzs = mzjv.split(",");
        if (mzs.length > 2) {
            mzText.setText(mzs[0]+","+ mzs[1] + "" + mzs.length);
        } else {
            mzText.setText(mzjv);
        }
    }


    public String getCityId() {
        return selectedProvince == null ? "" : selectedProvince.id_city;
    }

    public String getRegionText() {
        return regionText.getText().toString();
    }

    public String getProvinceId() {
        return selectedProvince == null ? "" : selectedProvince.id_provicne;
    }

    public String getMzText() {
        return mzText.getText().toString();
    }

    /**
     * Returns "1" for male, "2" for female, and "" when the any option or nothing is checked;
     * getSexCode maps the same cases to 1, 2 and -1.
     */
    public String getSexValue() {
        if (sexAnyRadio.isChecked()) {
            return "";
        } else if (sexMaleRadio.isChecked()) {
            return "1";
        } else if (sexFemaleRadio.isChecked()) {
            return "2";
        } else {
            return "";
        }
    }

    public int getSexCode() {
        if (sexAnyRadio.isChecked()) {
            return -1;
        } else if (sexMaleRadio.isChecked()) {
            return 1;
        } else if (sexFemaleRadio.isChecked()) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Buttons are tested in a fixed order and the result is "min,max": the none option gives
     * "0,200", for example, and a checked ageRange50Radio yields "50,60". With nothing checked, as
     * after the clear button, the result is "".
     */
    public String getAgeRange() {
        if (ageNoneRadio.isChecked()) {
            return "0,200";
        } else if (age20Radio.isChecked()) {
            return "0,20";
        } else if (age30Radio.isChecked()) {
            return "20,30";
        } else if (age40Radio.isChecked()) {
            return "30,40";
        } else if (ageRange40Radio.isChecked()) {
            return "40,50";
        } else if (ageRange50Radio.isChecked()) {
            return "50,60";
        } else if (ageRange60Radio.isChecked()) {
            return "60,200";
        } else {
            return "";
        }
    }

    /**
     * Clicking any age button clears the other two groups, so at most one age option stays
     * checked: ageNoneRadio clears groups one and two, the A listener clears groups zero and two,
     * and the B listener clears groups zero and one.
     */
    private void bindListeners() {
        ageNoneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "you clicked none");
                ageGroupOne.clearCheck();
                ageGroupTwo.clearCheck();
            }
        });
        // These listener fields are set by their initializers, which Java runs before the
        // constructor body, so they are already non-null here.
        age20Radio.setOnClickListener(clearAgeGroupsAListener);
        age30Radio.setOnClickListener(clearAgeGroupsAListener);
        age40Radio.setOnClickListener(clearAgeGroupsAListener);
        ageRange40Radio.setOnClickListener(clearAgeGroupsBListener);
        ageRange50Radio.setOnClickListener(clearAgeGroupsBListener);
        ageRange60Radio.setOnClickListener(clearAgeGroupsBListener);

        // Resets every filter: unchecks all four groups, drops the region so the id getters return
        // "", empties the mz text and passes null to AppPreferences.saveMzSave.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexGroup.clearCheck();
                ageGroupZero.clearCheck();
                ageGroupOne.clearCheck();
                ageGroupTwo.clearCheck();
                selectedProvince = null;
                regionText.setText("");

                mzText.setText("");
                AppPreferences.getInstance().saveMzSave(null);
            }
        });
    }

    View.OnClickListener clearAgeGroupsAListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ageGroupZero.clearCheck();
            ageGroupTwo.clearCheck();
            int id = v.getId();
        }
    };

    View.OnClickListener clearAgeGroupsBListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ageGroupZero.clearCheck();
            ageGroupOne.clearCheck();
            int id = v.getId();
        }
    };

    public void hideHeadspace() {
        headspaceView.setVisibility(View.GONE);
    }

    public void hideMzLayout() {
        mzLayout.setVisibility(View.GONE);
    }

    public void showHeadspace() {
        headspaceView.setVisibility(View.VISIBLE);
    }

    public void showMzLayout() {
        mzLayout.setVisibility(View.VISIBLE);
    }

    public ProvinceResultEntity getSelectedProvince() {
        return selectedProvince;
    }
}
