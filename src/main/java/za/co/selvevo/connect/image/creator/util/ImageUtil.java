/*
 * Keeps a tree of resized platform images in step with a tree of raw images. processOCEPImages
 * first deletes generated files that no longer have a raw source, then walks the raw folder and
 * writes each missing resized copy for the chosen platform type. A raw subfolder is followed only
 * when its name matches a Skin. Existing outputs are never overwritten, so a changed source is
 * picked up only after its outputs are deleted. The class also saves Base64 images into per-skin
 * raw folders and crops images to an ellipse.
 */
package za.co.selvevo.connect.image.creator.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.imgscalr.Scalr;

import za.co.selvevo.connect.image.creator.enums.ImageResolution;
import za.co.selvevo.connect.image.creator.enums.ImageSize;
import za.co.selvevo.connect.image.creator.enums.Platform;
import za.co.selvevo.connect.image.creator.enums.PlatformType;
import za.co.selvevo.connect.image.creator.enums.Skin;

public class ImageUtil
{
    private static final Logger LOG = Logger.getLogger(ImageUtil.class);
    
    public static void processOCEPImages(String fromDir, String toDir)
    {
        processOCEPImages(fromDir, toDir, "phone");
    }

    public static void processOCEPImages(String fromDir, String toDir, String platform)
    {
        // Cleaning runs before generation, so stale files are gone before the walk that only
        // creates absent files.
        PlatformType platformType = PlatformType.lookupType(platform);
        cleanImagesDir(fromDir, toDir, platformType);
        generateOCEPImages(fromDir, toDir, platformType);
    }

    public static void saveImageToDisk(String base64, String rawImagesDir, String fileName) throws IOException
    {
        // Writes the same image once for every Skin, each copy under rawImagesDir/<skin name>.
        for(Skin skin : Skin.values())
        {
            saveImageToDisk(base64, rawImagesDir, fileName, skin.getName());
        }
    }

    public static void saveImageToDisk(String base64, String rawImagesDir, String fileName, String skin) throws IOException
    {
        if(Skin.isSupportedSkin(skin))
        {
            // Any ".png" is stripped and the XXXHDPI format is added back, so both "logo.png" and
            // "logo" are saved as "logo.png".
            FileUtil.saveFileToDisk(base64, rawImagesDir + "/" + skin, ImageResolution.cleanFileExtension(fileName) + "." + ImageSize.ANDROID_XXXHDPI.getResolution().getFileExtension());
        }
        else
        {
            LOG.warn(skin + " is not a supported skin. File not created!");
        }
    }
    
    // Deletes generated images whose raw source no longer exists
    private static void cleanImagesDir(String fromDir, String toDir, PlatformType platformType)
    {
        // Recursion passes along the original fromDir, so each output file, however deep, is
        // searched against the whole raw tree.
        for(File child : FileUtil.getDirectoryListing(toDir))
        {
            if(child.isDirectory())
            {
                cleanImagesDir(fromDir, toDir + "/" + child.getName(), platformType);
            }
            else
            {
                // Only files whose path contains the platform type's name are candidates, so
                // outputs of other platform types are left alone.
                if(child.getPath().contains(platformType.getName()))
                {
                    if(!imageFound(child.getName(), child.getPath(), fromDir))
                    {
                        // A failed delete is not logged; only a successful one is.
                        if(child.delete())
                        {
                            LOG.debug("DELETED file[" + child.getPath() + "]!");
                        }
                    }
                }
            }
        }
    }
    
    private static void generateOCEPImages(String fromDir, String toDir, PlatformType platformType)
    {
        // Files at any level are processed. Folders whose names match no Skin are skipped along
        // with everything inside them.
        for(File child : FileUtil.getDirectoryListing(fromDir))
        {
            if(child.isDirectory())
            {
                for(Skin skin : Skin.values())
                {
                    if(skin.getName().equalsIgnoreCase(child.getName()))
                    {
                        // The source path keeps the directory's own name; the output path takes
                        // the Skin value.
                        generateOCEPImages(fromDir + "/" + child.getName(), toDir + "/" + skin, platformType);
                        // The walk stops at the first Skin whose name matches the folder, compared
                        // without regard to case.
                        break;
                    }
                }
            }
            else
            {
                try
                {
                    // ImageIO.read returns null for a file that no reader understands. Each size
                    // then fails inside createImages' own per-size catch and is logged there.
                    // Other failures for this file are logged here, and the walk moves on.
                    createImages(toDir, getBufferedImage(child), child.getName(), platformType);
                }
                catch(Exception e)
                {
                    LOG.error("Failed to process image!", e);
                }
            }
        }
    }

