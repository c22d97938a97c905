/*
 * Loads the feedback categories from the server and sends a feedback report. getFeedbackTypeList
 * turns the server's tree of categories into a flat list: it appends each top-level category as an
 * entry with type 10000, followed by its children with type 10086. It fills the list the caller
 * passes in, in place, and only tells the view that the load finished, so the caller must refresh
 * its own display. sendFeedback hands the report to a SendLogPresenter and passes the result to
 * the view. The attached view must implement IFeedbackView or IFeedbackResult, depending on which
 * method is called.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeListBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<IBaseView> {

    /**
     * Created on the first sendFeedback call and then kept, so later calls reuse the activity that
     * was passed the first time.
     */
    private SendLogPresenter mSendLogModel;




    /**
     * Appends to list without clearing it first, so each successful call adds the full set of
     * entries again.
     */
    public void getFeedbackTypeList(final List<FeedbackTypeInfo> list){
        HttpClient.getInstance().getFeedbackAllTypes(new IHttpCallback<List<FeedbackTypeListBean>>(){

            @Override
            public void onSuccess( List<FeedbackTypeListBean> o) {
                // Builds the order parent first, then its children: categories A (children a1, a2)
                // and B (no children) produce A, a1, a2, B.
                for (FeedbackTypeListBean bean:o){
                    DebugLog.d(bean.toString());
                    FeedbackTypeInfo info = new FeedbackTypeInfo();
                    info.setId(bean.getId());
                    info.setName(bean.getName());
                    info.setType(10000);
                    list.add(info);
                    // getChilds() must not return null. The size check only skips empty child
                    // lists.
                    if (bean.getChilds().size()>0){
                        for (FeedbackTypeInfo type:bean.getChilds()){
                            // The server's child objects are changed in place and added directly.
                            // The parent name and id travel with each child to the screen that
                            // opens it.
                            type.setType(10086);
                            type.setParentType(bean.getName());
                            type.setParentId(bean.getId());
                            list.add(type);
                        }
                    }

                }
                // The response can arrive after the view detaches, hence the check. The cast
                // assumes the view implements IFeedbackView.
                if (isAttachView())
                    ((IFeedbackView)mWeak.get()).getFeedbackTypeListSuccess();

            }

            @Override
            public void onFaild(HttpException e) {

                if (isAttachView())
                    ((IFeedbackView)mWeak.get()).getFeedbackTypeListFailed();

            }
        });
    }

    public void sendFeedback(Activity activity, List<String> picPathList,
                             boolean isNeedSendLog,
                             String userText,
                             String userMail,
                             String appVersion,
                             String phoneModel,
                             String osText,
                             String typeText) {
        if (mSendLogModel == null) {
            mSendLogModel = new SendLogPresenter(activity);
        }
        // Packaging and upload are delegated to preZip. Its Boolean result reaches the view
        // unchanged as isComplete.
        mSendLogModel.preZip(picPathList, isNeedSendLog,
                userText, userMail, appVersion, phoneModel, osText,typeText, new IHttpCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        if (isAttachView()) ((IFeedbackResult) mWeak.get()).sendFeedbackSuccess(o);
                        // UI_CODE is set to 301 on both success and failure, even when no view is
                        // attached.
                        UIAutoTest.UI_CODE = 301;
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        if (isAttachView()) ((IFeedbackResult) mWeak.get()).sendFeedbackFailed();
                        UIAutoTest.UI_CODE = 301;
                    }
                });
    }
}
