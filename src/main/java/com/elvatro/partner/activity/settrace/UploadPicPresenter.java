/*
 * Starts image uploads as multipart requests. Each method puts the image file under a form field,
 * adds any text fields, and starts an uploader object built with the caller's Handler. The methods
 * return nothing and make no view callback, so results can only come back through that Handler.
 */
package com.elvatro.partner.activity.settrace;

import android.os.Handler;

import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.ArrivateUpload;
import com.elvatro.partner.http.ArrivateUploadHasId;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadPicPresenter extends BasePresenter<SetTraceView> {

    //异步上传新图片
    public void UpPicNew(Handler mHandler,String path,String userId,String usertoken,String imgType) {
        Map<String, String> texts = new HashMap<>();
        //提交文件流
        Map<String, File> files = new HashMap<>();
        // new File only wraps the path, so a missing file is not detected here, and a null path
        // throws NullPointerException.
        files.put("file", new File(path));
        ArrivateUpload im = new ArrivateUpload("http://test.crm-rp-gateway.example/crm-rp/upload/image", texts, files, mHandler);
        im.start();
    }

    //异步上传图片（带用户信息）
    public void UpPicHasId(Handler mHandler,String path,String user_id,String token,String imgtype) {
        Map<String, String> texts = new HashMap<>();
        // Unlike the other two methods, this one sends user_id, token and imgtype as text fields,
        // names the file part upfile instead of file, and uses ArrivateUploadHasId.
        texts.put("user_id", user_id);
        texts.put("token", token);
        texts.put("imgtype", imgtype);
        //提交文件流
        Map<String, File> files = new HashMap<>();
        files.put("upfile", new File(path));
        ArrivateUploadHasId im = new ArrivateUploadHasId("http://test.api.example/v0.2/upload/uploadImg", texts, files, mHandler);
        im.start();

    }

    //异步上传高清图
    public void UpPicHd(Handler mHandler,String path,String qpName,String companyCode,String imgType) {
        Map<String, String> texts = new HashMap<>();
        //提交文件流
        Map<String, File> files = new HashMap<>();
        files.put("file", new File(path));
        // This differs from UpPicNew only in the endpoint, which takes the high-definition upload.
        ArrivateUpload im = new ArrivateUpload("http://test.crm-rp-gateway.example/crm-rp/upload/image/hd", texts, files, mHandler);
        im.start();
    }


}
