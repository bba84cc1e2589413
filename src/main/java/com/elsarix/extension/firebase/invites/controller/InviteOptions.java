package com.elsarix.extension.firebase.invites.controller;

/**
 * Helper class for passing options to Invites calls
 */
public class InviteOptions
{

	public String title;
	public String message;
	public String deepLink;

	public String customImageUrl;
	public String action;

	/**
	 * Stored here, but sendInvite only reads the iOS client ID.
	 */
	public String androidClientID;
	public String iOSClientID;

}
