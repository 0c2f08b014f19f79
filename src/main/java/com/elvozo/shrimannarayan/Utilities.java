package com.elvozo.shrimannarayan;

import java.util.Locale;

public class Utilities
{

	/**
	 * Gives a position as m:ss, with hours in front (h:mm:ss) only when there are any.
	 */
	public String milliSecondsToTimer(long milliseconds)
	{
		long hours = milliseconds / (60 * 60 * 1000);
		long minutes = milliseconds / (60 * 1000) % 60;
		long seconds = milliseconds / 1000 % 60;
		if (hours > 0)
		{
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%d:%02d", minutes, seconds);
	}

	/**
	 * Gives the share of totalDuration that currentDuration has played, in percent.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration)
	{
		return (int) (currentDuration * 100.0 / totalDuration);
	}
}
