/*
 * Robolectric tests that drive the mall's browsing screens: keyword search with price and sales
 * sorting and brand filtering, product details, shops, category pages, the free-shipping zone,
 * sharing, home coupons, and several error paths. Each test opens a screen, taps views, checks the
 * intent of the next started screen, then opens that intent itself. It waits on the screen's
 * visible text before asserting. It sleeps past the app's double-tap guard before a further tap.
 * It reads or changes the shared backend data only while holding that data object's lock, and
 * restores shared seed data in finally blocks.
 */
package com.drarotro.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.drarotro.mall.activity.CommentListActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.activity.FreeShippingListActivity;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.activity.SearchActivity;
import com.drarotro.mall.activity.ShopDetailsActivity;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.ui.activity.ZeroBuyActivity;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;
import com.drarotro.mall.ui.activitynew.commodity.CouponGoodsActivity;
import com.drarotro.mall.ui.activitynew.mine.MyCouponActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.ActivityStack;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.standin.MallBackend;
import com.drarotro.mall.standin.MallData;
import com.drarotro.mall.ui.activity.typeCar.TypeCartFragmentNew;
import com.drarotro.mall.ui.fragment.CommentFragment;
import com.drarotro.mall.ui.fragment.CommodityParameterFragment;
import com.drarotro.mall.ui.activitynew.commodity.FixedSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TreeMap;

