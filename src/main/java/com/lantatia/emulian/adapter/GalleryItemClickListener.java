/*
 * Reports a gallery page click to the adapter's pageClickListener, if set, with the position
 * folded into the item range.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class GalleryItemClickListener implements View.OnClickListener {
	final GalleryAdapter adapter;
	final int position;
	final Object data;

	GalleryItemClickListener(GalleryAdapter adapter, int position, Object data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		if (adapter.pageClickListener != null) {
			// Needs a non-empty items list; position 7 with 5 items reports index 2.
			adapter.pageClickListener.onItemClick(position % adapter.items.size(),
					data);
		}
	}
}
