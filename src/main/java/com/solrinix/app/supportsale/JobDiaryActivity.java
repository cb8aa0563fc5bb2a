/*
 * Shows my work-report history page by page. The first page is fetched on start if connected, and
 * each pull up at the list's end asks for the next page while the last response said more pages
 * remain. pageNo counts the page last requested. mMoreData, set from each response's totalPage,
 * decides whether a pull sends a request or only shows 无更多数据. Rows are appended to
 * JobDiaryHistoryAdapter and are not cleared here.
 */
package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.JobDiaryHistoryAdapter;
import com.solrinix.app.bean.JobDiaryHistoryBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 工作日志: Home menu 400769. The history of my work reports (ConnectUtil.JOB_DIARY_LIST, paged by pageNo), rows
 * shown by JobDiaryHistoryAdapter; pulling up at the end of the list asks for the next page.
 */
public class JobDiaryActivity extends BaseActivity {

    private PullToRefreshListView mLvDiary;
    private JobDiaryHistoryAdapter mAdapter;
    /**
     * 0 before the first request; getDataList raises it first, so the first call asks for page 1.
     */
    private int pageNo = 0;
    /**
     * False until a response reports pages beyond pageNo, so a pull before any successful load
     * only shows the message.
     */
    private boolean mMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_job_diary);
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        mLvDiary = (PullToRefreshListView) findViewById(R.id.lv_job_diary);
        mLvDiary.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapter = new JobDiaryHistoryAdapter(this);
        mLvDiary.setAdapter(mAdapter);
        mLvDiary.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMoreData) {
                    getDataList();
                } else {
                    // Without more pages, no request is sent; the message and the stop of the pull
                    // indicator run after a one-second delay.
                    mLvDiary.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZCUtils.showMsg(JobDiaryActivity.this, "无更多数据");
                            mLvDiary.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        if (isConnected) {
            // The progress dialog is shown only for the first load; later pages show only the pull
            // indicator.
            myProgressDialog.show();
            getDataList();
        }
    }

    private void getDataList() {
        pageNo++;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("pageNo", pageNo + "");
        netUtil.getNetGetRequest(base_url + ConnectUtil.JOB_DIARY_LIST, params);
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                JobDiaryHistoryBean bean = ParseUtils.parseJson(result, JobDiaryHistoryBean.class);
                if (bean.getState() == 1) {
                    if (bean.getResult() == null || bean.getResult().size() == 0) {
                        mMoreData = false;
                        ZCUtils.showMsg(JobDiaryActivity.this, "暂无数据");
                    } else {
                        // Example: totalPage 2 gives true after page 1 and false after page 2.
                        mMoreData = bean.getTotalPage() != pageNo;
                        mAdapter.addDataList(bean.getResult());
                    }
                    mLvDiary.onRefreshComplete();
                } else {
                    // Unlike a network failure, a server-reported error leaves pageNo unchanged.
                    ZCUtils.showMsg(JobDiaryActivity.this, bean.getMessage());
                    mLvDiary.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any exception while parsing or handling the response opens the alert with the
                // login-timeout text, reusing the dialog after the first time.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(JobDiaryActivity.this, result);
            // The failed page is taken back, so the next pull asks for the same page again.
            pageNo--;
            mLvDiary.onRefreshComplete();
        }
    };
}