import static com.drarotro.mall.AppTestSupport.logIn;
import static com.drarotro.mall.AppTestSupport.register;
import static com.drarotro.mall.AppTestSupport.recordWeChat;
import static com.drarotro.mall.AppTestSupport.joined;
import static com.drarotro.mall.AppTestSupport.visibleTexts;
import static com.drarotro.mall.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 360dp by 4000dp screen, so long pages and lists lay out many rows at once,
 * and taps by view-holder position can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class BrowseTest {

    /**
     * The backend the app talks to. Tests change its data to set up cases and read it back to
     * check what the app stored.
     */
    private MallBackend backend;

    @Before
    public void setUp() {
        // Taken fresh before each test. resetAppStatics runs right after it, so every test starts
        // from the same app-wide state.
        backend = AppTestSupport.backend();
        AppTestSupport.resetAppStatics();
    }



    /**
     * setup() takes the activity through create, start, resume and visible. Robolectric only
     * records startActivity calls, so the tests call this to launch each screen that a tap asked
     * for.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }



    /** Waits until the screen shows every text, and returns the screen's texts. */
    private static String shows(Activity activity, String... texts) {
        // The check runs against the joined text of the whole screen. A text split across two
        // views may not match as one substring.
        waitFor(() -> {
            String all = joined(activity);
            for (String text : texts) {
                if (!all.contains(text)) return false;
            }
            return true;
        }, 15000);
        // The text is read again after the wait, so the caller gets the page as it was once every
        // text had appeared.
        return joined(activity);
    }

    private static void search(SearchActivity activity, String word) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(word);
        // Firing the IME search action goes through the same path as the keyboard's search key,
        // including the empty-keyword check in emptyKeywordIsRefusedAndStartsNothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the search results for a keyword the way SearchActivity does. */
    private static FixedSearchActivity results(String keyword) {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        search(search, keyword);
        // The results screen starts only from the search screen's recorded intent, so the extras
        // it receives are the ones SearchActivity really sends.
        return open(FixedSearchActivity.class, nextStarted(FixedSearchActivity.class));
    }

    private NewCommodityDetailsActivity product(String spuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommodityDetailsActivity.class);
        // The product page reads the spu id from extra_id. An id the backend doesn't know, such as
        // "999999", leads to the no-data view.
        intent.putExtra("extra_id", spuId);
        return open(NewCommodityDetailsActivity.class, intent);
    }



    /** The screens ignore a second tap within 800 ms (CommonUtils.isFastDoubleClick). */
    private static void pause() {
        try {
            // At 850 ms the sleep is 50 ms longer than the 800 ms window. It is real time, so
            // every call adds almost a second to the test.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows all the names, in this order. */
    private static void waitForOrder(Activity activity, String... names) {
        waitFor(() -> {
            String all = joined(activity);
            for (int i = 0; i < names.length; i++) {
                // This parses as "missing, or (not first and before its predecessor)". Each name's
                // first occurrence is compared with the previous name's first occurrence. For
                // names A, B and text "B… A…", indexOf(B) < indexOf(A), so the check fails and the
                // wait goes on.
                if (all.indexOf(names[i]) < 0 || i > 0 && all.indexOf(names[i]) < all.indexOf(names[i - 1])) return false;
            }
            return true;
        }, 15000);
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void homeSearchByKeywordShowsResultsThenSortsByPrice() {
        // MainActivity is built without an intent. Waiting for a category name first ensures the
        // home data has loaded before the search bar is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "数码");
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = open(SearchActivity.class, nextStarted(SearchActivity.class));
        search(search, "坚果");
        FixedSearchActivity results = open(FixedSearchActivity.class, nextStarted(FixedSearchActivity.class));
        shows(results, "每日坚果 30袋", "夏威夷果 500g", "巴旦木 250g", "开心果 200g");
        // The keyword must already be saved as search history under key item_0 in the historydata
        // preferences by the time the results screen is launched.
        assertEquals("坚果", search.getSharedPreferences("historydata", 0).getString("item_0", null));

        pause();
        // Each re-sort is checked only through the order of names on screen, never through prices.
        // The same four goods are expected in a different order after the price tap and after the
        // sales tap.
        results.findViewById(R.id.ll_price).performClick();
        waitForOrder(results, "开心果 200g", "巴旦木 250g", "夏威夷果 500g", "每日坚果 30袋");

        pause();
        results.findViewById(R.id.ll_sale).performClick();
        waitForOrder(results, "巴旦木 250g", "夏威夷果 500g", "开心果 200g", "每日坚果 30袋");
    }

    @Test
    public void filterDialogNarrowsResultsToTheChosenBrand() {
        FixedSearchActivity results = results("数码");
        shows(results, "星河 X1 智能手机", "无线蓝牙耳机", "轻薄笔记本 14英寸");
        pause();
        results.findViewById(R.id.group_choose).performClick();
        // The filter dialog is the latest dialog Robolectric has seen. The wait also requires it
        // to be showing, because a dialog created but not yet shown would have no laid-out grid.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView brands = dialog.findViewById(R.id.gv_brand);
        int brand = -1;
        // The brand is looked up by name in the grid's adapter instead of using a fixed position.
        // If no entry matches, brand stays -1 and the item click uses that position.
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if ("声浪".equals(((com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean) brands.getAdapter().getItem(i)).name)) brand = i;
        }
        brands.performItemClick(null, brand, brand);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The wait ends once the phone, which isn't of the chosen brand, leaves the list. The
        // earphones must then still be listed.
        waitFor(() -> !joined(results).contains("星河 X1 智能手机"), 15000);
        assertTrue(joined(results).contains("无线蓝牙耳机"));
    }

    @Test
    public void productFromResultsShowsDetailsFollowsAndBuyAloneStartsTheOrder() {
        FixedSearchActivity results = results("耳机");
        shows(results, "无线蓝牙耳机");
        // Position 0 is the first and only expected hit for this keyword. The tall screen keeps
        // its view holder laid out so it can be tapped.
        results.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView)
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        NewCommodityDetailsActivity detail = open(NewCommodityDetailsActivity.class, nextStarted(NewCommodityDetailsActivity.class));
        String page = shows(detail, "无线蓝牙耳机", "声浪", "商品评价（0）");
        // The "|" comes from joined putting a separator between view texts. This asserts the price
        // view and the buy-alone label sit next to each other.
        assertTrue(page, page.contains("¥199|单独购买"));

        detail.findViewById(R.id.ll_buy_alone).performClick();
        // A logged-out tap on buy alone must start the login screen. That intent is consumed here
        // and never opened, and logIn signs in directly.
        nextStarted(LoginActivity.class);
        logIn("13800000001");
        pause();
        detail.findViewById(R.id.group_follow).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // followedSpus is keyed by the user id (10001L here), then by spu id. Following the
        // product stores spu "100003" under that user.
        synchronized (backend.data()) {
            assertTrue(backend.data().followedSpus.get(10001L).containsKey("100003"));
        }
        pause();
        detail.findViewById(R.id.ll_buy_alone).performClick();
        Intent order = nextStarted(ConfirmOrderActivity.class);
        assertEquals("200004", order.getStringExtra("skuId"));
        assertEquals("100003", order.getStringExtra("spuId"));
        // salePrice is in hundredths of the shown price: the page shows ¥199 and the intent
        // carries 199 × 100 = 19900.
        assertEquals(19900L, order.getLongExtra("salePrice", 0));
        assertEquals(1, order.getIntExtra("amount", 0));
        assertEquals(3, order.getIntExtra("flag", 0));
        assertEquals("数码旗舰店", order.getStringExtra("shopName"));
    }

    @Test
    public void productWithSkusBuysTheChosenOneThroughTheAttributeDialog() {
        logIn("13800000001");
        NewCommodityDetailsActivity detail = product("100005");
        shows(detail, "纯棉圆领T恤", "包邮");
        pause();
        detail.findViewById(R.id.ll_buy_alone).performClick();
        // A product with several skus opens the attribute dialog instead of starting an order, so
        // the latest dialog is that picker.
        Dialog attrs = ShadowDialog.getLatestDialog();
        shows(detail, "尺码", "L");
        // choose 白色 / L
        clickText(attrs.getWindow().getDecorView(), "L");
        attrs.findViewById(R.id.tv_buy).performClick();
        Intent order = nextStarted(ConfirmOrderActivity.class);
        // Only the size is tapped, and the resulting sku must be "200008" at 4900, on the same
        // hundredths scale as the single-sku case.
        assertEquals("200008", order.getStringExtra("skuId"));
        assertEquals(4900L, order.getLongExtra("salePrice", 0));
    }

    @Test
    public void bannerTapOpensThePictureViewerAtThatImage() {
        NewCommodityDetailsActivity detail = product("100001");
        shows(detail, "星河 X1 智能手机");
        com.youth.banner.Banner<?, ?> banner = detail.findViewById(R.id.commodity_banner);
        // The banner needs more than one real image, otherwise there would be no looped copies and
        // no page 2 to tap.
        waitFor(() -> banner.getRealCount() > 1, 10000);
        // The banner loops, so adapter page 2 is the second real image. The viewer shows it
        // one-based as "2/N" and holds it zero-based as ViewPager item 1.
        banner.setCurrentItem(2, false); // the second image (page 0 is the loop's copy of the last)
        // The ViewPager2's first child is its inner RecyclerView. Its view holders are the banner
        // pages that take the tap.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(2) != null, 10000);
        pause();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        com.drarotro.mall.activity.PlusImageActivity viewer = open(com.drarotro.mall.activity.PlusImageActivity.class,
                nextStarted(com.drarotro.mall.activity.PlusImageActivity.class));
        assertEquals("2/" + banner.getRealCount(), ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        // The viewer is opened for browsing, so its delete control must be hidden.
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_tv).getVisibility());
    }

    /**
     * A depth-first search through the view tree for the first visible TextView whose whole text
     * equals the given string. It returns true as soon as one is clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are searched in order, and the search stops at the first match. Duplicate
            // labels resolve to the earliest one in tree order.
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void productReviewsOpenInFullList() {
        NewCommodityDetailsActivity detail = product("100001");
        // The product page shows only some of the three reviews. The review asserted absent here
        // must appear once the full list is opened.
        shows(detail, "星河 X1 智能手机", "商品评价（3）", "电池耐用，物流快", "白色很好看");
        assertFalse(joined(detail).contains("手机很流畅，拍照清晰"));
        pause();
        detail.findViewById(R.id.rl_comment_check_all_click).performClick();
        CommentListActivity reviews = open(CommentListActivity.class, nextStarted(CommentListActivity.class));
        shows(reviews, "手机很流畅，拍照清晰", "白色很好看", "电池耐用，物流快", "小明", "小红");
    }

    @Test
    public void shopFromProductListsItsGoodsAndSearchesInsideIt() {
        NewCommodityDetailsActivity detail = product("100001");
        shows(detail, "星河 X1 智能手机");
        pause();
        detail.findViewById(R.id.group_shop).performClick();
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, nextStarted(ShopDetailsActivity.class));
        String page = shows(shop, "数码旗舰店", "快充数据线 1米", "无线蓝牙耳机");
        // The shop page lists only that shop's goods, so a clothing item from another shop must
        // not appear.
        assertFalse(page, page.contains("纯棉圆领T恤"));

        pause();
        shop.findViewById(R.id.ll_search).performClick();
        SearchActivity search = open(SearchActivity.class, nextStarted(SearchActivity.class));
        search(search, "星河");
        FixedSearchActivity results = open(FixedSearchActivity.class, nextStarted(FixedSearchActivity.class));
        // A search started from a shop's page carries the shop id "301" in extra_latlng to the
        // results screen. That keeps the results within that shop, which is why the earphones
        // listed on the shop page are absent here.
        assertEquals("301", results.getIntent().getStringExtra("extra_latlng"));
        shows(results, "星河 X1 智能手机", "快充数据线 1米", "轻薄笔记本 14英寸");
        assertFalse(joined(results).contains("无线蓝牙耳机"));
    }

    @Test
    public void followingAShopFromItsPageAndUnfollowingIt() {
        logIn("13800000002");
        synchronized (backend.data()) {
            // Removing this user's entry ensures the shop starts unfollowed even if an earlier
            // test followed it. After the first tap, the map is looked up for 10002L again.
            backend.data().followedShops.remove(10002L);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class);
        intent.putExtra("extra_id", "302");
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, intent);
        shows(shop, "优衣服饰");
        android.widget.ImageView follow = shop.findViewById(R.id.iv_follow);
        // The follow state is checked through the resource id the icon's drawable was created
        // from. The icon goes from shop_detail_collection to follow_shop_red and back.
        assertEquals(R.mipmap.shop_detail_collection, shadowOf(follow.getDrawable()).getCreatedFromResId());
        pause();
        follow.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(R.mipmap.follow_shop_red, shadowOf(follow.getDrawable()).getCreatedFromResId());
        synchronized (backend.data()) {
            assertTrue(backend.data().followedShops.get(10002L).containsKey("302"));
        }
        pause();
        follow.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(R.mipmap.shop_detail_collection, shadowOf(follow.getDrawable()).getCreatedFromResId());
        synchronized (backend.data()) {
            assertFalse(backend.data().followedShops.get(10002L).containsKey("302"));
        }
    }

    @Test
    public void categoryResultsHoldTheCategoryAndThoseBelowIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixedSearchActivity.class);
        // These are the same three extras the category page sends when a child category is tapped:
        // flag 3, the category id and its name (see
        // categoryPageShowsBackendCategoriesAndAChildOpensItsResults).
        intent.putExtra("extra_flag", 3);
        intent.putExtra("extra_string", "11");
        intent.putExtra("extra_pwd", "手机通讯");
        FixedSearchActivity results = open(FixedSearchActivity.class, intent);
        String page = shows(results, "手机通讯", "星河 X1 智能手机", "快充数据线 1米", "无线蓝牙耳机");
        // Category "11" must include goods of the categories below it, while the laptop, from
        // another branch, stays out.
        assertFalse(page, page.contains("轻薄笔记本 14英寸"));
    }

    @Test
    public void freeShippingEntryShowsOneTabPerTierWithItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "9.9包邮");
        clickText(main.getWindow().getDecorView(), "9.9包邮");
        FreeShippingListActivity zone = open(FreeShippingListActivity.class, nextStarted(FreeShippingListActivity.class));
        // The zone shows one tab per tier. Only goods that belong to the selected tier appear, so
        // the cable is absent.
        String page = shows(zone, "9.9包邮", "9块9", "19块9", "29块9", "开心果 200g");
        assertFalse(page, page.contains("快充数据线 1米"));
    }

    @Test
    public void freeShippingTabStopsAfterItsLastPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeShippingListActivity.class).putExtra("extra_id", "601");
        FreeShippingListActivity zone = open(FreeShippingListActivity.class, intent);
        shows(zone, "9块9", "开心果 200g");
        // The first fragment is the tab opened for zone "601". Its refresh layout and goods list
        // are inside that fragment's view.
        View tab = zone.getSupportFragmentManager().getFragments().get(0).getView();
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) tab.<RecyclerView>findViewById(R.id.recyclerView).getAdapter();
        // Exactly one item is on this tier's single page, so a load-more must not add any more.
        waitFor(() -> goods.getData().size() == 1, 15000);
        View layout = tab.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis(); // pull up: the one page fits the screen
        // The touch sequence is down at y 400, move to 380, up at 200: a 200 px upward drag that
        // triggers the refresh layout's pull-up load.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 380, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        // getDeclaredField looks only at the layout's exact runtime class. The flag is read by
        // reflection because the test needs the layout's own no-more-data state, not just an
        // unchanged list.
        java.lang.reflect.Field noMoreData = layout.getClass().getDeclaredField("mNoMoreData");
        noMoreData.setAccessible(true);
        waitFor(() -> {
            try {
                return noMoreData.getBoolean(layout);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 15000);
        assertEquals(1, goods.getData().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareFromTheProductPageSendsItsPicture() throws Exception {
        logIn("13800000001");
        // Share requests sent through the WeChat SDK's API are collected in this list instead of
        // leaving the device.
        List<BaseReq> sent = recordWeChat();
        NewCommodityDetailsActivity detail = product("100001");
        shows(detail, "星河 X1 智能手机");
        pause();
        detail.findViewById(R.id.iv_share).performClick();
        // The share dialog's chat option sends a SendMessageToWX request. Its thumbData holds the
        // product picture compressed to bytes.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_chat).performClick();
        waitFor(() -> !sent.isEmpty(), 15000);
        byte[] thumb = ((SendMessageToWX.Req) sent.get(0)).message.thumbData;
        Bitmap picture = BitmapFactory.decodeByteArray(thumb, 0, thumb.length); // the stand-in's 8x8 orange placeholder
        assertEquals(8, picture.getWidth());
        int pixel = picture.getPixel(4, 4);
        // The centre pixel (4, 4) is checked with tolerances: red above 0xF0, green within 0x10 of
        // 0x66, blue below 0x10. Lossy compression can shift the channels slightly.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 0xF0 && Math.abs(Color.green(pixel) - 0x66) < 0x10 && Color.blue(pixel) < 0x10);
    }

    @Test
    public void homeCouponsAuctionAndThreeFreeOneCardsOpenTheirPages() throws InterruptedException {
        // a new user: the three new-user coupons and a used one; then two of other scenes and an expired one
        long userId = register("13900000301", null);
        logIn("13900000301");
        synchronized (backend.data()) {
            // The used coupon gets Long.MAX_VALUE as end time, so it never counts as expired. Its
            // status alone sets its home card apart.
            userCoupon(userId, "701", "USED", Long.MAX_VALUE);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView coupons = main.findViewById(R.id.rcv_coupon);
        // Four coupon cards are expected, with the auction and group-buy sections visible, before
        // any taps. Every card's target depends on the loaded data.
        waitFor(() -> coupons.getAdapter().getItemCount() == 4 && main.findViewById(R.id.ll_auction).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.cl_pk).getVisibility() == View.VISIBLE, 15000);
        Intent next = tapCoupon(coupons, 0, ZeroBuyActivity.class);
        assertEquals("604", next.getStringExtra("extra_id"));
        assertEquals("ZERO_DOLLARS_TO_BUY", next.getStringExtra("extra_type"));
        assertEquals("603", tapCoupon(coupons, 1, ThreeFreeOneActivity.class).getStringExtra("extra_type"));
        // An auction-scene coupon passes itself as extra_domain, while the auction section entry
        // below starts the same screen with no coupon.
        assertEquals("DAILY_AUCTION", ((CouponBean) tapCoupon(coupons, 2, AuctionListActivity.class).getSerializableExtra("extra_domain")).scene);
        // The used coupon's card starts no screen. It only shows the 已使用 toast.
        assertNull(tapCoupon(coupons, 3, null));
        assertEquals("已使用", ShadowToast.getTextOfLatestToast());

        // Each sleep of 900 ms passes the 800 ms double-tap window before the next tap on the home
        // page.
        Thread.sleep(900);
        main.findViewById(R.id.ll_auction).performClick();
        assertNull(nextStarted(AuctionListActivity.class).getSerializableExtra("extra_domain"));
        Thread.sleep(900);
        main.findViewById(R.id.cl_pk).performClick();
        assertEquals("603", nextStarted(ThreeFreeOneActivity.class).getStringExtra("extra_type"));
        RecyclerView auctions = main.findViewById(R.id.rcv_auction);
        Thread.sleep(900);
        auctions.findViewHolderForAdapterPosition(0).itemView.performClick();
        nextStarted(AuctionListActivity.class);

        // Both templates are marked for new users: one with scene "ALL" and one with no scene.
        // They are added to the shared backend and removed in the finally block.
        MallData.CouponTemplate anyGoods = template("791", "ALL");
        MallData.CouponTemplate noScene = template("792", null);
        try {
            synchronized (backend.data()) {
                // This user's earlier coupons are dropped, so the new home page shows only the
                // three set up below.
                backend.data().userCoupons.removeIf(c -> c.userId == userId);
                userCoupon(userId, "791", "SUCCESS", System.currentTimeMillis() + MallData.DAY);
                userCoupon(userId, "792", "SUCCESS", System.currentTimeMillis() + MallData.DAY);
                // An end time 1 ms in the past makes this coupon expired, so its card shows 已过期
                // instead of starting a screen.
                userCoupon(userId, "701", "SUCCESS", System.currentTimeMillis() - 1);
            }
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView mine = again.findViewById(R.id.rcv_coupon);
            waitFor(() -> mine.getAdapter().getItemCount() == 3, 15000);
            // A coupon valid for all goods opens the coupon goods page with itself as the domain.
            // A coupon with no scene falls back to the user's coupon list.
            assertEquals("ALL", ((CouponBean) tapCoupon(mine, 0, CouponGoodsActivity.class).getSerializableExtra("extra_domain")).scene);
            tapCoupon(mine, 1, MyCouponActivity.class);
            assertNull(tapCoupon(mine, 2, null));
            assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (backend.data()) {
                // Only the templates are removed. The coupons added for this freshly registered
                // user stay in place.
                backend.data().couponTemplates.remove(anyGoods.id);
                backend.data().couponTemplates.remove(noScene.id);
            }
        }
    }

    /** Taps a home coupon after the double-tap pause; the started page (checked) or null. */
    private static Intent tapCoupon(RecyclerView coupons, int position, Class<?> expected) throws InterruptedException {
        Thread.sleep(900);
        coupons.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true, 0); // runs what the tap posted
        // When no screen is expected, the next recorded start is returned unchecked, and callers
        // assert it is null.
        if (expected == null) return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return nextStarted(expected);
    }

    private void userCoupon(long userId, String templateId, String status, long endTime) {
        MallData.UserCoupon coupon = new MallData.UserCoupon();
        // The id joins template and status, for example "701-USED". Two coupons of one template
        // with one status for the same user would share an id.
        coupon.id = templateId + "-" + status;
        coupon.templateId = templateId;
        coupon.userId = userId;
        coupon.status = status;
        coupon.endTime = endTime;
        // Callers hold the data lock around this call. Unlike template, it doesn't take the lock
        // itself.
        backend.data().userCoupons.add(coupon);
    }

    private MallData.CouponTemplate template(String id, String scene) {
        MallData.CouponTemplate template = new MallData.CouponTemplate();
        template.id = id;
        template.name = "券" + id;
        template.type = "NO_THRESHOLD";
        template.scene = scene;
        // Marking the template for new users lets it show for the user registered in
        // homeCouponsAuctionAndThreeFreeOneCardsOpenTheirPages.
        template.newUser = true;
        synchronized (backend.data()) {
            backend.data().couponTemplates.put(id, template);
        }
        return template;
    }

    /** Hosts a fragment in a plain activity: nothing in the app hosts these fragments now. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.addActivity(activity); // as a BaseActivity host does: screens start from the top activity
        // commitNow adds the fragment synchronously, so its views exist when this returns and can
        // be found through the activity.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void categoryPageShowsBackendCategoriesAndAChildOpensItsResults() throws InterruptedException {
        FragmentActivity page = host(TypeCartFragmentNew.newInstance());
        ListView menu = page.findViewById(R.id.lv_menu);
        shows(page, "数码", "服饰", "食品", "手机通讯", "手机配件", "笔记本");
        // Position 1 in the menu is the second top-level category, whose children replace the
        // first category's children on the right.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        String texts = shows(page, "男装", "T恤", "连衣裙");
        assertFalse(texts, texts.contains("手机配件"));
        Thread.sleep(900);
        assertTrue(clickText(page.findViewById(R.id.lv_home), "T恤"));
        Intent results = nextStarted(FixedSearchActivity.class);
        // The child tap starts search results by category: flag 3, the child's id "211" and its
        // name.
        assertEquals(3, results.getIntExtra("extra_flag", 0));
        assertEquals("211", results.getStringExtra("extra_string"));
        assertEquals("T恤", results.getStringExtra("extra_pwd"));
    }

    @Test
    public void productParametersAndSampleCommentsShowInTheirFragments() {
        // The parameters arrive as a JSON list of key/value objects. An empty string instead shows
        // the no-parameter text.
        FragmentActivity params = host(CommodityParameterFragment.getInstance("[{\"key\":\"产地\",\"value\":\"深圳\"}]"));
        shows(params, "产地", "深圳");
        assertEquals(View.GONE, params.findViewById(R.id.tv_no_parameter).getVisibility());
        FragmentActivity none = host(CommodityParameterFragment.getInstance(""));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_parameter).getVisibility());

        FragmentActivity comments = host(new CommentFragment());
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        // The comment fragment is hosted with no arguments and is expected to show three rows. The
        // three rows differ in which of group2 and group3 are visible.
        waitFor(() -> list.getChildCount() == 3, 5000);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.group2).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.group2).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.group3).getVisibility());
    }

    // ------------------------------------------------------------------------------------ error paths

    @Test
    public void emptyKeywordIsRefusedAndStartsNothing() {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // A keyword of only spaces counts as empty: the toast appears and no results screen is
        // recorded.
        search(search, "  ");
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        FixedSearchActivity results = open(FixedSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FixedSearchActivity.class));
        // Opened with no extras, the results screen finishes itself during setup.
        assertTrue(results.isFinishing());
    }

    @Test
    public void unknownProductShowsTheBackendMessage() {
        NewCommodityDetailsActivity detail = product("999999");
        // The backend's own error message is shown on the page along with the no-data view.
        shows(detail, "商品不存在或已下架");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void categoryPageWithoutCategoriesShowsNoDataAndRetries() throws InterruptedException {
        List<MallData.Category> seed;
        synchronized (backend.data()) {
            // A copy of the categories is kept so the finally block can restore them. Other tests
            // depend on them even if an assertion here fails.
            seed = new java.util.ArrayList<>(backend.data().categories);
            backend.data().categories.clear();
        }
        FragmentActivity page;
        try {
            page = host(TypeCartFragmentNew.newInstance());
            waitFor(() -> page.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_nodata).getVisibility());
        } finally {
            synchronized (backend.data()) {
                backend.data().categories.addAll(seed);
            }
        }
        // The categories are back in the backend before the retry tap, so the reload finds them
        // and hides the no-data view.
        Thread.sleep(900);
        page.findViewById(R.id.tv_btn).performClick();
        shows(page, "数码", "手机通讯");
        assertEquals(View.GONE, page.findViewById(R.id.ll_nodata).getVisibility());
    }

    private static Intent nextStarted(Class<?> expected) {
        Intent next = AppTestSupport.nextStarted();
        // The component's class name is compared, so a start of a different screen fails here with
        // both names shown.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
