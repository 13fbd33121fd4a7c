/*
 * Reports whether the device looks rooted by combining three checks: a test-keys build tag, a
 * Superuser.apk file under /system/app, and any output from running which on su.
 */
package com.elnetec.apm.uem.mobile.android;

import android.os.Build;

import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootDetector
{
	private static final String TEST_KEYS = "test-keys";
	private static String LOGTAG = Global.LOG_PREFIX + RootDetector.class.getSimpleName();

	private static File SU_APK = new File("/system/app/Superuser.apk");
	private static String[] WHICH_SU =
	{ "/system/xbin/which", "su" };

	/**
	 * Any line printed by the command counts as rooted. A failed exec or a failed read returns
	 * false. Once exec succeeds, the finally block closes the reader and destroys the process.
	 */
	private static boolean checkSuBinary()
	{
		boolean isDeviceRooted = false;

		ArrayList<String> resultBuffer = new ArrayList<String>();

		BufferedReader reader = null;

		Process process;
		try
		{
			process = Runtime.getRuntime().exec(WHICH_SU);
		}
		catch (Exception e)
		{
			return isDeviceRooted;
		}

		try
		{
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			if (reader != null)
			{
				String line;

				while ((line = reader.readLine()) != null)
				{
					resultBuffer.add(line);
				}
			}
		}
		catch (Exception e)
		{
			Utility.zlogE(LOGTAG, WHICH_SU.toString(), e);
			return isDeviceRooted;
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (Exception e)
			{
			}
			process.destroy();
		}

		if (resultBuffer.size() > 0)
		{
			isDeviceRooted = true;
		}

		return isDeviceRooted;
	}

	private static boolean checkSuperuserFiles()
	{
		boolean isDeviceRooted = false;

		try
		{
			if (SU_APK.exists())
			{
				isDeviceRooted = true;
			}
		}
		catch (Exception e)
		{
			Utility.zlogE(LOGTAG, SU_APK.toString(), e);
		}

		return isDeviceRooted;
	}

	private static boolean checkTestKeys()
	{
		boolean isDeviceRooted = false;
		String buildTags = Build.TAGS;

		// A null Build.TAGS counts as not rooted.
		if (buildTags != null && buildTags.contains(TEST_KEYS))
		{
			isDeviceRooted = true;
		}

		return isDeviceRooted;
	}

	public static boolean isDeviceRooted()
	{
		boolean isDeviceRooted = true;

		// The checks short-circuit in order, so the child process is spawned only when both the
		// tag check and the file check fail.
		if (checkTestKeys() || checkSuperuserFiles() || checkSuBinary())
		{
		}
		else
		{
			isDeviceRooted = false;
		}

		return isDeviceRooted;
	}
}
