/*
 * Has no fields of its own and only groups two serializable nested classes: GoodsItem with a
 * settable image and NewsItem with a read-only news string.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    public static class GoodsItem implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public static class NewsItem implements Serializable {
        private String news;

        public String getNews() {
            return news;
        }
    }
}
