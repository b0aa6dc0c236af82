package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;
import java.util.List;

/**
 * Public-field holder for one room: its product, price, end time and status, the current user's
 * own state in user, and the other players in userList. Both nested classes are non-static inner
 * classes, so creating one needs an enclosing PKRoomListBean.
 */
public class PKRoomListBean implements Serializable {

    public String spuId;
    public long endTime;
    public String roomId;
    public String url;
    public String activityId;
    public long groupPrice;
    public String productName;
    public MyInRoomInfo user;
    public String status;
    public List<PKUserInfo> userList;

    public class PKUserInfo implements Serializable {

        public String userId;
        public String url;
        /**
         * score is a long, so it reads as 0 for a player whose score is never set.
         */
        public long score;
    }

    /**
     * Holds the current user's flags for the room, and each flag reads as false until it is set.
     */
    public class MyInRoomInfo implements Serializable {

        public String userId;
        public String playerId;
        public boolean guessing;
        public boolean winner;
        public boolean receiveAward;
        public boolean winPlayer;
        public boolean inGroup;
        public String operationId;


    }
}
