package com.drarotro.mall.bussness.bean.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Recursive category node: subCategories holds child nodes of this same type, so a whole category
 * tree can nest inside one object.
 */
public class CategoryListBean implements Serializable {
    public String id;
    public String name;
    public String iconUrl;
    public String parentId;
    public List<CategoryListBean> subCategories;
    public String url;                      //跳转URL
    public int lottie;                      //是否有Lottie动画0 无，1 有
    public String imageUrl;                 //Lottie没图片时，显示的默认图片
    public boolean showInHomePage;          //是否显示商家Tab上，默认false不显示

    //选中状态; 0代表未选中,1代表选中
    public int select = 0;

}
