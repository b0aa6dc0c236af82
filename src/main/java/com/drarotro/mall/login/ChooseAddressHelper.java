/*
 * Loads a three-level region tree of provinces, second-level regions and third-level regions from
 * the "chooseAddress.json" asset. It then converts between region labels and codes at each level.
 * The constructor reads and parses the asset once. Every lookup walks the tree from the province
 * label down, returning the first match, or "" (for codes and labels) or null (for lists) when
 * nothing matches.
 */
package com.drarotro.mall.login;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarotro.mall.bussness.bean.ChooseAddressBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ChooseAddressHelper {
    private Context context;
    private String json;
    private List<ChooseAddressBean> provinceList;

    public ChooseAddressHelper(Context context) {
        json = getJson(context, "chooseAddress.json");
        // When the asset read yields an empty string, parsing is skipped and provinceList stays
        // null.
        parseProvinces(json);
    }

    private void parseProvinces(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            // Only the "provincelist" array of the top-level object is read; each element maps to
            // a ChooseAddressBean with nested children.
            String jsonString = jsonObject.getString("provincelist");
            List<ChooseAddressBean> list = JSON.parseArray(jsonString, ChooseAddressBean.class);
            provinceList = list;
        }
    }
    /**
     * 读取assets本地json文件
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"))) {
            String line;
            // Lines are joined without separators, which is harmless for JSON but drops line
            // breaks inside string values.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    public String getProvinCode(String p) {
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getLabel().equals(p)) {
                return provinceList.get(i).getCode();
            }
        }
        return "";
    }

    public String getProvinceLable(String code) {
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getCode().equals(code)) {
                return provinceList.get(i).getLabel();
            }
        }
        return "";
    }

    public String getSecondCode(String p, String c) {
        List<ChooseAddressBean.ChildrenBeanX> list = getSecondList(p);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLabel().equals(c)) {
                    return list.get(i).getCode();
                }
            }
        }
        return "";
    }

    public String getSecondLable(String p,String code) {
        List<ChooseAddressBean.ChildrenBeanX> list = getSecondList(p);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(code)) {
                    return list.get(i).getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Matches the province by label, not code; returns that province's second-level children, or
     * null when no label matches.
     */
    public List getSecondList(String p) {
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).getLabel().equals(p)) {
                return provinceList.get(i).getChildren();
            }
        }
        return null;
    }

    /**
     * Narrows by province label and then second-level label, returning that region's third-level
     * children or null.
     */
    public List getTHirdList(String p, String c) {
        List<ChooseAddressBean.ChildrenBeanX> list = getSecondList(p);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLabel().equals(c)) {
                    return list.get(i).getChildren();
                }
            }
        }
        return null;
    }

    /**
     * Label-to-code lookup at the third level, e.g. province label, second label and third label
     * give the third region's code.
     */
    public String getThirdCode(String p, String c,String cc) {
        List<ChooseAddressBean.ChildrenBeanX.ChildrenBean> list = getTHirdList(p,c);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLabel().equals(cc)) {
                    return list.get(i).getCode();
                }
            }
        }
        return "";
    }

    public String getThirdLable(String p,String c,String code) {
        List<ChooseAddressBean.ChildrenBeanX.ChildrenBean> list = getTHirdList(p,c);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(code)) {
                    return list.get(i).getLabel();
                }
            }
        }
        return "";
    }
}
