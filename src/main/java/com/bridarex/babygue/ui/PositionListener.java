package com.bridarex.babygue.ui;

/**
 * This is a callback for a confirmed choice in a dialog such as ImageGuideDialog.
 */
public interface PositionListener {
	/**
	 * 当用户确认他的选择时(比如单击了对话框的“确认按钮”),这个回
	 * 调方法就会被调用，参数position表示用户选择的项目的序号，从0
	 * 开始。
	 * 
	 * @param position 用户选择的项目的序号，从0开始
	 */
	void onPositionConfirmed(int position);
}
