/*
 * Base screen class that sets up a logger and a preference store on creation, registers the
 * activity with the application, offers title-bar helpers, and turns a province, city and district
 * response into lookup maps. Title-bar views are found by id on first use and cached in fields, so
 * the layout holding those ids must be set before any title helper runs. The region maps are keyed
 * by display name, so a picker can go from a province name to its city names, from a city name to
 * its district names, and from any name to its id.
 */
package com.dratavex.parking.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.parking.EstateApplication;
import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.CityEntity;
import com.dratavex.parking.app.entity.DistrictEntity;
import com.dratavex.parking.app.entity.ProvinceEntity;
import com.dratavex.parking.app.entity.ProvinceResponseEntity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.LoggerProvider;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public AppLogger logger;
    private RelativeLayout titleLeftLayout;
    private ImageButton titleRightButton;
    private TextView titleRightText;
    private TextView titleText;
    public MyPreference preference;
    protected String[] provinceNames;
    protected String provinceName;
    protected String cityName;
    /**
     * Province name to the names of its cities, in response order.
     */
    protected Map<String, String[]> cityNames = new HashMap<>();
    /**
     * City name to the names of its districts, in response order.
     */
    protected Map<String, String[]> zoneNames = new HashMap<>();
    /**
     * District name to its parent_id.
     */
    protected Map<String, String> zoneParentIds = new HashMap<>();
    protected Map<String, String> provinceIds = new HashMap<>();
    protected Map<String, String> cityIds = new HashMap<>();
    protected Map<String, String> zoneIds = new HashMap<>();
    /**
     * Starts empty rather than null, and stays empty when the first province has no cities.
     */
    protected String zoneName = "";
    protected String placeholder = "";

    public BaseActivity() {
    }

    /**
     * Fills the default names and the lookup maps from a parsed region response; a null entity or
     * a status other than "200" only shows a failure toast and leaves every field as it was. A
     * second call adds to the existing maps instead of clearing them, so entries from an earlier
     * response stay unless a later one reuses the same name.
     */
    protected void loadRegionData(ProvinceResponseEntity entity) {
        if (entity == null) {
            ToastUtil.show(this, "省市区数据获取失败");
        } else if (entity.getStatus().equals("200")) {
            this.getAssets();

            try {
                try {
                    List provinceList = entity.getList();
                    // The defaults are the first province, its first city and that city's first
                    // district. The first city needs at least one district, otherwise get(0)
                    // throws and the catch below ends the whole build before any map is filled.
                    if (provinceList != null && !provinceList.isEmpty()) {
                        this.provinceName = ((ProvinceEntity) provinceList.get(0)).getName();
                        List firstCities = ((ProvinceEntity) provinceList.get(0)).getCity();
                        if (firstCities != null && !firstCities.isEmpty()) {
                            this.cityName = ((CityEntity) firstCities.get(0)).getName();
                            this.zoneName = ((DistrictEntity) ((CityEntity) firstCities.get(0)).getZone().get(0)).getName();
                        }
                    }

                    // provinceNames keeps response order, so index i is the i-th province. A null
                    // list gets past the check above and throws on this line, which the catch
                    // turns into a printed trace with no maps filled.
                    this.provinceNames = new String[provinceList.size()];

                    for (int index = 0; index < provinceList.size(); ++index) {
                        ProvinceEntity provinceEntity = (ProvinceEntity) provinceList.get(index);
                        this.provinceNames[index] = provinceEntity.getName();
                        List cityList = provinceEntity.getCity();
                        String[] cityNameList = new String[cityList.size()];

                        for (int i = 0; i < cityList.size(); ++i) {
                            CityEntity cityEntity = (CityEntity) cityList.get(i);
                            cityNameList[i] = cityEntity.getName();
                            List districtList = cityEntity.getZone();
                            String[] districtNameList = new String[districtList.size()];
                            DistrictEntity[] tempDistrictList = new DistrictEntity[districtList.size()];

                            for (int k = 0; k < districtList.size(); ++k) {
                                DistrictEntity districtEntity = (DistrictEntity) districtList.get(k);
                                DistrictEntity tempDistrict = new DistrictEntity(districtEntity.getName(), districtEntity.getParent_id());
                                // Names are the map keys, so a repeated district name overwrites
                                // earlier entries: if two cities each have a district named X,
                                // zoneIds and zoneParentIds keep only the id and parent_id of the
                                // X read last.
                                this.zoneParentIds.put(districtEntity.getName(), districtEntity.getParent_id());
                                tempDistrictList[k] = tempDistrict;
                                districtNameList[k] = tempDistrict.getName();
                                this.zoneIds.put(districtEntity.getName(), districtEntity.getId());
                            }

                            // City names are keys too, so a city name repeated in another province
                            // replaces both its district list and its id here.
                            this.zoneNames.put(cityNameList[i], districtNameList);
                            this.cityIds.put(cityNameList[i], cityEntity.getId());
                        }

                        this.cityNames.put(provinceEntity.getName(), cityNameList);
                        this.provinceIds.put(provinceEntity.getName(), provinceEntity.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                throw e;
            }
        } else {
            ToastUtil.show(this, "省市区数据获取失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // logger and preference are null until this runs, so subclasses must call super.onCreate
        // before using them.
        this.logger = LoggerProvider.getLogger();
        this.preference = MyPreference.getInstance(this);
        ((EstateApplication) this.getApplication()).addActivity(this);
    }

    protected void setTitleBarText(int resId) {
        // The view is looked up once and then reused; if the layout is not set yet the lookup
        // gives null and setText throws.
        if (this.titleText == null) {
            this.titleText = this.findView(R.id.textView_titleBarTitle);
        }

        this.titleText.setText(resId);
    }

    protected void setTitleBarText(String text) {
        if (this.titleText == null) {
            this.titleText = this.findView(R.id.textView_titleBarTitle);
        }

        this.titleText.setText(text);
    }

    protected TextView getTitleView() {
        if (this.titleText == null) {
            this.titleText = this.findView(R.id.textView_titleBarTitle);
        }

        return this.titleText;
    }

    protected void setTitleLeftVisible(boolean visible) {
        if (this.titleLeftLayout == null) {
            this.titleLeftLayout = this.findView(R.id.rl_title_left);
        }

        this.titleLeftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The view is looked up on the first use; each call sets the listener and shows it.
     */
    protected void initTitleLeftButton() {
        if (this.titleLeftLayout == null) {
            this.titleLeftLayout = this.findView(R.id.rl_title_left);
        }
        this.titleLeftLayout.setOnClickListener(this);
        this.titleLeftLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Only the first call looks the button up, makes this activity its click listener and shows
     * it; later calls do nothing, so a listener set afterwards is never reset here.
     */
    private void initTitleRightButton() {
        if (this.titleRightButton == null) {
            this.titleRightButton = this.findView(R.id.imageButton_titleBarRight);
            this.titleRightButton.setOnClickListener(this);
            this.titleRightButton.setVisibility(View.VISIBLE);
        }

    }

    protected void setTitleRightIcon(int resId) {
        this.initTitleRightButton();
        this.titleRightButton.setImageResource(resId);
        this.titleRightButton.setVisibility(View.VISIBLE);
    }

    protected void setTitleRightIconListener(View.OnClickListener listener) {
        // A null listener is ignored, leaving the current one in place.
        if (listener != null) {
            this.initTitleRightButton();
            this.titleRightButton.setOnClickListener(listener);
        }

    }

    protected void setTitleRightTextClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.initTitleRightText();
            this.titleRightText.setOnClickListener(listener);
        }

    }

    /**
     * Same lazy pattern as the right button: the first call sets this activity as listener and
     * shows the text; later calls do nothing.
     */
    private void initTitleRightText() {
        if (this.titleRightText == null) {
            this.titleRightText = this.findView(R.id.textView_titleBarRight);
            this.titleRightText.setOnClickListener(this);
            this.titleRightText.setVisibility(View.VISIBLE);
        }

    }

    protected void setTitleRightTextClick(View.OnClickListener listener) {
        if (listener != null) {
            this.initTitleRightText();
            this.titleRightText.setOnClickListener(listener);
        }

    }

    protected void setTitleRightText(int resId) {
        this.initTitleRightText();
        this.titleRightText.setText(resId);
        this.titleRightText.setVisibility(View.VISIBLE);
    }

    protected void setTitleRightTextWithColor(String string, int colorId) {
        this.initTitleRightText();
        this.titleRightText.setText(string);
        // colorId must be a color resource id resolved through the resources, not a packed color
        // value.
        this.titleRightText.setTextColor(this.getResources().getColor(colorId));
        this.titleRightText.setVisibility(View.VISIBLE);
    }

    protected void setTitleRightTextWithColor(int stringResId, int colorId) {
        this.initTitleRightText();
        this.titleRightText.setText(stringResId);
        this.titleRightText.setTextColor(this.getResources().getColor(colorId));
        this.titleRightText.setVisibility(View.VISIBLE);
    }

    /**
     * The view type is inferred from the caller's assignment, so asking for the wrong type throws
     * ClassCastException at the caller, not inside this method.
     */
    public <V extends View> V findView(int id) {
        return this.findViewById(id);
    }

    public <V extends View> V findViewIn(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Only the left title area is handled, and it closes the screen. The right button and right
     * text also send clicks here by default but do nothing until another listener replaces this
     * one. A subclass that overrides onClick keeps the back behaviour only if it calls super.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                return;
            default:
                return;
        }
    }
}
