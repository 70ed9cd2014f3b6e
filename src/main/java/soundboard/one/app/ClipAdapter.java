/*
 * Feeds a Soundboard's clips to a grid as buttons. Each button shows a clip title and plays that
 * clip through the owning GridActivity on tap. It also carries the Clip as its tag for the
 * activity's long-press menu.
 */
package soundboard.one.app;

import android.graphics.LightingColorFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

public class ClipAdapter extends BaseAdapter {

  private GridActivity m_context;
  private Soundboard m_soundboard;
  
  public ClipAdapter(GridActivity c, Soundboard s) {
     m_context = c;
     m_soundboard = s;
  }
  
  public int getCount() {
     return m_soundboard.getSize();
  }

  public Object getItem(int position) {
     return m_soundboard.get(position);
  }

  /**
   * Every position reports id 0.
   */
  public long getItemId(int position) {
     return 0;
  }

  /**
   * Builds a fresh Button on every call rather than reusing convertView; an out-of-range position
   * is logged and yields null.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    try {
    final Clip c = m_soundboard.get(position);
    if (c != null) {
    	
		Button button = new Button(m_context);
		button.setHeight(24);
		button.setText(c.getTitle());
		m_context.registerForContextMenu(button);
		button.setTag(c);
		button.getBackground().setColorFilter(new LightingColorFilter(0xFF2F6678, 0xFF0060FF));
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				m_context.play(c.getResourceId());
			}
			
		});
		
		return button;
      }
    } catch (IndexOutOfBoundsException e) {
       Log.e(getClass().getCanonicalName(), "No audio at position " + position);
    }
    return null;
  }
}
