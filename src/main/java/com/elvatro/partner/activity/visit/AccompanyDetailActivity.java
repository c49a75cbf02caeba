/*
 * Drives an accompany-visit summary screen that can edit an accompany or only show one. In edit
 * mode it loads star-rating questions. When a visitId is passed, it opens a start dialog that
 * waits for a location fix before starting the accompany. On end, it checks the yes/no choices and
 * required ratings, gets a fix, and requests sign-in info. That info fills an end dialog where a
 * camera photo is uploaded and the summary is submitted. Location and upload results arrive
 * through one shared Handler, and isStartVisit decides whether a fix updates the start dialog or
 * triggers the end sign-in request.
 */
package com.elvatro.partner.activity.visit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.util.GlideUtil;
import com.baidu.mapapi.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.MyLocation;
import com.elvatro.partner.model.QueryAccompanySummaryDetailVO;
import com.elvatro.partner.model.ScoreData;
import com.elvatro.partner.model.SignInMsg;
import com.elvatro.partner.model.VisitAccompanyFeedBackConstantVo;
import com.elvatro.partner.utils.CommonUtils;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.DensityUtil;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.PermissionsUtils;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.ToastUtils;
import com.elvatro.partner.utils.view.starView.RatingStarView;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {AccompanyDetailPresenter.class, UploadPicPresenter.class})
public class AccompanyDetailActivity extends BaseMvpActivity implements AccompanyDetailView {

    @PresenterVariable
    private AccompanyDetailPresenter mPresenter;

    @PresenterVariable
    private UploadPicPresenter mUploadPicPresenter;

    // Latest fix delivered by the handler; the start dialog's confirm button refuses to proceed
    // while it is null or lacks an address or latitude.
    private MyLocation loc;
    // Read by endCheck for the submitted coordinates; set either from the cached SHOPSetting
    // coordinates or from a successful fix.
    private LatLng userLocation;
    // Starts empty, and endCheck refuses to submit until an upload success message stores the
    // returned URL here.
    private String visitId, accompanyId, imageUrl = "";
    private View startDialog, endDialog;
    private AlertDialog startAlert, endAlert;
    // isStartVisit stays true until the end button passes validation and routes the next location
    // fix. isEdit comes from the intent and defaults to true.
    private boolean isStartVisit = true, isEdit = true;
    // Prefilled from intent extras in init, then replaced whole by getAccompanyDetail.
    private QueryAccompanySummaryDetailVO detail = new QueryAccompanySummaryDetailVO();

