/*
 * Holds a room count and a list of room entries. Each ListBean carries a room's id, status, end
 * time, activity id, image url, group and market prices, a per-room user state in a UserBean and
 * member entries in a UserListBean list. All nested classes implement Serializable, so the whole
 * structure serializes together. Most fields have getters only; setters exist for roomId, endTime,
 * nodata, the user ids and nickName.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityThreeOneBean implements Serializable {

    /**
     * rooms is a separate count and is not derived from list, so it can differ from list.size().
     */
    private int rooms;
    private List<ListBean> list;

    public int getRooms() {
        return rooms;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String roomId;
        private String status;
        private long endTime;
        private String activityId;
        private String url;
        /**
         * groupPrice and marketPrice are boxed Long, so they can be null, and unboxing a null one
         * throws NullPointerException.
         */
        private Long groupPrice;
        private Long marketPrice;
        private UserBean user;
        private List<UserListBean> userList;
        /**
         * nodata defaults to false; besides roomId and endTime it is the only ListBean field with
         * a setter.
         */
        private boolean nodata;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStatus() {
            return status;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getUrl() {
            return url;
        }

        public Long getGroupPrice() {
            return groupPrice;
        }

        public Long getMarketPrice() {
            return marketPrice;
        }

        public UserBean getUser() {
            return user;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public boolean isNodata() {
            return nodata;
        }

        public void setNodata(boolean nodata) {
            this.nodata = nodata;
        }

        /**
         * Per-room user state: a userId plus four flags that default to false and have no setters.
         */
        public static class UserBean implements Serializable {
            private String userId;
            private boolean winner;
            private boolean receiveAward;
            private boolean inGroup;
            private boolean guessing;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public boolean isWinner() {
                return winner;
            }

            public boolean isReceiveAward() {
                return receiveAward;
            }

            public boolean isInGroup() {
                return inGroup;
            }

            public boolean isGuessing() {
                return guessing;
            }
        }

        /**
         * One userList entry with an id, avatar url, nickname, score and brokenTimes; the two ints
         * default to 0.
         */
        public static class UserListBean implements Serializable {
            private String userId;
            private String url;
            private String nickName;
            private int score;
            private int brokenTimes;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUrl() {
                return url;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getScore() {
                return score;
            }

            public int getBrokenTimes() {
                return brokenTimes;
            }
        }
    }
}
