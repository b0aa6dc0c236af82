/*
 * Lists friends followed by one footer row that reports load-more status. updateList appends a
 * page, records whether more remain, and refreshes the list. When none remain, binding the footer
 * shows an end message, then after 500 ms hides it and sets fadeTips, which callers read through
 * isFadeTips. The footer is always the last position, after every friend.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.MyfriendsBean;
import com.drarotro.mall.bussness.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsNewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<MyfriendsBean> friendList;

    private Context context;

    //脚布局类别
    private int TYPE_ITEM = 0;
    /**
     * Friend rows use TYPE_ITEM, and the single trailing row uses TYPE_FOOTER.
     */
    private int TYPE_FOOTER = 1;
    //脚布局
    private boolean hasMore = true;
    /**
     * Becomes true only after the end message has been hidden, and turns false again whenever the
     * footer binds while hasMore is true.
     */
    private boolean fadeTips = false;

    /**
     * The handler uses the main looper so the delayed hide runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MyFriendsNewRecyclerAdapter(List<MyfriendsBean> friendList, Context  context,boolean hasMore){
        this.friendList = friendList;
        this.context = context;
        this.hasMore = hasMore;
    }



    @Override
    public int getItemCount() {
        // One extra row is added for the footer: three friends give 4 rows, and an empty list
        // gives 1.
        return friendList.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // With three friends, position 3 is the footer and positions 0 to 2 are friends.
        if (position == getItemCount()  - 1){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    //最后一位
    public int getRealLastPosition() {
        // Equals the footer's position; with three friends it is 3.
        return friendList.size() ;
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendHolder){
            // Friend rows sit at positions 0 to size - 1, so position indexes friendList directly.
            MyfriendsBean bean = friendList.get(position);
            FriendHolder friendHolder = (FriendHolder) holder;
            friendHolder.nameView.setText(bean.getNickname());
            // Concatenating with "" passes a string. If the getter returns an int, setText would
            // otherwise read it as a string resource id.
            friendHolder.contributionView.setText(bean.getContributionValue()+"");
            friendHolder.phoneView.setText(bean.getPhone());
            friendHolder.stateView.setText(bean.getCreateTime()+"");
            ImageLoader.display(context,friendHolder.avatarView,bean.getHeadImageUrl());
        }else {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.tipsView.setVisibility(View.VISIBLE);
            // With an empty list the text is left as the layout or the last bind set it.
            if (hasMore == true){
                fadeTips = false;
                if (friendList.size() > 0){
                    footerHolder.tipsView.setText("正在加载更多...");
                }
            }else {
                if (friendList.size() > 0 ){
                    footerHolder.tipsView.setText("没有更多数据了");
                    // The runnable captures this footer holder; after 500 ms it hides the tips
                    // view and sets fadeTips.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerHolder.tipsView.setVisibility(View.GONE);
                            fadeTips =true;
                            hasMore = false;
                        }
                    },500);

                }
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==  TYPE_ITEM){

            return new FriendHolder(LayoutInflater.from(context).inflate(R.layout.item_myfriends,null));
        }else {
            return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_footer,null));
        }

    }



    class FriendHolder extends  RecyclerView.ViewHolder{

        ImageView avatarView;
        TextView nameView;
        TextView phoneView;
        TextView contributionView;
        TextView stateView;

        public FriendHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_myfriends);
            nameView = itemView.findViewById(R.id.tv_friends_name);
            phoneView = itemView.findViewById(R.id.tv_friends_phone);
            contributionView = itemView.findViewById(R.id.tv_contribution_value);
            stateView = itemView.findViewById(R.id.tv_state);
        }
    }

    class FooterHolder extends  RecyclerView.ViewHolder{
        private TextView tipsView;

        public  FooterHolder (View itemView){
            super(itemView);
            tipsView = itemView.findViewById(R.id.tv_foot_tips);

        }
    }

    public void resetDatas() {
        // Replaces the list without notifying, so the RecyclerView sees the change only at the
        // next updateList or notify call.
        friendList = new ArrayList<>();
    }

    public void updateList(List<MyfriendsBean> list, boolean hasMore) {
        // A null page adds nothing but still updates hasMore and refreshes, so the footer can
        // switch to the end message.
        if (null != list) {
            friendList.addAll(list);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

}
