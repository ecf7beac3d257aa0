/*
 * Fluent builder that copies count, interval and listener into a new CountdownTask; this builder
 * has no setter, so the interval is always 1000 ms.
 */
package com.solsavio.task;

public class CountdownTaskBuilder {

    /**
     * Defaults to 0, which gives a single tick of 0.
     */
    private int count;
    private int interval = 1000;
    private CountdownListener listener;

    public CountdownTask build(){
        CountdownTask task =  new CountdownTask(count, interval);
        task.listener = listener;
        return task;
    }

    public CountdownTaskBuilder setCount(int count){
        this.count = count;
        return this;
    }

    public CountdownTaskBuilder setListener(CountdownListener listener){
        this.listener = listener;
        return this;
    }
}
