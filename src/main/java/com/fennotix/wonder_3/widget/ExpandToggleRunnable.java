/*
 * Sets ExtendableTextView's expanded or collapsed state and keeps lookButton's type in step with
 * it. Type 2 counts as expanded and type 1 as collapsed: each toggle collapses from 2 and expands
 * from 1.
 */
package com.fennotix.wonder_3.widget;

import android.util.Log;

/**
 * 根据lookCount、是否请求toggle以及正文行数切换展开/收缩状态
 *
 */
class ExpandToggleRunnable implements Runnable
{
	final ExtendableTextView view;

	ExpandToggleRunnable(ExtendableTextView view)
	{
		this.view = view;
	}

	@Override
    public void run()
    {
        int nowType = 1;
    	System.out.println("lookCount:"+view.lookCount);
        // With lookCount 1 and no pending toggle, the type flips 2→1 or 1→2. Any other type is
        // reset to 0 and the text is left unchanged.
        if (!view.toggleRequested && view.lookCount == 1) {// 点击事件
        	Log.v("ExtendableTextView", "InnerRunnable--->>1");
            // 右边的按钮
            if (view.lookButton.getNowType() == 2) {
            	view.collapse();
            	//收缩
            } else if (view.lookButton.getNowType() == 1) {
            	view.expand();
            	//展开
                nowType = 2;
            } else {
                nowType = 0;
            }
            view.lookButton.setNowType(nowType);
        } else if (view.toggleRequested) {
            // 请求toggle 1、全文-收缩2、收缩-全文
        	Log.v("ExtendableTextView", "InnerRunnable--->>2");
            view.toggleRequested = false;
            if(view.lookButton.getNowType() == 2){
            	//恢复收缩
            	view.collapse();
            	view.lookButton.setNowType(1);
            }
            else if(view.lookButton.getNowType() == 1){
            	//恢复展开
            	view.expand();
            	view.lookButton.setNowType(2);
            }
            
        } else if (!view.toggleRequested && view.lookCount != 1) {
        	Log.v("ExtendableTextView", "InnerRunnable--->>3");
            // Other lookCount values only collapse text longer than two lines, and the button type
            // is left alone.
            if (view.contentView.getLineCount() > 2) {
                // 超过2行时收缩显示
            	view.collapse();
            }
        }
    }
}
