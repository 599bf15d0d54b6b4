/*
 * Groups a 33-byte name buffer, client info and a 64-byte ID buffer.
 */
package com.veldevo.shougiol;

public class Profile{
	byte[] name;
	Clientinfo	cinfo;
	byte[] n_EZID;

	Profile(){
		name = new byte[33];		// 名前
		cinfo= new Clientinfo();
		n_EZID = new byte[64];
	}

}
