/*
 * GLSurfaceView that installs the package's EglContextFactory and EglConfigChooser at
 * construction, before any renderer is set.
 */
package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class ConfigurableGlSurfaceView extends GLSurfaceView {
	public ConfigurableGlSurfaceView(Context context) {
		super(context);
		setEGLContextFactory(new EglContextFactory());
		setEGLConfigChooser(new EglConfigChooser());
	}
}
