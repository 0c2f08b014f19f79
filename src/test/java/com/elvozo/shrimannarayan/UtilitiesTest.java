/*
 * Checks both Utilities methods against worked values: the timer text at its padding and hour
 * boundaries, and the whole percent of a duration played.
 */
package com.elvozo.shrimannarayan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest
{
	private final Utilities utils = new Utilities();

	@Test
	public void timerPadsSecondsAndShowsHoursOnlyWhenThereAreAny()
	{
		assertEquals("0:05", utils.milliSecondsToTimer(5999));
		assertEquals("23:17", utils.milliSecondsToTimer((23 * 60 + 17) * 1000));
		// 3599999 ms is one millisecond short of an hour, so the hour field stays hidden; 3600000
		// adds it.
		assertEquals("59:59", utils.milliSecondsToTimer(3599999));
		assertEquals("1:00:00", utils.milliSecondsToTimer(3600000));
		assertEquals("2:03:04", utils.milliSecondsToTimer(((2 * 60 + 3) * 60 + 4) * 1000));
	}

	@Test
	public void progressIsTheSharePlayedInPercent()
	{
		assertEquals(0, utils.getProgressPercentage(0, 1397000));
		// 1000 of 3000 is 33.33 percent, cut down to 33 by the int cast.
		assertEquals(33, utils.getProgressPercentage(1000, 3000));
		assertEquals(100, utils.getProgressPercentage(1397000, 1397000));
	}
}
