/*
 * Screen for adding a member or viewing and editing one, chosen by the "memberId" extra, where 0
 * means add. An image picked with PictureSelector goes to UploadPicPresenter; the resulting URL
 * comes back through a Handler message and is stored as the avatar on AddQpSalerPresenter. Two
 * check boxes keep roleList, which is sent on add or role change. The status button flips status
 * before asking the server, and the view callbacks then confirm the label or flip status back.
 */
package com.elvatro.partner.activity.qpsaler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.androidquery.AQuery;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.settrace.UploadPicPresenter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpMemberInfo;
import com.elvatro.partner.utils.GlideEngine;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {AddQpSalerPresenter.class, UploadPicPresenter.class})
public class QpAddSalerActivity extends BaseMvpActivity implements QPSaleInfoView {

     @PresenterVariable
     private AddQpSalerPresenter mAddQpSalerPresenter;
     @PresenterVariable
     private UploadPicPresenter mUploadPicPresenter;
     // Zero means a new member. Any other value is an existing member id loaded in init and used
     // for role and status changes.
     private int memberId;
     // Only "rp" shows the submit or change controls; null is normalised to "" in init.
     private String mainRole;
     // Role codes currently checked ("rps", "rpd"); for an existing member it is replaced by the
     // server's list once the member loads.
     private ArrayList<String> roleList = new ArrayList<>();
     private CheckBox rpsCheckBox;
     private CheckBox rpdCheckBox;
     // 1 mirrors a server status of "1"; any other server value maps to 0.
     private int status = 0;

     @Override
     protected int getContentView() {
          return R.layout.activity_qp_addsaler;
     }

