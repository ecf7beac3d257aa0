/*
 * AsyncTask that counts down from count to 0 on its background thread, publishing each value and
 * sleeping interval ms between values. Each value reaches the listener through onProgressUpdate
 * and publishTick. The running flag ends the loop, either at its natural end or through
 * cancelCountdown.
 */
package com.solsavio.task;

import android.os.AsyncTask;

public class CountdownTask extends AsyncTask<Integer, Integer, String>{

    private int count;
    private int interval;
    /**
     * Volatile because cancelCountdown may set it from another thread while the background loop
     * reads it.
     */
    private volatile boolean running;

    CountdownListener listener;

    public CountdownTask(int count, int interval) {
        this.count = count;
        this.interval = interval;
        this.running = true;
    }

    @Override
    protected String doInBackground(Integer... params) {

        // With count 3 and interval 1000, this publishes 3, 2, 1, 0 about a second apart; a
        // negative count publishes nothing.
        while (count >= 0 && running){
            try {
                publishProgress(count--);
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishTick(values);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String s) {
        onCountdownFinished(s);
    }

    protected void publishTick(Integer... values){
        if(listener != null)
            listener.onTick(values[0]);
    }

    protected void onCountdownFinished(String s){
        running = false;
    }

    public void cancelCountdown(){
        // cancel(false) does not interrupt the sleep, so the loop ends at its next check of
        // running, while the listener receives a final 0 at once.
        this.cancel(false);
        running = false;

        if (listener != null)
            listener.onTick(0);
    }


    public boolean isRunning(){
        return running;
    }
}
