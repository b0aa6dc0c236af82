/*
 * Serializable category record; id and parentId are strings, linking a category to its parent by
 * id.
 */
package com.drarotro.mall.bussness.bean.home;

import java.io.Serializable;

public class CategoryOneBean implements Serializable {

    public boolean showInHomePage;
    public String iconUrl;
    public String name;
    public String imageUrl;
    public String id;
    public String parentId;
}
