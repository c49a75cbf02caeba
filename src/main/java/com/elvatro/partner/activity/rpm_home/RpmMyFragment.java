/*
 * Builds the "my" tab of the manager home screen. It shows the stored user's name and phone, wires
 * buttons for logout, account switching and picking a sales area, and fills a function grid from a
 * menu config the server sends. onResume asks ControlPresenter for that config;
 * getControlItemSuccess2 hides every section, then shows only those whose permission key is
 * present, and builds the grid through initFunction. For the sales area, a BottomDialog is built
 * once, and location results from GetLocationPresenter are posted to its Handler. Account
 * switching goes getChildAccountList, then a picker dialog, then switchAccount, then
 * getAccountUserInfo, which saves the new user and restarts ManageHomeActivity.
 */
package com.elvatro.partner.activity.rpm_home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.adapter.CommonAdapter;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.YunSchoolActivity;
import com.elvatro.partner.activity.agreement.AgreementListActivity;
import com.elvatro.partner.activity.location.GetLocationPresenter;
import com.elvatro.partner.activity.location.GetLocationView;
import com.elvatro.partner.activity.order.SpecialOrderListActivity;
import com.elvatro.partner.activity.qrcode.SetSalerAreaPresenter;
import com.elvatro.partner.activity.ruleprice.SaleRulePriceListActivity;
import com.elvatro.partner.activity.selfMention.SelfMentionListActivity;
import com.elvatro.partner.activity.storealter.StoreAlterAuditActivity;
import com.elvatro.partner.activity.storealter.StoreAlterListActivity;
import com.elvatro.partner.activity.storeapply.StoreApplyListActivity;
import com.elvatro.partner.activity.storeapply.StoreApplyListMActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.base.BaseMvpFragment;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.RpAccountInfo;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserStarModel;
import com.elvatro.partner.model.WheelData;
import com.elvatro.partner.model.YunSchoolInfo;
import com.elvatro.partner.mvp.contract.ControlView;
import com.elvatro.partner.mvp.contract.RpmMyView;
import com.elvatro.partner.mvp.presenter.ControlPresenter;
import com.elvatro.partner.mvp.presenter.RpmMyPresenter;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.extend.StringKt;
import com.elvatro.partner.utils.view.RecycleViewDivider;
import com.smarttop.library.bean.WheelCode;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {RpmMyPresenter.class, ControlPresenter.class, SetSalerAreaPresenter.class, GetLocationPresenter.class})
public class RpmMyFragment extends BaseMvpFragment<BasePresenter> implements AddressSelector.OnDialogCloseListener, ControlView, GetLocationView, RpmMyView {
    @PresenterVariable
    private RpmMyPresenter mPresenter;
    @PresenterVariable
    private ControlPresenter mControlPresenter;
    @PresenterVariable
    private SetSalerAreaPresenter mSetSalerAreaPresenter;
    @PresenterVariable
    private GetLocationPresenter mGetLocationPresenter;
    // Holds the most recent menu config from getControlItemSuccess2; initFunction reads it, so it
    // must be filled before that call.
    private ArrayList<ControlItemVO2> childList = new ArrayList<>();
    // Created on the first tap of select_location and reused on later taps, so its listeners are
    // attached only once.
    private BottomDialog dialog;
    // The codes start as "" but the names start as null, so complete() saves null names if no area
    // has been picked yet.
    private String region_code = "", province_code = "", city_code = "", region_name, province_name, city_name, town_code = "", town_name;
    // Set only when the address dialog is first built; the GetLocation* callbacks post their
    // results to it.
    private Handler handler;
    // Copied from the hosting ManageHomeActivity by updateMainRole just before the store-modify
    // screen opens.
    private String mainRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rpm_my_fragment;
    }

    @Override
    protected void init() {
        // The user field is not declared here, so it comes from the base fragment. Later presenter
        // calls pass this stored "User" object along.
        user = (User) MyTool.read(mActivity, "User");
        aqf.id(R.id.managerName).text(user.getNickname());
        aqf.id(R.id.managerGroup).text(user.getMobile());
        // Sets the version label text and forwards taps on it to MyTool.QrBtnClick.
        aqf.id(R.id.qrBtn).text("当前版本号V2.3.0").clicked(v -> {
            MyTool.QrBtnClick(mActivity);
            ClickTracker.trackViewOnClick(v);
        });
        TextView switchSaler = mActivity.findViewById(R.id.switchSaler);
        // The switch-back button is shown only when the stored user has a non-empty origin user
        // id; otherwise it keeps its layout visibility and gets no listener.
        if (!TextUtils.isEmpty(user.getOriginUserId())) {
            switchSaler.setVisibility(View.VISIBLE);
            switchSaler.setOnClickListener((v) -> {
                // Re-reads the stored user before the activity restores the identity, so the field
                // matches storage at tap time.
                user = (User) MyTool.read(mActivity, "User");
                ((ManageHomeActivity)mActivity).getIdentityReduction();
                ClickTracker.trackViewOnClick(v);
            });
        }

        aqf.id(R.id.loginOut).clicked(v -> {
            ((ManageHomeActivity) mActivity).getIdentityLogout();
            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.selfMentionLayout).clicked(v -> {
            Intent intent = new Intent(requireContext(), SelfMentionListActivity.class);
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
        // Two taps within one second clear the stored login and return to the login screen
        aqf.id(R.id.exitNoClearData).clicked(new View.OnClickListener() {
            // Time of the first pending tap; 0 means no tap is pending. Example: taps at 5000 ms
            // and 5800 ms differ by 800, which is at most 1000, so the data is cleared. A second
            // tap at 6200 ms differs by 1200 and instead becomes the new first tap.
            long clickTime = 0;
            @Override
            public void onClick(View v) {
                if (clickTime != 0 && (System.currentTimeMillis() - clickTime) <= 1000) {
                    // Resetting means a third quick tap starts a new pair instead of firing again.
                    clickTime = 0;
                    // Saving null under each key wipes the stored user, main role and visit status
                    // before the login screen opens.
                    MyTool.save(null, requireContext(), "User");
                    MyTool.save(null, requireContext(), "MainRole");
                    MyTool.save(null, requireContext(), "VisitAccompanyStatus");
                    startActivity(new Intent(requireContext(), LoginActivity.class));
                } else {
                    clickTime = System.currentTimeMillis();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
        aqf.id(R.id.switchAccount).clicked(v -> {
            mPresenter.getChildAccountList();
            ClickTracker.trackViewOnClick(v);
        });
        // Only the first tap builds and configures the dialog; later taps just show it again with
        // its earlier state.
        aqf.id(R.id.select_location).clicked(v -> {
            if (dialog != null) {
                dialog.show();
            } else {
                dialog = new BottomDialog(mActivity);
                handler = dialog.getHandler();
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(WheelCode province, WheelCode region, WheelCode city, WheelCode town) {
                        StringBuilder addressText = new StringBuilder();
                        // Each level that comes back null turns into "" for both code and name, so
                        // a pick that stops early (for example, with no town) still gives usable
                        // strings.
                        province_code = province == null ? "" : province.getCode();
                        province_name = province == null ? "" : province.getName();
                        region_code = region == null ? "" : region.getCode();
                        region_name = region == null ? "" : region.getName();
                        city_code = city == null ? "" : city.getCode();
                        city_name = city == null ? "" : city.getName();
                        town_code = town == null ? "" : town.getCode();
                        town_name = town == null ? "" : town.getName();
                        // The names are joined with no separator. Example: province "A" and region
                        // "B" with null city and town gives the label "AB".
                        addressText.append(province == null ? "" : province.getName());
                        addressText.append(region == null ? "" : region.getName());
                        addressText.append(city == null ? "" : city.getName());
                        addressText.append(town == null ? "" : town.getName());
                        aq.id(R.id.select_location).textColorId(R.color.ruigutext2).text(addressText.toString());
                        // All four codes are sent even when some are "", and the dialog closes
                        // after the request is started.
                        mSetSalerAreaPresenter.SetSalerArea(province_code, region_code, city_code, town_code);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Inside the lambda, this is still the fragment, which implements
                // OnDialogCloseListener, so closing the dialog calls dialogclose below.
                dialog.setDialogDismisListener(this);
                dialog.setTextSize(14);
                dialog.setIndicatorBackgroundColor(android.R.color.holo_blue_light);
                dialog.setTextSelectedColor(R.color.ruigutext1);
                dialog.setTextUnSelectedColor(R.color.ruigutext3);
                // The position callback is required by the dialog but does nothing here.
                dialog.setSelectorAreaPositionListener(new AddressSelector.onSelectorAreaPositionListener() {
                    @Override
                    public void selectorAreaPosition(int province, int city, int county, int town) {

                    }
                });
                dialog.show();
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Asks for the user's star level once per init; the result comes back in getUserStar.
        mPresenter.getUserStar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the menu on every resume, so permission changes appear when the user returns to
        // the tab.
        mControlPresenter.getItem2("rp_app_v2", "mine-v2");
    }

    // This fragment builds its UI from the second menu format only, so this callback does nothing.
    @Override
    public void getControlItemSuccess(ArrayList<ControlItemVO> data) {


    }

    @Override
    public void getControlItemSuccess2(ArrayList<ControlItemVO2> data) {
        if (data != null) {
            // Clearing and hiding everything first means a repeated response never leaves sections
            // from an earlier config visible.
            childList.clear();
            aqf.id(R.id.userInfoLayout).gone();
            aqf.id(R.id.functionLayout).gone();
            aqf.id(R.id.selfMentionLayout).gone();
            aqf.id(R.id.loginShopLayout).gone();
            aqf.id(R.id.updateLayout).gone();
            aqf.id(R.id.loginOut).gone();
            aqf.id(R.id.switchAccount).gone();
            // The shared container is shown again by any of the four lower entries: self-mention,
            // login shop, update or switch account.
            aqf.id(R.id.linear).gone();
            childList.addAll(data);
            for (ControlItemVO2 model : data) {
                // Keys not listed below are skipped, so unknown menu entries have no effect on the
                // layout.
                switch (model.getMenuPermission()) {
                    case "account-info-v2": {
                        aqf.id(R.id.userInfoLayout).visible();
                        break;
                    }
                    case "mine-function-v2": {
                        aqf.id(R.id.functionLayout).visible();
                        // childList was filled just before this loop, which initFunction depends
                        // on.
                        initFunction();
                        break;
                    }
                    case "self-mention-v2": {
                        aqf.id(R.id.linear).visible();
                        aqf.id(R.id.selfMentionLayout).visible();
                        break;
                    }
                    case "login-shop-v2": {
                        aqf.id(R.id.linear).visible();
                        aqf.id(R.id.loginShopLayout).visible();
                        break;
                    }
                    case "download-update-v2": {
                        aqf.id(R.id.linear).visible();
                        aqf.id(R.id.updateLayout).visible();
                        break;
                    }
                    case "switch-account-v2": {
                        aqf.id(R.id.linear).visible();
                        aqf.id(R.id.switchAccount).visible();
                        break;
                    }
                    case "login-out-v2": {
                        aqf.id(R.id.loginOut).visible();
                        break;
                    }
                }
            }

        } else {
            toast("获取功能面板失败，请重登后重试");
        }
    }


    /**
     * 功能菜单
     */
    private void initFunction() {
        // Every top-level item with a non-empty child list builds an adapter for the same
        // RecyclerView, so when several items have children, the last one is what stays on screen.
        for (ControlItemVO2 model : childList) {
            if (model.getChildren() != null && !model.getChildren().isEmpty()) {
                RecyclerView recyclerView = findViewById(R.id.actionRecyclerview);
                List<ControlItemVO2.Children> list = model.getChildren();
                CommonAdapter<ControlItemVO2.Children> adapter = new CommonAdapter<ControlItemVO2.Children>(mActivity, R.layout.control_item, list) {
                    @Override
                    public void convert(BaseViewHolder holder, int position) {
                        // The child is read from the list captured when the adapter was built, not
                        // from the holder.
                        ControlItemVO2.Children child = list.get(position);
                        aq.id(holder.getView(R.id.text)).text(child.getMenuName());
                        // A child whose key matches none of these cases shows only its name, with
                        // no icon and no click action.
                        switch (child.getMenuPermission()) {
                            case "audit-store-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_store_check);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, StoreApplyListMActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            // The role is read at tap time, so a role the activity changed after
                            // the grid was built is still passed on.
                            case "store-modify-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_store_edit);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    updateMainRole();
                                    Intent intent = new Intent(mActivity, StoreAlterListActivity.class);
                                    intent.putExtra("mainRole", mainRole);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "store-modify-audit-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_store_edit);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, StoreAlterAuditActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "store-submit-record-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_submit_record);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, StoreApplyListActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "qp-agreement-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_agreement);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, AgreementListActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "qp-yxt-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_yun_class);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    // Unlike the other entries, this one opens no screen itself.
                                    // It asks the presenter for login info for the current user,
                                    // and the success callbacks below open the page.
                                    mPresenter.getYXTLoginInfo(user);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "qp-xxy-v1":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_beisen);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    mPresenter.getBeiSenLoginInfo(user);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "special-apply-audit":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_special_order_check);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, SpecialOrderListActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "rule-goods-check-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_rule);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, SaleRulePriceListActivity.class);
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                        }
                    }
                };
                // The span count equals the number of children, so they all sit in one row.
                // Example: 4 children give 4 columns, each a quarter of the width.
                RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(requireContext(), model.getChildren().size());
                recyclerView.setLayoutManager(layoutManager1);
                recyclerView.setAdapter(adapter);
                // Forces a full rebind after the adapter is attached.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getYunSchoolInfoSuccess(YunSchoolInfo data) {
        // Opens YunSchoolActivity with the URL from the response and a fixed title;
        // getBeiSenInfoSuccess does the same with a different title.
        Intent intent = new Intent(mActivity, YunSchoolActivity.class);
        intent.putExtra("Url", data.getUrl()).putExtra("title", "云学堂");
        startActivity(intent);
    }

    @Override
    public void getBeiSenInfoSuccess(YunSchoolInfo data) {
        Intent intent = new Intent(mActivity, YunSchoolActivity.class);
        intent.putExtra("Url", data.getUrl()).putExtra("title", "北森学堂");
        startActivity(intent);
    }

    @Override
    public void getUserStar(UserStarModel data) {
        // The level passes through StringKt.defaultJava with an empty-string default before
        // matching. Levels "0" to "5" each show a matching star image, and any other value hides
        // the view.
        switch (StringKt.defaultJava(data.getStatusLevel(),"")) {
            case "0":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_zero_star);
                break;
            case "1":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_one_star);
                break;
            case "2":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_two_star);
                break;
            case "3":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_three_star);
                break;
            case "4":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_four_star);
                break;
            case "5":
                aq.id(R.id.ivStar).visible().gimage(R.mipmap.ic_five_star);
                break;
            default:
                aq.id(R.id.ivStar).gone();
                break;
        }
        // The listener is attached even when the star is hidden. The whole model goes out as an
        // extra, which Intent.putExtra accepts only for Serializable or Parcelable values.
        aq.id(R.id.ivStar).clicked(v -> {
            startActivity(new Intent(mActivity, UserStarActivity.class).putExtra("userStar", data));
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void getAccountListSuccess(ArrayList<RpAccountInfo> data) {
        // A null or empty list shows a toast instead of the picker dialog.
        if (data != null && data.size() > 0) {
            View dialog = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_data_recycler_view, null);
            final AlertDialog alert = new AlertDialog.Builder(requireContext()).setView(dialog).create();
            AQuery daq = new AQuery(dialog);
            daq.id(R.id.title).text("请选择要切换的账号");
            // The confirm button is hidden because tapping a row is itself the selection.
            daq.id(R.id.confirm).gone();
            RecyclerView dialogRecyclerView = (RecyclerView) daq.id(R.id.dialogRecyclerView).getView();
            CommonAdapter adapter = new CommonAdapter<RpAccountInfo>(requireContext(), R.layout.double_textview_item, data) {
                @Override
                public void convert(BaseViewHolder holder, int i) {
                    // Each row shows the account name on the first line and its position on the
                    // second.
                    daq.id(holder.getView(R.id.textView1)).text(data.get(i).getAccountName());
                    daq.id(holder.getView(R.id.textView2)).text(data.get(i).getPosition());
                    holder.itemView.setOnClickListener(view -> {
                        // Switching uses the tapped account's user id and closes the dialog
                        // straight away; the new user arrives in getAccountUserInfo.
                        mPresenter.switchAccount(data.get(i).getUserId());
                        alert.dismiss();
                        ClickTracker.trackViewOnClick(view);
                    });
                }
            };
            dialogRecyclerView.setAdapter(adapter);
            dialogRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            // Adds a divider between rows in the vertical list.
            dialogRecyclerView.addItemDecoration(new RecycleViewDivider(requireContext(), LinearLayoutManager.HORIZONTAL));
            dialogRecyclerView.getAdapter().notifyDataSetChanged();
            alert.show();
        } else {
            toast("未查询到子账号信息");
        }
    }

    @Override
    public void getAccountUserInfo(User data) {
        // Saves the switched-to user first, so the new ManageHomeActivity reads it. Finishing the
        // current activity keeps Back from returning to the old account's screens.
        MyTool.save(data, requireContext(), "User");
        Intent intent = new Intent(requireContext(), ManageHomeActivity.class);
        startActivity(intent);
        requireActivity().finish();
    }

    @Override
    public void complete() {
        // After the base step, saves the province, region and city codes and names under
        // "SaleAreaData". The town is picked and sent, but it is not stored here.
        super.complete();
        WheelData wheelData = new WheelData();
        wheelData.setCityLocationCode(city_code);
        wheelData.setCityLocationName(city_name);
        wheelData.setProvienceCode(province_code);
        wheelData.setProvienceName(province_name);
        wheelData.setRegionCode(region_code);
        wheelData.setRegionName(region_name);
        MyTool.save(wheelData, getContext(), "SaleAreaData");
    }

    @Override
    public void dialogclose() {
        // Close callback registered on the address dialog; it hides the dialog if one was built.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getProvinceList() {
        // Level "1" with parent "0" asks for provinces; the next three methods ask for levels "2"
        // to "4" under the given parent id.
        mGetLocationPresenter.GetLocation(user, "1", "0");
    }

    @Override
    public void getRegionList(String provinceId) {
        mGetLocationPresenter.GetLocation(user, "2", provinceId);
    }

    @Override
    public void getCityList(String regionId) {
        mGetLocationPresenter.GetLocation(user, "3", regionId);
    }

    @Override
    public void getTownList(String cityId) {
        mGetLocationPresenter.GetLocation(user, "4", cityId);
    }

    @Override
    public void GetLocationProvince(List<WheelCode> data) {
        // Message codes 0 to 3 stand for province, region, city and town results, posted to the
        // dialog's own Handler so it can fill that level.
        handler.sendMessage(Message.obtain(handler, 0, data));
    }

    @Override
    public void GetLocationRegion(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 1, data));
    }

    @Override
    public void GetLocationCity(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 2, data));
    }

    @Override
    public void GetLocationTown(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 3, data));
    }

    private void updateMainRole(){
        // getActivity returns null once the fragment is detached; in that case mainRole keeps its
        // previous value.
        ManageHomeActivity act = (ManageHomeActivity) getActivity();
        if(act != null){
            mainRole = act.mainRole;
        }
    }



}