    private RecyclerView starRecyclerView;
    // The adapter is built around this list, so it is cleared and refilled in place rather than
    // reassigned.
    private ArrayList<VisitAccompanyFeedBackConstantVo> starModels = new ArrayList<>();
    // Rebuilt on each end tap with one entry per question, the score sent as a string.
    private ArrayList<ScoreData> starList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_accompany_detail;
    }

    @Override
    public void init() {
        initMenu("陪访小结", "");
        detail.setSalesVisitUsername(getIntent().getStringExtra("saleUserName"));
        detail.setStoreId(getIntent().getStringExtra("storeId"));
        detail.setStoreName(getIntent().getStringExtra("storeName"));
        aq.id(R.id.storeName).text(detail.getStoreName());
        aq.id(R.id.saleUserName).text(detail.getSalesVisitUsername());

        visitId = getIntent().getStringExtra("visitId");
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        accompanyId = getIntent().getStringExtra("accompanyId");

        initStarRecyclerView();

        // Edit mode hides the end sign-in info and shows the end button and ratings; read-only
        // mode does the reverse and relies on initData to fill the ratings.
        if (isEdit) {
            aq.id(R.id.endInfoLayout).gone();
            aq.id(R.id.endAccompany).visible();
            aq.id(R.id.shadowView).gone();
            mPresenter.getQuestionStarInfo();
        } else {
            aq.id(R.id.endInfoLayout).visible();
            aq.id(R.id.endAccompany).gone();
            aq.id(R.id.shadowView).visible();
        }

        // A visitId means a new accompany is being started from a visit. Otherwise an existing one
        // is loaded by accompanyId.
        if (!TextUtils.isEmpty(visitId)) {
            startDialog();
            getLocation();
            aq.id(R.id.storeName).text(getIntent().getStringExtra("storeName"));
        } else {
            mPresenter.getAccompanyDetail(accompanyId);
        }

        aq.id(R.id.image).clicked(v -> {
            Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
            intent.putExtra("path", detail.getSignInEndImage());
            startActivity(intent);
            overridePendingTransition(R.anim.my_zoom_in, 0);
        });

        aq.id(R.id.endAccompany).clicked(v -> {
            // Each of the three yes/no radio pairs must have a choice before anything else is
            // checked.
            if (!aq.id(R.id.hasSample).isChecked() && !aq.id(R.id.noSample).isChecked()) {
                toast("请选择是否携带样品");
                return;
            }

            if (!aq.id(R.id.hasSK).isChecked() && !aq.id(R.id.noSK).isChecked()) {
                toast("请选择是否携带SK");
                return;
            }

            if (!aq.id(R.id.hasOrder).isChecked() && !aq.id(R.id.noOrder).isChecked()) {
                toast("请选择是否现场下单");
                return;
            }

            // Cleared first so repeated taps do not duplicate scores. A required question left at
            // 0 stops the submit. An optional one is sent as "0"; a question rated 3 becomes
            // ScoreData(code, "3").
            starList.clear();
            for (VisitAccompanyFeedBackConstantVo starModel : starModels) {
                if (starModel.getQuestions() == null) {
                    continue;
                }
                for (VisitAccompanyFeedBackConstantVo.StarModel star : starModel.getQuestions()) {
                    if ("1".equals(star.getRequired()) && star.getScore() == 0) {
                        toast("存在未打分项，请打分");
                        return;
                    }
                    starList.add(new ScoreData(star.getCode(), star.getScore()+""));
                }
            }

            // Setting isStartVisit to false makes the next successful fix call getVisitSignInMsg
            // instead of updating the start dialog.
            showProgressUI(true);
            isStartVisit = false;
            getLocation();
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SHOPSetting.GET_LOC_SUCCESS://刷新位置相关
                    loc = (MyLocation) msg.obj;
                    showProgressUI(false);

                    // A fix counts as failed when latitude or address is empty, or latitude is "0"
                    // or the string form of Double.MIN_VALUE. In that case only the start dialog,
                    // if built, shows an error and no sign-in request is made.
                    if (TextUtils.isEmpty(loc.getLat()) || TextUtils.isEmpty(loc.getAddress()) || loc.getLat().equals("0") || loc.getLat().equals(Double.MIN_VALUE + "")) {
                        if (startDialog != null) {
                            aq.id(startDialog.findViewById(R.id.address)).text("定位失败，请确认已开启定位和定位权限，然后重试").textColorId(R.color.elvatroRed);
                        }
                    } else {
                        // Assumes the longitude string parses whenever the latitude passed the
                        // checks above.
                        userLocation = new LatLng(Double.parseDouble(loc.getLat()), Double.parseDouble(loc.getLng()));
                        if (isStartVisit) {
                            if (startDialog != null) {
                                aq.id(startDialog.findViewById(R.id.address)).text(loc.getAddress());
                            }
                        } else {
                            mPresenter.getVisitSignInMsg(loc.getLat(), loc.getLng(), detail.getStoreId());
                        }
                    }
                    break;

                case SHOPSetting.GET_LOC_FAIL://定位失败
                    // The failure text comes from msg.obj and is shown as a toast before the start
                    // dialog is marked.
                    Toast.makeText(AccompanyDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    showProgressUI(false);
                    if (startDialog != null) {
                        aq.id(startDialog.findViewById(R.id.address)).text("定位失败，请重新进入此界面").textColorId(R.color.elvatroRed);
                    }
                    break;

                case SHOPSetting.HANDLE_NET_UPPICSUCCESS://图片上传成功
                    // The message object is the uploaded image URL; it is kept for endCheck and
                    // shown as a circle image in the end dialog.
                    imageUrl = (String) msg.obj;
                    if (endDialog != null) {
                        GlideUtil.updateImageCircle(getApplicationContext(), imageUrl, aq.id(endDialog.findViewById(R.id.image)).getImageView());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    //请求定位
    public void getLocation() {
        // Requests location permissions, then reuses the application's shared location service.
        CommonUtils.getBaiduPersimmions2(this);
        locationService = ((MyApplication) getApplication()).locationService;
        // On this cached path only userLocation is set and no handler message follows. Neither the
        // start dialog nor getVisitSignInMsg is reached from here.
        if (locationService.isStart() && SHOPSetting.Latitude != 0) {
            userLocation = new LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude);
        } else {
            toast("正在获取位置信息");
            locationService.settype("2", user);
            // The handler is attached before start so results reach this activity.
            locationService.sethandler(handler);
            locationService.start();
        }
    }

    @Override
    protected void onResume() {
        // A running location service is stopped each time the activity resumes, before
        // super.onResume.
        if (locationService != null && locationService.isStart()) {
            locationService.stop();
        }
        super.onResume();
        HideFloatView();
    }

    @Override
    protected void onDestroy() {
        // Detaching the handler stops the shared service posting into a destroyed activity.
        if (locationService != null) {
            locationService.sethandler(null);
        }
        super.onDestroy();
    }

    private void initStarRecyclerView() {
        starRecyclerView = (RecyclerView) aq.id(R.id.starRecyclerView).getView();
        starRecyclerView.setAdapter(new CommonAdapter<VisitAccompanyFeedBackConstantVo>(this, R.layout.item_accompany_star, starModels) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                VisitAccompanyFeedBackConstantVo data = starModels.get(position);
                aq.id(holder.getView(R.id.titleName)).text(data.getTypeDesc());
                LinearLayout container = (LinearLayout) aq.id(holder.getView(R.id.container)).getView();
                // Rows are recycled, so the question views are rebuilt from scratch on every bind.
                container.removeAllViews();
                if(data.getQuestions()!=null && data.getQuestions().size()>0) {
                    for (VisitAccompanyFeedBackConstantVo.StarModel question : data.getQuestions()) {
                        View qsView = LayoutInflater.from(AccompanyDetailActivity.this).inflate(R.layout.item_question_star, null, false);
                        TextView starTitle = qsView.findViewById(R.id.starTitle);
                        TextView requireIcon = qsView.findViewById(R.id.requireIcon);
                        if("1".equals(question.getRequired())){
                            requireIcon.setVisibility(View.VISIBLE);
                        }else{
                            requireIcon.setVisibility(View.INVISIBLE);
                        }
                        starTitle.setText(question.getDesc());

                        RatingStarView starView = qsView.findViewById(R.id.starView);
                        // A star count of 0 falls back to 5. For 5 stars the reserved space is
                        // 6*28-24 = 144 dp. If dip2px turns that into 432 px on a 1080 px-wide
                        // screen, the margin is (1080-432)/5 = 129 px.
                        int num = question.getStar() == 0 ? 5 : question.getStar();
                        int width = (getResources().getDisplayMetrics().widthPixels
                                - DensityUtil.dip2px(AccompanyDetailActivity.this, (float) (num+1)*28 - (float)24))
                                / num;
                        starView.setStarMargin(width);
                        starView.setRating(question.getScore());
                        // The chosen rating is written back into the question model on click,
                        // which is what the end button later reads.
                        starView.setOnClickListener(v -> question.setScore((int) starView.getRating()));

                        container.addView(qsView);
                    }
                }
            }

        });
        starRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        aq.id(R.id.storeName).text(detail.getStoreName());
        aq.id(R.id.saleUserName).text(detail.getSalesVisitUsername());
        aq.id(R.id.visitTime).text(detail.getSaleVisitSignInBeginTime());
        aq.id(R.id.accompanyTime).text(detail.getAccompanyTime());

        aq.id(R.id.startAddress).text(detail.getSignInStartAddress());
        aq.id(R.id.startSignTime).text(detail.getSignInStartTime());
        aq.id(R.id.startDistance).text(detail.getSignInStartDistance());

        aq.id(R.id.endAddress).text(detail.getSignInEndAddress());
        aq.id(R.id.endSignTime).text(detail.getSignInEndTime());
        aq.id(R.id.endDistance).text(detail.getSignInEndDistance());

        // Only "1" checks the yes button; any other value, including null, checks no.
        if ("1".equals(detail.getCarrySamples())) {
            aq.id(R.id.hasSample).getRadioButton().setChecked(true);
        } else {
            aq.id(R.id.noSample).getRadioButton().setChecked(true);
        }

        if ("1".equals(detail.getCarrySk())) {
            aq.id(R.id.hasSK).getRadioButton().setChecked(true);
        } else {
            aq.id(R.id.noSK).getRadioButton().setChecked(true);
        }

        if ("1".equals(detail.getOnSiteOrder())) {
            aq.id(R.id.hasOrder).getRadioButton().setChecked(true);
        } else {
            aq.id(R.id.noOrder).getRadioButton().setChecked(true);
        }

        // A "0" flag marks the start or end sign-in as not effective with a red background.
        if ("0".equals(detail.getEffectiveStartAccompanyVisit())) {
            aq.id(R.id.startInfoLayout).background(R.drawable.shape_red_small);
        }

        if ("0".equals(detail.getEffectiveEndAccompanyVisit())) {
            aq.id(R.id.endInfoLayout).background(R.drawable.shape_red_small);
        }

        if (!TextUtils.isEmpty(detail.getSignInEndImage())) {
            aq.id(R.id.image).visible().image(detail.getSignInEndImage());
        } else {
            aq.id(R.id.image).gone();
        }

        // In read-only mode the ratings come from the loaded detail. In edit mode the questions
        // from getQuestionStarInfo are kept.
        if (!isEdit) {
            starModels.clear();
            if (detail.getFeedBackList() != null && detail.getFeedBackList().size() > 0) {
                starModels.addAll(detail.getFeedBackList());
            }
            starRecyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    private void startDialog() {
        // Built once and reused. It is not cancelable, so only cancel (which finishes the
        // activity) or a successful start closes it.
        if (startAlert == null) {
            startDialog = LayoutInflater.from(this).inflate(R.layout.dialog_start_sign_in, null);
            startAlert = new AlertDialog.Builder(AccompanyDetailActivity.this)
                    .setView(startDialog)
                    .create();
            startAlert.setCancelable(false);

            AQuery daq = new AQuery(startDialog);
            daq.id(R.id.title).text("开始陪访");
            daq.id(R.id.address).text("位置：正在获取位置...");
            daq.id(R.id.startTime).text(DateUtil.getCurrentDate());
            daq.id(R.id.cancel).clicked(v -> {
                startAlert.dismiss();
                finish();
            });
            daq.id(R.id.confirm).clicked(v -> {
                // Confirm is ignored until the handler has stored a fix with address and latitude;
                // the start request uses that fix and visitId.
                if (loc == null || TextUtils.isEmpty(loc.getAddress()) || TextUtils.isEmpty(loc.getLat())) {
                    ToastUtils.showToastCenter("获取定位失败，请重新进入此界面");
                    return;
                }
                mPresenter.startAccompany(loc.getLat(), loc.getLng(), visitId);
            });
        }
        startAlert.show();
    }

    // Writes the radio states into detail as "1"/"0", then blocks submission until a photo URL
    // exists. userLocation must already be set from a fix or the cached coordinates.
    private void endCheck() {
        if (aq.id(R.id.hasSample).getRadioButton().isChecked()) {
            detail.setCarrySamples("1");
        } else {
            detail.setCarrySamples("0");
        }

        if (aq.id(R.id.hasSK).getRadioButton().isChecked()) {
            detail.setCarrySk("1");
        } else {
            detail.setCarrySk("0");
        }

        if (aq.id(R.id.hasOrder).getRadioButton().isChecked()) {
            detail.setOnSiteOrder("1");
        } else {
            detail.setOnSiteOrder("0");
        }

        if (TextUtils.isEmpty(imageUrl)) {
            toast("请上传照片");
            return;
        }

        mPresenter.endAccompany(detail, accompanyId, userLocation.latitude, userLocation.longitude, imageUrl, starList);
    }

    public void initAlertDialog() {

        int screen;

        // Sensor orientation is used only on API 26; every other version forces portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screen = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else {
            screen = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Opens the camera for one compressed image; the result returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .previewEggs(true)
                .minimumCompressSize(30)
                .synOrAsy(true)
                .setRequestedOrientation(screen)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void getAccompanyDetail(QueryAccompanySummaryDetailVO data) {
        // The server detail replaces the intent-built object entirely, so the view is fully
        // refreshed from it.
        detail = data;
        initData();
    }

    @Override
    public void getQuestionStarInfo(ArrayList<VisitAccompanyFeedBackConstantVo> starModels) {
        this.starModels.clear();
        if (starModels != null) {
            this.starModels.addAll(starModels);
        }
        this.starRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void startAccompany(String msg) {
        toast("已开始陪访");
        // The start response carries the new accompany id, which is used for the reload and for
        // the later endAccompany call.
        accompanyId = msg;
        if (startAlert != null) {
            startAlert.dismiss();
        }
        mPresenter.getAccompanyDetail(accompanyId);
    }

    @Override
    public void endAccompany(String msg) {
        HideFloatView();

        toast("结束陪访成功");
        if (endAlert != null) {
            endAlert.dismiss();
        }
        // Stores null under the "VisitAccompanyStatus" key before closing the screen.
        MyTool.save(null, this, "VisitAccompanyStatus");
        finish();
    }

    @Override
    public void getSignInMsg(SignInMsg data) {
        // The end dialog is built once and then reused; each response shows its own address, time
        // and distance.
        if (endAlert == null || endDialog == null) {
            endDialog = LayoutInflater.from(this).inflate(R.layout.dialog_end_sign_in, null);
            endAlert = new AlertDialog.Builder(AccompanyDetailActivity.this)
                    .setView(endDialog)
                    .create();

            AQuery daq = new AQuery(endDialog);
            daq.id(R.id.title).text("结束陪访");

            // A photo uploaded before the dialog was first built is shown right away.
            if (!TextUtils.isEmpty(imageUrl)) {
                daq.id(R.id.image).gimage(imageUrl);
            }

            // Tapping the image opens the camera; the upload result updates this dialog through
            // the handler.
            daq.id(R.id.image).clicked(v -> initAlertDialog());
            daq.id(R.id.cancel).clicked(v -> {
                endAlert.dismiss();
            });
            daq.id(R.id.confirm).clicked(v -> {
                endCheck();
            });
        }
        AQuery infoAq = new AQuery(endDialog);
        infoAq.id(R.id.address).text("地址：" + data.getAddress());
        infoAq.id(R.id.endTime).text("结束陪访时间：" + data.getSignInTime());
        infoAq.id(R.id.distance).text("距离：" + data.getDistance() + " km");
        endAlert.show();
    }

    @Override
    public void requestFail() {
        // Any reported request failure closes the start dialog and leaves the screen.
        if (startAlert != null) {
            startAlert.dismiss();
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the helper can act on the location permissions requested
        // in getLocation.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://相机
                // Only the first captured item is used. Its compressed path is preferred, then its
                // real path, and the upload reports back through the shared handler.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String headPicPath;
                    toast("图片正在上传，请稍等");
                    if (!TextUtils.isEmpty((selectList.get(0).getCompressPath()))) {
                        headPicPath = selectList.get(0).getCompressPath();
                        mUploadPicPresenter.UpPicNew(handler, headPicPath, user.getUserId(), user.getAccess_token(), "99");
                    } else if (!TextUtils.isEmpty(selectList.get(0).getRealPath())) {
                        headPicPath = selectList.get(0).getRealPath();
                        mUploadPicPresenter.UpPicNew(handler, headPicPath, user.getUserId(), user.getAccess_token(), "99");
                    } else {
                        toast("图片解析路径失败，请重试");
                    }

                } else {
                    toast("该图片无法上传，请重试");
                }
                break;

            default:
                break;
        }

    }

}
