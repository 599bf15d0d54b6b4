package com.veldevo.BsSDK;

/** One view of a custom dialog layout: its view id and a value for it (visibility or data). */
public class BsCustomDialogParams {
	public int id;
	public int value;
}
