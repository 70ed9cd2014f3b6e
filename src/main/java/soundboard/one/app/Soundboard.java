/*
 * Holds the ordered clip list for one tab, filled by the constructor and read by index through
 * ClipAdapter.
 */
package soundboard.one.app;

import com.ralrenor.ro9ya.char3ya.sawtya.R;

import java.util.ArrayList;
import java.util.List;

public class Soundboard {
   
  protected List<Clip> m_samples = new ArrayList<Clip>();
  
  public Soundboard(int tabindex) {
  	  
  	// Only index 0 adds clips, in grid order; any other index leaves the board empty.
  	switch(tabindex){
  	
  	case 0:

  	    addClip(new Clip(" المس كاملة ", R.raw.actcool));
  	    addClip(new Clip("الرقية الشرعية من الجن", R.raw.artnow));
  	    addClip(new Clip("رقية العين",R.raw.ave));
  	    addClip(new Clip("ادعية ابطال السحر ",R.raw.awel));

  		break;
 
  	default: break;

  	}
  
  }
  
  public List<Clip> getClips() {
    return m_samples;
  }
  
  public void addClip(Clip c) {
     m_samples.add(c);
  }
  
  public int getSize() {
     return m_samples.size();
  }
  
  /**
   * Throws IndexOutOfBoundsException for an out-of-range index, which ClipAdapter catches.
   */
  public Clip get(int index) {
     return m_samples.get(index);
  }

}
