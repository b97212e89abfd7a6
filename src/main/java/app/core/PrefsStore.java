package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;

import java.io.File;
import java.util.HashMap;

public final class PrefsStore
{
	// backing shared preferences
	public final SharedPreferences prefs;
	
	/**
	 * Constructor, creates an unique instance
	 * @param preferenceGroupName - the preference name
	 */
	public PrefsStore(final String preferenceGroupName)
	{
		// The group name is mapped through Utils.getPreferencesName, so the file name differs from
		// the argument.
		this.prefs = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(preferenceGroupName), Context.MODE_PRIVATE);
	}

	/**
	 * Returns true if the preferences file with the given name exists in the given directory.
	 * 
	 * @param path
	 *            the directory to search in
	 * @param fileName
	 *            the preferences file name without extension
	 * @return true if the requested preference file is found
	 */
	public static boolean fileExists(final String path, final String fileName)
	{
		// Builds the path from the directory, the name and ".xml", which is how shared preferences
		// are stored on disk.
		return new File(androidx.concurrent.futures.b_2.b(path, fileName, ".xml")).exists();
	}

	/**
	 * Returns true if the shared preferences file for the given name exists.
	 * @param prefsFilename the preferences file to search for.
	 * @return true if the requested preference file is found.
	 */
	public static boolean hasPrefsFile(String prefsFilename)
	{
		if (TextUtils.isEmpty(prefsFilename))
		{
			return false;
		}

		File path = Utils.appContext.getFilesDir();
		// Shared preferences live in "shared_prefs" beside the files directory, under the app data
		// root.
		return fileExists(String.format("%s/shared_prefs/", path.getParentFile().getPath()), Utils.getPreferencesName(prefsFilename));
	}

	/** **
	 * Clear all content from SharedPreferences file
	 */
	public synchronized void clear()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		// commit() writes synchronously, so the data is on disk when this returns.
		editor.commit();
	}

	/** **
	 * Read a boolean
	 * 
	 * @param preference
	 * @param defaultValue
	 * @return boolean
	 */
	public boolean readBoolean(String preference, boolean defaultValue)
	{
		return prefs.getBoolean(preference, defaultValue);
	}
	
	/** **
	 * Retrieve a string from the SharedPreferences file
	 * 
	 * @param preference
	 * @return String or null if not found
	 */
	public String readString(String preference)
	{
		return prefs.getString(preference, null);
	}

	/**
	 * Check if the key exists in preferences
	 * @param preference
	 * @return true if key exists
	 */
	public boolean contains (String preference)
	{
		return prefs.contains(preference);
	}

	/**
	 * Write a boolean to SharedPreferences file
	 * 
	 * @param key
	 * @param value
	 */
	public void writeBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// A synchronous commit, so a following read of the file sees the value.
		editor.commit();
	}

	/**
	 * Write a String to SharedPreferences file
	 * 
	 * @param preferenceTag
	 * @param string
	 */
	public void writeString(String preferenceTag, String string)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(preferenceTag, string);
		editor.commit();
	}
	
	/** **
	 * Write strings to SharedPreferences file
	 * 
	 * @param map
	 *            a <String, String> map of key values to save
	 */
	public synchronized void writeAll(HashMap<String, String> map)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// All entries go in one editor, so they are committed together.
		for (String key : map.keySet())
		{
			editor.putString(key, map.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Removes a String from SharedPreferences file
	 * 
	 * @param preference
	 */
	public synchronized void remove(String preference)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(preference);
		editor.commit();
	}
}
