/*
 * Screen that creates a new delivery address or edits an existing one. shouldLoadData copies the
 * incoming extras into fields. initViews fills the form from those fields and builds the
 * three-level region lists from a bundled JSON file. Choosing in the region picker records
 * province, city and district names. On save, netWork turns those names into a comma-joined code
 * string, checks the form, and asks the presenter to add or to alter the address. When the
 * presenter reports success, the screen posts refresh events to the address list (and, after an
 * add, to order confirmation) and closes.
 */
package com.drarotro.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.ChooseAddressBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.login.ChooseAddressHelper;
import com.drarotro.mall.presenter.AddressEditPresenter;
import com.drarotro.mall.view.EditResultView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity<AddressEditPresenter> implements EditResultView {
    private View groupBack,groupRegion;
    private TextView tvTitle,tvChooseAddress,tvSave ;
    private EditText etName,etPhone,etDetailAddress ;
    private Switch svDefault;

    /**
     * The three region names stay "" until the picker sets them. netWork and alterAddress treat an
     * empty provinceName as "no new region picked" and then keep the incoming postalCode and area.
     */
    private String userName="",phone="",provinceName="",cityName="",districtName="",address="",userId="",postalCode="",area="" ;
    /**
     * Address id to alter; stays 0 when the screen is opened without an "id" extra, as in add
     * mode.
     */
    private long id=0;
    private boolean isDefault=false,isEdit=false;
    private LoadingProgress loadingProgress;

    /**
     * Parsed first-level (province) entries; index i here lines up with index i in the two name
     * lists below.
     */
    private List<ChooseAddressBean> chooseAddressBeans = new ArrayList<>();
    /**
     * secondLevelNames.get(i) holds the city labels of province i. A province without children
     * gets a single "" entry so picker indices stay valid.
     */
    private ArrayList<ArrayList<String>> secondLevelNames = new ArrayList<>();
    /**
     * thirdLevelNames.get(i).get(j) holds the district labels of city j in province i, again
     * padded with a single "" where a level is missing.
     */
    private ArrayList<ArrayList<ArrayList<String>>> thirdLevelNames = new ArrayList<>();
    private Intent intent2;
    private InputMethodManager imm;
    /**
     * Copies the extras into fields before the views are built; initViews later reads them to
     * choose the title and prefill the form. getStringExtra yields null for any absent extra,
     * which is why area is null-checked later.
     */
    @Override
    protected boolean shouldLoadData() {
        intent2 = getIntent();
        userName=intent2.getStringExtra("userName");
        phone=intent2.getStringExtra("phone");
        area=intent2.getStringExtra("area");
        address=intent2.getStringExtra("address");
        isDefault=intent2.getBooleanExtra("default",false);
        postalCode=intent2.getStringExtra("postalCode");
        isEdit=intent2.getBooleanExtra("flag",false);
        id=intent2.getLongExtra("id",0);
        return true;
    }
    @Override
    protected void initViews() {
        loadingProgress = new LoadingProgress(this);
        groupBack = findViewById(R.id.group_back);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        groupRegion = findViewById(R.id.group_shengshiqu);
        tvChooseAddress = (TextView) findViewById(R.id.tv_chooseAddress);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        svDefault = (Switch) findViewById(R.id.sv_default);
        if (isEdit) {
            tvTitle.setText("修改地址");
        }else {
            tvTitle.setText("添加地址");
        }
        etName.setHint(getString(R.string.input_revicer_name));
        etPhone.setHint(getString(R.string.input_revicer_phone));
        etDetailAddress.setHint(getString(R.string.input_revicer_detail_address));

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        groupRegion.setOnClickListener(v -> {
            //隐藏虚拟键盘
            if (CommonUtils.isFastDoubleClick()) {return ;}
            // Hides the soft keyboard while any text field has input focus, so it does not cover
            // the picker.
            if (imm.isActive(etDetailAddress)||imm.isActive(etName)||imm.isActive(etPhone)) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 2);
            }
            showPicker();
        });
        groupBack.setOnClickListener(v -> finish());
        // Keeps isDefault in step with the switch, so a save always sends the switch's current
        // state.
        svDefault.setOnCheckedChangeListener((compoundButton, b) -> isDefault = b);
        // The same double-tap guard here keeps one tap from sending the add or alter request
        // twice.
        tvSave.setOnClickListener(view -> {
            if (CommonUtils.isFastDoubleClick()) {return;}
             netWork();
        });

        etName.setText(userName);
        etPhone.setText(phone);
        // area is null when no "area" extra was passed, as in add mode, so the hint text stays in
        // place.
        if (area!=null) {
            tvChooseAddress.setText(area);
        }
        etDetailAddress.setText(address);
        svDefault.setChecked(isDefault);
        // Builds the region lists once per screen creation, so they are ready before the first
        // picker tap.
        initAddressData();
    }

    @Override
    protected void initLayout() {
       setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter(this, this);
    }

    @Override
    protected void initData() {
    }
    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    /**
     * Reads the form into fields and settles postalCode. The code is recomputed only when a
     * province has been picked and the shown region text differs from the incoming area.
     * Otherwise, as when an edit leaves the region untouched, the postalCode passed in by the
     * caller is sent unchanged. Checks then run in order: any empty field shows a completeness
     * toast; a phone rejected by MoneyUtils.checkPhoneNumber shows a format toast; only after both
     * pass does the request go out.
     */
    public void netWork() {
        address=etDetailAddress.getText().toString();
        phone=etPhone.getText().toString();
        userId= AppPrefs.getUserId(this);
        userName=etName.getText().toString() ;
        if (!tvChooseAddress.getText().equals(area)&& !provinceName.equals("")) {
            postalCode=transformationCode(provinceName,cityName,districtName) ;
        }
        if (TextUtils.isEmpty(address)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(postalCode)||TextUtils.isEmpty(userName)) {
            Toast.makeText(this,"请完善信息",Toast.LENGTH_SHORT).show();
        }else if (!MoneyUtils.checkPhoneNumber(phone)) {
            Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
        }else {
            if (isEdit) {
                alterAddress();
            }else {
                addAddress();
            }
        }
    }

    private void addAddress() {
        // The region text sent is the plain concatenation of the picked names; names never picked
        // contribute "".
        presenter.addAdress(address,isDefault,id,phone,postalCode,userId,userName,provinceName+cityName+districtName) ;
    }
    private void alterAddress() {
        // When no region was picked during an edit, the incoming area text is resent, so the
        // stored region label is kept as it was.
        String codeText="" ;
        if (TextUtils.isEmpty(provinceName)) {
            codeText = area ;
        }else {
            codeText = provinceName+cityName+districtName ;
        }
        presenter.alterAdres(address,isDefault,id,phone,postalCode,userId,userName,codeText) ;
    }

    /**
     * 通过省市区的名字转成省市区的code
     */
    public String transformationCode(String province,String city,String area) {
        // Builds the code string level by level and stops at the first empty name. For example, a
        // picked province and city with no district gives "provinceCode,cityCode". All three
        // levels give "provinceCode,cityCode,districtCode". AddressActivity splits this same
        // format back into labels. The arguments must be non-null; the region fields start as ""
        // and the picker only ever writes strings to them.
        String code = "" ;
        ChooseAddressHelper chooseAddressHelper = new ChooseAddressHelper(this);
        code = chooseAddressHelper.getProvinCode(province) ;
        if (city.equals("")) {
            return code;
        }
        String citycode = chooseAddressHelper.getSecondCode(province, city) ;
        if (area.equals("")) {
            return code+","+citycode ;
        }
        String areaCode = chooseAddressHelper.getThirdCode(province, city, area) ;
        return code+","+citycode+","+areaCode ;
    }
    private void initAddressData() {
        // Reads the bundled region file and takes its "provincelist" array as the first level. For
        // each province it appends one city-label list and one list of district lists, so both
        // name lists grow in the same order as chooseAddressBeans. Example: a province with two
        // cities, where the first has three districts and the second has none, adds [c1, c2] to
        // secondLevelNames and [[d1, d2, d3], [""]] to thirdLevelNames.
        String json = ChooseAddressHelper.getJson(this, "chooseAddress.json");
        JSONObject rootObj = JSONObject.parseObject(json);
        String provinceList = rootObj.getString("provincelist");
        chooseAddressBeans = JSON.parseArray(provinceList, ChooseAddressBean.class);//第一级

        for (int i = 0; i < chooseAddressBeans.size(); i++) {
            ArrayList<String> srcCitiesList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaCitiesList = new ArrayList<>();
            if(chooseAddressBeans.get(i).getChildren()==null){
                srcCitiesList.add("") ;
                ArrayList<String> areaCities = new ArrayList<>();
                areaCities.add("") ;
                areaCitiesList.addAll(Collections.singleton(areaCities));
            }else{
                for (int j = 0; j < chooseAddressBeans.get(i).getChildren().size(); j++) {
                    srcCitiesList.add(chooseAddressBeans.get(i).getChildren().get(j).getLabel());
                    ArrayList<String> areaCities = new ArrayList<>();//该二级城市下所有三级地址
                    if (chooseAddressBeans.get(i).getChildren().get(j).getChildren()==null){
                        areaCities.add("");
                    }else{
                        for (int k = 0; k < chooseAddressBeans.get(i).getChildren().get(j).getChildren().size(); k++) {
                            areaCities.add(chooseAddressBeans.get(i).getChildren().get(j).getChildren().get(k).getLabel());
                        }
                    }
                    areaCitiesList.add(areaCities);
                }
            }
            secondLevelNames.add(srcCitiesList);
            thirdLevelNames.add(areaCitiesList);
        }
    }

    /**
     * 城市列表选择器
     */
    private void showPicker(){
        // A new picker is built on every tap; it reads the lists prepared in initAddressData.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this,new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx =chooseAddressBeans.get(options1).getPickerViewText()
                        +secondLevelNames.get(options1).get(option2)
                        +thirdLevelNames.get(options1).get(option2).get(options3);
                tvChooseAddress.setText(tx);
                // City and district are reset to "" on every pick, and then only non-empty labels
                // are copied in. A province without cities therefore leaves cityName empty, and
                // transformationCode returns just the province code.
                provinceName = chooseAddressBeans.get(options1).getPickerViewText() ;
                cityName = "" ;
                districtName = "" ;
                if (!secondLevelNames.get(options1).get(option2).equals("")) {

                    cityName = secondLevelNames.get(options1).get(option2) ;
                }
                if (!thirdLevelNames.get(options1).get(option2).get(options3).equals("")) {

                    districtName = thirdLevelNames.get(options1).get(option2).get(options3) ;
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The three lists passed here must stay index-aligned, or the selection indices above
        // would read the wrong or a missing entry.
        pvOptions.setPicker(chooseAddressBeans, secondLevelNames, thirdLevelNames);

        pvOptions.show();
    }

    @Override
    public void addSuccess(String msg) {
        // Both the address list and order confirmation are told to reload, so a newly added
        // address shows in either screen before this one closes.
        EventBus.getDefault().post(new EventMessage<>(AddressActivity.class, "event_refresh", "event_refresh"));
        EventBus.getDefault().post(new EventMessage<>(ConfirmOrderActivity.class, "event_refresh", "event_refresh"));
        showToast("地址添加成功");
        finish();
    }

    @Override
    public void alterSuccess(String msg) {
        // After an edit, only the address list is told to reload.
        EventBus.getDefault().post(new EventMessage<>(AddressActivity.class, "event_refresh", "event_refresh"));
        showToast("地址修改成功");
        finish();
    }
}
