/*
 * Search screen for courses: the action bar holds a text box, and the body shows either saved
 * search history as tags or a paged list of results. Pressing the right-hand text saves the
 * keyword through RecordsDao, switches to the result list and requests page 1. Pulling to refresh
 * restarts at page 1 and loading more asks for the next page. These paths and the request callback
 * share page, record and courseListBeans. RecordsDao's change notifier calls initData, which
 * re-reads the history and refreshes the tag adapter.
 */
package com.veltatec.app_home.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tamic.novate.util.NetworkUtil;
import com.veltatec.app_home.R;
import com.veltatec.app_home.R2;
import com.veltatec.app_home.adapter.HomeSearchAdapter;
import com.veltatec.app_home.bean.SearchBean;
import com.veltatec.app_home.bean.SearchPostBean;
import com.veltatec.app_home.dao.RecordsDao;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.SpaceItemDecoration;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@Route(path = "/home/search")
public class SearchActivity extends ActionBarActivity implements OnListItemClickListener, OnPullRefreshListener {

    /**
     * Built in initView over courseListBeans; it also holds the footer and no-more state used by
     * the paging code.
     */
    private HomeSearchAdapter homeSearchAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests are made directly from this class through HttpUtils.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_search_actvity_layout;
    }


    @BindView(R2.id.tv_history_hint)
    TextView tvHistoryHint;

    @BindView(R2.id.ll_history_content)
    LinearLayout mHistoryContent;

    @BindView(R2.id.home_search_rc)
    RecyclerView mSearchRc;

    @BindView(R2.id.clear_all_records)
    ImageView clearAllRecords;
    @BindView(R2.id.fl_search_records)
    TagFlowLayout tagFlowLayout;

    @BindView(R2.id.home_column_more_ptrl_list)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Not bound from the layout: these two live in the action-bar head view and are found in
     * initView.
     */
    EditText editText;
    ImageView clearSearch;

    private View searchHead;

    //历史记录
    private TagAdapter mRecordsAdapter;

    //历史记录操作类
    private RecordsDao mRecordsDao;

    /**
     * Keyword of the current search, set only when the search text is pressed, so refresh and
     * load-more reuse it even if the box has changed since.
     */
    private String record;

    private final int DEFAULT_RECORD_NUMBER = 10; //默认显示个数

    /**
     * Replaced, not filled, by initData, so tag clicks and long clicks index whichever list was
     * last read.
     */
    private List<String> recordList = new ArrayList<>();

    /**
     * 1-based page number sent with each request. Load-more raises it before the request and both
     * failure paths lower it again, so if page 2 fails the next load-more asks for page 2 again.
     */
    private int page = 1;

    /**
     * 课程列表
     */
    private List<SearchBean.DataBean> courseListBeans = new ArrayList<>();

    @Override
    protected void initView() {
        // The head view is inflated without a parent and handed to the action bar as its centre
        // view, so its text box and clear icon are found in it rather than in the activity layout.
        searchHead = View.inflate(mContext, R.layout.home_search_head_layout, null);
        editText = searchHead.findViewById(R.id.edit_query);
        clearSearch = searchHead.findViewById(R.id.iv_clear_search);
        actionBar.setCenterView(searchHead);
        actionBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        actionBar.setRightText("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new search starts from an empty list at page 1 and drops any footer left by
                // the previous search before the request.
                page = 1;
                courseListBeans.clear();
                homeSearchAdapter.removeFooterView();
                hideEmptyView();
                if (!NetworkUtil.isNetworkAvailable(mContext)) { //无网络
                    showErrorView();
                }
                record = editText.getText().toString();
                // An empty box is not saved to history, but the request still goes out with the
                // empty keyword.
                if (!TextUtils.isEmpty(record)) {
                    mRecordsDao.addRecords(record);
                }
                mHistoryContent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mHistoryContent, View.GONE);
                mSearchRc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSearchRc, View.VISIBLE);
                initSearch();
            }
        });
        actionBar.setRightTextColor(Color.parseColor("#000000"));
        actionBar.setRightTextSize(15);
        mRecordsDao = new RecordsDao(this, "a");
        pullToRefreshLayout.setOnPullRefreshListener(this);

        homeSearchAdapter = new HomeSearchAdapter(SearchActivity.this, courseListBeans, R.layout.home_courselist_layout, this);
        mSearchRc.setAdapter(homeSearchAdapter);
        mSearchRc.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRc.addItemDecoration(new SpaceItemDecoration(2, PxUtils.dp2px(16.0F)));
        mSearchRc.setNestedScrollingEnabled(false);

        // initData delivers its result on the main thread after this method returns, by which time
        // init has built mRecordsAdapter, so the first read reaches the tags.
        initData();
        init();
    }

    private void init() {
        // Each tag is a TextView inflated from tv_history without being attached, since the flow
        // layout adds it itself.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, final int position, final String keyword) {
                final TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv_history, tagFlowLayout, false);
                tv.setText(keyword);
                return tv;
            }
        };

        tagFlowLayout.setAdapter(mRecordsAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Clearing the box, setting the keyword and then moving the cursor to the end lets
                // the user edit the chosen record; the tap does not start a search.
                editText.setText("");
                editText.setText(recordList.get(position));
                editText.setSelection(editText.length());
            }
        });
        tagFlowLayout.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, final int position) {
                // The record is deleted only on confirm; the tags update when RecordsDao's change
                // notifier calls initData.
                showDialog("确定要删除该条历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mRecordsDao.deleteRecord(recordList.get(position));
                    }
                });
            }
        });
        clearAllRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDialog("确定要删除全部历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        tagFlowLayout.setLimit(true);
                        mRecordsDao.deleteUsernameAllRecords();
                    }
                });
            }
        });
        /**
         * 清除搜索框和结果
         */
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Returns to the history view: empties the box, hides the results and the empty
                // view, and drops the loaded courses; page and record stay as they were until the
                // next search sets them.
                editText.setText("");
                mHistoryContent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mHistoryContent, View.VISIBLE);
                mSearchRc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mSearchRc, View.GONE);
                hideEmptyView();
                courseListBeans.clear();
                if (homeSearchAdapter.hasFooterView()) {
                    homeSearchAdapter.clear();
                }
                mSearchRc.removeAllViews();//移除列表中的全部view
                if (homeSearchAdapter.hasFooterView()) {
                    homeSearchAdapter.removeFooterView();
                }
            }
        });

        // Every history change comes back through initData, so the tags are rebuilt from a fresh
        // read rather than edited in place.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });
    }

    /**
     * 网络请求
     */
    private void initSearch() {
        // The body carries the shared record and page with a fixed page size of 10. The loading
        // state shown here is ended in onCompleted, whose dismissLoading override also stops the
        // pull animations.
        SearchPostBean searchPostBean = new SearchPostBean();
        searchPostBean.setKeyword(record);
        searchPostBean.setPage(page);
        searchPostBean.setPageSize(10);
        showLoading();
        HttpUtils.getInstance().jsonRequest("/app/index/search", searchPostBean, new OnResultCallBack<SearchBean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object object, SearchBean data) {
                // A failed reply shows its message and puts the page back, so the next load-more
                // asks for the same page again. When data is null, the list and views stay as they
                // were.
                if (code != 0) {
                    ToastUtils.show(mContext, msg);
                    page--;
                } else if (data != null) {
                    // Results are appended, so the list only grows until a new search, a refresh
                    // or the clear icon empties it.
                    courseListBeans.addAll(data.getData());
                    mHistoryContent.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mHistoryContent, View.GONE);
                    // An empty page after earlier results marks the end: if page 1 brings 10
                    // courses and page 2 brings none, the list holds 10 and isNoMore is called. An
                    // empty page with nothing loaded, as when page 1 has no match, shows the empty
                    // view instead.
                    if (data.getData().size() == 0 && courseListBeans.size() > 0) {
                        homeSearchAdapter.isNoMore();
                    } else if (courseListBeans.size() == 0 && data.getData().size() == 0) {
                        showEmptyView();
                    }
                    homeSearchAdapter.notifyDataSetHasChanged();
                }

            }

            @Override
            public void onFailure(Object object, Exception e) {
                // The base callback has shown the error; the page that failed is asked for again.
                page--;
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The history read runs on RecordsDao's single thread, after its changes and before it
        // closes the database. The result is applied on the main thread because it changes views.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                // Emits one list of stored keywords, asking RecordsDao for DEFAULT_RECORD_NUMBER
                // (10) of them.
                e.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> records) throws Exception {
                        // The old list is emptied and then replaced by the new one, which reaches
                        // the adapter through setData; an empty or null result hides the whole
                        // history block.
                        recordList.clear();
                        recordList = records;
                        if (recordList == null || recordList.size() == 0) {
                            mHistoryContent.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mHistoryContent, View.GONE);
                        }
                        if (mRecordsAdapter != null) {
                            mRecordsAdapter.setData(recordList);
                            mRecordsAdapter.notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * Shared confirm dialog: the given listener runs only on the positive button, and the negative
     * button just closes it.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", clickListener);
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);
    }

    @Override
    protected void onDestroy() {
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        //跳转课程详情
        ActivityToActivity.toXRKMMWebView(mContext,"/c/"+courseListBeans.get(position).getBusinessId());
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Restarts the current keyword at page 1; the list and footer are cleared after the
        // request is sent, and the callback appends the new page.
        page = 1;
        initSearch();
        if (homeSearchAdapter.hasFooterView()) {
            homeSearchAdapter.clear();
        }
        mSearchRc.removeAllViews();//移除列表中的全部view
        if (homeSearchAdapter.hasFooterView()) {
            homeSearchAdapter.removeFooterView();
        }
        if (courseListBeans != null && courseListBeans.size() > 0) {
            courseListBeans.clear();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page of the same keyword; if that request fails, the callback lowers
        // page again.
        page++;
        initSearch();
    }

    @Override
    public void dismissLoading() {
        // Both finish calls run whichever gesture started the request, so this one override ends
        // refresh and load-more alike.
        super.dismissLoading();
        pullToRefreshLayout.finishLoadMore();
        pullToRefreshLayout.finishRefresh();
    }
}
