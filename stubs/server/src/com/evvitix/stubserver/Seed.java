/*
 * Part of the local stand-in for the app's .asmx web service: reads the seed data files
 * stubs/server/seed/<area>.json (paths relative to the project root, or to the system property
 * stubserver.dir).
 */
package com.evvitix.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public class Seed {

	/** The project root. */
	public static File dir() {
		return new File(System.getProperty("stubserver.dir", ".")).getAbsoluteFile().toPath().normalize().toFile();
	}

	/** The whole stubs/server/seed/<area>.json, freshly read (callers may change it). */
	public static JSONObject object(String area) throws Exception {
		File f = new File(dir(), "stubs/server/seed/" + area + ".json");
		if (!f.isFile()) {
			throw new IOException("no seed file " + f);
		}
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
	}

	public static JSONObject object(String area, String key) throws Exception {
		return object(area).getJSONObject(key);
	}

	public static JSONArray array(String area, String key) throws Exception {
		return object(area).getJSONArray(key);
	}
}
