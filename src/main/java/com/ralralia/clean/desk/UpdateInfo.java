package com.ralralia.clean.desk;

/**
 * The "msg" object of the update server's answer, as UpdateManager.parseUpdateInfo fills it.
 * Every field is the server's text ("" when the key is absent).
 */
public class UpdateInfo {

	public String id;
	public String name;
	public String url;
	public String version;
	public String size;
	public String addTime;
	public String intro;

}
