/*
 * Each task keeps the FutureTask it builds in mFuture, so execute must run before get; get then
 * blocks for the same result that is handed to onPostExecute through a Handler on the main looper.
 */
package com.example.android.navigationdrawerexample.utils.image_lazy_loading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on a pool thread, then onPostExecute with its result on the main thread.
 * get() waits for the result, so a caller may also use the task synchronously.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * The pool is shared by every task, and a cached pool starts a new thread whenever none is
     * idle, so tasks never wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private FutureTask<Result> mFuture;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mFuture = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                final Result result = doInBackground(params);
                // The post is only queued before call returns, so get() can return before
                // onPostExecute has run on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
                return result;
            }
        });
        EXECUTOR.execute(mFuture);
        return this;
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }
}
