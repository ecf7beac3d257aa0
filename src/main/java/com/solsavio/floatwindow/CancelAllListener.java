/*
 * Cancels every download listed in a cursor when the view is clicked. It passes each row's id from
 * the given column to the download manager.
 */
package com.solsavio.floatwindow;

import android.database.Cursor;
import android.view.View;

import com.solsavio.download.DownloadManager;

final class CancelAllListener implements View.OnClickListener {
	final Cursor cursor;
	final DownloadManager downloadManager;
	final int idColumn;

	CancelAllListener(Cursor cursor, DownloadManager downloadManager, int idColumn) {
		this.cursor = cursor;
		this.downloadManager = downloadManager;
		this.idColumn = idColumn;
	}

	@Override
	public void onClick(View v) {
		// Rewinding first makes each click cover all rows, wherever the cursor was left. An empty
		// cursor counts as after its last row, so it cancels nothing.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			downloadManager.cancel(cursor.getLong(idColumn));
			cursor.moveToNext();
		}
	}
}
