// Stand-in for the FancyCoverFlow adapter under its obfuscated name (at.technikum.mti.fancycoverflow.b),
// written for this project: a(...) is getCoverFlowItem.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;

public abstract class b extends FancyCoverFlowAdapter {
	public abstract View a(int position, View reusableView, ViewGroup parent);

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
		return a(position, reusableView, parent);
	}
}
