/*
 * Drives automatic paging of an AdItemContainer on a background daemon thread. start() checks that
 * looping is allowed and that there are at least two items. It then builds either a forever loop
 * (negative loop count) or a limited loop (positive count), and installs a page listener that
 * keeps currentIndex in step with the pager before starting the thread. Each thread waits the
 * current item's show duration and steps back while the container is scrolling, being touched or
 * paused; otherwise it posts the page change to the UI thread. stop() clears the running flag and
 * interrupts and drops the thread. The LoopListener hears of loop start, loop stop and each page
 * change on the UI thread.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * 广告容器循环管理
 */
class AdContainerLoopManager {
    /**
     * 广告容器
     */
    AdItemContainer adItemContainer;
    /**
     * 是不是暂停
     */
    volatile boolean pause;
    /**
     * Starts true, so for the first start() it is loopThread being null that lets the thread be
     * built. stop() clears it, and so does a limited loop when it finishes; each thread checks it
     * on every pass.
     */
    volatile boolean autoThreadRunning = true;
    /**
     * Each loop thread compares itself with this field, so a thread that has been replaced, or
     * dropped by stop(), leaves its while loop.
     */
    private volatile Thread loopThread;
    /**
     * Counts the passes the limited loop has completed over all items. start() resets it to 0 and
     * so does stop().
     */
    int currentLoopCount;
    /**
     * Written by the loop thread and by the page listener on the UI thread. start() sets it to 0
     * and stop() sets it to -1.
     */
    int currentIndex;
    LoopListener loopListener;


    public AdContainerLoopManager(AdItemContainer adItemContainer) {
        this.adItemContainer = adItemContainer;
    }

