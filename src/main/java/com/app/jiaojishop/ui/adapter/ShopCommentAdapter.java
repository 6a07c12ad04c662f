/*
 * Feeds a RecyclerView with shop comment cards built from a list of ShopCommentData.Entity that is
 * held by reference. onBindViewHolder drives each card: setUpComment fills the text, rating,
 * avatar, up to three images, the tags and a tap that opens CommentDetailActivity. setUpReplies
 * and addReplyEllipsis then add up to two replies and a count of the rest. setOnListener forwards
 * report taps to the registered OnCommentItemListener, and image taps go through showImages to
 * ShowCommentImageActivity. The datas field is public, so code that changes it must notify the
 * adapter itself.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.Reply;
import com.app.jiaojishop.bean.ShopCommentData;
import com.app.jiaojishop.ui.activity.CommentDetailActivity;
import com.app.jiaojishop.ui.activity.ShowCommentImageActivity;
import com.app.jiaojishop.view.TagContainerLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends RecyclerView.Adapter<ShopCommentAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * Assigned from the constructor argument, not copied; may be null, in which case getItemCount
     * reports 0 and nothing binds.
     */
    public ArrayList<ShopCommentData.Entity> datas = null;
    /**
     * Optional; while it is null, setOnListener attaches no report click handler.
     */
    private OnCommentItemListener listener;

    /**
     * Runs on every bind, so the new handler replaces whatever a recycled holder had; the position
     * captured is the one at bind time and goes unchanged to onAddReport.
     */
    protected void setOnListener(final ItemViewHolder holder, final int position) {
        if (listener != null) {
            holder.btnAddReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddReport(holder, position);
                }
            });

        }
    }

    public ShopCommentAdapter(ArrayList<ShopCommentData.Entity> datas, final Context context) {
        this.datas = datas;
        mContext = context;
    }
    /**
     * Holders bound before this call keep the report handler they got then, so set it before the
     * list first binds.
     */
    public void setOnCommentItemListener(OnCommentItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; passing the parent
        // still lets the layout's own layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item_layout,viewGroup,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        // Binds nothing when the list is null or empty.
        if (datas != null && datas.size() > 0) {
            ShopCommentData.Entity comment = datas.get(position);
            setUpComment(comment,viewHolder);
            setOnListener(viewHolder, position);
            // isReport must be null or a numeric string, since Integer.parseInt throws
            // NumberFormatException otherwise; 1 disables the button with the reported label,
            // while null or any other number enables it with the report label. Both branches set
            // text and enabled state, which a recycled holder needs.
            String isReport = datas.get(position).isReport;
            if (isReport == null) {
                viewHolder.btnAddReport.setText("举报");
                viewHolder.btnAddReport.setEnabled(true);
            } else {
                int result = Integer.parseInt(isReport);
                if (result == 1) {
                    viewHolder.btnAddReport.setText("已举报");
                    viewHolder.btnAddReport.setEnabled(false);
                } else {
                    viewHolder.btnAddReport.setText("举报");
                    viewHolder.btnAddReport.setEnabled(true);
                }
            }

        }
    }

    private void setUpReplies(ShopCommentData.Entity comment, ItemViewHolder viewHolder) {
        // setUpComment hides this container before calling here, so cards without replies stay
        // collapsed.
        LinearLayout container = viewHolder.CommentReplyContainer;
        container.setVisibility(View.VISIBLE);
        List<Reply> replies = comment.getReplies();
        // Drops the reply rows added for whichever comment this recycled holder showed before,
        // otherwise rows would pile up across binds.
        container.removeAllViews();
        // show at most two replies
        for (int i=0;i<(replies.size()>=2?2:replies.size());i++){
            RelativeLayout commentView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.comment_seller_reply_layout,container,false);
            TextView time = (TextView) commentView.findViewById(R.id.reply_time);
            TextView content = (TextView) commentView.findViewById(R.id.reply_content);
            TextView name = (TextView) commentView.findViewById(R.id.reply_hint);
            time.setText(replies.get(i).getTime());
            content.setText(wordsResolve(replies.get(i).getContent()));
            // userType 2 marks a merchant, whose name gets a merchant suffix before the colon.
            if (replies.get(i).getUserType() == 2) {
                name.setText(replies.get(i).getUserName() + "(商家):");

            } else {
                name.setText(replies.get(i).getUserName() + ":");
            }
            // Runs after the name was set, so a null user name overrides both branches with a
            // default label instead of showing "null:".
            if (replies.get(i).getUserName() == null) {
                name.setText("脚急用户:");
            }
            container.addView(commentView);
        }
        // Example: five replies show the first two rows, then one ellipsis row saying three more
        // remain.
        if (replies.size() > 2) {
            addReplyEllipsis(container,replies);
        }
    }

    private void addReplyEllipsis(LinearLayout container,List<Reply> replies) {
        LinearLayout item_ellipsis = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ellipsis, container, false);
        TextView tv_ellipsis = (TextView) item_ellipsis.findViewById(R.id.tv_ellipsis);
        // Total minus the two shown rows; it is only called when more than two exist, so the count
        // is at least 1.
        tv_ellipsis.setText(String.format("查看剩余%d条回复", (replies.size() -2)));
        container.addView(item_ellipsis);
    }

    // masks highlighted words and strips leftover closing span tags
    private String wordsResolve(String words){
        // Example: "good <span style='color:#FF0000'>bad</span> ok" becomes "good *** ok". The
        // first pattern matches only spans with exactly that style attribute, and the lookahead
        // stops a match at its own closing tag, so two spans are masked separately.
        return words.replaceAll("<span style='color:#FF0000'>((?!</span>).)*</span>","***").replaceAll("</span>","");
    }

    /**
     * Recycled holders keep the views of an earlier comment. This method therefore hides the
     * replies and images and clears the pictures and their taps before filling them.
     */
    private void setUpComment(final ShopCommentData.Entity comment,ItemViewHolder viewHolder) {
        // A fresh listener is installed on every bind and captures this comment, so a recycled
        // card opens the comment it now shows. putExtra accepts the entity only because Entity is
        // Serializable or Parcelable.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, CommentDetailActivity.class);
                intent.putExtra("comment", comment);
                mContext.startActivity(intent);
            }
        });
        viewHolder.CommentContent.setText(wordsResolve(comment.getContent()));
        viewHolder.CommentUserName.setText(comment.getUserName());
        if (comment.getUserName() == null) {
            viewHolder.CommentUserName.setText("脚急用户");
        }
        viewHolder.CommentTime.setText(comment.getDate());
        // The cast applies before the division, so odd scores keep their half; for example, a
        // score of 7 gives 3.5.
        viewHolder.CommentScore.setRating((float) comment.getScore()/2);
        // Shows the default head icon while loading; Glide also replaces any earlier request on
        // the same ImageView, so a recycled card does not show the old avatar.
        Glide.with(mContext)
                .load(comment.getUserAvatar())
                .centerCrop()
                .placeholder(R.drawable.icon_head_default)
                .into(viewHolder.userAvatar);
        viewHolder.CommentReplyContainer.setVisibility(View.GONE);
        if (comment.getReplies() != null && comment.getReplies().size() > 0) {
            setUpReplies(comment,viewHolder);
        }
        viewHolder.Picture1.setImageDrawable(null);
        viewHolder.Picture2.setImageDrawable(null);
        viewHolder.Picture3.setImageDrawable(null);
        viewHolder.Picture1.setOnClickListener(null);
        viewHolder.Picture2.setOnClickListener(null);
        viewHolder.Picture3.setOnClickListener(null);
        viewHolder.gridLayout.setVisibility(View.GONE);
        if (comment.getImages() != null && comment.getImages().size() > 0) {
            final List<String> images = comment.getImages();
            viewHolder.gridLayout.setVisibility(View.VISIBLE);
            // Only indices 0 to 2 have image views, so a fourth or later URL falls to default and
            // is ignored; a null entry ends the loop and leaves the later slots empty.
            for (int j = 0; j < images.size(); j++) {
                if (images.get(j) == null) break;
                switch (j) {
                    case 0:
                        viewHolder.Picture1.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                        Glide.with(mContext).load(images.get(j)).centerCrop().into(viewHolder.Picture1);
                        viewHolder.Picture1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index tells the viewer which image to open first; the full
                                // URL list is passed, including entries beyond the third.
                                showImages(0,images);
                            }
                        });
                        break;
                    case 1:
                        Glide.with(mContext).load(images.get(j)).centerCrop().into(viewHolder.Picture2);
                        viewHolder.Picture2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImages(1,images);
                            }
                        });
                        break;
                    case 2:
                        Glide.with(mContext).load(images.get(j)).centerCrop().into(viewHolder.Picture3);
                        viewHolder.Picture3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImages(2,images);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
        // Example: "clean,fast" yields two tags. A null or empty string hides the tag row, which
        // also clears tags left on a recycled card.
        if (comment.tags != null && !comment.tags.isEmpty()) {
            String[] tags = comment.tags.split(",");

            viewHolder.tagContainer.setVisibility(View.VISIBLE);
            viewHolder.tagContainer.setTags(tags);
        } else {
            viewHolder.tagContainer.setVisibility(View.GONE);
        }

    }
    /**
     * The cast requires getImages to return an ArrayList; any other List type throws
     * ClassCastException here.
     */
    private void showImages(int index, List<String> imgList) {
        Intent intent = new Intent(mContext, ShowCommentImageActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, matching the guard in onBindViewHolder.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each child of comment_item_layout once per inflated item, so later binds reuse the
     * references; container is the item root, which takes the tap that opens the detail screen.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView CommentContent;
        public TextView CommentUserName;
        public TextView CommentTime;
        public RatingBar CommentScore;
        public Button btnAddReport;
        public LinearLayout gridLayout;
        public ImageView Picture1,Picture2,Picture3;
        public LinearLayout CommentReplyContainer;
        public TagContainerLayout tagContainer;
        public ImageView userAvatar;
        public View container;
        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            CommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            CommentUserName = (TextView) itemView.findViewById(R.id.comment_user);
            CommentTime = (TextView) itemView.findViewById(R.id.comment_time);
            CommentScore = (RatingBar) itemView.findViewById(R.id.comment_rating_bar);
            gridLayout = (LinearLayout) itemView.findViewById(R.id.comment_images);
            Picture1 = (ImageView) itemView.findViewById(R.id.comment_img1);
            Picture2 = (ImageView) itemView.findViewById(R.id.comment_img2);
            Picture3 = (ImageView) itemView.findViewById(R.id.comment_img3);
            CommentReplyContainer = (LinearLayout) itemView.findViewById(R.id.comment_reply_stub);
            userAvatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            tagContainer = (TagContainerLayout) itemView.findViewById(R.id.tag_container);
            btnAddReport = (Button) itemView.findViewById(R.id.btn_add_report);

        }

    }
    /**
     * Receives report button taps, with the holder and the position the card had when it was
     * bound.
     */
    public interface OnCommentItemListener{
        void onAddReport(ItemViewHolder holder, int position);
    }
}
