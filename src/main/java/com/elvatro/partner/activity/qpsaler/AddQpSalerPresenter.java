/*
 * Holds a member's profile fields (avatar, name, mobile, position) that the screen fills through
 * the setters, then sends add, load, status-change and role-change requests with OkGo. JSON bodies
 * are built with HashParams; plain query parameters use HttpParams. Each callback reports to the
 * view through mView only after handleUserError or handleError returns true, so a false result
 * stops the callback without a view call, apart from the status change. AddQpMember reads the
 * fields when it is called, so the setters must run first.
 */
package com.elvatro.partner.activity.qpsaler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpMemberInfo;

import java.util.ArrayList;

public class AddQpSalerPresenter extends BasePresenter<QPSaleInfoView> {
     private String avatar ;
     private String memberName;
     private String mobile;
     private String position;


     /**
      * Posts a JSON body with the four stored profile fields and the given role codes; the list is
      * sent in its current state. On success the view gets a fixed message, and the screen then
      * closes itself.
      */
     public void AddQpMember(ArrayList<String> roleCodes) {
          HashParams params = new HashParams();

          params.put("avatar",avatar);
          params.put("roleCodes",roleCodes);
          params.put("position",position);
          params.put("mobile",mobile);
          params.put("memberName",memberName);

          String url = String.format("https://test.crm-rp-gateway.example/crm-rp/app/qp-member/add");
          PostRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>post(url)
                  .upJson(params.toJson());
          request.execute(new Callback<LzyResponse<String>>() {

               @Override
               public void onSuccess(Response<LzyResponse<String>> response) {
                    // The view is told of success only when handleUserError returns true;
                    // otherwise this callback ends here without further view calls.
                    if(!handleUserError(response)){
                         return;
                    }
                    mView.AddOrChangeSuccess("添加成功");
               }

               @Override
               public void onError(Response<LzyResponse<String>> response) {
                    handleError(response);
               }

          });

     }

     /**
      * The id is put into the URL path, and the empty HttpParams adds no query values. On success
      * the body's data object is passed to GetQPSaleInfoSuccess to fill the form.
      */
     public void GetMemberInfo(int memberUserId) {
          ShowLoading();
          HttpParams params = new HttpParams();
          String url = String.format("http://test.crm-rp-gateway.example/crm-rp/app/qp-member/%s", memberUserId);
          GetRequest<LzyResponse<QpMemberInfo>> request = OkGo.<LzyResponse<QpMemberInfo>>get(url).params(params);
          request.execute(new Callback<LzyResponse<QpMemberInfo>>() {

               @Override
               public void onSuccess(Response<LzyResponse<QpMemberInfo>> response) {
                    if(!handleUserError(response)){
                         return;
                    }

                    mView.GetQPSaleInfoSuccess(response.body().data);
               }

               @Override
               public void onError(Response<LzyResponse<QpMemberInfo>> response) {
                    handleError(response);

               }
          });
     }

     /**
      * The id goes both into the path and into a query parameter, together with the new status.
      * The screen has already flipped its status before this call, so each outcome must reach the
      * view for the label to be confirmed or reverted.
      */
     public void ChangeStatus(int memberUserId, int status) {
          ShowLoading();
          HttpParams params = new HttpParams();
          params.put("status", status);
          params.put("memberUserId", memberUserId);
          String url = String.format("http://test.crm-rp-gateway.example/crm-rp/app/qp-member/change-status/%s", memberUserId);

          GetRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>get(url).params(params);
          request.execute(new Callback<LzyResponse<String>>() {
               @Override
               public void onSuccess(Response<LzyResponse<String>> response) {
                    // A user-level error calls changeStatusFail, so the screen flips its status
                    // and label back.
                    if(!handleUserError(response)){
                         mView.changeStatusFail();
                         return;
                    }
                    mView.changeStatusSuccess();
               }

               @Override
               public void onError(Response<LzyResponse<String>> response) {
                    // On a transport error the view hears of the failure only when handleError
                    // returns true; otherwise the flipped status is left as it is.
                    if(!handleError(response)){
                         return;
                    }
                    mView.changeStatusFail();
               }
          });
     }


     /**
      * Sends a PUT with only the role codes and the member id; the stored profile fields are not
      * part of this body.
      */
     public void changeQpMember(int memberUserId, ArrayList<String> roleList) {
          HashParams params = new HashParams();

          params.put("roleCodes", roleList);
          params.put("memberUserId", memberUserId);

          String url = String.format("http://test.crm-rp-gateway.example/crm-rp/app/qp-member/member-info");
          PutRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>put(url)
                  .upJson(params.toJson());
          request.execute(new Callback<LzyResponse<String>>() {

               @Override
               public void onSuccess(Response<LzyResponse<String>> response) {
                    if(!handleUserError(response)){
                         return;
                    }
                    mView.AddOrChangeSuccess("修改成功");
               }

               @Override
               public void onError(Response<LzyResponse<String>> response) {
                    handleError(response);

               }
          });

     }

     /**
      * Accessors for the fields AddQpMember reads: the screen sets name, mobile and position just
      * before adding, and the avatar when an image upload finishes.
      */
     public String getAvatar() {
          return avatar;
     }

     public void setAvatar(String avatar) {
          this.avatar = avatar;
     }



     public String getMobile() {
          return mobile;
     }

     public void setMobile(String mobile) {
          this.mobile = mobile;
     }

     public String getPosition() {
          return position;
     }

     public void setPosition(String position) {
          this.position = position;
     }

     public String getMemberName() {
          return memberName;
     }

     public void setMemberName(String memberName) {
          this.memberName = memberName;
     }
}
