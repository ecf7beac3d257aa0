/*
 * Checks, under Robolectric, which label AppUtils.getDownloadStatusResId picks for a download
 * status read from a cursor row and a package name. The text helper builds a one-row cursor with
 * _id and status columns, resolves the returned resource id through the application context, and
 * closes the cursor before handing back the string.
 */
package com.solsavio.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The status texts AppAdapter maps back to its row states. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusTextTest {

    private String text(int status, String pkg) {
        Context ctx = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "status"});
        cursor.addRow(new Object[] {1, status});
        // A new MatrixCursor sits before its first row, so it is moved onto the row before the
        // lookup reads the status.
        cursor.moveToFirst();
        String text = ctx.getString(AppUtils.getDownloadStatusResId(ctx, cursor, pkg));
        cursor.close();
        return text;
    }

    @Test
    public void eachStatusGivesItsText() {
        assertEquals("下载中", text(1, "com.example.game"));
        assertEquals("下载中", text(2, "com.example.game"));
        assertEquals("暂停中", text(4, "com.example.game"));
        assertEquals("失败", text(16, "com.example.game"));
        // Status 8 is the case where the package matters: here it gives the install label, while
        // the next assertion shows it gives the open label for a package that is installed.
        assertEquals("安装", text(8, "com.example.game"));
        // the app's own package is installed
        assertEquals("打开", text(8, "com.solsavio"));
    }
}