     @Override
     public void init() {
          initMenu("添加成员", "");
          // A missing extra yields 0, which puts the screen in add mode.
          memberId = getIntent().getIntExtra("memberId", 0);

          mainRole = getIntent().getStringExtra("mainRole");
          // Normalising null to "" lets the equals check below run without a null test.
          if (mainRole == null) {
               mainRole = "";
          }

          if (memberId != 0) {
               mAddQpSalerPresenter.GetMemberInfo(memberId);
          }

          // rp with no id shows only submit; rp with an id shows only the change layout; any other
          // role shows neither, leaving the screen read-only.
          if (mainRole.equals("rp")) {
               if (memberId == 0) {
                    aq.id(R.id.submit).visible();
                    aq.id(R.id.changeLayout).gone();
               } else {
                    aq.id(R.id.changeLayout).visible();
                    aq.id(R.id.submit).gone();
               }
          } else {
               aq.id(R.id.submit).gone();
               aq.id(R.id.changeLayout).gone();
          }




          // Flips status before ChangeStatue reads it: 1 becomes 0, which opens the warning
          // dialog, while 0 becomes 1 and is sent at once.
          aq.id(R.id.changeStatus).clicked(v -> {
           if(status == 0){
                status = 1;
           }else {
                status = 0;
           }
                ChangeStatue();
          });

          rpsCheckBox = findViewById(R.id.rpsCheckBox);
          rpdCheckBox = findViewById(R.id.rpdCheckBox);

          // Adding on check and removing on uncheck keeps roleList in step with the boxes; remove
          // drops only the first matching entry.
          rpsCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
               if (isChecked) {
                    roleList.add("rps");
               } else roleList.remove("rps");
          });
          rpdCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
               if (isChecked) {
                    roleList.add("rpd");
               } else {
                    roleList.remove("rpd");
               }
          });

          // Role changes need at least one role; an empty list shows a toast and sends nothing.
          aq.id(R.id.change).clicked(v -> {
               if (roleList.size() == 0) {
                    toast("请选择角色");
                    return;
               }
               mAddQpSalerPresenter.changeQpMember(memberId, roleList);
          });
     }

     // Asks for confirmation first. On confirm the form text is copied into the presenter, and the
     // add request runs only if at least one role is checked.
     public void UpLoad(View view) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          AlertDialog dialog = builder.create();
          dialog.setMessage("确认信息提交完整并提交吗");
          dialog.setButton2("取消", (dialog1, which) -> {
          });
          dialog.setButton("确认", (dialog1, which) -> {
               // Runs before the role check, so the presenter holds the typed values even when the
               // add is stopped.
               GetNewData();
               if (roleList.size() == 0) {
                    toast("请选择角色");
                    dialog1.dismiss();
                    return;
               }
               mAddQpSalerPresenter.AddQpMember(roleList);
          });

          dialog.show();
     }


     // Copies the current text of the three inputs into the presenter; the avatar is set
     // separately when an upload succeeds.
     private void GetNewData() {
          mAddQpSalerPresenter.setMemberName(aq.id(R.id.memberName).getText().toString());
          mAddQpSalerPresenter.setMobile(aq.id(R.id.mobile).getText().toString());
          mAddQpSalerPresenter.setPosition(aq.id(R.id.position).getText().toString());
     }

     public void UploadPic(View view) {
          initAlertDialog();
     }

     // Expects status to be flipped already. A new status of 0 needs confirmation in a dialog, and
     // backing out restores status 1 and its label. A new status of 1 is sent straight away.
     public void ChangeStatue() {
          if(status == 0){
               View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
               AlertDialog editDialog = new AlertDialog.Builder(this).setView(view).create();
               // 为弹窗的背景设置为透明色
               editDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
               // dismiss() does not trigger this listener, so the cancel button below restores the
               // state itself, while this covers back-press or touching outside.
               editDialog.setOnCancelListener(d -> {
                    aq.id(R.id.changeStatus).text("禁用账号");
                    status = 1;
               });
               AQuery select = new AQuery(view);
               select.id(R.id.title).text("该操作会导致该业务员身份下的所有门店，指派至您的门店下！");
               select.id(R.id.cancel).clicked(v -> {
                    aq.id(R.id.changeStatus).text("禁用账号");
                    status = 1;
                    editDialog.dismiss();
               });
               select.id(R.id.confirm).clicked(v -> {
                    // The label is left unchanged here; it is set only after the server replies,
                    // in changeStatusSuccess or changeStatusFail.
                    mAddQpSalerPresenter.ChangeStatus(memberId, status);
                    editDialog.dismiss();
               });

               editDialog.show();
          }else {
               mAddQpSalerPresenter.ChangeStatus(memberId, status);
          }
     }

     public Dialog mBottomSheetDialog;
     public View layout;


     public void initAlertDialog() {

          // Uses sensor orientation only on API level 26 and portrait on every other version.
          int screen = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ?
                  ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          // A single compressed image, from the gallery or the camera, is returned to
          // onActivityResult under CHOOSE_REQUEST.
          PictureSelector.create(this)
                  .openGallery(PictureMimeType.ofImage())
                  .maxSelectNum(1)
                  .minSelectNum(1)
                  .imageSpanCount(3)
                  .selectionMode(PictureConfig.SINGLE)
                  .previewImage(true)
                  .isCamera(true)
                  .imageFormat(".png")
                  .isZoomAnim(true)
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


     // Receives the upload result on the main thread. For HANDLE_NET_UPPICSUCCESS, msg.obj holds
     // the image URL, which is shown and stored as the avatar for the next add; other message
     // codes are ignored.
     private Handler handler = new Handler() {
          @Override
          public void dispatchMessage(Message msg) {
               switch (msg.what) {
                    case SHOPSetting.HANDLE_NET_UPPICSUCCESS://用来装载图片回显
                         String picurl = (String) msg.obj;
                         aq.id(R.id.imageView).image(picurl);
                         mAddQpSalerPresenter.setAvatar(picurl);
                         break;
               }
          }
     };

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // A cancelled picker returns early, so no upload or toast happens.
          if (resultCode == RESULT_CANCELED) return;
          switch (requestCode) {
               case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                         toast("图片正在上传，请稍等");
                         // Prefers the compressed file and falls back to the real path; if neither
                         // path is set, the user is asked to retry.
                         if (!TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                              mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getCompressPath(), user.getUserId(), user.getAccess_token(), "99");
                         } else if (!TextUtils.isEmpty(selectList.get(0).getRealPath())) {
                              mUploadPicPresenter.UpPicNew(handler, selectList.get(0).getRealPath(), user.getUserId(), user.getAccess_token(), "99");
                         } else {
                              toast("图片解析路径失败，请重试");
                         }
                    } else {
                         toast("该图片无法上传，请重试");
                    }
                    break;
          }
     }


     @Override
     public void GetQPSaleInfoSuccess(QpMemberInfo data) {
          // An existing member is being shown, so noEditPanel is made visible and four image views
          // are hidden before the form is filled.
          aq.id(R.id.noEditPanel).visible().clickable(true);
          aq.id(R.id.imageView15).gone();
          aq.id(R.id.imageView14).gone();
          aq.id(R.id.imageView13).gone();
          aq.id(R.id.imageView11).gone();
          aq.id(R.id.imageView).image(data.getAvatar());
          aq.id(R.id.memberName).text(data.getMemberName());
          aq.id(R.id.mobile).text(data.getMobile());
          aq.id(R.id.position).text(data.getPosition());
          // Checking a box fires its listener, which also adds the code to the current list. Codes
          // other than "rps" and "rpd" tick no box but stay in the list kept below.
          if (data.getRoleCodes() != null && data.getRoleCodes().size() != 0) {
               for (String s : data.getRoleCodes()) {
                    if (s.equals("rps")) {
                         rpsCheckBox.setChecked(true);
                    } else if (s.equals("rpd")) {
                         rpdCheckBox.setChecked(true);
                    }
               }
               // From here roleList is the returned list itself, so later box toggles and role
               // changes work on it.
               roleList = data.getRoleCodes();
          }
          // Sets status and label to match the server, so the next click flips away from the
          // current state.
          if(data.getStatus().equals("1")){
               this.status = 1;
               aq.id(R.id.changeStatus).text("禁用账号");
          }else {
               this.status = 0;
               aq.id(R.id.changeStatus).text("启用账号");
          }
     }

     @Override
     public void AddOrChangeSuccess(String s) {
          ToastUtils.showToast(s);
          finish();
     }


     @Override
     public void changeStatusFail() {
          if(status == 0){
               status = 1;
               aq.id(R.id.changeStatus).text("禁用账号");
          }else{
               status = 0;
               aq.id(R.id.changeStatus).text("启用账号");
          }
     }

     @Override
     public void changeStatusSuccess() {
          ToastUtils.showToast("操作成功");
          if(status == 1){
               aq.id(R.id.changeStatus).text("禁用账号");
          }else{
               aq.id(R.id.changeStatus).text("启用账号");
          }
     }
}
