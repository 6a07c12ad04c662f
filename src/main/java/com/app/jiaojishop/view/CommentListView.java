/*
 * A RecyclerView for a comment list that puts the caller's adapter inside a wrapper with two fixed
 * headers (a count summary and a filter tab) and one load-more footer, and shows an empty view
 * when there are no comments. setAdapter inflates the headers and footer, builds the wrapper
 * around them and registers mDataObserver on the inner adapter; the observer forwards each change
 * to the wrapper, moved past the headers. When scrolling stops at the last item, onLoadMore is
 * called once, and further loads wait until loadMoreComplete, noMoreLoading or setIsEmpty clears
 * isLoadingData. Taps on the filter tab update the highlighted tab and are passed to a
 * CommentListen. setAdapter must run before setHeaderComment, setLoadingMoreEnabled or the
 * load-more calls, because header, tab and mFootViews are null until it does.
 */
package com.app.jiaojishop.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the clicks and the check box of the filter tab itself, so one instance is both the list
 * and the tab's listener.
 */
public class CommentListView extends RecyclerView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * setAdapter always adds exactly two headers, the count summary and the filter tab. The
	 * wrapper uses this constant rather than the list size, so only the first two entries of
	 * mHeaderViews are ever shown; setAdapter empties the list before adding its own.
	 */
	private static final int HEADER_COUNT = 2;
    /**
     * Wrapper view types: TYPE_HEADER is position 0, TYPE_HEADER1 is position 1 and TYPE_FOOTER is
     * the last position. Any other view type comes from the inner adapter unchanged.
     */
    private static final int TYPE_HEADER = -4;
	private static final int TYPE_HEADER1 = 1;
	private static final int TYPE_FOOTER = -3;
    private static final int TYPE_NORMAL = 0;
    /**
     * The same list object is handed to WrapAdapter, so the wrapper reads these views and does not
     * copy them.
     */
    private List<View> mHeaderViews;
    /**
     * The single footer. It is replaced on each setAdapter call, and the load-more methods below
     * cast it or hide it.
     */
    private View mFootViews;
    /**
     * Read only by loadMoreComplete(true), to hide the footer instead of showing its state 2.
     */
    private boolean isEmpty;
    /**
     * Set true when onLoadMore is fired so that further idle scrolls don't fire it again; cleared
     * by loadMoreComplete, setIsEmpty and noMoreLoading.
     */
    private boolean isLoadingData = false;
    /**
     * While true, reaching the end never fires onLoadMore; only loadMoreComplete(false) or
     * setRefreshing(true) clear it.
     */
    private boolean isnomore = false;
    /**
     * -1 means no gesture is being tracked.
     */
    private float mLastY = -1;
    
    private View mEmptyView;
    /**
     * The caller's adapter; mWrapAdapter is the one actually attached to the RecyclerView.
     */
    private Adapter mAdapter;
    private Adapter mWrapAdapter;
    
    private LoadingListener mLoadingListener;
    /**
     * When false, scrolling never triggers loading and onChanged never shows the footer.
     */
    private boolean loadingMoreEnabled = true;
    
    /**
     * Both are inflated in setAdapter and stay null until then.
     */
    private LinearLayout header,tab;
    public CommentListView(Context context) {
        this(context, null);
    }

    
    /**
     * The currently highlighted rating and order-type filters. Both start at "all", so tapping
     * "all" before any other tab does nothing.
     */
    private state filterStates =state.STATE_ALL;
	private type filterTypes =type.TYPE_ALL;
	
    public enum type{TYPE_ALL,TYPE_OUT,TYPE_DAODIAN,TYPE_TICKET}

    public enum state{STATE_ALL,STATE_GOOD,STATE_MID,STATE_BAD}
    

	public CommentListView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
        mHeaderViews = new ArrayList<View>();

	}

	public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }
	
    public void addFootView(View view) {
    	mFootViews = view;
	}
    
    /**
     * Called by the loader when a page arrives. false re-enables loading and puts a
     * LoadingMoreFooter in state 1 (any other footer is hidden); true blocks loading and shows
     * state 2, unless the list was marked empty.
     */
    public void loadMoreComplete(boolean isnomore) {
        isLoadingData = false;
        View footView = mFootViews;
        this.isnomore = isnomore;
        if (!isnomore) {
            if(footView instanceof LoadingMoreFooter){
                ((LoadingMoreFooter)footView).setState(1);
            }else
            	footView.setVisibility(View.GONE);
        } else {
            if(footView instanceof LoadingMoreFooter){
            	if(!isEmpty)
            		((LoadingMoreFooter)footView).setState(2);
            	else
            		footView.setVisibility(View.GONE);
            }else
            	footView.setVisibility(View.GONE);
        }
    }
    
	/**
	 * Marks the list empty or not, ends any load in progress and blocks further loads until a
	 * refresh. A LoadingMoreFooter is put in state 1 rather than state 2.
	 */
	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;

        isLoadingData = false;
        View footView = mFootViews;
        this.isnomore = true;
        if(footView instanceof LoadingMoreFooter){
            ((LoadingMoreFooter)footView).setState(1);
        }else
        	footView.setVisibility(View.GONE);
		
	}
    
	/**显示没有更多数据布局*/
    public void noMoreLoading() {
        // Also ends the current load, so the footer can't stay in its loading state.
        isLoadingData = false;
        View footView = mFootViews;
        this.isnomore = true;
        if(footView instanceof LoadingMoreFooter){
        	((LoadingMoreFooter)footView).setState(2);
        }else
        	footView.setVisibility(View.GONE);
    }

    /**
     * Disabling hides the footer at once. Enabling does not show it; the next onChanged with at
     * least one comment does. mFootViews must already exist.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if(!enabled){
        	mFootViews.setVisibility(GONE);
        }
    }
    
    /**当adaptor不存在数据条目时显示的视图*/
	public void setEmptyView(View emptyView) {
		// Applying the visibility rules at once means an empty view set after the adapter shows
		// immediately if there are no comments.
		this.mEmptyView = emptyView;
		mDataObserver.onChanged();
	}
	public View getEmptyView(){
		return mEmptyView;
	}
	

	@Override
	public void setAdapter(Adapter adapter) {
		// The headers are added to the list before the wrapper is built, because the wrapper reads
		// positions 0 and 1 from that list.
		this.mAdapter = adapter;
        // A later call builds new headers, so the ones from an earlier call are dropped.
        mHeaderViews.clear();

        header = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_count, this, false);
        
        addHeaderView(header);
        
        tab = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.comment_tab_layout, this, false);

        addHeaderView(tab);
        
		// The root of foot_view_layout must be a LoadingMoreFooter, or this cast throws.
		LoadingMoreFooter footView = (LoadingMoreFooter)LayoutInflater.from(getContext()).inflate(R.layout.foot_view_layout, this, false);
		addFootView(footView);
        
        mWrapAdapter = new WrapAdapter(mHeaderViews, mFootViews, adapter);

        super.setAdapter(mWrapAdapter);
        // The observer goes on the inner adapter, so its changes reach the wrapper only through
        // mDataObserver. The onChanged call that follows sets the empty view and footer for the
        // initial data.
        mAdapter.registerAdapterDataObserver(mDataObserver);
        mDataObserver.onChanged();
        
        // Must follow the inflation above, since it looks up views inside tab.
        setUpTab();
        
	}
	

	/**
	 * Sends the four rating tabs and the four order-type tabs to onClick and the image-only box to
	 * onCheckedChanged. Each id must exist in comment_tab_layout or the lookup returns null and
	 * throws.
	 */
	private void setUpTab() {
		
		tab.findViewById(R.id.comment_all).setOnClickListener(this);
		tab.findViewById(R.id.comment_good).setOnClickListener(this);
		tab.findViewById(R.id.comment_mid).setOnClickListener(this);
		tab.findViewById(R.id.comment_bad).setOnClickListener(this);
		
		tab.findViewById(R.id.commentall).setOnClickListener(this);
		tab.findViewById(R.id.commentout).setOnClickListener(this);
		tab.findViewById(R.id.daodiancomment).setOnClickListener(this);
		tab.findViewById(R.id.tincketcomment).setOnClickListener(this);
		
		AppCompatCheckBox imageOnly = (AppCompatCheckBox) tab.findViewById(R.id.image_only);
		imageOnly.setOnCheckedChangeListener(this);
	}


	/**
	 * Translates positions in the inner adapter to wrapper positions by adding HEADER_COUNT.
	 */
	private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			// getAdapter() returns the wrapper, so the count includes both headers and the footer,
			// which the wrapper always holds. With zero comments the wrapper holds 2 + 1 = 3 items,
			// which equals count, so the empty view is shown and the footer hidden. The footer is
			// shown again only while loading more is enabled.
			Adapter<?> adapter = getAdapter();
			if(adapter != null && mEmptyView != null) {
				int count = HEADER_COUNT + 1;
				
				if (adapter.getItemCount() == count){
					mEmptyView.setVisibility(View.VISIBLE);
					mFootViews.setVisibility(View.GONE);
				}
				else {
					mEmptyView.setVisibility(View.GONE);
					if(loadingMoreEnabled)
						mFootViews.setVisibility(View.VISIBLE);
				}

			}
    		if(mWrapAdapter != null)
    			mWrapAdapter.notifyDataSetChanged();
    
		}
		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			// For example, 5 comments inserted at inner position 0 become an insert at wrapper
			// positions 2 to 6.
			mWrapAdapter.notifyItemRangeInserted(positionStart + HEADER_COUNT, itemCount);
		}
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeChanged(positionStart + HEADER_COUNT, itemCount);
		}
		@Override
		public void onItemRangeChanged(int positionStart, int itemCount,Object payload) {
			mWrapAdapter.notifyItemRangeChanged(positionStart + HEADER_COUNT, itemCount, payload);
		}
		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeRemoved(positionStart + HEADER_COUNT, itemCount);
		}
		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition,int itemCount) {
			// Only a single move is passed on, with both ends moved past the headers; itemCount is
			// not used.
			mWrapAdapter.notifyItemMoved(fromPosition + HEADER_COUNT, toPosition + HEADER_COUNT);
		}
	};
	
    /**
     * Lays out wrapper positions as [header 0, header 1, comments 0..n-1, footer], so it holds n +
     * 3 items.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    	private RecyclerView.Adapter adapter;
    	private View mFootViews;
    	private List<View> mHeaderViews;
        public WrapAdapter(List<View> headerViews,View footViews, RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            this.mHeaderViews = headerViews;
            this.mFootViews = footViews;
        }
        
    	@Override
    	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    	    super.onAttachedToRecyclerView(recyclerView);
    		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    		// Under a grid, headers and footer take the whole row. With 3 spans a header returns 3
    		// and each comment returns 1.
    		if (manager instanceof GridLayoutManager) {
    			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
    				gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
    				@Override
    				public int getSpanSize(int position) {
    					return (isHeader(position) || isFooter(position))
    				? gridManager.getSpanCount() : 1;
    					}
    				});
    			}
    		}
    	
    	// 解决StaggeredGridLayoutManager时，添加头部后，不能铺满全屏
    	@Override
    	public void onViewAttachedToWindow(ViewHolder holder) {
    	super.onViewAttachedToWindow(holder);
    	ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    	// The staggered-grid counterpart of the span lookup: headers and footer are made full-span
    	// when they reach the window.
    	if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams
    	&& (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition()))) {
    	StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
    	p.setFullSpan(true);
    	}
    	}
    	
		/**
		 * True only for positions 0 and 1, from the constant and not from the size of the header
		 * list.
		 */
		public boolean isHeader(int position) {
			return position >= 0 && position < getHeadersCount();
		}
		
	    public boolean isFooter(int position) {
    	// True only for the last position. With no comments the wrapper has 3 items and the footer
    	// is position 2.
    	return  position < getItemCount() && position >= (getItemCount() - 1) ;
    	}
		
		public int getHeadersCount() {
			return HEADER_COUNT;
		}
		public int getFootersCount() {
			return 1;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Header and footer holders wrap the existing views instead of inflating new ones;
			// every other type is created by the inner adapter.
			if (viewType == TYPE_HEADER) {
				return  new SimpleViewHolder(mHeaderViews.get(0));
			}
			if(viewType == TYPE_HEADER1)
			{
				return  new SimpleViewHolder(mHeaderViews.get(1));
			}
			if (viewType == TYPE_FOOTER) {
				return  new SimpleViewHolder(mFootViews);
			}
			return adapter.onCreateViewHolder(parent, viewType);
			
		}
		
		private class SimpleViewHolder extends RecyclerView.ViewHolder {
			public SimpleViewHolder(View itemView) {
				super(itemView);
			}
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Headers are never bound. The footer reaches the check below with adjPosition equal
			// to the inner count (for 4 comments, position 6 gives 4), so it is skipped too.
			if (isHeader(position)) 
				return;
		
			
			int adjPosition = position - getHeadersCount();
			if(adapter != null) {
				int adapterCount = adapter.getItemCount();
				if (adjPosition < adapterCount) {
					adapter.onBindViewHolder(holder, adjPosition);
				}
			}
		}
		@Override
		public int getItemCount() {
			if(adapter != null) {
				// 2 headers + 1 footer + n comments; for 10 comments that is 13.
				return getHeadersCount() + getFootersCount() + adapter.getItemCount();
			} else {
				return getHeadersCount() + getFootersCount();
			}
		}
		
		@Override
		public int getItemViewType(int position) {
			if (isHeader(position)) {
				// Position 0 is the count summary and position 1 the filter tab.
				return position == 0?TYPE_HEADER:TYPE_HEADER1;
			}

			if(isFooter(position)){
				return TYPE_FOOTER;
			}
			
			int adjPosition = position - getHeadersCount();
			if(adapter != null) {
				int adapterCount = adapter.getItemCount();
				if (adjPosition < adapterCount) {
					return adapter.getItemViewType(adjPosition);
				}
			}
			// Reached only when the inner adapter is null or reports fewer items than the wrapper
			// expects.
			return TYPE_NORMAL;
		}
		@Override
		public long getItemId(int position) {
			// Headers and footer report -1; comment ids come from the inner adapter at the shifted
			// position.
			if(adapter != null && position >= getHeadersCount()) {
				int adjPosition = position - getHeadersCount();
				int adapterCount = adapter.getItemCount();
				if (adjPosition < adapterCount) {
					return adapter.getItemId(adjPosition);
				}
			}
			return -1;
		}
		@Override
		public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
			// With no inner adapter, observers are neither attached nor removed.
			if(adapter != null) {
				super.unregisterAdapterDataObserver(observer);
			}
		}
		/**
		 * Observers, including the RecyclerView's own, are attached to this wrapper. Changes in the
		 * inner adapter reach them through mDataObserver, moved past the headers.
		 */
		@Override
		public void registerAdapterDataObserver(AdapterDataObserver observer) {
			if(adapter != null) {
				super.registerAdapterDataObserver(observer);
			}
		}

    }
    
    /**
     * Expects at least one entry, since it starts from index 0. For [4, 7, 5] it returns 7.
     */
    private int findMax(int[] lastPositions) {
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}
    
    /**
     * Same scan as findMax, keeping the smallest; for [4, 7, 5] it returns 4.
     */
    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);

        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {

            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if(layoutManager instanceof StaggeredGridLayoutManager){
                // A staggered grid reports one last position per span; the largest is the furthest
                // item on screen.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                // Any other layout manager is cast to LinearLayoutManager, so it must be one or a
                // subclass.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // Fires when the last wrapper item is visible. With 10 comments (13 items), a last
            // visible position of 12 passes 12 >= 13 - 1. It does not fire while isnomore is set.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() >= layoutManager.getChildCount() && !isnomore) {
            	
                View footView = mFootViews;
                // Set before calling the listener, so a scroll event raised during onLoadMore
                // can't start a second load.
                isLoadingData = true;
                if (footView instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) footView).setState(0);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
                // The listener must later call loadMoreComplete, noMoreLoading or setIsEmpty, or
                // no further load ever starts.
                mLoadingListener.onLoadMore();
            }
        }

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		 // Starts tracking on the first event seen, then records the raw Y on down and move; any
		 // other action resets it to -1. Touch handling is otherwise left to RecyclerView.
		 if (mLastY == -1) {
	            mLastY = ev.getRawY();
         }
		switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getRawY();

                break;
            default:
                mLastY = -1; // reset
                break;
        }
		return super.onTouchEvent(ev);
	}
	
	/**
	 * onLoadMore is called from onScrollStateChanged and onRefresh from setRefreshing(true).
	 */
	public interface LoadingListener {
		
		public void onLoadMore();

		public void onRefresh();
    	
	}

	public void setLoadingListener(LoadingListener listener) {
		mLoadingListener = listener;
	}
	
	public void setRefreshing(boolean refreshing){
		// false does nothing. true calls onRefresh first and then clears isnomore, so reaching the
		// end can load again.
		if(refreshing && mLoadingListener != null){
			mLoadingListener.onRefresh();
			isnomore = false;
		}
	}
    
	/**
	 * Writes the three counts into the summary header and sets each circular bar to that count's
	 * share of the total, times 100 and negated; 30 good out of 120 gives -25. header must already
	 * be inflated.
	 */
	public void setHeaderComment(int allcommentCount,int goodCount,int midCount,int badCount){
		TextView tvGoodCommentCount = (TextView) header.findViewById(R.id.tv_good_comment_count);
		TextView tvmedCommentCount = (TextView) header.findViewById(R.id.tv_med_comment_count);
		TextView tvbadCommentCount = (TextView) header.findViewById(R.id.tv_bad_comment_count);
		CircularProgressBar pbcommentGood = (CircularProgressBar) header.findViewById(R.id.pb_comment_good);//好评率
		CircularProgressBar pbcommentMed = (CircularProgressBar) header.findViewById(R.id.pb_comment_med);
		CircularProgressBar pbcommentBad = (CircularProgressBar) header.findViewById(R.id.pb_comment_bad);
		
		// Concatenating with an empty string turns each int into its decimal text.
		tvGoodCommentCount.setText(""+goodCount);
		tvmedCommentCount.setText(""+midCount);
		tvbadCommentCount.setText(""+badCount);
		
		// A total of 0 would divide by zero, so the bars are left as they were.
		if(allcommentCount != 0){
			pbcommentGood.setProgressWithAnimation(-Float.parseFloat(""+goodCount)/Float.parseFloat(""+allcommentCount)*100);//好评
			pbcommentMed.setProgressWithAnimation(-Float.parseFloat(""+midCount)/Float.parseFloat(""+allcommentCount)*100);//中评
			pbcommentBad.setProgressWithAnimation(-Float.parseFloat(""+badCount)/Float.parseFloat(""+allcommentCount)*100);//差评
		}
	}
	
	/**
	 * Receives every filter tap; with none set, taps change nothing.
	 */
	private CommentListen buttonListen;
	
	/**
	 * The first four methods match the rating tabs, the last four the order-type tabs, and
	 * onImageOnlyComment the check box.
	 */
	public interface CommentListen{
		public abstract void onAllComment(CommentListView v);
		
		public abstract void onGoodComment(CommentListView v);
		
		public abstract void onMidComment(CommentListView v);
		
		public abstract void onBadComment(CommentListView v);
		
		public abstract void onImageOnlyComment(CommentListView v, boolean isChecked);

		public abstract void onCommentAll(CommentListView v);
		
		public abstract void onCommentOut(CommentListView v);
		
		public abstract void onCommentDaodian(CommentListView v);
		
		public abstract void onCommentTicket(CommentListView v);
	}

	public CommentListen getButtonListen() {
		return buttonListen;
	}

	public void setButtonListen(CommentListen buttonListen) {
		this.buttonListen = buttonListen;
	}
	
	/**
	 * Gives the previous rating tab the normal look and the new one the selected look, then stores
	 * the new state. The first switch has to read filterStates before it is overwritten.
	 */
	private void changeState(state newState){
		switch (filterStates) {
		case STATE_ALL:
			TextView tvallcomment = (TextView) tab.findViewById(R.id.comment_all);
			tvallcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvallcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case STATE_GOOD:
			TextView tvgoodcomment = (TextView) tab.findViewById(R.id.comment_good);
			tvgoodcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvgoodcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case STATE_MID:
			TextView tvInmidcomment = (TextView) tab.findViewById(R.id.comment_mid);
			tvInmidcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvInmidcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case STATE_BAD:
			TextView tvbadcomment = (TextView) tab.findViewById(R.id.comment_bad);
			tvbadcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvbadcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		default:
			break;
		}
		
		switch (newState) {
		case STATE_ALL:
			TextView tvallcomment = (TextView) tab.findViewById(R.id.comment_all);
			tvallcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvallcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		case STATE_GOOD:
			TextView tvgoodcomment = (TextView) tab.findViewById(R.id.comment_good);
			tvgoodcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvgoodcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		case STATE_MID:
			TextView tvInmidcomment = (TextView) tab.findViewById(R.id.comment_mid);
			tvInmidcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvInmidcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		case STATE_BAD:
			TextView tvbadcomment = (TextView) tab.findViewById(R.id.comment_bad);
			tvbadcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvbadcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
		filterStates = newState;
	}
	
	/**
	 * Same as changeState, for the order-type tabs and filterTypes.
	 */
	private void changeType(type newType){
		switch (filterTypes) {
		case TYPE_ALL:
			TextView tvallcomment = (TextView) tab.findViewById(R.id.commentall);
			tvallcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvallcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case TYPE_OUT:
			TextView tvcommentout = (TextView) tab.findViewById(R.id.commentout);
			tvcommentout.setBackgroundResource(R.drawable.comment_tab_selector);
			tvcommentout.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case TYPE_DAODIAN:
			TextView tvdaodiancomment = (TextView) tab.findViewById(R.id.daodiancomment);
			tvdaodiancomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvdaodiancomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		case TYPE_TICKET:
			TextView tvticketcomment = (TextView) tab.findViewById(R.id.tincketcomment);
			tvticketcomment.setBackgroundResource(R.drawable.comment_tab_selector);
			tvticketcomment.setTextColor(getResources().getColor(R.color.mask_color));
			break;
		default:
			break;
		}
		
		switch (newType) {
		case TYPE_ALL:
			TextView tvallcomment = (TextView) tab.findViewById(R.id.commentall);
			tvallcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvallcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		case TYPE_OUT:
			TextView tvcommentout = (TextView) tab.findViewById(R.id.commentout);
			tvcommentout.setBackgroundResource(R.drawable.comment_tab_selected);
			tvcommentout.setTextColor(getResources().getColor(R.color.white));
			break;
		case TYPE_DAODIAN:
			TextView tvdaodiancomment = (TextView) tab.findViewById(R.id.daodiancomment);
			tvdaodiancomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvdaodiancomment.setTextColor(getResources().getColor(R.color.white));
			break;
		case TYPE_TICKET:
			TextView tvticketcomment = (TextView) tab.findViewById(R.id.tincketcomment);
			tvticketcomment.setBackgroundResource(R.drawable.comment_tab_selected);
			tvticketcomment.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
		filterTypes = newType;
	}
	

	@Override
	public void onClick(View v) {
		// Without a listener, taps neither change the highlight nor the stored filter.
		if(buttonListen != null){
			switch (v.getId()) {
			case R.id.commentall:
				// Tapping the tab that is already selected is ignored, so the listener hears only
				// real changes; the highlight is updated before the listener is told.
				if(filterTypes != type.TYPE_ALL)
				{
					changeType(type.TYPE_ALL);
					buttonListen.onCommentAll(this);
				}
				break;
			case R.id.commentout:
				if(filterTypes != type.TYPE_OUT)
				{
					changeType(type.TYPE_OUT);
					buttonListen.onCommentOut(this);
				}
				break;
			case R.id.daodiancomment:
				if(filterTypes != type.TYPE_DAODIAN)
				{
					changeType(type.TYPE_DAODIAN);
					buttonListen.onCommentDaodian(this);
				}
				break;
			case R.id.tincketcomment:
				if(filterTypes != type.TYPE_TICKET)
				{
					changeType(type.TYPE_TICKET);
					buttonListen.onCommentTicket(this);
				}
				break;
			case R.id.comment_all://全部评论
				if(filterStates!=state.STATE_ALL)
				{
					changeState(state.STATE_ALL);
					buttonListen.onAllComment(this);
				}
				break;
			case R.id.comment_good:
				if(filterStates!=state.STATE_GOOD)
				{
					changeState(state.STATE_GOOD);
					buttonListen.onGoodComment(this);
				}
				break;
			case R.id.comment_mid:
				if(filterStates != state.STATE_MID)
				{
					changeState(state.STATE_MID);
					buttonListen.onMidComment(this);
				}
				break;
			case R.id.comment_bad:
				if(filterStates != state.STATE_BAD)
				{
					changeState(state.STATE_BAD);
					buttonListen.onBadComment(this);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonListen != null){
			buttonListen.onImageOnlyComment(this, isChecked);
		}
	}

}
