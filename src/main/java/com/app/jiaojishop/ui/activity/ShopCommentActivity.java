/*
 * Manages comments for the logged-in shop. The shop id comes from the cached userInfo, and
 * onCreate fetches the rating counts for the list header and page 1 of comments; CommentListView
 * then drives the rest through callbacks. Filter callbacks update state, type or imageOnly and
 * call setRefreshing(true) on the list. onRefresh and onLoadMore both go through getComments,
 * which sets page before each request. A report tap coming from the adapter posts that comment's
 * id and then marks the entry as reported locally.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.CommentCntData;
import com.app.jiaojishop.bean.OrderDealData;
import com.app.jiaojishop.bean.ShopCommentData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.ShopCommentAdapter;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.view.CommentListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论管理：评论数、筛选、加载更多和举报
 */
public class ShopCommentActivity extends AppCompatActivity implements CommentListView.CommentListen,
        CommentListView.LoadingListener, ShopCommentAdapter.OnCommentItemListener {

    /**
     * Base path of the comment service, a different server and port from the shop API; "count",
     * "list" and "report" are appended to it.
     */
    private static final String COMMENT_URL = "http://203.0.113.1:8003/appComment/comment/";
    private CommentListView commentList;
    private ArrayList<ShopCommentData.Entity> comments = new ArrayList<>();
    private ShopCommentAdapter adapter;
    private String shopId;
    /**
     * 0 全部，1 好评，2 中评，3 差评
     */
    private int state;
    /**
     * 0 全部，1 外卖，2 到店，3 团购
     */
    private int type;
    /**
     * When true, "1" is sent and only comments with images are asked for.
     */
    private boolean imageOnly;
    /**
     * One-based, and getComments moves it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        ((TextView) findViewById(R.id.tv_title)).setText("评论管理");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shopId = ((UserInfoData.DataEntity) SpUtils.getBean("userInfo")).id;
        commentList = (CommentListView) findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopCommentAdapter(comments, this);
        adapter.setOnCommentItemListener(this);
        commentList.setAdapter(adapter);
        commentList.setEmptyView(findViewById(R.id.tv_empty));
        commentList.setButtonListen(this);
        commentList.setLoadingListener(this);
        getCommentCount();
        getComments(true);
    }

    private void getCommentCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        new PostGsonRequest<>(COMMENT_URL + "count", CommentCntData.class, params, new Response.Listener<CommentCntData>() {
            @Override
            public void onResponse(CommentCntData response) {
                if (response.success) {
                    // The counts arrive as strings and are parsed with StringUtils.parseInt, then
                    // passed in the order all, good, middle, bad.
                    commentList.setHeaderComment(StringUtils.parseInt(response.data.allCount), StringUtils.parseInt(response.data.goodCount),
                            StringUtils.parseInt(response.data.midCount), StringUtils.parseInt(response.data.badCount));
                }
            }
        }, null);
    }

    private void getComments(final boolean isRefresh) {
        // The page changes before the reply is known: a refresh resets it to 1 and a load-more
        // moves it on, so after pages 1 and 2 the next load-more asks for page 3.
        page = isRefresh ? 1 : page + 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("state", state + "");
        params.put("type", type + "");
        params.put("imageOnly", imageOnly ? "1" : "0");
        params.put("currentPage", page + "");
        new PostGsonRequest<>(COMMENT_URL + "list", ShopCommentData.class, params, new Response.Listener<ShopCommentData>() {
            @Override
            public void onResponse(ShopCommentData response) {
                if (response.success) {
                    // The list is cleared inside the reply, so the old rows stay visible until new
                    // ones arrive.
                    if (isRefresh) {
                        comments.clear();
                    }
                    comments.addAll(response.data);
                    // The argument is true when fewer than 20 rows came back: 12 rows gives true
                    // and a full page of 20 gives false.
                    commentList.loadMoreComplete(response.data.size() < 20);
                    adapter.notifyDataSetChanged();
                } else {
                    // Server refusals and network errors both end the loading state with false.
                    commentList.loadMoreComplete(false);
                    Toast.makeText(ShopCommentActivity.this, response.description, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                commentList.loadMoreComplete(false);
                Toast.makeText(ShopCommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAddReport(ShopCommentAdapter.ItemViewHolder holder, final int position) {
        HashMap<String, String> params = new HashMap<>();
        // Only the comment id is sent; holder is not used.
        params.put("commentId", comments.get(position).getId());
        new PostGsonRequest<>(COMMENT_URL + "report", OrderDealData.class, params, new Response.Listener<OrderDealData>() {
            @Override
            public void onResponse(OrderDealData response) {
                if (response.success) {
                    // The entry is marked locally instead of reloading, so the list and its scroll
                    // position stay as they are.
                    comments.get(position).isReport = "1";
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ShopCommentActivity.this, response.description, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShopCommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        getComments(false);
    }

    @Override
    public void onRefresh() {
        getComments(true);
    }

    //筛选改变后从第一页重新加载
    private void filter(int state, int type) {
        this.state = state;
        this.type = type;
        // No request is sent here; getComments reads the new state, type and imageOnly when it
        // builds the next request.
        commentList.setRefreshing(true);
    }

    @Override
    public void onAllComment(CommentListView v) {
        // The current type is kept, so after onCommentOut this asks for state 0 with type 1.
        filter(0, type);
    }

    @Override
    public void onGoodComment(CommentListView v) {
        filter(1, type);
    }

    @Override
    public void onMidComment(CommentListView v) {
        filter(2, type);
    }

    @Override
    public void onBadComment(CommentListView v) {
        filter(3, type);
    }

    @Override
    public void onImageOnlyComment(CommentListView v, boolean isChecked) {
        // Set before filter runs so the next request carries it; state and type keep their values.
        imageOnly = isChecked;
        filter(state, type);
    }

    @Override
    public void onCommentAll(CommentListView v) {
        // The type filters keep the rating state, so after onBadComment this asks for state 3 with
        // type 0.
        filter(state, 0);
    }

    @Override
    public void onCommentOut(CommentListView v) {
        filter(state, 1);
    }

    @Override
    public void onCommentDaodian(CommentListView v) {
        filter(state, 2);
    }

    @Override
    public void onCommentTicket(CommentListView v) {
        filter(state, 3);
    }
}
