/*
 * A wall-clock stopwatch measured in milliseconds. startTimer records the start and clears any
 * stop, and stopTimer fixes the end time. getTime and getTimeInMillies measure up to now while the
 * timer runs, or up to the stop time, and return 0 until it has started.
 */
package za.co.selvevo.connect.image.creator.util;

public class Timer
{

    private Long startTime;
    private Long endTime;
    private boolean started = false;
    private boolean stopped = false;

    public Timer(boolean startTimer)
    {
        if(startTimer)
        {
            startTimer();
        }
    }

    public void startTimer()
    {
        startTime = System.currentTimeMillis();
        started = true;

        endTime = null;
        stopped = false;
    }

    public void stopTimer()
    {
        endTime = System.currentTimeMillis();
        // Calling this before any start sets stopped but not started, so the getters still return
        // 0. A second call moves the end time to that later moment.
        stopped = true;
    }

    /**
     * false returns the timer to its unstarted state; true then behaves like startTimer.
     */
    public void resetTimer(boolean restart)
    {
        startTime = null;
        endTime = null;
        started = false;
        stopped = false;

        if(restart)
        {
            startTime = System.currentTimeMillis();
            started = true;
        }
    }

    public double getTime()
    {
        if(!started)
        {
            return 0;
        }

        if(!stopped)
        {
            // While the timer runs, each call overwrites endTime, and a later stopTimer replaces
            // it again.
            endTime = System.currentTimeMillis();
        }

        // The result is in seconds, so an elapsed 1500 ms gives 1.5.
        return (endTime - startTime) / 1000.0;
    }

    public double getTimeInMillies()
    {
        if(!started)
        {
            return 0;
        }

        if(!stopped)
        {
            endTime = System.currentTimeMillis();
        }

        return endTime - startTime;
    }

    public boolean isStarted()
    {
        return started;
    }

    public boolean isStopped()
    {
        return stopped;
    }
}
