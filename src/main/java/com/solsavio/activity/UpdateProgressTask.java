/*
 * Runnable that copies the HTTP response for the intent's "url" extra into update.apk under the
 * activity's external files directory, reporting through the activity's shared handler. Progress
 * messages go out only when the whole percent changes. The done message is sent only after both
 * streams are closed. Any exception, from opening the URL to writing the file, becomes one failure
 * message, and the connection is disconnected on every path.
 */
package com.solsavio.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version named by the "url" extra into the app's files, posting the percent
 * done (1), the finished file (2) or a failure (3) to the screen's handler.
 */
class UpdateProgressTask implements Runnable {

    final YidianUpdateActvity activity;

    UpdateProgressTask(YidianUpdateActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            File apk = new File(activity.getExternalFilesDir(null), "update.apk");
            conn = (HttpURLConnection) new URL(activity.getIntent().getStringExtra("url")).openConnection();
            // getContentLength is -1 when the server sends no length, and the percent then stays 0
            // for the whole download.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starting at -1 makes the first chunk always post a progress message, even when
                // it computes 0.
                int percent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Kept in long so done * 100 cannot overflow; for example 8192 bytes of 200000
                    // gives 819200 / 200000 = 4.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // At most one message per distinct percent, so the handler sees about 101
                    // messages at most rather than one per 8 KB buffer.
                    if (now != percent) {
                        percent = now;
                        activity.handler.obtainMessage(1, percent, 0).sendToTarget();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            activity.handler.obtainMessage(2, apk.getAbsolutePath()).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
