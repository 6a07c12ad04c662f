/*
 * Shows one shop comment with its images, rating, tags and replies, and lets a logged-in user post
 * a reply. onCreate takes the comment from the launching intent and the user from SpUtils, then
 * copies the comment's replies into the activity-level replies list that ReplyAdapter reads.
 * ReplyAdapter puts a header row for the comment at position 0 and one row per reply after it.
 * Posting is a two-step chain: reply() posts the text and gets back a new reply id, then
 * addReply() fetches that reply and appends it. The progress dialog shown in reply() stays open
 * across both requests.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.Reply;
import com.app.jiaojishop.bean.ReplyInfoData;
import com.app.jiaojishop.bean.ReplyResponse;
import com.app.jiaojishop.bean.RequestReplyComment;
import com.app.jiaojishop.bean.ShopCommentData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.UIUtils;
import com.app.jiaojishop.view.TagContainerLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends AppCompatActivity implements Response.ErrorListener {

    /**
     * Comment passed in as the "comment" intent extra; ReplyAdapter holds the same object.
     */
    private ShopCommentData.Entity comment;
    private RecyclerView recyclerView;
    /**
     * Backing list for the reply rows; adapter position p shows replies.get(p - 1).
     */
    private List<Reply> replies;
    private ReplyAdapter adapter;
    private TextView tvTitle;
    private ImageButton ibBack;
    private LinearLayout llReply;
    private EditText etReply;
    private TextView tvReply;
    private UserInfoData.DataEntity userData;
    /**
     * Set when a newly added reply should be scrolled into view; cleared once the scroll is
     * issued.
     */
    private boolean isInputComplete;
    /**
     * Fixed in onCreate from whether a stored user exists; it is not re-checked while the screen
     * is open.
     */
    private boolean islogin;//是否登录状态
    /**
     * Last page number requested from the reply list endpoint; 0 means only the replies that came
     * with the comment are loaded.
     */
    private int currentPage = 0;//回复当前页码
    private Reply reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_detail_layout);
        replies = new ArrayList<>();
        comment = (ShopCommentData.Entity) getIntent().getSerializableExtra("comment");
        userData = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
        islogin = userData != null;

        // The comment's reply list must not be null here, as addAll would throw.
        replies.addAll(comment.getReplies());

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle.setText("评论详情");
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llReply = (LinearLayout) findViewById(R.id.ll_reply);
        etReply = (EditText) findViewById(R.id.et_reply);
        tvReply = (TextView) findViewById(R.id.bt_reply);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.comment_detail_rv);
        adapter = new ReplyAdapter(comment,this);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        // Lets the layout manager measure wrap-content sizes so rows of different heights size
        // correctly.
        lm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        llReply.setVisibility(View.VISIBLE);

    }

    /**
     * 回复
     */
    private void reply() {
        // Checks userData directly, so posting needs a user stored in SpUtils before this screen
        // opened.
        if (userData == null) {
            Toast.makeText(CommentDetailActivity.this, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty box is rejected, but whitespace-only text is still posted.
        if (etReply.getText().toString().equals("")) {
            Toast.makeText(CommentDetailActivity.this, "请输入回复内容", Toast.LENGTH_LONG).show();
            return;
        }
        RequestReplyComment request = new RequestReplyComment();
        request.setCommentId(comment.getId() + "");
        request.setContent(etReply.getText().toString());
        // The avatar URL is the server base joined to the icon path.
        request.setUserAvatar(userData.iconServerUrl + userData.iconPathUrl);
        request.setUserName(userData.name);
        request.setUserNum(userData.id);
        // Type 2 is the value the reply rows read to add the "(商家)" label, so replies posted here
        // show as shop replies.
        request.setUserType(2);
        Gson json = new Gson();
        JSONObject jsonObject = null;
        try {
            // The request bean goes through Gson and then into a JSONObject because
            // JsonObjectRequest takes a JSONObject body; if this fails, jsonObject stays null.
            jsonObject = new JSONObject(json.toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed in addReply's callbacks on success, or below on a non-success answer or a
        // network error.
        UIUtils.showPdialog(this);
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.1:8003/appComment/comment/mrc", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Compares the string form, so both a boolean true and the string "true" count
                    // as success.
                    if (response.get("success").toString().equals("true")) {
                        etReply.setText("");
                        // On success, "data" carries the id of the new reply, which addReply uses
                        // to fetch the full record.
                        String replyId = response.get("data").toString();
                        addReply(replyId);
                    } else {
                        UIUtils.dismissPdialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Toast.makeText(CommentDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
        // Sent through the application-wide Volley queue.
        JjShopApplication.getRequestQueue().add(jr);
    }

    /**
     * 添加回复
     *
     * @param replyId
     */
    private void addReply(final String replyId) {
        // Fetches the full reply by the id that reply() received, then appends it locally instead
        // of reloading the whole list.
        HashMap<String, String> params = new HashMap<>();
        params.put("commentReplyId", replyId);
        new PostGsonRequest<>("http://203.0.113.1:8003/appComment/comment/getReply", ReplyInfoData.class, params, new Response.Listener<ReplyInfoData>() {
            @Override
            public void onResponse(ReplyInfoData response) {
                UIUtils.dismissPdialog();
                if (response.success) {
                    isInputComplete = true;
                    replies.add(response.data);
                    adapter.notifyDataSetChanged();
                    if (isInputComplete) {
                        // With the header at position 0, the last reply sits at position
                        // replies.size(); for example, with 4 replies the new one is at position
                        // 4.
                        recyclerView.scrollToPosition(replies.size());
                        isInputComplete = false;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
            }
        });

    }

    /**
     * 刷新全部回复
     */
    private void refreshReply() {
        // Resets paging so that the pre-increment below always asks for page 1 and leaves
        // currentPage at 1, so a later getMoreReply asks for page 2.
        currentPage = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("cId", comment.getId() + "");
        params.put("currentPage", ++currentPage + "");

        new PostGsonRequest<ReplyResponse>("http://203.0.113.1:8003/appComment/comment/crl", ReplyResponse.class, params, new Response.Listener<ReplyResponse>() {
            @Override
            public void onResponse(ReplyResponse response) {
                if (response.success) {
                    // Replaces the comment's reply list with page 1.
                    comment.setReplies(response.getData());
                    adapter.notifyDataSetChanged();
                    if (isInputComplete) {
                        // Scrolls down by one screen height in pixels.
                        recyclerView.smoothScrollBy(0, getResources().getDisplayMetrics().heightPixels);
                        isInputComplete = false;
                    }
                }
            }
        }, this);
    }

    /**
     * 加载更多回复
     */
    private void getMoreReply() {
        // Each call moves to the next page: starting from 0, the first call sends "1" and the
        // second sends "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("cId", comment.getId() + "");
        params.put("currentPage", ++currentPage + "");

        new PostGsonRequest<ReplyResponse>("http://203.0.113.1:8003/appComment/comment/crl", ReplyResponse.class, params, new Response.Listener<ReplyResponse>() {
            @Override
            public void onResponse(ReplyResponse response) {
                // An empty or missing page leaves the list unchanged, but currentPage has already
                // advanced.
                if (response.success && response.getData() != null && response.getData().size() > 0) {
                    // Appends to the comment's own reply list.
                    comment.getReplies().addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    /**
     * Error listener for refreshReply and getMoreReply; their failures leave the screen unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    //由于头部内容是由多个组件组成，所以定义此类型
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nested list that ImageAdapter fills with the comment's pictures in a three-column grid.
         */
        public RecyclerView imgs;
        public ImageView avatar;
        public TextView content;
        public AppCompatRatingBar ratingBar;
        public TextView time;
        public TextView commentUser;
        /**
         * Shows the comma-separated tags; it is hidden when there are none.
         */
        public TagContainerLayout tagContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            imgs = (RecyclerView) itemView.findViewById(R.id.comment_detail_images);
            avatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            content = (TextView) itemView.findViewById(R.id.comment_content);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.comment_rating_bar);
            time = (TextView) itemView.findViewById(R.id.comment_time);
            commentUser = (TextView) itemView.findViewById(R.id.comment_user);
            tagContainer = (TagContainerLayout) itemView.findViewById(R.id.tag_container);
        }
    }

    /**
     * Feeds the header's image grid, with one ImageView per address in imgAddresses.
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private List<String> imgAddresses;

        public ImageAdapter(List<String> imgAddresses) {
            this.imgAddresses = imgAddresses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is built in code: full cell width, 85dp high, with 1px padding that acts
            // as a gap between pictures.
            ImageView imageView = new ImageView(CommentDetailActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(85)));
            imageView.setPadding(1, 1, 1, 1);
            return new ViewHolder(imageView);
        }

        /**
         * Opens the full-screen viewer at the tapped index; imgList must really be an ArrayList
         * for the cast to succeed.
         */
        private void showImages(int index, List<String> imgList) {
            Intent intent = new Intent(CommentDetailActivity.this, ShowCommentImageActivity.class);
            intent.putExtra("index", index);
            intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Glide.with(CommentDetailActivity.this).load(imgAddresses.get(position)).centerCrop().into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the whole list, so it can page to other pictures from the
                    // tapped one.
                    showImages(position, imgAddresses);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imgAddresses.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }

    /**
     * Holds the views of one reply row; llFooter is the "see more" area shown only under the last
     * reply.
     */
    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView uName;
        public TextView rContent;
        public TextView time;
        public ImageView ivHead;
        public View root;
        public LinearLayout llFooter;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            uName = (TextView) itemView.findViewById(R.id.tv_uname);
            rContent = (TextView) itemView.findViewById(R.id.tv_r_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            llFooter = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Uses two view types: type 0 is the comment header, built from the comment field, and type 1
     * is a reply row, built from the activity's replies list.
     */
    private class ReplyAdapter extends RecyclerView.Adapter {
        private ShopCommentData.Entity comment;
        private Context context;

        public ReplyAdapter(ShopCommentData.Entity comment, Context context) {
            this.comment = comment;
            this.context = context;
        }

        /**
         * Leaves context unset, while onCreateViewHolder inflates with context.
         */
        public ReplyAdapter(ShopCommentData.Entity comment) {
            this.comment = comment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // The view type comes from getItemViewType: 0 for the header, anything else for a
            // reply row.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.comment_detail_content, parent, false);
                holder = new HeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.comment_reply_item, parent, false);
                holder = new ReplyViewHolder(view);
            }
            return holder;
        }

        /**
         * 评论属性处理
         *
         * @param words
         * @return
         */
        private String wordsResolve(String words) {
            // Replaces each red span together with its text by "***", then strips any remaining
            // closing span tags. For example, "a<span style='color:#FF0000'>bad</span>b" becomes
            // "a***b". The ((?!</span>).)* part stops each match at the first closing tag.
            return words.replaceAll("<span style='color:#FF0000'>((?!</span>).)*</span>", "***").replaceAll("</span>", "");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only position 0 reaches this branch, because positions are never negative.
            if (position <= 0) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                //如果有图片，则加载
                if (comment.getImages() != null && comment.getImages().size() > 0) {
                    RecyclerView.LayoutManager lm = new GridLayoutManager(CommentDetailActivity.this, 3);
                    lm.offsetChildrenHorizontal(1);
                    lm.offsetChildrenVertical(1);
                    headerHolder.imgs.setLayoutManager(lm);
                    headerHolder.imgs.setAdapter(new ImageAdapter(comment.getImages()));
                }
                // The score is on a scale twice the star count; for example, a score of 7 shows
                // 3.5 stars.
                headerHolder.ratingBar.setRating(comment.getScore() / 2.0f);
                headerHolder.content.setText(wordsResolve(comment.getContent()));
                String name = comment.getUserName();
                //无用户名则为“脚急用户”
                if (name == null || name.isEmpty()) {
                    headerHolder.commentUser.setText("脚急用户");
                    if (islogin && userData != null) {
                        //匹配个人信息
                        if (comment.getUserId().equals(userData.id)) {
                            headerHolder.commentUser.setText("我");
                        } else {
                            headerHolder.commentUser.setText("脚急用户");
                        }
                    } else {
                        headerHolder.commentUser.setText("脚急用户");
                    }
                } else {
                    headerHolder.commentUser.setText(comment.getUserName());
                }


                headerHolder.time.setText(comment.getDate());
                Glide.with(CommentDetailActivity.this).load(comment.getUserAvatar()).placeholder(R.drawable.icon_head_default).centerCrop().into(headerHolder.avatar);

                if (comment.tags == null || comment.tags.isEmpty()) {
                    headerHolder.tagContainer.setVisibility(View.GONE);
                } else {
                    // Tags arrive as one comma-separated string; for example, "a,b" gives two
                    // tags.
                    String[] tags = comment.tags.split(",");
                    headerHolder.tagContainer.setVisibility(View.VISIBLE);
                    headerHolder.tagContainer.setTags(tags);
                }
            } else {

                // Shifts by one for the header row.
                Reply reply = replies.get(position - 1);

                if (reply != null) {
                    ReplyViewHolder viewHolder = (ReplyViewHolder) holder;

                    viewHolder.rContent.setText(wordsResolve(reply.getContent()));

                    // A nameless reply counts as the user's own when either userNum or userId
                    // matches the logged-in id; null ids are skipped before comparing.
                    if (reply.getUserName() == null || reply.getUserName().isEmpty()) {
                        if (islogin && userData != null) {

                            if (reply.userNum != null && reply.userNum.equals(userData.id)) {
                                viewHolder.uName.setText("我");
                            } else if (reply.userId != null && reply.userId.equals(userData.id)) {
                                viewHolder.uName.setText("我");
                            } else {
                                viewHolder.uName.setText("脚急用户");
                            }

                            //若未登录
                        } else {
                            viewHolder.uName.setText("脚急用户");
                        }
                        //若包含用户名
                    } else {
                        // Named replies of user type 2 get the "(商家)" suffix.
                        if (reply.getUserType() == 2) {
                            viewHolder.uName.setText(reply.getUserName() + "(商家)");
                        } else {
                            viewHolder.uName.setText(reply.getUserName());
                        }
                    }

                    // Falls back to dateFormat when getTime() is null.
                    if (reply.getTime() == null) {
                        viewHolder.time.setText(reply.dateFormat);
                    } else {
                        viewHolder.time.setText(reply.getTime());
                    }

                    Glide.with(CommentDetailActivity.this).load(reply.getUserAvatar()).placeholder(R.drawable.icon_head_default).centerCrop().into(viewHolder.ivHead);

                    //评论列表底部是否显示查看更多
                    if (replies.size() == position) {
                        viewHolder.llFooter.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llFooter.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // There is always at least the header row, and one more row per reply.
            return comment == null || replies == null ? 1 : replies.size() + 1;
        }


    }


}
