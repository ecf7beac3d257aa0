package com.solsavio.floatwindow;

import android.database.Cursor;
import android.view.View;

import com.solsavio.download.DownloadManager;

/**
 * Cancels every row in the cursor by its id column.
 */
final class CancelAllListener implements View.OnClickListener {
	final Cursor cursor;
	final DownloadManager downloadHelper;
	final int idColumn;

	CancelAllListener(Cursor cursor, DownloadManager downloadHelper, int idColumn) {
		this.cursor = cursor;
		this.downloadHelper = downloadHelper;
		this.idColumn = idColumn;
	}

	@Override
	public void onClick(View v) {
		// Rewind on each click so every row is cancelled again. The cursor must still be open.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			downloadHelper.cancel(cursor.getLong(idColumn));
			cursor.moveToNext();
		}
	}
}
