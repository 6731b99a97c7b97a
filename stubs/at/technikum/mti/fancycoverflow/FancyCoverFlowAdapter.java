// Stand-in for the FancyCoverFlow adapter (at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter),
// written for this project. getView hands out the cover-flow item.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {
	@Override
	public View getView(int position, View reusableView, ViewGroup parent) {
		return getCoverFlowItem(position, reusableView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
