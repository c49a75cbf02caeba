/*
 * Shows one store's shopping cart as a paged list and relays the user's selection taps to
 * ShoppingCartNewPresenter. The presenter's cart summary arrives in getShoppingCartMinList, which
 * flattens the grouped goods into shoppingEntityList with one row per goods entry. RunAction then
 * asks for goods details ten ids at a time, and getShoppingCartGoodList attaches those details and
 * appends that page's rows to the adapter's list. Selection replies in getSelectShoppingCart are
 * merged into the same row objects, so a redraw shows them. Seckill promotions run per-position
 * CountDownTimers kept in two maps, and onDestroy cancels them.
 */
package com.elvatro.partner.activity.shopcart;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.androidquery.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ShoppingEntity;
import com.elvatro.partner.model.ShoppingListEntity;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.DensityUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.NinePatchUtils;
import com.elvatro.partner.utils.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart screen built on the shared list activity; the presenter is injected into
 * shoppingCartPresenter through the annotations, and the view callbacks below receive its results.
 */
@CreatePresenter(presenter = ShoppingCartNewPresenter.class)
public class ShoppingCartNewActivity extends BaseMvpListActivity<CommonAdapter<ShoppingEntity>, ShoppingEntity> implements ShoppingCartNewView {

    private double money = 0;
    private boolean isEdit = false;
    public static final String DISPLAY_GROUP = "NORMAL";
    public static final String DISPLAY_GROUP_SHOP = "SHOP";
    public static final String DISPLAY_GROUP_SELL_OUT = "SELL_OUT";
    /**
     * While true, initAdapter binds nothing, so the single placeholder row added by
     * getShopCartNull stays as the empty-cart layout.
     */
    private boolean shopcartlistisnull = true;//购物车列表为空
    /**
     * Set by getPageId once the ten-id window runs past the last row; while true, RunAction stops
     * paging and getShoppingCartGoodList slices up to the end of the rows instead of a full ten.
     */
    private boolean isMaxPageSize = false;

    @PresenterVariable
    private ShoppingCartNewPresenter shoppingCartPresenter;

    private String storeId = "";
    private String storeUserId = "";

