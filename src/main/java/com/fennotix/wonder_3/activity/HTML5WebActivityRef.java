/*
 * Holds one fixed reference to an HTML5WebActivity, set once in the constructor.
 */
package com.fennotix.wonder_3.activity;

/**
 * 持有HTML5WebActivity的引用
 */
final class HTML5WebActivityRef{

	final HTML5WebActivity webActivity;
	
	public HTML5WebActivityRef(HTML5WebActivity activity) {
		webActivity = activity;
	}
}