    /**
     * Searches the whole raw tree for a file whose name, minus ".png", equals the stripped
     * generated name, ignoring case. Both the platform check and the skin check receive the
     * generated file's path, not the raw file's, and both must pass for the file to count as
     * found.
     */
    private static boolean imageFound(String fileName, String filePath, String searchDir)
    {
        String cleanName = cleanImageName(fileName);
        for(File child : FileUtil.getDirectoryListing(searchDir))
        {
            if(child.isDirectory())
            {
                if(imageFound(fileName, filePath, searchDir + "/" + child.getName()))
                {
                    return true;
                }
            }
            else
            {
                if(ImageResolution.cleanFileExtension(child.getName()).equalsIgnoreCase(cleanName))
                {
                    if(Platform.isSupportedPlatform(filePath))
                    {
                        if(Skin.isSupportedSkin(filePath))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static String cleanImageName(String fileName)
    {
        // The file extension is stripped first, then the size suffix, so the generated
        // "icon.xxhdpi.png" becomes "icon.xxhdpi" and then "icon".
        return ImageResolution.cleanSizeExtension(ImageResolution.cleanFileExtension(fileName));
    }

    private static BufferedImage getBufferedImage(File f) throws IOException
    {
        BufferedReader in = null;
        BufferedImage image = null;

        try
        {
            in = new BufferedReader(new FileReader(f));
            // Decoding is done by ImageIO.read on the File itself, which returns null when no
            // registered reader handles it.
            image = ImageIO.read(f);
        }
        finally
        {
            if(in != null)
            {
                in.close();
            }
        }

        return image;
    }

    private static void createImages(String toDir, BufferedImage originalImage, String imageName, PlatformType platformType) throws Exception
    {
        
        for(ImageSize size : ImageSize.values())
        {
            if(size.getPlatform().getType() == platformType)
            {
                // Builds toDir/<type name>/<platform>/<base><size suffix>.<format>, so "icon.png"
                // at MDPI ends in "icon.mdpi.png". A name with no dot makes substring(-1) throw
                // here, outside the per-size try, so generateOCEPImages logs the error and skips
                // the whole file.
                String generateImage = toDir + "/" + platformType.getName() 
                                        + "/" + size.getPlatform() 
                                        + "/" + imageName.replaceAll(imageName.substring(imageName.lastIndexOf(".")), "") 
                                        + size.getResolution().getSizeExtension() 
                                        + "." + size.getResolution().getFileExtension();
                try
                {
                    File f = new File(generateImage);
                    // A file that already exists is left as it is, which is why old outputs must
                    // be removed by cleanImagesDir or by hand.
                    if(!f.exists())
                    {
                        f.getParentFile().mkdirs();
                        // Each dimension is divided by the ratio and rounded to the nearest pixel;
                        // with MDPI, a 1000x600 source becomes 250x150.
                        BufferedImage resizedImage = Scalr.resize(  originalImage, 
                                Scalr.Method.ULTRA_QUALITY,
                                (int)Math.round(originalImage.getWidth() / size.getResolution().getRatio()),
                                (int)Math.round(originalImage.getHeight() / size.getResolution().getRatio()));
                        ImageIO.write(resizedImage, size.getResolution().getFileExtension(), f);
                        LOG.debug("CREATED new file[" + generateImage + "]");
                    }
                }
                catch(Exception e)
                {
                    LOG.error("Failed to create file[" + generateImage + "]!", e);
                }
            }
        }

    }
    
    public static BufferedImage createRoundedCornerImage( File file, int cornerRadius ) throws IOException
    {
        return createRoundedCornerImage(getBufferedImage(file), cornerRadius);
    }

    public static BufferedImage createRoundedCornerImage( String base64String, int cornerRadius ) throws IOException
    {
        // The MIME decoder passes over line breaks in the text.
        byte[] imageByte = Base64.getMimeDecoder().decode(base64String);
        ByteArrayInputStream bis = new ByteArrayInputStream(imageByte);
        // ImageIO.read returns null when it does not recognise the bytes, and the private overload
        // then throws NullPointerException on getWidth.
        BufferedImage bufferedImage = ImageIO.read(bis);
        bis.close();
        
        return createRoundedCornerImage(bufferedImage, cornerRadius);
    }

    // Crops the image to an ellipse; cornerRadius is not used
    private static BufferedImage createRoundedCornerImage(BufferedImage bufferedImage, int cornerRadius) throws IOException
    {
        int bufferedImageWidth = bufferedImage.getWidth();  
        int bufferedImageHeight = bufferedImage.getHeight();  

        // ARGB gives each pixel an alpha channel, so the area outside the ellipse stays
        // transparent.
        BufferedImage resultingBufferedImage = new BufferedImage(bufferedImageWidth, bufferedImageHeight, BufferedImage.TYPE_INT_ARGB);  

        Graphics2D graphics2d = resultingBufferedImage.createGraphics();  
        // Src writes the white ellipse as opaque pixels, replacing the fully transparent starting
        // pixels.
        graphics2d.setComposite(AlphaComposite.Src);  
        graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);  
        graphics2d.setColor(Color.WHITE);  
        graphics2d.fill(new Ellipse2D.Double(0, 0, bufferedImageWidth, bufferedImageHeight));

        // SrcAtop draws the source only where the target already has alpha, so the image shows
        // inside the ellipse and the corners stay clear; a square image becomes a circle.
        graphics2d.setComposite(AlphaComposite.SrcAtop);
        graphics2d.drawImage(bufferedImage, 0, 0, null);  

        // Releases the graphics context's resources once drawing is done.
        graphics2d.dispose();  
        return resultingBufferedImage;
    }
}
