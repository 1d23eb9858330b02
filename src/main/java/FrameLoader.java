import javax.microedition.lcdui.Image;

public final class FrameLoader
{
    private String fileName;
    
    private boolean loop;
    private int imageNum;
    
	/**Semaphore flag to say which mode we are in: True if we have loaded the image data and have no scheduled image-load, False otherwise.*/
    private boolean loaded; 
	public boolean requested;  
	
	/**The actual in-memory image */
    private Image img;
	/**Buffer for the next image to load*/
    private Image imgBuffered;

    
    /**
     * 
     * @param fileName prefix of the frame files; a two-digit frame number and ".png" are appended
     * @param loop whether to wrap back to frame 1 when no further frame is found
     */
    public FrameLoader(String fileName, boolean loop)
    {
        this.fileName = "/img/" + fileName;
        this.loop = loop;
        
        reset();
    }
    
    /**
     * Unloads current image from memory
     */
    public synchronized void unload()
    {
        img = null;
		imgBuffered = null;
    }
    
	private synchronized void reset()
	{
		this.imageNum = 0;
		this.img = null;
		this.imgBuffered = null;
        loaded = false;
        requested = false;
	}
	
    /**
     * Without a pending request the current image is dropped, so the next getImage loads the
     * following frame.
     */
    public synchronized void commitPending()
    {
        // Image has arrived ?
        if (requested)
        {
            // Put in mem
            img = imgBuffered;
			loaded = true;
            imgBuffered = null;
            requested = false;
        } else {
			// UnLoad until needed again
			img = null;
			loaded = false;			
		}
    }
    
    /**Public access function - returns current image instance - no more reloading from disk now*/
    public synchronized Image getImage()
    {
        // Are we already in memory ?
		if (!loaded)
		{
            // We should get here very rarely
			requestLoad();
			// requested is true at this point, so this commit moves the new frame into img at
			// once.
			commitPending(); // immediately.
		}

		return img;
    }
    
    public synchronized void requestLoad()
    {
        // A second request before commitPending does not advance the frame.
        if (!requested)
        {
			// This should eventually return an image.
            imgBuffered = loadNextFrame();
            requested = true;
        }
    }
    
	/** Checks if the image is loaded. So we can say we can use it - but we might have to commit the pending thing.
	 * @return
	 */
	public synchronized boolean isAvailable()
	{
		// First need to request, automatically auto-request
		if (!requested)
			requestLoad();
	
		// Now we have to either return the loaded image, or continue with painting.	
		if (imgBuffered != null)
			return true;
		else
			return false;
	}
	
    
    private Image loadNextFrame()
    {
        Image img = null;
        
        // After reset imageNum is 0, so the first load tries frame 01.
        imageNum++;
        // Try at most 100 file names.
        for (int i = 0; i < 100; i++)
        {
            // Frame names are the prefix plus a two-digit number. For example, prefix "/img/walk"
            // and frame 3 give "/img/walk03.png"; from 10 upward no zero is added.
            String target = fileName + ((imageNum < 10) ? "0" : "") + imageNum + ".png";
			
            try
            {
                // If this fails, img will not get set.
				img = Image.createImage(target);
				
                return img;
            } catch (Exception e) {
                
				// Err, try again, but increment the expected filename.
				imageNum++;
				// Missing frame numbers are skipped, and numbers above 20 are never tried. With
				// loop set, the search restarts at 1; otherwise null ends the sequence. The
				// 100-name cap makes a looping loader with no frames at all return null.
				if (imageNum > 20)
                {
                    // Wrap to 1 of we are in a loop
                    if (loop)
                        imageNum = 1;
                    else
                        return null;
                }
            }
        }
        // If we ever get here....
        return null;
    }

}
