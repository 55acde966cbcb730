package lanvotec.GLUE;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base of the game's activity: holds the layout that the game view and the banner share.
 */
public class AdSupportedActivity extends Activity
{
	protected RelativeLayout m_layout;

	public RelativeLayout GetLayoutView()
	{
		return m_layout;
	}
}
