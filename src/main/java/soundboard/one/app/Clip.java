/*
 * Holds one clip's button title and raw audio resource id, both set only by the constructor.
 */
package soundboard.one.app;

public class Clip {
	
	private int m_resourceId;

	private String m_title;
	  
	public Clip(String title, int resourceId) {
			  m_title = title;
			  m_resourceId = resourceId;
	}

	public int getResourceId() {
		    return m_resourceId;
	}

	public String getTitle() {
	    return m_title;
	}

}
