package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable {

    private List<BannerItem> banner_info;
    private List<ChannelItem> channel_info;
    private List<HotItem> hot_info;
    private List<BargainItem> bargain_info;
    private List<SeckillItem> seckill_info;

    public List<BannerItem> getBanner_info() {
        return banner_info;
    }

    public void setBanner_info(List<BannerItem> banner_info) {
        this.banner_info = banner_info;
    }

    public List<ChannelItem> getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(List<ChannelItem> channel_info) {
        this.channel_info = channel_info;
    }

    public List<HotItem> getHot_info() {
        return hot_info;
    }

    public void setHot_info(List<HotItem> hot_info) {
        this.hot_info = hot_info;
    }

    public List<BargainItem> getBargain_info() {
        return bargain_info;
    }

    public void setBargain_info(List<BargainItem> bargain_info) {
        this.bargain_info = bargain_info;
    }

    public List<SeckillItem> getSeckill_info() {
        return seckill_info;
    }

    public void setSeckill_info(List<SeckillItem> seckill_info) {
        this.seckill_info = seckill_info;
    }

    public static class BannerItem implements Serializable {

    }

    public static class BargainItem implements Serializable {

    }

    public static class CategoryItem implements Serializable {
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public static class ChannelItem implements Serializable {

    }

    public static class GoodsItem implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public static class HotItem implements Serializable {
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

        public void setNews(String news) {
            this.news = news;
        }
    }

    public static class SeckillItem implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
