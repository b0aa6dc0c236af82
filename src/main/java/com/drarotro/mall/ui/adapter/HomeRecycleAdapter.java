/*
 * Lays out the home screen as exactly six fixed rows, where row position n maps to view type n:
 * banner, advertisement, channel, hot, bargain and seckill. onCreateViewHolder builds one holder
 * class per type from the ResultBean given to the adapter, and most holders fill their views in
 * their constructors. onBindViewHolder then passes the banner, channel and bargain lists into
 * their holders. The hot row also runs a once-a-second countdown: a Timer posts messages to a
 * Handler, which updates three TextViews, and the row's attach and detach events restart and stop
 * that timer.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ResultBean;
import com.drarotro.mall.bussness.utils.utils.HorizontalItemDecoration;
import com.drarotro.mall.widget.MyGridView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    public static final String KEY_GOODS_BEAN = "goods_bean";

    /**
     * Each type constant equals the row position that uses it, and onCreateViewHolder compares
     * against the raw numbers 0 to 5, so the two must stay in step.
     */
    public static  final int TYPE_BANNER =0;
    public static final int TYPE_ADVERTISEMENT =1;
    public static final int TYPE_CHANNEL =2;
    public static final int TYPE_HOT = 3;
    public static final int TYPE_BARGAIN =4;
    public static final int TYPE_SECKILL =5;

    private ResultBean resultBean;

    public HomeRecycleAdapter(Context context,ResultBean resultBean){
        this.context = context;
        this.resultBean = resultBean;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Every getItemViewType call writes this field and returns it. A position outside 0 to 5 would
     * get whatever type was computed last, but getItemCount limits positions to 0 to 5.
     */
    public int currentViewType = TYPE_BANNER;

    @Override
    public int getItemViewType(int position) {

        switch (position) {
            case 0:
                currentViewType = TYPE_BANNER;
                break;

            case 1:
                currentViewType = TYPE_ADVERTISEMENT;
                break;

            case 2:
                currentViewType=TYPE_CHANNEL;
                break;

            case 3:
                currentViewType=TYPE_HOT;
                break;

            case 4:
                currentViewType=TYPE_BARGAIN;
                break;

            case 5:
                currentViewType=TYPE_SECKILL;
                break;
        }

        return  currentViewType;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        // Each branch recomputes the type and casts the holder to the class onCreateViewHolder
        // made for it. The hot row has no branch, because HotHolder and SeckillHolder read their
        // lists from ResultBean in their constructors.
        if (getItemViewType(position) == TYPE_BANNER){
            ((BannerHolder)holder).setData(resultBean.getBanner_info());
        }else if (getItemViewType(position) == TYPE_ADVERTISEMENT){
            AdvertHolder advertHolder = (AdvertHolder) holder;
        }else if (getItemViewType(position) == TYPE_CHANNEL){
            ((ChannelHolder)holder).setData(resultBean.getChannel_info());
        }else if (getItemViewType(position) == TYPE_BARGAIN){

            ((BargainHolder)holder).setData(resultBean.getBargain_info());


        }else if (getItemViewType(position) == TYPE_SECKILL){
            SeckillHolder Holder = (SeckillHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The numbers match the TYPE_ constants. Any other value returns null, which
        // getItemViewType never produces for the six positions.
        if(viewType ==0){
            return new BannerHolder(inflater.inflate(R.layout.banner_viewpager,null),context,resultBean);
        }else if(viewType == 1){
            return new AdvertHolder(context,inflater.inflate(R.layout.advertisement,null));
        }else if (viewType == 2){
            return new ChannelHolder(context,inflater.inflate(R.layout.channel_item,null),resultBean);
        }else if (viewType ==3){
            return new HotHolder(context,inflater.inflate(R.layout.hot_item,null),resultBean);
        }else if (viewType ==4){
            return new BargainHolder(context,inflater.inflate(R.layout.bargaining_item,null),resultBean);
        }else if (viewType ==5){
            return new SeckillHolder(context,inflater.inflate(R.layout.seckill_item,null),resultBean);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /* 广告位存放的holder*/
     class BannerHolder extends RecyclerView.ViewHolder {
         public Context context;
        public Banner banner;
         public ResultBean resultBean;

        public BannerHolder(View root, Context context,ResultBean resultBean) {
            super(root);
            banner = root.findViewById(R.id.banner);
            this.context =context;
            this.resultBean = resultBean;

        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void setData(List<ResultBean.BannerItem> banner_info) {
        }

    }

    private class AdvertHolder extends  RecyclerView.ViewHolder{

        private Context context;
        private ImageView advertImage;

        public AdvertHolder(Context context , View itemview){
            super(itemview);
            this.context = context;
            advertImage = itemview.findViewById(R.id.adver_img);
        }
    }

    /**
     * Pages the channel list into a ViewPager of grids, with pageSize (10) channels per page. Each
     * page's ChannelGridAdapter gets the whole list plus its page index and page size, and the
     * paging is built once in the constructor.
     */
    class ChannelHolder extends  RecyclerView.ViewHolder{

        private List<ResultBean.ChannelItem> channelList;

        private ImageView pointsView;
        private int pageCount;

        public ViewPager viewPager;
        private List<MyGridView> pageViews;
        private int pageSize = 10;
        public Context context;

        public ResultBean resultBean;


        public ChannelHolder(Context context , View itemview,ResultBean resultBean){
            super(itemview);
            this.context = context;
            this.resultBean = resultBean;

            // bindViews must run first, because setupPages reads channelList, viewPager and
            // pointsView, which bindViews sets.
            bindViews();
            setupPages();
        }

        private void setupPages() {
            //计算页卡数，分页处理
            pageCount = (int) Math.ceil(channelList.size()*1.0/pageSize);

            pageViews = new ArrayList<>();
            for(int pageId=0;pageId<pageCount;++pageId){
                final MyGridView grid = new MyGridView(context);
                grid.setAdapter(new ChannelGridAdapter(context,channelList, pageId, pageSize));

                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        grid.getItemAtPosition(position);
                    }
                });
                pageViews.add(grid);
            }

            MyViewPagerAdapter myPagerAdapter = new MyViewPagerAdapter(pageViews);
            viewPager.setAdapter(myPagerAdapter);

            // pointsView is a single ImageView, so each pass overwrites the last. The loop ends on
            // page 0, leaving channel_point_right when there is at least one page and leaving the
            // image untouched when there are none.
            for(int pageId=pageCount-1;pageId>=0;--pageId) {
                if (pageId == 0) {
                    pointsView.setImageResource(R.mipmap.channel_point_right);
                } else {
                    pointsView.setImageResource(R.mipmap.channel_point_left);
                }
            }

            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The same single view is used here. The last write is for i = 0, so the
                    // result is channel_point_right when page 0 is selected and channel_point_left
                    // for any other page; selecting page 2 ends with left.
                    for (int i = pageCount - 1; i >= 0; i--) {
                        // 选中
                        if (i == position) {
                            pointsView.setImageResource(R.mipmap.channel_point_right);
                        } else {
                            pointsView.setImageResource(R.mipmap.channel_point_left);
                        }
                    }
                }
            });
        }



        private void bindViews() {
            channelList = resultBean.getChannel_info();
            pointsView = itemView.findViewById(R.id.points);
            viewPager = itemView.findViewById(R.id.vp_channel);
        }

        public void setData(List<ResultBean.ChannelItem> channel_info) {
        }


    }

    /**
     * Counts down from 11:56:32, one tick per second. The Timer thread only posts message 1. The
     * Handler decrements the fields and writes the three TextViews, so the time fields are changed
     * only there.
     */
    private class HotHolder extends  RecyclerView.ViewHolder{

        private Context context;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private List<ResultBean.HotItem> hotList;
        private TextView hourView;
        private TextView minuteView;
        private TextView secondView;

        /**
         * These are the start values of the countdown. They are not reset when the timer restarts,
         * so the count resumes from where it stopped.
         */
        private long hour = 11;
        private long minutes = 56;
        private long second = 32;

        private Timer timer;
        private Handler uiHandler;
        private boolean timerStopped;


        public HotHolder(Context context, View itemView,ResultBean resultBean){
            super(itemView);
            this.context = context;
            hotList = resultBean.getHot_info();
            recyclerView = itemView.findViewById(R.id.rv_hot);
            hourView = itemView.findViewById(R.id.tv_hour);
            minuteView = itemView.findViewById(R.id.tv_minute);
            secondView = itemView.findViewById(R.id.tv_second);

            // A cancelled Timer cannot be scheduled again, so restartTimer replaces this one.
            timer = new Timer();

            setupList();

            // createHandler must run before startTimer, because the task runs with no delay and
            // uses uiHandler on the Timer thread.
            createHandler(hourView,minuteView,secondView);
            startTimer();

            // Detaching cancels the timer. Attaching builds a new one only after a detach, so the
            // first attach after construction does not schedule a second task. Time spent detached
            // is not counted down.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    restartTimer();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopTimer();
                }
            });

        }

        private void setupList() {
            layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new HorizontalItemDecoration(5,context));
            recyclerView.setAdapter(new HotRecycleAdapter(context,hotList));

        }

        private void startTimer() {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, so it only posts a message and leaves
                    // all view work to uiHandler.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                }
            };
            timer.schedule(task,0,1000);
        }

        private void createHandler(TextView hour,TextView minutes,TextView seconds) {
            // The no-argument Handler binds to the Looper of the thread running the constructor,
            // and messages are handled on that thread.
            uiHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 1){
                        //第一步：刷新时间
                        tickCountdown();

                        // The parameters hour and minutes shadow the fields, hence HotHolder.this.
                        // A tick runs before each display, so the first value shown is 11:56:31,
                        // not 11:56:32.
                        hour.setText(padTime(HotHolder.this.hour));
                        minutes.setText(padTime(HotHolder.this.minutes));
                        seconds.setText(padTime(second));


                        // Once the count reaches 00:00:00 the timer is cancelled and no more ticks
                        // arrive.
                        if (second == 0 && HotHolder.this.hour == 0 && HotHolder.this.minutes == 0){
                            timer.cancel();
                        }

                    }
                }
            };
        }

        /**
         * removeMessages(1) drops ticks already queued, so none lands after detach. timerStopped
         * tells restartTimer that a new Timer is needed.
         */
        private void stopTimer() {
            timer.cancel();
            uiHandler.removeMessages(1);
            timerStopped = true;
        }

        private void restartTimer() {
            if (timerStopped) {
                timerStopped = false;
                timer = new Timer();
                startTimer();
            }
        }

        /**
         * Pads 0 to 9 to two digits: 5 becomes "05" and 12 stays "12". tickCountdown keeps every
         * value from going negative.
         */
        private String padTime(long timeValue) {
            return timeValue >= 10 ? ("" + timeValue) : ("0" + timeValue);
        }

        /**
         * Borrows down the units. From 1:00:00, second goes to -1, so minutes goes to -1 and
         * second to 59, then minutes becomes 59 and hour 0, giving 0:59:59. From 0:00:00, hour
         * would go to -1, so all three clamp to 0.
         */
        private void tickCountdown() {
            second--;

            if (second < 0) {
                minutes--;
                second = 59;

                if (minutes < 0) {
                    minutes = 59;
                    hour--;

                    if (hour < 0) {
                        hour = 0;
                        minutes = 0;
                        second = 0;
                    }
                }
            }
        }


    }

    /**
     * Shows bargain items in a ListView inside this RecyclerView row. The ListView is given an
     * explicit height equal to all its rows plus dividers.
     */
    private class BargainHolder extends  RecyclerView.ViewHolder{

        private Context context;

        private List<ResultBean.BargainItem> bargainList;

        private ListView listView;

        BargainAdapter adapter;

        public BargainHolder(Context context,View itemview,ResultBean resultBean){
            super(itemview);
            this.context = context;
            listView = itemview.findViewById(R.id.bargain_list);

        }

        private void setData(List<ResultBean.BargainItem> bargain_info) {

            // A new BargainAdapter is made on each bind, so the list shows the bargain_info passed
            // in.
            adapter = new BargainAdapter(context,bargain_info);
            listView.setAdapter(adapter);

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Rows are summed, plus one divider between each pair: three 200px rows with 2px
            // dividers give 600 + 2 * 2 = 604px.
            layoutParams.height = measureListHeight() + (listView.getDividerHeight() * (adapter.getCount() - 1));
            // The cast requires the ListView's layout params to be MarginLayoutParams. It then
            // adds a 30px bottom margin.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0,0,0,30);
            listView.setLayoutParams(layoutParams);


        }
        //计算listview高度
        private int measureListHeight() {
            // Inflates and measures each row with UNSPECIFIED specs (measure(0, 0)), so every row
            // reports its natural height, then adds them up. With no rows the result is 0.
            int height = 0;
            for (int i = 0; i < adapter.getCount(); i++){
                View view = adapter.getView(i,null,listView);
                view.measure(0,0);
                height += view.getMeasuredHeight();
            }
            return height;
        }
    }

    /**
     * Fills a horizontal list of seckill items once, in the constructor, with an 8-unit
     * HorizontalItemDecoration between items.
     */
    private class SeckillHolder extends  RecyclerView.ViewHolder{

        private Context context;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private List<ResultBean.SeckillItem> seckillList ;




        public SeckillHolder(Context context, View itemView, ResultBean resultBean) {
            super(itemView);
            this.context = context;

            seckillList = resultBean.getSeckill_info();

            recyclerView = itemView.findViewById(R.id.rv_seckill);

            setupList();
        }

        private void setupList() {
            layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new HorizontalItemDecoration(8,context));
            recyclerView.setAdapter(new SeckillRecycleAdapter(context,seckillList));


        }

    }


}