    /**
     * 开始循环
     */
    public boolean start() {
        boolean success = false;
        // A manager runs at most one loop thread; a second start() while one runs returns false
        // and changes nothing. After stop() or a finished limited loop it starts a new one.
        if (loopThread == null || !autoThreadRunning) {
            final AdItemContainer container = adItemContainer;
            // A loop count of 0 means no looping, so start() returns false.
            if (container != null && container.getLoopCount() != 0) {
                // 只有两张以上才可以轮询
                if (container.getViewInfoList().size() > 1) {
                    currentIndex = 0;
                    currentLoopCount = 0;
                    if (container.getLoopCount() < 0) {
                        // 无限循环
                        createForeverLoop();
                    } else {
                        createLimitedLoop();
                    }
                    // Page changes the pager reports, including user swipes, move currentIndex, so
                    // the next wait uses the duration of the item really on screen.
                    container.setPageListener(new AdView.PageListener() {
                        @Override
                        public void onPageChanged(int index) {
                            currentIndex = index;
                            notifyPageChanged(index);
                        }
                    });
                    autoThreadRunning = true;
                    // Daemon, so this thread alone does not keep the process alive.
                    loopThread.setDaemon(true);
                    loopThread.start();
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * 注意，这里会考虑第一次显示。看具体配置，第一次是否不滚动
     */
    private void createForeverLoop() {
        loopThread = new Thread() {
            // Used while the current item has no positive show duration; otherwise it is replaced
            // by that item's duration.
            int lastTimeSleepTime = 3000;
            boolean isFirstTime = true;

            @Override
            public void run() {
                try {
                    notifyStart();
                    // A thread that stop() or a new start() replaced ends here.
                    while (autoThreadRunning && loopThread == this) {
                        final AdItemContainer container = adItemContainer;
                        int sleepTime = container.getViewInfoList()
                                .get(currentIndex)
                                .getShowDurationMs();
                        if (sleepTime > 0) {
                            // Example: a show duration of 5000 ms and a scroll duration of 600 ms
                            // give a 5600 ms wait, so the paging animation is counted in the wait.
                            lastTimeSleepTime = sleepTime + container.getScrollDuration();
                        }
                        if (isFirstTime && container.foreverFirstTimeNoIdle()) {
                            // 第一次不等待
                            isFirstTime = false;
                        } else {
                            Thread.sleep(lastTimeSleepTime);
                        }
                        // After any of these back-offs the loop starts over and waits the full
                        // item duration again. A skipped turn therefore costs the short sleep plus
                        // a whole duration.
                        if (container.isScrolling()) {
                            // 检查是否正在滚动。如果正在滚动，就礼让
                            CheckUtils.sleep(300);
                            continue;
                        }
                        if (container.isTouching()) {
                            CheckUtils.sleep(300);
                            continue;
                        }
                        if (pause) {
                            CheckUtils.sleep(500);
                            continue;
                        }
                        // nextItem touches views, so it is posted to the UI thread. The loop
                        // thread does not wait for it to run.
                        AppContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                container.nextItem();
                            }
                        });
                    }
                } catch (Exception e) { // 会抛出InterruptedException异常
                    e.printStackTrace();
                    // Interrupts come from stop() and are only printed; any other error is also
                    // reported through LogEmitter.
                    if (!(e instanceof InterruptedException)) {
                        LogEmitter.fire(AdContainerLoopManager.this,
                                null, null,
                                "Error occurs when looping ad items.",
                                e);
                    }
                } finally {
                    // onLoopStop is posted however the thread ends: stopped, replaced, finished or
                    // failed.
                    notifyStop();
                }
            }
        };
    }

    /**
     * 有限次数的循环
     */
    private void createLimitedLoop() {
        loopThread = new Thread() {
            int lastTimeSleepTime = 3000;

            @Override
            public void run() {
                try {
                    AdLogger.v("My lord,I'm going to loop container.");
                    notifyStart();
                    while (autoThreadRunning && loopThread == this) {
                        final AdItemContainer container = adItemContainer;
                        AdView.ViewInfo viewInfo = container.getViewInfoList().get(currentIndex);
                        final int sleepTime = viewInfo.getShowDurationMs();
                        final boolean showSmooth = viewInfo.isShowSmooth();
                        if (sleepTime > 0) {
                            lastTimeSleepTime = sleepTime;
                        }
                        // Unlike the forever loop, this wait does not add the container's scroll
                        // duration.
                        CheckUtils.sleep(lastTimeSleepTime);
                        boolean finished = false;
                        int nextSelection = currentIndex + 1;
                        // Example: with 3 items and currentIndex 2, nextSelection is 3, so one
                        // pass over the items is done.
                        boolean passDone = nextSelection >= container.getViewInfoList().size();
                        if (passDone) {
                            // 完成了一个循环
                            // The negative branch is not reached from start(), which sends
                            // negative counts to the forever loop.
                            if (container.getLoopCount() < 0) {
                                // 死循环
                                nextSelection = 0;
                            } else {
                                // 设定的loop之后不再循环了
                                if ((currentLoopCount + 1 >= container.getLoopCount())) {
                                    finished = true;
                                } else {
                                    nextSelection = 0;
                                }
                            }
                        }
                        if (container.isScrolling()) {
                            CheckUtils.sleep(100);
                            continue;
                        }
                        if (container.isTouching()) {
                            AdLogger.v("Give up next loop for touching.");
                            CheckUtils.sleep(100);
                            continue;
                        }
                        if (pause) {
                            CheckUtils.sleep(500);
                            continue;
                        }
                        // currentIndex and the pass count are only advanced once the container is
                        // idle, so a skipped pass leaves them unchanged on retry.
                        if (passDone) {
                            currentLoopCount++;
                        }
                        currentIndex = nextSelection;
                        // Clearing the flag ends the while loop without posting a page change, so
                        // the last item stays on screen. Because the flag is now false, a later
                        // start() may create a new thread.
                        if (finished) {
                            autoThreadRunning = false;
                            continue;
                        }
                        AppContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the currentIndex field when the runnable runs on the UI
                                // thread.
                                container.setCurrentItem(currentIndex, showSmooth);
                            }
                        });
                    }
                } catch (Exception e) { // 会抛出InterruptedException异常
                    e.printStackTrace();
                    if (!(e instanceof InterruptedException)) {
                        LogEmitter.fire(AdContainerLoopManager.this,
                                null, null,
                                "Error occurs when looping ad items.",
                                e);
                    }
                } finally {
                    notifyStop();
                }
            }
        };
    }

    /**
     * Each notify method does nothing when no listener is set; otherwise it posts the callback to
     * the UI thread, as the LoopListener contract expects.
     */
    final void notifyPageChanged(final int index) {
        if (loopListener != null) {
            AppContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loopListener.onPageChanged(AdContainerLoopManager.this, index);
                }
            });
        }
    }

    final void notifyStart() {
        if (loopListener != null) {
            AppContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loopListener.onLoopStart(AdContainerLoopManager.this);
                }
            });
        }
    }

    final void notifyStop() {
        if (loopListener != null) {
            AppContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loopListener.onLoopStop(AdContainerLoopManager.this);
                }
            });
        }
    }

    /**
     * 获得当前的循环次数。从0开始
     *
     * @return 返回当前的循环次数。
     */
    public int getCurrentLoopCount() {
        return currentLoopCount;
    }

    /**
     * 当前显示的索引值
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 是否运行中
     */
    public synchronized boolean isRunning() {
        return autoThreadRunning;
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        // Does nothing if no thread exists or the flag is already false, so repeated stop() calls
        // are harmless.
        if (loopThread != null && autoThreadRunning) {
            boolean retry = true;
            // 这个变量有用，与外部isRunning作为两个条件存在，可以避免重复stop
            autoThreadRunning = false;
            while (retry) {
                try {
                    // 这里一次是够了
                    loopThread.interrupt();
                    retry = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    loopThread = null;
                    currentLoopCount = 0;
                    // -1 marks that no item is current until the next start() sets the index back
                    // to 0.
                    currentIndex = -1;
                    AdLogger.v("Finish my job and stop.");
                }
            }
        }
    }

    /**
     * 自动轮番通知监听
     * 在UI线程里
     */
    public interface LoopListener {
        /**
         * 开始执行
         */
        void onLoopStart(AdContainerLoopManager adContainerLoopManager);

        /**
         * 轮询结束
         */
        void onLoopStop(AdContainerLoopManager adContainerLoopManager);

        void onPageChanged(AdContainerLoopManager adContainerLoopManager, int index);
    }

    /**
     * 获得监听者
     */
    public LoopListener getLoopListener() {
        return loopListener;
    }

    /**
     * 设置监听者
     */
    public void setLoopListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * 暂停
     */
    public void pause() {
        // The loop thread keeps running but skips its turns, checking every 500 ms until onResume
        // clears the flag.
        pause = true;
    }

    public void onResume() {
        pause = false;
    }
}
