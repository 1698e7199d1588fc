/*
 * Checks that a stopped Timer keeps its elapsed time while more time passes, and that getTime
 * gives seconds where getTimeInMillies gives milliseconds. It also checks that resetTimer sets
 * both back to zero.
 */
package za.co.selvevo.connect.image.creator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest
{
    @Test
    public void stoppedTimerKeepsItsTimeUntilReset() throws Exception
    {
        // The timer must run from construction for the elapsed time to reach the 20 ms slept.
        Timer timer = new Timer(true);
        Thread.sleep(20);
        timer.stopTimer();
        double millis = timer.getTimeInMillies();
        assertTrue(millis >= 20);
        Thread.sleep(20);
        // A delta of 0 means the value must not move at all after the stop.
        assertEquals(millis, timer.getTimeInMillies(), 0);
        assertEquals(millis / 1000, timer.getTime(), 0);

        timer.resetTimer(false);
        assertEquals(0, timer.getTime(), 0);
        assertEquals(0, timer.getTimeInMillies(), 0);
    }
}
