// Stand-in for the FancyCoverFlow widget (at.technikum.mti.fancycoverflow.FancyCoverFlow),
// written for this project: a plain android.widget.Gallery.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
	public FancyCoverFlow(Context context) {
		super(context);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Layout params of a cover-flow item, as in the library: a Gallery.LayoutParams. */
	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
