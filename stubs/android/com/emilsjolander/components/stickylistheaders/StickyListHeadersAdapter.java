/*
 * Stand-in for the StickyListHeaders library's adapter type, which no registry serves under this
 * package: a list adapter that also gives each row's header view and header id.
 */
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	// Rows next to each other with the same id share one header.
	long getHeaderId(int position);
}