    /**
     * Every cart row, flattened from the grouped summary by setShopEntity; list only holds the
     * pages shown so far, and both contain the same ShoppingEntity objects.
     */
    private List<ShoppingEntity> shoppingEntityList = new ArrayList<>();//分页用的
    /**
     * Latest summary from getShoppingCartMinList; initAdapter reads its selectedAll flag for every
     * checkbox, and getSelectShoppingCart keeps that flag current.
     */
    private ShoppingListEntity shoppingListEntity;
    private ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean> goodsData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_shopping_new_cart;
    }

    @Override
    public void init() {
        initMenu("购物车", "");
        // The edit button gets its label here but stays hidden, and getShopCartNull and
        // getShoppingCartMinList hide it again.
        aq.id(R.id.go).text("编辑").gone();
        aq.id(R.id.jiesuan_btn).invisible();
        // The "smi_id" extra goes into storeId, which the list and detail requests use; the
        // "storeId" extra goes into storeUserId, which only the selection requests use.
        storeId = getIntent().getStringExtra("smi_id");
        storeUserId = getIntent().getStringExtra("storeId");
        item_layout = R.layout.item_new_shoppingcart;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setRefreshEnabled(true);
        // Asks for the cart summary; the rows and all paging depend on its answer reaching
        // getShoppingCartMinList or getShoppingCartListIsNull.
        shoppingCartPresenter.ShoppingCartMinList(user, storeId);
        // On an empty cart the tap is only tracked and nothing is sent; otherwise doCheckAll reads
        // the checkbox's new state and sends it.
        aq.id(R.id.allchoice).clicked(view -> {
            //全选
            if (shoppingEntityList == null || shoppingEntityList.size() == 0) {
                ClickTracker.trackViewOnClick(view);
                return;
            }
            doCheckAll();
            ClickTracker.trackViewOnClick(view);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a user id no request is made and the empty-cart view is shown; with one, the
        // already flattened rows are paged again from the first page.
        if (user.getUserId() == null) {
            getShopCartNull();
        } else {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops every seckill timer so none keeps ticking or calls the adapter after the screen is
        // gone; clearing afterwards leaves no stale entries.
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        countDownMap.clear();
        super.onDestroy();
    }

    /**
     * Loads one page of goods details for the rows already flattened; it reads the field page, not
     * the parameter.
     */
    @Override
    protected void RunAction(int page) {
        // No flattened rows means no summary has arrived or the cart is empty, so the empty layout
        // is shown instead of a request.
        if (shoppingEntityList == null || shoppingEntityList.size() == 0) {
            getShopCartNull();
            return;
        }
        if (!isMaxPageSize) {
            // Page 1 starts from a cleared list so a reload does not append to the rows already
            // shown.
            if (this.page == 1) list.clear();
            String ids = getPageId();
            // An empty id string means the window for this page held no rows. For example, with
            // exactly 10 rows, page 2 starts at index 10 and collects nothing.
            if (TextUtils.isEmpty(ids)) {
                listNoMore();
            } else {
                shoppingCartPresenter.ShoppingCartGoodsList(user, storeId, ids);
            }
        } else {
            listNoMore();
        }
    }

    @Override
    public void onRefresh() {
        isMaxPageSize = false;
        // A new list object replaces the old one, and page and isMaxPageSize reset before
        // RunAction, so paging restarts at ten ids from index 0 of the cached rows without
        // fetching the summary again.
        list = new ArrayList<>();
        mRecyclerView.setRefreshing(false);
        page = 1;
        TbaseAdapter.setList(list);
        TbaseAdapter.notifyDataSetChanged();
        RunAction(page);
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Binds one goods row: it styles the row by group type and position in the group, then fills
     * in the goods details, flag badges, promotion and rebate lines, seckill countdown, and shop
     * and goods checkboxes.
     */
    @Override
    protected void initAdapter(BaseViewHolder holder, final int position) {
        ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean goodsBean;
        if (!shopcartlistisnull) {
            // Guards against a bind arriving after list was cleared by RunAction or onRefresh.
            if (list.size() == 0) {
                return;
            }
            final ShoppingEntity bean = list.get(position);
            // A row whose GoodsBean has not come back from the detail request is skipped and only
            // logged, which leaves the recycled holder's old content in place.
            if (bean.getGoodsList() != null && bean.getGoodsList().getGoods() != null) {
                goodsBean = bean.getGoodsList().getGoods();
            } else {
                Log.d("goodsBean", position + "----");
                return;
            }
            // Only the first row of the whole list shows the top spacer.
            if (position == 0) {
                aq.id(holder.getView(R.id.vi_interval1)).visible();
            } else {
                aq.id(holder.getView(R.id.vi_interval1)).gone();
            }
            // Group types are NORMAL, SELL_OUT, SHOP and any other value, which gets the pink
            // promotion styling. End_of_abel comes from setShopEntity: 0 first, 1 middle, 2 last,
            // 3 sole row. Values 2 and 3 show vi_interval2 below the group's last row.
            if (DISPLAY_GROUP.equals(bean.getGroupType())) {
                aq.id(holder.getView(R.id.id_range_shop)).gone();
                aq.id(holder.getView(R.id.countnum)).background(R.drawable.shape_edit_text_radius2);
                aq.id(holder.getView(R.id.id_range_promotion)).gone();
                aq.id(holder.getView(R.id.id_sell_out)).gone();
                aq.id(holder.getView(R.id.tv_removed)).gone();
                aq.id(holder.getView(R.id.duanhuo)).gone();
                aq.id(holder.getView(R.id.linearLayout3)).visible();
                aq.id(holder.getView(R.id.changenum_rel)).visible();
                aq.id(holder.getView(R.id.linearLayout)).visible();
                if (bean.getEnd_of_abel() == 0) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white_5);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 1) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.white);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 2) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white_5);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                } else if (bean.getEnd_of_abel() == 3) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white_5);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                }
            } else if (DISPLAY_GROUP_SELL_OUT.equals(bean.getGroupType())) {
                // Removed goods hide the quantity and price areas and show the removed label; the
                // sell-out banner shows only on a group's first or sole row.
                aq.id(holder.getView(R.id.id_range_shop)).gone();
                aq.id(holder.getView(R.id.id_range_promotion)).gone();
                aq.id(holder.getView(R.id.tv_removed)).visible();
                aq.id(holder.getView(R.id.linearLayout3)).gone();
                aq.id(holder.getView(R.id.changenum_rel)).gone();
                aq.id(holder.getView(R.id.linearLayout)).gone();
                if (bean.getEnd_of_abel() == 0) {
                    aq.id(holder.getView(R.id.id_sell_out)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.ruigutext8);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 1) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.ruigutext8);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                    aq.id(holder.getView(R.id.id_sell_out)).gone();
                } else if (bean.getEnd_of_abel() == 2) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_gray_5);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                    aq.id(holder.getView(R.id.id_sell_out)).gone();
                } else if (bean.getEnd_of_abel() == 3) {
                    aq.id(holder.getView(R.id.id_sell_out)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_gray_5);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                }
            } else if (DISPLAY_GROUP_SHOP.equals(bean.getGroupType())) {
                // A shop group shows its shop header only on the first or sole row (0 or 3), so
                // each shop title appears once per group.
                aq.id(holder.getView(R.id.id_range_promotion)).gone();
                aq.id(holder.getView(R.id.countnum)).background(R.drawable.shape_edit_text_radius2);
                aq.id(holder.getView(R.id.id_sell_out)).gone();
                aq.id(holder.getView(R.id.tv_removed)).gone();
                aq.id(holder.getView(R.id.duanhuo)).gone();
                aq.id(holder.getView(R.id.linearLayout3)).visible();
                aq.id(holder.getView(R.id.changenum_rel)).visible();
                aq.id(holder.getView(R.id.linearLayout)).visible();
                if (bean.getEnd_of_abel() == 0) {
                    aq.id(holder.getView(R.id.id_range_shop)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.white);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 1) {
                    aq.id(holder.getView(R.id.id_range_shop)).gone();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.white);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 2) {
                    aq.id(holder.getView(R.id.id_range_shop)).gone();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white_8);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                } else if (bean.getEnd_of_abel() == 3) {
                    aq.id(holder.getView(R.id.id_range_shop)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white_5);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                }
            } else {
                // Every other group type is a promotion group, whose header shows only on its
                // first or sole row (0 or 3).
                aq.id(holder.getView(R.id.id_range_shop)).gone();
                aq.id(holder.getView(R.id.countnum)).background(R.drawable.shape_white_5);
                aq.id(holder.getView(R.id.id_sell_out)).gone();
                aq.id(holder.getView(R.id.tv_removed)).gone();
                aq.id(holder.getView(R.id.duanhuo)).gone();
                aq.id(holder.getView(R.id.linearLayout3)).visible();
                aq.id(holder.getView(R.id.changenum_rel)).visible();
                aq.id(holder.getView(R.id.linearLayout)).visible();
                if (bean.getEnd_of_abel() == 0) {
                    aq.id(holder.getView(R.id.id_range_promotion)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.pink2);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                } else if (bean.getEnd_of_abel() == 1) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.color.pink2);
                    aq.id(holder.getView(R.id.vi_interval2)).gone();
                    aq.id(holder.getView(R.id.id_range_promotion)).gone();
                } else if (bean.getEnd_of_abel() == 2) {
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white10);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                    aq.id(holder.getView(R.id.id_range_promotion)).gone();
                } else if (bean.getEnd_of_abel() == 3) {
                    aq.id(holder.getView(R.id.id_range_promotion)).visible();
                    aq.id(holder.getView(R.id.id_shoppingcart_relative)).background(R.drawable.shape_white10);
                    aq.id(holder.getView(R.id.vi_interval2)).visible();
                }
            }
            //*****************************商品头信息******************************//
            ShoppingListEntity.GoodsDataBean.GroupPromotionBean groupPromotionBean = bean.getGroupPromotion();

            // The group header text and tag image are filled for every row, even where the header
            // is hidden above, so groupPromotion must not be null.
            aq.id(holder.getView(R.id.id_range_words)).text(groupPromotionBean.getTipsWord());
            GlideUtil.updateImage(mContext, groupPromotionBean.getTipsTag(), holder.getView(R.id.id_iv04));
            // The extra button shows only when it has a non-empty target; its click is only
            // tracked.
            if (groupPromotionBean.getExtButton() != null && !TextUtils.isEmpty(groupPromotionBean.getExtButton().getTarget())) {
                aq.id(holder.getView(R.id.id_word)).visible().text(groupPromotionBean.getExtButton().getWord());
                aq.id(holder.getView(R.id.id_word)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackViewOnClick(view);
                    }
                });
            } else {
                aq.id(holder.getView(R.id.id_word)).gone();
            }
            //*****************************商品信息******************************//
            TextView iname = holder.getView(R.id.i_name);
            // Two leading spaces leave room for the header icon that loadFlagHeaderIcon places
            // into this same builder.
            SpannableStringBuilder ssb = new SpannableStringBuilder("  " + goodsBean.getName());
            iname.setText(ssb);
            TextView tv_delivery_time_tip_item_new_shoppingcart = holder.getView(R.id.tv_delivery_time_tip_item_new_shoppingcart);
            // The delivery-time tip shows only when it is non-empty, so older text from a recycled
            // holder is not left behind.
            if (goodsBean.getDeliveryTimeTips() != null && !TextUtils.isEmpty(goodsBean.getDeliveryTimeTips())) {
                tv_delivery_time_tip_item_new_shoppingcart.setVisibility(View.VISIBLE);
                tv_delivery_time_tip_item_new_shoppingcart.setText(goodsBean.getDeliveryTimeTips());
            } else {
                tv_delivery_time_tip_item_new_shoppingcart.setVisibility(View.GONE);
            }
            GlideUtil.loadFlagHeaderIcon(mContext, goodsBean.getFlagHeaderIcon(), iname, ssb);
            holder.setText(R.id.spec, goodsBean.getSpecification());    //规格
            holder.setText(R.id.unit_name, " " + bean.getGoodsList().getUnitName());    //单位
            holder.setText(R.id.countnum, bean.getGoodsList().getBuyNum() + "");    //数量
            TextView line_price = (TextView) holder.getView(R.id.line_price);
            try {
                // The strike-through original price shows only when it parses to a number above
                // zero; an unparsable value hides it through the catch, the same as zero or an
                // empty string.
                if (!TextUtils.isEmpty(bean.getGoodsList().getLinePrice()) && Double.parseDouble(bean.getGoodsList().getLinePrice()) > 0) {
                    line_price.setVisibility(View.VISIBLE);
                    line_price.setText("¥" + bean.getGoodsList().getLinePrice());
                    line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    line_price.getPaint().setAntiAlias(true);
                } else {
                    line_price.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                line_price.setVisibility(View.GONE);
                e.printStackTrace();
            }
            ImageOptions options = new ImageOptions();
            options.round = 20;
            GlideUtil.updateImage(mContext, goodsBean.getPicture(), holder.getView(R.id.i_picture));
            // Removed goods always say 已下架 and hide the stock labels; other rows show the server's
            // status and stock words only when these are non-empty.
            if (DISPLAY_GROUP_SELL_OUT.equals(bean.getGroupType())) {
                aq.id(holder.getView(R.id.duanhuo)).visible();
                aq.id(holder.getView(R.id.duanhuo)).text("已下架");
                aq.id(holder.getView(R.id.stock_status)).gone();
                aq.id(holder.getView(R.id.stock_word)).gone();
            } else {
                if (!TextUtils.isEmpty(bean.getGoodsList().getStatusWord())) {
                    aq.id(holder.getView(R.id.duanhuo)).visible().text(bean.getGoodsList().getStatusWord());
                } else {
                    aq.id(holder.getView(R.id.duanhuo)).gone();
                }
                if (!TextUtils.isEmpty(bean.getGoodsList().getStockWord())) {
                    aq.id(holder.getView(R.id.stock_word)).visible().text(bean.getGoodsList().getStockWord());
                } else {
                    aq.id(holder.getView(R.id.stock_word)).gone();
                }
            }
            // The presale label is hidden only for the exact status "0"; null or any other value
            // shows it.
            if ("0".equals(bean.getGoodsList().getPresellStatus())) {
                aq.id(holder.getView(R.id.tv_entity_type)).gone();
            } else {
                aq.id(holder.getView(R.id.tv_entity_type)).visible();
            }
            holder.setText(R.id.onlineprice, MyTool.get2double2(bean.getGoodsList().getOnlinePrice()));    //价格
            LinearLayout flag_icons_r_layout = (LinearLayout) holder.getView(R.id.flag_icons_r_layout);


            // Clearing first is needed because holders are recycled; without it every rebind would
            // append another set of badges.
            flag_icons_r_layout.removeAllViews();
            if (bean.getGoodsList().getGoods().getFlagIcons() != null && bean.getGoodsList().getGoods().getFlagIcons().size() > 0) {
                for (String viewurl : bean.getGoodsList().getGoods().getFlagIcons()) {
                    final ImageView view = new ImageView(mContext);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(mContext).load(viewurl).into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            int h = DensityUtil.dip2px(mContext, 14);
                            // Width keeps the image's aspect ratio at a fixed 14dp height. For
                            // example, a 60×20 image with h = 42 px gets width 60 × 42 / 20 = 126
                            // px. The view is added right away and sized only when the image
                            // arrives.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resource.getIntrinsicWidth() * h / resource.getIntrinsicHeight(), h);
                            lp.setMargins(0, 0, 5, 0);
                            view.setLayoutParams(lp);
                            view.setImageDrawable(resource);
                        }
                    });
                    flag_icons_r_layout.addView(view);
                }
            }
            // Each flag entry becomes an inflated badge; a numeric value above zero shows a gold
            // badge with that value as text, otherwise only the icon.
            if (bean.getGoodsList().getFlagInfoList() != null && bean.getGoodsList().getFlagInfoList().size() > 0) {
                ShoppingListEntity.GoodsDataBean.GoodsListBean.FlagInfoBean viewurl;
                for (int i = 0; i < bean.getGoodsList().getFlagInfoList().size(); i++) {
                    viewurl = bean.getGoodsList().getFlagInfoList().get(i);
                    @SuppressLint("InflateParams") View inflate = getLayoutInflater().inflate(R.layout.item_flag_icons, null);
                    RelativeLayout rl_gold = inflate.findViewById(R.id.rl_gold);
                    ImageView iv_gold = inflate.findViewById(R.id.iv_gold);
                    TextView tv_gold = inflate.findViewById(R.id.tv_gold);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Badges after the first get a 5 px left gap; the plain icons above use a 5 px
                    // right gap.
                    if (i != 0) layoutParams.setMargins(5, 0, 0, 0);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    inflate.setLayoutParams(layoutParams);
                    ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
                    // The value is parsed as a double, so it has to be numeric text.
                    if (Double.valueOf(viewurl.getValue()) > 0) {
                        iv_icon.setVisibility(View.GONE);
                        rl_gold.setVisibility(View.VISIBLE);
                        tv_gold.setText(viewurl.getValue());
                        // The icon is fetched as a Bitmap because NinePatchUtils builds the
                        // stretchable badge background from raw pixels.
                        Glide.with(mContext).asBitmap().load(viewurl.getIcon()).into(new SimpleTarget<Bitmap>() {
                                                                                          @Override
                                                                                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                                              //9图处理
                                                                                              NinePatchUtils.NinePatchDrawable(mContext, resource, iv_gold);
                                                                                          }
                                                                                      }
                        );
                    } else {
                        iv_icon.setVisibility(View.VISIBLE);
                        rl_gold.setVisibility(View.GONE);
                        GlideUtil.updateImage(mContext, viewurl.getIcon(), iv_icon);
                    }
                    flag_icons_r_layout.addView(inflate);
                }
            }

            // The spike area starts hidden and only a default seckill promotion shows it; the tag
            // records which position this holder now shows, and the timer callbacks check it
            // before writing to the views.
            aq.id(holder.getView(R.id.ll_spike)).gone();
            holder.getView(R.id.ll_spike).setTag(R.id.ll_spike, position);
            // Only promotions with isDefault == 1 are drawn; if several are, the last one wins
            // because each writes to the same views.
            if (bean.getGoodsList().getPromotionInfoList() != null && bean.getGoodsList().getPromotionInfoList().size() > 0) {
                aq.id(holder.getView(R.id.rl_cu)).visible();
                for (ShoppingListEntity.GoodsDataBean.GoodsListBean.PromotionInfoBean p : bean.getGoodsList().getPromotionInfoList()) {
                    if (p.getIsDefault() == 1) {
                        GlideUtil.updateImage(mContext, p.getHeadIcon(), aq.id(holder.getView(R.id.iv_cu)).getImageView());
                        // 秒杀
                        if ("SINGLE_SECKILL".equals(p.getType())) {
                            aq.id(holder.getView(R.id.ll_spike)).visible();
                            try {
                                // The server value is read as whole seconds left; a non-numeric
                                // value throws and is only printed.
                                long CountdownTime = Long.parseLong(p.getDistanceEndTime());
                                // The first bind stores the server's seconds, and later binds
                                // reuse the stored, already counted-down value, so scrolling back
                                // does not restart the countdown at the original time.
                                if (null == MapCountdownTime.get(position)) {
                                    MapCountdownTime.put(position, CountdownTime);
                                }
                                long CountdownTime1 = MapCountdownTime.get(position);
                                // 距离秒杀结束不超过359999秒且大于零秒时倒计时
                                if (CountdownTime1 <= 359999 && CountdownTime1 > 0) {
                                    // 359999 seconds is 99 h 59 min 59 s. Any timer already
                                    // running for this position is cancelled before a new one
                                    // starts, so one position never has two timers writing to its
                                    // views.
                                    CountDownTimer cdt = countDownMap.get(position);
                                    if (cdt != null) {
                                        cdt.cancel();
                                    }
                                    aq.id(holder.getView(R.id.ll_tiem)).visible();
                                    aq.id(holder.getView(R.id.tv_sk_end)).text("秒杀距结束").visible();
                                    // The remaining seconds become milliseconds, with a tick each
                                    // second. For example, a stored value of 90 runs 90000 ms, and
                                    // each tick writes the remaining seconds back to
                                    // MapCountdownTime.
                                    CountDownTimer countDownTimer = new CountDownTimer(CountdownTime1 * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Remaining time is saved before the holder check, so
                                            // the count keeps going while the row is off screen or
                                            // the holder shows another position.
                                            MapCountdownTime.put(position, millisUntilFinished / 1000);
                                            if (!Integer.valueOf(position).equals(holder.getView(R.id.ll_spike).getTag(R.id.ll_spike))) {
                                                return;
                                            }
                                            // formatLongToTimeStrThree returns the hours, minutes
                                            // and seconds joined with underscores, which are split
                                            // into the three countdown boxes.
                                            String time = DateUtil.formatLongToTimeStrThree(millisUntilFinished);
                                            String[] ts = time.split("_");
                                            aq.id(holder.getView(R.id.tv_sk_countdown_hour_detail)).text(ts[0]).visible();
                                            aq.id(holder.getView(R.id.tv_sk_countdown_min_detail)).text(ts[1]).visible();
                                            aq.id(holder.getView(R.id.tv_sk_countdown_sec_detail)).text(ts[2]).visible();
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the timer ends, the promotion is marked
                                            // disabled and both stored times drop to zero, so the
                                            // redraw goes to the ended branch and greys the
                                            // promotion text.
                                            p.setDisable(1);
                                            MapCountdownTime.put(position, 0L);
                                            if (Integer.valueOf(position).equals(holder.getView(R.id.ll_spike).getTag(R.id.ll_spike))) {
                                                aq.id(holder.getView(R.id.tv_sk_end)).text("秒杀已结束").visible();
                                                aq.id(holder.getView(R.id.ll_tiem)).gone();
                                            }
                                            p.setDistanceEndTime("0");
                                            //解决：Cannot call notifyItemChanged() while RecyclerView is computing a layout or scrolling
                                            if (mRecyclerView.isComputingLayout()) {
                                                // notifyItemChanged cannot run during a layout pass,
                                                // so it is retried 100 ms later in that case.
                                                mRecyclerView.postDelayed(() -> TbaseAdapter.notifyItemChanged(position), 100);
                                            } else {
                                                TbaseAdapter.notifyItemChanged(position);
                                            }
                                        }
                                    }.start();
                                    // Keeping the timer by position is what lets a rebind or
                                    // onDestroy cancel it.
                                    countDownMap.put(position, countDownTimer);
                                } else {
                                    // 超出倒计时范围或已结束
                                    if (Long.parseLong(p.getDistanceEndTime()) > 359999) {
                                        // This branch reads the server's original value, not the
                                        // stored one: a value above the limit hides the countdown
                                        // and the ended label, while zero or less shows the ended
                                        // label.
                                        aq.id(holder.getView(R.id.tv_sk_end)).gone();
                                        aq.id(holder.getView(R.id.ll_tiem)).gone();
                                    } else {
                                        aq.id(holder.getView(R.id.tv_sk_end)).text("秒杀已结束").visible();
                                        aq.id(holder.getView(R.id.ll_tiem)).gone();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A disabled promotion is drawn in grey, and an active one in the normal
                        // promotion color.
                        if (p.getDisable() == 1) {
                            aq.id(holder.getView(R.id.tv_cu)).textColor(ContextCompat.getColor(mContext, R.color.color99));
                        } else {
                            aq.id(holder.getView(R.id.tv_cu)).textColor(ContextCompat.getColor(mContext, R.color.ruigutext9));
                        }
                        aq.id(holder.getView(R.id.tv_cu)).text(p.getTitle());
                        // A restriction title, when present, goes in front of the promotion title,
                        // replacing the plain title set just before.
                        if (!TextUtils.isEmpty(p.getRestrictionTitle())) {
                            aq.id(holder.getView(R.id.tv_cu)).text(p.getRestrictionTitle() + p.getTitle());
                        }
                        if (p.getIsUpdate() == 1) {
                            aq.id(holder.getView(R.id.iv_update_cu)).visible();
                        } else {
                            aq.id(holder.getView(R.id.iv_update_cu)).gone();
                        }
                    }
                }
            } else {
                aq.id(holder.getView(R.id.rl_cu)).gone();
            }
            // Rebate promotions follow the same rule as the promotions above: only isDefault == 1
            // entries are drawn, and the last of them wins.
            if (bean.getGoodsList().getSharePromotionInfo() != null && bean.getGoodsList().getSharePromotionInfo().size() > 0) {
                aq.id(holder.getView(R.id.rl_fan)).visible();
                for (ShoppingListEntity.GoodsDataBean.GoodsListBean.SharePromotionInfoBean p : bean.getGoodsList().getSharePromotionInfo()) {
                    if (p.getIsDefault() == 1) {
                        GlideUtil.updateImage(mContext, p.getHeadIcon(), aq.id(holder.getView(R.id.iv_fan)).getImageView());
                        if (p.getDisable() == 1) {
                            aq.id(holder.getView(R.id.tv_fan)).textColor(ContextCompat.getColor(mContext, R.color.color99));
                        } else {
                            aq.id(holder.getView(R.id.tv_fan)).textColor(ContextCompat.getColor(mContext, R.color.ruigutext9));
                        }
                        aq.id(holder.getView(R.id.tv_fan)).text(p.getTitle());
                        if (p.getIsUpdate() == 1) {
                            aq.id(holder.getView(R.id.iv_update_fan)).visible();
                        } else {
                            aq.id(holder.getView(R.id.iv_update_fan)).gone();
                        }
                    }
                }
            } else {
                aq.id(holder.getView(R.id.rl_fan)).gone();
            }


            //***************************************************************************************//
            //*********************************商铺选择全选****************************************//

            if (DISPLAY_GROUP_SHOP.equals(bean.getGroupType())) {
                // 商铺全选处理
                if (shoppingListEntity.getSelectedAll() == 1 || bean.getGroupShop().getSelected() == 1) {
                    // The shop box is checked when the whole cart or this shop is selected; the
                    // goods box below also checks its own flag.
                    aq.id(holder.getView(R.id.choice_shop)).checked(true);
                } else {
                    aq.id(holder.getView(R.id.choice_shop)).checked(false);
                }
                // 有店铺时显示箭头
                if ("0".equals(bean.getGroupShop().getShopId()) || TextUtils.isEmpty(bean.getGroupShop().getShopId())) {
                    aq.id(holder.getView(R.id.tv_shop_name)).getTextView().setCompoundDrawables(null, null, null, null);
                } else {
                    // Shops with a real id, neither "0" nor empty, get a trailing arrow.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.button_next);
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        aq.id(holder.getView(R.id.tv_shop_name)).getTextView().setCompoundDrawables(null, null, drawable, null);
                    }
                }
                aq.id(holder.getView(R.id.tv_shop_name)).text(bean.getGroupShop().getTipsWord());
                aq.id(holder.getView(R.id.choice_shop)).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled when onClick runs, so its state gives 1 for
                        // select and -1 for deselect.
                        shopCheckAll(bean.getGroupShop().getShopId(), aq.id(holder.getView(R.id.choice_shop)).isChecked() ? 1 : -1);
                        ClickTracker.trackViewOnClick(v);
                    }
                });

            }
            final CheckBox checkBox = holder.getView(R.id.choice);
            // Any of the three flags checks the row, so selecting the whole cart or a shop checks
            // every row in it before the per-goods flags are updated.
            if (shoppingListEntity.getSelectedAll() == 1 || bean.getGroupShop().getSelected() == 1 || bean.getGoodsList().getSelected() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group type is read from list at click time, not from the bean captured
                    // at bind time.
                    if (!DISPLAY_GROUP_SELL_OUT.equals(list.get(position).getGroupType())) {
                        if (checkBox.isChecked()) {
                            bean.getGoodsList().setSelected(1);
                            checkChild(bean.getGoodsList().getGoodsId(), 1);
                        } else {
                            bean.getGoodsList().setSelected(0);
                            checkChild(bean.getGoodsList().getGoodsId(), -1);
                        }
                    } else {
                        // Removed goods can be selected only in edit mode; otherwise the tap is
                        // undone at once and nothing is sent.
                        if (isEdit) {
                            if (checkBox.isChecked()) {
                                bean.getGoodsList().setSelected(1);
                                checkChild(bean.getGoodsList().getGoodsId(), 1);
                            } else {
                                bean.getGoodsList().setSelected(0);
                                checkChild(bean.getGoodsList().getGoodsId(), -1);
                            }
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                    ClickTracker.trackViewOnClick(v);
                }
            });
        }
    }

    //勾选
    private void checkChild(String goods_id, int type) {
        // A type of 1 selects and -1 deselects; selection requests use storeUserId, not the
        // storeId used for loading.
        shoppingCartPresenter.checkOneGoods(user, storeUserId, goods_id, type);
    }

    /**
     * The checkbox has already toggled when this runs, so its checked state is the new choice: 1
     * selects every item and -1 clears all.
     */
    private void doCheckAll() {
        if (aq.id(R.id.allchoice).isChecked()) {
            shoppingCartPresenter.checkAllGoods(user, storeUserId, 1);
        } else {
            shoppingCartPresenter.checkAllGoods(user, storeUserId, -1);
        }
    }


    // 商铺全选
    public void shopCheckAll(String shopId, int type) {
        // Same 1 / -1 convention as checkChild, applied to one shop's goods.
        shoppingCartPresenter.checkShopGoods(user, storeUserId, shopId, type);
    }

    /**
     * Remaining seckill seconds kept by adapter position; a stored value is reused until a timer
     * tick or onFinish replaces it.
     */
    private Map<Integer, Long> MapCountdownTime = new HashMap<>();
    /**
     * Running seckill timers kept by adapter position, so a rebind or onDestroy can cancel them.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Switches to the empty-cart layout with one blank placeholder row, which initAdapter skips
     * because shopcartlistisnull is set first.
     */
    private void getShopCartNull() {
        shopcartlistisnull = true;
        aq.id(R.id.go).gone();
        list.clear();
        ShoppingEntity shop = new ShoppingEntity();
        list.add(shop);
        TbaseAdapter.setmLayoutId(R.layout.item_shoppingcartisnull);
        mRecyclerView.setRefreshing(false);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Setting the adapter again makes the new item layout apply to every row, not only rows
        // bound later.
        mRecyclerView.setAdapter(TbaseAdapter);
        TbaseAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the grouped summary into one ShoppingEntity per goods entry, copying the group's shop,
     * promotion and type onto each. It also records each row's place in its group for the styling
     * in initAdapter: a group of three gives 0, 1, 2, and a group of one gives 3.
     */
    private void setShopEntity() {
        ShoppingListEntity shoppingListEntity = this.shoppingListEntity;
        ShoppingEntity shoppingEntityChild;
        // Clearing first lets a new summary replace the rows instead of adding to them.
        shoppingEntityList.clear();
        for (ShoppingListEntity.GoodsDataBean goodsDataBean : shoppingListEntity.getGoodsData()) {
            for (int i = 0; i < goodsDataBean.getGoodsList().size(); i++) {
                shoppingEntityChild = new ShoppingEntity();
                shoppingEntityChild.setInterval(true);
                shoppingEntityChild.setGroupShop(goodsDataBean.getGroupShop());
                shoppingEntityChild.setGroupPromotion(goodsDataBean.getGroupPromotion());
                shoppingEntityChild.setGroupType(goodsDataBean.getGroupType());
                shoppingEntityChild.setGoodsList(goodsDataBean.getGoodsList().get(i));
                if (goodsDataBean.getGoodsList().size() <= 1) {
                    shoppingEntityChild.setEnd_of_abel(3);
                } else {
                    if (i == 0) {
                        shoppingEntityChild.setEnd_of_abel(0);
                    } else if (i == goodsDataBean.getGoodsList().size() - 1) {
                        shoppingEntityChild.setEnd_of_abel(2);
                    } else {
                        shoppingEntityChild.setEnd_of_abel(1);
                    }
                }
                goodsDataBean.getGoodsList().get(i).getStockStatus();
                shoppingEntityList.add(shoppingEntityChild);
            }
        }
    }

    /**
     * Builds the comma-separated goods ids for the current page's ten-row window. For example,
     * with 13 rows, page 2 covers indexes 10 to 19, collects 10, 11 and 12, then sets
     * isMaxPageSize at index 13 and gives "id10,id11,id12".
     */
    private String getPageId() {
        String goods_ids = "";
        for (int i = (page - 1) * 10; i < page * 10; i++) {
            if (i > shoppingEntityList.size() - 1) {
                isMaxPageSize = true;
                break;
            }
            goods_ids += shoppingEntityList.get(i).getGoodsList().getGoodsId() + ",";
        }

        // Removes the trailing comma; an empty window returns an empty string.
        if (goods_ids.length() > 0) {
            return goods_ids.substring(0, goods_ids.length() - 1);
        } else {
            return "";
        }

    }


    /**
     * Receives the cart summary: it updates the total and the all-select box, stores the summary,
     * and either shows the empty layout or flattens the rows and starts paging from page 1.
     */
    @Override
    public void getShoppingCartMinList(ShoppingListEntity entity) {
        // getTotalGoods is read before the empty check, so the summary must carry totals even when
        // the cart is empty.
        aq.id(R.id.countprice).text(entity.getTotalGoods().getTotalMoney());
        aq.id(R.id.allchoice).getCheckBox().setChecked(entity.getSelectedAll() == 1);
        // Stored before branching because initAdapter and getSelectShoppingCart read this object's
        // selectedAll flag.
        this.shoppingListEntity = entity;
        if (entity.getGoodsData() == null || entity.getGoodsData().size() < 1) {
            getShopCartNull();
        } else {
            shopcartlistisnull = false;
            setShopEntity();
            aq.id(R.id.id_shopcart_rl).visible();
            aq.id(R.id.go).gone();
            TbaseAdapter.setmLayoutId(R.layout.item_new_shoppingcart);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            mRecyclerView.setAdapter(TbaseAdapter);
            // Reset to 1 so RunAction clears list and requests the first ten ids.
            page = 1;
            RunAction(page);
        }
    }

    /**
     * Receives a selection result: it refreshes the total and the all-select flag, then copies
     * each returned goods entry's group data and selected flag onto the row with the same goods
     * id. The rows shown come from the same objects, so a full redraw shows the change.
     */
    @Override
    public void getSelectShoppingCart(ShoppingListEntity entity) {
        aq.id(R.id.countprice).text(entity.getTotalGoods().getTotalMoney());
        aq.id(R.id.allchoice).getCheckBox().setChecked(entity.getSelectedAll() == 1);
        // initAdapter reads selectedAll from the stored summary, so it has to follow the new state
        // or rows would stay checked.
        shoppingListEntity.setSelectedAll(entity.getSelectedAll());
        if (entity.getGoodsData() != null && entity.getGoodsData().size() > 0) {
            for (ShoppingListEntity.GoodsDataBean goodsDataBean : entity.getGoodsData()) {
                for (ShoppingListEntity.GoodsDataBean.GoodsListBean dataBean : goodsDataBean.getGoodsList()) {
                    // Goods ids are matched with equals, so each row's goods id must not be null;
                    // the search stops at the first match.
                    for (ShoppingEntity shoppingEntity : shoppingEntityList) {
                        if (shoppingEntity.getGoodsList().getGoodsId().equals(dataBean.getGoodsId())) {
                            shoppingEntity.setGroupShop(goodsDataBean.getGroupShop());
                            shoppingEntity.setGroupPromotion(goodsDataBean.getGroupPromotion());
                            shoppingEntity.setGroupType(goodsDataBean.getGroupType());
                            shoppingEntity.getGoodsList().setSelected(dataBean.getSelected());
                            break;
                        }
                    }
                }
            }
        }
        mRecyclerView.setRefreshing(false);
        TbaseAdapter.setList(list);
        TbaseAdapter.notifyDataSetChanged();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void getShoppingCartListIsNull() {
        getShopCartNull();
    }


    /**
     * Receives one page of goods details: it attaches each GoodsBean to the row with the same
     * goods id, then adds that page's ten-row slice, or the rest of the rows on the last page, to
     * the shown list.
     */
    @Override
    public void getShoppingCartGoodList(ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean> data) {
        // With no details the rows are still added, and initAdapter then skips each one because
        // its goods are null.
        if (data != null && data.size() > 0) {
            for (ShoppingEntity shoppingEntity : shoppingEntityList) {
                for (ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean goodsBean : data) {
                    if (shoppingEntity.getGoodsList().getGoodsId().equals(goodsBean.getGoodsId())) {
                        shoppingEntity.getGoodsList().setGoods(goodsBean);
                        break;
                    }
                }
            }
        }

        // Restores the goods layout in case the empty layout was set earlier.
        TbaseAdapter.setmLayoutId(R.layout.item_new_shoppingcart);
        try {
            if (isMaxPageSize) {
                // On the last page the slice ends at the row count. For example, with 13 rows and
                // page 2 it adds indexes 10 to 12.
                list.addAll(shoppingEntityList.subList((page - 1) * 10, shoppingEntityList.size()));
            } else {
                // A full page adds exactly ten rows, ending before index page × 10.
                list.addAll(shoppingEntityList.subList((page - 1) * 10, page * 10));
            }
        } catch (Exception e) {
            // A slice that fails is only printed, and the list keeps the rows it already had.
            e.printStackTrace();
        }
        // The same list object is passed back to the adapter before notifying, so the new rows are
        // drawn together with the ones already shown.
        mRecyclerView.setRefreshing(false);
        TbaseAdapter.setList(list);
        TbaseAdapter.notifyDataSetChanged();
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }
}
