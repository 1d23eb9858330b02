import java.util.Random;

public final class RandomUtil
{
	public static Application app;
    public static Random random = new Random();

    public static int randomInt(int min, int max)
    {
        // Range is min -> max incl - i.e. 0-9 is (0, 9) = 10 random numbers
        int number = random.nextInt() % (1 + max - min);
        if (number < 0)
            number *= -1;
        return min + number;
    }
    
    private static String replaceAllOccurrences(String src, String oldStr, String newStr)
	{
		StringBuffer res = new StringBuffer();

		int index = src.indexOf(oldStr);
		int start = 0;        
		int offset = oldStr.length();          
        
        // Match first, copy and continue
		while (index != -1)
		{
			// Append up to start, then append replace string
			res.append(src.substring(start, index)).append(newStr);
            
            // The search resumes after the match, so replacement text is never rescanned. find
            // must not be empty, since an empty match never advances.
            start = index + offset;        // new start - position after prev. match
            
            // search for next occurence of old string
            index = src.indexOf(oldStr, start);
		}
        
        // Finally append rest of string.
		res.append(src.substring(start, src.length()));
        
		return res.toString();
	}

    
    public static String replace(String orig, String find, String replace)
    {
        return replaceAllOccurrences(orig, find, replace);    	
    }
}
