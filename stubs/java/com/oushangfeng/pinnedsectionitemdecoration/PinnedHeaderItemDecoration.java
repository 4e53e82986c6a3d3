// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration).
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Keeps the header of the section at the top of a list drawn over it while the section scrolls,
 * pushed up by the next header. Headers are the items of the given view type; the pinned copy is
 * made and bound by the list's own adapter. Taps on the pinned copy go to the click listener.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final OnHeaderClickListener clickListener;
    private final boolean disableHeaderClick;

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private final Rect pinnedRect = new Rect();
    private RecyclerView attachedTo;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pinnedPosition = RecyclerView.NO_POSITION;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.type;
        clickListener = builder.headerClickListener;
        disableHeaderClick = builder.disableHeaderClick;
    }

    /**
     * Only the header type, the click listener and disableHeaderClick can be set here. The
     * library's Builder also takes a divider and the ids of clickable views inside the header.
     */
    public static class Builder {

        private final int type;
        private OnHeaderClickListener headerClickListener;
        private boolean disableHeaderClick;

        /** type: the adapter view type of the section headers. */
        public Builder(int type) {
            this.type = type;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            headerClickListener = listener;
            return this;
        }

        /** true: taps on the pinned header reach the list below instead of the listener. */
        public Builder disableHeaderClick(boolean disable) {
            disableHeaderClick = disable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        pinnedRect.setEmpty();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == headerType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;
        View header = pinnedHeader(parent, headerPosition);

        // the next header pushes the pinned one up
        int top = parent.getPaddingTop();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition
                    && adapter.getItemViewType(position) == headerType) {
                if (child.getTop() < top + header.getHeight()) {
                    top = Math.min(top, child.getTop() - header.getHeight());
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        c.save();
        c.clipRect(left, parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        c.translate(left, top);
        header.draw(c);
        c.restore();
        pinnedRect.set(left, Math.max(top, parent.getPaddingTop()), left + header.getWidth(), top + header.getHeight());
    }

    /** The pinned copy of the header at position, made and bound by the adapter and laid out to the list's width. */
    private View pinnedHeader(RecyclerView parent, int position) {
        if (pinnedHolder == null || pinnedPosition != position) {
            if (pinnedHolder == null) pinnedHolder = adapter.createViewHolder(parent, headerType);
            bind(position);
            View view = pinnedHolder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedPosition = position;
        }
        return pinnedHolder.itemView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(int position) {
        ((RecyclerView.Adapter) adapter).bindViewHolder(pinnedHolder, position);
    }

    private void attach(RecyclerView parent) {
        if (attachedTo != parent) {
            attachedTo = parent;
            parent.addOnItemTouchListener(new HeaderTouchListener(parent));
        }
        if (adapter != parent.getAdapter()) {
            if (adapter != null) adapter.unregisterAdapterDataObserver(dataObserver);
            adapter = parent.getAdapter();
            if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
            pinnedHolder = null;
            pinnedPosition = RecyclerView.NO_POSITION;
        }
    }

    /** Catches taps and long presses on the pinned header so that they do not reach the item below it. */
    private final class HeaderTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector detector;
        private boolean onHeader;

        HeaderTouchListener(RecyclerView parent) {
            detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (clickListener != null && pinnedHolder != null) {
                        clickListener.onHeaderClick(pinnedHolder.itemView, View.NO_ID, pinnedPosition);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (clickListener != null && pinnedHolder != null) {
                        clickListener.onHeaderLongClick(pinnedHolder.itemView, View.NO_ID, pinnedPosition);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (rv.getItemDecorationCount() == 0 || !isAttachedTo(rv)) return false;
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onHeader = !disableHeaderClick && pinnedRect.contains((int) e.getX(), (int) e.getY());
            }
            if (!onHeader) return false;
            detector.onTouchEvent(e);
            return e.getActionMasked() == MotionEvent.ACTION_UP;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            detector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private boolean isAttachedTo(RecyclerView rv) {
            for (int i = 0; i < rv.getItemDecorationCount(); i++) {
                if (rv.getItemDecorationAt(i) == PinnedHeaderItemDecoration.this) return true;
            }
            return false;
        }
    }
}
