// Stand-in for FancyCoverFlow.LayoutParams under its obfuscated name (at.technikum.mti.fancycoverflow.a),
// written for this project.
package at.technikum.mti.fancycoverflow;

import android.widget.Gallery;

public class a extends Gallery.LayoutParams {
	public a(int width, int height) {
		super(width, height);
	}
}
