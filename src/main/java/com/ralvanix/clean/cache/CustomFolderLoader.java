/*
 * Reads the user's custom-folder list, which is stored as a JSON array string in shared
 * preferences, and builds one CustomFolder per array element. An Activity reads preferences
 * through the application's loadPreferences, and a Service reads the named preferences file
 * directly. A parse error stops the loop, and the folders built before it are still returned.
 */
package com.ralvanix.clean.cache;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralvanix.clean.jc.core.CustomFolder;
import com.ralvanix.clean.main.CleanApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CustomFolderLoader {

	public static ArrayList loadCustomFolders(Context context) {

		// Raw list of CustomFolder objects. It stays empty when nothing is stored.
		ArrayList customFolderList = new ArrayList();
		SharedPreferences preferences = null;

		preferences = context instanceof Activity ? ((CleanApplication) ((Activity) context)
				.getApplication()).loadPreferences() : (context instanceof Service) ? ((Service) context)
				.getSharedPreferences("com.cougarmobi.preferences", 0)
				: null;

		String customFolderStr = preferences.getString("jsonCustomfolders", "[]");
		// The default "[]" skips parsing entirely and returns the empty list.
		if (!customFolderStr.equals("[]")) {
			try {
				JSONArray customArray = new JSONArray(customFolderStr);

				for (int index = 0; index < customArray.length(); index++) {

					CustomFolder customFolder = new CustomFolder();
					// optString gives "" and optBoolean gives false for a missing key, so
					// incomplete entries still produce a folder.
					customFolder.description = customArray.getJSONObject(index).optString("desc");
					customFolder.path = customArray.getJSONObject(index).optString("path");
					customFolder.directory = customArray.getJSONObject(index).optBoolean("isDir");
					customFolder.allFiletypes = customArray.getJSONObject(index).optBoolean("isAllFiletypes");
					customFolder.customTypes = customArray.getJSONObject(index).optBoolean("isCustomtypes");
					customFolder.filesOnly = customArray.getJSONObject(index).optBoolean("isFilesonly");
					customFolder.filesAndSubs = customArray.getJSONObject(index).optBoolean("isFilesAndSubs");

					customFolder.filesAndSubsAll = customArray.getJSONObject(index).optBoolean("isFilesAndSubsAll");
					// When there is no typeslist key, types is left unset. A typeslist that is not
					// an array throws at the cast and ends the whole loop through the catch below.
					if (customArray.getJSONObject(index).opt("typeslist") != null) {
						JSONArray typeArray = (JSONArray) customArray.getJSONObject(index).get("typeslist");

						ArrayList types = new ArrayList();
						for (int j = 0; j < typeArray.length(); ++j) {
							// Empty entries are dropped: ["log","","tmp"] yields [log, tmp].
							if (!TextUtils.isEmpty(typeArray.optString(j)))
								types.add(typeArray.optString(j));

						}

						customFolder.types = types;
					}

					customFolderList.add(customFolder);
				}
			} catch (Exception ex) {
				// Folders added before the failing element stay in the returned list.
				ex.printStackTrace();
			}
		}

		return customFolderList;
	}
}
