/*
 * Six no-argument callbacks, one per choice in an auth select dialog.
 */
package com.veldevo.shougiol;

public interface OnAuthSelectDialogListener{
	public void onCARRIER_REG();
	public void onMEMBER();
	public void onSMARTPASS_REG();
	public void onGOOGLEPLAY_REG();
	public void onFREEPLAY();
	public void onCANCEL();
}
