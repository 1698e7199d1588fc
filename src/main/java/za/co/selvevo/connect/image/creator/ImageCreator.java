/*
 * Reads up to three command-line arguments: the raw image folder, the output folder and the
 * platform name. When one is missing or empty it falls back to "./imagesRaw", "./src/images" or
 * "phone". It passes the three values to ImageUtil.processOCEPImages and then logs how many
 * seconds the run took.
 */
package za.co.selvevo.connect.image.creator;

import org.apache.log4j.Logger;

import za.co.selvevo.connect.image.creator.util.ImageUtil;
import za.co.selvevo.connect.image.creator.util.Timer;

public class ImageCreator
{
    private static final Logger LOG = Logger.getLogger(ImageCreator.class);

    public static void main(String[] args)
    {
        // The timer starts before the arguments are read, so the logged time covers the whole run.
        Timer time = new Timer(true);
        String fromDir = "";
        String toDir = "";
        String platform = "";

        try
        {
            // A missing argument throws ArrayIndexOutOfBoundsException, and the catch below
            // handles it the same way as an empty value. Each argument therefore falls back on its
            // own: with one argument, fromDir is kept and the other two take their defaults.
            fromDir = args[0];
            if(fromDir == null || fromDir.isEmpty())
            {
                throw new Exception("From Directory is null or Blank!");
            }
        }
        catch(Exception e)
        {
            LOG.warn("FromDir not set, defaulting to [./imagesRaw]");
            fromDir = "./imagesRaw";
        }

        try
        {
            toDir = args[1];
            if(toDir == null || toDir.isEmpty())
            {
                throw new Exception("To Directory is null or Blank!");
            }
        }
        catch(Exception e)
        {
            LOG.warn("ToDir not set, defaulting to [./src/images]");
            toDir = "./src/images";
        }

        try
        {
            platform = args[2];
            if(platform == null || platform.isEmpty())
            {
                throw new Exception("Platform is null or Blank!");
            }
        }
        catch(Exception e)
        {
            LOG.warn("Platform not set, defaulting to [phone]");
            platform = "phone";
        }

        LOG.debug("From: " + fromDir);
        LOG.debug("To: " + toDir);
        LOG.debug("Platform: " + platform);

        ImageUtil.processOCEPImages(fromDir, toDir, platform);

        LOG.debug("Finished processing images. Time: " + time.getTime() + " seconds!");
    }
}
