/*
 * A doubly linked list node holding a 128-byte parameter buffer and a user ID.
 */
package com.veldevo.shougiol;

public class dnode {
	public	byte	param[];
	public	int		userID;
	public	dnode	prev;
	public	dnode	next;
	
	public dnode(){
		param = new byte[128];
	}
}
