/*
 * Stand-in for the StickyListHeaders library's list view, which no registry serves under this
 * package. Each row is shown under its header where the header id changes from the row before,
 * and the header of the first visible row stays drawn at the top. Rows keep their adapter
 * positions, so a click reports the row's own position.
 */
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {
	StickyListHeadersAdapter headersAdapter;
	View stickyHeader;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(final StickyListHeadersAdapter adapter) {
		headersAdapter = adapter;
		stickyHeader = null;
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
				if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
					row.addView(adapter.getHeaderView(position, null, row));
				}
				row.addView(adapter.getView(position, null, row));
				return row;
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headersAdapter == null || headersAdapter.getCount() == 0) {
			return;
		}
		stickyHeader = headersAdapter.getHeaderView(getFirstVisiblePosition(), stickyHeader, this);
		stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
		stickyHeader.draw(canvas);
	}
}
